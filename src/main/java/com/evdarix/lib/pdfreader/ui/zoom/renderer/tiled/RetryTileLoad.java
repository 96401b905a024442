/*
 * Restarts a tile load by recomputing its geometry through doLoadTileDrawable after a failed
 * bitmap allocation.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

public class RetryTileLoad implements Runnable {

    public final TileBitmapLoader loader;

    public RetryTileLoad(TileBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.renderer.doLoadTileDrawable(loader.tile, loader.callback);
    }

}
