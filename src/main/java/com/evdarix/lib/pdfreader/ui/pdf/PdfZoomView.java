/*
 * Shows one PDF page, or two side by side, in a zoomable view and maps touches back to page
 * coordinates. The first measure with a positive size records the view size and calls setupPages.
 * That method sets the scale limits, builds tap zones from each page's boxes, shows a white
 * placeholder sized like the page or spread, and starts Glide bitmap loads. A single page's bitmap
 * replaces the placeholder directly, while a spread waits for both bitmaps before updateContent
 * combines them and attaches the renderers. The destroyed flag makes late load callbacks and
 * retries do nothing.
 */
package com.evdarix.lib.pdfreader.ui.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.boxes.Box;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.MarginZoomRenderer;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.ZonesZoomRenderer;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled.PdfTiledZoomRenderer;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled.TiledZoomRenderer;
import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;
import com.evdarix.lib.pdfreader.utils.drawable.DoubleBitmapDrawable;
import com.evdarix.lib.pdfreader.utils.drawable.SizedColorDrawable;
import com.evdarix.lib.pdfreader.utils.general.Device;
import com.evdarix.lib.pdfreader.utils.general.IDestroyable;

import java.util.ArrayList;
import java.util.List;

public class PdfZoomView extends ZoomView implements IDestroyable {
    @NonNull
    public static final String TAG = PdfZoomView.class.getSimpleName();

    /**
     * Result of getPointInPage: the page that was hit, and the point as fractions of that page's
     * width and height, where 0 is the left or top edge and 1 is the right or bottom edge.
     */
    public static class PagePoint {
        @Nullable
        public Page page;

        @NonNull
        public PointF point;

        public PagePoint() {
            this.page = null;
            this.point = new PointF(0f, 0f);
        }

        public PagePoint(@Nullable Page page, @NonNull PointF point) {
            this.page = page;
            // Copies the coordinates into a new PointF, so later changes to the caller's point do
            // not show up here.
            this.point = new PointF(point.x, point.y);
        }

