/*
 * Round download button whose background is a pie drawable filled in proportion to progress, with
 * icons that show its mode. state holds 0 for hidden, 1 for downloading with the pause icon, 2 for
 * paused with the download icon, and 3 for installing with a spinner. Each mode method changes
 * visibility only when entering its state. A new view starts hidden.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.utils.ViewUtils;

/**
 * Download button showing its progress as a pie
 */
public class DownloadButtonView extends RelativeLayout {

    //views
    public ProgressBar progressBar;
    public ImageView pauseImage;
    public ImageView downloadImage;
    public View backgroundView;

    public PieProgressDrawable pieDrawable;

    //parameters
    public int state = 0;
    /**
     * Last progress accepted by setProgress, used to skip redraws when the value repeats; install
     * draws a full pie without changing this field.
     */
    public int progress = 30;

    public DownloadButtonView(Context context) {
        super(context);
        this.initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_download_button, this, true);

        this.setClickable(true);

        // One drawable instance is reused as the background, and only its level changes.
        pieDrawable = new PieProgressDrawable();

        pauseImage = this.findViewById(R.id.imagePause);
        downloadImage = this.findViewById(R.id.imageDownload);
        progressBar = this.findViewById(R.id.progressBar);
        backgroundView = this.findViewById(R.id.viewBackground);

        ViewUtils.setIndterminateProgressColor(progressBar, Color.WHITE);

        // hide resets state to 0, so the first mode call after it always applies its visibility
        // changes.
        hide();
    }

    /**
     * Hides this view
     */
    public void hide() {
        state = 0;
        ViewUtils.switchVisibility(this, INVISIBLE);
    }

    public void install() {
        // Installing fills the pie to 100 and shows the indeterminate spinner over it, hiding both
        // icons.
        if (state != 3) {
            state = 3;

            applyProgress(100);

            ViewUtils.switchVisibility(this, VISIBLE);
            ViewUtils.switchVisibility(downloadImage, GONE);
            ViewUtils.switchVisibility(pauseImage, GONE);
            ViewUtils.switchVisibility(progressBar, VISIBLE);
        }
    }

    public void pause() {
        // Pausing shows the download icon without redrawing the pie, so the last progress stays
        // visible.
        if (state != 2) {
            state = 2;
            ViewUtils.switchVisibility(this, VISIBLE);
            ViewUtils.switchVisibility(downloadImage, VISIBLE);
            ViewUtils.switchVisibility(pauseImage, GONE);
            ViewUtils.switchVisibility(progressBar, GONE);
        }
    }

    /**
     * Sets the download's progress
     *
     * @param progress the new progress (in %)
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Entering the downloading state swaps in the pause icon; progress is then applied only if
        // it differs from the last value. Example: setProgress(50) after 30 sets level 50, a
        // 180-degree sweep.
        if (state != 1) {
            state = 1;
            ViewUtils.switchVisibility(this, VISIBLE);
            ViewUtils.switchVisibility(pauseImage, VISIBLE);
            ViewUtils.switchVisibility(downloadImage, GONE);
            ViewUtils.switchVisibility(progressBar, GONE);
        }

        if (this.progress != progress) {
            this.progress = progress;

            applyProgress(progress);
        }
    }

    public void setProgressColor(@ColorInt int color) {
        pieDrawable.setColor(color);
    }


    public DownloadButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public DownloadButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    public final void applyProgress(@IntRange(from = 0, to = 100) int progress) {
        // setLevel passes the 0 to 100 value to PieProgressDrawable.onLevelChange, which converts
        // it to degrees; setting the drawable as the background attaches it to backgroundView for
        // drawing.
        pieDrawable.setLevel(progress);
        pieDrawable.invalidateSelf();

        backgroundView.setBackground(pieDrawable);

    }

    @TargetApi(21)
    public DownloadButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews(context);
    }
}
