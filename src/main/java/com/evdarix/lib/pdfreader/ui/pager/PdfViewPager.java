package com.evdarix.lib.pdfreader.ui.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.material.Material;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.pdf.PdfZoomView;

/**
 * Pages through the document, a {@link PdfZoomView} per item: one page per item, or in landscape the cover alone
 * then spreads of two pages (1-2, 3-4, …). A right-to-left document runs from its last item.
 */
@SuppressLint("ViewConstructor")
public class PdfViewPager extends ViewPager {

    @NonNull
    public final PdfReader reader;
    public final boolean landscape;
    public final int pageCount;
    public final boolean rtl;
    @NonNull
    public final SparseArray<PdfZoomView> zoomViews = new SparseArray<>();

    public PdfViewPager(@NonNull Context context, @NonNull PdfReader reader, boolean landscape, int currentPageIndex) {
        super(context);
        this.reader = reader;
        this.landscape = landscape;
        Material material = reader.getMaterial();
        pageCount = material != null ? material.getPages().length : 0;
        rtl = material != null && material.isRTL();

        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PdfZoomView zoomView = new PdfZoomView(getContext(), PdfViewPager.this.reader, getPage(position, 0), getPage(position, 1));
                zoomViews.put(position, zoomView);
                container.addView(zoomView);
                return zoomView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                PdfZoomView zoomView = (PdfZoomView) object;
                zoomViews.remove(position);
                container.removeView(zoomView);
                zoomView.destroy();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        setCurrentItem(getItemForPageIndex(currentPageIndex), false);

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StatsListener statsListener = PdfViewPager.this.reader.getStatsListener();
                if (statsListener != null) {
                    statsListener.onMoveToPageNumber(PdfViewPager.this.reader, getPageIndexForItem(position) + 1);
                }
            }
        });
    }

    public final int getItemCount() {
        return landscape ? pageCount / 2 + 1 : pageCount;
    }

    /**
     * @return The item's index as the document reads (the first item of a right-to-left document is its last).
     */
    public final int getReadingItem(int position) {
        return rtl ? getItemCount() - 1 - position : position;
    }

    /**
     * @param position An item.
     * @param n 0 for the item's left page, 1 for its right page.
     * @return The page, or {@code null} if the item has no such page.
     */
    @Nullable
    public final Page getPage(int position, int n) {
        int item = getReadingItem(position);
        int first = landscape ? Math.max(0, item * 2 - 1) : item;
        boolean single = !landscape || item == 0 || first + 1 >= pageCount;
        if (single) {
            return n == 0 ? reader.getMaterial().getPage(first) : null;
        }
        // a right-to-left spread shows its later page on the left
        return reader.getMaterial().getPage(first + (rtl ? 1 - n : n));
    }

    /**
     * @return The index of the item's first page in reading order.
     */
    public int getPageIndexForItem(int position) {
        int item = getReadingItem(position);
        return landscape ? Math.max(0, item * 2 - 1) : item;
    }

    public final int getItemForPageIndex(int pageIndex) {
        int item = landscape ? (pageIndex + 1) / 2 : pageIndex;
        return getReadingItem(Math.max(0, Math.min(getItemCount() - 1, item)));
    }

    @Nullable
    public PdfZoomView getCurrentZoomView() {
        return zoomViews.get(getCurrentItem());
    }

    /**
     * Shows the item of a page.
     *
     * @param fromOtherSource Whether the request comes from elsewhere than the pager (link, railway, articles): the
     *                        pager then jumps instead of scrolling.
     */
    public void setCurrentPageIndex(int pageIndex, boolean fromOtherSource) {
        setCurrentItem(getItemForPageIndex(pageIndex), !fromOtherSource);
    }

    /**
     * Tells the zoom views that the reader's page changed, so that only the current one renders its PDF tiles.
     */
    public void onPageSelected(@NonNull Page page) {
        for (int i = 0; i < zoomViews.size(); i++) {
            zoomViews.valueAt(i).onPageSelected(zoomViews.keyAt(i));
        }
    }

    public void unzoomViewsNotVisibleInPager() {
        for (int i = 0; i < zoomViews.size(); i++) {
            if (zoomViews.keyAt(i) != getCurrentItem()) {
                zoomViews.valueAt(i).resetZoom();
            }
        }
    }

    public void destroy() {
        for (int i = 0; i < zoomViews.size(); i++) {
            zoomViews.valueAt(i).destroy();
        }
        zoomViews.clear();
    }
}
