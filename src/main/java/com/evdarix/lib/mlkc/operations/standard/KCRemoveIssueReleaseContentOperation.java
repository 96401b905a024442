/*
 * Removes the downloaded content of one issue release, found by releaseObjectId, and resets the
 * database records that point to that content. On the background worker, execute posts a start
 * notice to listeners on the main handler, then looks up the release and its parent issue in
 * Realm. It stops if a different remove operation is registered for the release, deletes the
 * files, and in one transaction resets the status, clears contentPath and takes the issue out of
 * the library before triggering success. finish resets the status again and posts either the
 * failure or the finish notice. setReleaseStatus sends every status write to the background
 * handler's thread.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCFile;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.realm.Realm;

import java.util.List;

/**
 * Operation which remove content of an issue. The main behavior of this operation is :
 * <ol>
 *   <li>
 *     <b>Deletion of the release content on disk.</b>
 *     This removes the content directory and, for a paused release, its temporary download file.
 *   </li>
 *   <li>
 *     <b>Cleanup of relation between the release object and the content on disk.</b>
 *     This is done by resetting the release status, removing the contentPath of the release object
 *     and removing the parent issue from the library.
 *   </li>
 * </ol>
 */
public final class KCRemoveIssueReleaseContentOperation extends KCBaseOperation<KCRemoveIssueReleaseContentOperation, KCRemoveIssueReleaseContentOperation.Response> {

    /**
     * Empty result payload: a successful removal carries no data beyond the fact that it
     * completed.
     */
    public static class Response {
    }

