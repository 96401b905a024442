/*
 * Keeps the search state shared by the search screens in one process-wide instance: the typed
 * text, the chosen date range, the selected title mids and the latest article results. init must
 * run before checkSearchResults and getArticlesFilters, because it opens the Realm they query.
 * clear closes that Realm and resets every field, after which init can run again. The filter
 * screen's rows are built by getArticlesFilters and read back by saveArticleFilters, and
 * launchArticlesRequest turns the current selections into a search request. onMainAction decides
 * what a tap on an issue opens.
 */
package com.evdarix.mlks.core.ui.search.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.api.search.request.SearchFilter;
import com.evdarix.lib.mlkc.model.api.search.request.SearchParams;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResponse;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResult;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.search.articles.filters.DATE_FILTER;
import com.evdarix.mlks.core.ui.search.articles.filters.Item;
import com.evdarix.mlks.utils.KSActionsUtils;

import io.reactivex.Single;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SearchManager {

    /**
     * Created eagerly, so every caller of getInstance reads and changes the same mutable state.
     */
    public static final SearchManager instance = new SearchManager();
    public KCContext context;
    /**
     * Mids of the ticked titles. When it is empty, no title filter is sent, because
     * buildTitleFilters returns a zero-length array.
     */
    public List<String> midFilters = new ArrayList<>();
    public String searchText = "";
    public DATE_FILTER dateFilter = DATE_FILTER.DATE_FILTER_ANY_TIME;
    public List<SearchResult> articlesResults = new ArrayList<>();
    public Realm realm;
    @Nullable
    public KSRootActivity activity;
    /**
     * Makes init a no-op after its first call, until clear sets this back to false.
     */
    public boolean initialized = false;

    public static SearchManager getInstance() {
        return instance;
    }

    /**
     * Returns null for the any-time choice, so the request carries no lower date bound. For any
     * other choice, both of the filter's offsets are added to the current moment, so a filter can
     * combine days and months; for example, an offset of -7 days yields the moment exactly one
     * week before now.
     */
    public final Date getBeginDate() {
        Date result = null;

        if (dateFilter != DATE_FILTER.DATE_FILTER_ANY_TIME) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, dateFilter.dayOffset);
            cal.add(Calendar.MONTH, dateFilter.monthOffset);

            result = cal.getTime();
        }
        return result;
    }

    /**
     * Builds one "term" filter on field title_mid for each selected mid, kept in selection order.
     */
    public final SearchFilter[] buildTitleFilters() {

        SearchFilter[] filters = new SearchFilter[midFilters.size()];
        for (int i = 0; i < midFilters.size(); i++) {
            String titleMid = midFilters.get(i);

            filters[i] = new SearchFilter("title_mid", "term", titleMid);
        }
        return filters;
    }

    /**
     * Edits the given list in place, and uses the iterator's own remove so the loop does not fail
     * on concurrent modification. For each result, the title is looked up by mid in the Realm
     * opened by init; if no title is found, the result keeps its existing main title.
     */
    public void checkSearchResults(List<SearchResult> results) {
        Iterator<SearchResult> iterator = results.iterator();
        SearchResult result;
        while (iterator.hasNext()) {
            result = iterator.next();
            if (result.getHighlights() == null || result.getHighlights().isEmpty()) {
                iterator.remove();
            }
            KCTitle title = realm
                    .where(KCTitle.class)
                    .equalTo("mid", result.getTitleMid())
                    .findFirst();

            if (title != null) {
                result.setMainTitle(title.getName());
            }
        }
    }

    /**
     * Returns the manager to its state before init. The Realm is closed and nulled, so the
     * Realm-backed methods need another init call.
     */
    public void clear() {
        initialized = false;

        if (realm != null) {
            realm.close();
            realm = null;
        }

        dateFilter = DATE_FILTER.DATE_FILTER_ANY_TIME;
        midFilters.clear();
        clearArticlesResults();
        activity = null;
        context = null;
        searchText = "";
    }

    public void clearArticlesResults() {
        articlesResults.clear();
    }

    /**
     * Builds a flat list for the filter screen: a date header, a row for each DATE_FILTER value, a
     * titles header, an optional "any title" row, and then every stored title in name order. The
     * checked flags mirror the saved dateFilter and midFilters.
     */
    public List<Item> getArticlesFilters() {
        List<Item> itemList = new ArrayList<>();

        RealmResults<KCTitle> titles = realm
                .where(KCTitle.class)
                .findAll()
                .sort("name", Sort.ASCENDING);
        Item item;
        itemList.add(new Item(R.string.search_filter_date_header));
        for (DATE_FILTER dateFilter : DATE_FILTER.values()) {
            item = null;
            switch (dateFilter) {
                case DATE_FILTER_PAST_24_HOURS:
                    item =  new Item(R.string.search_filter_date_24_hours, DATE_FILTER.DATE_FILTER_PAST_24_HOURS);
                    break;
                case DATE_FILTER_PAST_WEEK:
                    item = new Item(R.string.search_filter_date_1_month, DATE_FILTER.DATE_FILTER_PAST_MONTH);
                    break;
                case DATE_FILTER_PAST_MONTH:
                    item = new Item(R.string.search_filter_date_1_week, DATE_FILTER.DATE_FILTER_PAST_WEEK);
                    break;
                case DATE_FILTER_ANY_TIME:
                    item = new Item(R.string.search_filter_date_any, DATE_FILTER.DATE_FILTER_ANY_TIME);
                    break;
                default:
                    break;
            }
            // The loop variable shadows the field, so this.dateFilter is used here to read the
            // saved choice.
            item.isChecked = (this.dateFilter == item.dateFilter);
            if (item != null) {
                itemList.add(item);
            }
        }
        itemList.add(new Item(R.string.search_filter_title_header));

        // Reading the label string needs the activity, so this row is left out when init has not
        // stored one or clear has run. The row is checked only when no title mid is selected.
        if (activity != null) {
            itemList.add(new Item(activity.getString(R.string.search_filter_title_any), null, midFilters.isEmpty(), true));
        }
        // retrieve titles
        for (KCTitle title : titles) {
            itemList.add(new Item(title.getName(), title.getMid(), midFilters.contains(title.getMid()), false));
        }

        return itemList;
    }

    public List<SearchResult> getArticlesResults() {
        return articlesResults;
    }

    public DATE_FILTER getDateFilter() {
        return dateFilter;
    }

    public List<String> getMidFilters() {
        return midFilters;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Only the first call's activity and context are kept; later calls are ignored until clear
     * runs.
     */
    public void init(@NonNull KSRootActivity activity, KCContext context) {

        if (!initialized) {
            initialized = true;
            this.activity = activity;
            this.context = context;
            this.realm = Utils.getRealmInstance();
        }
    }

    /**
     * Uses the searchText argument, not the stored field. The date and title filters come from the
     * current state, and context must already be set by init.
     */
    public Single<SearchResponse> launchArticlesRequest(String searchText, int page) {

        SearchParams searchParams = new SearchParams();

        searchParams.setSearchText(searchText);
        searchParams.setPage(page);
        searchParams.setBeginDate(getBeginDate());
        searchParams.setFilters(buildTitleFilters());
        return context.search(searchParams);
    }

    public void onMainAction(@NonNull KSRootActivity activity, @Nullable String issueMid) {
        // Same as the three-argument overload, but with no target article.
        onMainAction(activity, issueMid, null);
    }

    /**
     * Opens its own Realm through Utils instead of using the field, so it works before init. It
     * keeps only catalog titles that have at least one category. A null or empty query returns all
     * of them; otherwise it matches a case-insensitive substring of the name, so "week" matches
     * "Harmony Weekly". Results are sorted by name.
     */
    public RealmResults<KCTitle> recoverTitles(String query) {

        RealmQuery<KCTitle> ktitleQuery = Utils.getRealmInstance()
                .where(KCTitle.class)
                .equalTo("inCatalog", Boolean.valueOf(true))
                .isNotEmpty("categories");

        if(!TextUtils.isEmpty(query)) {
            ktitleQuery = ktitleQuery.contains("name", query, Case.INSENSITIVE);
        }

        RealmResults<KCTitle> realmResults = ktitleQuery
                .findAll()
                .sort("name");

        return realmResults;
    }

    /**
     * The mid list is rebuilt from the checked title rows. The date filter changes only if a
     * checked date row exists, and if several are checked, the last one wins. The "any title" row
     * has a null mid and is skipped, so choosing it leaves midFilters empty.
     */
    public void saveArticleFilters(List<Item> items) {
        midFilters.clear();
        for (Item item: items) {
            if (item.isChecked) {
                if (item.type == Item.ITEM_TYPE_DATE_FILTER) {
                    dateFilter = item.dateFilter;
                } else if (item.type == Item.ITEM_TYPE_TITLE_FILTER && item.titleMid != null) {
                    midFilters.add(item.titleMid);
                }
            }
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setArticlesResults(List<SearchResult> articlesResults) {
        this.articlesResults = articlesResults;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Looks the issue up by mid; an unknown or null mid does nothing. If a member is signed in, or
     * the issue's status is not NONE, one of two things happens. When the app configuration calls
     * for the consumable button, the first valid consumable's start message is shown. Otherwise,
     * the content request is sent, targeting the given article mid.
     */
    public void onMainAction(@NonNull KSRootActivity activity, @Nullable String issueMid, @Nullable String articleMid) {
        KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", issueMid).findFirst();

        if (issue != null) {
            if (KCMember.getMainAuthenticatedMember() != null
                    || issue.getRawStatus().intValue() != KCIssue.Status.NONE.toInt()) {
                if (com.evdarix.mlks.utils.Utils.shouldConsumableButtonDisplay(activity.getAppConfiguration(), issue)) {
                    KCConsumable consumable = (KCConsumable) KCConsumableUtils.getValidConsumableForIssue().get(0);

                    com.evdarix.mlks.utils.Utils.showConsumableStartUseMessage(activity, issue, consumable);
                } else {
                    KSActionsUtils.requestIssueContent(activity, issue, new RequestContext(RequestContext.NONE, articleMid, RequestContext.READER_TARGET_PAGE_UNSET, null));
                }
            } else {
                // The account module opens on the activity stored by init, not on the argument,
                // and nothing happens if none is stored.
                if (this.activity == null) {
                    return;
                }
                com.evdarix.mlks.utils.Utils.displayAccountModule(this.activity, false);
            }
        }
    }

}
