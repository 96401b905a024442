/*
 * Handles a PDF bitmap result for one tile: success stores it as the tile's drawable, both
 * outcomes clear the loading flag, then run the loader's callback.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evdarix.lib.pdfreader.utils.pdf.PdfRenderer;

public class TileBitmapListener implements PdfRenderer.LoadPdfBitmapListener {

    public final TileBitmapLoader loader;

    public TileBitmapListener(TileBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onBitmapLoadSuccess(Bitmap bitmap) {
        loader.tile.drawable = new BitmapDrawable(PdfTiledZoomRenderer.getZoomView(loader.renderer).getResources(), bitmap);
        loader.tile.loading = false;
        // Only a still-visible tile is reported to the renderer, but a hidden tile keeps the new
        // drawable anyway.
        if (loader.tile.visible) {
            loader.renderer.onTileLoaded(loader.tile);
        }
        loader.callback.run();
    }

    @Override
    public void onBitmapLoadFailure(Bitmap defaultBitmap) {
        // The default bitmap is ignored, so the tile's drawable is left unchanged.
        loader.tile.loading = false;
        loader.callback.run();
    }
}
