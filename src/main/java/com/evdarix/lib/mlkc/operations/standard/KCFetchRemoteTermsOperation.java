/*
 * Synchronizes the local KCTerm rows with the list of terms returned by the remote API, then
 * requests product details for the terms' product identifiers. execute announces the start to
 * ContextListener implementations on the main handler. On the background handler it then enqueues
 * a KCAPIRequestOperation carrying the context's payment service provider. On success a further
 * background task, inside one Realm transaction, updates or creates a term per returned mid, marks
 * previously available terms that were not returned as unavailable, and collects product
 * identifiers into productIdentifiers. When that set is non-empty, retrieveProducts enqueues a
 * KCRetrieveProductsOperation before the commit, and finish then tells listeners whether the fetch
 * failed or completed.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KCFetchRemoteTermsOperation extends KCBaseOperation<KCFetchRemoteTermsOperation, KCFetchRemoteTermsOperation.Response> {

    @NonNull
    public static final String logTag = KCFetchRemoteIssuesForVersionOperation.class.getSimpleName();

    /**
     * Collects every non-null product identifier of the processed terms, including identifiers
     * kept on reused terms; nothing here clears it, so running the same instance again only adds
     * to it.
     */
    @NonNull
    public Set<String> productIdentifiers = new HashSet<>();

    public KCFetchRemoteTermsOperation(@NonNull KCContext KCCtx) {
        super(KCCtx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener)listener).contextWillStartFetchingRemoteTerms(KCFetchRemoteTermsOperation.this);
                        }
                    }
                }
            });
        }

        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final KCAPIRequestOperation apiRequestOp = new KCAPIRequestOperation(mKCCtx, "term", "retrieve");
                // The server is asked for terms matching the payment service provider from the
                // context settings.
                apiRequestOp.addParam("payment_service_provider", mKCCtx.getSettings().getPaymentServiceProvider());
                apiRequestOp.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                    @Override
                    public void onSuccess(KCAPIRequestOperation operation, @NonNull final KCAPIRequestOperation.Response response) {
                        // When 'value' does not yield a list of maps, the operation fails without
                        // touching stored terms.
                        final List<Map<String, Object>> mapList = KCKeyPath.getMapList(response.result, "value");
                        if (mapList == null) {
                            triggerFailure("Expecting an array of terms, instead of : " + KCKeyPath.get(response.result, "value"));
                            return;
                        }

                        mKCCtx.getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                final Realm realmInstance = Utils.getRealmInstance();
                                realmInstance.beginTransaction();
                                // Only terms that were available before this update are candidates
                                // for being switched off in the pass after the loop.
                                final RealmResults<KCTerm> oldTerms = realmInstance.where(KCTerm.class).equalTo("isAvailable", true).findAll();
                                final Set<String> newMidSet = new HashSet<>();

                                int position = 0;
                                for (Map<String, Object> map : mapList) {
                                    // Entries without a usable mid are logged and skipped and do
                                    // not consume a position, so entries [A, bad, B] give A
                                    // position 0 and B position 1.
                                    final String mid = KCKeyPath.getNonEmptyString(map, "mid");
                                    if (mid == null) {
                                        Log.e(logTag, KCKeyPath.get(map, "mid") + " is not a valid mid");
                                        continue;
                                    }

                                    final KCTerm term;
                                    // Matching on mid keeps an existing row and its objectId, so a
                                    // term returned again is updated in place instead of
                                    // duplicated.
                                    final KCTerm oldTerm = realmInstance.where(KCTerm.class).equalTo("mid", mid).findFirst();
                                    if (oldTerm != null) {
                                        term = oldTerm;
                                    } else {
                                        term = KCRealm.createWithObjectId(realmInstance, KCTerm.class);
                                        term.setMid(mid);
                                    }

                                    term.setPosition(position++);
                                    term.setIsAvailable(true);
                                    term.setName(KCKeyPath.getNonEmptyString(map, "name"));
                                    term.setRawInfo(KCKeyPath.getNonEmptyString(map, "description"));
                                    term.setKind(KCKeyPath.getNonEmptyString(map, "kind"));

                                    final Map<String, Object> scopeMap = KCKeyPath.getMap(map, "scope");
                                    KCTerm.setScopeTitle(term, KCKeyPath.getList(scopeMap, "title"));
                                    KCTerm.setScopeVersion(term, KCKeyPath.getList(scopeMap, "version"));
                                    KCTerm.setScopeIssue(term, KCKeyPath.getList(scopeMap, "issue"));

                                    // Only the first element of 'product_ids' is used, cast to
                                    // String; when the key is absent or the list is empty, a
                                    // reused term keeps its previous product identifier.
                                    if (map.containsKey("product_ids")) {
                                        final List<Object> productIds = KCKeyPath.getList(map, "product_ids");
                                        if (productIds != null && productIds.size() > 0) {
                                            term.setProductIdentifier((String) productIds.get(0));
                                        }
                                    }

                                    // Read back from the term so that identifiers kept from
                                    // earlier runs are collected as well.
                                    final String productIdentifier = term.getProductIdentifier();
                                    if (productIdentifier != null) {
                                        productIdentifiers.add(productIdentifier);
                                    }

                                    newMidSet.add(term.getMid());
                                }

                                // Terms no longer returned are flagged, not deleted: with X and Y
                                // available before and Y and Z returned, X becomes unavailable, Y
                                // is updated and Z is created. An empty 'value' list therefore
                                // marks every previously available term unavailable.
                                for (KCTerm oldTerm : oldTerms) {
                                    if (!newMidSet.contains(oldTerm.getMid())) {
                                        oldTerm.setIsAvailable(false);
                                    }
                                }

                                // The product lookup is enqueued while the transaction is still
                                // open, before the commit and before success is reported.
                                if (productIdentifiers.size() > 0) {
                                    retrieveProducts();
                                }

                                realmInstance.commitTransaction();
                                triggerSuccess(new Response());
                            }
                        });
                    }

                    @Override
                    public void onFailure(KCAPIRequestOperation operation, @NonNull Error error) {
                        // Request errors pass through unchanged; no transaction is opened on this
                        // path.
                        triggerFailure(error);
                    }
                });
                mKCCtx.enqueueOperation(apiRequestOp);
            }
        });
    }

    @Override
    public void finish() {
        // The recorded result picks the callback: an error gives contextDidFailToFetchRemoteTerms,
        // otherwise contextDidFinishFetchingRemoteTerms, both posted to the main handler.
        if (getResultError() != null) {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener)listener).contextDidFailToFetchRemoteTerms(KCFetchRemoteTermsOperation.this);
                            }
                        }
                    }
                });
            }
        } else {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener)listener).contextDidFinishFetchingRemoteTerms(KCFetchRemoteTermsOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands the collected identifiers to a new KCRetrieveProductsOperation and enqueues it on the
     * context; this method does not wait for that operation.
     */
    public final void retrieveProducts() {
        final KCRetrieveProductsOperation retrieveProductsOp = new KCRetrieveProductsOperation(mKCCtx);
        retrieveProductsOp.setProductIdentifiers(productIdentifiers);
        mKCCtx.enqueueOperation(retrieveProductsOp);
    }

    /**
     * Carries no data; the outcome lives in the stored terms and in productIdentifiers.
     */
    public static class Response {
        // Empty
    }

    /**
     * Listeners registered on the context receive these three calls only if they implement this
     * interface.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartFetchingRemoteTerms(@NonNull KCFetchRemoteTermsOperation operation);
        void contextDidFinishFetchingRemoteTerms(@NonNull KCFetchRemoteTermsOperation operation);
        void contextDidFailToFetchRemoteTerms(@NonNull KCFetchRemoteTermsOperation operation);
    }
}
