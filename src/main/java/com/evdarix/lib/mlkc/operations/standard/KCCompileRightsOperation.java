/*
 * Recompiles which stored issues carry the has-right flag, in one Realm transaction run on the
 * context's background handler. execute posts a start notice to listeners on the main thread, then
 * clears hasRight on issues whose flag did not come from the catalog. It then ORs together the
 * filters of every stored right into one query and flags the matching in-catalog issues,
 * recomputing their status and that of their add-ins. The two optional criteria narrow both
 * passes. finish tells listeners on the main thread whether the run failed or finished, based on
 * getResultError.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;
import java.util.Iterator;

/**
 * Compiles acquired rights and sets the has-right flag on matching issues.
 */
public class KCCompileRightsOperation extends KCBaseOperation<KCCompileRightsOperation, KCCompileRightsOperation.Response> {
    public static final @NonNull String TAG = "KCCompileRightsOperation";

    /**
     * When non-null, limits both passes to issues whose parent version has this objectId; in the
     * clearing pass it takes precedence over issueMid.
     */
    @Nullable public String versionObjectId;
    /**
     * When non-null, limits the flagging pass to this issue mid, combined with the version filter
     * if both are set; the clearing pass uses it only when versionObjectId is null.
     */
    @Nullable public String issueMid;

    /**
     * Carries no data; success is signalled just by delivering an instance.
     */
    public static class Response {
    }

    /**
     * Any listener registered on the context that implements this interface receives these
     * callbacks on the main thread; other listeners are skipped.
     */
    public interface ContextListener extends KCContextListener {

        void contextWillStartCompilingRights(@NonNull KCCompileRightsOperation operation);

        void contextDidFinishCompilingRights(@NonNull KCCompileRightsOperation operation);

        void contextDidFailCompilingRights(@NonNull KCCompileRightsOperation operation);
    }

