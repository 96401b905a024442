/*
 * Keeps, for each zoom level, a fixed grid of tiles covering the view's content, and on each draw
 * decides which tiles to load, draw or drop. onDraw lazily sets the tile size and builds the grids
 * through initialize, then reads the zoom matrix and picks the level for the current scale. It
 * works through that level and the one below: tiles intersecting the visible rect are loaded and
 * drawn, the rest and all higher levels are unloaded. Subclasses call onTileLoaded to trigger a
 * redraw, and setEnabled and destroy switch drawing off and release every tile.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;
import com.evdarix.lib.pdfreader.utils.general.IDestroyable;

import java.util.ArrayList;
import java.util.List;

/**
 * The TiledZoomRenderer is a ZoomRenderer that loads (possibly long running)
 * {@link android.graphics.drawable.Drawable}s as tiles. The loading/unloading logic
 * has to be provided by subclasses, that must implement {@link #loadTileDrawable(Tile)}
 * and {@link #unloadTileDrawable(Tile)}.
 *
 * At initialization, the ZoomRenderer will create a set of {@link Tile}s, whose number
 * depend on the view size and the zoom range. These tiles are loaded/unloaded on demand.
 */
public abstract class TiledZoomRenderer implements ZoomView.ZoomRenderer, IDestroyable {

    /**
     * Shared by all renderers; -1 means unset, and onDraw fills it before initialize builds grids
     * from it.
     */
    public static int sTileSize = -1;

    public static class Tile {
        public RectF rect; // rect in image coordinates
        public int zoomLevel;
        /**
         * Set each onDraw pass for tiles intersecting the visible rect; loaders check it before
         * announcing a finished tile.
         */
        public boolean visible = false;
        /**
         * True from loadTileDrawable until the load ends or the tile is unloaded; guards against
         * duplicate loads.
         */
        public boolean loading = false;
        @Nullable
        public Drawable drawable = null;

        @Override
        @NonNull
        public String toString() {
            return zoomLevel + "/" + rect.toString() ;
        }
    }

    @NonNull
    public final SparseArray<Tile[]> mTilesByZoomLevel = new SparseArray<>();
    @Nullable
    public ZoomView mZoomView = null;
    @Nullable
    public RectF mVisibleRect = null;
    public int mMinZoomLevel;
    public int mMaxZoomLevel;
    public boolean mEnabled;
    /**
     * View size and attacher offsets are captured once in initialize; until then they hold -1 and
     * 0.
     */
    public int mWidth = -1;
    public int mHeight = -1;
    public int mOffsetX = 0;
    public int mOffsetY = 0;
    public int mOffsetWidth = 0;
    public int mOffsetHeight = 0;

