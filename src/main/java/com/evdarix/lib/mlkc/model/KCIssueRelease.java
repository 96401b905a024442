/*
 * Stores one issue release as a Realm object and holds the static helpers that move its content
 * through download, install and open. Status is kept as an int code in rawStatus. requestContent
 * picks download, pause, install or open from the current status, and each of those enqueues an
 * operation on the KCContext that carries only the release objectId. setStatus writes the code and
 * records the change in a shared synchronized map keyed by objectId. onMainRealmChange drains that
 * map and posts each change to ContextListeners on the main handler. Download progress lives in a
 * second static map that is only written on the main thread.
 */
package com.evdarix.lib.mlkc.model;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.R;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPrepareIssueReleaseForReadingOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRemoveIssueReleaseContentOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every getter and setter goes through the realmGet$/realmSet$ methods rather than the fields.
 * When the instance is a RealmObjectProxy, the proxy's overrides of those methods take over and
 * read and write the stored values.
 */
public class KCIssueRelease extends RealmObject implements com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface {
    public static final String TAG = "KCIssueRelease";

    /**
     * Progression of a download
     */
    public static class DownloadProgress {
        public long total; // Total bytes to download
        public long position; // Quantity of bytes already downloaded

        /**
         * The argument order is position then total, which is the reverse of the field order
         * above, so check callers when changing it.
         */
        public DownloadProgress(long position, long total) {
            this.total = total;
            this.position = position;
        }
    }

    /**
     * Possible status values
     */
    public enum Status {
        NONE(0, "none"),
        QUEUED(1, "queued"),
        DOWNLOADABLE(2, "downloadable"),
        DOWNLOADING(3, "downloading"),
        PAUSED(4, "paused"),
        /**
         * The codes skip 5, so a stored 5 has no named status.
         */
        DOWNLOADED(6, "downloaded"),
        INSTALLING(7, "installing"),
        AVAILABLE(8, "available");

        public final int value;
        public final String description;

        Status(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int toInt() {
            return this.value;
        }

        /**
         * Log lines that concatenate a Status print the lowercase description, for example
         * "paused", not the enum name.
         */
        @Override
        public String toString() {
            return this.description;
        }

        /**
         * Only the listed codes map to a named status. 0, 5, negative values and any other int
         * fall to NONE, so a raw status of 5 reads back as NONE.
         */
        @NonNull
        public static Status fromInt(int value) {
            switch (value) {
                case 1:
                    return Status.QUEUED;
                case 2:
                    return Status.DOWNLOADABLE;
                case 3:
                    return Status.DOWNLOADING;
                case 4:
                    return Status.PAUSED;
                case 6:
                    return Status.DOWNLOADED;
                case 7:
                    return Status.INSTALLING;
                case 8:
                    return Status.AVAILABLE;
                default:
                    return Status.NONE;
            }
        }
    }

    /**
     * A status change waiting to be delivered. It is stored in the map under releaseObjectId, so
     * only the latest change per release survives until the map is drained.
     */
    public static class StatusChange {
        public final String releaseObjectId;
        public final Status status;

        public StatusChange(String releaseObjectId, Status status) {
            this.releaseObjectId = releaseObjectId;
            this.status = status;
        }
    }

    /**
     * notifyStatusChanged calls this on the main handler thread, and only for registered listeners
     * that implement this sub-interface. Plain KCContextListeners are skipped.
     */
    public interface ContextListener extends KCContextListener {
        void contextDidChangeStatusOfIssueRelease(KCIssue issue, KCIssueRelease release, Status status);
    }

    // Public API
    @NonNull
    public static Status getStatus(@NonNull KCIssueRelease release) {
        return Status.fromInt(release.getRawStatus());
    }

