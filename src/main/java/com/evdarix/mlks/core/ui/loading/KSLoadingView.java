package com.evdarix.mlks.core.ui.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * The loading view
 */
@SuppressLint("ViewConstructor")
public final class KSLoadingView extends FrameLayout {

    /**
     * The progress bar
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The overlay
     */
    @NonNull
    public final FrameLayout overlay;

    /**
     * Constructor
     *
     * @param activity The root activity
     */
    public KSLoadingView(@NonNull KSRootActivity activity) {
        super(activity);

        KSConfiguration appConfiguration = activity.getAppConfiguration();
        Context appContext = activity.getApplicationContext();

        // The progress bar
        this.progressBar = new ProgressBar(activity);

        // We are using wrap_content, so the progress bar will not expand on the whole parent
        this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // We will not know the loading duration so indeterminate mode will be used
        this.progressBar.setIndeterminate(true);

        // Use the main tint color for the progress bar
        Drawable.ConstantState drawableConstantState = this.progressBar.getIndeterminateDrawable().getConstantState();
        if (drawableConstantState != null) {
            Drawable indeterminateDrawable = (drawableConstantState.newDrawable()).mutate();
            indeterminateDrawable.setColorFilter(appConfiguration.themeMainTintColor(appContext), PorterDuff.Mode.SRC_IN);
            this.progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }

        addView(this.progressBar);

        // The overlay
        this.overlay = new FrameLayout(activity);
        this.overlay.setAlpha((float) 0.5);
        this.overlay.setBackgroundColor(appConfiguration.themeMainBackgroundColor());
        addView(this.overlay);
    }

    /**
     * on measure
     *
     * @param widthMeasureSpec  width measure spec
     * @param heightMeasureSpec height measure spec
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        this.progressBar.measure(0, 0);
        this.progressBar.setX((width - this.progressBar.getMeasuredWidth()) / 2);
        this.progressBar.setY((height - this.progressBar.getMeasuredHeight()) / 2);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set the overlay alpha
     *
     * @param newAlpha The new alpha
     */
    public void setOverlayAlpha(float newAlpha) {
        this.overlay.setAlpha(newAlpha);
    }
}
