/*
 * Refreshes each content kind whose flag is set, then reports one overall outcome to context
 * listeners and hands over to a chained refresh. On the background handler, execute builds one
 * child operation per enabled kind. Each child gets a private listener that clears the context's
 * invalidation flag on success, records the response or error, and calls finishIfAllDone. Tags are
 * fetched instead with a Volley request and merged into Realm, tracked by three private booleans.
 * finishIfAllDone fires success or failure only once every requested operation has answered and
 * any tag request has ended; finish then notifies listeners and enqueues nextRefreshOperation.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.Tag;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The refresh flags are read only inside the background runnable posted by execute, so they must
 * be set through the setters before that runnable runs.
 */
public final class KCRefreshInvalidatedContentsOperation
        extends KCBaseOperation<KCRefreshInvalidatedContentsOperation, KCRefreshInvalidatedContentsOperation.Response> {
    public static final @NonNull String TAG = KCRefreshInvalidatedContentsOperation.class.getSimpleName();
    /**
     * Refresh to enqueue and make current once this one finishes; when null, finish clears the
     * context's current refresh instead.
     */
    public @Nullable KCRefreshInvalidatedContentsOperation nextRefreshOperation;
    /**
     * Each refresh flag selects one kind of content; kinds left false are neither requested nor
     * counted toward completion.
     */
    public boolean refreshCarousels;
    public boolean refreshCatalog;
    public boolean refreshCategories;
    public boolean refreshCompiledRights;
    public boolean refreshConsumables;
    public boolean refreshMainMember;
    public boolean refreshPressReview;
    public boolean refreshRights;
    public boolean refreshSales;
    public boolean refreshTags;
    public boolean refreshTerms;
    /**
     * Child operations that startQueuedOperations enqueues together; the main member
     * authentication is never put here because execute enqueues it directly.
     */
    public final @NonNull Set<KCBaseOperation> queuedOperations = new HashSet<>();
    /**
     * Every child operation whose outcome is awaited, including the authentication one; its size
     * is compared with completedResults plus errors to decide completion.
     */
    public final @NonNull Set<KCBaseOperation> requestedOperations = new HashSet<>();
    /**
     * Success responses, one per finished child; finishIfAllDone uses only its size.
     */
    public final @NonNull Set<Object> completedResults = new HashSet<>();
    /**
     * Failures reported by child operations; the tag request's failure is kept in tagsFailed
     * rather than here.
     */
    public final @NonNull Set<Error> errors = new HashSet<>();
    /**
     * Tags bypass the operation sets, so these three flags take their place: once requested,
     * completion waits for done, and failed adds one to the error count.
     */
    private boolean tagsRequested;
    private boolean tagsDone;
    private boolean tagsFailed;

    /**
     * All refresh flags start false, so an instance that is never configured reaches
     * startQueuedOperations with nothing to do and fails with the nothing-to-refresh message.
     */
    public KCRefreshInvalidatedContentsOperation(@NonNull KCContext ctx) {
        super(ctx, KCBaseOperation.Worker.BACKGROUND);
    }

    @Override public void execute() {
        // Only listeners implementing ContextListener receive the will-start notice, and it is
        // delivered on the main handler rather than on the calling thread.
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartRefreshingInvalidatedContents(KCRefreshInvalidatedContentsOperation.this);
                        }
                    }
                }
            });
        }
        // All child setup runs on the background handler after the will-start notice is posted;
        // child operations are enqueued only at the end of this runnable, after each of them is in
        // requestedOperations.
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override public void run() {
                // Each kind below follows the same pattern: the success callback clears the
                // matching invalidation flag on the context before counting the response, so a
                // kind that fails stays marked as invalidated.
                if (shouldRefreshCatalog()) {
                    // Catalog
                    KCBaseOperation<KCFetchRemoteCatalogOperation, KCFetchRemoteCatalogOperation.Response> operation =
                            new KCFetchRemoteCatalogOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteCatalogOperation, KCFetchRemoteCatalogOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteCatalogOperation aOperation, @NonNull KCFetchRemoteCatalogOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedCatalog(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteCatalogOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    // Added to both sets: to queuedOperations so it is enqueued later, and to
                    // requestedOperations so completion waits for it.
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshRights()) {
                    // Rights
                    KCBaseOperation<KCFetchRemoteRightsOperation, KCFetchRemoteRightsOperation.Response> operation =
                            new KCFetchRemoteRightsOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteRightsOperation, KCFetchRemoteRightsOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteRightsOperation aOperation, @NonNull KCFetchRemoteRightsOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedRights(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteRightsOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshCompiledRights()) {
                    // Compiled Rights
                    KCBaseOperation<KCFetchRemoteCompiledRightsOperation, KCFetchRemoteCompiledRightsOperation.Response> operation =
                            new KCFetchRemoteCompiledRightsOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteCompiledRightsOperation, KCFetchRemoteCompiledRightsOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteCompiledRightsOperation aOperation, @NonNull KCFetchRemoteCompiledRightsOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedCompiledRights(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteCompiledRightsOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshCategories()) {
                    // Categories
                    KCBaseOperation<KCFetchRemoteCategoriesOperation, KCFetchRemoteCategoriesOperation.Response> operation =
                            new KCFetchRemoteCategoriesOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteCategoriesOperation, KCFetchRemoteCategoriesOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteCategoriesOperation aOperation, @NonNull KCFetchRemoteCategoriesOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedCategories(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteCategoriesOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshTerms()) {
                    // Terms
                    KCBaseOperation<KCFetchRemoteTermsOperation, KCFetchRemoteTermsOperation.Response> operation =
                            new KCFetchRemoteTermsOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteTermsOperation, KCFetchRemoteTermsOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteTermsOperation aOperation, @NonNull KCFetchRemoteTermsOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedTerms(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteTermsOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                // Without any configured carousel source URL no operation is created, and the
                // carousel invalidation flag is left as it was.
                if (shouldRefreshCarousels() &&
                        (mKCCtx.getSettings().getCarouselSourceUrls().size() > 0)) {
                    // Carousels
                    KCFetchRemoteCarouselsOperation operation = new KCFetchRemoteCarouselsOperation(mKCCtx);
                    operation.setSourceUrls(mKCCtx.getSettings().getCarouselSourceUrls());
                    operation.setPrivateListener(new Listener<KCFetchRemoteCarouselsOperation, KCFetchRemoteCarouselsOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteCarouselsOperation aOperation, @NonNull KCFetchRemoteCarouselsOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedCarousels(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteCarouselsOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                // Likewise an empty press review URL skips the request and leaves its invalidation
                // flag unchanged.
                if (shouldRefreshPressReview() &&
                        (mKCCtx.getSettings().getPressReviewUrl().isEmpty() == false)) {
                    //Press Review
                    KCPressReviewRetrieveOperation operation = new KCPressReviewRetrieveOperation(mKCCtx);
                    operation.setSourceUrl(mKCCtx.getSettings().getPressReviewUrl());
                    operation.setPrivateListener(new Listener<KCPressReviewRetrieveOperation, KCPressReviewRetrieveOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCPressReviewRetrieveOperation aOperation, @NonNull KCPressReviewRetrieveOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedPressReview(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCPressReviewRetrieveOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshConsumables()) {
                    // Consumables
                    KCBaseOperation<KCFetchRemoteConsumablesOperation, KCFetchRemoteConsumablesOperation.Response> operation =
                            new KCFetchRemoteConsumablesOperation(mKCCtx);
                    operation.setPrivateListener(new Listener<KCFetchRemoteConsumablesOperation, KCFetchRemoteConsumablesOperation.Response>() {
                        @Override public void onSuccess(@NonNull KCFetchRemoteConsumablesOperation aOperation, @NonNull KCFetchRemoteConsumablesOperation.Response aResponse) {
                            mKCCtx.setHasInvalidatedConsumables(false);
                            completedResults.add(aResponse);
                            finishIfAllDone();
                        }

                        @Override public void onFailure(@NonNull KCFetchRemoteConsumablesOperation aOperation, @NonNull Error aError) {
                            errors.add(aError);
                            finishIfAllDone();
                        }
                    });
                    queuedOperations.add(operation);
                    requestedOperations.add(operation);
                }
                if (shouldRefreshSales()) {
                    // Sales of the main authenticated member
                    KCMember mainMember = KCMember.getMainAuthenticatedMember();
                    if (mainMember != null) {
                        KCFetchRemoteSalesOperation operation = new KCFetchRemoteSalesOperation(mKCCtx);
                        operation.setMemberMid(mainMember.getMid());
                        operation.setPrivateListener(new Listener<KCFetchRemoteSalesOperation, KCFetchRemoteSalesOperation.Response>() {
                            @Override public void onSuccess(@NonNull KCFetchRemoteSalesOperation aOperation, @NonNull KCFetchRemoteSalesOperation.Response aResponse) {
                                mKCCtx.setHasInvalidatedSales(false);
                                completedResults.add(aResponse);
                                finishIfAllDone();
                            }

                            @Override public void onFailure(@NonNull KCFetchRemoteSalesOperation aOperation, @NonNull Error aError) {
                                errors.add(aError);
                                finishIfAllDone();
                            }
                        });
                        queuedOperations.add(operation);
                        requestedOperations.add(operation);
                    } else {
                        Log.i(TAG, "Not member connected. No sales to refresh");
                        // With no member there is nothing to fetch, so the flag is cleared at once
                        // and neither set grows; if sales was the only kind asked for,
                        // startQueuedOperations reports nothing to refresh.
                        mKCCtx.setHasInvalidatedSales(false);
                    }
                }
                if (shouldRefreshTags()) {
                    // Set before the request is queued so finishIfAllDone waits for onTagsDone and
                    // startQueuedOperations does not report nothing to refresh.
                    tagsRequested = true;
                    // A new request queue is created for each refresh; with a null body the
                    // request is a GET of the configured tag URL, and a default Volley queue
                    // delivers both callbacks on the main thread.
                    RequestQueue queue = Volley.newRequestQueue(mKCCtx.getAndroidContext());
                    JsonObjectRequest request = new JsonObjectRequest(mKCCtx.getSettings().getTagUrl(), null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Realm realm = Utils.getRealmInstance();
                            try {
                                // A missing or non-array tags field throws JSONException before
                                // any transaction is opened.
                                JSONArray tags = response.getJSONArray("tags");

                                // The whole merge runs in one Realm transaction, so a parse error
                                // part way through cancels every change made so far.
                                realm.beginTransaction();
                                RealmResults<Tag> tagRealmResults = realm.where(Tag.class).findAll();
                                // Every stored tag starts as a removal candidate; each one matched
                                // by mid from the response is taken out, and whatever remains is
                                // deleted. E.g. stored A, B, C and received B, D: B is updated, D
                                // is created, A and C are deleted.
                                HashSet<Tag> tagsLeft = new HashSet<>(tagRealmResults);
                                for (int i = 0; i < tags.length(); i++) {
                                    Object obj = tags.get(i);
                                    // Array entries that are not objects are skipped silently; an
                                    // object lacking mid, titleMid or numeo throws and aborts the
                                    // whole merge.
                                    if (obj instanceof JSONObject) {
                                        JSONObject tagObj = (JSONObject)obj;
                                        String mid = tagObj.getString("mid");
                                        String titleMid = tagObj.getString("titleMid");
                                        String numeo = tagObj.getString("numeo");

                                        Tag tag = null;
                                        for (Tag t: tagsLeft) {
                                            if (t.getMid().equals(mid)) {
                                                tag = t;
                                                // The break right after removal keeps the loop from
                                                // advancing the iterator of a set that has just
                                                // changed.
                                                tagsLeft.remove(t);
                                                break;
                                            }
                                        }
                                        if (tag == null) {
                                            // A tag not found among the stored ones is created
                                            // with mid as its primary key value.
                                            tag = realm.createObject(Tag.class, mid);
                                        }
                                        tag.setTitleMid(titleMid);
                                        tag.setNumeo(numeo);
                                    }
                                }
                                // Tags no longer sent by the server are removed
                                for (Tag t: tagsLeft) {
                                    t.deleteFromRealm();
                                }
                                realm.commitTransaction();
                                // Reported only after the commit, so a success here means the
                                // stored tags match the response.
                                onTagsDone(false);
                            } catch (JSONException e) {
                                Log.e(TAG, e.getMessage());
                                // The exception may come before beginTransaction, so the
                                // transaction is cancelled only if one is open.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                onTagsDone(true);
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error is logged only when it carries a message; any network or
                            // HTTP error counts as one tag failure.
                            if (error.getMessage() != null) {
                                Log.e(TAG, error.getMessage());
                            }
                            onTagsDone(true);
                        }
                    });
                    queue.add(request);
                }
                // Authentication needs both the flag and member sync enabled in settings;
                // otherwise the queued operations start straight away.
                if (shouldRefreshMainMember() &&
                    mKCCtx.getSettings().isMemberSyncEnabled()) {
                    // Main member authentication
                    KCMember member = Utils.getRealmInstance().where(KCMember.class).equalTo("isMainMember", true).findFirst();
                    if (member != null) {
                        KCAuthenticateMemberOperation operation = new KCAuthenticateMemberOperation(mKCCtx);
                        operation.setLogin(member.getLogin());
                        operation.setPassword(KCMember.getPassword(mKCCtx.getAndroidContext(), member));
                        operation.setAdditionalSyncParams(KCMember.getAdditionalSyncParams(member));
                        operation.setIsTriggeredByRefreshOperation(true);
                        operation.setPrivateListener(new Listener<KCAuthenticateMemberOperation, KCAuthenticateMemberOperation.Response>() {
                            @Override public void onSuccess(@NonNull KCAuthenticateMemberOperation aOperation, @NonNull KCAuthenticateMemberOperation.Response aResponse) {
                                mKCCtx.setHasInvalidatedMainMember(false);
                                completedResults.add(aResponse);
                                finishIfAllDone();
                            }

                            @Override public void onFailure(@NonNull KCAuthenticateMemberOperation aOperation, @NonNull Error aError) {
                                errors.add(aError);
                                finishIfAllDone();
                            }
                        });
                        // The authentication goes into requestedOperations only and is enqueued
                        // directly; this branch does not call startQueuedOperations, so the
                        // operations in queuedOperations are enqueued only when
                        // startQueuedOperations is called.
                        requestedOperations.add(operation);
                        mKCCtx.enqueueOperation(operation);
                    } else {
                        // No stored main member: the queued operations start as if authentication
                        // had not been asked for.
                        startQueuedOperations();
                    }
                } else {
                    startQueuedOperations();
                }
            }
        });
    }

    /**
     * Chooses the failure or finish notice from getResultError and posts it to matching listeners
     * on the main handler. Then, also on the main handler, it hands the current refresh slot to
     * the chained operation or clears it.
     */
    @Override public void finish() {

        if (getResultError() != null) {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToRefreshInvalidatedContents(KCRefreshInvalidatedContentsOperation.this);
                            }
                        }
                    }
                });
            }
        } else {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishRefreshingInvalidatedContents(KCRefreshInvalidatedContentsOperation.this);
                            }
                        }
                    }
                });
            }
        }
        // Posted after any listener notice on the same handler, so listeners hear this refresh's
        // outcome before the chained refresh is enqueued.
        mKCCtx.getMainHandler().post(new Runnable() {
            @Override public void run() {
                if (getNextRefreshOperation() != null) {
                    mKCCtx.enqueueOperation(getNextRefreshOperation());
                    // The chained refresh becomes the context's current refresh as soon as it is
                    // enqueued.
                    mKCCtx.setCurrentRefreshOperation(getNextRefreshOperation());
                } else {
                    mKCCtx.setCurrentRefreshOperation(null);
                }
            }
        });
    }

    public @Nullable KCRefreshInvalidatedContentsOperation getNextRefreshOperation() {
        return nextRefreshOperation;
    }

    public void setNextRefreshOperation(@Nullable KCRefreshInvalidatedContentsOperation nextRefreshOperation) {
        this.nextRefreshOperation = nextRefreshOperation;
    }

    /**
     * The setters only store the flag; a change made after execute's background runnable has read
     * it has no effect on this run.
     */
    public void setShouldRefreshCarousels(boolean shouldRefresh) {
        refreshCarousels = shouldRefresh;
    }

    public void setShouldRefreshCatalog(boolean shouldRefresh) {
        refreshCatalog = shouldRefresh;
    }

    public void setShouldRefreshCategories(boolean shouldRefresh) {
        refreshCategories = shouldRefresh;
    }

    public void setShouldRefreshCompiledRights(boolean shouldRefresh) {
        refreshCompiledRights = shouldRefresh;
    }

    public void setShouldRefreshConsumables(boolean shouldRefresh) {
        refreshConsumables = shouldRefresh;
    }

    public void setShouldRefreshMainMember(boolean shouldRefresh) {
        refreshMainMember = shouldRefresh;
    }

    public void setShouldRefreshPressReview(boolean shouldRefresh) {
        refreshPressReview = shouldRefresh;
    }

    public void setShouldRefreshRights(boolean shouldRefresh) {
        refreshRights = shouldRefresh;
    }

    public void setShouldRefreshSales(boolean shouldRefresh) {
        refreshSales = shouldRefresh;
    }

    public void setShouldRefreshTags(boolean shouldRefresh) {
        refreshTags = shouldRefresh;
    }

    public void setShouldRefreshTerms(boolean shouldRefresh) {
        refreshTerms = shouldRefresh;
    }

    public boolean shouldRefreshCarousels() {
        return refreshCarousels;
    }

    public boolean shouldRefreshCatalog() {
        return refreshCatalog;
    }

    public boolean shouldRefreshCategories() {
        return refreshCategories;
    }

    public boolean shouldRefreshCompiledRights() {
        return refreshCompiledRights;
    }

    public boolean shouldRefreshConsumables() {
        return refreshConsumables;
    }

    public boolean shouldRefreshMainMember() {
        return refreshMainMember;
    }

    public boolean shouldRefreshPressReview() {
        return refreshPressReview;
    }

    public boolean shouldRefreshRights() {
        return refreshRights;
    }

    public boolean shouldRefreshSales() {
        return refreshSales;
    }

    public boolean shouldRefreshTags() {
        return refreshTags;
    }

    public boolean shouldRefreshTerms() {
        return refreshTerms;
    }

    /**
     * Records the single tag outcome; tags count as done whether they succeeded or not, and
     * finishIfAllDone adds one to the error count on failure.
     */
    private void onTagsDone(boolean failed) {
        tagsFailed = failed;
        tagsDone = true;
        finishIfAllDone();
    }

    /**
     * Completion test: any requested tags must be done and every requested operation must have
     * answered. E.g. four requested, three responses and one error, tags failed: 4 == 3 + 1 holds,
     * the error count is 1 + 1 = 2, and the refresh fails with the plural message.
     */
    public final void finishIfAllDone() {
        if ((tagsRequested == false || tagsDone) && requestedOperations.size() == completedResults.size() + errors.size()) {
            // Only the final count matters here; a count of one uses the singular word, more use
            // the plural.
            int errorCount = errors.size() + (tagsFailed ? 1 : 0);
            if (errorCount > 0) {
                triggerFailure("Refresh finished with " + errorCount + (errorCount > 1 ? " errors" : " error"));
            } else {
                triggerSuccess(new KCRefreshInvalidatedContentsOperation.Response());
            }
        }
    }

    /**
     * Starts the collected operations only if something is outstanding, either a tag request or
     * requested operations not yet answered. E.g. with no kind enabled, or only sales with no
     * member, both sides are zero and the refresh fails at once.
     */
    public final void startQueuedOperations() {
        if (tagsRequested || requestedOperations.size() > errors.size() + completedResults.size()) {
            for (KCBaseOperation op : queuedOperations) {
                mKCCtx.enqueueOperation(op);
            }
        } else {
            triggerFailure("There is nothing to refresh");
        }
    }

    /**
     * Callbacks a context listener can implement to follow a refresh; this class calls each on the
     * main handler, will-start from execute and the other two from finish.
     */
    public interface ContextListener extends KCContextListener {
        void contextDidFailToRefreshInvalidatedContents(@NonNull KCRefreshInvalidatedContentsOperation aOperation);
        void contextDidFinishRefreshingInvalidatedContents(@NonNull KCRefreshInvalidatedContentsOperation aOperation);
        void contextWillStartRefreshingInvalidatedContents(@NonNull KCRefreshInvalidatedContentsOperation aOperation);
    }

    /**
     * Empty success payload; a refresh reports only whether it succeeded, while the details stay
     * in completedResults and errors.
     */
    public static class Response {
    }

}
