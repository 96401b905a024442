package com.evdarix.lib.pdfreader.utils.io;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps of one size and config, handed out and taken back for reuse.
 */
public class FixedSizeBitmapPool {

    public final int width;
    public final int height;
    @NonNull
    public final Bitmap.Config config;
    @NonNull
    public final List<Bitmap> free = new ArrayList<>();

    public FixedSizeBitmapPool(int width, int height, @NonNull Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    /**
     * @return A free bitmap of the pool, or a new one.
     * @throws OutOfMemoryError When no new bitmap can be allocated.
     */
    @NonNull
    public synchronized Bitmap getBitmap() {
        while (!free.isEmpty()) {
            Bitmap bitmap = free.remove(free.size() - 1);
            if (!bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return Bitmap.createBitmap(width, height, config);
    }

    /** Takes a bitmap back, once it is no longer drawn. */
    public synchronized void prepareForReuse(@NonNull Bitmap bitmap) {
        if (!bitmap.isRecycled() && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            free.add(bitmap);
        }
    }

    /** Recycles the free bitmaps. */
    public synchronized void clear() {
        for (Bitmap bitmap : free) {
            bitmap.recycle();
        }
        free.clear();
    }
}
