package com.evdarix.lib.pdfreader.utils.pdf;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.evdarix.lib.pdfreader.model.material.Page;

/**
 * Draws parts of a document's pages into bitmaps.
 */
public interface PdfRenderer {

    /**
     * Draws a part of a page into a bitmap, then tells the listener on the main thread.
     *
     * @param page The page.
     * @param width The width at which the whole page is drawn.
     * @param height The height at which the whole page is drawn.
     * @param x The left of the part, in the page drawn at that size.
     * @param y The top of the part, in the page drawn at that size.
     * @param bitmap The bitmap to draw into, the size of the part.
     */
    void loadPdfBitmap(@NonNull Page page, int width, int height, int x, int y, @NonNull Bitmap bitmap,
                       @NonNull LoadPdfBitmapListener listener);

    interface LoadPdfBitmapListener {

        void onBitmapLoadSuccess(Bitmap bitmap);

        /**
         * @param defaultBitmap The bitmap that was to be drawn, as it stands.
         */
        void onBitmapLoadFailure(Bitmap defaultBitmap);
    }
}
