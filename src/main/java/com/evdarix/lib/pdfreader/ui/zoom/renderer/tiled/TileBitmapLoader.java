/*
 * Worker-thread step of a tile load: takes a tile-sized bitmap from the shared pool and asks
 * EncryptedPdfRenderer to draw the given page region into it, passing a TileBitmapListener for the
 * result. The page, size and offset arrive fixed from doLoadTileDrawable, and the callback is
 * carried along for the listener.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

import android.graphics.Bitmap;

import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.utils.pdf.EncryptedPdfRenderer;

public class TileBitmapLoader implements Runnable {

    public final PdfTiledZoomRenderer renderer;
    public final PdfTiledZoomRenderer.PdfTile tile;
    public final Runnable callback;
    public final Page page;
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public TileBitmapLoader(PdfTiledZoomRenderer renderer, PdfTiledZoomRenderer.PdfTile tile, Runnable callback, Page page,
                     int width, int height, int x, int y) {
        this.renderer = renderer;
        this.tile = tile;
        this.callback = callback;
        this.page = page;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            bitmap = PdfTiledZoomRenderer.getBitmapPool().getBitmap();
        } catch (OutOfMemoryError ex) {
            PdfTiledZoomRenderer.getBitmapPool().clear();
            System.gc();
            EncryptedPdfRenderer.getInstance(PdfTiledZoomRenderer.getZoomView(renderer).getContext()).getWorker().getHandler()
                    .postDelayed(new RetryTileLoad(this), 1000);
            return;
        }

        // width and height give the whole page at the tile's scale and x, y the tile's offset
        // within it, so only that window is drawn into the bitmap.
        if (page != null) {
            EncryptedPdfRenderer.getInstance(PdfTiledZoomRenderer.getZoomView(renderer).getContext()).loadPdfBitmap(
                    page, width, height,
                    x, y, bitmap, new TileBitmapListener(this));
        }
    }
}
