/*
 * Shows a horizontal strip of page thumbnails for the reader's material. The first page, or the
 * last page for right-to-left material, sits in its own pinned view beside a RecyclerView that
 * holds the other pages. The outer onMeasure builds the children once a size is known and
 * positions the pinned view and the list. Each thumbnail then sizes itself from the strip's
 * measured height and the page's aspect ratio. Pages after the first are treated as two-page
 * spreads, an odd index followed by the next even index, so padding, selection borders and scroll
 * targets all handle those pairs together.
 */
package com.evdarix.lib.pdfreader.ui.railway;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.material.Material;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.utils.drawable.SizedColorDrawable;
import com.evdarix.lib.pdfreader.utils.general.Device;
import com.evdarix.lib.pdfreader.utils.general.WeakHashSet;

/**
 * Outer container whose measuredWidth, measuredHeight and spacing are read directly by every
 * ThumbnailItemView, so a thumbnail can only lay out after this view has been measured once.
 */
public class RailwayThumbnailListView extends FrameLayout {

    /**
     * One thumbnail cell: a border view drawn under a padded image, with a label below; the
     * image's padding is what exposes the border as a frame.
     */
    public class ThumbnailItemView extends FrameLayout implements View.OnClickListener {

        @NonNull
        public final View selectionBorder;

        @NonNull
        public final ImageView thumbnailImage;

        @NonNull
        public final TextView labelView;

        @Nullable
        public Page page;

        /**
         * Gap in pixels above the image, for example 16 at density 2.
         */
        public final int topMargin = Math.round(8f * Device.getMetrics().density);
        /**
         * Vertical band reserved for the label; updateLayout subtracts it from the strip height
         * and gives the label this minus topMargin.
         */
        public final int labelHeight = Math.round(24f * Device.getMetrics().density);

        /**
         * Last measured size, starting at -1 so the first onMeasure always runs updateLayout.
         */
        public int lastWidth = -1;
        public int lastHeight = -1;

        /**
         * Kept so a delayed retry can reload into the same target that ignores stale pages.
         */
        @Nullable
        public SimpleTarget<Bitmap> bitmapTarget;

        /**
         * Remaining reload attempts for the current page; the post-decrement check allows three
         * retries (3, 2, 1 pass, 0 stops).
         */
        public int retriesLeft = 3;

        /**
         * CTOR
         */
        public ThumbnailItemView(@NonNull Context context) {
            super(context);
            // The transparent background lets the strip behind show through the margins that
            // updateLayout adds around the image.
            setBackgroundColor(Color.TRANSPARENT);
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // Selection border
            selectionBorder = new View(getContext());
            selectionBorder.setBackgroundColor(0xffdddddd);
            selectionBorder.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // Added before the image so it is drawn underneath and shows only where the image's
            // padding leaves it uncovered.
            addView(selectionBorder);

            // Thumbnail image
            thumbnailImage = new ImageView(getContext());
            // Stretches the bitmap or placeholder to exactly fill the area inside the padding that
            // updateLayout sets.
            thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
            thumbnailImage.setBackgroundColor(Color.TRANSPARENT);
            addView(thumbnailImage);

            // Label
            labelView = new TextView(getContext());
            labelView.setTextColor(0xff000000);
            labelView.setTypeface(Typeface.SANS_SERIF);
            labelView.setTextSize(10f);
            labelView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            addView(labelView);

            // Self-clickable
            setOnClickListener(this);
        }

        /**
         * Click
         */
        @Override
        public void onClick(View v) {
            // Delegates navigation to the activity, which later calls back into onPageSelected to
            // move the highlight.
            if (reader != null && reader.getActivity() != null) {
                reader.getActivity().selectPage(page, true);
            }
        }

