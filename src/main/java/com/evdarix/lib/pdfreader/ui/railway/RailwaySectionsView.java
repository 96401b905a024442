/*
 * Shows the summary's rubrics as a horizontal strip of labels with a fixed height and highlights
 * the rubric of the current reading position. The RecyclerView is built on the first measure, and
 * after each size change the strip refreshes highlights and scrolls toward the current rubric. The
 * adapter records each holder it creates in a shared set, which onPageSelected walks to restyle
 * existing rows. Each item compares its bound index with the rubric of the reader's best article
 * for the current first page, and a tap on an item jumps to that rubric's earliest page.
 */
package com.evdarix.lib.pdfreader.ui.railway;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.summary.Article;
import com.evdarix.lib.pdfreader.model.summary.Summary;
import com.evdarix.lib.pdfreader.utils.general.Device;
import com.evdarix.lib.pdfreader.utils.general.WeakHashSet;

public class RailwaySectionsView extends FrameLayout {


    /**
     * Height that onMeasure forces on this view and that the drawer content reads when stacking;
     * computed once per instance.
     */
    public final int SECTIONS_HEIGHT;

    @Nullable
    public RecyclerView recyclerView;
    @NonNull
    public final WeakHashSet<SectionViewHolder> holders;
    @NonNull
    public final PdfReader reader;
    public int lastWidth;
    public int lastHeight;


    /**
     * 48 density-independent pixels rounded to whole pixels; at density 2.0 this gives 96.
     */
    public static int sectionsHeight() {
        return Math.round(48.f * Device.getMetrics().density);
    }

    public RailwaySectionsView(@NonNull Context context, @NonNull PdfReader eReader) {
        super(context);

        this.SECTIONS_HEIGHT = sectionsHeight();
        this.holders = new WeakHashSet<>();
        this.reader = eReader;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally while the strip is unbuilt or the reader is open; once a built strip
        // sees the reader closed, its adapter is detached.
        if (this.recyclerView == null || !this.reader.isClosed()) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // The first measure always counts as a change because lastWidth and lastHeight start
            // at zero.
            if (width != this.lastWidth || height != this.lastHeight) {
                this.lastWidth = width;
                this.lastHeight = height;

                if (this.recyclerView == null) {
                    this.initRecyclerView();
                }

                this.refreshSections();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keeps the given width but replaces the height with SECTIONS_HEIGHT, whatever the
            // spec allowed.
            this.setMeasuredDimension(width, this.SECTIONS_HEIGHT);
        } else {
            this.recyclerView.setAdapter(null);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Restyles the tracked rows, then scrolls to the current article's rubric. It stops before
     * scrolling when the activity, its reader view or the summary is missing, and it skips the
     * scroll when the rubric index is -1.
     */
    public void onPageSelected() {
        for (SectionViewHolder holder : this.holders) {
            holder.sectionView.updateHighlight();
            holder.sectionView.requestLayout();
        }

        if(this.reader.getActivity() == null ||
                this.reader.getActivity().getReaderView() == null ||
                this.reader.getSummary() == null) {
            return;
        }

        Article selected = this.reader.getActivity().getReaderView().getBestArticleForCurrentFirstPage();
        int rubricIndex = this.reader.getSummary().getRubricIndexForArticle(selected);

        if (this.recyclerView != null && rubricIndex != -1) {
            this.recyclerView.smoothScrollToPosition(rubricIndex);
        }
    }


    /**
     * Reads the summary once; the adapter uses that captured object for counts and binding, so it
     * shows no items if the summary was null here.
     */
    public final void initRecyclerView() {
        final Summary currentSummary = this.reader.getSummary();
        this.recyclerView = new RecyclerView(this.getContext());
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.addView(this.recyclerView);

        this.recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return currentSummary != null ? currentSummary.getRubrics().size() : 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Binds only when the position is below the current rubric count.
                if(currentSummary != null && currentSummary.getRubrics().size() > position) {
                    ((SectionViewHolder) holder).sectionView.bind(
                            currentSummary.getRubrics().get(position),
                            position
                    );
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                SectionViewHolder holder = new SectionViewHolder(new SectionItemView(RailwaySectionsView.this.getContext()));
                RailwaySectionsView.this.holders.add(holder);
                return holder;
            }
        });
    }

    /**
     * Highlights are updated here and again inside onPageSelected, which also requests layout and
     * scrolls.
     */
    public final void refreshSections() {
        for (SectionViewHolder holder : this.holders) {
            holder.sectionView.updateHighlight();
        }

        this.onPageSelected();
    }