    public TiledZoomRenderer(int minZoomLevel, int maxZoomLevel, boolean enabled) {
        mMinZoomLevel = minZoomLevel;
        mMaxZoomLevel = maxZoomLevel;
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        // Only a real change acts: enabling triggers a redraw so onDraw reloads tiles, disabling
        // unloads all of them.
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (mEnabled) {
                invalidate();
            } else {
                clear();
            }
        }
    }

    @Override
    public void destroy() {
        setEnabled(false);
    }

    public void computeTileSize(ZoomView zoomView) {
        // Fixed at 768 pixels whatever the view size.
        sTileSize = 768;
    }

    public void invalidate() {
        // Does nothing before initialize.
        if (mZoomView != null) {
            mZoomView.invalidate();
        }
    }

    public void initialize(@NonNull ZoomView zoomView) {
        mZoomView = zoomView;
        mVisibleRect = new RectF();

        mWidth = zoomView.getWidth();
        mHeight = zoomView.getHeight();
        mOffsetX = Math.round(zoomView.getAttacher().getOffsetX());
        mOffsetY = Math.round(zoomView.getAttacher().getOffsetY());
        mOffsetWidth = Math.round(zoomView.getAttacher().getOffsetWidth());
        mOffsetHeight = Math.round(zoomView.getAttacher().getOffsetHeight());

        int contentWidth = mWidth + mOffsetWidth;
        int contentHeight = mHeight + mOffsetHeight;

        // Each tile at a level spans sTileSize / scale image units and renders at sTileSize
        // pixels, so doubling the scale quadruples the tile count. Example: size 768 at level 3
        // (scale 4) gives tiles 192 units wide.
        for (int level = mMinZoomLevel; level <= mMaxZoomLevel; level++) {

            List<Tile> tiles = new ArrayList<>();
            float x, y;

            float extraOffsetX = getExtraTileOffsetX();
            y = 0;
            int scale = getScaleFromZoomLevel(level);
            float step = 1f * sTileSize / scale;

            // Rows and columns continue while their start lies inside the content, so the last row
            // and column may reach past the content edge.
            while (y < contentHeight) {
                // start each row at or left of 0 so that a tile edge falls on the extra offset
                x = Math.round(extraOffsetX);
                while ((x > 0)) {
                    x -= sTileSize;
                }
                while (x < contentWidth) {
                    Tile tile = createTile();
                    tile.zoomLevel = level;
                    // Rects are shifted by the attacher offsets so they share image coordinates
                    // with the visible rect.
                    tile.rect = new RectF(
                            (x + mOffsetX) * 1f, (y + mOffsetY) * 1f,
                            (x + mOffsetX + step) * 1f, (y + mOffsetY + step) * 1f);
                    tiles.add(tile);
                    x += step;
                }
                y += step;
            }

            mTilesByZoomLevel.put(level, tiles.toArray(new Tile[tiles.size()]));
        }
    }

    public float getExtraTileOffsetX() {
        return 0f;
    }

    @NonNull
    public Tile createTile() {
        return new Tile();
    }

    public void clear() {
        // Before initialize there are no tile arrays to walk.
        if (mZoomView == null) {
            return ;
        }

        Tile[] tiles;
        for (int l = mMinZoomLevel; l <= mMaxZoomLevel; l++) {
            tiles = mTilesByZoomLevel.get(l);
            for (Tile t : tiles) {
                if (t.drawable != null || t.loading) {
                    unloadTileDrawable(t);
                }
                t.visible = false;
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(@NonNull ZoomView zoomView, @NonNull Canvas canvas) {
        // The tile size must come first because initialize builds the grids from it.
        if (sTileSize <= 0) {
            computeTileSize(zoomView);
        }

        if (mZoomView == null) {
            initialize(zoomView);
        }

        // initialize still runs while disabled, so the grids exist for a later setEnabled(true).
        if (!mEnabled) {
            return ;
        }

        Tile[] tiles;

        // The supp matrix holds the current zoom: values[0] is the x scale, values[2] and
        // values[5] the translation.
        Matrix matrix = zoomView.getAttacher().getSuppMatrix();
        float[] values = new float[9];
        matrix.getValues(values);

        float scale = values[0];
        float offsetX = values[2];
        float offsetY = values[5];

        // The 1.33 factor moves to the next level before the scale doubles: scale 1.5 rounds to 2,
        // giving level 2; scale 3 rounds to 4, giving level 3.
        int zoomLevel = getZoomLevelFromScale(Math.round(scale * 1.33f));

        if (mVisibleRect != null) {
            // Maps the canvas window back to image coordinates. With canvas width equal to mWidth
            // the left edge is -offsetX / scale and the width mWidth / scale; scale 2, offsetX
            // -500 and mWidth 1000 give 250 to 750.
            mVisibleRect.set( - offsetX * mWidth * 1f / (canvas.getWidth() * scale), - offsetY * mHeight * 1f / (canvas.getHeight() * scale),
                    - offsetX * mWidth * 1f / (canvas.getWidth() * scale) + mWidth * 1f / scale, - offsetY * mHeight * 1f / (canvas.getHeight() * scale) + mHeight * 1f / scale);
        }

        // Levels are walked upward from one below the current one, so the coarser level draws
        // first and the current level's loaded tiles cover it.
        int minLevel = Math.max(mMinZoomLevel, zoomLevel - 1);

        for (int level = minLevel; level <= mMaxZoomLevel; level++) {

            // Only levels above the current one reach this branch, and all their tiles are
            // released.
            if (level != zoomLevel && level != zoomLevel - 1) {
                tiles = mTilesByZoomLevel.get(level);
                for (Tile t : tiles) {
                    if (t.drawable != null || t.loading) {
                        unloadTileDrawable(t);
                    }
                    t.visible = false;
                }
                continue ;
            }

            tiles = mTilesByZoomLevel.get(level);
            for (Tile t : tiles) {

                if (RectF.intersects(t.rect, mVisibleRect)) {
                    // loadTileDrawable may set the drawable at once, so it is checked again below
                    // before drawing.
                    if (t.drawable == null) {
                        loadTileDrawable(t);
                    }
                    t.visible = true;

                    if (t.drawable != null) {
                        // Bounds map the image-space rect back to canvas pixels with the same
                        // scale and translation.
                        t.drawable.setBounds(
                                Math.round(t.rect.left * scale / 1f + offsetX),
                                Math.round(t.rect.top * scale / 1f + offsetY),
                                Math.round(t.rect.right * scale / 1f + offsetX),
                                Math.round(t.rect.bottom * scale / 1f + offsetY));
                        t.drawable.draw(canvas);
                    }

                } else {
                    if (t.drawable != null || t.loading) {
                        unloadTileDrawable(t);
                    }
                    t.visible = false;
                }

            }
        }
    }

    public abstract void loadTileDrawable(Tile tile);

    public abstract void unloadTileDrawable(Tile tile);

    public void onTileLoaded(Tile tile) {
        // Redraws so the next onDraw draws the new drawable.
        invalidate();
    }

    /**
     * The "1" scale level is the "zoom to fit" level. We need to know the scale factor from this
     * level for specified {@code zoomLevel}
     */
    public static int getScaleFromZoomLevel(int zoomLevel) {
        // Returns 2 to the power zoomLevel - 1: level 1 gives 1, level 3 gives 4, and levels of 1
        // or less give 1.
        int result = 1;
        while (zoomLevel-- > 1) {
            result *= 2;
        }
        return result;
    }

    public static int getZoomLevelFromScale(int scale) {
        // Counts halvings with integer division: scale 4 gives 3, scale 3 gives 2, and any scale
        // of 1 or less gives 1.
        int result = 1;
        while (scale > 1) {
            scale /= 2;
            result++;
        }
        return result;
    }

}