        /**
         * Layout requested
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Check for viewer closed
            if (reader != null && !reader.isClosed()) {

                // Get wanted view size
                int wantedWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Layout is recomputed only when the measured size changes, which avoids
                // recomputing on every measure pass; nothing is recomputed once the reader is
                // closed.
                int wantedHeight = MeasureSpec.getSize(heightMeasureSpec);

                // Check for size changed
                if (wantedWidth != lastWidth || wantedHeight != lastHeight) {

                    // Store dimensions
                    lastWidth = wantedWidth;
                    lastHeight = wantedHeight;

                    // Do layout
                    updateLayout();
                }

                // Continue
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * Update page
         */
        public void setPage(@Nullable Page page) {

            // Compare pages
            if (page == this.page) {
                // A RecyclerView rebind with the same page keeps the loaded bitmap instead of
                // reloading it.
                return;
            }

            // New page
            retriesLeft = 3;
            // A new page gets a fresh retry budget; a null page is stored but triggers no load or
            // layout.
            this.page = page;

            // Apply
            if (page != null) {

                // Create bitmap load target
                bitmapTarget = new SimpleTarget<Bitmap>() {
                    // The callbacks capture the page this load was started for and compare it with
                    // the view's current page, so a recycled view drops results meant for an
                    // earlier page.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // Check page has not changed meanwhile
                        if (ThumbnailItemView.this.page == page) {
                            // Replaces the white placeholder sized to the page, which keeps the
                            // cell's proportions while loading.
                            thumbnailImage.setImageDrawable(new BitmapDrawable(getResources(), resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure with the page unchanged, memory is freed and the load is
                        // retried after one second.
                        super.onLoadFailed(errorDrawable);

                        // Check page has not changed meanwhile
                        if (ThumbnailItemView.this.page == page) {

                            // Try again few times
                            if (retriesLeft-- > 0) {

                                // Try to free some memory
                                if (reader != null) {
                                    reader.freeMemoryIfPossible();
                                }

                                // Wait 1sec before retrying for better chance
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The state is rechecked after the delay: the view may now
                                        // show another page, or the activity may be gone, and
                                        // Glide must not be started for a destroyed activity.
                                        Page currentPage = ThumbnailItemView.this.page;
                                        if (currentPage == page && bitmapTarget != null
                                                && reader != null
                                                && reader.getActivity() != null
                                                && !reader.getActivity().isDestroyed()) {
                                            Glide.with(getContext())
                                                    .asBitmap()
                                                    .load(ThumbnailItemView.this.page.getTnUri())
                                                    .into(bitmapTarget);
                                        }
                                    }
                                }, 1000L);
                            }
                        }
                    }
                };

                // Placeholder
                thumbnailImage.setImageDrawable(new SizedColorDrawable(Color.WHITE, Math.round(this.page.getWidth()), Math.round(this.page.getHeight())));

                // Load thumbnail
                Glide.with(getContext())
                        .asBitmap()
                        .load(this.page.getTnUri())
                        .into(bitmapTarget);

                // Update layout
                updateLayout();
            }
        }

        /**
         * Update selection
         */
        public void updateSelection() {
            // Highlights both halves of a spread: an odd index is paired with the next index and
            // an even index with the previous one, so selecting page 4 highlights pages 3 and 4.
            if (reader != null && page != null && reader.getActivity() != null && reader.getActivity().getCurrentPage() != null) {

                // Get selected page index
                int selectedPageIndex = reader.getActivity().getCurrentPage().getIndex();

                // Border
                if (selectedPageIndex == page.getIndex() || (page.getIndex() % 2 == 1 && selectedPageIndex == page.getIndex() + 1) || (page.getIndex() % 2 == 0 && selectedPageIndex == page.getIndex() - 1)) {
                    // The border covers the whole padded image area, so the padding band of
                    // spacing pixels shows in the selected colour as a frame.
                    selectionBorder.setBackgroundColor(reader.getConfiguration().getSelectedPageBorderColor(getContext()));
                    selectionBorder.setX(thumbnailImage.getX());
                    selectionBorder.setY(thumbnailImage.getY());
                    selectionBorder.getLayoutParams().width = thumbnailImage.getLayoutParams().width;
                    selectionBorder.getLayoutParams().height = thumbnailImage.getLayoutParams().height;
                } else {
                    // Unselected: the border is inset to one pixel outside the image. With a left
                    // padding of 4, x is shifted by 3 so that a 1px grey line shows; a side with
                    // no padding gets no inset.
                    selectionBorder.setBackgroundColor(0xffcccccc);
                    selectionBorder.setX(thumbnailImage.getX() + (thumbnailImage.getPaddingLeft() != 0 ? thumbnailImage.getPaddingLeft() - 1 : 0));
                    selectionBorder.setY(thumbnailImage.getY() + thumbnailImage.getPaddingTop() - 1f);
                    selectionBorder.getLayoutParams().width = thumbnailImage.getLayoutParams().width - (thumbnailImage.getPaddingLeft() != 0 ? thumbnailImage.getPaddingLeft() - 1 : 0) - (thumbnailImage.getPaddingRight() != 0 ? thumbnailImage.getPaddingRight() - 1 : 0);
                    // Removes the top and bottom padding and adds 2, leaving one pixel of border
                    // above and below the image.
                    selectionBorder.getLayoutParams().height = thumbnailImage.getLayoutParams().height - thumbnailImage.getPaddingTop() - thumbnailImage.getPaddingBottom() + 2;
                }
            }
        }

