/*
 * Packs files into a zip archive and extracts a zip archive into a directory. createZipFile stores
 * each source flat under its bare name, reading it fully into memory. unzipFile streams entries to
 * disk in 1 KB chunks, skips entries that would land outside the target directory and returns the
 * files it wrote. The two methods share no state.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public final class KCZip {

    /**
     * FileUtils.openOutputStream creates missing parent directories of the target. Two sources
     * with the same file name would give duplicate entries, which ZipOutputStream rejects with a
     * ZipException.
     */
    public static void createZipFile(@NonNull File targetFile, @NonNull File... sourceFiles) throws IOException {

        FileOutputStream fileOutputStream = FileUtils.openOutputStream(targetFile);

        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));

        try {
            for (File sourceFile : sourceFiles) {
                String filename = sourceFile.getName();
                byte[] buffer = FileUtils.readFileToByteArray(sourceFile);
                zipOutputStream.putNextEntry(new ZipEntry(filename));
                zipOutputStream.write(buffer);
                zipOutputStream.closeEntry();
            }
        } finally {
            // Closing the zip stream writes the central directory and closes the buffered and file
            // streams beneath it, even when reading a source fails.
            zipOutputStream.close();
        }
    }

    public static @NonNull List<File> unzipFile(@NonNull File sourcePath, @NonNull File targetPath) {
        List<File> results = new ArrayList<>();
        byte[] buffer = new byte[1024];

        try {
            // A plain file at the target path is deleted so a directory can be made there.
            if ( !targetPath.isDirectory() ) {
                if (targetPath.isFile()) {
                    targetPath.delete();
                }
                targetPath.mkdirs();
            }

            ZipInputStream zis = new ZipInputStream(new FileInputStream(sourcePath));
            ZipEntry entry = zis.getNextEntry();

            while (entry != null) {
                String fileName = entry.getName();
                File newFile = new File(targetPath + File.separator + fileName);
                System.out.println("file unzip : "+ newFile.getAbsoluteFile());
                // Canonical paths resolve ".." and links, so an entry "../x.txt" under target
                // "/out" gives "/x.txt", which lacks the "/out/" prefix; the appended separator
                // also rejects a sibling such as "/out2".
                if (!newFile.getCanonicalPath().startsWith(targetPath.getCanonicalPath() + File.separator)) {
                    // Entries resolving outside the target directory are skipped
                } else if (entry.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    // Parent directories are made because an archive may list a file before, or
                    // without, its directory entry.
                    new File(newFile.getParent()).mkdirs();
                    FileOutputStream fos = FileUtils.openOutputStream(newFile);
                    int len;
                    // read returns -1 at the end of the current entry, which ends the copy.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    // Only extracted files are listed, not directories.
                    results.add(newFile);
                }
                zis.closeEntry();
                entry = zis.getNextEntry();
            }
            zis.close();
            System.out.println("Done");

        } catch (IOException ex) {
            // Any I/O failure, including a missing source archive, is only printed, so the caller
            // gets the files extracted so far, possibly none.
            ex.printStackTrace();
        }

        return results;
    }

}
