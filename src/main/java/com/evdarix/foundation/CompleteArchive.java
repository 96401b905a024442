/*
 * Unpacks a gzip-compressed tar stream into a directory and wraps that directory in a Release. The
 * constructors open a FileInputStream from a Uri path, a File or a string path, and the File and
 * String forms of unpackTo turn the path into a file Uri before calling the Uri form. Each entry
 * name is checked to resolve inside the output directory before anything is created or written.
 */
package com.evdarix.foundation;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class CompleteArchive {

  @NonNull
  public FoundationContext context;
  @Nullable
  public FileInputStream  input;

  public CompleteArchive(@NonNull FoundationContext context, @Nullable FileInputStream input) {
    this.context = context;
    this.input = input;
  }

  public CompleteArchive(FoundationContext context, Uri inputUri) throws FileNotFoundException {
    this(context, new FileInputStream(inputUri.getPath()));
  }

  public CompleteArchive(FoundationContext context, File inputFile) throws FileNotFoundException {
    this(context, new FileInputStream(inputFile));
  }

  public CompleteArchive(FoundationContext context, String inputPath) throws FileNotFoundException {
    this(context, new FileInputStream(new File(inputPath)));
  }

  /**
   * Any IOException from close is swallowed, so cleanup never hides the outcome of the unpack.
   */
  public final void closeQuietly(@Nullable Closeable closeable) {
    if (null != closeable) {
      try {
        closeable.close();
      } catch (IOException e) {
        // we're in quiet mode..
      }
    }
  }

  /**
   * Canonical paths resolve ".." and links; with directory /out, the name "../x" becomes /x, which
   * fails the prefix test and throws.
   */
  @NonNull
  private static File resolveEntry(@NonNull File directory, @NonNull String name) throws IOException {
    File target = new File(directory, name);
    String directoryPath = directory.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The trailing separator stops a sibling such as /outside from passing as a child of /out.
    String prefix = directoryPath.endsWith(File.separator) ? directoryPath : directoryPath + File.separator;
    if (!targetPath.equals(directoryPath) && !targetPath.startsWith(prefix))
      throw new IOException("Archive entry outside of output directory: " + name);
    return target;
  }

  public Release unpackTo(File outputFile) {
    return unpackTo(Uri.parse("file://" + outputFile.getAbsolutePath()));
  }

  public Release unpackTo(String outputPath) {
    return unpackTo(Uri.parse("file://" + outputPath));
  }

  @Nullable
  public synchronized Release unpackTo(@NonNull Uri outputUri) {
    // Without a stream nothing is read and the caller gets null.
    if(input == null) return null;

    Release             rc	= null;
    TarArchiveInputStream tin = null;
    BufferedOutputStream  bos = null;

    try {
      tin = new TarArchiveInputStream(new GZIPInputStream(new BufferedInputStream(input)));
      File outputDirectory = new File(outputUri.getPath());
      outputDirectory.mkdirs();
      ArchiveEntry entry;
      while((entry = tin.getNextEntry()) != null) {
        String 	entryName 	= entry.getName();
        if(entry.isDirectory()) {
          File dir = resolveEntry(outputDirectory, entryName);
          dir.mkdirs();
        } else {
          // Collapses "/./" segments before the path check.
          File outputFile = resolveEntry(outputDirectory, entryName.replace("/./", "/"));
          bos = new BufferedOutputStream(new FileOutputStream(outputFile));

          int 	count;
          // The buffer matches small entries and is capped at 2048 bytes; a 500-byte entry gets
          // 500 bytes, and a size of 0 or 10000 gets 2048.
          byte 	data[] = new byte[(int)(entry.getSize() > 0 && entry.getSize() < 2048 ? entry.getSize() : 2048)];

          // read returns -1 at the end of the current entry, not of the whole archive.
          while((count = tin.read(data)) != -1)
            bos.write(data, 0, count);

          closeQuietly(bos);
        }
      }

      // Reached only after every entry was written; files already written stay on disk.
      rc = new Release(this.context, outputUri);

    } catch(FileNotFoundException fnfe) {
      // Any IOException, including an entry outside the directory, is logged and the method
      // returns null.
      Log.d("MLFoundation", fnfe.getMessage());

    } catch(IOException ioe) {
      Log.d("MLFoundation", ioe.getMessage());

    } finally {
      // Closing tin also closes input, so a second unpackTo on this instance reads a closed stream
      // and returns null.
      closeQuietly(tin);
      closeQuietly(bos);
    }

    return rc;
  }
}
