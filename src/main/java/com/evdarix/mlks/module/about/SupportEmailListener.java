/*
 * Receives the KCSupportEmail callback for the long-press path. Once the email intent is ready, it
 * posts a RestoreButtonTextRunnable on the main handler one second later, so the collecting-data
 * label stays visible until then.
 */
package com.evdarix.mlks.module.about;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.utilities.general.KCSupportEmail;

public class SupportEmailListener implements KCSupportEmail.Listener {

    @NonNull
    public final SupportEmailRunnable runnable;

    public SupportEmailListener(@NonNull final SupportEmailRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onIntentReady(Intent intent) {
        // The context comes from the SupportEmailRunnable, the same one the long-press listener
        // used to post that runnable.
        this.runnable.getContext().getMainHandler().postDelayed(new RestoreButtonTextRunnable(this), 1000);
    }

    /*package*/ @NonNull
    SupportEmailRunnable getRunnable() {
        return this.runnable;
    }
}
