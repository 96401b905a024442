package com.evdarix.mlks.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.mlks.R;

import io.realm.Realm;

/**
 * Utility class to help manage interactions with the database storage in the application
 */
@SuppressWarnings("unused")
public final class StorageUtils {

    //region Utility methods
    /**
     * Asks the user to delete an issue release from the database.
     *
     * @param context          {@link Context} in which the release needs to be deleted.
     * @param issueRelease     The {@link KCIssueRelease} to delete.
     */
    public static void askUserToDeleteReleaseFromDB(@NonNull final Context context, @NonNull final KCIssueRelease issueRelease) {

        new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Deletes the object from the database if it is still valid
                        if (issueRelease.isValid()) {
                            Realm realm = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance();
                            realm.beginTransaction();

                            // Sets the inLibrary attribute of this issue to false
                            KCIssue issue = issueRelease.getParentIssue();

                            if (issue != null) {
                                issue.setInLibrary(false);
                            }

                            // Deletes the release
                            issueRelease.deleteFromRealm();
                            realm.commitTransaction();
                        }
                    }})
                .setNegativeButton(android.R.string.no, null)
                .setTitle(R.string.ks_core_popup_release_access_failure_title)
                .setMessage(R.string.ks_core_popup_release_access_failure_message)
                .show();
    }
    //endregion
}
