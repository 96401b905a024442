/*
 * Shows a scrolling list of a reader's articles, with header rows between them that mark either a
 * change of first page or a change of rubric. The constructor flattens the summary's articles into
 * `rows` once. The adapter then serves each row by its position, and the row views look at
 * neighbouring rows to decide shadows, dividers and which article a header click selects.
 * Selection highlighting follows the activity's current article and is reapplied to every
 * registered item holder on each measure pass and on each `onArticleSelected` call. Once the
 * reader is closed, the views skip their work and the list detaches its adapter.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.R;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.model.summary.Article;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;
import com.evdarix.lib.pdfreader.utils.general.Device;
import com.evdarix.lib.pdfreader.utils.general.WeakHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticlesListView extends RecyclerView {

    @NonNull
    private final PdfReader reader;

    /**
     * Every item holder the adapter creates is added here, but header holders are not, so
     * selection refreshes reach only article rows.
     */
    @NonNull
    private final WeakHashSet<ArticleViewHolder> holders = new WeakHashSet<>();

    /**
     * Each row's `position` is the list size at the moment it was added, so it always equals its
     * index here; bind code relies on this to read neighbours.
     */
    @NonNull
    private final List<ArticleListRow> rows = new ArrayList<>();

    /**
     * True makes a header for each change of first page number; false makes one for each change of
     * rubric.
     */
    private boolean groupByPage = true;

    //----------------------------------------------------------------------------------------------
    // Instance

    public ArticlesListView(@NonNull Context context, @NonNull PdfReader reader, boolean groupByPage) {
        super(context);

        this.reader = reader;
        this.groupByPage = groupByPage;

        setBackgroundColor(Color.WHITE);
        // Rows are built before the adapter is attached, and nothing shown rebuilds them, so the
        // item count stays fixed for the life of the view.
        buildRows();

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(new Adapter() {

            @Override
            public int getItemViewType(int position) {
                // Type 0 is a header row and type 1 is an article row.
                return rows.get(position).type;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Only type 0 gets a header; any other type falls through to an article item.
                if (viewType == 0) {
                    return new HeaderViewHolder(new RubricHeaderView(getContext()));
                }

                ArticleViewHolder holder = new ArticleViewHolder(new ArticleItemView(getContext()));
                holders.add(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                // The holder's class, not the row type, chooses the bind path, which works because
                // `onCreateViewHolder` pairs them one to one.
                if (holder instanceof HeaderViewHolder)
                    ((HeaderViewHolder) holder).headerView.bind(rows.get(position));
                else
                    ((ArticleViewHolder) holder).itemView.bind(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Methods

    private void buildRows() {
        // Starting at -1 makes the first article open a page header unless its page number is
        // itself -1.
        int currentPageNumber = -1;
        // Empty rubrics never add a header and never reset this value, and the comparison ignores
        // case. For example, rubrics "A", "a", "", "A" yield one header followed by four items.
        String currentRubric = "";

        // A missing summary or a null article array leaves the list empty.
        Article articles[] = reader.getSummary() != null ? reader.getSummary().getArticles() : null;

        if (articles != null) for (Article article : articles) {

            try{

                if (groupByPage) {

                    // Only consecutive articles share a header, so first pages 3, 3, 5, 3 yield
                    // three headers (3, 5, 3) for four items.
                    int pageNumber = article.getFirstPageNumber();

                    if (pageNumber != currentPageNumber) {
                        currentPageNumber = pageNumber;
                        Page page = getPageByNumber(pageNumber);
                        // The header's payload is the `Page`, which is null when the material is
                        // missing; `RubricHeaderView.bind` then leaves the header untouched.
                        rows.add(new ArticleListRow(rows.size(), 0, page));
                    }

                } else  if (!TextUtils.isEmpty(article.getRubric()) && !currentRubric.equalsIgnoreCase(article.getRubric())) {
                    currentRubric = article.getRubric();
                    rows.add(new ArticleListRow(rows.size(), 0, currentRubric));
                }

                rows.add(new ArticleListRow(rows.size(), 1, article));

            } catch (Throwable th) {

                th.printStackTrace();
            }
        }
    }

    @Nullable
    private Page getPageByNumber(int pageNumber) {
        // Page numbers are treated as 1-based and converted to the 0-based index that `getPage`
        // receives.
        return reader.getMaterial() != null ? reader.getMaterial().getPage(pageNumber - 1) : null;
    }

    public void onArticleSelected(@NonNull Article article) {
        onArticleSelected(article, true);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        // A closed reader drops the adapter so no further binding happens. Otherwise every item's
        // highlight is refreshed before each measure pass.
        if (reader.isClosed()) {
            setAdapter(null);
        } else {
            for (ArticleViewHolder holder : holders) holder.itemView.refreshSelection();
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    @IntRange(from = -1)
    private int indexOfArticle(@NonNull Article article) {

        // Matching uses `getMid` equality rather than identity and skips header rows. The returned
        // `position` is the row's index in the list.
        for (ArticleListRow row : rows) {

            if (row.payload != null && row.type == 1 && ((Article) row.payload).getMid().equals(article.getMid()))
                return row.position;
        }
        return -1;
    }

    public void onArticleSelected(@NonNull Article article, boolean animation) {

        // A null adapter means the reader was closed during an earlier measure, so nothing is
        // refreshed or scrolled.
        if (getAdapter() == null) return;

        // Highlights are refreshed even when the article turns out not to be in the list.
        for (ArticleViewHolder holder : holders) holder.itemView.refreshSelection();

        int position = indexOfArticle(article);
        if (position == -1) return;

        // `findFirstCompletelyVisibleItemPosition` returns `RecyclerView.NO_POSITION` (-1) when no
        // row is fully visible, in which case any valid target takes the first branch.
        int firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // A target below the first fully visible row, or at row 0, is scrolled to directly.
        // Otherwise the scroll goes one row higher so the row above it stays in view. For example,
        // with first visible row 10, target 4 scrolls to 3 and target 12 scrolls to 12.
        if (position > firstVisibleItemPosition || position <= 0)
            if (animation) smoothScrollToPosition(position); else scrollToPosition(position);
        else
            if (animation) smoothScrollToPosition(position - 1); else scrollToPosition(position - 1);
    }

    //----------------------------------------------------------------------------------------------
    // Row & Holder & Views

    static class ArticleListRow {

        /**
         * `type` is 0 for a header and 1 for an article; `position` is the row's index in `rows`.
         */
        int type, position;

        /**
         * A header holds a `Page` (possibly null) or a rubric `String`; an article row holds an
         * `Article`.
         */
        @Nullable
        Object payload;

        ArticleListRow(int position, int type, @Nullable Object payload) {
            this.type = type;
            this.payload = payload;
            this.position = position;
        }
    }

    /**
     * The typed field hides `ViewHolder.itemView`, so callers reach `bind` and `refreshSelection`
     * without a cast.
     */
    static class ArticleViewHolder extends ViewHolder {

        @NonNull
        ArticleItemView itemView;

        ArticleViewHolder(@NonNull ArticleItemView itemView) {
            super(itemView);

            this.itemView = itemView;
        }
    }

    static class HeaderViewHolder extends ViewHolder {

        @NonNull
        final RubricHeaderView headerView;

        HeaderViewHolder(@NonNull RubricHeaderView headerView) {
            super(headerView);

            this.headerView = headerView;
        }
    }

    /**
     * Children are placed by `setX`/`setY` inside `onMeasure` rather than by layout gravity or
     * margins.
     */
    class ArticleItemView extends FrameLayout implements View.OnClickListener {

        /**
         * Converts 15 dp to pixels; it serves as both the side inset and the top and bottom inset
         * around the title.
         */
        private final int horizontalPadding = Math.round(15f * Device.getMetrics().density);
        private final int thinSpacing = Math.round(5f * Device.getMetrics().density);

        @NonNull
        private final TextView titleView;

        @NonNull
        private final View bottomDivider, rightDivider;

        private int measuredWidth = -1, measuredHeight = -1;

        @Nullable
        private Article article;

        /**
         * Set by `bind`; true when the next row is also an article, so the divider between two
         * items is inset while the divider before a header spans the full width.
         */
        private boolean indentDivider;

        @NonNull
        private final View topShadow = new View(getContext());

        //------------------------------------------------------------------------------------------
        // Instance

        ArticleItemView(@NonNull Context context) {
            super(context);

            // The colours here match the unselected state that `refreshSelection` restores.
            GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xffececec, 0xfffafafa});
            topShadow.setBackground(shadow);
            topShadow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thinSpacing));
            addView(topShadow);

            titleView = new TextView(getContext());
            titleView.setTextSize(13);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            titleView.setLineSpacing(0f, 1.1f);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);

            bottomDivider = new View(getContext());
            bottomDivider.setBackgroundColor(0xffdddddd);
            bottomDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            addView(bottomDivider);

            rightDivider = new View(getContext());
            rightDivider.setBackgroundColor(0xffececec);
            rightDivider.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(rightDivider);

            setOnClickListener(this);
        }

        void bind(@NonNull ArticleListRow row) {
            // With a closed reader or a null payload, the view keeps whatever it showed before.
            if (reader.isClosed()) return;
            if (row.payload == null) return;

            setArticle((Article) row.payload);

            // The shadow shows only on an item directly under a header. `INVISIBLE` keeps the
            // shadow's space in the layout, so the title does not shift.
            if (row.position > 0 && rows.get(row.position - 1).type == 0) {
                topShadow.setVisibility(View.VISIBLE);
            } else {
                topShadow.setVisibility(View.INVISIBLE);
            }

            // The last row hides its divider and never indents it.
            if (row.position < rows.size() - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
                indentDivider = rows.get(row.position + 1).type != 0;
            } else {
                bottomDivider.setVisibility(View.INVISIBLE);
                indentDivider = false;
            }

            // A recycled view may have been showing the selected article, so colours are
            // recomputed for the new one.
            refreshSelection();
        }

        @Override
        public void onClick(View view) {

            // Clicks are ignored while the reader has no activity.
            PdfReaderActivity activity = reader.getActivity();
            if (activity == null) return;

            // Small screens select without animation and then switch to expanded articles mode;
            // larger screens select with animation.
            if (Device.isSmallScreen(activity)) {
                activity.selectArticle(article, false);
                activity.showArticlesModeExpanded();
            } else {
                activity.selectArticle(article, true);
            }
        }

        @Override
        public void onMeasure(int widthSpec, int heightSpec) {

            // A closed reader falls back to default measuring and skips all child placement.
            if (reader.isClosed()) {
                super.onMeasure(widthSpec, heightSpec);
                return;
            }

            measuredWidth = MeasureSpec.getSize(widthSpec);

            // At 360 px wide and density 2, the padding is 30 px, so the title is 300 px wide and
            // the row height becomes the title's height plus 60 px.
            titleView.getLayoutParams().width = measuredWidth - horizontalPadding * 2;
            measureChild(titleView, widthSpec, heightSpec);
            measuredHeight = titleView.getMeasuredHeight() + horizontalPadding * 2;

            titleView.setX(horizontalPadding);
            titleView.setY(horizontalPadding);

            if (indentDivider) {
                bottomDivider.getLayoutParams().width = measuredWidth - horizontalPadding * 2;
                bottomDivider.setX(horizontalPadding);
            } else {
                bottomDivider.getLayoutParams().width = measuredWidth;
                bottomDivider.setX(0);
            }
            // The divider sits on the row's last pixel line.
            bottomDivider.setY(measuredHeight - 1);

            rightDivider.setX(measuredWidth - 1);
            rightDivider.getLayoutParams().height = measuredHeight;

            // The superclass pass measures the children with the updated layout params. The
            // computed size then overrides it, so the height comes from the title alone, whatever
            // `heightSpec` asks.
            super.onMeasure(widthSpec, heightSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }

        void refreshSelection() {

            if (reader.isClosed() || reader.getActivity() == null) return;

            Article selectedArticle = reader.getActivity().getCurrentArticle();

            // Selection is matched by `getMid`, so a different `Article` instance with the same id
            // is still highlighted.
            if (article != null && selectedArticle != null && selectedArticle.getMid().equals(article.getMid())) {
                // The shadow gradient is recoloured along with the background so it blends into
                // the selected shade.
                setBackgroundColor(0xffdfdfdf);
                titleView.setTextColor(0xff666666);
                ((GradientDrawable) topShadow.getBackground()).setColors(new int[]{0xffcccccc, 0xffdfdfdf});
            } else {
                setBackgroundColor(0xfffafafa);
                titleView.setTextColor(0xff888888);
                ((GradientDrawable) topShadow.getBackground()).setColors(new int[]{0xffececec, 0xfffafafa});
            }
        }

        void setArticle(@NonNull Article article) {
            this.article = article;
            titleView.setText(article.getTitle());
            measuredWidth = - 1;
        }
    }

    /**
     * Shows one page or rubric title, and on click selects the first article that follows it.
     */
    class RubricHeaderView extends FrameLayout implements View.OnClickListener {

        private final int horizontalPadding = Math.round(18f * Device.getMetrics().density);

        @NonNull
        private final TextView titleView;

        @NonNull
        private final View divider;

        private int measuredWidth = -1, measuredHeight = -1;

        /**
         * Set by `bind` to the first article row after this header; it is null when only headers
         * follow or when this is the last row.
         */
        @Nullable
        private Article nextArticle;

        //------------------------------------------------------------------------------------------
        // Instance

        RubricHeaderView(@NonNull Context context) {
            super(context);

            setBackgroundColor(0xffffffff);

            titleView = new TextView(getContext());
            titleView.setTextSize(15);
            titleView.setTextColor(0xff000000);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);

            divider = new View(getContext());
            divider.setBackgroundColor(0xffdddddd);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            addView(divider);

            setOnClickListener(this);
        }

        void bind(@NonNull ArticleListRow row) {
            if (reader.isClosed()) return;
            if (row.payload == null) return;

            // Any payload that is not a `Page` is cast to `String`, which matches the rubric rows
            // built in `buildRows`.
            if (row.payload instanceof Page)
                setPage((Page) row.payload);
            else
                setRubric((String) row.payload);

            nextArticle = null;

            // Scans forward past any further headers until it finds the first article row.
            for (int i = row.position + 1; i < rows.size(); i++) {

                ArticleListRow articleRow = rows.get(i);

                if (articleRow.type == 1) {
                    nextArticle = (Article) articleRow.payload;
                    break;
                }
            }
        }

        @Override
        public void onClick(View view) {

            PdfReaderActivity activity = reader.getActivity();

            // A header with no following article, or no activity, ignores the click.
            if (nextArticle != null && activity != null) {

                if (Device.isSmallScreen(activity)) {
                    activity.selectArticle(nextArticle, false);
                    activity.showArticlesModeExpanded();
                } else {
                    activity.selectArticle(nextArticle, true);
                }
            }
        }

        @Override
        public void onMeasure(int widthSpec, int heightSpec) {

            if (reader.isClosed()) {
                super.onMeasure(widthSpec, heightSpec);
                return;
            }

            measuredWidth = MeasureSpec.getSize(widthSpec);

            titleView.getLayoutParams().width = measuredWidth - horizontalPadding * 2;
            // The height is a fixed constant rather than being derived from the text, unlike
            // article rows.
            measuredHeight = PdfReaderView.ARTICLES_MENU_HEIGHT;

            titleView.setX(horizontalPadding);
            // The top offset is 0.84 of the padding; at density 2 that is round(36 × 0.84) = 30
            // px.
            titleView.setY(Math.round(horizontalPadding * 0.84f));

            divider.setY(measuredHeight - 1);

            super.onMeasure(widthSpec, heightSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }

        void setRubric(@NonNull String rubric) {
            titleView.setText(rubric);
            measuredWidth = -1;
        }

        void setPage(@NonNull Page page) {

            String pattern = "%s %s";

            // A null `Locale` makes `String.format` apply no localization, and "%s %s" joins the
            // localized page word and the page's label with one space.
            String formattedNumber = String.format((Locale) null, pattern,
                    getContext().getString(R.string.reader_legacy_page), page.getLabel());

            titleView.setText(formattedNumber);
            measuredWidth = -1;
        }
    }
}