        /**
         * Update layout
         */
        public void updateLayout() {
            // Requires this view's layout params, which the constructor sets, and the strip's
            // measuredHeight, which onMeasure sets before the children are built.
            if (page == null) {
                return;
            }

            // Border size
            int borderSize = spacing * 2;
            // Outer margin between thumbnails; spacing is the padding that forms the frame, and
            // borderSize covers both sides.
            int horizontalMargin = Math.round(6f * Device.getMetrics().density);

            // Compute image height in view
            int imageHeight = RailwayThumbnailListView.this.measuredHeight - borderSize - labelHeight - topMargin;
            // Example at density 2 with a strip height of 300: spacing is 4, so imageHeight = 300
            // - 8 - 48 - 16 = 228; a 600x800 page gives imageWidth = round(228 * 600 / 800) = 171.
            int imageWidth = Math.round(imageHeight * page.getWidth() * 1f / page.getHeight());

            // Set position
            thumbnailImage.setY(topMargin);

            // Set size
            thumbnailImage.getLayoutParams().height = imageHeight + borderSize;

            // Left page
            if (page.getIndex() == 0) {
                // The first page stands alone, so it is framed on all four sides and gets a margin
                // on its left.
                getLayoutParams().width = horizontalMargin + imageWidth + borderSize;
                thumbnailImage.getLayoutParams().width = imageWidth + borderSize;
                thumbnailImage.setX(horizontalMargin);
                thumbnailImage.setPadding(spacing, spacing, spacing, spacing);
            } else if (page.getIndex() == 1 || (reader != null && reader.getMaterial() != null && page.getIndex() == reader.getMaterial().getPages().length - 1)) {

                // Get correct margin depending on page
                int correctedMargin = 0;
                if (page.getIndex() == 1) {
                    // Page 1 starts the first spread and gets an extra margin of spacing - 1
                    // before it, separating it from page 0.
                    correctedMargin = horizontalMargin + spacing - 1;
                } else {
                    correctedMargin = horizontalMargin;
                }

                // Layout depending on page
                if (reader != null && reader.getMaterial() != null && page.getIndex() == reader.getMaterial().getPages().length - 1) {

                    // Last page of pdf
                    getLayoutParams().width = correctedMargin + horizontalMargin + imageWidth + borderSize;
                    // The last page is framed on all sides and starts at the margin.
                    thumbnailImage.getLayoutParams().width = imageWidth + borderSize;
                    thumbnailImage.setX(horizontalMargin);
                    thumbnailImage.setPadding(spacing, spacing, spacing, spacing);

                    // Right page
                } else {
                    // Spread halves get padding on the outer sides only, so the two images of a
                    // spread touch and share one frame.
                    getLayoutParams().width = correctedMargin + horizontalMargin + imageWidth + spacing;
                    thumbnailImage.getLayoutParams().width = imageWidth + spacing;
                    if (page.getIndex() % 2 == 1) {
                        thumbnailImage.setX(correctedMargin + horizontalMargin);
                        thumbnailImage.setPadding(spacing, spacing, 0, spacing);
                    } else {
                        thumbnailImage.setX(0);
                        thumbnailImage.setPadding(0, spacing, spacing, spacing);
                    }
                }

                // Odd page
            } else if (page.getIndex() % 2 == 1) {
                // Left half of a spread: the margin is on its left and there is no right padding.
                getLayoutParams().width = horizontalMargin + imageWidth + spacing;
                thumbnailImage.getLayoutParams().width = imageWidth + spacing;
                thumbnailImage.setX(horizontalMargin);
                thumbnailImage.setPadding(spacing, spacing, 0, spacing);

                // Even page
            } else {
                // Right half of a spread: it starts at x 0, directly after its left partner, with
                // its margin on the right.
                getLayoutParams().width = horizontalMargin + imageWidth + spacing;
                thumbnailImage.getLayoutParams().width = imageWidth + spacing;
                thumbnailImage.setX(0);
                thumbnailImage.setPadding(0, spacing, spacing, spacing);
            }

            // Label
            if (reader != null) {
                // The displayed label comes from the configuration, given the page's own label and
                // its 1-based number.
                labelView.setText(reader.getConfiguration().getRailwayPageLabelForOriginalLabel(page.getLabel(), page.getIndex() + 1));
            }
            labelView.setX(thumbnailImage.getX());
            // The label is placed 8dp below the image and aligned to the image's x and width so it
            // stays centred under it.
            labelView.setY(topMargin + imageHeight + Math.round(8f * Device.getMetrics().density));
            labelView.getLayoutParams().width = thumbnailImage.getLayoutParams().width;
            labelView.getLayoutParams().height = labelHeight - topMargin;

            // Update selection
            updateSelection();
        }
    }

    /**
     * View holder for recycler view
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final ThumbnailItemView thumbnail;

        /**
         * CTOR
         */
        public PageViewHolder(@NonNull ThumbnailItemView thumbnail) {
            // Holds the typed thumbnail so the adapter and onPageSelected can reach it without
            // casting.
            super(thumbnail);
            this.thumbnail = thumbnail;
        }

        /**
         * Get thumbnail item view
         */
        @NonNull
        public ThumbnailItemView getItemView() {
            return thumbnail;
        }
    }

    /**
     * Shared by all item views; every use checks for null, and the measure paths also check
     * isClosed.
     */
    @Nullable
    public final PdfReader reader;

    /**
     * Pinned view for the first page (last for right-to-left material); it is outside the
     * RecyclerView and never rebound.
     */
    @Nullable
    public ThumbnailItemView currentPageView;

    /**
     * Every holder the adapter creates is added here, so selection and layout refreshes reach all
     * created thumbnails, not only visible ones.
     */
    @NonNull
    public final WeakHashSet<PageViewHolder> viewHolders = new WeakHashSet<>();

    /**
     * Frame thickness in pixels, for example 4 at density 2; thumbnails read it for padding and
     * border sizes.
     */
    public final int spacing = Math.round(2f * Device.getMetrics().density);

    /**
     * Last size seen in onMeasure; item views compute image height from measuredHeight.
     */
    public int measuredWidth;
    public int measuredHeight;

    @Nullable
    public RecyclerView thumbnailList;

    /**
     * CTOR
     */
    public RailwayThumbnailListView(@NonNull Context context, @Nullable PdfReader reader) {
        // Children are not built here but on the first measure, when the strip's height is known.
        super(context);
        this.reader = reader;
    }

    /**
     * Layout requested
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Protect reader instance
        if (thumbnailList != null && (reader == null || reader.isClosed())) {
            // Detaching the adapter once the reader is closed stops further binds and thumbnail
            // loads.
            thumbnailList.setAdapter(null);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Get values
        int wantedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int wantedHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Check for change
        if (wantedWidth != measuredWidth || wantedHeight != measuredHeight) {

            // Apply
            measuredWidth = wantedWidth;
            // These must be stored before buildChildren, because setPage in it lays out the pinned
            // view from measuredHeight.
            measuredHeight = wantedHeight;

            // Layout
            if (thumbnailList == null) {
                // On the first build, layoutChildren runs twice: in left-to-right mode the list
                // width is computed from its current x, which is still 0 on the first pass, and
                // the second pass uses the x set by the first.
                buildChildren();
                layoutChildren(widthMeasureSpec, heightMeasureSpec);
            }
            layoutChildren(widthMeasureSpec, heightMeasureSpec);
        }

        // Continue
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Select page
     */
    public void onPageSelected(@NonNull Page page) {

        // Check
        if (thumbnailList == null || thumbnailList.getAdapter() == null) {
            // Nothing can be updated before buildChildren has run, or once the adapter was
            // detached.
            return;
        }

        // Check
        if (currentPageView == null || reader == null || reader.getMaterial() == null) {
            return;
        }

        // Store
        int pageIndex = page.getIndex();

        // Update current view
        currentPageView.updateSelection();
        // Every thumbnail refreshes its border, because a selection change can remove the
        // highlight from a spread that is not adjacent.
        currentPageView.requestLayout();

        // Update other views
        for (PageViewHolder viewHolder : viewHolders) {
            viewHolder.getItemView().updateSelection();
            viewHolder.getItemView().requestLayout();
        }

        // Get scroll position
        int navigateTo = 0;
        // Pages 0 and 1 scroll to the start; an odd page or the last page targets the position
        // before its own; an even page targets two before, which is the position of its left
        // partner when page p sits at adapter position p - 1.
        if (pageIndex <= 1) {
            navigateTo = 0;
        } else if (pageIndex == reader.getMaterial().getPages().length - 1 || pageIndex % 2 == 1) {
            navigateTo = pageIndex - 1;
        } else {
            navigateTo = pageIndex - 2;
        }

        // Check for scrolling
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) thumbnailList.getLayoutManager();
        // Moving forward aims one item past the target so both halves of the spread become
        // visible. Example: page 6 gives a target of 4; if the first fully visible position is 2,
        // the list scrolls to 5.
        int firstVisibleJ = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleJ < navigateTo) {
            thumbnailList.smoothScrollToPosition(Math.min(reader.getMaterial().getPages().length - 1, navigateTo + 1));
        } else {
            thumbnailList.smoothScrollToPosition(navigateTo);
        }
    }

    /**
     * Build
     */
    public final void buildChildren() {
        // Without a reader or material there is nothing to show and the view stays empty.
        if (reader == null) {
            return;
        }

        // Check for material
        Material pdfMaterial = reader.getMaterial();
        if (pdfMaterial == null) {
            return;
        }

        // Create current page item
        currentPageView = new ThumbnailItemView(getContext());
        // The pinned page is created first and gets its layout width from setPage, which
        // layoutChildren uses to place the list.
        currentPageView.setPage(pdfMaterial.getPage(pdfMaterial.isRTL() ? pdfMaterial.getPages().length - 1 : 0));

        // Create thumbnail recycler view
        thumbnailList = new RecyclerView(getContext());
        // A horizontal list holds the remaining pages.
        thumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        thumbnailList.setAdapter(new RecyclerView.Adapter() {

            /**
             * Get item count
             */
            @Override
            public int getItemCount() {
                // One item fewer than the page count, because the pinned page is left out;
                // onBindViewHolder maps position p to page p + 1 in left-to-right mode and to page
                // p for right-to-left material.
                return pdfMaterial.getPages().length - 1;
            }

            /**
             * Create view holder
             */
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Create page view holder
                PageViewHolder viewHolder = new PageViewHolder(new ThumbnailItemView(getContext()));
                // The holder is registered here because the outer view must later refresh its
                // selection and layout.
                viewHolders.add(viewHolder);

                // Result
                return viewHolder;
            }

            /**
             * Bind view holder
             */
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                // Get thumbnail item view
                ThumbnailItemView thumbnail = ((PageViewHolder) holder).getItemView();

                // Apply page
                thumbnail.setPage(pdfMaterial.getPage(position + (pdfMaterial.isRTL() ? 0 : 1)));
            }
        });

        // Thumbnail list
        addView(thumbnailList);

        // Current page view
        addView(currentPageView);
    }

    /**
     * Layout children
     */
    public final void layoutChildren(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure current page view
        if (currentPageView != null) {
            // Measuring the pinned view runs its onMeasure and so its updateLayout, which makes
            // its width current before the list is placed against it.
            measureChild(currentPageView, widthMeasureSpec, heightMeasureSpec);
        }

        // Layout view
        if (thumbnailList != null) {

            // Fill height
            thumbnailList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Layout thumbnails view depending on direction
            if (currentPageView != null && reader != null) {
                if (reader.getMaterial() != null && reader.getMaterial().isRTL()) {
                    // Right-to-left: the list starts at the left edge and the pinned view sits
                    // right after it, with spacing taken off the list width.
                    thumbnailList.getLayoutParams().width = measuredWidth - currentPageView.getLayoutParams().width - spacing;
                    thumbnailList.setX(0f);
                    currentPageView.setX(thumbnailList.getLayoutParams().width);
                } else {
                    // Left-to-right: the list is shifted right by the pinned view's width minus
                    // spacing, overlapping it by one frame width, and fills the remaining width.
                    thumbnailList.getLayoutParams().width = measuredWidth - Math.round(thumbnailList.getX());
                    thumbnailList.setX(currentPageView.getLayoutParams().width - spacing);
                }
            }
        }

        // Update other views
        for (PageViewHolder viewHolder : viewHolders) {
            // A new strip height changes every thumbnail's image size, so all created holders are
            // laid out again.
            viewHolder.getItemView().updateLayout();
        }

        // Check to select current page
        if (reader != null && reader.getActivity() != null) {
            Page currentPage = reader.getActivity().getCurrentPage();
            if (currentPage != null) {
                // The current page is reapplied after layout, which restores the highlight and
                // scroll position for the new sizes.
                onPageSelected(currentPage);
            }
        }
    }
}
