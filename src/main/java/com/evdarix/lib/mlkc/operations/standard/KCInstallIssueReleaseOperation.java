/*
 * Installs a downloaded issue release by unpacking its archive and recording where the content
 * went. execute() needs releaseObjectId to be set first. It tells listeners the install is
 * starting, checks that the release can be installed, and then posts an UnpackTask to the long
 * task handler. That task unpacks the archive and posts SetContentPathTask back to the background
 * handler, which stores the content path and reports success. finish() then uses getResultError()
 * to set the release to PAUSED and remove its content, or to AVAILABLE and delete the archive, and
 * notifies listeners on the main thread.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.CompleteArchive;
import com.evdarix.foundation.Foundation;
import com.evdarix.foundation.FoundationContext;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCFile;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.realm.Realm;

import java.io.File;

/**
 * Succeeds with a Response that holds the unpacked content path, and fails through triggerFailure
 * with a message.
 */
public final class KCInstallIssueReleaseOperation extends KCBaseOperation<KCInstallIssueReleaseOperation, KCInstallIssueReleaseOperation.Response> {
    @NonNull
    public static final String TAG = KCInstallIssueReleaseOperation.class.getSimpleName();

    /**
     * Issue and release are nullable because each callback looks the release up again by
     * releaseObjectId, and that lookup may find nothing.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation op, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext);
        void contextDidFinishInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation op, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext);
        void contextDidFailToInstallIssueRelease(@NonNull KCInstallIssueReleaseOperation op, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext);
    }

    /**
     * path is the absolute directory built in UnpackTask.run, always ending in "/content".
     */
    public static class Response {
        public final String path;

        public Response(String p) {
            path = p;
        }

    }

    /**
     * Must be set before execute(); a null id makes execute fail at once, and finish() then skips
     * all status changes.
     */
    @Nullable
    public String releaseObjectId;
    @NonNull
    public final RequestContext requestContext;

    /**
     * Passes Worker.BACKGROUND to the base operation, which decides where execute() and finish()
     * are dispatched.
     */
    public KCInstallIssueReleaseOperation(@NonNull KCContext ctx, @NonNull final RequestContext requestContext) {
        super(ctx, Worker.BACKGROUND);
        this.requestContext = requestContext;
    }

    /**
     * The "will start" notification is posted before any validation, so listeners can receive it
     * even when the operation fails straight away.
     */
    @Override
    public void execute() {
        // Notify about the operation status.
        final KCInstallIssueReleaseOperation self = this;
        //
        // We need to notify the client about this operation. The listeners should ONLY BE INVOKED
        // on the main thread so let's post a message on the main thread.
        Single.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Object, Throwable>() {
                    @Override
                    public void accept(Object object, Throwable throwable) {

                        if (throwable != null) {
                            return;
                        }

                        // Realm objects belong to the thread that loaded them, so the release is
                        // fetched again here with a Realm instance from the main thread.
                        KCIssueRelease issueRelease = null;
                        if (releaseObjectId != null) {
                            issueRelease = KCRealm.findFirst(Utils.getRealmInstance(), KCIssueRelease.class, releaseObjectId);
                        }
                        // Only listeners that implement ContextListener are called; other
                        // KCContextListener types are skipped.
                        for (KCContextListener l : mKCCtx.getListeners()) {
                            if (l instanceof ContextListener) {
                                ((ContextListener) l).contextWillStartInstallingIssueRelease(self, (issueRelease == null) ? null : issueRelease.getParentIssue(), issueRelease, requestContext);
                            }
                        }
                    }
                });

        // ---------------------------------------------------
        // Attempt to install a release of an Issue.
        // ---------------------------------------------------
        if (releaseObjectId == null) {
            // Listeners have already been sent the "will start" call above, so they get a start
            // followed by a failure.
            triggerFailure("KCInstallIssueReleaseOperation: mReleaseObjectId null. Unable to execute operation.");
            return;
        }

        // Let's check that the install operation is valid.
        Realm realm = Utils.getRealmInstance();

        // The release row is matched on its "objectId" field.
        KCIssueRelease issueRelease = realm.where(KCIssueRelease.class)
                .equalTo("objectId", releaseObjectId)
                .findFirst();

        if (issueRelease == null) {
            // Critical.
            triggerFailure("Cannot install issue release because the release could not be found.");
            return;
        }

        // The archive is read from "<temporaryDownloadPath>/download.complete", so without this
        // path there is nothing to unpack.
        if (issueRelease.getTemporaryDownloadPath() == null) {
            triggerFailure(TAG, "Unable to install release because tempory download path is null.");
            return;
        }

