/*
 * Downloads one issue release, identified by its object id, as a chain of asynchronous steps.
 * execute() runs on the background handler: it validates the release and its parent issue, refuses
 * to run beside a different download operation, counts an attempt, queues the release, and then
 * asks the API for a download ticket. The ticket reply goes to a ReleaseInfoListener, and
 * TicketUpdateTask, built on that listener, stores the ticket and calls back into
 * chooseDownloadByFormat, which starts a KCDownloadFileOperation. finish() turns the outcome into
 * a PAUSED or DOWNLOADED status, tells context listeners on the main handler, and on success
 * schedules installation. Status writes go through setReleaseStatus, which moves itself onto the
 * background handler's thread.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTicket;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.StorageUtils;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * A single instance carries one release id, one request context and at most one running file
 * download at a time.
 */
public class KCDownloadIssueReleaseOperation extends KCBaseOperation<KCDownloadIssueReleaseOperation, KCDownloadIssueReleaseOperation.Response> {
    public static final @NonNull String TAG = "KCDownloadIssueReleaseOperation";

    /**
     * Passed unchanged to every context listener callback and to the install step after a
     * successful download.
     */
    public final @NonNull RequestContext requestContext;
    /**
     * Set by both cancel() and pause(). When the result has an error, finish() reads it to send a
     * pause notification instead of a failure notification, so a cancelled download is reported as
     * paused too.
     */
    public boolean stopRequested = false;

    // params
    public @Nullable String releaseObjectId;

    // subOp
    public @Nullable KCDownloadFileOperation downloadOperation;


    /**
     * The release id is not a constructor argument; setReleaseObjectId must be called before
     * execute(), or the run fails on its validation step.
     */
    public KCDownloadIssueReleaseOperation(@NonNull KCContext ctx, @NonNull RequestContext requestContext) {
        super(ctx, Worker.BACKGROUND);

        this.requestContext = requestContext;
    }

    /**
     * The flag is set before the sub-download is cancelled, so that by the time any completion
     * reaches finish() it already sees the stop request.
     */
    @Override
    public void cancel() {
        this.stopRequested = true;

        if (this.downloadOperation != null) {
            this.downloadOperation.cancel();
        }

        super.cancel();
    }

    @Override
    public void execute() {
        // The whole start sequence runs on the background handler, whose looper setReleaseStatus
        // treats as the database thread.
        this.mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // A cancel issued before this runnable gets to run ends the operation here, before
                // the attempt counter is touched.
                if (isCancelled()) {
                    triggerFailure("Download operation was cancelled.");
                    return;
                }

                // get the issue release
                if (!KCValidator.isNonEmptyString(releaseObjectId)) {
                    triggerFailure("Missing valid release object id");
                    return;
                }
                // The release and issue read from this Realm instance belong to the background
                // thread, so main-thread notifications look the release up again by id and never
                // use these objects.
                Realm realmUI = Utils.getRealmInstance();
                final KCIssueRelease release = realmUI.where(KCIssueRelease.class).equalTo("objectId", releaseObjectId).findFirst();
                if (release == null) {
                    triggerFailure("Cannot download issue release because the release could not be found.");
                    return;
                }

                // get the parent issue
                final KCIssue issue = release.getParentIssue();
                if (issue == null) {
                    triggerFailure("Cannot download issue release because the parent issue could not be found.");
                    return;
                }

                // check if there is already a downloading operation
                KCDownloadIssueReleaseOperation downloadingOperation = KCIssueRelease.getCurrentDownloadOperation(release);
                // A download already registered for this release blocks the new one only if it is
                // a different operation, so re-executing the same instance goes ahead.
                if (downloadingOperation != null && downloadingOperation != KCDownloadIssueReleaseOperation.this) {
                    triggerFailure("Cannot download issue release because a download operation is already running for it.");
                    return;
                }

                // notify the context listeners that the download will start
                final List<KCContextListener> listeners = mKCCtx.getListeners();

                // The listener list is captured here but walked later on the main thread, so this
                // notification may arrive after the queueing transaction below has committed.
                if (listeners.size() > 0) {
                    // re-fetch the release from the main thread's Realm
                    mKCCtx.getMainHandler().post(new Runnable() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void run() {
                            // If the row cannot be found on the main thread, listeners still get
                            // the callback, with a null issue and a null release.
                            KCIssueRelease releaseSafe = null;
                            if (releaseObjectId != null) {
                                Realm realmReturn = Utils.getRealmInstance();
                                releaseSafe = KCRealm.findFirst(realmReturn, KCIssueRelease.class, releaseObjectId);
                            }

                            for (KCContextListener contextListener : listeners) {
                                // Entries in the context listener list that do not implement this
                                // class's ContextListener are skipped.
                                if (contextListener instanceof ContextListener) {
                                    ContextListener listener = (ContextListener) contextListener;
                                    listener.contextWillStartDownloadingIssueRelease(KCDownloadIssueReleaseOperation.this, releaseSafe != null ? releaseSafe.getParentIssue() : null, releaseSafe, requestContext);
                                }
                            }
                        }
                    });
                }

