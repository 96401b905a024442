/*
 * Response of a search call, filled by Gson from the keys "total_results", "nb_results", "results"
 * and "suggestion". getSuggestions returns the list exactly as parsed unless checkSuggestions has
 * run first; that call drops blank entries and orders the rest by score, highest first. mPage is
 * not set by the constructor and stays 0 until setPage is called.
 */
package com.evdarix.lib.mlkc.model.api.search.response;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SearchResponse {

    @SerializedName("total_results")
    public final int mTotalResults;

    @SerializedName("nb_results")
    public final int mNbResults;

    @NonNull
    @SerializedName("results")
    public final List<SearchResult> mResults;

    @Nullable
    @SerializedName("suggestion")
    public final List<SearchSuggestion> mSuggestions;

    public int mPage;

    public SearchResponse(int totalResults, int nbResults, @NonNull List<SearchResult> results, @Nullable List<SearchSuggestion> suggestions) {
        super();
        mTotalResults = totalResults;
        mNbResults = nbResults;
        mResults = results;
        mSuggestions = suggestions;
    }

    /**
     * Does nothing when no suggestion list was sent. Otherwise it removes null or empty texts
     * through the iterator, then sorts with SearchSuggestion.compareTo. Example: entries "a"
     * (score 0.2) and "" (score 0.9) leave only "a". The list must allow removal and sorting.
     */
    public void checkSuggestions() {
        if (mSuggestions == null) {
            return;
        }
        Iterator<SearchSuggestion> it = mSuggestions.iterator();
        while (it.hasNext()) {
            SearchSuggestion searchSuggestion = it.next();
            if (TextUtils.isEmpty(searchSuggestion.getText())) {
                it.remove();
            }
        }
        Collections.sort(mSuggestions);
    }

    public int getNbResults() {
        return mNbResults;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    @NonNull
    public List<SearchResult> getResults() {
        return mResults;
    }

    @Nullable
    public List<SearchSuggestion> getSuggestions() {
        return mSuggestions;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

}
