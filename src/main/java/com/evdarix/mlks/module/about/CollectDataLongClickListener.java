/*
 * Handles a long press on the About contact button. It saves the button's current label and shows
 * the collecting-data label with an ellipsis. It then posts a SupportEmailRunnable to the main
 * handler, which sends the support email and later restores the saved label.
 */
package com.evdarix.mlks.module.about;

import android.view.View;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;

public class CollectDataLongClickListener implements View.OnLongClickListener {

    @NonNull
    public final KSAboutFragment fragment;
    @NonNull
    public final KSButtonPrimary button;

    public CollectDataLongClickListener(@NonNull KSAboutFragment fragment, @NonNull KSButtonPrimary button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        // Concatenating with an empty string turns the button's CharSequence text into a String
        // for later restoring.
        final String text = "" + this.button.getText();
        this.button.setText(String.format((java.util.Locale) null, "%s \u2026", fragment.getString(R.string.ks_about_collecting_data)));
        final KCContext context = KSAboutFragment.getActivityForCollectData(this.fragment).getKCContext();
        // Posting with a one-millisecond delay runs the email step after this event returns, so
        // the new label can be shown first.
        context.getMainHandler().postDelayed(new SupportEmailRunnable(this, context, text), 1);
        // Returning true consumes the long press, so the button's ordinary click listener does not
        // also fire.
        return true;
    }

    /*package*/ @NonNull
    KSButtonPrimary getButton() {
        return this.button;
    }

    /*package*/ @NonNull
    KSAboutFragment getFragment() {
        return this.fragment;
    }
}
