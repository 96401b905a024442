package com.evdarix.lib.pdfreader.ui.zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * An image view that the user zooms (pinch, double tap) and pans. At scale 1 the drawable fits the view's center;
 * the zoom is a supplementary matrix applied after that fit. {@link ZoomRenderer}s draw over the image.
 */
public class ZoomView extends ImageView {

    /**
     * Draws over a {@link ZoomView}, e.g. from its {@link Attacher}'s matrix and offsets.
     */
    public interface ZoomRenderer {

        void onDraw(@NonNull ZoomView zoomView, @NonNull Canvas canvas);
    }

    @NonNull
    public final List<ZoomRenderer> renderers = new ArrayList<>();
    @NonNull
    public final Attacher attacher;
    public float minimumScale = 1f;
    public float mediumScale = 2f;
    public float maximumScale = 4f;

    public ZoomView(@NonNull Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        attacher = new Attacher(this);
    }

    @NonNull
    public Attacher getAttacher() {
        return attacher;
    }

    @NonNull
    public List<ZoomRenderer> getRenderers() {
        return renderers;
    }

    public void addRenderer(@NonNull ZoomRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(@NonNull ZoomRenderer renderer) {
        renderers.remove(renderer);
    }

    /**
     * @return The zoom scale, 1 when the image fits the view.
     */
    public float getScale() {
        float[] values = new float[9];
        attacher.suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * @return The rectangle of the drawable in the view, as it is drawn.
     */
    @NonNull
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Back to scale 1. */
    public void resetZoom() {
        attacher.suppMatrix.reset();
        attacher.apply();
    }

    /**
     * The view keeps drawing through its own matrix: the drawable fits the center at scale 1, whatever the type.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ZoomRenderer renderer : new ArrayList<>(renderers)) {
            renderer.onDraw(this, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return attacher.onTouch(event);
    }

    /**
     * The view pans its zoomed image before the parent (a pager) gets the drag.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    /**
     * The matrices of a {@link ZoomView}: the base one fits the drawable to the view's center, the supplementary
     * one holds the user's zoom and pan.
     */
    public static class Attacher extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @NonNull
        public final ZoomView view;
        @NonNull
        public final Matrix baseMatrix = new Matrix();
        @NonNull
        public final Matrix suppMatrix = new Matrix();
        @NonNull
        public final Matrix drawMatrix = new Matrix();
        @NonNull
        public final GestureDetector gestureDetector;
        @NonNull
        public final ScaleGestureDetector scaleDetector;

        public Attacher(@NonNull ZoomView view) {
            this.view = view;
            gestureDetector = new GestureDetector(view.getContext(), this);
            scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        }

        @NonNull
        public Matrix getSuppMatrix() {
            return suppMatrix;
        }

        /** @return The left of the image in the view at scale 1. */
        public float getOffsetX() {
            return getBaseRect().left;
        }

        /** @return The top of the image in the view at scale 1. */
        public float getOffsetY() {
            return getBaseRect().top;
        }

        /** @return The width of the image at scale 1 less the view's width (negative when the image has side margins). */
        public float getOffsetWidth() {
            return getBaseRect().width() - view.getWidth();
        }

        /** @return The height of the image at scale 1 less the view's height. */
        public float getOffsetHeight() {
            return getBaseRect().height() - view.getHeight();
        }

        @NonNull
        public final RectF getDrawableRect() {
            Drawable drawable = view.getDrawable();
            return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                    ? new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
                    : new RectF(0, 0, view.getWidth(), view.getHeight());
        }

        @NonNull
        public final RectF getBaseRect() {
            RectF rect = getDrawableRect();
            baseMatrix.mapRect(rect);
            return rect;
        }

        @NonNull
        public final RectF getDisplayRect() {
            RectF rect = getDrawableRect();
            drawMatrix.mapRect(rect);
            return rect;
        }

        /** Fits the drawable anew, after a change of drawable or size. */
        public final void update() {
            baseMatrix.setRectToRect(getDrawableRect(), new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
            apply();
        }

        /** Keeps the image over the whole view (centered where smaller), then draws with the new matrix. */
        public final void apply() {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = getDisplayRect();
            suppMatrix.postTranslate(getBoundsDelta(rect.left, rect.right, view.getWidth()), getBoundsDelta(rect.top, rect.bottom, view.getHeight()));
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            view.setImageMatrix(drawMatrix);
            view.invalidate();
        }

        public static float getBoundsDelta(float start, float end, int size) {
            if (end - start <= size) {
                return (size - (end - start)) / 2f - start;
            }
            if (start > 0) {
                return -start;
            }
            return end < size ? size - end : 0f;
        }

        public final void zoomBy(float factor, float focusX, float focusY) {
            float scale = view.getScale();
            float target = Math.max(view.minimumScale, Math.min(view.maximumScale, scale * factor));
            suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
            apply();
        }

        public boolean onTouch(@NonNull MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return true;
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (!scaleDetector.isInProgress()) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            float target = view.getScale() < view.mediumScale ? view.mediumScale : view.minimumScale;
            zoomBy(target / view.getScale(), e.getX(), e.getY());
            return true;
        }
    }
}
