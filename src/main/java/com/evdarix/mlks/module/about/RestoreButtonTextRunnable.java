/*
 * Puts the contact button's label back to the text saved before the long press, reaching both the
 * button and the text through the listener's SupportEmailRunnable.
 */
package com.evdarix.mlks.module.about;

import androidx.annotation.NonNull;

public class RestoreButtonTextRunnable implements Runnable {

    @NonNull
    public final SupportEmailListener listener;

    public RestoreButtonTextRunnable(@NonNull final SupportEmailListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.getRunnable().getButton().setText(this.listener.getRunnable().getText());
    }
}
