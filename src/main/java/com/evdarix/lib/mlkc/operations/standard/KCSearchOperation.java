/*
 * Runs a remote search with the parameters in mSearchParams, parses the returned value into a
 * SearchResponse, and makes sure every matching issue exists in the local Realm before reporting
 * success. execute sends the API request; on a non-empty result it creates missing issues and
 * default releases in one transaction, collecting the version mids and paid product ids of newly
 * created issues. Those sets drive the follow-up chain: fetchProductsThenCompileRights retrieves
 * products only when paid new issues exist, then compileRights runs, and its success finally
 * triggers success with the parsed response. finish reports the outcome to ContextListener
 * instances on the main thread, passing the requested page.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.model.api.search.request.SearchParams;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResponse;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResult;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This operation searches issues remotely and makes sure every matching issue exists locally.
 */
public class KCSearchOperation extends KCBaseOperation<KCSearchOperation, KCSearchOperation.Response> {

    // Constants ///////////////////////////////////////////////////////////////////////////////////

    @NonNull
    public static final Gson gson = new Gson();

    /**
     * Shared formatter for the request's date parameter; the pattern zero-pads month and day to
     * two digits, and the fixed Locale.US keeps the output independent of the device locale.
     */
    @NonNull
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // Listener /////////////////////////////////////////////////////////////////////////////

    public interface ContextListener extends KCContextListener {
        /**
         * Called on the main thread once per listener, before the request is built, unless the
         * operation is cancelled by the time the notification runs.
         */
        void contextWillStartSearch();

        /**
         * previousPage is the page read from mSearchParams when finish runs, the same value
         * execute stamped into response.
         */
        void contextDidFinishSearch(@NonNull SearchResponse response, int previousPage);

        /**
         * Called with the page from mSearchParams whenever finish runs without a response.
         */
        void contextDidFailToSearch(int previousPage);
    }

    // Members /////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    public SearchParams mSearchParams = new SearchParams();

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public KCSearchOperation(@NonNull final KCContext ctx) {
        super(ctx, Worker.BACKGROUND);
    }

    // Accessors ///////////////////////////////////////////////////////////////////////////////////

    public void setSearchParams(@NonNull SearchParams searchParams) {
        // Replaces the whole parameter object; execute reads it to build the request and finish
        // reads its page again for the listener callbacks.
        mSearchParams = searchParams;
    }

    // Base operation //////////////////////////////////////////////////////////////////////////////

