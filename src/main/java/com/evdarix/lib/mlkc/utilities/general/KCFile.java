package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.io.File;

public final class KCFile {

    @NonNull
    private static final String TAG = "KCFile";

    /**
     * Deletes a file, or a directory and all it holds, at once (on the caller's thread).
     *
     * @param kcCtx     library context
     * @param path      path of the file or directory; nothing happens if nothing is there
     */
    public static void deleteRecursive(@NonNull final KCContext kcCtx, @NonNull final String path) {
        deleteRecursive(kcCtx, new File(path));
    }

    /**
     * Deletes a file, or a directory and all it holds, at once (on the caller's thread).
     *
     * @param kcCtx             library context
     * @param fileOrDirectory   file or directory; nothing happens if it does not exist
     */
    public static void deleteRecursive(@NonNull final KCContext kcCtx, @NonNull final File fileOrDirectory) {
        final File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (final File child : children) {
                deleteRecursive(kcCtx, child);
            }
        }
        if (!fileOrDirectory.delete() && fileOrDirectory.exists()) {
            Log.w(TAG, "Unable to delete " + fileOrDirectory.getAbsolutePath());
        }
    }

}
