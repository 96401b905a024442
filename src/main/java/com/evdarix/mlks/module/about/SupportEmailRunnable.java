/*
 * Runs on the main handler after a long press. It sends the support email with the flag true and a
 * SupportEmailListener. It also holds the context and the saved label that the later restore step
 * reads.
 */
package com.evdarix.mlks.module.about;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.utils.KSActionsUtils;

public class SupportEmailRunnable implements Runnable {

    @NonNull
    public final CollectDataLongClickListener listener;

    @NonNull
    public final KCContext context;
    @NonNull
    public final String text;

    /**
     * The text is the label captured before the button switched to the collecting-data label.
     */
    public SupportEmailRunnable(@NonNull final CollectDataLongClickListener listener, @NonNull final KCContext context, @NonNull final String text) {
        this.listener = listener;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        // Unlike the short-press path, this call passes true and a listener that later restores
        // the button label.
        KSActionsUtils.sendSupportEmail(KSAboutFragment.getActivityForSupportEmailRetry(this.listener.getFragment()), true, new SupportEmailListener(this));
    }

    /*package*/ @NonNull
    KCContext getContext() {
        return context;
    }

    /*package*/ @NonNull
    KSButtonPrimary getButton() {
        // Delegates to the long-press listener, so the restored label lands on the button that was
        // pressed.
        return listener.getButton();
    }

    /*package*/ @NonNull String getText() {
        return text;
    }
}
