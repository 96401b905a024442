package com.evdarix.lib.pdfreader.utils.io;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.MD5;
import com.evdarix.foundation.Product;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Decrypted copies of an encrypted product's files, in the application's cache, for the time of a reading.
 */
public class FileCache {

    @Nullable
    public static FileCache instance;

    @NonNull
    public final File directory;

    public FileCache(@NonNull File directory) {
        this.directory = directory;
    }

    @NonNull
    public static synchronized FileCache getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FileCache(new File(context.getCacheDir(), "pdf_reader_files"));
        }
        return instance;
    }

    /**
     * @param product An encrypted product.
     * @param file A file of the product, relative to its folder.
     * @return The decrypted copy of the file, made on first use.
     */
    @NonNull
    public synchronized File getFile(@NonNull Product product, @NonNull String file) throws IOException {
        File copy = new File(directory, MD5.encode(product.getPath(file)) + "." + FilenameUtils.getExtension(file));
        if (!copy.exists()) {
            InputStream input = product.openEncryptedInputStream(file);
            if (input == null) {
                throw new IOException("Cannot open " + product.getPath(file));
            }
            File partial = new File(directory, copy.getName() + ".part");
            FileUtils.forceMkdir(directory);
            try (InputStream in = input; OutputStream out = new FileOutputStream(partial)) {
                IOUtils.copy(in, out);
            }
            FileUtils.moveFile(partial, copy);
        }
        return copy;
    }

    /** Deletes the decrypted copies. */
    public synchronized void reset() {
        FileUtils.deleteQuietly(directory);
    }
}
