/*
 * Builds one full-screen slideshow page: a picture with a bold title bar pinned to the top and an
 * italic caption bar pinned to the bottom, both white on translucent black. setData decodes an
 * image file into currentBitmap, shows it and refreshes the PhotoViewAttacher so zoom and pan fit
 * the new picture. recycleBitmap frees that bitmap when the page is discarded. A tap on the
 * picture, reported by either its click listener or the attacher's photo-tap listener, shows or
 * hides the two text bars together.
 */
package com.evdarix.lib.pdfreader.ui.slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public final class SlideshowPageView extends FrameLayout {

    @NonNull public final ImageView pictureView;
    @NonNull public final TextView titleView;
    @NonNull public final TextView captionView;
    @NonNull public final PhotoViewAttacher photoAttacher;
    /**
     * Holds the bitmap from the last setData call, or null before any call or when the file could
     * not be decoded.
     */
    @Nullable public Bitmap currentBitmap;

    public SlideshowPageView(@NonNull Context context) {
        super(context);

        // Converts 10 density-independent pixels to physical pixels, e.g. a density of 2.0 gives
        // 20 px of padding on each side of both text bars.
        final int contentPadding = Math.round(context.getResources().getDisplayMetrics().density * 10f);

        // Picture view
        pictureView = new ImageView(context);
        // Hides both bars only when neither is GONE; if only one were hidden, a tap shows both
        // again, so the pair always ends in the same state.
        pictureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Si les textes sont visibles, alors on les cache
                if (titleView.getVisibility() != View.GONE && captionView.getVisibility() != View.GONE) {
                    titleView.setVisibility(View.GONE);
                    captionView.setVisibility(View.GONE);
                }

                // Sinon on les affiches
                else {
                    titleView.setVisibility(View.VISIBLE);
                    captionView.setVisibility(View.VISIBLE);
                }
            }
        });
        addView(pictureView);

        // Title view
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(0x99000000);
        titleView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        titleView.setTextSize(20f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(titleView);

        // Caption view
        captionView = new TextView(context);
        captionView.setTextColor(0xffffffff);
        captionView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        captionView.setBackgroundColor(0x99000000);
        captionView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        captionView.setTextSize(16f);
        captionView.setGravity(Gravity.CENTER);
        addView(captionView);

        // Photo attacher
        photoAttacher = new PhotoViewAttacher(pictureView);
        // Repeats the click listener's toggle for taps that the attacher reports on the photo.
        photoAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {

                // Si les textes sont visibles, alors on les cache
                if (titleView.getVisibility() != View.GONE && captionView.getVisibility() != View.GONE) {
                    titleView.setVisibility(View.GONE);
                    captionView.setVisibility(View.GONE);
                }

                // Sinon on les affiches
                else {
                    titleView.setVisibility(View.VISIBLE);
                    captionView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Measure size
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The picture takes the full size offered by the parent and sits at the top-left corner.
        pictureView.measure(widthMeasureSpec, heightMeasureSpec);
        // Copies the measured size into the layout params so the later super.onMeasure pass
        // measures the child at these sizes.
        pictureView.getLayoutParams().width = pictureView.getMeasuredWidth();
        pictureView.getLayoutParams().height = pictureView.getMeasuredHeight();
        pictureView.setX(0);
        pictureView.setY(0);

        // Title and caption get the parent's width but an unconstrained height, so each is as tall
        // as its wrapped text plus padding.
        titleView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        titleView.getLayoutParams().width = titleView.getMeasuredWidth();
        titleView.getLayoutParams().height = titleView.getMeasuredHeight();
        titleView.setX(0);
        titleView.setY(0);

        captionView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        captionView.getLayoutParams().width = captionView.getMeasuredWidth();
        captionView.getLayoutParams().height = captionView.getMeasuredHeight();
        captionView.setX(0);
        // Pins the caption to the bottom: on a 1000 px tall page with a 120 px caption, its top
        // lands at y = 880.
        captionView.setY(height - captionView.getMeasuredHeight());

        // Call super
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Frees the bitmap's pixel memory; the page must not draw it afterwards, which is why
     * SlideshowView removes the page right after calling this.
     */
    public void recycleBitmap() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }
    }

    public void setData(@NonNull String imagePath, @Nullable String title, @Nullable String caption) {

        // Picture view
        currentBitmap = BitmapFactory.decodeFile(imagePath);
        pictureView.setImageBitmap(currentBitmap);

        // Title & caption views
        if (title != null) {
            titleView.setText(title);
        }
        if (caption != null) {
            captionView.setText(caption);
        }

        // Update photo attacher
        photoAttacher.update();
    }
}
