/*
 * Shows the catalog titles that match the search text, and switches between a results list and a
 * "no results" panel. The host's text changes, search clicks and resumes all pass through
 * applyQuery. applyQuery ignores a repeated query, fetches matches from
 * SearchManager.recoverTitles, picks the visible panel and hands the titles to
 * SearchTitlesAdapter. Touches on anything but a text field ask the listener to close the
 * keyboard, and the panel's button forwards to the listener's new-search callback.
 */
package com.evdarix.mlks.core.ui.search.titles;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.search.ISearchView;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;

import io.realm.RealmResults;

public class SearchTitlesView extends FrameLayout implements ISearchView {

    public KSRootActivity activity;
    public SearchTitlesAdapter adapter;
    /**
     * Index 0 has no view, index 1 is the list and index 2 is the no-results panel;
     * currentViewIndex selects which one is shown.
     */
    public View[] views = new View[3];
    /**
     * Starts at -1 so that the first setCurrentView call always applies visibility.
     */
    public int currentViewIndex = -1;
    public View newSearchButton;
    public TextView noResultsText;
    @NonNull
    public SearchManager searchManager;
    /**
     * The last applied query. It starts null, so the constructor's applyQuery("") always runs a
     * fetch.
     */
    public String query;

    public SearchTitlesView(
        @NonNull KSRootActivity activity,
        @Nullable final SearchTitlesAdapter.OnClickListener listener) {

        super(activity);

        this.activity = activity;
        this.searchManager = SearchManager.getInstance();

        LayoutInflater.from(activity).inflate(R.layout.search_title_view, this, true);

        this.setBackgroundColor(Color.parseColor("#f4f4f4"));

        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.adapter = new SearchTitlesAdapter(listener));

        View noResultsView = this.findViewById(R.id.viewNoResults);

        noResultsText = noResultsView.findViewById(R.id.textView);

        this.newSearchButton = noResultsView.findViewById(R.id.buttonNewSearch);

        this.views[0] = null;
        this.views[1] = recyclerView;
        this.views[2] = noResultsView;

        // Slot 0 is empty, so this only records the index; applyQuery then shows the list or the
        // panel.
        setCurrentView(0);
        applyQuery("");

        // Runs after inflation, so the touch listeners reach every inflated child.
        setupParent(this, listener);

        this.newSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickTitleNewSearch();
                }
            }
        });
    }

    /**
     * Runs only when the query differs from the last one applied. No matching titles selects slot
     * 2, the panel; one or more matches select slot 1, the list.
     */
    public final void applyQuery(String query) {
        if (!query.equals(this.query)) {
            this.query = query;
            RealmResults<KCTitle> titles = searchManager.recoverTitles(query);
            setCurrentView(titles.size() > 0 ? 1 : 2);
            adapter.updateData(titles);
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClickSearch(String query) {
        applyQuery(query);
    }

    @Override
    public void onDestroy() {
        this.adapter.destroy();
        this.activity = null;
    }

    @Override
    public void onResume(String query) {
        applyQuery(query);
    }

    @Override
    public void onTextChanged(String query) {
        applyQuery(query);
    }

    /**
     * The message text is refreshed on every call with index 2, even when the panel is already
     * showing, and it uses the manager's search text rather than this view's query. Visibility
     * changes only when the index differs. Hidden views use INVISIBLE, so they keep their layout
     * space.
     */
    public void setCurrentView(int index) {

        if (index == 2) {
            noResultsText.setText(activity.getString(R.string.search_no_results, searchManager.getSearchText()));
        }

        if (this.currentViewIndex != index) {

            this.currentViewIndex = index;

            for (int i = 0; i < 3; i++) {
                View view = this.views[i];

                if (view != null) {
                    int visibility = (index == i ? View.VISIBLE : View.INVISIBLE);

                    view.setVisibility(visibility);
                }
            }
        }
    }

    // Closes the keyboard when any view other than a text field is touched
    public void setupParent(View view, @Nullable final SearchTitlesAdapter.OnClickListener listener) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        listener.onCloseKeyboard();
                    }
                    // Returning false leaves the event unhandled, so clicks and scrolling still
                    // reach the touched view.
                    return false;
                }
            });
        }

        // Visits only the children present when this runs.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupParent(innerView, listener);
            }
        }
    }
}
