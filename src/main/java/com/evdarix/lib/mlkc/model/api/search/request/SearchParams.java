/*
 * Mutable holder of search request settings, where every field starts at its matching DEFAULT_
 * constant and is changed through its setter before use. With the defaults, a search is a phrase
 * search over "content.fr" and "title.fr", keeps only main versions, sorts by "pubDate", starts at
 * page 1, and has no filters, no begin date and empty search text.
 */
package com.evdarix.lib.mlkc.model.api.search.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class SearchParams {

    /**
     * Null by default, so getBeginDate is the only getter in this class that may return null, and
     * callers must check it.
     */
    public static final Date DEFAULT_BEGIN_DATE = null;
    /**
     * An empty array rather than null, so mFilters is non-null from the start; setFilters replaces
     * the whole array instead of adding to it.
     */
    public static final SearchFilter[] DEFAULT_FILTERS = {};
    public static final String[] DEFAULT_FIELDS = {"content.fr", "title.fr"};
    public static final boolean DEFAULT_PHRASE = true;
    public static final boolean DEFAULT_IS_ONLY_MAIN_VERSION = true;
    public static final String DEFAULT_SORT_BY = "pubDate";
    public static final String DEFAULT_SEARCH_TEXT = "";
    public static final int DEFAULT_PAGE = 1;

    @NonNull
    public SearchFilter[] mFilters = DEFAULT_FILTERS;

    @Nullable
    public Date mBeginDate = DEFAULT_BEGIN_DATE;

    @NonNull
    public String mSearchText = DEFAULT_SEARCH_TEXT;

    @NonNull
    public String[] mFields = DEFAULT_FIELDS;

    public boolean mPhrase = DEFAULT_PHRASE;

    public boolean mIsOnlyMainVersion = DEFAULT_IS_ONLY_MAIN_VERSION;

    @NonNull
    public String mSortBy = DEFAULT_SORT_BY;

    public int mPage = DEFAULT_PAGE;

    @NonNull
    public SearchFilter[] getFilters() {
        return mFilters;
    }

    public void setFilters(@NonNull SearchFilter[] filters) {
        mFilters = filters;
    }

    @Nullable
    public Date getBeginDate() {
        return mBeginDate;
    }

    public void setBeginDate(@Nullable Date beginDate) {
        mBeginDate = beginDate;
    }

    @NonNull
    public String getSearchText() {
        return mSearchText;
    }

    public void setSearchText(@NonNull String searchText) {
        mSearchText = searchText;
    }

    @NonNull
    public String[] getFields() {
        return mFields;
    }

    public void setFields(@NonNull String[] fields) {
        mFields = fields;
    }

    public boolean isPhrase() {
        return mPhrase;
    }

    public void setPhrase(boolean phrase) {
        mPhrase = phrase;
    }

    public boolean isIsOnlyMainVersion() {
        return mIsOnlyMainVersion;
    }

    public void setIsOnlyMainVersion(boolean isOnlyMainVersion) {
        mIsOnlyMainVersion = isOnlyMainVersion;
    }

    @NonNull
    public String getSortBy() {
        return mSortBy;
    }

    public void setSortBy(@NonNull String sortBy) {
        mSortBy = sortBy;
    }

    public int getPage() {
        return mPage;
    }

    /**
     * Any int is accepted with no range check, so zero or negative values are stored unchanged.
     */
    public void setPage(int page) {
        mPage = page;
    }

}
