// Stand-in for com.github.chrisbanes.photoview.PhotoViewAttacher of PhotoView 2 (com.github.chrisbanes:PhotoView,
// served only by JitPack, not by Maven Central): the image fits the view's center; pinch or double tap zooms
// (1x to 3x) around the fingers, a drag pans the zoomed image; a tap on the photo goes to the OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
        View.OnLayoutChangeListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The limits match the library's defaults, but the library's double tap also stops at a middle
     * scale of 1.75x and animates the change; here a double tap jumps straight between 1x and 3x.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix draw = new Matrix();
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        tapDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Fits the current image anew, unzoomed. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        fit.reset();
        zoom.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        show();
    }

    private RectF photoRect() {
        Drawable drawable = imageView.getDrawable();
        RectF rect = drawable == null ? new RectF() : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        draw.mapRect(rect);
        return rect;
    }

    private float zoomScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Draws with the zoom, the photo kept over the view (or centered on an axis where it is smaller). */
    private void show() {
        draw.set(fit);
        draw.postConcat(zoom);
        RectF rect = photoRect();
        float dx = rect.width() <= imageView.getWidth() ? imageView.getWidth() / 2f - rect.centerX()
                : Math.min(0, -rect.left) + Math.max(0, imageView.getWidth() - rect.right);
        float dy = rect.height() <= imageView.getHeight() ? imageView.getHeight() / 2f - rect.centerY()
                : Math.min(0, -rect.top) + Math.max(0, imageView.getHeight() - rect.bottom);
        zoom.postTranslate(dx, dy);
        draw.set(fit);
        draw.postConcat(zoom);
        imageView.setImageMatrix(draw);
    }

    private void zoomTo(float scale, float x, float y) {
        // The scale is clamped during the pinch here; the library lets a pinch go past the limits
        // and animates back once the fingers lift.
        float factor = Math.max(1f, Math.min(MAX_SCALE, scale)) / zoomScale();
        zoom.postScale(factor, factor, x, y);
        show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        RectF rect = photoRect();
        if (photoTapListener != null && rect.contains(e.getX(), e.getY())) {
            photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        zoomTo(zoomScale() > 1f ? 1f : MAX_SCALE, e.getX(), e.getY());
        return true;
    }

    /**
     * A drag stops where the finger leaves the screen, with no fling; the library keeps the image
     * moving on a fling.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        zoom.postTranslate(-distanceX, -distanceY);
        show();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomTo(zoomScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