        @Nullable
        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append("x=").append(this.point.x).append(" y=").append(this.point.y).append(" page=").append(this.page != null ? this.page.getLabel() : "null");
            return result.toString();
        }
    }

    @NonNull public final PdfReader reader;
    @Nullable public final Page firstPage;
    @Nullable public final Page secondPage;

    /**
     * Stays -1 until onMeasure first sees a positive size, and is not updated after that.
     * getPointInPage lays pages out against these values.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public boolean destroyed = false;

    /**
     * One retry budget shared by both page loads, so failures on either page use up the same three
     * retries.
     */
    public int retriesLeft = 3;

    /**
     * Kept as fields so a delayed retry can load into the same target, and so the retry can skip
     * when the target is null.
     */
    @Nullable public SimpleTarget<Bitmap> firstPageTarget;
    @Nullable public SimpleTarget<Bitmap> secondPageTarget;
    /**
     * Filled only in two-page mode; a lone first page goes straight into a BitmapDrawable instead.
     */
    @Nullable public Bitmap firstBitmap;
    @Nullable public Bitmap secondBitmap;
    /**
     * Filled by buildZones and handed to ZonesZoomRenderer; a list stays null when its page is
     * null.
     */
    @Nullable public List<ZonesZoomRenderer.Zone> firstZones;
    @Nullable public List<ZonesZoomRenderer.Zone> secondZones;

    public PdfZoomView(@NonNull Context context, @NonNull PdfReader reader, @NonNull Page firstPage) {
        this(context, reader, firstPage, null);
    }

    public PdfZoomView(@NonNull Context context, @NonNull PdfReader reader, @Nullable Page firstPage, @Nullable Page secondPage) {
        super(context);
        this.reader = reader;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }

    @Override
    public void destroy() {
        // Makes repeated calls harmless.
        if (this.destroyed) {
            return;
        }

        // Set before tearing down renderers so that pending Glide callbacks and retry runnables
        // see the flag and return early.
        this.destroyed = true;

        // Cleanup renderers
        final List<ZoomRenderer> renderers = new ArrayList<>(this.getRenderers());
        // Loops over a copy so that removeRenderer can change the renderer collection without
        // disturbing this loop.
        for (ZoomRenderer renderer : renderers) {
            if (renderer instanceof IDestroyable) {
                ((IDestroyable) renderer).destroy();
            }
            this.removeRenderer(renderer);
        }
    }

    @Nullable
    public Page getFirstPage() {
        return this.firstPage;
    }

    @Nullable
    public PagePoint getPointInPage(float x, float y) {
        // Undoes the user's zoom and pan. Only MSCALE_X is read, so the matrix is taken as a
        // uniform scale with no rotation. Example: scale 2 and transX -100 turn x=300 into
        // imgX=200.
        Matrix m = this.getAttacher().getSuppMatrix();

        float[] mValues = new float[9];
        m.getValues(mValues);

        float scale = mValues[Matrix.MSCALE_X];
        float transX = mValues[Matrix.MTRANS_X];
        float transY = mValues[Matrix.MTRANS_Y];

        float imgX = (x - transX) / scale;
        float imgY = (y - transY) / scale;

        PagePoint result = new PagePoint();

        // Repeats the spread layout of setupPages: both pages are stretched to a common height,
        // then the pair is fitted and centred in the view. A view with only a second page skips
        // this branch because firstPage is null.
        if (this.isDoublePage() && this.firstPage != null && this.secondPage != null) {
            // First bring both pages to the same height
            float firstPageWidth = this.firstPage.getWidth();
            float firstPageHeight = this.firstPage.getHeight();
            float secondPageWidth = this.secondPage.getWidth();
            float secondPageHeight = this.secondPage.getHeight();

            // Example: a first page of 600x800 and a second of 500x1000 give a first page of
            // 750x1000, so the pair is 1250x1000.
            if (firstPageHeight < secondPageHeight) {
                firstPageWidth = firstPageWidth * (secondPageHeight / firstPageHeight);
                firstPageHeight = secondPageHeight;
            }
            else if (firstPageHeight > secondPageHeight) {
                secondPageWidth = secondPageWidth * (firstPageHeight / secondPageHeight);
                secondPageHeight = firstPageHeight;
            }

            // firstPageHeight works for both pages because the heights now match. With a 1080x1920
            // view, factor = min(1080/1250, 1920/1000) = 0.864.
            float factor = Math.min(this.viewWidth / (firstPageWidth + secondPageWidth), this.viewHeight / firstPageHeight);

            float firstPageFinalWidth = firstPageWidth * factor;
            float firstPageFinalHeight = firstPageHeight * factor;

            float secondPageFinalWidth = secondPageWidth * factor;
            float secondPageFinalHeight = secondPageHeight * factor;

            // Cache some factors
            float totalWidth = firstPageFinalWidth + secondPageFinalWidth;
            // Continuing the example: the pages become 648x864 and 432x864, so startX = 0 and
            // startY = (1920-864)/2 = 528.
            float startX = (this.viewWidth - totalWidth) / 2f;
            float startY = (this.viewHeight - firstPageFinalHeight) / 2f;

            // The edges count as inside, so a touch exactly on a border still hits a page.
            if (imgX < startX || imgX > startX + totalWidth || imgY < startY || imgY > startY + firstPageFinalHeight) {
                // Out of the page !
                return null;
            }
            else if (imgX >= startX + firstPageFinalWidth) {
                // Second page
                result.page = this.secondPage;
                // Measured from the seam between the pages. In the example, imgX = 864 is 216 px
                // into the 432-wide second page, so x = 0.5.
                result.point.x = (imgX - startX - firstPageFinalWidth) / secondPageFinalWidth;
                result.point.y = (imgY - startY) / secondPageFinalHeight;
            }
            else {
                // First page
                result.page = this.firstPage;
                // A point exactly on the seam was already sent to the second page by the >= test,
                // so this branch covers x values from 0 up to just under 1.
                result.point.x = (imgX - startX) / firstPageFinalWidth;
                result.point.y = (imgY - startY) / firstPageFinalHeight;
            }

            return result;
        }

        // The 1x1 defaults keep the arithmetic defined when there are no pages. The result's page
        // is then null.
        float pageWidth = 1f;
        float pageHeight = 1f;

        if (this.firstPage != null) {
            pageWidth = this.firstPage.getWidth();
            pageHeight = this.firstPage.getHeight();
        }
        else if (this.secondPage != null) {
            pageWidth = this.secondPage.getWidth();
            pageHeight = this.secondPage.getHeight();
        }

        // Fit-centre, the same as the FIT_CENTER scale type. Example: a 600x800 page in a
        // 1080x1920 view gives factor min(1.8, 2.4) = 1.8, a 1080x1440 page and startY = 240.
        float factor = Math.min(this.viewWidth / pageWidth, this.viewHeight / pageHeight);

        float pageFinalWidth = pageWidth * factor;
        float pageFinalHeight = pageHeight * factor;

        float startX = (this.viewWidth - pageFinalWidth) / 2f;
        float startY = (this.viewHeight - pageFinalHeight) / 2f;

        if (imgX < startX || imgX > startX + pageFinalWidth || imgY < startY || imgY > startY + pageFinalHeight) {
            return null;
        }

        result.page = this.firstPage != null ? this.firstPage : this.secondPage;
        result.point.x = (imgX - startX) / pageFinalWidth;
        result.point.y = (imgY - startY) / pageFinalHeight;

        return result;
    }

    @Nullable
    public Page getSecondPage() {
        return this.secondPage;
    }

    /**
     * True when either page's index equals the reader view's current page index. A missing reader
     * view, or any Throwable thrown while checking, gives false.
     */
    public boolean isCurrentZoomView() {
        try {
            if (this.reader.getReaderView() == null) {
                return false;
            }

            int currentPageIndex = this.reader.getReaderView().getCurrentPageIndex();

            if (this.firstPage == null || this.firstPage.getIndex() != currentPageIndex) {
                if (this.secondPage == null) {
                    return false;
                }

                if (this.secondPage.getIndex() != currentPageIndex) {
                    return false;
                }
            }

            return true;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only the second page is checked, so a view holding just a second page also counts as double
     * here.
     */
    public boolean isDoublePage() {
        return this.secondPage != null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Views that belong to a reader other than the current one skip the reader view's overlay.
        if (PdfReader.getCurrentReader() != this.reader) {
            return;
        }

        if (this.isCurrentZoomView() && this.reader.getReaderView() != null) {
            this.reader.getReaderView().onDrawCurrentZoomView(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Views of a reader other than the current one measure normally and never run page setup.
        if (PdfReader.getCurrentReader() != this.reader) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int lastWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int lastHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Runs once: the check needs both sizes unset and the spec sizes positive, so a zero-size
        // first pass waits for a later measure.
        if ((this.viewWidth == -1 || this.viewHeight == -1) && lastWidth > 0 && lastHeight > 0) {
            // Setup pages
            this.viewWidth = lastWidth;
            this.viewHeight = lastHeight;
            this.setupPages();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The position argument is ignored. Tiled rendering is turned on only for the view that
     * isCurrentZoomView picks, and off for the rest.
     */
    public void onPageSelected(int position) {
        boolean enabled = this.isCurrentZoomView();
        List<ZoomRenderer> renderers = new ArrayList<>(this.getRenderers());
        for (ZoomRenderer renderer : renderers) {
            if (renderer instanceof PdfTiledZoomRenderer) {
                ((PdfTiledZoomRenderer) renderer).setEnabled(enabled);
            }
        }
    }

    /**
     * Called from the load callbacks once both spread bitmaps are stored. Each call adds a new set
     * of renderers: tiles, then the margin, then the zones when they exist.
     */
    public final void updateContent() {
        if (this.firstBitmap != null && this.secondBitmap != null) {
            this.setImageDrawable(new DoubleBitmapDrawable(this.firstBitmap, this.secondBitmap));
        }

        // Uses the same 5 or 4 screen-size split that setupPages uses for the maximum scale.
        this.addRenderer(new PdfTiledZoomRenderer(1, Device.isSmallScreen(this.getContext()) ? 5 : 4, this.isCurrentZoomView()));
        this.addRenderer(new MarginZoomRenderer(Color.BLACK));
        if (this.firstZones != null) {
            this.addRenderer(new ZonesZoomRenderer(this.firstZones, this.secondZones));
        }
        this.invalidate();
    }

    /**
     * Builds one Zone per box, with the box's hash code as its identifier. Each call replaces the
     * lists rather than adding to them.
     */
    public final void buildZones() {
        if (this.secondPage != null) {
            this.secondZones = new ArrayList<>();
            for (Box box : this.secondPage.getBoxes().getBoxes()) {
                this.secondZones.add(new ZonesZoomRenderer.Zone(this.getContext().getResources(), box.hashCode(), box.getRect(), box.getThumbnailFullFilePath(), box.getIconExternalImageFullPath(), box.getIconResId(), box.getIconRect()));
            }
        }

        if (this.firstPage != null) {
            this.firstZones = new ArrayList<>();
            for (Box box : this.firstPage.getBoxes().getBoxes()) {
                this.firstZones.add(new ZonesZoomRenderer.Zone(this.getContext().getResources(), box.hashCode(), box.getRect(), box.getThumbnailFullFilePath(), box.getIconExternalImageFullPath(), box.getIconResId(), box.getIconRect()));
            }
        }
    }

    public final void setupPages() {
        // Scale limits and background are applied even when there are no pages.
        this.setMinimumScale(1);
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.setBackgroundColor(Color.BLACK);

        // Build zones
        this.buildZones();

        if (Device.isSmallScreen(this.getContext())) {
            this.setMaximumScale(TiledZoomRenderer.getScaleFromZoomLevel(5));
            // The medium scale is half of the maximum's excess over 1; for example, a maximum of 5
            // gives 2.
            this.setMediumScale((TiledZoomRenderer.getScaleFromZoomLevel(5) - 1) * 0.5f);
        }
        else {
            this.setMaximumScale(TiledZoomRenderer.getScaleFromZoomLevel(4));
            this.setMediumScale((TiledZoomRenderer.getScaleFromZoomLevel(4) - 1) * 0.5f);
        }

        // With no pages there is no placeholder and nothing to load.
        if (this.firstPage == null && this.secondPage == null) {
            return;
        }

        // A white placeholder the size of the height-matched spread (1250x1000 in the earlier
        // example) gives the view its layout size until the real bitmaps arrive.
        if (this.firstPage != null && this.secondPage != null) {
            float firstImageWidth = firstPage.getWidth();
            float firstImageHeight = firstPage.getHeight();
            float secondImageWidth = secondPage.getWidth();
            float secondImageHeight = secondPage.getHeight();

            if (firstImageHeight < secondImageHeight) {
                firstImageWidth = firstImageWidth * (secondImageHeight / firstImageHeight);
                firstImageHeight = secondImageHeight;
            }
            else if (firstImageHeight > secondImageHeight) {
                secondImageWidth = secondImageWidth * (firstImageHeight / secondImageHeight);
            }

            this.setImageDrawable(new SizedColorDrawable(Color.WHITE, Math.round(firstImageWidth + secondImageWidth), Math.round(firstImageHeight)));
        }
        else if (this.firstPage == null) {
            this.setImageDrawable(new SizedColorDrawable(Color.WHITE, Math.round(this.secondPage.getWidth()), Math.round(this.secondPage.getHeight())));
        }
        else {
            this.setImageDrawable(new SizedColorDrawable(Color.WHITE, Math.round(this.firstPage.getWidth()), Math.round(this.firstPage.getHeight())));
        }

        if (this.firstPage != null) {
            this.firstPageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (PdfZoomView.this.destroyed) {
                        return;
                    }

                    // In spread mode each callback stores its bitmap, and whichever one finishes
                    // second triggers updateContent.
                    if (PdfZoomView.this.secondPage != null) {
                        PdfZoomView.this.firstBitmap = resource;
                        if (PdfZoomView.this.secondBitmap != null) {
                            // Update content
                            PdfZoomView.this.updateContent();
                        }
                    }
                    else {
                        // In single-page mode the bitmap replaces the placeholder right away, and
                        // the same renderer set as updateContent is attached here.
                        PdfZoomView.this.setImageDrawable(new BitmapDrawable(PdfZoomView.this.getResources(), resource));

                        PdfZoomView.this.addRenderer(new PdfTiledZoomRenderer(1, Device.isSmallScreen(PdfZoomView.this.getContext()) ? 5 : 4, PdfZoomView.this.isCurrentZoomView()));
                        PdfZoomView.this.addRenderer(new MarginZoomRenderer(Color.BLACK));
                        if (PdfZoomView.this.firstZones != null) {
                            PdfZoomView.this.addRenderer(new ZonesZoomRenderer(PdfZoomView.this.firstZones, PdfZoomView.this.secondZones));
                        }
                        PdfZoomView.this.invalidate();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (PdfZoomView.this.destroyed) {
                        return;
                    }

                    Log.e(TAG, "Failed to load bitmap at page " + PdfZoomView.this.firstPage.getLdUri().getPath());

                    // Uses a post-decrement, so a budget of 3 allows retries at 3, 2 and 1 and
                    // stops at the fourth failure.
                    if (PdfZoomView.this.retriesLeft-- > 0) {
                        Log.i(TAG, "Try again...");
                        // Asks the reader to free memory before the next attempt.
                        PdfZoomView.this.reader.freeMemoryIfPossible();

                        // Retries on the main thread after 1000 ms. The runnable checks the
                        // destroyed flag again because the view may be torn down during the wait.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PdfZoomView.this.destroyed || PdfZoomView.this.firstPageTarget == null) {
                                    return;
                                }

                                try {
                                    // Loads into the same target, so a success still reaches
                                    // onResourceReady above. Exceptions are dropped, which ends
                                    // the retries for this page.
                                    Glide.with(PdfZoomView.this.getContext()).asBitmap().load(PdfZoomView.this.firstPage.getLdUri()).into(firstPageTarget);
                                }
                                catch (Exception e) {
                                    // Nothing
                                }
                            }
                        }, 1000);
                    }
                }
            };
            // The first attempt. Later attempts come only from onLoadFailed.
            Glide.with(this.getContext()).asBitmap().load(this.firstPage.getLdUri()).into(this.firstPageTarget);
        }

        if (this.secondPage != null) {
            this.secondPageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (PdfZoomView.this.destroyed) {
                        return;
                    }

                    // Stores the bitmap and waits until the first page's bitmap is also present.
                    PdfZoomView.this.secondBitmap = resource;
                    if (PdfZoomView.this.firstBitmap != null) {
                        // Update content
                        PdfZoomView.this.updateContent();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (PdfZoomView.this.destroyed) {
                        return;
                    }

                    Log.e(TAG, "Failed to load bitmap at page " + PdfZoomView.this.secondPage.getLdUri().getPath());

                    // Checks first and decrements after; this allows the same number of retries as
                    // the post-decrement in the first page's path.
                    if (PdfZoomView.this.retriesLeft > 0) {
                        Log.i(TAG, "Try again...");
                        PdfZoomView.this.retriesLeft--;

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PdfZoomView.this.destroyed || PdfZoomView.this.secondPageTarget == null) {
                                    return;
                                }

                                try {
                                    Glide.with(PdfZoomView.this.getContext()).asBitmap().load(PdfZoomView.this.secondPage.getLdUri()).into(secondPageTarget);
                                }
                                catch (Exception e) {
                                    // Nothing
                                }
                            }
                        }, 1000);
                    }
                }
            };
            // Starts the second page's load right after the first page's, so the two run side by
            // side and can finish in either order.
            Glide.with(this.getContext()).asBitmap().load(this.secondPage.getLdUri()).into(this.secondPageTarget);
        }
    }
}
