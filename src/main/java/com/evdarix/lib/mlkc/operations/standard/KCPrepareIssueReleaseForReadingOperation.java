/*
 * Looks up an issue release in Realm by its object id, checks that no other prepare operation is
 * recorded for it, and confirms that its content path exists on disk as a file or directory.
 * execute reports the start to listeners, then ends in triggerSuccess with a Response holding the
 * path or in triggerFailure with a message. finish then queries the release and its parent issue
 * again and tells each ContextListener in the context whether the operation failed or finished,
 * choosing by getResultError. releaseObjectId must be set before execute runs, because both
 * execute and finish query by it.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.Realm;

import java.io.File;

//--------------------------------------------------------------------------------
//------------------------------------------------------------------------ PUBLIC
//--------------------------------------------------------------------------------

public final class KCPrepareIssueReleaseForReadingOperation extends KCBaseOperation<KCPrepareIssueReleaseForReadingOperation, KCPrepareIssueReleaseForReadingOperation.Response>
{
    /**
     * Success result; path is the release content path exactly as stored, which execute confirmed
     * to exist at the time of the check.
     */
    public static class Response
    {
        public final String path;
        
        // constructors
        public Response(String path)
        {
            this.path = path;
        }
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- VARIABLES
    //--------------------------------------------------------------------------------

    public String releaseObjectId;
    /**
     * Passed unchanged to every listener callback, so listeners can match each event to the
     * request that started this operation.
     */
    @NonNull
    public final RequestContext requestContext;

    //--------------------------------------------------------------------------------
    //------------------------------------------------------------------ CONSTRUCTORS
    //--------------------------------------------------------------------------------

    public KCPrepareIssueReleaseForReadingOperation(@NonNull KCContext kc_ctx, @NonNull RequestContext requestContext)
    {
        // Selects the MAIN worker of the base operation for running this operation.
        super(kc_ctx, Worker.MAIN);

        this.requestContext = requestContext;
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- OVERRIDES
    //--------------------------------------------------------------------------------

    @Override
    public void execute()
    {
        Realm realm = Utils.getRealmInstance();
        // findFirst yields null when no release has this objectId, which leads to the first
        // failure branch.
        KCIssueRelease release = realm.where(KCIssueRelease.class).equalTo("objectId", this.releaseObjectId).findFirst();
        if (release == null) {
            // Every path through execute sends exactly one will-start event before any result,
            // here with null issue and release, so listeners always see a start before the failure
            // reported from finish.
            this.notifyListenersWillPrepare(null, null);
            this.triggerFailure("Cannot prepare issue release for reading because the release could not be found.");
            return;
        }

        KCIssue issue = release.getParentIssue();
        if (issue == null) {
            this.notifyListenersWillPrepare(null, release);
            this.triggerFailure("Cannot prepare issue release for reading because the parent issue could not be found.");
            return;
        }

        this.notifyListenersWillPrepare(issue, release);

        // A release that records a different operation makes this one fail; one that records no
        // operation or this same instance lets it continue.
        KCPrepareIssueReleaseForReadingOperation currentOp = KCIssueRelease.getCurrentPrepareForReadingOperation(release);
        if (currentOp != null && currentOp != this) {
            this.triggerFailure("Cannot prepare issue release for reading because a prepare operation is already running for it.");
            return;
        }

        // Here we know that no other prepare operation is running for this issue release. So we can prepare it.
        if (release.getContentPath() == null) {
            this.triggerFailure("The release doesn't have a content path.");
        }
        else if (new File(release.getContentPath()).isDirectory() || new File(release.getContentPath()).isFile()) {
            this.triggerSuccess(new Response(release.getContentPath()));
        }
        else {
            this.triggerFailure("No file exist at release content path: "+release.getContentPath());
        }
    }

    /**
     * Queries Realm again instead of keeping the objects found in execute, so issue and release
     * may be null here when the release cannot be found; a null release also gives a null issue.
     */
    @Override
    public void finish()
    {
        Realm realm = Utils.getRealmInstance();
        KCIssueRelease release = realm.where(KCIssueRelease.class).equalTo("objectId", this.releaseObjectId).findFirst();
        KCIssue issue = release != null ? release.getParentIssue() : null;

        // A non-null error means execute ended in one of its triggerFailure branches, including
        // the concurrent-prepare case.
        if (this.getResultError() != null) {
            // Listeners that do not implement ContextListener are skipped without notice.
            for (KCContextListener listener : this.mKCCtx.getListeners()) {
                if (listener instanceof ContextListener) {
                    ((ContextListener) listener).contextDidFailToPrepareForReadingIssueRelease(this, issue, release, this.requestContext);
                }
            }
        }
        else {
            for (KCContextListener listener : this.mKCCtx.getListeners()) {
                if (listener instanceof ContextListener) {
                    ((ContextListener) listener).contextDidFinishPreparingForReadingIssueRelease(this, issue, release, this.requestContext);
                }
            }
        }
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- PROPERTIES
    //--------------------------------------------------------------------------------

    public String getReleaseObjectId()
    {
        return this.releaseObjectId;
    }

    /**
     * Changing the id between execute and finish makes finish report on a different release than
     * the one execute checked.
     */
    public void setReleaseObjectId(String releaseObjectId)
    {
        this.releaseObjectId = releaseObjectId;
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- INTERNAL
    //--------------------------------------------------------------------------------

    public final void notifyListenersWillPrepare(@Nullable KCIssue issue, @Nullable KCIssueRelease release)
    {
        // Sends the same nullable issue and release that execute passes in, so the arguments show
        // how far the lookup got before any failure.
        for (KCContextListener listener : this.mKCCtx.getListeners()) {
            if (listener instanceof ContextListener) {
                ((ContextListener) listener).contextWillStartPreparingForReadingIssueRelease(this, issue, release, this.requestContext);
            }
        }
    }

    //--------------------------------------------------------------------------------
    //-------------------------------------------------------------------- LISTENERS
    //--------------------------------------------------------------------------------

    public interface ContextListener extends KCContextListener
    {
        /**
         * issue and release are nullable in all three callbacks because the start and result
         * events are sent even when the release or its parent issue was not found.
         */
        void contextWillStartPreparingForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation prepareIssueReleaseOp, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext);
        void contextDidFinishPreparingForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation prepareIssueReleaseOp, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext);
        void contextDidFailToPrepareForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation prepareIssueReleaseOp, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext);
    }
}