    /**
     * The network check comes first and runs on the calling thread. When it fails, the toast is
     * posted to the main handler and the method returns without touching status or enqueuing
     * anything.
     */
    public static void download(@NonNull final KCContext KCCtx, @NonNull final KCIssueRelease release, @NonNull final RequestContext requestContext) {
        if (!Utils.isConnectedWithoutOfflineModeConsideringWifiOnly(KCCtx)) {
            KCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(KCCtx.getAndroidContext(), R.string.toast_no_network, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        // Off the background looper, only the objectId is captured, because a Realm object cannot
        // be used on a thread other than the one whose Realm loaded it. The release is re-queried
        // on the background thread and the recursive call then takes the else branch, which
        // repeats the network check.
        if (KCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            final String objectId = release.getObjectId();

            KCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // findFirst returns null if the release was deleted between posting and
                    // running, and that case is only logged.
                    KCIssueRelease releaseBackgroundWorker = Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("objectId", objectId).findFirst();
                    if (releaseBackgroundWorker != null) {
                        download(KCCtx, releaseBackgroundWorker, requestContext);
                    } else {
                        Log.e(TAG, "Error when downloading release content: could not find release in background worker.");
                    }
                }
            });
        }
        else {
            Status status = KCIssueRelease.getStatus(release);

            // Only PAUSED or DOWNLOADABLE releases may start. A DOWNLOADED or QUEUED release, for
            // example, just logs a warning.
            if ((status == Status.PAUSED) || (status == Status.DOWNLOADABLE)) {
                // Refuses to add a second download operation while one with the same objectId is
                // still pending.
                if (KCIssueRelease.getCurrentDownloadOperation(release) == null) {
                    Realm realm = Utils.getRealmInstance();
                    // Joins the caller's write transaction if one is open instead of beginning a
                    // nested one, and commits only a transaction it began itself. install and
                    // pauseDownload use the same pattern.
                    boolean inTransaction = realm.isInTransaction();
                    if (!inTransaction) realm.beginTransaction();
                    // QUEUED is stored before the operation is enqueued, so a repeated call is
                    // refused by the status check even before the operation shows up as pending.
                    KCIssueRelease.setStatus(release, Status.QUEUED);
                    if (!inTransaction) realm.commitTransaction();

                    KCDownloadIssueReleaseOperation operation = new KCDownloadIssueReleaseOperation(KCCtx, requestContext);
                    operation.setReleaseObjectId(release.getObjectId());
                    KCCtx.enqueueOperation(operation);
                } else {
                    Log.w(TAG, "Unable to start download of release because a download operation is still running for it.");
                }
            } else {
                Log.w(TAG, "Unable to start download of release because its status is: " + status);
            }
        }


    }

