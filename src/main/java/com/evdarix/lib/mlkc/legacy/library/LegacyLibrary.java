/*
 * Loads a saved library of issues from a JSON file in the app's external files directory and
 * caches it in a static instance. getInstance calls loadFromStorage, which reads the main file and
 * falls back to a backup file on any failure. Each file's JSON goes through fromJSONObject, which
 * builds one LegacyLibraryIssue per entry in its "issues" array. The static lock is shared by
 * getInstance and getIssueForMID.
 */
package com.evdarix.lib.mlkc.legacy.library;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegacyLibrary {

    /**
     * Guards the load in getInstance and the scan in getIssueForMID.
     */
    @NonNull
    public static final Object lock = new Object();

    /**
     * Cached library. It stays null when loading fails, so the next getInstance call tries the
     * files again.
     */
    @Nullable
    public static transient LegacyLibrary instance = null;

    /**
     * Returns the cached instance without locking. Only when it is null does the method load from
     * storage while holding the lock.
     */
    @Nullable
    static public LegacyLibrary getInstance(@NonNull final Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (lock) {
                instance = loadFromStorage(context);
                return instance;
            }
        }
    }

    @Nullable
    static public LegacyLibrary loadFromStorage(@NonNull final Context context) {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable = false;

        // Both a writable and a read-only mount count as available, since the files are only read
        // here.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
        }

        if (externalStorageAvailable) {

            try {
                // Any Throwable here, such as a missing file or text that is not valid JSON, sends
                // control to the backup file below.
                final FileInputStream inputStream = new FileInputStream(getPersistentFilePath(context));
                StringWriter writer = new StringWriter();
                IOUtils.copy(inputStream, writer, "utf8");
                final String theString = writer.toString();

                final JSONObject jsonObject = new JSONObject(theString);

                return fromJSONObject(jsonObject);

            } catch (Throwable t) {

                try {

                    // Second attempt, using the backup path with the same read and parse steps.
                    final FileInputStream inputStream = new FileInputStream(getPreviousPersistentFilePath(context));
                    StringWriter writer = new StringWriter();
                    IOUtils.copy(inputStream, writer, "utf8");
                    final String theString = writer.toString();

                    final JSONObject jsonObject = new JSONObject(theString);

                    return fromJSONObject(jsonObject);

                } catch (Throwable t1) {
                    // Both files failed, so the method falls through and returns null.
                    t1.printStackTrace();
                }
            }
        }

        // Also reached when external storage is neither mounted nor mounted read-only.
        return null;
    }

    @NonNull
    static public LegacyLibrary fromJSONObject(@NonNull final JSONObject jsonObject) {
        final LegacyLibrary library = new LegacyLibrary();

        try {
            // getJSONArray throws JSONException when "issues" is absent or not an array. The catch
            // below then returns an empty library. An entry that fails to parse stops the loop,
            // and issues added before it are kept.
            final JSONArray issuesArray = jsonObject.getJSONArray("issues");

            if (issuesArray != null) {

                for (int i = 0; i < issuesArray.length(); ++i) {
                    final JSONObject issueObject = issuesArray.getJSONObject(i);
                    library.issues.add(new LegacyLibraryIssue(issueObject));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return library;
    }

    @NonNull
    static public String getPersistentFilePath(@NonNull final  Context context) {
        // Path built by appending the file name to the external files directory.
        return context.getExternalFilesDir(null)+"/library.data";
    }

    @NonNull
    static public String getPreviousPersistentFilePath(@NonNull final  Context context) {
        return context.getExternalFilesDir(null)+"/library.backup.data";
    }

    @NonNull
    public final List<LegacyLibraryIssue> issues;

    //region Constructors
    public LegacyLibrary() {
        // A synchronized wrapper, so single add and get calls on the list are atomic.
        issues = Collections.synchronizedList(new ArrayList<>());
    }
    //endregion

    //region Getters
    @NonNull
    public List<LegacyLibraryIssue> getIssues() {
        // Returns the live list, so callers see and make changes in place.
        return issues;
    }
    //endregion

    //region Methods
    @Nullable
    public LegacyLibraryIssue getIssueForMID(final String mid) {
        // The scan runs while holding the shared static lock. The first issue whose mid equals the
        // argument is returned. A null argument matches nothing, because equals(null) is false and
        // null mids are skipped.
        synchronized (lock) {
            for (LegacyLibraryIssue issue : issues) {
                if (issue.getMID() != null && issue.getMID().equals(mid)) {
                    return issue;
                }
            }
        }
        return null;
    }
    //endregion
}
