/*
 * A slide view that shows a centre-cropped background image under a fit-centred foreground image,
 * loads both with Glide while showing the refresh spinner, and opens its action as a deep link
 * when tapped. URLs and the action come in through the setters; each time the measured size
 * changes, onMeasure calls loadImages, which picks the large or small URLs and starts both
 * requests with this view as their listener. Every success or failure reaches onImageLoaded, which
 * counts down pendingLoads and hides the spinner at zero. recycle clears both requests when the
 * slide is discarded.
 */
package com.evdarix.mlks.core.ui.marketing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.utils.DeepLinkingUtils;
import com.evdarix.mlks.utils.Utils;

/**
 * A carousel slide view
 */
@SuppressLint("ViewConstructor")
public final class KSMarketingCarouselElementView extends SwipeRefreshLayout implements View.OnClickListener, RequestListener<Bitmap> {

    /**
     * The root activity
     */
    @NonNull
    public final KSRootActivity activity;

    /**
     * The backgroundURL for small screens
     */
    @Nullable
    public String smallScreenBackgroundUrl;

    /**
     * The backgroundURL for large screens
     */
    @Nullable
    public String largeScreenBackgroundUrl;

    /**
     * The foregroundURL for small screens
     */
    @Nullable
    public String smallScreenForegroundUrl;

    /**
     * The foregroundURL for large screens
     */
    @Nullable
    public String largeScreenForegroundUrl;

    /**
     * The carousel action
     */
    @Nullable
    public String action;

    /**
     * The size of the last calculated width
     */
    public int lastWidth = 0;

    /**
     * The size of the last calculated height
     */
    public int lastHeight = 0;

    /**
     * The count of pending images loading
     */
    public int pendingLoads;

    /**
     * The foreground image view
     */
    @NonNull
    public final ImageView foregroundImage;

    /**
     * The background image view
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Constructor
     *
     * @param rootActivity The root activity
     */
    public KSMarketingCarouselElementView(@NonNull KSRootActivity rootActivity) {
        super(rootActivity);
        // Disabled so a pull gesture cannot start a refresh; loadImages still shows the spinner
        // through setRefreshing.
        setEnabled(false);

        this.activity = rootActivity;

        // SwipeRefreshLayout lays out a single target child, so both images are wrapped in this
        // frame, which also receives the clicks, making a tap anywhere on the slide run onClick.
        FrameLayout clickHack = new FrameLayout(rootActivity);
        clickHack.setOnClickListener(this);
        addView(clickHack);

        this.backgroundImage = new ImageView(rootActivity);
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the foreground so the foreground is drawn on top of it.
        clickHack.addView(this.backgroundImage);

        this.foregroundImage = new ImageView(rootActivity);
        this.foregroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        clickHack.addView(this.foregroundImage);
    }

    /**
     * Load the images
     */
    public final void loadImages() {

        Context c = getContext();

        Configuration configuration = c.getResources().getConfiguration();

        int orientation = configuration.orientation;
        // Large URLs are used only when Utils.isLargeScreen is true and the orientation is not
        // portrait; a large screen held in portrait, or any small screen, gets the small URLs.
        boolean tabletInLandscapeMode = Utils.isLargeScreen(c) && orientation != Configuration.ORIENTATION_PORTRAIT;

        setRefreshing(true);
        // Two requests follow, and each reports exactly once, through onResourceReady or
        // onLoadFailed, so the count returns to zero after both finish.
        this.pendingLoads = 2;

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The background URL will be used
        Glide.with(c)
                .asBitmap()
                .load(tabletInLandscapeMode ? this.largeScreenBackgroundUrl : this.smallScreenBackgroundUrl)
                .apply(options)
                .listener(this)
                .into(backgroundImage);

        // The foreground URL will be used
        Glide.with(c)
                .asBitmap()
                .load(tabletInLandscapeMode ? this.largeScreenForegroundUrl : this.smallScreenForegroundUrl)
                .apply(options)
                .listener(this)
                .into(foregroundImage);
    }

    /**
     * Click action
     *
     * @param v The view
     */
    @Override
    public void onClick(@NonNull View v) {
        // The action may be null; it is passed on unchanged to DeepLinkingUtils.
        DeepLinkingUtils.parseDeeplink(this.activity, this.action);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        this.onImageLoaded();
        // A failure still counts as finished, so the spinner does not wait on it; returning false
        // lets Glide carry on with its own failure handling for the target.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reload the images only when the measured size has changed
        if (this.lastWidth == getMeasuredWidth() && this.lastHeight == getMeasuredHeight()) {
            // lastWidth and lastHeight start at 0, so a view measured at 0x0 does not load until
            // it gets a real size, and later measure passes at the same size do not reload.
            return;
        }

        this.lastWidth = getMeasuredWidth();
        this.lastHeight = getMeasuredHeight();
        // A new size restarts both requests and resets the count to 2; loading into the same
        // ImageView replaces the earlier request.
        this.loadImages();
    }

    public final void onImageLoaded() {

        // One pending image has been loaded
        --this.pendingLoads;

        // The spinner stops only once both requests have reported.
        if (this.pendingLoads == 0) {

            // Refresh is done
            this.setRefreshing(false);
        }
    }

    /**
     * @param x the new X position
     */
    public void postBackgroundTranslateX(float x) {
        // Moves the background within the clickable frame; the carousel calls this while paging to
        // shift backgrounds at a different speed than the page.
        backgroundImage.setX(x);
    }

    public void recycle() {
        // Cancels the requests and releases the images when the pager destroys this slide.
        Glide.with(getContext()).clear(this.backgroundImage);
        Glide.with(getContext()).clear(this.foregroundImage);
    }

    public void setAction(@Nullable String action) {
        this.action = action;
    }

    public void setLargeScreenBackgroundURL(@Nullable String largeScreenBackgroundUrl) {
        this.largeScreenBackgroundUrl = largeScreenBackgroundUrl;
    }

    public void setLargeScreenForegroundURL(@Nullable String largeScreenForegroundUrl) {
        this.largeScreenForegroundUrl = largeScreenForegroundUrl;
    }

    public void setSmallScreenBackgroundURL(@Nullable String smallScreenBackgroundUrl) {
        this.smallScreenBackgroundUrl = smallScreenBackgroundUrl;
    }

    public void setSmallScreenForegroundURL(@Nullable String smallScreenForegroundUrl) {
        this.smallScreenForegroundUrl = smallScreenForegroundUrl;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.onImageLoaded();
        // Returning false lets Glide set the bitmap on the ImageView as usual.
        return false;
    }
}