                // count the attempt
                realmUI.beginTransaction();
                // The attempt is counted on every run that gets this far, whatever the current
                // status, and it is written in the same transaction as the queueing below.
                release.setDownloadAttempts(release.getDownloadAttempts() + 1);

                // queue the release and put its issue in the library
                KCIssueRelease.Status status = KCIssueRelease.getStatus(release);
                // Only DOWNLOADABLE, PAUSED and QUEUED releases are moved to QUEUED, and their
                // issue is put in the library. A release in any other status keeps that status,
                // but a ticket is still requested for it.
                if (status == KCIssueRelease.Status.DOWNLOADABLE || status == KCIssueRelease.Status.PAUSED || status == KCIssueRelease.Status.QUEUED) {
                    issue.setInLibrary(true);
                    KCIssueRelease.setStatus(release, KCIssueRelease.Status.QUEUED);
                }
                realmUI.commitTransaction();

                // The background Realm is handed on, and TicketUpdateTask later reads it back
                // through the listener to write the ticket.
                retrieveDownloadTicket(realmUI, issue, release);
            }
        });
    }

    /**
     * Has two outcomes: an error result marks the release PAUSED and notifies pause or failure;
     * otherwise the tickets are consumed, the release becomes DOWNLOADED, listeners are told, and
     * installation follows.
     */
    @Override
    public void finish() {
        // Dropping the finished sub-download means a later cancel() or pause() is not forwarded to
        // it.
        this.downloadOperation = null;

        KCIssueRelease release = null;
        Realm realmUI = Utils.getRealmInstance();
        if (this.releaseObjectId != null) {
            // The release is null when no id was set or the row is gone. The status and ticket
            // steps are then skipped, but listeners are still notified, with nulls.
            release = KCRealm.findFirst(realmUI, KCIssueRelease.class, this.releaseObjectId);
        }

        if (getResultError() != null) {
            if (release != null) {
                // setReleaseStatus may post to the background handler, so the PAUSED write can
                // land after the notification below has been queued.
                setReleaseStatus(release, KCIssueRelease.Status.PAUSED);
            }

            final List<KCContextListener> listeners = mKCCtx.getListeners();

            // A stop comes from cancel(), pause(), or a cancel() issued inside
            // startTgzArchiveDownload. Each of these is reported only as a pause, never also as a
            // failure.
            if (this.stopRequested) {
                if (listeners.size() > 0) {
                    // re-fetch the release from the main thread's Realm
                    mKCCtx.getMainHandler().post(new Runnable() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void run() {
                            Realm realmReturn = Utils.getRealmInstance();
                            KCIssueRelease releaseSafe = KCRealm.findFirst(realmReturn, KCIssueRelease.class, releaseObjectId);

                            for (KCContextListener contextListener : listeners) {
                                if (contextListener instanceof ContextListener) {
                                    ContextListener listener = (ContextListener) contextListener;
                                    listener.contextDidPauseDownloadingIssueRelease(KCDownloadIssueReleaseOperation.this, releaseSafe != null ? releaseSafe.getParentIssue() : null, releaseSafe, requestContext);
                                }
                            }
                        }
                    });
                }

                return;
            }

            if (listeners.size() > 0) {
                // re-fetch the release from the main thread's Realm
                mKCCtx.getMainHandler().post(new Runnable() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void run() {
                        Realm realmReturn = Utils.getRealmInstance();
                        KCIssueRelease releaseSafe = KCRealm.findFirst(realmReturn, KCIssueRelease.class, releaseObjectId);

                        for (KCContextListener contextListener : listeners) {
                            if (contextListener instanceof ContextListener) {
                                ContextListener listener = (ContextListener) contextListener;
                                listener.contextDidFailToDownloadIssueRelease(KCDownloadIssueReleaseOperation.this, releaseSafe != null ? releaseSafe.getParentIssue() : null, releaseSafe, requestContext);
                            }
                        }
                    }
                });
            }

            return;
        }

        // mark tickets as used
        if (release != null) {
            realmUI.beginTransaction();
            // Every ticket of the release is marked used, not only the one just consumed. A later
            // retrieveDownloadTicket call therefore finds no unused ticket and asks for a new one
            // instead of renewing.
            for (KCTicket ticket : KCIssueRelease.getTickets(release)) {
                ticket.setIsUsed(true);
            }
            realmUI.commitTransaction();
        }

        if (release != null) {
            setReleaseStatus(release, KCIssueRelease.Status.DOWNLOADED);
        }

        final List<KCContextListener> listeners = mKCCtx.getListeners();

        if (listeners.size() > 0) {
            // re-fetch the release from the main thread's Realm
            mKCCtx.getMainHandler().post(new Runnable() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void run() {
                    Realm realmReturn = Utils.getRealmInstance();
                    KCIssueRelease releaseSafe = KCRealm.findFirst(realmReturn, KCIssueRelease.class, releaseObjectId);

                    for (KCContextListener contextListener : listeners) {
                        if (contextListener instanceof ContextListener) {
                            ContextListener listener = (ContextListener) contextListener;
                            listener.contextDidFinishDownloadingIssueRelease(KCDownloadIssueReleaseOperation.this, releaseSafe != null ? releaseSafe.getParentIssue() : null, releaseSafe, requestContext);
                        }
                    }
                }
            });
        }

        // Installation waits 100 ms on the background handler and looks the release up again
        // there. If the row has disappeared, the step is only logged.
        mKCCtx.getBackgroundHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = Utils.getRealmInstance();
                KCIssueRelease release = KCRealm.findFirst(realm, KCIssueRelease.class, releaseObjectId);

                if (release != null) {
                    KCIssueRelease.install(mKCCtx, release, requestContext);
                } else {
                    Log.e(TAG, "Failed to install downloaded release because it was not found.");
                }
            }
        }, 100L);
    }

    public @Nullable String getReleaseObjectId() {
        return this.releaseObjectId;
    }

    /**
     * Unlike cancel(), this pauses the running file download instead of cancelling it. It calls
     * super.cancel() directly, because this class's cancel() would cancel the sub-download as
     * well.
     */
    public void pause() {
        this.stopRequested = true;

        // pause the running download, if any
        if (this.downloadOperation != null) {
            this.downloadOperation.pause();
        }

        super.cancel();
    }

    /**
     * Expects the issue and the release to come from the given Realm, with any transaction already
     * committed; execute() calls it right after its queueing commit.
     */
    public void retrieveDownloadTicket(@NonNull Realm realm, @NonNull KCIssue issue, @NonNull KCIssueRelease release) {
        if (isCancelled()) {
            // A cancel that arrives between queueing and this point puts the release back to
            // PAUSED before the operation fails.
            setReleaseStatus(release, KCIssueRelease.Status.PAUSED);
            triggerFailure("Download operation was cancelled.");
            return;
        }

        // Check if there is any unused ticket available in store.
        KCTicket availableTicket = null;
        // Preview issues never reuse a stored ticket; they always go to the create_for_preview
        // branch.
        if (!issue.getIsPreview()) {
            // Takes the first unused ticket in the order getTickets returns them and stops looking
            // there.
            for (KCTicket ticket : KCIssueRelease.getTickets(release)) {
                if (!ticket.getIsUsed()) {
                    availableTicket = ticket;
                    break;
                }
            }
        }

        KCAPIRequestOperation ticketRequest;
        if (availableTicket != null) {
            // Renew valid time of available ticket.
            ticketRequest = new KCAPIRequestOperation(mKCCtx, "ticket", "renew");
            ticketRequest.addParam("ticket", availableTicket.getMid());
            // The lifetime goes into the renew request only when it is present and positive;
            // otherwise the request carries only the ticket mid.
            if (availableTicket.getLifetime() != null && availableTicket.getLifetime() > 0) {
                ticketRequest.addParam("lifetime", availableTicket.getLifetime());
            }
        } else if (issue.getIsPreview()) {
            // If there is no ticket available, it means we need to create a new one.
            ticketRequest = new KCAPIRequestOperation(mKCCtx, "ticket", "create_for_preview");
            ticketRequest.addParam("preview", issue.getMid());
            ticketRequest.addParam("format", release.getFormat());
        } else {
            // If there is no ticket available, it means we need to create a new one.
            ticketRequest = new KCAPIRequestOperation(mKCCtx, "ticket", "create");
            ticketRequest.addParam("issue", issue.getMid());
            ticketRequest.addParam("format", release.getFormat());
            // Only the regular create request sends the device id. The member list, a
            // single-element list holding the main member's mid, is added only when an
            // authenticated main member with a non-empty mid exists.
            ticketRequest.addParam("device_id", mKCCtx.getSettings().getDeviceId(mKCCtx));
            KCMember mainMember = KCMember.getMainAuthenticatedMember();
            if (mainMember != null && KCValidator.isNonEmptyString(mainMember.getMid())) {
                ticketRequest.addParam("members", Collections.singletonList(mainMember.getMid()));
            }
        }

        // Whichever request was built, its reply goes to the same listener, which holds this
        // operation, the release, the Realm and the issue for TicketUpdateTask to use.
        ticketRequest.setListener(new ReleaseInfoListener(this, release, realm, issue));
        mKCCtx.enqueueOperation(ticketRequest);
    }

    public void setReleaseObjectId(String releaseObjectId) {
        this.releaseObjectId = releaseObjectId;
    }

    /**
     * A static entry point that lets TicketUpdateTask set a status on this operation, for example
     * PAUSED when the ticket reply has no mid.
     */
    public static void setReleaseStatusOf(KCDownloadIssueReleaseOperation operation, KCIssueRelease release, KCIssueRelease.Status status) {
        operation.setReleaseStatus(release, status);
    }

    /**
     * Needs the ticket already stored, because its mid and its download-limit flag build the URL.
     */
    public final void startTgzArchiveDownload(Realm realm, @NonNull KCTicket ticket, @NonNull KCIssue issue, @NonNull KCIssueRelease release) {
        Log.i(TAG, "startTGZArchiveDownload with issue: " + issue.toString() + " and release: " + release.toString());

        // For a ticket mid T7 this gives the content base URL from settings followed by
        // "/access/T7/download.complete", and the base URL depends on the ticket's download-limit
        // flag.
        final String downloadUrl = getDownloadBaseUrl(ticket.isDownloadLimitExceeded()) + "/access/" + ticket.getMid() + "/download.complete";
        // Example: format "x-ml-pdf" and issue mid A7 with add-in parent P1 give
        // "x-ml-pdf/P1-addins/A7"; with preview parent P1 instead, "x-ml-pdf/P1-previews/A7"; with
        // neither, "x-ml-pdf/A7". If both flags hold, both segments appear, add-in first.
        String finalDestinationPath = release.getFormat() + "/" +
                ((issue.getIsAddIn() && (issue.getAddInParentIssue() != null)) ? (issue.getAddInParentIssue().getMid() + "-addins/") : "") +
                ((issue.getIsPreview() && (issue.getPreviewParentIssue() != null)) ? (issue.getPreviewParentIssue().getMid() + "-previews/") : "") +
                issue.getMid();

        // A path saved by an earlier attempt is reused as is, so storage is picked, and the size
        // looked up, only on the first attempt for this release.
        String downloadTempDestinationPath = release.getTemporaryDownloadPath();
        if (downloadTempDestinationPath == null) {
            int fileSize = StorageUtils.getFileSize(downloadUrl);
            // A size lookup that returns -1 ends the attempt. cancel() runs first, so
            // stopRequested is already set when the failure is raised.
            if (fileSize == -1) {
                cancel();
                triggerFailure("Unable to retrieve file size");
                return;
            }

            // The storage directory is picked from the expected file size and the external-storage
            // setting; null means none was found and the attempt ends the same way.
            File storageDirectory = StorageUtils.getMostPertinentStorage(mKCCtx.getAndroidContext(), fileSize, this.mKCCtx.getSettings().isUseExternalStorage());
            if (storageDirectory == null) {
                cancel();
                triggerFailure("Unable to find good storage");
                return;
            }

            String absoluteStorageDirectory = storageDirectory.getAbsolutePath();
            File tempDestination = new File(absoluteStorageDirectory, finalDestinationPath);
            downloadTempDestinationPath = tempDestination.getAbsolutePath();
        }

        // mark that we started to download
        realm.beginTransaction();
        // The path is saved before the download starts, so a paused or failed attempt resumes into
        // the same directory.
        release.setTemporaryDownloadPath(downloadTempDestinationPath);
        realm.commitTransaction();
        // Example: a temporary path ".../x-ml-pdf/A7" gives the file
        // ".../x-ml-pdf/A7/download.complete".
        final String destination = downloadTempDestinationPath + "/" + "download.complete";

        // archive to download
        this.downloadOperation = new KCDownloadFileOperation(mKCCtx);
        this.downloadOperation.setDownloadUrl(downloadUrl);
        this.downloadOperation.setDestinationPath(destination);
        this.downloadOperation.setListener(new DownloadListener(this, release));

        this.mKCCtx.enqueueOperation(this.downloadOperation);
    }

    /**
     * A static entry point that TicketUpdateTask uses to continue the chain once the ticket is
     * saved.
     */
    public static void chooseDownloadByFormatOf(KCDownloadIssueReleaseOperation operation, Realm realm, KCTicket ticket, KCIssue issue, KCIssueRelease release) {
        operation.chooseDownloadByFormat(realm, ticket, issue, release);
    }

    /**
     * A static entry point for progress reports from outside this class, such as the file
     * download's listener.
     */
    public static void reportProgressOf(KCDownloadIssueReleaseOperation operation, long downloaded, long total) {
        operation.reportProgress(downloaded, total);
    }

    /**
     * Only "iosv3" and "x-ml-pdf" are downloaded, both as the same archive. Any other format puts
     * the release back to PAUSED and fails the operation.
     */
    public final void chooseDownloadByFormat(Realm realm, @NonNull KCTicket ticket, @NonNull KCIssue issue, @NonNull KCIssueRelease release) {
        switch (release.getFormat()) {
            case "iosv3":
            case "x-ml-pdf":
                startTgzArchiveDownload(realm, ticket, issue, release);
                break;
            default:
                setReleaseStatus(release, KCIssueRelease.Status.PAUSED);
                triggerFailure("Unhandled release format: " + release.getFormat());
                break;
        }
    }

    /**
     * Both posts carry the numbers unchanged; for example, 512 of 2048 bytes reaches onProgress
     * and every context listener as 512 and 2048.
     */
    public final void reportProgress(final long downloaded, final long total) {
        if (getListener() != null && getListener() instanceof Listener) {
            final Listener progressListener = (Listener) getListener();
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgress(KCDownloadIssueReleaseOperation.this, downloaded, total);
                }
            });
        }

        final List<KCContextListener> listeners = mKCCtx.getListeners();

        // Posted even when there are no context listeners, because it also saves the progress on
        // the release, looked up again on the main thread.
        mKCCtx.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Realm realmLocal = Utils.getRealmInstance();
                KCIssueRelease release = releaseObjectId != null ? KCRealm.findFirst(realmLocal, KCIssueRelease.class, releaseObjectId) : null;

                if (release != null) {
                    KCIssueRelease.setDownloadProgress(mKCCtx, release, downloaded, total);
                }

                for (KCContextListener contextListener : listeners) {
                    if (contextListener instanceof ContextListener) {
                        ContextListener listener = (ContextListener) contextListener;
                        listener.contextDidProgressDownloadingIssueRelease(KCDownloadIssueReleaseOperation.this, release != null ? release.getParentIssue() : null, release, downloaded, total, requestContext);
                    }
                }
            }
        });
    }

    /**
     * When called off the background handler's looper, the call re-posts itself there and returns
     * at once, so the status changes later and asynchronously.
     */
    public final void setReleaseStatus(@NonNull final KCIssueRelease release, final KCIssueRelease.Status status) {
        // if we aren't on the thread of the DB, move to it
        if (this.mKCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            this.mKCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    setReleaseStatus(release, status);
                }
            });
            return;
        }

        // here, we must be on the correct thread
        // did we actually change the status?
        Realm realm = Utils.getRealmInstance();
        // Nothing is written when the status is already the requested one.
        if (KCIssueRelease.getStatus(release) != status) {
            // If the caller already has a transaction open, the write joins it and committing is
            // left to the caller.
            boolean autoTransaction = !realm.isInTransaction();
            if (autoTransaction) realm.beginTransaction();

            KCIssueRelease.setStatus(release, status);

            if (autoTransaction) realm.commitTransaction();
        }
    }

    public final String getDownloadBaseUrl(boolean downloadLimitExceeded) {
        return mKCCtx.getSettings().getContentUrl(downloadLimitExceeded);
    }

    /**
     * Empty: a successful download returns no data; its results live in the database.
     */
    public static class Response {}

    /**
     * onProgress is always delivered through the main handler.
     */
    public interface Listener extends KCBaseOperation.Listener<KCDownloadIssueReleaseOperation, Response> {
        void onProgress(@NonNull KCDownloadIssueReleaseOperation operation, long downloaded, long total);
    }

    /**
     * Every callback is posted to the main handler and receives an issue and a release looked up
     * there again, either of which may be null.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context);
        void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, long downloaded, long total, @NonNull RequestContext context);
        void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context);
        void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context);
        void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context);
    }

}