    public class SectionItemView extends FrameLayout implements View.OnClickListener {
        @NonNull
        public TextView label;

        /**
         * List position set by bind and compared with the current article's rubric index; 0 until
         * bound.
         */
        public int rubricIndex;
        @Nullable
        public String rubricName;


        public SectionItemView(@NonNull Context context) {
            super(context);

            // 10dp in pixels, used as the item's left padding and the label's side padding; at
            // density 2.0 this is 20px.
            int padding = Math.round(Device.getMetrics().density * 10.f);

            this.setPadding(padding, 0, 0, 0);
            this.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            this.label = new TextView(context);
            this.label.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            ));
            this.label.setGravity(Gravity.CENTER);
            this.label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            this.label.setText("");
            this.label.setTextSize(16.f);
            this.label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            this.label.setTextColor(RailwaySectionsView.this.reader.getConfiguration().getDeselectedSectionTextColor(this.getContext()));
            this.label.setPadding(padding, 0, padding, 0);


            this.addView(this.label);

            this.setOnClickListener(this);
        }

        /**
         * Applies the selected colours when this item's index matches the rubric of the best
         * article for the current first page, otherwise a transparent background and the
         * deselected text colour. Leaves the colours unchanged when the activity, reader view or
         * summary is missing.
         */
        public void updateHighlight() {
            if(RailwaySectionsView.this.reader.getActivity() == null ||
                RailwaySectionsView.this.reader.getActivity().getReaderView() == null ||
                RailwaySectionsView.this.reader.getSummary() == null) {
                return;
            }

            Article selected = RailwaySectionsView.this.reader.getActivity().getReaderView().getBestArticleForCurrentFirstPage();

            if (RailwaySectionsView.this.reader.getSummary().getRubricIndexForArticle(selected) == this.rubricIndex) {
                this.label.setBackgroundColor(RailwaySectionsView.this.reader.getConfiguration().getSelectedSectionBackgroundColor());
                this.label.setTextColor(RailwaySectionsView.this.reader.getConfiguration().getSelectedSectionTextColor());
            } else {
                this.label.setBackgroundColor(Color.TRANSPARENT);
                this.label.setTextColor(RailwaySectionsView.this.reader.getConfiguration().getDeselectedSectionTextColor(this.getContext()));
            }
        }

        @Override
        public void onClick(View v) {
            if(RailwaySectionsView.this.reader.getSummary() == null) {
                return;
            }

            // Page numbers start at 1; -1 means no article has been seen yet.
            int selectedPageNumber = -1;

            // Jump to the lowest first page among the rubric's articles
            for(Article article : RailwaySectionsView.this.reader.getSummary().getArticlesByRubricIndex().get(rubricIndex)) {
                // Keeps the smallest first page: articles starting at pages 12, 5 and 9 leave 5. A
                // rubric with no articles leaves -1, which the range check below rejects.
                if (selectedPageNumber != -1 &&
                    article.getFirstPageNumber() >= selectedPageNumber) {
                    continue;
                }

                selectedPageNumber = article.getFirstPageNumber();
            }

            if (RailwaySectionsView.this.reader.getMaterial() != null && RailwaySectionsView.this.reader.getActivity() != null) {
                // Only numbers from 1 to the page count pass; the page is fetched at index number
                // minus one.
                if(selectedPageNumber <= 0 || selectedPageNumber > RailwaySectionsView.this.reader.getMaterial().getPages().length) {
                    return;
                }

                RailwaySectionsView.this.reader.getActivity().selectPage(
                        RailwaySectionsView.this.reader.getMaterial().getPage(selectedPageNumber - 1),
                        true
                );
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if(RailwaySectionsView.this.reader.isClosed()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                return;
            }

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // Highlights are recomputed on each measure with a real size, so reused rows show the
            // current state.
            if(width > 0 && height > 0) {
                this.updateHighlight();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Shows the name in upper case and recomputes the highlight at once, since a reused row
         * may now hold a different rubric.
         */
        public void bind(@NonNull String name, int position) {
            this.rubricName = name;
            this.label.setText(name.toUpperCase());
            this.rubricIndex = position;
            this.updateHighlight();
        }
    }

    /**
     * Holds the row as a SectionItemView, so the adapter and the highlight loops reach it without
     * casting.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final SectionItemView sectionView;

        public SectionViewHolder(@NonNull SectionItemView sectionView) {
            super(sectionView);

            this.sectionView = sectionView;
        }
    }
}
