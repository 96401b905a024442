/*
 * Preview button that overlays an indeterminate white progress bar on its icon. show(true) hides
 * the icon, shows the spinner and disables clicks, and show(false) reverses all three.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.utils.ViewUtils;

public class ButtonIconPreview extends ButtonIcon {

    /**
     * Assigned from init, which runs inside the ButtonIcon constructor before this class's field
     * initializers; because the field has no initializer, that value is kept.
     */
    public ProgressBar progressBar;


    public ButtonIconPreview(@NonNull Context context) {
        super(context);
    }

    public final void addProgressBar(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Starts invisible and is toggled only by show.
        progressBar.setVisibility(INVISIBLE);
        ViewUtils.setIndterminateProgressColor(progressBar, Color.WHITE);
        this.addView(progressBar);
    }

    @Override
    public void init(@NonNull Context context, @Nullable AttributeSet atts, int defStyleAttr, int defStyleRes) {
        super.init(context, atts, defStyleAttr, defStyleRes);
        setIcon(R.drawable.ic_visibility_white_24dp);
        // The progress bar is added after the inflated layout, so it is drawn above the icon.
        addProgressBar(context);
    }

    public void show(boolean isLoading) {
        // setClickable(false) keeps taps from being handled while loading.
        setClickable(!isLoading);
        progressBar.setVisibility(isLoading ? VISIBLE : INVISIBLE);
        mImageView.setVisibility(isLoading ? INVISIBLE : VISIBLE);
    }

    public ButtonIconPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonIconPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonIconPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
