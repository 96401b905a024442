/*
 * Renders PDF page regions into pooled bitmaps as zoom tiles for a PdfZoomView, including a
 * two-page spread laid out side by side. loadTileDrawable marks a tile as loading and wraps its
 * load in a SerialQueue block. When that block runs, doLoadTileDrawable works out which page the
 * tile covers and the pixel size and offset of that page at the tile's zoom scale, then posts a
 * TileBitmapLoader to the PDF renderer's worker handler. Unloading cancels a pending block and
 * hands the bitmap back to the shared static pool on that same worker handler. initialize must run
 * before any load, since the geometry methods read zoomView.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.ui.pdf.PdfZoomView;
import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;
import com.evdarix.lib.pdfreader.utils.general.SerialQueue;
import com.evdarix.lib.pdfreader.utils.io.FixedSizeBitmapPool;
import com.evdarix.lib.pdfreader.utils.pdf.EncryptedPdfRenderer;

public class PdfTiledZoomRenderer extends TiledZoomRenderer {

    /**
     * Shared by every instance and created lazily with sTileSize square bitmaps, so it must not be
     * created before computeTileSize has set the size.
     */
    @Nullable
    public static FixedSizeBitmapPool bitmapPool = null;

    /**
     * Shared by all instances; each tile load is enqueued on it as one AsyncBlock.
     */
    @Nullable
    public static SerialQueue queue = null;

    @Nullable
    public PdfZoomView zoomView = null;

    public static class PdfTile extends Tile {
        /**
         * Non-null while a load is queued or running; the block's cancel and finish clear it, so
         * unloadTileDrawable can tell whether there is work to cancel.
         */
        public SerialQueue.AsyncBlock asyncBlock = null;
    }

    public PdfTiledZoomRenderer(int minZoomLevel, int maxZoomLevel, boolean enabled) {
        super(minZoomLevel, maxZoomLevel, enabled);
    }

    public static PdfZoomView getZoomView(PdfTiledZoomRenderer renderer) {
        return renderer.zoomView;
    }

    public static void clearBitmapPool() {
        if (bitmapPool != null) {
            bitmapPool.clear();
            // Dropping the reference makes the next getBitmapPool call build a fresh pool sized
            // from the current sTileSize.
            bitmapPool = null;
        }
    }

    @NonNull
    public static FixedSizeBitmapPool getBitmapPool() {
        if (bitmapPool == null) {
            bitmapPool = new FixedSizeBitmapPool(sTileSize, sTileSize, Bitmap.Config.RGB_565);
        }
        return bitmapPool;
    }

    @NonNull
    public static SerialQueue getQueue() {
        if (queue == null) {
            queue = new SerialQueue();
        }
        return queue;
    }

    @Override
    @NonNull
    public Tile createTile() {
        // Every tile is a PdfTile so the load and unload paths can cast to it for the asyncBlock
        // field.
        return new PdfTile();
    }

    public void doLoadTileDrawable(final PdfTile tile, final Runnable callback) {
        if (zoomView == null) {
            return ;
        }

        Page page = getPageForTile(tile);

        float tileScale = getScaleFromZoomLevel(tile.zoomLevel);

        int width, height, x, y;
        // In double-page mode the shorter page is scaled up to the taller one's height and the
        // pair is then fitted into the view; width1 and width2 end up as the fitted widths.
        // Example: two 600x800 pages in a 1000x1000 view give scale min(1000/1200, 1000/800) =
        // 0.833, so each page is 500 wide.
        if (zoomView.isDoublePage()) {
            float width1, height1;
            float width2, height2;
            width1 = zoomView.getFirstPage().getWidth();
            height1 = zoomView.getFirstPage().getHeight();
            width2 = zoomView.getSecondPage().getWidth();
            height2 = zoomView.getSecondPage().getHeight();
            if (height1 < height2) {
                float scale = height2 / height1;
                width1 *= scale;
                height1 *= scale;
            } else if (height1 > height2) {
                float scale = height1 / height2;
                width2 *= scale;
            }
            float scale = Math.min(mWidth / (width1 + width2), mHeight / height1);
            width1 *= scale;
            width2 *= scale;

            // width and height are the whole page in pixels at tileScale, and x, y the tile's
            // top-left relative to that page; the second page subtracts width1 since it starts
            // there. Example: tileScale 2, mOffsetX 0 and a second-page tile at left 768 with
            // width1 500 give x = round(268 * 2) = 536.
            if (page == zoomView.getFirstPage()) {
                width = Math.round((mWidth - width2 + mOffsetWidth) * tileScale);
                height = Math.round((mHeight + mOffsetHeight) * tileScale);
                x = Math.round((tile.rect.left - mOffsetX) * tileScale);
                y = Math.round((tile.rect.top - mOffsetY) * tileScale);
            } else {
                width = Math.round((mWidth - width1 + mOffsetWidth) * tileScale);
                height = Math.round((mHeight + mOffsetHeight) * tileScale);
                x = Math.round((tile.rect.left - mOffsetX - width1) * tileScale);
                y = Math.round((tile.rect.top - mOffsetY) * tileScale);
            }
        } else {
            width = Math.round((mWidth + mOffsetWidth) * tileScale);
            height = Math.round((mHeight + mOffsetHeight) * tileScale);
            x = Math.round((tile.rect.left - mOffsetX) * tileScale);
            y = Math.round((tile.rect.top - mOffsetY) * tileScale);
        }

        // Rendering runs on the PDF renderer's worker thread; the callback travels with the loader
        // so the queued block can be finished once the bitmap is done.
        EncryptedPdfRenderer.getInstance(zoomView.getContext()).getWorker().getHandler().post(
                new TileBitmapLoader(this, tile, callback, page, width, height, x, y));
    }

    public void enqueueLoadTileDrawable(@NonNull final PdfTile tile) {
        // cancel and finish both clear tile.asyncBlock before delegating, so the field is null
        // once the block is no longer pending.
        tile.asyncBlock = new SerialQueue.AsyncBlock() {
            @Override
            public void cancel() {
                tile.asyncBlock = null;
                super.cancel();
            }

            @Override
            public void finish() {
                tile.asyncBlock = null;
                super.finish();
            }

            @Override
            public void runAsync() {
                // finish is deferred to the callback instead of following this call, because the
                // render is posted to another thread and completes later.
                doLoadTileDrawable(tile, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        getQueue().enqueue(tile.asyncBlock);
    }

    @Override
    public float getExtraTileOffsetX() {
        // Returns the fitted width of the first page, using the same layout math as
        // doLoadTileDrawable, so the grid built in initialize has a column edge exactly at the
        // border between the two pages.
        if (zoomView != null && zoomView.isDoublePage()) {
            float width1, height1;
            float width2, height2;
            width1 = zoomView.getFirstPage().getWidth();
            height1 = zoomView.getFirstPage().getHeight();
            width2 = zoomView.getSecondPage().getWidth();
            height2 = zoomView.getSecondPage().getHeight();
            if (height1 < height2) {
                float scale = height2 / height1;
                width1 *= scale;
                height1 *= scale;
            } else if (height1 > height2) {
                float scale = height1 / height2;
                width2 *= scale;
            }
            float scale = Math.min(mWidth / (width1 + width2), mHeight / height1);
            width1 *= scale;
            return width1;
        } else {
            return super.getExtraTileOffsetX();
        }
    }

    @Nullable
    public Page getPageForTile(Tile tile) {
        if (null == zoomView) {
            return null;
        }

        Page page = zoomView.getFirstPage();
        if (zoomView.isDoublePage()) {
            float width1, height1;
            float width2, height2;
            width1 = zoomView.getFirstPage().getWidth();
            height1 = zoomView.getFirstPage().getHeight();
            width2 = zoomView.getSecondPage().getWidth();
            height2 = zoomView.getSecondPage().getHeight();
            if (height1 < height2) {
                float scale = height2 / height1;
                width1 *= scale;
                height1 *= scale;
            } else if (height1 > height2) {
                float scale = height1 / height2;
                width2 *= scale;
            }
            float scale = Math.min(mWidth / (width1 + width2), mHeight / height1);
            width1 *= scale;

            // A tile belongs to the second page when its horizontal center lies right of the first
            // page's fitted width plus mOffsetX; with the grid aligned by getExtraTileOffsetX,
            // tiles do not straddle the border.
            if ((tile.rect.left + tile.rect.right) * 0.5f > width1 + mOffsetX) {
                page = zoomView.getSecondPage();
            }
        }

        return page;
    }

    @Override
    public void initialize(@NonNull ZoomView zoomView) {
        if (zoomView instanceof PdfZoomView) {
            // Assigned before super.initialize because that call builds the grid through
            // getExtraTileOffsetX, which reads zoomView.
            this.zoomView = (PdfZoomView) zoomView;
        } else {
            throw new IllegalStateException("PdfTiledZoomRenderer should only be used with PdfZoomView.");
        }
        super.initialize(zoomView);
    }

    @Override
    public void loadTileDrawable(@NonNull Tile tile) {
        if (tile.loading) {
            return ;
        }

        tile.loading = true;
        // The flag set above keeps repeated onDraw passes from queuing the same tile twice until
        // unloadTileDrawable resets it.
        enqueueLoadTileDrawable((PdfTile) tile);
    }

    @Override
    public void unloadTileDrawable(@NonNull Tile tile) {
        if (((PdfTile) tile).asyncBlock != null) {
            ((PdfTile) tile).asyncBlock.cancel();
        }
        if (tile.drawable != null) {
            // The drawable is read as a BitmapDrawable so its bitmap can go back to the pool.
            final Bitmap bitmap = ((BitmapDrawable) tile.drawable).getBitmap();
            tile.drawable = null;

            if (zoomView != null) {
                // The bitmap is returned on the worker thread, the same thread on which
                // TileBitmapLoader takes bitmaps from the pool; with no view attached it is not
                // returned.
                EncryptedPdfRenderer.getInstance(zoomView.getContext()).getWorker().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getBitmapPool().prepareForReuse(bitmap);
                    }
                });
            }
        }
        tile.loading = false;
    }

}
