/*
 * Paints solid bands over the parts of a ZoomView that lie outside the image. initialize derives
 * up to four margin rectangles, one per side, from the attacher's offsets and sizes. onDraw calls
 * initialize only on its first run, then maps each present rectangle through the attacher's
 * supplementary matrix and fills it with one shared ColorDrawable. The rectangles and drawable are
 * kept until initialize is called again, so later changes to the color or to the view's size are
 * not picked up on their own.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;

public class MarginZoomRenderer implements ZoomView.ZoomRenderer {

    /**
     * Read when initialize builds the drawable, not on each draw.
     */
    @ColorInt
    public int color;
    @Nullable
    public ColorDrawable colorDrawable;
    @Nullable
    public RectF mLeftMarginRect;
    @Nullable
    public RectF mRightMarginRect;
    @Nullable
    public RectF mTopMarginRect;
    @Nullable
    public RectF mBottomMarginRect;

    public MarginZoomRenderer() {
        this(Color.BLACK);
    }

    public MarginZoomRenderer(int color) {
        this.color = color;
    }

    @ColorInt
    public int getColor() {
        return this.color;
    }

    public void initialize(@NonNull ZoomView zoomView) {
        // The drawable takes color as it is at this moment, so changing color afterwards has no
        // effect until initialize runs again.
        colorDrawable = new ColorDrawable(this.color);

        final float targetWidth = zoomView.getWidth();
        final float targetHeight = zoomView.getHeight();

        // get padding values from the ZoomView
        final float padT = zoomView.getAttacher().getOffsetX();
        final float padL = zoomView.getAttacher().getOffsetY();

        // get the current source size
        final float imageWidth = zoomView.getAttacher().getOffsetWidth();
        final float imageHeight = zoomView.getAttacher().getOffsetHeight();

        // calculate margins
        if (padT >=  1) {
            mLeftMarginRect = new RectF(0, 0, padT, targetHeight);
        } else {
            mLeftMarginRect = null;
        }
        if (padL >= 1) {
            mTopMarginRect = new RectF(0, 0, targetWidth, padL);
        } else {
            mTopMarginRect = null;
        }
        // Traced: with padT -50, imageWidth -30 and targetWidth 1000 the sum is -80, so a band
        // spans 920 to 950. It is as wide as -imageWidth and ends padT short of the right edge.
        if (padT + imageWidth <= -1) {
            mRightMarginRect = new RectF(padT + targetWidth + imageWidth, 0, padT + targetWidth, targetHeight);
        } else {
            mRightMarginRect = null;
        }
        if (padL + imageHeight <= -1) {
            mBottomMarginRect = new RectF(0, padL + targetHeight + imageHeight, targetWidth, padL + targetHeight);
        } else {
            mBottomMarginRect = null;
        }
    }

    @Override
    public void onDraw(@NonNull ZoomView zoomView, Canvas canvas) {
        // colorDrawable doubles as the initialized flag, so the rectangles are computed once, on
        // the first draw.
        if (colorDrawable == null) {
            initialize(zoomView);
        }
        final Matrix suppMatrix = zoomView.getAttacher().getSuppMatrix();
        final float[] values = new float[9];
        suppMatrix.getValues(values);

        // Only the X scale is read, and it is applied to both axes.
        final float scale = values[Matrix.MSCALE_X];
        final float transX = values[Matrix.MTRANS_X];
        final float transY = values[Matrix.MTRANS_Y];

        if (mLeftMarginRect != null) {
            // Rounding left and top down and right and bottom up widens each band to whole pixels.
            // For example, transX 10.4, scale 2, left 0 and right 5.3 give bounds 10 to 21.
            colorDrawable.setBounds(
                    (int) Math.floor(transX + scale * mLeftMarginRect.left),
                    (int) Math.floor(transY + scale * mLeftMarginRect.top),
                    (int) Math.ceil(transX + scale * mLeftMarginRect.right),
                    (int) Math.ceil(transY + scale * mLeftMarginRect.bottom)
            );
            colorDrawable.draw(canvas);
        }

        if (mTopMarginRect != null) {
            colorDrawable.setBounds(
                    (int) Math.floor(transX + scale * mTopMarginRect.left),
                    (int) Math.floor(transY + scale * mTopMarginRect.top),
                    (int) Math.ceil(transX + scale * mTopMarginRect.right),
                    (int) Math.ceil(transY + scale * mTopMarginRect.bottom)
            );
            colorDrawable.draw(canvas);
        }

        if (mRightMarginRect != null) {
            colorDrawable.setBounds(
                    (int) Math.floor(transX + scale * mRightMarginRect.left),
                    (int) Math.floor(transY + scale * mRightMarginRect.top),
                    (int) Math.ceil(transX + scale * mRightMarginRect.right),
                    (int) Math.ceil(transY + scale * mRightMarginRect.bottom)
            );
            colorDrawable.draw(canvas);
        }

        if (mBottomMarginRect != null) {
            colorDrawable.setBounds(
                    (int) Math.floor(transX + scale * mBottomMarginRect.left),
                    (int) Math.floor(transY + scale * mBottomMarginRect.top),
                    (int) Math.ceil(transX + scale * mBottomMarginRect.right),
                    (int) Math.ceil(transY + scale * mBottomMarginRect.bottom)
            );
            colorDrawable.draw(canvas);
        }
    }
}
