/*
 * Stands in for real tile loading by filling each requested tile, after a random delay under one
 * second, with a half-transparent randomly colored drawable, so the tiling and redraw path can be
 * tried without a PDF.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.Random;

public class DebugTiledZoomRenderer extends TiledZoomRenderer {

    public DebugTiledZoomRenderer(int minZoomLevel, int maxZoomLevel, boolean enabled) {
        super(minZoomLevel, maxZoomLevel, enabled);
    }

    @Override
    public void loadTileDrawable(@NonNull Tile tile) {
        if (tile.loading) {
            return ;
        }

        // Set before posting so later onDraw passes skip this tile until the delayed fill has run.
        tile.loading = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int color = Color.argb(128, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                tile.drawable = new ColorDrawable(color);
                tile.loading = false;
                // Only a tile still marked visible triggers a redraw.
                if (tile.visible) {
                    onTileLoaded(tile);
                }
            }
        }, (int) (Math.random() * 1000.0));
    }

    @Override
    public void unloadTileDrawable(@NonNull Tile tile) {
        tile.drawable = null;
        tile.loading = false;
    }

}
