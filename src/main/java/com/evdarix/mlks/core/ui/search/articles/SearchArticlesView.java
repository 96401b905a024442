/*
 * A ConstraintLayout that runs paged article searches through the shared SearchManager and shows
 * one of five view states: idle, result list, no results with optional suggestions, connection
 * error with a refresh button, and a loading spinner. Search callbacks from ISearchView and the
 * adapter's footer callback all go through loadArticles, which subscribes this view as the
 * response consumer. accept then routes each response to handleResults or handleError. Results are
 * mirrored into SearchManager so that a newly built view restores them in its constructor without
 * a request, and onDestroy clears pending subscriptions before releasing the activity and
 * listeners.
 */
package com.evdarix.mlks.core.ui.search.articles;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.api.search.response.SearchResponse;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResult;
import com.evdarix.lib.mlkc.model.api.search.response.SearchSuggestion;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.search.ISearchView;
import com.evdarix.mlks.core.ui.search.articles.filters.ArticlesFiltersFragment;
import com.evdarix.mlks.core.ui.search.articles.filters.DATE_FILTER;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;
import com.evdarix.mlks.core.ui.search.views.FlowLayout;
import com.evdarix.mlks.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

public class SearchArticlesView extends ConstraintLayout implements ISearchView, BiConsumer<SearchResponse, Throwable>, SearchArticlesAdapter.DataListener {

    public RecyclerView articlesList;
    public SearchArticlesAdapter adapter;
    public TextView noResultText;
    public FlowLayout suggestionsLayout;
    public View newSearchButton;

    @NonNull
    public KSRootActivity rootActivity;
    @Nullable
    public SearchArticlesAdapter.OnClickListener clickListener;
    public View mSuggestionsView;

    /**
     * Indexed by state number: setCurrentView shows the view at the index equal to the state and
     * hides the rest, so state 0, with a null slot, hides every view.
     */
    public View[] stateViews = new View[5];
    /**
     * Starts at -1 so the first setCurrentView call always applies visibility, whatever state it
     * asks for.
     */
    public int currentViewState = -1;
    public String currentQuery;
    /**
     * Overwritten with the page of each response, so the footer callback always asks for the page
     * after the last one received.
     */
    public int currentPage = 1;
    public boolean hasMorePages = true;
    /**
     * Size of the first page, used as the expected page size when deciding whether later pages may
     * follow.
     */
    public int firstPageResultCount = 0;
    /**
     * Set for page-1 requests and cleared for next-page requests; handleError uses it to pick a
     * full error screen or just hiding the footer.
     */
    public boolean isFirstPageRequest = true;
    /**
     * Blocks a second next-page request while one is in flight; accept clears it whatever the
     * outcome.
     */
    private boolean isLoadingNextPage = false;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Snapshot of SearchManager's filters taken at the last page-1 request, compared by
     * hasFilterChanges.
     */
    public DATE_FILTER dateFilter = DATE_FILTER.DATE_FILTER_ANY_TIME;
    public List<String> midFilters = new ArrayList<>();

    @NonNull
    public SearchManager searchManager = SearchManager.getInstance();

