/*
 * Builds the reader's drawer panel: a white frame holding a content view of fixed height and, when
 * the reader is open, a toolbar added after it so it draws on top. The outer view records the last
 * measured size and shifts the content up when that size changes. The inner content view creates
 * the thumbnail list and optional sections strip on its first measure with a real size, then
 * stacks them below the toolbar's measured height. Page selection passes from the outer view to
 * the content view, then to the list and the strip.
 */
package com.evdarix.lib.pdfreader.ui.railway;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.ui.toolbar.PdfReaderToolbar;

public class RailwayDrawerView extends FrameLayout {


    /**
     * Always created and always given the full drawerHeight, however tall this view is measured,
     * which is why update shifts it.
     */
    @NonNull
    public final RailwayDrawerContentView contentView;
    @Nullable
    public final PdfReader reader;
    /**
     * Non-null only when the reader was open at construction; layoutViews uses its measured height
     * as the top of the stack.
     */
    @Nullable
    public final PdfReaderToolbar toolbar;

    /**
     * Last size measured while the reader is open; these start at zero, so the first real measure
     * always counts as a change.
     */
    public int lastWidth;
    public int lastHeight;
    public int drawerHeight;

    public RailwayDrawerView(@NonNull Context context, @Nullable PdfReader reader, int drawerHeight) {
        super(context);

        this.reader = reader;
        this.drawerHeight = drawerHeight;

        this.contentView = new RailwayDrawerContentView(context);
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.drawerHeight));
        this.addView(this.contentView);

        this.setBackgroundColor(Color.WHITE);
        this.contentView.setBackgroundColor(Color.TRANSPARENT);

        if(this.reader != null && !this.reader.isClosed()) {
            this.toolbar = new PdfReaderToolbar(this.getContext(), this.reader);
            this.toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.addView(this.toolbar);
        } else {
            this.toolbar = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.reader != null && !this.reader.isClosed()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // Repeat measures at the same size skip update, so the toolbar measure and the offset
            // run once per size change.
            if (width != this.lastWidth || height != this.lastHeight) {
                this.lastWidth = width;
                this.lastHeight = height;

                this.update(widthMeasureSpec, heightMeasureSpec);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void onPageSelected(Page page) {
        this.contentView.onPageSelected(page);
    }

    /**
     * Runs before super.onMeasure, which measures the content view first, so the toolbar height is
     * already set when the content view stacks its children. The content moves up by a third of
     * the height the drawer lacks: with drawerHeight 300 and a measured height of 150 it sits at Y
     * -49.95, and at full height it sits at 0.
     */
    public void update(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.toolbar != null) {
            this.measureChild(this.toolbar, widthMeasureSpec, heightMeasureSpec);
        }

        this.contentView.setY(-0.333f * (this.drawerHeight - this.lastHeight));
    }


    public class RailwayDrawerContentView extends FrameLayout {
        @Nullable
        public RailwayThumbnailListView thumbnailList;
        @Nullable
        public RailwaySectionsView sectionsView;

        public RailwayDrawerContentView(@NonNull Context context) {
            super(context);
        }

        /**
         * Called from onMeasure the first time the content has a non-zero size; the strip is added
         * only when the reader has sections enabled and its summary has at least one rubric.
         */
        public final void initViews() {
            this.thumbnailList = new RailwayThumbnailListView(
                this.getContext(),
                RailwayDrawerView.this.reader
            );
            this.thumbnailList.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            this.addView(this.thumbnailList);

            if(RailwayDrawerView.this.reader != null &&
                    RailwayDrawerView.this.reader.getConfiguration().areSectionsEnabled() &&
                    RailwayDrawerView.this.reader.getSummary() != null &&
                    RailwayDrawerView.this.reader.getSummary().getRubrics().size() > 0) {
                this.sectionsView = new RailwaySectionsView(
                    this.getContext(),
                    RailwayDrawerView.this.reader
                );
                this.addView(this.sectionsView);
            }
        }

        /**
         * Writes child Y positions and layout-param heights, and runs inside onMeasure before
         * super.onMeasure so the new heights apply in that same pass. With a 56px toolbar and no
         * strip, the thumbnail list starts at Y 57 and is drawerHeight minus 57 tall.
         */
        public final void layoutViews() {
            int top = 0;

            if (RailwayDrawerView.this.toolbar != null) {
                top = RailwayDrawerView.this.toolbar.getMeasuredHeight();
            }

            // Views are stacked below the toolbar, separated by a 1px gap
            if (this.sectionsView != null) {
                this.sectionsView.setY(top + 1);
                top += (this.sectionsView.getLayoutParams().height = this.sectionsView.SECTIONS_HEIGHT) - 1;
            }

            if (this.thumbnailList != null) {
                this.thumbnailList.setY(top + 1);
                this.thumbnailList.getLayoutParams().height = RailwayDrawerView.this.drawerHeight - top - 1;
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (RailwayDrawerView.this.reader == null || RailwayDrawerView.this.reader.isClosed()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);

                // A zero width or height means there is no real layout yet, so the children are
                // not created.
                if (width > 0 && height > 0) {
                    if (this.thumbnailList == null) {
                        this.initViews();
                    }

                    this.layoutViews();
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * Does nothing until initViews has run; the strip is refreshed only after the list.
         */
        public void onPageSelected(Page page) {
            if(this.thumbnailList == null) {
                return;
            }

            this.thumbnailList.onPageSelected(page);

            if(this.sectionsView == null) {
                return;
            }

            this.sectionsView.onPageSelected();
        }
    }
}
