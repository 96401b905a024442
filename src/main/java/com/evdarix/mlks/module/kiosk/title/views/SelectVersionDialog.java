/*
 * Shows an alert dialog listing version names from a Realm query result and reports the tapped
 * version to a listener; the cancel button closes it with no callback.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.mlks.R;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SelectVersionDialog {

    public interface Listener {
        void onSelectVersion(KCVersion version);
    }

    public static void newInstance(@NonNull Context context, @NonNull RealmResults<KCVersion> versions, @NonNull Listener listener) {
        // Names are copied in iteration order, so the tapped index matches the position in
        // versions.
        List<String> versionNames = new ArrayList<>();
        for (KCVersion v : versions) {
            versionNames.add(v.getName());
        }

        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .setTitle(context.getString(R.string.ks_kiosk_version_picker_title))
                .setItems(versionNames.toArray(new CharSequence[versionNames.size()]), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The version is read from the results at tap time, by the same index
                            // as its name.
                            listener.onSelectVersion(versions.get(which));
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.ks_kiosk_version_picker_cancel), null)
                .show();

        // AlertDialog buttons exist only after show(), so the cancel color is set afterwards.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
    }
}
