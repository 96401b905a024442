/*
 * A back-navigable dialog fragment that lists SearchManager's article filters in a RecyclerView
 * and writes the adapter's data back to SearchManager when the fragment pauses. The manager and
 * adapter are created only when a root activity exists, so pausing without them saves nothing.
 */
package com.evdarix.mlks.core.ui.search.articles.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;
import com.evdarix.mlks.module.base.KSDialogFragment;

public class ArticlesFiltersFragment extends KSDialogFragment {

    public RecyclerView recyclerView;
    public ArticlesFiltersAdapter adapter;
    public SearchManager searchManager;

    @Override
    public boolean isBackIconDisplayed() {
        return true;
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.search_title);
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //nothing to show without a root activity
        if (mRootActivity == null){
            return null;
        }
        // Assigned only after the activity check; when that check returns early the field stays
        // null and onPause skips saving.
        searchManager = SearchManager.getInstance();

        recyclerView = (RecyclerView)inflater.inflate(R.layout.search_article_filters_fragment, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ArticlesFiltersAdapter();
        adapter.setData(searchManager.getArticlesFilters());
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both are null if onCreateContentView returned early. Saving happens on every pause,
        // before the superclass call, so edits made in the list reach the manager whenever the
        // user leaves.
        if (searchManager != null && adapter != null) {
            searchManager.saveArticleFilters(adapter.getData());
        }
        super.onPause();
    }
}