    /**
     * A context listener gets these calls only if it implements this interface, because other
     * KCContextListener types are skipped by the instanceof checks. Issue and release are null
     * when the id is unset or no longer matches a record.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartRemovingContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release);
        void contextDidFailToRemoveContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release);
        void contextDidFinishRemovingContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release);
    }

    // Attribute

    @Nullable
    public String releaseObjectId;

    // Constructor

    public KCRemoveIssueReleaseContentOperation(@NonNull KCContext context) {
        super(context, KCBaseOperation.Worker.BACKGROUND);
    }

    // Implemented method from KCBaseOperation

    @Override
    public void execute() {

        // Notify context listeners a remove is starting

        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // With no listeners, nothing is posted, so no Realm instance is opened on the main thread.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The release is read again on the main thread because Realm objects are tied
                    // to the thread whose instance loaded them, so the background copy cannot be
                    // handed to listeners.
                    Realm localRealm = Utils.getRealmInstance();

                    // A null id gives a null release and issue instead of a query with a null key.
                    final KCIssueRelease release = (releaseObjectId != null ? KCRealm.findFirst(localRealm, KCIssueRelease.class, releaseObjectId) : null);
                    for (KCContextListener contextListener: listeners) {
                        if (contextListener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                            ((KCRemoveIssueReleaseContentOperation.ContextListener) contextListener).contextWillStartRemovingContentOfIssueRelease(
                                KCRemoveIssueReleaseContentOperation.this,
                                (release != null ? release.getParentIssue() : null),
                                release
                            );
                        }
                    }
                }
            });
        }

        // Prepare local realm

        Realm realm = Utils.getRealmInstance();

        // Find release

        KCIssueRelease release = (KCIssueRelease) realm.where(KCIssueRelease.class).equalTo("objectId", releaseObjectId).findFirst();
        // A missing release ends the operation through triggerFailure before anything on disk or
        // in the database is touched.
        if (release == null) {
            triggerFailure("Cannot remove issue release content because the release cannot be found.");
            return;
        }

        // Find parent issue of release

        KCIssue issue = release.getParentIssue();
        if (issue == null) {
            triggerFailure("Cannot remove issue release content because the parent issue cannot be found.");
            return;
        }

        // Check if there is any current remove operation before do anything

        KCRemoveIssueReleaseContentOperation currentRemoveOperation = KCIssueRelease.getCurrentRemoveOperation(release);
        // The check lets this same operation continue when it is the one registered for the
        // release, but rejects a different operation, so a second removal does not run while
        // another is registered.
        if (currentRemoveOperation != null && currentRemoveOperation != KCRemoveIssueReleaseContentOperation.this) {
            triggerFailure("Cannot remove issue release content because an remove operation is already running for it.");
            return;
        }

        // Remove temporary download file of a paused release

        if (release.getTemporaryDownloadPath() != null && KCIssueRelease.Status.fromInt(release.getRawStatus()) == KCIssueRelease.Status.PAUSED) {
            // For a paused release, only the "download.complete.tmp" entry under the temporary
            // path is deleted. For example, "/tmp/r1" gives "/tmp/r1/download.complete.tmp".
            String tmpDirPath = release.getTemporaryDownloadPath() + "/download.complete.tmp";
            KCFile.deleteRecursive(mKCCtx, tmpDirPath);
        }

        // Remove directory containing content

        if (release.getContentPath() != null) {
            // The content path is expected to end in "/content", and removing that segment deletes
            // the enclosing release directory. For example, ".../releases/42/content" becomes
            // ".../releases/42".
            KCFile.deleteRecursive(mKCCtx, release.getContentPath().replace("/content", ""));
        }

        // Clean release by removing content path

        realm.beginTransaction();
        // If execute runs on the background handler's thread, setReleaseStatus sees this open
        // transaction and writes inside it, so all three changes commit together. Otherwise it
        // posts the status write to that thread.
        setReleaseStatus(release, KCIssueRelease.Status.NONE);
        release.setContentPath(null);
        issue.setInLibrary(false);
        realm.commitTransaction();
        triggerSuccess(new Response());
    }

    @Override
    public void finish() {

        // Retrieve objects

        Realm localRealm = Utils.getRealmInstance();
        // The release is re-read by id. A null id leaves currentRelease null and skips the status
        // reset.
        final KCIssueRelease currentRelease = (this.releaseObjectId != null ? KCRealm.findFirst(localRealm, KCIssueRelease.class, this.releaseObjectId) : null);

        // Both branches reset the status to NONE and differ only in which listener callback they
        // post.
        if (getResultError() != null) {

            if (currentRelease != null) {
                // setReleaseStatus does nothing when the status is already NONE, as it is after a
                // successful execute.
                setReleaseStatus(currentRelease, KCIssueRelease.Status.NONE);
            }

            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Realm localRealm = Utils.getRealmInstance();
                        KCIssueRelease issueRelease = KCRealm.findFirst(localRealm, KCIssueRelease.class, releaseObjectId);

                        for (KCContextListener contextListener: listeners) {
                            if (contextListener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                                ((KCRemoveIssueReleaseContentOperation.ContextListener) contextListener).contextDidFailToRemoveContentOfIssueRelease(
                                    KCRemoveIssueReleaseContentOperation.this,
                                    (issueRelease != null ? issueRelease.getParentIssue() : null),
                                    issueRelease
                                );
                            }
                        }
                    }
                });
            }

        } else {
            if (currentRelease != null) {
                setReleaseStatus(currentRelease, KCIssueRelease.Status.NONE);
            }

            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Realm localRealm = Utils.getRealmInstance();

                        final KCIssueRelease release = KCRealm.findFirst(localRealm, KCIssueRelease.class, releaseObjectId);
                        for (KCContextListener contextListener: listeners) {
                            if (contextListener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                                ((KCRemoveIssueReleaseContentOperation.ContextListener) contextListener).contextDidFinishRemovingContentOfIssueRelease(
                                    KCRemoveIssueReleaseContentOperation.this,
                                    (release != null ? release.getParentIssue() : null),
                                    release
                                );
                            }
                        }
                    }
                });
            }
        }
    }

    @Nullable
    public String getReleaseObjectId() {
        return releaseObjectId;
    }

    /**
     * The id must be set before the operation runs. A null id or an unknown one makes execute fail
     * with the "cannot be found" message.
     */
    public void setReleaseObjectId(@Nullable String objectId) {
        releaseObjectId = objectId;
    }

    // Status update

    /**
     * Update status of release.
     *
     * @param release Release to update.
     * @see Utils#getRealmInstance()
     * @see KCIssueRelease.Status
     * @see KCIssueRelease#getStatus(KCIssueRelease)
     * @see KCIssueRelease#setStatus(KCIssueRelease, KCIssueRelease.Status)
     */
    public final void setReleaseStatus(@NonNull final KCIssueRelease release, final KCIssueRelease.Status status) {

        // A Realm instance and its transactions belong to one thread. A call from any other
        // thread, including one with no looper (where myLooper returns null), therefore re-posts
        // itself to the background handler and returns at once, and the status changes later.
        if (mKCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            mKCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    KCRemoveIssueReleaseContentOperation.this.setReleaseStatus(release, status);
                }
            });
            return;
        }

        Realm localRealm = Utils.getRealmInstance();

        // Update release only if the current status is different.
        if (KCIssueRelease.getStatus(release) != status) {
            // The method joins a transaction the caller already opened instead of beginning a
            // nested one, which Realm rejects. The caller then commits.
            boolean inTransaction = localRealm.isInTransaction();
            if (!inTransaction) {
                localRealm.beginTransaction();
            }

            KCIssueRelease.setStatus(release, status);

            if (!inTransaction) {
                localRealm.commitTransaction();
            }
        }
    }
}