    public KCCompileRightsOperation(@NonNull KCContext ctx) {
        super(ctx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {
        // Trigger first step
        Single.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Object, Throwable>() {
                    @Override
                    public void accept(Object o, Throwable throwable) throws Exception {
                        if (throwable != null)
                            return;

                        // Look for context listeners to indicate compiling rights
                        for (KCContextListener listener : mKCCtx.getListeners()) {
                            if (listener instanceof KCCompileRightsOperation.ContextListener) {
                                ((KCCompileRightsOperation.ContextListener) listener).contextWillStartCompilingRights(KCCompileRightsOperation.this);
                            }
                        }
                    }
                });

        // Timestamp
        final long startTimestamp = new Date().getTime();

        // Realm work runs on the context's background handler, so the Realm instance is opened,
        // written and closed on that thread, off the main thread.
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // Open realm
                Realm realm = Utils.getRealmInstance();
                // On a RuntimeException the open transaction is cancelled, so no partial flag
                // changes persist, and the exception is rethrown; finally closes the Realm in
                // every case.
                try {
                realm.beginTransaction();

                // Extract criteria
                String versionObjectId = KCCompileRightsOperation.this.versionObjectId;
                // The fields are read once into locals, so both passes use the same criteria even
                // if a setter runs mid-way.
                String issueMid = KCCompileRightsOperation.this.issueMid;

                // 1. Remove has_right flag from all issues

                RealmResults<KCIssue> removeQuery;
                // Only issues with hasRightFromCatalog false lose the flag, so catalog-granted
                // rights survive. Example: with versionObjectId "v1" and issueMid "m1", this pass
                // clears every such issue of v1, while the flagging pass re-flags only matches
                // that also have mid "m1".
                if (versionObjectId != null) {
                    removeQuery = realm.where(KCIssue.class).equalTo("parentVersion.objectId", versionObjectId).equalTo("hasRight", true).equalTo("hasRightFromCatalog", false).findAll();
                }
                else if (issueMid != null) {
                    removeQuery = realm.where(KCIssue.class).equalTo("mid", issueMid).equalTo("hasRight", true).equalTo("hasRightFromCatalog", false).findAll();
                }
                else {
                    removeQuery = realm.where(KCIssue.class).equalTo("hasRight", true).equalTo("hasRightFromCatalog", false).findAll();
                }

                for (KCIssue editedIssue : removeQuery) {
                    editedIssue.setHasRight(false);
                    // Status is recomputed right after the flag changes so the stored status
                    // reflects the cleared flag.
                    KCIssue.computeStatus(editedIssue);
                }

                // 2. Check each right and flag appropriately
                RealmResults<KCRight> rightFetchResults = realm.where(KCRight.class).findAll();
                // With no stored rights, the flags cleared above stay cleared and nothing is
                // re-flagged.
                if (rightFetchResults.size() > 0) {

                    //Gets the issues of which we want to compile the rights
                    RealmQuery<KCIssue> issuesWithRightQuery = realm.where(KCIssue.class)
                            .equalTo("inCatalog", true);
                    // Scope filters are ANDed onto the inCatalog condition, so only in-catalog
                    // issues can be flagged.
                    if (versionObjectId != null) issuesWithRightQuery = issuesWithRightQuery.equalTo("parentVersion.objectId", versionObjectId);
                    if (issueMid != null) issuesWithRightQuery = issuesWithRightQuery.equalTo("mid", issueMid);

                    // The outer group keeps the ORs among the rights from binding to the scope
                    // filters: the query reads inCatalog AND scope AND (r1 OR r2 OR r3).
                    issuesWithRightQuery.beginGroup();
                    //Go through each right
                    Iterator<KCRight> iterator = rightFetchResults.iterator();
                    while (iterator.hasNext()) {
                        KCRight right = iterator.next();

                        // Each right's own filters sit in their own group so they are ANDed
                        // together before being ORed with the other rights.
                        issuesWithRightQuery.beginGroup();

                        //Apply filters of the right
                        issuesWithRightQuery = KCRight.applyFiltersOnIssueQuery(right, issuesWithRightQuery);

                        issuesWithRightQuery.endGroup();

                        // With three rights this adds two or() calls, between r1 and r2 and
                        // between r2 and r3, and none after the last.
                        if(iterator.hasNext()) //Add "Or" between rights, apart from last one
                            issuesWithRightQuery.or();
                    }
                    issuesWithRightQuery.endGroup();

                    //Get issues with right
                    RealmResults<KCIssue> issuesWithRight = issuesWithRightQuery.findAll();

                    //Set issue.hasRight flag as true
                    for(KCIssue issue : issuesWithRight){
                        // Add-ins of each flagged issue also get their status recomputed after the
                        // parent's flag and status change.
                        issue.setHasRight(true);
                        KCIssue.computeStatus(issue);
                        for (KCIssue addIn : KCIssue.getAddIns(issue)) KCIssue.computeStatus(addIn);
                    }

                    final long finishTimestamp = new Date().getTime();
                    // Elapsed milliseconds times 0.001 gives seconds, e.g. 1250 ms logs as 1.25s.
                    Log.d(TAG, "Finish compiling rights. Set has_right on " + issuesWithRight.size() + " issues in " + (finishTimestamp - startTimestamp)*0.001 + "s");
                }
                else {
                    Log.d(TAG, "No right to compile.");
                }

                // Close up
                realm.commitTransaction();
                } catch (RuntimeException e) {
                    if (realm.isInTransaction()) realm.cancelTransaction();
                    throw e;
                } finally {
                    realm.close();
                }

                // Reached only when no exception escaped the try block, after the Realm is closed.
                triggerSuccess(new Response());
            }
        });
    }

    /**
     * Chooses the callback by getResultError: a non-null error sends contextDidFailCompilingRights
     * to listeners, otherwise contextDidFinishCompilingRights, on the main thread.
     */
    @Override
    public void finish() {
        // Trigger last step
        Single.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Object, Throwable>() {
                    @Override
                    public void accept(Object o, Throwable throwable) throws Exception {
                        if (throwable != null)
                            return;

                        // Look for context listeners to indicate the end of compiling rights
                        Error error = getResultError();

                        if (error != null) {
                            for (KCContextListener listener : mKCCtx.getListeners()) {
                                if (listener instanceof KCCompileRightsOperation.ContextListener) {
                                    ((KCCompileRightsOperation.ContextListener) listener).contextDidFailCompilingRights(KCCompileRightsOperation.this);
                                }
                            }
                        }
                        else {
                            for (KCContextListener listener : mKCCtx.getListeners()) {
                                if (listener instanceof KCCompileRightsOperation.ContextListener) {
                                    ((KCCompileRightsOperation.ContextListener) listener).contextDidFinishCompilingRights(KCCompileRightsOperation.this);
                                }
                            }
                        }
                    }
                });
    }

    // <editor-fold desc="Setters">

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Setters
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void setIssueMid(@Nullable String issueMid) {
        // Set before execute to limit the run to one issue mid; null removes that filter.
        this.issueMid = issueMid;
    }

    public void setVersionObjectId(@Nullable String versionObjectId) {
        // Set before execute to limit the run to one parent version; null removes that filter.
        this.versionObjectId = versionObjectId;
    }

    // </editor-fold>
}