    @Override
    public void execute() {
        final List<KCContextListener> listeners = mKCCtx.getListeners();

        if (!listeners.isEmpty()) {
            // Posts the will-start notification to the Android main thread through a one-item
            // Single; the listener list is captured now, and the cancel check runs per listener,
            // so cancelling mid-loop stops the remaining notifications.
            Single.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                if (isCancelled()) return;
                                ((ContextListener) listener).contextWillStartSearch();
                            }
                        }
                    }
                });
        }

        // Build request
        final KCAPIRequestOperation request = new KCAPIRequestOperation(mKCCtx, "search", "search");
        // Every parameter is sent unconditionally except date, which is added only when a begin
        // date is set; the payment provider is fixed to google-play and point_of_sale comes from
        // the context settings.
        request.addParam("filters", mSearchParams.getFilters());
        if (mSearchParams.getBeginDate() != null) {
            request.addParam("date", dateFormat.format(mSearchParams.getBeginDate()));
        }

        request.addParam("fields", mSearchParams.getFields());
        request.addParam("phrase", mSearchParams.isPhrase());
        request.addParam("search_text", mSearchParams.getSearchText());
        request.addParam("only_main_versions", mSearchParams.isIsOnlyMainVersion());
        request.addParam("page", mSearchParams.getPage());
        request.addParam("sort_by", mSearchParams.getSortBy());
        request.addParam("payment_service_provider", "google-play");
        request.addParam("point_of_sale", mKCCtx.getSettings().getPointOfSaleMid());

        request.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
            @Override
            public void onSuccess(KCAPIRequestOperation operation, final KCAPIRequestOperation.Response response) {
                // The API result is a map; its value entry is serialized back into a JSON string
                // so Gson can bind it to SearchResponse. A missing value or a null parse falls
                // through to the failure path at the end of this callback.
                final Object resultValue = response.result.get("value");
                if (resultValue != null) {
                    final String jsonString = KCJSON.toJSON(resultValue);
                    final SearchResponse searchResponse = gson.fromJson(jsonString, SearchResponse.class);
                    if (searchResponse != null) {
                        // A cancelled operation returns here without triggering success or
                        // failure.
                        if (isCancelled()) return;
                        // Stamps the requested page onto the response so consumers can tell which
                        // page these results belong to.
                        searchResponse.setPage(mSearchParams.getPage());
                        searchResponse.checkSuggestions();

                        // Empty results skip Realm and the rights chain and succeed immediately.
                        if (!searchResponse.getResults().isEmpty()) {
                            final Realm realm = Utils.getRealmInstance();
                            final Calendar c = Calendar.getInstance();

                            // Both sets collect values only from issues created in this pass;
                            // existing issues add nothing, and duplicates collapse, e.g. two new
                            // paid issues sharing one product id leave a single entry.
                            final Set<String> versionMids = new HashSet<>();
                            final Set<String> productIds = new HashSet<>();

                            // Ensure all version + issues exists otherwise create them
                            realm.beginTransaction();
                            try {

                            for (SearchResult result : searchResponse.getResults()) {
                                // Issues are matched locally by mid; only a miss creates a new
                                // issue.
                                KCIssue issue = realm.where(KCIssue.class).equalTo("mid", result.getIssueMid()).findFirst();
                                KCIssue newIssue = null;

                                if (issue == null) {
                                    newIssue = KCRealm.createWithObjectId(realm, KCIssue.class);

                                    // Calendar months are zero-based, so a result month of 3 is
                                    // set as 2; the resulting Date is stored next to the raw year,
                                    // month and day.
                                    c.set(result.getYear(), result.getMonth()-1, result.getDay());
                                    newIssue.setYear(result.getYear());
                                    newIssue.setMonth(result.getMonth());
                                    newIssue.setDay(result.getDay());
                                    newIssue.setDate(c.getTime());
                                    newIssue.setMid(result.getIssueMid());
                                    newIssue.setIsFree(result.isFree());
                                    // findFirst returns null when no local version has this mid,
                                    // leaving the new issue without a parent version.
                                    newIssue.setParentVersion(realm.where(KCVersion.class).equalTo("mid", result.getVersionMid()).findFirst());
                                    newIssue.setInCatalog(true);
                                    newIssue.setProductIdentifier(result.getProductId());

                                    // If current issue is free, indicate right to true
                                    if (newIssue.getIsFree()) {
                                        newIssue.setHasRight(true);
                                        newIssue.setHasRightFromCatalog(true);
                                    }

                                    versionMids.add(result.getVersionMid());

                                    // Only paid new issues need their products fetched before
                                    // rights are compiled.
                                    if (!newIssue.getIsFree()) {
                                        productIds.add(result.getProductId());
                                    }
                                }

                                if (newIssue != null)
                                    issue = newIssue;

                                // If issue has no release, then create the default one (x-ml-pdf by default)
                                if (KCIssue.getDefaultRelease(mKCCtx, issue) == null) {
                                    final KCIssueRelease issueRelease = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
                                    issueRelease.setFormat("x-ml-pdf");
                                    issueRelease.setParentIssue(issue);
                                }

                                // Status is recomputed for every result inside the transaction,
                                // after a release may have been added.
                                KCIssue.computeStatus(issue);
                            }

                            // If anything above throws, commit is skipped and the finally block
                            // cancels the still-open transaction, discarding every object created
                            // in this pass; the Realm instance is closed on both paths.
                            realm.commitTransaction();
                            } finally {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }

                            // Runs after the Realm is closed; from here the product and rights
                            // chain, not this callback, triggers success or failure.
                            fetchProductsThenCompileRights(productIds, versionMids, searchResponse);
                        } else {
                            triggerSuccess(new Response(searchResponse));
                        }
                        return;
                    }
                }

                // Reached when the value is missing or did not parse; a cancelled operation
                // reports nothing.
                if (!isCancelled()) {
                    triggerFailure();
                }
            }

            @Override
            public void onFailure(KCAPIRequestOperation operation, Error error) {
                if (!isCancelled()) {
                    triggerFailure();
                }
            }
        });

        mKCCtx.enqueueOperation(request);
    }

    @Override
    public void finish() {
        // Runs on the main thread; listeners are read fresh from the context here, and a non-null
        // response means success, otherwise failure is reported with the same page number.
        Single.just(new Object())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                    for (KCContextListener listener : mKCCtx.getListeners()) {
                        if (listener instanceof ContextListener) {
                            if (isCancelled()) return;
                            if (getResponse() != null) {
                                ((ContextListener) listener).contextDidFinishSearch(getResponse().getSearchResponse(), mSearchParams.getPage());
                            } else {
                                ((ContextListener) listener).contextDidFailToSearch(mSearchParams.getPage());
                            }
                        }
                    }
                }
            });
    }

    // Internal ////////////////////////////////////////////////////////////////////////////////////

    public final void fetchProductsThenCompileRights(@NonNull final Set<String> productIds,
                                                @NonNull final Set<String> versionMids,
                                                @NonNull final SearchResponse searchResponse) {
        // Product retrieval is skipped when no paid new issue was found, going straight to
        // compileRights; if retrieval fails, the search fails and rights are not compiled.
        if (!productIds.isEmpty()) {
            final KCRetrieveProductsOperation sub = new KCRetrieveProductsOperation(mKCCtx);
            sub.setProductIdentifiers(productIds);
            sub.setListener(new Listener<KCRetrieveProductsOperation, KCRetrieveProductsOperation.Response>() {
                @Override
                public void onSuccess(KCRetrieveProductsOperation operation, KCRetrieveProductsOperation.Response response) {
                    compileRights(versionMids, searchResponse);
                }

                @Override
                public void onFailure(KCRetrieveProductsOperation operation, Error error) {
                    triggerFailure();
                }
            });

            mKCCtx.enqueueOperation(sub);
        } else {
            compileRights(versionMids, searchResponse);
        }
    }

    public final void compileRights(@NonNull final Set<String> versionMids,
                               @NonNull final SearchResponse searchResponse) {
        // Launch compile rights
        final KCCompileRightsOperation sub = new KCCompileRightsOperation(mKCCtx);

        // If only one version, use specialized compileRights
        if (versionMids.size() == 1) {
            // With exactly one distinct version among the new issues, its mid is passed to the
            // sub-operation; zero or several versions leave it unset.
            final String versionObjectId = versionMids.iterator().next();
            sub.setVersionObjectId(versionObjectId);
        }

        sub.setListener(new Listener<KCCompileRightsOperation, KCCompileRightsOperation.Response>() {
            @Override
            public void onSuccess(KCCompileRightsOperation operation, KCCompileRightsOperation.Response response) {
                // Success of the whole search waits for rights compilation and carries the
                // response parsed in execute.
                triggerSuccess(new Response(searchResponse));
            }

            @Override
            public void onFailure(KCCompileRightsOperation operation, Error error) {
                triggerFailure();
            }
        });

        mKCCtx.enqueueOperation(sub);
    }

    // Response ////////////////////////////////////////////////////////////////////////////////////

    public static class Response {

        @NonNull
        public final SearchResponse mSearchResponse;

        public Response(@NonNull SearchResponse searchResponse) {
            mSearchResponse = searchResponse;
        }

        @NonNull
        public SearchResponse getSearchResponse() {
            return mSearchResponse;
        }
    }
}
