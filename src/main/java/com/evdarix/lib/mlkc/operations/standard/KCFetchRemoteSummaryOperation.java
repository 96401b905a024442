/*
 * Replaces the stored article list of one issue with the summary returned by the remote API.
 * execute first announces the start to ContextListener implementations on the main handler. On the
 * background handler it then looks up the KCIssue whose objectId equals issueObjectId and enqueues
 * a KCAPIRequestOperation for that issue's mid. Its success callback posts another background task
 * that, inside one Realm transaction, deletes the issue's KCIssueArticle rows, creates one row per
 * article in the response and stores the count on the issue. setIssueObjectId must be called
 * before the operation runs, and finish tells the same listeners whether the fetch failed or
 * completed.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

public final class KCFetchRemoteSummaryOperation extends KCBaseOperation<KCFetchRemoteSummaryOperation, KCFetchRemoteSummaryOperation.Response> {

    @NonNull
    public static final String logTag = "KCFetchRemoteSummaryOperation";

    /**
     * Object id of the issue to summarize; when it is still null, the background step fails before
     * any Realm lookup or network request.
     */
    @Nullable
    public String issueObjectId;

    public KCFetchRemoteSummaryOperation(@NonNull KCContext KCCtx) {
        super(KCCtx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {
        // Nothing is posted when no listeners are registered; otherwise only listeners
        // implementing this class's ContextListener are called, and always on the main handler.
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchingRemoteSummary(KCFetchRemoteSummaryOperation.this);
                        }
                    }
                }
            });
        }

        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                if (issueObjectId == null) {
                    triggerFailure("KCFetchRemoteSummaryOperation: failed because issueObjectId is null");
                    return;
                }

                final Realm realmInstance = Utils.getRealmInstance();
                // The issue is matched by its local objectId, while the server request below is
                // keyed by the issue's mid.
                final KCIssue issue = realmInstance.where(KCIssue.class).equalTo("objectId", issueObjectId).findFirst();
                if (issue == null) {
                    triggerFailure(-1, "Cannot fetch remote summary because issue was not found for object id: " + issueObjectId);
                    return;
                }

                final KCAPIRequestOperation apiRequestOp = new KCAPIRequestOperation(mKCCtx, "issue", "get_summary");
                apiRequestOp.addParam("issue", issue.getMid());
                apiRequestOp.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                    @Override
                    public void onSuccess(KCAPIRequestOperation operation, KCAPIRequestOperation.Response response) {
                        // response.result must yield a list of rubric maps under 'value';
                        // otherwise the operation fails and the stored articles are left
                        // untouched.
                        final List<Map<String, Object>> mapList = KCKeyPath.getMapList(response.result, "value");
                        if (mapList == null) {
                            triggerFailure("Expecting an array of rubrics, instead of: " + KCKeyPath.get(response.result, "value"));
                            return;
                        }

                        // The Realm instance and issue obtained in the enclosing task are reused
                        // here, and this task goes through the same background handler; Realm ties
                        // its instances and objects to the thread that obtained them.
                        mKCCtx.getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                realmInstance.beginTransaction();
                                // Deleting first makes the result a replacement, not a merge: with
                                // an empty 'value' list the issue ends up with no articles and a
                                // count of zero.
                                realmInstance.where(KCIssueArticle.class).equalTo("issue.objectId", issue.getObjectId()).findAll().deleteAllFromRealm();

                                int numberOfArticles = 0;

                                // Positions run across all rubrics in response order: a rubric
                                // with 2 articles followed by one with 3 gives positions 0 to 4
                                // and a count of 5.
                                for (Map<String, Object> rubricMap : mapList) {
                                    final String rubricName = KCKeyPath.getNonEmptyString(rubricMap, "rubric");
                                    final List<Map<String, Object>> articleMapList = KCKeyPath.getMapList(rubricMap, "article");
                                    // A rubric whose 'article' entry yields no map list adds no
                                    // rows and does not advance the position.
                                    if (articleMapList != null) {
                                        for (Map<String, Object> articleMap : articleMapList) {
                                            final KCIssueArticle issueArticle = KCRealm.createWithObjectId(realmInstance, KCIssueArticle.class);
                                            issueArticle.setIssue(issue);
                                            issueArticle.setPosition(numberOfArticles++);
                                            issueArticle.setTitle(KCKeyPath.getString(articleMap, "title"));
                                            issueArticle.setStartPage(KCKeyPath.getInt(articleMap, "page"));
                                            issueArticle.setAbstractText(KCKeyPath.getString(articleMap, "summary"));
                                            // Every article of a rubric carries the name read from
                                            // that rubric's 'rubric' key.
                                            issueArticle.setRubricName(rubricName);
                                        }
                                    }
                                }

                                // The stored count equals the number of rows created in this
                                // transaction.
                                issue.setNumberOfArticles(numberOfArticles);

                                realmInstance.commitTransaction();
                                Log.i(logTag, "Retrieved " + numberOfArticles + " articles from issue summary");

                                // Success is reported only after the commit, so anything reacting
                                // to it sees the new rows.
                                triggerSuccess(new Response());
                            }
                        });
                    }

                    @Override
                    public void onFailure(KCAPIRequestOperation operation, Error error) {
                        // A request failure passes its error through unchanged; no Realm
                        // transaction has been opened on this path.
                        triggerFailure(error);

                    }
                });
                mKCCtx.enqueueOperation(apiRequestOp);
            }
        });
    }

    @Override
    public void finish() {
        // The recorded result picks the callback: an error gives
        // contextDidFailToFetchRemoteSummary, otherwise contextDidFinishFetchingRemoteSummary,
        // both posted to the main handler.
        if (getResultError() != null) {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener)listener).contextDidFailToFetchRemoteSummary(KCFetchRemoteSummaryOperation.this);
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
                                ((ContextListener)listener).contextDidFinishFetchingRemoteSummary(KCFetchRemoteSummaryOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    public void setIssueObjectId(@Nullable String issueObjectId) {
        this.issueObjectId = issueObjectId;
    }

    /**
     * Carries no data; the outcome lives in the stored articles and the issue's article count.
     */
    public static class Response {
        // Empty
    }

    /**
     * Listeners registered on the context receive these three calls only if they implement this
     * interface.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartFetchingRemoteSummary(@NonNull KCFetchRemoteSummaryOperation operation);
        void contextDidFinishFetchingRemoteSummary(@NonNull KCFetchRemoteSummaryOperation operation);
        void contextDidFailToFetchRemoteSummary(@NonNull KCFetchRemoteSummaryOperation operation);
    }
}