        KCIssue issue = issueRelease.getParentIssue();
        if (issue == null) {
            // Critical.
            triggerFailure("Cannot install issue release because the parent issue could not be found.");
            return;
        }

        // A second operation for the same release is refused, but a release whose current install
        // operation is this very object passes.
        KCInstallIssueReleaseOperation currentInstallReleaseOp = KCIssueRelease.getCurrentInstallOperation(issueRelease);
        if(currentInstallReleaseOp != null && currentInstallReleaseOp != this){
            triggerFailure("Cannot install issue release because an install operation is already running for it.");
            return;
        }

        // Only the "iosv3" and "x-ml-pdf" formats are unpacked. Any other format, for example
        // "pdf", sets the release to PAUSED before the failure is reported.
        if (!issueRelease.getFormat().equals("iosv3") && !issueRelease.getFormat().equals("x-ml-pdf")) {
            setReleaseStatus(issueRelease, KCIssueRelease.Status.PAUSED);
            triggerFailure("Unhandled release format: " + issueRelease.getFormat());
        } else {
            // Unpacking time.
            unpackRelease(issue, issueRelease);
        }
    }

    /**
     * Branches on getResultError(), which is set by whichever of triggerFailure or triggerSuccess
     * ran.
     */
    @Override
    public void finish() {
        // ---------------------------------------------------
        // Verify the result of the current operation. And
        // notify the client about this request.
        // ---------------------------------------------------
        Realm realm = Utils.getRealmInstance();

        KCIssueRelease issueRelease = null;
        if (releaseObjectId != null) {
            issueRelease = KCRealm.findFirst(realm, KCIssueRelease.class, releaseObjectId);
        }

        // On failure the release is paused and its content removed, so a partly unpacked install
        // does not stay in place.
        if (getResultError() != null) {
            if (issueRelease != null) {
                setReleaseStatus(issueRelease, KCIssueRelease.Status.PAUSED);
                KCIssueRelease.removeContent(mKCCtx, issueRelease);
            }

            // Notify about the operation status.
            final KCInstallIssueReleaseOperation self = this;
            Single.just(new Object())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Object, Throwable>() {
                        @Override
                        public void accept(Object object, Throwable throwable) {

                            if (throwable != null) {
                                return;
                            }
                            // We need to notify the client about this operation. The listeners should ONLY BE INVOKED
                            // on the main thread so let's post a message on the main thread.
                            KCIssueRelease issueRelease = KCRealm.findFirst(Utils.getRealmInstance(), KCIssueRelease.class, releaseObjectId);
                            // Each matching listener gets the release and its parent issue looked
                            // up on the main thread, or nulls if the release is gone.
                            for (KCContextListener l : mKCCtx.getListeners()) {
                                if (l instanceof ContextListener) {
                                    ((ContextListener) l).contextDidFailToInstallIssueRelease(self, (issueRelease != null) ? issueRelease.getParentIssue() : null, issueRelease, requestContext);
                                }
                            }
                        }
                    });


        } else {

            // On success only the archive file is deleted; the unpacked "/content" directory stays
            // next to it in the download path.
            if (issueRelease != null) {
                setReleaseStatus(issueRelease, KCIssueRelease.Status.AVAILABLE);

                KCFile.deleteRecursive(mKCCtx, issueRelease.getTemporaryDownloadPath() + "/download.complete");
            }

            // Notify about the operation status.
            final KCInstallIssueReleaseOperation self = this;
            Single.just(new Object())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Object, Throwable>() {
                        @Override
                        public void accept(Object object, Throwable throwable) {
                            // We need to notify the client about this operation. The listeners should ONLY BE INVOKED
                            // on the main thread so let's post a message on the main thread.
                            if (throwable != null) {
                                return;
                            }
                            // The release is fetched again on the main thread for the same
                            // thread-confinement reason as in execute().
                            KCIssueRelease issueRelease = KCRealm.findFirst(Utils.getRealmInstance(), KCIssueRelease.class, releaseObjectId);
                            for (KCContextListener l : mKCCtx.getListeners()) {
                                if (l instanceof ContextListener) {
                                    ((ContextListener) l).contextDidFinishInstallingIssueRelease(self, (issueRelease != null) ? issueRelease.getParentIssue() : null, issueRelease, requestContext);
                                }
                            }
                        }
                    });
        }
    }

    @Nullable
    public String getReleaseObjectId() {
        return releaseObjectId;
    }

    public void setReleaseObjectId(@Nullable String releaseObjectId) {
        this.releaseObjectId = releaseObjectId;
    }

    /*
        Runs on the background handler; calls from any other thread are re-posted there.
     */
    public final void setReleaseStatus(@NonNull final KCIssueRelease issueRelease, final KCIssueRelease.Status status) {

        // A call from a thread other than the background handler's is re-posted and returns at
        // once, so the status has not changed yet when such a call returns.
        if (mKCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            mKCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    setReleaseStatus(issueRelease, status);
                }
            });
            return;
        }
        
        // If a transaction is already open, for example the one begun in SetContentPathTask, the
        // write joins it and that caller commits it.
        boolean tookTransaction = false;
        Realm realm = Utils.getRealmInstance();
        // No transaction is opened when the status already matches, so repeated calls with the
        // same status cost nothing.
        if (KCIssueRelease.getStatus(issueRelease) != status) {
            tookTransaction = realm.isInTransaction();
            if (!tookTransaction) {
                realm.beginTransaction();
            }

            KCIssueRelease.setStatus(issueRelease, status);

            if (!tookTransaction) {
                realm.commitTransaction();
            }
        }
    }

    // Unpacks the downloaded archive on the long task handler.
    public final void unpackRelease(@NonNull KCIssue issue, @NonNull KCIssueRelease issueRelease) {
        // The relative path is the format, then optional add-in and preview parent folders, then
        // the issue mid. For format "iosv3", mid "A12" and an add-in parent with mid "P1", the
        // result is "iosv3/P1-addins/A12". With a preview parent "P2" as well, it is
        // "iosv3/P1-addins/P2-previews/A12".
        String path = issueRelease.getFormat() + "/" + (
                        (issue.getIsAddIn() && issue.getAddInParentIssue() != null) ?
                                issue.getAddInParentIssue().getMid() + "-addins/" : "") +
                        ((issue.getIsPreview() && issue.getPreviewParentIssue() != null) ?
                                issue.getPreviewParentIssue().getMid() + "-previews/" : "") +
                        issue.getMid();

        final String temporaryDownloadPath = issueRelease.getTemporaryDownloadPath();
        // Same archive name that finish() deletes after a successful install.
        final String temporaryArchivePath = temporaryDownloadPath + "/download.complete";

        // Unpacking can be slow, so it runs on the long task handler rather than the background
        // handler.
        mKCCtx.getLongTaskHandler().post(new UnpackTask(temporaryDownloadPath, path, temporaryArchivePath, issueRelease));
    }

    /**
     * An inner class, so it can call triggerFailure and reach mKCCtx on the enclosing operation.
     */
    class UnpackTask implements Runnable {

        final String downloadPath;
        final String relativePath;
        final String archivePath;
        final KCIssueRelease release;

        UnpackTask(String downloadPath, String relativePath, String archivePath, KCIssueRelease release) {
            this.downloadPath = downloadPath;
            this.relativePath = relativePath;
            this.archivePath = archivePath;
            this.release = release;
        }

        @Override
        public void run() {

            // The content goes inside the download directory. For downloadPath "/d" and
            // relativePath "iosv3/A12", it is "/d/iosv3/A12/content".
            String tmpContentPath = new File(downloadPath, relativePath).getAbsolutePath() + "/content";
            FoundationContext currentfoundationCtx = Foundation.createContext(mKCCtx.getAndroidContext());
            try {
                CompleteArchive unpackOperation = new CompleteArchive(currentfoundationCtx, new File(archivePath));
                unpackOperation.unpackTo(new File(tmpContentPath));
            } catch (Throwable e) {
                e.printStackTrace();
                triggerFailure("Error when unpacking complete archive: " + e.getMessage());
                return;
            }

            // The Realm write is posted back to the background handler, so setReleaseStatus runs
            // on that handler's looper and updates the status directly.
            mKCCtx.getBackgroundHandler().post(new SetContentPathTask(tmpContentPath));
        }

        /**
         * Runs on the background handler and is the only path that reports success.
         */
        class SetContentPathTask implements Runnable {
            final String contentPath;

            SetContentPathTask(String contentPath) {
                this.contentPath = contentPath;
            }

            @Override
            public void run() {
                Realm realm = Utils.getRealmInstance();
                // This transaction is opened before setReleaseStatus, so that method sees it as
                // taken and the content path and AVAILABLE status are committed together here.
                realm.beginTransaction();
                release.setContentPath(contentPath);
                setReleaseStatus(release, KCIssueRelease.Status.AVAILABLE);
                realm.commitTransaction();

                // The absolute content path becomes the operation's result.
                triggerSuccess(new Response(contentPath));
            }
        }
    }

}
