/*
 * Draws two bitmaps side by side at one shared height, the height of the taller bitmap. Each
 * bitmap's width is scaled to keep its aspect ratio. Those scaled widths give the intrinsic size
 * and decide where draw splits the bounds, so both halves keep their proportions at any bounds
 * size.
 */
package com.evdarix.lib.pdfreader.utils.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Two bitmaps side by side (a double page), the lower one scaled up to the height of the other.
 */
public class DoubleBitmapDrawable extends Drawable {

    @NonNull
    public final Bitmap first;
    @NonNull
    public final Bitmap second;
    @NonNull
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final int height;
    public final int firstWidth;
    public final int secondWidth;

    public DoubleBitmapDrawable(@NonNull Bitmap first, @NonNull Bitmap second) {
        this.first = first;
        this.second = second;
        height = Math.max(first.getHeight(), second.getHeight());
        // For example, with first 600×800 and second 500×400: height is 800, firstWidth is 600 and
        // secondWidth is 1000. The 1f keeps the division in floating point.
        firstWidth = Math.round(1f * first.getWidth() * height / first.getHeight());
        secondWidth = Math.round(1f * second.getWidth() * height / second.getHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // With those widths and bounds 800 px wide starting at x 0, the split falls at 800 × 600 /
        // 1600 = 300.
        float split = bounds.left + 1f * bounds.width() * firstWidth / (firstWidth + secondWidth);
        canvas.drawBitmap(first, null, new RectF(bounds.left, bounds.top, split, bounds.bottom), paint);
        canvas.drawBitmap(second, null, new RectF(split, bounds.top, bounds.right, bounds.bottom), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return firstWidth + secondWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported opaque because the two halves together cover the whole bounds.
        return PixelFormat.OPAQUE;
    }
}
