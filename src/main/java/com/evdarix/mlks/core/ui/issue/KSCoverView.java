/*
 * Shows an issue cover image with an overlay view laid exactly on top of it. onMeasure fits the
 * loaded drawable into the available space while keeping its aspect ratio, or assumes a 0.70
 * width-to-height shape when no drawable is loaded. It then places that rectangle with the gravity
 * field and gives the image view and the overlay the same size and position. setIssue passes the
 * issue to the overlay, picks a cover URL by coverType and loads it through GlideUtils or straight
 * through Glide. recycle clears the overlay and cancels GlideUtils requests under the same tag
 * that setIssue used.
 */
package com.evdarix.mlks.core.ui.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.utils.GlideUtils;

/**
 * View displaying an issue cover with an overlay.
 */
@SuppressLint("ViewConstructor")
public final class KSCoverView extends FrameLayout {

    @NonNull
    public final ImageView imageView;
    /**
     * Rectangle shared by the image view and the overlay, in this view's coordinates, filled by
     * Gravity.apply in onMeasure.
     */
    @NonNull
    public final Rect imageBounds = new Rect();
    /**
     * Scratch rectangle that holds the full available area as the container for Gravity.apply.
     */
    @NonNull
    public final Rect bounds = new Rect();
    @NonNull
    public final KSCoverOverlayView overlayView;
    /**
     * Fixed at construction and read by setIssue to choose which cover URL to load.
     */
    public final int coverType;
    public int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    /**
     * Width in pixels of the grey frame drawn inside the image edges; 0 turns the frame off.
     */
    public int border = 1;

    /**
     * Constructor
     *
     * @param activity  root activity
     * @param coverType cover type (1: thumbnail, 2: large, other: default)
     */
    public KSCoverView(@NonNull KSRootActivity activity, int coverType) {
        super(activity);
        this.coverType = coverType;
        // One Paint created here and captured by the image view's onDraw, so no Paint is allocated
        // per frame.
        final Paint paint = new Paint();

        // image view
        imageView = new ImageView(activity) {

            @Override
            public void onDraw(@NonNull Canvas canvas) {
                // The image is drawn first so the border strips are painted over its edges.
                super.onDraw(canvas);

                // draw border
                if (border != 0) {
                    paint.setColor(0xffdddddd);
                    // Four strips follow, each `border` pixels thick: top, left, bottom and right.
                    canvas.drawRect(0, 0, getWidth(), border * 1.0f, paint);
                    canvas.drawRect(0, 0, border * 1.0f, getHeight(), paint);
                    canvas.drawRect(0, getHeight() - border * 1.0f, getWidth(), getHeight(), paint);
                    canvas.drawRect(getWidth() - border * 1.0f, 0, getWidth(), getHeight(), paint);
                }
            }
        };
        addView(imageView);

        // overlay view
        overlayView = new KSCoverOverlayView(activity);
        addView(overlayView);
    }

    // --
    // custom getter / setter
    // --

    /**
     * Set border.
     *
     * @param border the border
     */
    public void setBorder(int border) {
        // Redraws only when the value actually changes.
        if (this.border != border) {
            this.border = border;
            invalidate();
        }
    }

    /**
     * Gets image view.
     *
     * @return the image view
     */
    @NonNull
    public ImageView getImageView() {
        return imageView;
    }


    // --
    // measurements
    // --

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // image size
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        final Drawable imageDrawable = imageView.getDrawable();
        int imageWidth, imageHeight;
        if (imageDrawable != null) {
            // Scale factor that fits the drawable inside the space, taking the smaller of the two
            // axis ratios. Example: 300x600 available with a 200x300 drawable gives min(1.5, 2.0)
            // = 1.5, so the image is 300x450.
            float ratio = Math.min(availableWidth * 1.0f / imageDrawable.getIntrinsicWidth(), availableHeight * 1.0f / imageDrawable.getIntrinsicHeight());
            imageWidth = Math.round(imageDrawable.getIntrinsicWidth() * ratio);
            imageHeight = Math.round(imageDrawable.getIntrinsicHeight() * ratio);
        } else {
            // With nothing loaded the placeholder fills the height and is 70% as wide. Example:
            // 600 high gives 420x600.
            imageWidth = Math.round(availableHeight * 0.70f);
            imageHeight = availableHeight;
        }

        // gravity
        bounds.set(0, 0, availableWidth, availableHeight);
        // With the default centred gravity, a 300x450 image in 300x600 gets top = 75.
        Gravity.apply(gravity, imageWidth, imageHeight, bounds, imageBounds);

        // update image child
        imageView.getLayoutParams().width = imageBounds.width();
        imageView.getLayoutParams().height = imageBounds.height();
        imageView.setX(imageBounds.left);
        imageView.setY(imageBounds.top);

        // update overlay child
        overlayView.getLayoutParams().width = imageBounds.width();
        overlayView.getLayoutParams().height = imageBounds.height();
        overlayView.setX(imageBounds.left);
        overlayView.setY(imageBounds.top);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    // --
    // public APIs
    // --

    /**
     * Recycle.
     */
    public void recycle() {
        try {
            // Errors are swallowed so recycling never throws. The tag must match the one passed to
            // GlideUtils.load in setIssue.
            overlayView.setIssue(null);
            GlideUtils.cancelAllRequest(String.valueOf(imageView.hashCode()));
        } catch (Exception ignore) {

        }
    }

    /**
     * Sets gravity.
     *
     * @param gravity the gravity
     */
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            invalidate();
        }
    }

    /**
     * Sets issue.
     *
     * @param issue the issue
     */
    public void setIssue(@Nullable KCIssue issue) {
        // Defaults to loading the cover directly with Glide.
        setIssue(issue, false);
    }


    /**
     * Sets issue.
     *
     * @param issue     the issue to load
     * @param useCustom true to load the cover through GlideUtils, false to load
     *                  it directly with Glide
     */
    public void setIssue(@Nullable KCIssue issue, boolean useCustom) {
        // update overlay view
        overlayView.setIssue(issue);

        // update cover
        if (issue != null) {
            String coverUrl;

            // A null issue only clears the overlay; the image view keeps whatever it last showed.
            switch (coverType) {
                case Constants.COVER_IMAGE_TYPE_THUMBNAIL:
                    coverUrl = KCIssue.coverThumbnail(issue);
                    break;
                case Constants.COVER_IMAGE_TYPE_LARGE:
                    coverUrl = KCIssue.coverLarge(issue);
                    break;
                default:
                    coverUrl = KCIssue.cover(issue);
            }

            // cover url
            if (useCustom) {
                // The image view's hash code is the request tag, so recycle can cancel exactly
                // this view's loads.
                GlideUtils.load(this.getContext(), coverUrl, imageView, String.valueOf(imageView.hashCode()));

            } else {
                // No fade animation, and Glide's disk cache keeps both the source data and the
                // decoded result.
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).asBitmap().load(coverUrl).apply(options).into(imageView);
            }
        }
    }
}