    public static void requestContent(@NonNull final KCContext KCCtx, @NonNull final KCIssueRelease release, @NonNull final RequestContext requestContext) {
        if (KCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            final String objectId = release.getObjectId();

            KCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    KCIssueRelease releaseBackgroundWorker = Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("objectId", objectId).findFirst();
                    if (releaseBackgroundWorker != null) {
                        requestContent(KCCtx, releaseBackgroundWorker, requestContext);
                    } else {
                        Log.e(TAG, "Error when requesting release content: could not find release in background worker.");
                    }
                }
            });
        } else {
            Status status = KCIssueRelease.getStatus(release);

            // Acts as a toggle. QUEUED and DOWNLOADING pause; DOWNLOADABLE and PAUSED download;
            // DOWNLOADED installs; AVAILABLE opens; NONE and INSTALLING only log. Because this
            // branch already runs on the background looper, download skips its own thread hop.
            switch (status) {
                case NONE: {
                    Log.w(TAG, "There is nothing to request on release with status: " + status);
                    break;
                }
                case QUEUED: {
                    pauseDownload(release);
                    break;
                }
                case DOWNLOADABLE: {
                    download(KCCtx, release, requestContext);
                    break;
                }
                case DOWNLOADING: {
                    pauseDownload(release);
                    break;
                }
                case PAUSED: {
                    download(KCCtx, release, requestContext);
                    break;
                }
                case DOWNLOADED: {
                    install(KCCtx, release, requestContext);
                    break;
                }
                case INSTALLING: {
                    Log.w(TAG, "There is nothing to request on installing release.");
                    break;
                }
                case AVAILABLE: {
                    open(KCCtx, release, requestContext);
                    break;
                }
            }
        }
    }

    /**
     * Has no status check and no thread hop. The remove operation is enqueued from whatever thread
     * calls this, using only the objectId.
     */
    public static void removeContent(@NonNull KCContext KCCtx, @NonNull KCIssueRelease release) {
        KCRemoveIssueReleaseContentOperation operation = new KCRemoveIssueReleaseContentOperation(KCCtx);
        operation.setReleaseObjectId(release.getObjectId());
        KCCtx.enqueueOperation(operation);
    }

    @NonNull
    public static DownloadProgress getDownloadProgress(@NonNull KCIssueRelease release) {
        return getDownloadProgress(release.getObjectId());
    }

    private static DownloadProgress getDownloadProgress(String objectId) {
        DownloadProgress downloadProgress = getDownloadProgressMap().get(objectId);
        if (downloadProgress == null) {
            // A release with no recorded progress gets position 0 and total Long.MAX_VALUE, so
            // position/total reads as 0 and never divides by zero. The entry is stored, so later
            // lookups return this same instance.
            downloadProgress = new DownloadProgress(0, Long.MAX_VALUE);
            getDownloadProgressMap().put(objectId, downloadProgress);
        }

        return downloadProgress;
    }

    // Non-thread-safe
    public static void pauseDownload(@NonNull KCIssueRelease release) {
        // When a download operation for this release is pending, pausing is handed to that
        // operation. The status is only written here when no operation exists.
        KCDownloadIssueReleaseOperation operation = getCurrentDownloadOperation(release);
        if (operation != null) operation.pause();
        else {
            // may have not ownership to pause -> force it without considering the operation queue state
            Status status = KCIssueRelease.getStatus(release);
            // Only QUEUED or DOWNLOADING are forced to PAUSED. A release in any other status, for
            // example DOWNLOADED, is left unchanged.
            if ((status == Status.QUEUED) || (status == Status.DOWNLOADING)) {
                Realm realm = Utils.getRealmInstance();
                boolean inTransaction = realm.isInTransaction();
                if (!inTransaction) realm.beginTransaction();
                KCIssueRelease.setStatus(release, Status.PAUSED);
                if (!inTransaction) realm.commitTransaction();
            }
        }
    }

    public static KCIssueRelease getRelaseFromContentPath(String path){
        // Uses the calling thread's Realm and returns the first release whose contentPath equals
        // path exactly, or null if none does.
        KCIssueRelease kcIssueRelease = Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("contentPath", path).findFirst();
        return kcIssueRelease;
    }

    public static RealmResults<KCTicket> getTickets(@NonNull KCIssueRelease release) {
        // Filters tickets across their issueRelease link by objectId. The result is a RealmResults
        // bound to the calling thread's Realm.
        return Utils.getRealmInstance().where(KCTicket.class).equalTo("issueRelease.objectId", release.getObjectId()).findAll();
    }

    @Required
    @Index
    @NonNull
    public Integer rawStatus;

    public static void onMainRealmChange(@NonNull KCContext KCCtx) {
        // The map is copied and cleared under its own lock. Changes added while notifications are
        // posted therefore land in the next batch and are not lost. The loop only posts runnables,
        // so the lock is held briefly, and because the copy is a HashMap the delivery order across
        // releases is unspecified.
        synchronized (getStatusChanges()) {
            Map<String, StatusChange> statusChanges = new HashMap<>(getStatusChanges());
            getStatusChanges().clear();

            for (StatusChange statusChange : statusChanges.values()) {
                KCIssueRelease.notifyStatusChanged(KCCtx, statusChange.releaseObjectId, statusChange.status);
            }
        }
    }

    /**
     * Writes a field of the release, so for a managed object it must run inside a write
     * transaction. Every caller in this class either joins an open one or opens its own.
     */
    public static void setStatus(@NonNull KCIssueRelease release, Status status) {
        int oldStatusInt = release.getRawStatus();

        KCIssue issue = release.getParentIssue();
        // Status is coerced from the parent issue's ownership: an OWNED issue turns NONE into
        // DOWNLOADABLE, and a non-owned issue turns DOWNLOADABLE into NONE. For example,
        // setStatus(NONE) on a release of an owned issue stores 2. Without a parent issue, the
        // status is stored as given.
        if (issue != null) {
            KCIssue.Status issueStatus = KCIssue.getStatus(issue);

            if ((issueStatus == KCIssue.Status.OWNED) && (status == Status.NONE)) {
                status = Status.DOWNLOADABLE;
            } else if (((issueStatus != KCIssue.Status.OWNED) && (status == Status.DOWNLOADABLE))) {
                status = Status.NONE;
            }
        }

        release.setRawStatus(status.toInt());
        // The coerced value is compared, not the requested one. A release already at DOWNLOADABLE
        // that is asked for NONE under an owned issue stores 2 again and records no change.
        if (oldStatusInt != status.toInt()) {
            // A put under the same objectId replaces any change not yet drained, so listeners see
            // only the latest status per release.
            KCIssueRelease.addStatusChange(new StatusChange(release.getObjectId(), status));
        }
    }

    public static void notifyStatusChanged(@NonNull final KCContext KCCtx, final String releaseObjectId, final Status status) {
        // All lookup and dispatch happens on the main thread, with a fresh main-thread query by
        // objectId. The status delivered is the one that was recorded, which may differ from the
        // stored status by the time this runs.
        KCCtx.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                KCIssueRelease release = KCRealm.findFirst(Utils.getRealmInstance(), KCIssueRelease.class, releaseObjectId);
                if (release == null) {
                    Log.w(TAG, "Failed to notify release status change because release (objectId=" + releaseObjectId + " status=" + status + ") is null");
                } else {
                    KCIssue issue = release.getParentIssue();
                    // A release with no parent issue produces no callback at all, because the
                    // listener method needs both objects.
                    if (issue == null) {
                        Log.w(TAG, "Failed to notify release status change because issue (release.objectId=" + releaseObjectId + " status=" + status + ") is null");
                    } else {
                        for (KCContextListener l : KCCtx.getListeners()) {
                            if (l instanceof ContextListener)
                                ((ContextListener) l).contextDidChangeStatusOfIssueRelease(issue, release, status);
                        }
                    }
                }
            }
        });
    }

    @NonNull
    public static Map<String, StatusChange> getStatusChanges() {
        if (sStatusChanges == null) {
            sStatusChanges = Collections.synchronizedMap(new HashMap<String, StatusChange>());
        }

        return sStatusChanges;
    }

    public static void addStatusChange(@NonNull StatusChange statusChange) {
        // The explicit lock keeps each put atomic relative to the snapshot-and-clear in
        // onMainRealmChange.
        synchronized (getStatusChanges()) {
            getStatusChanges().put(statusChange.releaseObjectId, statusChange);
        }
    }

    /**
     * Only an AVAILABLE release is opened. Opening stores no new status and opens no transaction;
     * it just enqueues the prepare-for-reading operation with the objectId.
     */
    public static void open(@NonNull final KCContext KCCtx, @NonNull KCIssueRelease release, @NonNull final RequestContext requestContext) {
        Status status = KCIssueRelease.getStatus(release);

        if (status == Status.AVAILABLE) {
            KCPrepareIssueReleaseForReadingOperation operation = new KCPrepareIssueReleaseForReadingOperation(KCCtx, requestContext);
            operation.setReleaseObjectId(release.getObjectId());
            KCCtx.enqueueOperation(operation);
        } else {
            Log.w(TAG, "Unable to open release release because its status is: " + status);
        }

    }

    // local utilities
    public static KCDownloadIssueReleaseOperation getCurrentDownloadOperation(@NonNull KCIssueRelease release) {
        // A linear scan of the pending operations of this one class, returning the first whose
        // release id matches, or null. The next three lookups do the same for install,
        // prepare-for-reading and remove operations.
        for (KCDownloadIssueReleaseOperation operation : KCBaseOperation.getPendingOperations(KCDownloadIssueReleaseOperation.class)) {
            if (release.getObjectId().equals(operation.getReleaseObjectId())) return operation;
        }
        return null;
    }

    public static KCInstallIssueReleaseOperation getCurrentInstallOperation(@NonNull KCIssueRelease release) {
        for (KCInstallIssueReleaseOperation operation : KCBaseOperation.getPendingOperations(KCInstallIssueReleaseOperation.class)) {
            if (release.getObjectId().equals(operation.getReleaseObjectId())) return operation;
        }
        return null;
    }

    public static KCPrepareIssueReleaseForReadingOperation getCurrentPrepareForReadingOperation(@NonNull KCIssueRelease release) {
        for (KCPrepareIssueReleaseForReadingOperation operation : KCBaseOperation.getPendingOperations(KCPrepareIssueReleaseForReadingOperation.class)) {
            if (release.getObjectId().equals(operation.getReleaseObjectId())) return operation;
        }
        return null;
    }

    public static KCRemoveIssueReleaseContentOperation getCurrentRemoveOperation(@NonNull KCIssueRelease release) {
        for (KCRemoveIssueReleaseContentOperation operation : KCBaseOperation.getPendingOperations(KCRemoveIssueReleaseContentOperation.class)) {
            if (release.getObjectId().equals(operation.getReleaseObjectId())) return operation;
        }
        return null;
    }

    @Nullable
    public static Map<String, DownloadProgress> sDownloadProgressMap;

    @NonNull
    public static Map<String, DownloadProgress> getDownloadProgressMap() {
        if (sDownloadProgressMap == null) {
            sDownloadProgressMap = Collections.synchronizedMap(new HashMap<String, DownloadProgress>());
        }

        return sDownloadProgressMap;
    }

    public static void install(@NonNull KCContext KCCtx, @NonNull KCIssueRelease release, @NonNull RequestContext requestContext) {
        Status status = KCIssueRelease.getStatus(release);

        // DOWNLOADED is switched to INSTALLING before the install operation is enqueued. This runs
        // on the caller's thread with no hop to the background handler.
        if (status == Status.DOWNLOADED) {
            Realm realm = Utils.getRealmInstance();
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) realm.beginTransaction();
            KCIssueRelease.setStatus(release, Status.INSTALLING);
            if (!inTransaction) realm.commitTransaction();

            KCInstallIssueReleaseOperation operation = new KCInstallIssueReleaseOperation(KCCtx, requestContext);
            operation.setReleaseObjectId(release.getObjectId());
            KCCtx.enqueueOperation(operation);
        } else {
            Log.w(TAG, "Unable to start download of release because its status is: " + status);
        }
    }

    // public
    public static void setDownloadProgress(@NonNull final KCContext KCCtx, @NonNull final KCIssueRelease release, final long position, final long total) {
        // Every write to a progress entry happens on the main thread. On the main thread the entry
        // is updated directly; from any other thread only the objectId and numbers are captured
        // and the update is posted. For example, a background call with 500 and 1000 later sets
        // position 500 and total 1000 on the main thread.
        if (KCCtx.getMainHandler().getLooper().getThread() == Thread.currentThread()) {
            DownloadProgress downloadProgress = getDownloadProgress(release);
            downloadProgress.total = total;
            downloadProgress.position = position;
        } else {
            final String objectId = release.getObjectId();
            KCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Looks up by id rather than by release, since the release object belongs to
                    // the posting thread's Realm.
                    DownloadProgress downloadProgress = getDownloadProgress(objectId);
                    downloadProgress.total = total;
                    downloadProgress.position = position;
                }
            });
        }
    }

    @Nullable
    public static Map<String, StatusChange> sStatusChanges;

    @NonNull
    public String getObjectId() {
        return realmGet$objectId();
    }

    @PrimaryKey
    @NonNull
    public String objectId;

    @Nullable
    public KCIssue parentIssue;

    @Nullable
    public String contentPath;

    @Nullable
    public String rawKey;

    @Nullable
    public String temporaryDownloadPath;

    @Index
    @Nullable
    public String coverPath; // (r/w)

    @Index
    @Nullable
    public String coverThumbnailPath; // (r/w)

    @Index
    @Nullable
    public String coverLargePath; // (r/w)

    @Nullable
    public String getContentPath() {
        return realmGet$contentPath();
    }

    public void setContentPath(@Nullable String contentPath) {
        realmSet$contentPath(contentPath);
    }

    @Nullable
    public String getCoverPath() {
        return realmGet$coverPath();
    }

    public void setCoverPath(@Nullable String coverPath) {
        realmSet$coverPath(coverPath);
    }

    @Nullable
    public String getCoverThumbnailPath() {
        return realmGet$coverThumbnailPath();
    }

    public void setCoverThumbnailPath(@Nullable String coverThumbnailPath) {
        realmSet$coverThumbnailPath(coverThumbnailPath);
    }

    @Nullable
    public String getCoverLargePath() {
        return realmGet$coverLargePath();
    }

    public void setCoverLargePath(@Nullable String coverLargePath) {
        realmSet$coverLargePath(coverLargePath);
    }

    public KCIssueRelease() {
        // The object context is injected first, so the defaults below go through the proxy's
        // setters when the instance is a proxy. rawStatus starts as NONE, which is 0.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$objectId("");
        realmSet$downloadAttempts(0);
        realmSet$format("x-ml-pdf");
        realmSet$rawStatus(Status.NONE.toInt());
    }


    @Required
    @Index
    @NonNull
    public Integer downloadAttempts;

    @Required
    @Index
    @NonNull
    public String format;

    @Index
    @Nullable
    public Integer position;

    @Nullable
    public Long size;

    @NonNull
    public Integer getDownloadAttempts() {
        return realmGet$downloadAttempts();
    }

    public void setDownloadAttempts(@NonNull Integer downloadAttempts) {
        realmSet$downloadAttempts(downloadAttempts);
    }

    @NonNull
    public String getFormat() {
        return realmGet$format();
    }

    public void setFormat(@NonNull String format) {
        realmSet$format(format);
    }

    @Nullable
    public Integer getPosition() {
        return realmGet$position();
    }

    public void setPosition(@Nullable Integer position) {
        realmSet$position(position);
    }

    @Nullable
    public Long getSize() {
        return realmGet$size();
    }

    public void setSize(@Nullable Long size) {
        realmSet$size(size);
    }

    @Nullable
    public String getRawKey() {
        return realmGet$rawKey();
    }

    public void setRawKey(@Nullable String rawKey) {
        realmSet$rawKey(rawKey);
    }

    @NonNull
    public Integer getRawStatus() {
        return realmGet$rawStatus();
    }

    public void setRawStatus(@NonNull Integer rawStatus) {
        realmSet$rawStatus(rawStatus);
    }

    @Nullable
    public KCIssue getParentIssue() {
        return realmGet$parentIssue();
    }

    public void setParentIssue(@Nullable KCIssue parentIssue) {
        realmSet$parentIssue(parentIssue);
    }

    @Nullable
    public String getTemporaryDownloadPath() {
        return realmGet$temporaryDownloadPath();
    }

    public void setTemporaryDownloadPath(@NonNull String temporaryDownloadPath) {
        realmSet$temporaryDownloadPath(temporaryDownloadPath);
    }

    @Override
    public String realmGet$objectId() {
        return this.objectId;
    }

    @Override
    public void realmSet$objectId(String value) {
        this.objectId = value;
    }

    @Override
    public KCIssue realmGet$parentIssue() {
        return this.parentIssue;
    }

    @Override
    public void realmSet$parentIssue(KCIssue value) {
        this.parentIssue = value;
    }

    @Override
    public String realmGet$contentPath() {
        return this.contentPath;
    }

    @Override
    public void realmSet$contentPath(String value) {
        this.contentPath = value;
    }

    @Override
    public String realmGet$rawKey() {
        return this.rawKey;
    }

    @Override
    public void realmSet$rawKey(String value) {
        this.rawKey = value;
    }

    @Override
    public String realmGet$temporaryDownloadPath() {
        return this.temporaryDownloadPath;
    }

    @Override
    public void realmSet$temporaryDownloadPath(String value) {
        this.temporaryDownloadPath = value;
    }

    @Override
    public String realmGet$coverPath() {
        return this.coverPath;
    }

    @Override
    public void realmSet$coverPath(String value) {
        this.coverPath = value;
    }

    @Override
    public String realmGet$coverThumbnailPath() {
        return this.coverThumbnailPath;
    }

    @Override
    public void realmSet$coverThumbnailPath(String value) {
        this.coverThumbnailPath = value;
    }

    @Override
    public String realmGet$coverLargePath() {
        return this.coverLargePath;
    }

    @Override
    public void realmSet$coverLargePath(String value) {
        this.coverLargePath = value;
    }

    @Override
    public Integer realmGet$downloadAttempts() {
        return this.downloadAttempts;
    }

    @Override
    public void realmSet$downloadAttempts(Integer value) {
        this.downloadAttempts = value;
    }

    @Override
    public String realmGet$format() {
        return this.format;
    }

    @Override
    public void realmSet$format(String value) {
        this.format = value;
    }

    @Override
    public Integer realmGet$position() {
        return this.position;
    }

    @Override
    public void realmSet$position(Integer value) {
        this.position = value;
    }

    @Override
    public Long realmGet$size() {
        return this.size;
    }

    @Override
    public void realmSet$size(Long value) {
        this.size = value;
    }

    @Override
    public Integer realmGet$rawStatus() {
        return this.rawStatus;
    }

    @Override
    public void realmSet$rawStatus(Integer value) {
        this.rawStatus = value;
    }
}
