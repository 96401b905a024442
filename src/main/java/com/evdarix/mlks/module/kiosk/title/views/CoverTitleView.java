/*
 * Cover card for an issue: it loads the large cover image with Glide and overlays a
 * DownloadButtonView whose look follows a state code. changeState maps each state to showing the
 * button with progress, paused or installing, or to hiding it. Taps on the card go to the
 * CoverListener set by setZoom, while taps on the download button go to the listener given to
 * setPlayPauseListener. destroy drops both listeners and clears the pending image load.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.R;
import com.evdarix.mlks.utils.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Custom view showing an issue's cover and its download state
 */
public class CoverTitleView extends ConstraintLayout implements View.OnClickListener {

    /**
     * State codes checked through the State annotation; RESET and AVAILABLE hide the button just
     * as NORMAL does.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOAD = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_INSTALL = 3;
    public static final int STATE_RESET = 4;
    public static final int STATE_AVAILABLE = 5;

    //views
    public ImageView coverImage;
    public DownloadButtonView downloadButton;

    //parameters
    public String coverUrl;
    /**
     * Last state given to changeState or set by setCover; setCover writes it directly without
     * changing the button's visibility.
     */
    public int state;

    public CoverListener coverListener;

    //constructor
    public CoverTitleView(Context context) {
        super(context);
        this.initViews(context);
    }

    public CoverTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public CoverTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /*********************************************************************************
     *      INIT VIEWS
     *********************************************************************************/

    public final void initViews(Context context) {
        //design
        LayoutInflater.from(context).inflate(R.layout.view_cover_title, this, true);

        // The whole card is clickable and forwards to onClick, which notifies coverListener only
        // when one is set.
        this.setClickable(true);
        this.setOnClickListener(this);

        coverImage = this.findViewById(R.id.imageCover);

        downloadButton = this.findViewById(R.id.viewButtonDownload);
        // The pie color is set once here; the button starts hidden from its own init.
        downloadButton.setProgressColor(ContextCompat.getColor(context, R.color.theme_primary));
    }

    public void changeState(@State int state) {
        // Shorthand with progress 0, which only matters for STATE_DOWNLOAD.
        changeState(state, 0);
    }

    public void destroy() {
        downloadButton.setOnClickListener(null);
        // Cancels any pending cover request so it no longer targets the image view after destroy.
        Glide.with(getContext()).clear(coverImage);
        this.setOnClickListener(null);
        coverListener = null;
    }

    /**
     * @return the current state of this view
     */
    public int getState() {
        return state;
    }

    /************************************************************************************************
     *          							LISTENERS
     ***********************************************************************************************/

    @Override
    public void onClick(View v) {
        if (coverListener != null) {
            coverListener.onClickCover();
        }
    }

    public void setCover(@NonNull Context context, @NonNull KCIssue issue) {
        // The image is hidden while the previous request is cleared and the new one started, then
        // made visible again at the end.
        ViewUtils.switchVisibility(coverImage, INVISIBLE);

        coverUrl = KCIssue.coverLarge(issue);
        this.state = STATE_NORMAL;

        // Clearing first cancels a load still running for an earlier issue.
        Glide.with(context).clear(coverImage);

        // dontAnimate shows the bitmap without a crossfade, and DiskCacheStrategy.ALL caches both
        // source and transformed data on disk.
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(coverUrl).apply(options).into(coverImage);

        ViewUtils.switchVisibility(coverImage, VISIBLE, true);
    }

    public void setPlayPauseListener(@Nullable View.OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
    }

    public void setZoom(@NonNull CoverListener listener) {
        // Stores the listener that onClick calls for taps on the card.
        this.coverListener = listener;
    }

    public void changeState(@State int state, @IntRange(from = 0, to = 100) int progress) {
        // Example: changeState(STATE_DOWNLOAD, 40) shows the button and draws a 144-degree pie.
        // DownloadButtonView skips repeated pause or install calls but still updates changed
        // progress.
        this.state = state;

        switch (state) {
            case STATE_NORMAL:
                ViewUtils.switchVisibility(downloadButton, GONE);
                break;

            case STATE_DOWNLOAD:
                ViewUtils.switchVisibility(downloadButton, VISIBLE);
                downloadButton.setProgress(progress);
                break;

            case STATE_PAUSE:
                ViewUtils.switchVisibility(downloadButton, VISIBLE);
                downloadButton.pause();
                break;

            case STATE_INSTALL:
                ViewUtils.switchVisibility(downloadButton, VISIBLE);
                downloadButton.install();
                break;

            case STATE_RESET:
                ViewUtils.switchVisibility(downloadButton, GONE);
                break;

            case STATE_AVAILABLE:
                ViewUtils.switchVisibility(downloadButton, GONE);
                break;
        }
    }

    /*********************************************************************************
     *      INNER INTERFACES
     *********************************************************************************/

    public interface CoverListener {
        void onClickCover();
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NORMAL, STATE_DOWNLOAD, STATE_PAUSE, STATE_INSTALL, STATE_RESET, STATE_AVAILABLE})
    public @interface State {
    }
}
