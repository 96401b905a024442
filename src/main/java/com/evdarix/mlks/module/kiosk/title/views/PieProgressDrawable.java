/*
 * Drawable that paints a translucent black disc with a filled wedge over it whose sweep follows
 * the drawable's level. The level is read as a percentage: onLevelChange turns it into degrees,
 * onBoundsChange computes the wedge's rectangle, and draw rotates the canvas so the wedge starts
 * at the top and grows clockwise.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PieProgressDrawable extends Drawable {
    public Paint backgroundPaint;
    public Paint progressPaint;

    public float sweepAngle;

    public RectF arcBounds;

    public PieProgressDrawable() {
        //background paint
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Alpha 140 of 255 keeps the disc partly see-through.
        backgroundPaint.setAlpha(140);

        //progress paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.RED);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.rotate(-90, getBounds().centerX(), getBounds().centerY());
        canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), getBounds().width() / 2, backgroundPaint);
        // After the -90 rotation, angle 0 points up; useCenter true draws a pie slice rather than
        // an open arc.
        canvas.drawArc(arcBounds, 0, sweepAngle, true, progressPaint);
    }

    @Override
    public int getOpacity() {
        return progressPaint.getAlpha();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The wedge is inset 20 pixels on each side from the disc's bounds.
        arcBounds = new RectF(bounds.left + .0f + 20, bounds.top + .0f + 20, bounds.right - .0f - 20, bounds.bottom - 0f - 20);

        // A default fill paint has stroke width 0, so (0 / 2 + 0.5) truncates to 0 and adds no
        // further inset unless a stroke is set.
        final int inset = (int) ((progressPaint.getStrokeWidth() / 2f) + 0.5f);

        arcBounds.inset(inset, inset);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Example: level 25 gives 25 * 360 / 100f = 90 degrees, a quarter pie; level 100 gives a
        // full circle.
        float newSweepAngle = (level * 360 / 100f + 0f);

        // Returning whether the angle changed tells Drawable whether a redraw is needed.
        boolean changed = (newSweepAngle != sweepAngle);
        sweepAngle = newSweepAngle;

        return changed;
    }

    @Override
    public void setAlpha(int i) {
        progressPaint.setAlpha(i);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
    }
}