    public OnClickListener filtersClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            rootActivity.pushFragmentToBackStack(new ArticlesFiltersFragment());
        }
    };

    public OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // forceRefresh makes loadArticles refetch page 1 even when the query and filters are
            // unchanged.
            loadArticles(currentQuery, 1, true);
        }
    };

    public SearchArticlesView(@NonNull final KSRootActivity activity, @Nullable final SearchArticlesAdapter.OnClickListener clickListener) {
        super(activity);
        rootActivity = activity;
        this.clickListener = clickListener;

        //FIRST STEP: we inflate the view
        LayoutInflater.from(activity).inflate(R.layout.search_article_view, this, true);
        setBackgroundColor(Color.parseColor("#f4f4f4"));

        //ON RECUPERE LES CHAMPS UTILES DANS LA VUE
        articlesList = findViewById(R.id.recyclerViewArticles);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        articlesList.setLayoutManager(layoutManager);
        articlesList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchArticlesAdapter(rootActivity, clickListener, this);
        articlesList.setAdapter(adapter);
        noResultText = findViewById(R.id.textViewNoResult);
        newSearchButton = findViewById(R.id.buttonNewSearch);
        final View progressBarView = findViewById(R.id.viewPbConnection);
        progressBarView.findViewById(R.id.buttonRefresh).setOnClickListener(refreshClickListener);
        View floatingBtn = findViewById(R.id.floatingButton);
        floatingBtn.setOnClickListener(filtersClickListener);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        ViewUtils.setIndterminateProgressColor(progressBar, Color.BLACK);

        final View resultEmptyView = findViewById(R.id.viewNoResults);
        mSuggestionsView = resultEmptyView.findViewById(R.id.viewSuggestions);
        suggestionsLayout = mSuggestionsView.findViewById(R.id.layoutSuggestions);

        stateViews[0] = null; //state 0 has no view of its own
        // State 1 is the list, 2 the empty-results container holding the suggestions, 3 the
        // connection error view with its refresh button, and 4 the spinner.
        stateViews[1] = articlesList;
        stateViews[2] = resultEmptyView;
        stateViews[3] = progressBarView;
        stateViews[4] = progressBar;

        // Restores the last search from SearchManager without a request: cached results give state
        // 1, a query with no cached results gives state 2, and no query gives the idle state 0.
        if(!TextUtils.isEmpty(searchManager.getSearchText())){
            currentQuery = searchManager.getSearchText();
            if(!searchManager.getArticlesResults().isEmpty()){
                adapter.setData(searchManager.getArticlesResults());
                setCurrentView(1);
            }else{
                setCurrentView(2);
            }
        }else{
            setCurrentView(0);
        }

        newSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSearchArticleNewSearch();
                }
                setCurrentView(0);
            }
        });

        // Runs after inflation so that touches on every inflated view except EditTexts ask the
        // listener to close the keyboard.
        setupParent(this, clickListener);

    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onClickSearch(String query) {
        loadArticles(query, 1, false);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a late response cannot reach accept after rootActivity is nulled;
        // setCurrentView(2) would dereference it.
        disposables.clear();
        rootActivity = null;
        newSearchButton.setOnClickListener(null);
        adapter.destroy();
        articlesList.setAdapter(null);
        clickListener = null;
    }

    @Override
    public void onFooterVisible() {
        // Called whenever the footer shows, possibly repeatedly; loadArticles drops it unless more
        // pages are expected, the query matches and no next page is loading.
        loadArticles(currentQuery, currentPage + 1, false);
    }

    @Override
    public void onResume(String text) {
        // Fetches only if the text, the filters or the error state call for it; otherwise the view
        // shown is kept.
        loadArticles(text, 1, false);
    }

    public final void loadArticles(final String query, final int page, boolean forceRefresh) {
        if (!TextUtils.isEmpty(query)) {
            // A page-1 call goes ahead only on a new query, changed filters, error state 3, or a
            // forced refresh. For example, the same query with the same filters while the list is
            // shown matches neither branch, so nothing is requested.
            final boolean handleFilterChanged = page == 1 && (!query.equals(currentQuery) || hasFilterChanges() || currentViewState == 3 || forceRefresh);

            if (handleFilterChanged) {
                currentQuery = query;
                setCurrentView(4);
                updateCurrentFilters();
                // Disposes any in-flight request, including a next-page one, so that a stale
                // response cannot land on top of the new first page.
                disposables.clear();
                isFirstPageRequest = true;
                // Reset because the disposed request will never reach accept to clear it.
                isLoadingNextPage = false;
                disposables.add(searchManager.launchArticlesRequest(query, page).subscribe(this));
            } else if (page > 1 && hasMorePages && query.equals(currentQuery) && !isLoadingNextPage) {
                isFirstPageRequest = false;
                isLoadingNextPage = true;
                disposables.add(searchManager.launchArticlesRequest(query, page).subscribe(this));
            }

        }
    }

    public final boolean hasFilterChanges() {
        // List.equals compares element by element in order, so the same mid filters in a different
        // order count as a change and trigger a reload.
        return dateFilter != searchManager.getDateFilter() || !midFilters.equals(searchManager.getMidFilters());
    }

    @Override
    public void accept(SearchResponse searchResponse, Throwable error) throws Exception {
        isLoadingNextPage = false;
        if (error != null) {
            handleError(searchResponse);
        } else {
            handleResults(searchResponse);
        }

    }

    public final void handleResults(final SearchResponse searchResponse) {
        if (searchResponse != null) {
            currentPage = searchResponse.getPage();
            final List<SearchResult> searchResults = searchResponse.getResults();
            // Suggestions are hidden by default and shown again only for an empty first page that
            // carries suggestions.
            ViewUtils.switchVisibility(mSuggestionsView, View.INVISIBLE);
            if (searchResponse.getPage() == 1) { //FIRST PAGE
                if (searchResults.isEmpty()) {
                    hasMorePages = false;
                    // Emptying the cache makes a rebuilt view restore to the no-results state
                    // instead of showing old results.
                    searchManager.clearArticlesResults();
                    setCurrentView(2); // no results
                    if (searchResponse.getSuggestions() != null && !searchResponse.getSuggestions().isEmpty()) {
                        showSuggestions(searchResponse.getSuggestions());
                        ViewUtils.switchVisibility(mSuggestionsView, View.VISIBLE);
                    }
                } else { //RESULTS
                    firstPageResultCount = searchResults.size();
                    hasMorePages = true;
                    searchManager.checkSearchResults(searchResults);
                    adapter.setData(searchResults);
                    // Stores the adapter's whole list, not just this page, so a restore shows
                    // everything loaded so far.
                    searchManager.setArticlesResults(adapter.getData());
                    setCurrentView(1);
                }
            } else {  // NEXT PAGES: if we got as many results as the first page there may be more pages
                // With a first page of 20, a next page of 20 keeps paging and a next page of 7
                // stops it; a short page means the end was reached.
                hasMorePages = firstPageResultCount == searchResults.size();
                searchManager.checkSearchResults(searchResults);
                adapter.addData(searchResults);
                searchManager.setArticlesResults(adapter.getData());
            }
            // The footer stays only while more pages are expected, and its visibility is what
            // triggers onFooterVisible.
            adapter.notifyFooterVisible(hasMorePages);
        }
    }

    public void setCurrentView(final int state) {
        if (state == 2) {
            // Refreshed on every state-2 call, even when already in state 2, and built from the
            // manager's search text rather than currentQuery.
            noResultText.setText(rootActivity.getString(R.string.search_no_results, searchManager.getSearchText()));
        }
        // Skips the loop when the state is unchanged.
        if (currentViewState != state){
            currentViewState = state;
            for(int i=0; i < stateViews.length; i++){
                if (stateViews[i] != null){
                    stateViews[i].setVisibility(state == i ? VISIBLE : INVISIBLE);
                }
            }
        }

    }

    public final void handleError(SearchResponse searchResponse) {
        // A failed first page swaps to the error view with refresh; a failed next page keeps the
        // loaded list and only removes the footer, which stops further paging.
        if (isFirstPageRequest){
            setCurrentView(3);
        }else{
            adapter.notifyFooterVisible(false);
        }
    }

    public final void showSuggestions(List<SearchSuggestion> searchSuggestions) {
        suggestionsLayout.removeAllViews();

        // Shows at most the configured limit of suggestions; the limit is read again on each pass.
        for(int i = 0; i < searchSuggestions.size() && i < rootActivity.getAppConfiguration().searchArticleSuggestionsLimit(); i++){
            final SearchSuggestion suggestion = searchSuggestions.get(i);
            final TextView suggestionText = new TextView(rootActivity);
            suggestionText.setText(suggestion.getText());
            suggestionText.setPadding(40, 40, 40, 40);
            final FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(50, 40);
            suggestionText.setLayoutParams(params);
            suggestionText.setTextColor(Color.BLUE);
            suggestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootActivity.getResources().getDimension(R.dimen.search_text_size_default));
            suggestionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null){
                        clickListener.onClickArticleSuggestion(suggestion.getText());
                    }
                }
            });
            suggestionsLayout.addView(suggestionText);
        }

    }

    public void updateCurrentFilters() {
        dateFilter = searchManager.getDateFilter();
        // Copies the contents into this view's own list instead of keeping the manager's list, so
        // later changes there remain detectable.
        midFilters.clear();
        midFilters.addAll(searchManager.getMidFilters());
    }

    public void setupParent(View view, @Nullable final SearchArticlesAdapter.OnClickListener listener) {

        // EditTexts are skipped so that touching an input field does not close the keyboard it
        // opens.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null){
                        listener.onCloseKeyboard();
                    }
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // reach the view.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // Walks every descendant depth-first. Views added later, such as suggestion texts or
            // recycled list items, are not covered because this runs only from the constructor.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupParent(innerView,listener);
            }
        }
    }
}
