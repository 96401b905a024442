/*
 * Persists one issue as a Realm record and adds static helpers that work out its purchase status,
 * find its releases, product, preview and add-ins, and route content requests and removals. A
 * status change made through setStatus is not sent at once: it goes into a shared synchronized map
 * keyed by objectId. onMainRealmChange drains that map and posts one notification per issue to the
 * main handler, where the issue is reloaded and every ContextListener is called. requestContent
 * and removeContent run again on the context's background handler when called from another looper,
 * reloading the issue there by objectId before acting on the issue or release status.
 * computeStatus derives the issue status and then moves release statuses between NONE and
 * DOWNLOADABLE to match ownership.
 */
package com.evdarix.lib.mlkc.model;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteSummaryOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Realm model of an issue.
 */
public class KCIssue extends RealmObject implements com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface {

    /**
     * notifyStatusChanged calls this on the main handler with the reloaded issue, for every
     * registered context listener that implements this interface. Listeners of other types are
     * skipped.
     */
    public interface ContextListener extends KCContextListener {
        void contextDidChangeStatusOfIssue(KCIssue issue, Status status);
    }

    /* TAG */
    @NonNull
    public final static String TAG = "KCIssue";

    /* Model properties */

    @Index
    @Nullable
    public Date date;

    /**
     * day, month and year are formatted by toString as a zero-padded date when the issue has no
     * usable number.
     */
    @Index
    @Nullable
    public Integer day;

    /**
     * The constructor sets this to true, so an issue counts as OWNED in computeStatus until this
     * is cleared or the issue is marked otherwise.
     */
    @Required
    @Index
    @NonNull
    public Boolean hasRight;

    @Required
    @Index
    @NonNull
    public Boolean hasRightFromCatalog;

    @Required
    @Index
    @NonNull
    public Boolean inLibrary;

    @Required
    @Index
    @NonNull
    public Boolean inCatalog;

    @Required
    @Index
    @NonNull
    public Boolean isAddIn;

    @Required
    @Index
    @NonNull
    public Boolean isFree;

    /**
     * computeStatus treats a preview issue as OWNED, whatever its rights.
     */
    @Required
    @Index
    @NonNull
    public Boolean isPreview;

    /**
     * Used to build every cover path and in the removeContent warning.
     */
    @Required
    @Index
    @NonNull
    public String mid;

    @Index
    @Nullable
    public Integer month;

    @Nullable
    public String name;

    @Nullable
    public Integer number;

    @Required
    @Index
    @NonNull
    public Integer numberOfArticles;

    /**
     * Primary key and the handle passed between threads. Status changes, posted runnables and
     * operations carry only this id and reload the object with it.
     */
    @PrimaryKey
    @NonNull
    public String objectId;

    /**
     * Links the issue to its version. toString reads the version's title name from it, and
     * isTheMostRecentIssue groups sibling issues by it.
     */
    @Nullable
    public KCVersion parentVersion;

    @Index
    @Nullable
    public Integer position;

    /**
     * getPreview runs the reverse lookup: it finds the issue whose link points back here.
     */
    @Nullable
    public KCIssue previewParentIssue;

    /**
     * Joins to KCProduct by an equal productIdentifier. When null, getProduct returns null without
     * a query, so the issue cannot become PURCHASABLE.
     */
    @Index
    @Nullable
    public String productIdentifier;

    @Required
    @Index
    @NonNull
    public Integer purchaseAttempts;

    @Required
    @Index
    @NonNull
    public Integer purchaseSuccesses;

    /**
     * Stores Status.value. It is read back through Status.fromInt, which maps any unknown number
     * to NONE.
     */
    @Required
    @Index
    @NonNull
    public Integer rawStatus;

    @Nullable
    public String rawUserInfo;

    @Index
    @Nullable
    public Integer year;

    /**
     * When set, this issue is OWNED as soon as the parent issue has rights, even if its own
     * hasRight is false.
     */
    @Nullable // When issue is Add-In of a regular title
    public KCIssue addInParentIssue;

    /**
     * One pending notification. Because the map is keyed by issueObjectId, only the last change
     * recorded for an issue is still pending when the map is drained.
     */
    public static class StatusChange {
        @NonNull public final String issueObjectId;
        public final Status status;

        public StatusChange(@NonNull final String issueObjectId, final Status status) {
            this.issueObjectId = issueObjectId;
            this.status = status;
        }
    }

    /**
     * Created lazily by getStatusChanges. It fills in addStatusChange and is emptied by
     * onMainRealmChange.
     */
    @Nullable
    public static Map<String, StatusChange> sStatusChanges;

    /**
     * KCIssueRelease access.
     *
     * @param issue the concerned issue.
     * @return all the releases associated with the issue passed as parameter.
     */
    @NonNull
    public static RealmResults<KCIssueRelease> getReleases(@NonNull final KCIssue issue) {
        // Matches releases through the parentIssue link by objectId. The result is empty, not
        // null, when the issue has no releases.
        return Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("parentIssue.objectId", issue.getObjectId()).findAll();
    }

    /**
     * Locks the same monitor as onMainRealmChange, so a put cannot fall between that method's copy
     * and clear and be lost. A second change for the same issue replaces the first: NONE to
     * PURCHASABLE, then to OWNED before a drain, gives one OWNED notification.
     */
    public static void addStatusChange(@NonNull final StatusChange statusChange) {
        synchronized (getStatusChanges()) {
            getStatusChanges().put(statusChange.issueObjectId, statusChange);
        }
    }

    @NonNull
    public static Map<String, StatusChange> getStatusChanges() {
        // The map wraps a HashMap with Collections.synchronizedMap, so the map object itself is
        // the mutex that the synchronized blocks lock.
        if (sStatusChanges == null) {
            sStatusChanges = Collections.synchronizedMap(new HashMap<String, StatusChange>());
        }
        return sStatusChanges;
    }

    public static void notifyStatusChanged(@NonNull final KCContext KCCtx,
                                           @NonNull final String issueObjectId, @NonNull final Status status) {
        // Only the id and the status are captured. The issue is looked up again inside the
        // runnable on the main thread, because Realm objects are confined to the thread that
        // loaded them.
        KCCtx.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Utils.getRealmInstance();
                final KCIssue issue = KCRealm.findFirst(realm, KCIssue.class, issueObjectId);
                // The issue may have been deleted between recording the change and running this.
                // In that case the change is dropped with a warning and no listener is called.
                if (issue == null) {
                    Log.w(TAG,
                            "Failed to notify issue status change because issue (objectId=" + issueObjectId + " status=" + status + ") is null");
                    return;
                }
                for (KCContextListener listener : KCCtx.getListeners()) {
                    if (listener instanceof ContextListener)
                        ((ContextListener) listener).contextDidChangeStatusOfIssue(issue, status);
                }
            }
        });
    }

    /**
     * Notifies the registered listeners of the pending issue status changes.
     *
     * @param KCCtx KCContext passed as main KCContext.
     */
    public static void onMainRealmChange(@NonNull final KCContext KCCtx) {
        // The map is copied and cleared while locked, so changes added afterwards wait for the
        // next drain. Posting only schedules work, so listeners run later on the main thread, not
        // inside this lock.
        synchronized (getStatusChanges()) {
            Map<String, StatusChange> statusChanges = new HashMap<>(getStatusChanges());
            getStatusChanges().clear();
            for (StatusChange statusChange : statusChanges.values()) {
                notifyStatusChanged(KCCtx, statusChange.issueObjectId, statusChange.status);
            }
        }
    }

    /* Initializer */
    public KCIssue() {
        // Lets the generated Realm proxy set up its object context before the defaults below go
        // through the realmSet$ accessors.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gives every @Required field a non-null value, so a fresh object can be stored and its
        // Boolean getters can be unboxed safely in computeStatus.
        realmSet$objectId("");
        realmSet$hasRight(true);
        realmSet$hasRightFromCatalog(false);
        realmSet$inLibrary(false);
        realmSet$inCatalog(false);
        realmSet$isAddIn(false);
        realmSet$isFree(false);
        realmSet$isPreview(false);
        realmSet$mid("");
        realmSet$numberOfArticles(0);
        realmSet$purchaseAttempts(0);
        realmSet$purchaseSuccesses(0);
        // A new issue starts with raw value 0, which is NONE.
        realmSet$rawStatus(KCIssue.Status.NONE.toInt());
    }

    @NonNull
    @Override
    public String toString() {
        // Starts with the parent title name when one exists. Without a name the result begins with
        // the separating space.
        String issueInfo = "";

        if (getParentVersion() != null && getParentVersion().getParentTitle() != null &&
                !TextUtils.isEmpty(getParentVersion().getParentTitle().getName()))
            issueInfo += getParentVersion().getParentTitle().getName();

        // A number of null or 0 falls back to the date. For example, number 12 gives "<title>
        // n°12", while year 7, month 3, day 9 gives "<title> 0007-03-09". A null part prints as
        // "null" in its place.
        if (getNumber() != null && getNumber() != 0) {
            issueInfo = issueInfo + " n°" + getNumber().toString();
        } else {
            // The null Locale makes the formatting ignore the device locale, so digits and padding
            // do not depend on the user's settings.
            issueInfo = issueInfo + " " + String.format((Locale) null, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
        }
        return issueInfo;
    }

    public static void setStatus(@NonNull final KCIssue issue, @NonNull final Status status) {
        // On a managed issue this write needs an open Realm write transaction from the caller. The
        // change is queued only when the raw value really changes, so setting the same status
        // again queues no notification.
        final int prevStatus = issue.getRawStatus();
        issue.setRawStatus(status.toInt());
        if (prevStatus != status.toInt())
            addStatusChange(new StatusChange(issue.getObjectId(), status));
    }

    @NonNull
    public static Status getStatus(@NonNull final KCIssue issue) {
        return KCIssue.Status.fromInt(issue.getRawStatus());
    }

    /**
     * Compute the KCIssue status depending on its rights, its preview flag, the rights of its add-in
     * parent issue and the status of its associated product.
     *
     * @param issue KCIssue to compute the status.
     */
    public static void computeStatus(@NonNull final KCIssue issue) {
        // The status starts as NONE and becomes OWNED for a right, a preview flag or a
        // rights-holding add-in parent. An issue that was PURCHASING and has none of these drops
        // to NONE or PURCHASABLE here.
        final KCIssue.Status prevStatus = getStatus(issue);
        Status status = Status.NONE;
        if (issue.getHasRight() || issue.getIsPreview() || (issue.getAddInParentIssue() != null && issue.getAddInParentIssue().getHasRight()))
            status = KCIssue.Status.OWNED;
        else if (getStatus(issue) == Status.OWNED)
            status = Status.NONE;
        // The product is checked only when the issue is not owned. It must exist and be VALID for
        // PURCHASABLE. A missing or non-VALID product leaves the issue at NONE.
        if (status == Status.NONE) {
            KCProduct product = getProduct(issue);
            if (product != null && KCProduct.getStatus(product) == KCProduct.Status.VALID)
                status = KCIssue.Status.PURCHASABLE;
        }
        // Going through setStatus keeps the raw value and the notification queue in step.
        if (prevStatus != status)
            setStatus(issue, status);
        // Not owned: DOWNLOADABLE releases go back to NONE. Owned: NONE releases become
        // DOWNLOADABLE. Releases in any other status, such as DOWNLOADED, are left as they are.
        if (getStatus(issue) != Status.OWNED) {
            for (KCIssueRelease release : getReleases(issue))
                if (KCIssueRelease.getStatus(release) == KCIssueRelease.Status.DOWNLOADABLE)
                    KCIssueRelease.setStatus(release, KCIssueRelease.Status.NONE);
        } else {
            for (KCIssueRelease release : getReleases(issue))
                if (KCIssueRelease.getStatus(release) == KCIssueRelease.Status.NONE)
                    KCIssueRelease.setStatus(release, KCIssueRelease.Status.DOWNLOADABLE);
        }
    }

    @Nullable
    public static KCIssue getPreview(@NonNull final KCIssue previewIssue) {
        // The parameter is the parent. The result is the first issue whose previewParentIssue has
        // that objectId, or null.
        return Utils.getRealmInstance().where(KCIssue.class).equalTo("previewParentIssue.objectId", previewIssue.getObjectId()).findFirst();
    }

    @Nullable
    public static KCProduct getProduct(@NonNull final KCIssue issue) {
        String productIdentifier = issue.getProductIdentifier();
        if (productIdentifier == null)
            return null;
        // findFirst gives null when no product has this identifier. If several match, the first in
        // query order is used.
        return Utils.getRealmInstance().where(KCProduct.class).equalTo("productIdentifier", productIdentifier).findFirst();
    }

    /**
     * Enqueue an operation to fetch the remote summary of the issue passed as parameter.
     *
     * @param KCContext KCContext passed to perform the operation to fetch remote.
     * @param issue     the RealmObject concerned by the fetch remote operation.
     */
    public static void fetchSummary(@NonNull final KCContext KCContext, @NonNull final KCIssue issue) {
        // The operation gets only the objectId and finds the issue again on its own.
        KCFetchRemoteSummaryOperation operation = new KCFetchRemoteSummaryOperation(KCContext);
        operation.setIssueObjectId(issue.getObjectId());
        KCContext.enqueueOperation(operation);
    }

    @NonNull
    public static String cover(@NonNull final KCIssue issue) {
        // The cover path combines the issue's mid with a file name. The thumbnail and large
        // variants below differ only in that file name.
        return "http://static.covers.example/thumbnail/issue/" + issue.getMid() + "/front/catalog-cover.jpeg";
    }

    @NonNull
    public static String coverThumbnail(@NonNull final String mid) {
        return "http://static.covers.example/thumbnail/issue/" + mid + "/front/catalog-cover-thumbnail.jpeg";
    }

    @NonNull
    public static String coverThumbnail(@NonNull final KCIssue issue) {
        // Reads the mid and delegates, so the issue form and the mid-only form give the same path.
        return coverThumbnail(issue.getMid());
    }

    @NonNull
    public static String coverLarge(@NonNull final KCIssue issue) {
        return "http://static.covers.example/thumbnail/issue/" + issue.getMid() + "/front/catalog-cover-large.jpeg";
    }

    /**
     * Check if the issue passed as parameter is the most recent issue of its parent version.
     *
     * @param issue the issue to check about.
     * @return true if the issue passed as parameter is the most recent of its parent version.
     */
    public static boolean isTheMostRecentIssue(@NonNull final KCIssue issue) {
        // Without a parent version the answer is false. Otherwise the sibling issues are sorted by
        // date, newest first, and the answer is true only when this objectId comes first.
        if (issue.getParentVersion() != null) {
            RealmResults<KCIssue> latestIssueQuery =
                    Utils.getRealmInstance().where(KCIssue.class).equalTo("parentVersion.objectId", issue.getParentVersion().getObjectId()).findAll().sort
                            ("date", Sort.DESCENDING);
            if (!latestIssueQuery.isEmpty())
                return latestIssueQuery.first().getObjectId().equals(issue.getObjectId());
        }
        return false;
    }

    /**
     * Get the list of KCIssue add-in associated with the regular issue passed as parent.
     *
     * @param parentIssue Regular issue to which we want to know what are the add-in associated.
     * @return A list of KCIssue which are add-in enabled.
     */
    @NonNull
    public static RealmResults<KCIssue> getAddIns(@NonNull final KCIssue parentIssue) {
        // Matches issues whose addInParentIssue has this objectId. computeStatus lets these
        // add-ins inherit the parent's right.
        return Utils.getRealmInstance().where(KCIssue.class).equalTo("addInParentIssue.objectId", parentIssue.getObjectId()).findAll();
    }

    /**
     * Purchase the issue passed as parameter.
     *
     * @param KCContext KCContext passed to enqueue the operation used to purchase.
     * @param issue     RealmObject accessed to purchase.
     */
    public static void purchase(@NonNull final KCContext KCContext, @NonNull final KCIssue issue, @NonNull final RequestContext requestContext) {
        // A purchase is enqueued only when settings report that the device id meets the check.
        // Otherwise the call only starts a device id update, and the caller has to request again
        // to buy.
        if (KCContext.getSettings().isGoogleAccountDeviceId()) {
            KCPurchaseProductOperation operation = new KCPurchaseProductOperation(KCContext, requestContext);
            // The operation carries the product identifier and the issue id. A null
            // productIdentifier is passed on as it is.
            operation.setProductIdentifier(issue.getProductIdentifier());
            operation.setIssueObjectId(issue.getObjectId());
            KCContext.enqueueOperation(operation);
        } else {
            // The device id does not come from a Google account yet: update it instead of purchasing
            KCContext.updateDeviceIdFromGoogleAccount();
        }
    }

    /**
     * KCIssueRelease getter with associated format.
     *
     * @param issue  the concerned issue.
     * @param format the needed format.
     * @return the first KCIssueRelease found with the specific format.
     */
    @Nullable
    public static KCIssueRelease getReleaseWithFormat(@NonNull final KCIssue issue, @NonNull final String format) {
        // Takes the first release matching both the parent issue and the format. It returns null
        // when this issue has no release in that format.
        return Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("parentIssue.objectId", issue.getObjectId()).equalTo("format",
                format).findFirst();
    }

    @Nullable
    public static KCIssueRelease getDefaultRelease(@NonNull final KCContext KCContext, @NonNull final KCIssue issue) {
        // Formats are tried in settings order, and the first one that has a release wins. With
        // formats [A, B] and only a B release, B is returned. A null list or no match gives null.
        List<String> orderedFormats = KCContext.getSettings().getReleaseFormats();
        if (orderedFormats != null) {
            for (String format : orderedFormats) {
                KCIssueRelease release = getReleaseWithFormat(issue, format);
                if (release != null)
                    return release;
            }
        }
        return null;
    }

    @Nullable
    public static KCIssueRelease getFirstReleaseWithStatus(@NonNull final KCIssue issue,
                                                           @NonNull final KCIssueRelease.Status releaseStatus) {
        return Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("parentIssue.objectId", issue.getObjectId()).equalTo("rawStatus",
                releaseStatus.toInt()).findFirst();
    }

    @Nullable
    public static KCIssueRelease getIssueReleaseToOpenOrInstall(@NonNull final KCContext KCContext,
                                                                @NonNull final KCIssue issue, @Nullable final String format) {
        // With an explicit format only that release is considered, with no fallback. With a null
        // format only the default release is considered. Either one is returned only if it is
        // AVAILABLE or DOWNLOADED, so an existing but undownloaded release gives null.
        KCIssueRelease release;
        if (format != null) {
            release = getReleaseWithFormat(issue, format);
            if (release != null) {
                KCIssueRelease.Status status = KCIssueRelease.getStatus(release);
                if (status == KCIssueRelease.Status.AVAILABLE || status == KCIssueRelease.Status.DOWNLOADED) {
                    return release;
                }
            }
        } else {
            release = getDefaultRelease(KCContext, issue);
            if (release != null) {
                KCIssueRelease.Status status = KCIssueRelease.getStatus(release);
                if (status == KCIssueRelease.Status.AVAILABLE || status == KCIssueRelease.Status.DOWNLOADED)
                    return release;
            }
        }
        return null;
    }

    /**
     * Request the content of the issue passed as parameter, this function will depend on the status
     * of the issue.<br/>
     * If no format is specified the default release will be used.
     *
     * @param KCContext   KCContext passed to perform the operation to fetch remote.
     * @param issue       RealmObject for which the content will be requested.
     * @param releaseFormat the specific release format desired, or null if you want to use some format in the
     *                      settings list of formats.
     */
    public static void requestContent(@NonNull final KCContext KCContext, @NonNull final KCIssue issue,
                                      @Nullable final String releaseFormat, @NonNull final RequestContext requestContext) {
        // Realm objects cannot be used across threads. Off the background looper, only the
        // objectId is captured and the whole method runs again there with a freshly loaded issue.
        if (KCContext.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            final String objectId = issue.getObjectId();
            KCContext.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    Realm realm = Utils.getRealmInstance();
                    final KCIssue issue = realm.where(KCIssue.class).equalTo("objectId", objectId).findFirst();
                    if (issue != null)
                        requestContent(KCContext, issue, releaseFormat, requestContext);
                    else
                        Log.e(TAG, "Error when requesting issue content: could not find issue in background worker.");
                }
            });
            // Returns so the rest of the method runs only on the background looper.
            return;
        }
        // This openable release decides the NONE and PURCHASABLE cases. OWNED looks up the release
        // again without the status filter.
        KCIssueRelease release = getIssueReleaseToOpenOrInstall(KCContext, issue, releaseFormat);
        final KCIssue.Status status = getStatus(issue);
        switch (status) {
            case NONE:
                if (release != null)
                    KCIssueRelease.requestContent(KCContext, release, requestContext);
                else
                    Log.w(TAG, "There is nothing to request on issue with status: " + status);
                break;
            // Content that is already downloaded or available opens without buying. Only when
            // nothing is openable does the request become a purchase.
            case PURCHASABLE:
                if (release != null)
                    KCIssueRelease.requestContent(KCContext, release, requestContext);
                else
                    purchase(KCContext, issue, requestContext);
                break;
            case PURCHASING:
                Log.w(TAG, "There is nothing to request on purchasing issue.");
                break;
            case OWNED:
                // An owned issue sends the matching release to KCIssueRelease.requestContent
                // whatever its status, so a DOWNLOADABLE release can be fetched there.
                if (releaseFormat != null) {
                    release = getReleaseWithFormat(issue, releaseFormat);
                    if (release != null) {
                        KCIssueRelease.requestContent(KCContext, release, requestContext);
                    } else
                        Log.w(TAG, "Cannot request content on issue because there is no release " +
                                "with the requested format: " + releaseFormat);
                } else {
                    release = getDefaultRelease(KCContext, issue);
                    if (release != null)
                        KCIssueRelease.requestContent(KCContext, release, requestContext);
                    else
                        Log.w(TAG, "Cannot request content on issue because there is no default " +
                                "release associated with it");
                }
                break;
        }
    }

    /**
     * Remove the content of an issue with a specific format passed as parameter, or all the contents
     * associated if the format is null.
     *
     * @param KCCtx KCContext.
     * @param issue   KCIssue to remove the content from.
     * @param releaseFormat   Format of the content to remove or null.
     */
    public static void removeContent(@NonNull final KCContext KCCtx, @NonNull final KCIssue issue, @Nullable final String releaseFormat) {
        // Same thread hop as in requestContent: on another looper, the issue is reloaded by
        // objectId and the method runs again on the background looper.
        if (KCCtx.getBackgroundHandler().getLooper() != Looper.myLooper()) {
            final String objectId = issue.getObjectId();
            KCCtx.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    Realm realm = Utils.getRealmInstance();
                    final KCIssue issue = realm.where(KCIssue.class).equalTo("objectId", objectId).findFirst();
                    if (issue != null)
                        removeContent(KCCtx, issue, releaseFormat);
                    else
                        Log.e(TAG, "Error when removing issue content: could not find issue in background worker.");
                }
            });
            return;
        }
        // Set to true only when a release was actually acted on. It controls the warning at the
        // end.
        boolean isProcessed = false;
        for (KCIssueRelease release : getReleases(issue)) {
            KCIssueRelease.Status status = KCIssueRelease.getStatus(release);
            // A non-null format restricts removal to releases in that format. A null format goes
            // through every release of the issue.
            if (releaseFormat != null && !releaseFormat.equals(release.getFormat())) {
                continue;
            }
            switch (status) {
                // Content is present and idle, so it is removed at once.
                case AVAILABLE:
                case DOWNLOADED:
                case PAUSED:
                    KCIssueRelease.removeContent(KCCtx, release);
                    isProcessed = true;
                    break;
                // An active download is cancelled before its content is removed. continue skips
                // the final isProcessed line, so these count only when a pending operation
                // matched.
                case QUEUED:
                case DOWNLOADING:
                    List<KCDownloadIssueReleaseOperation> pendingOperations =
                            KCBaseOperation.getPendingOperations(KCDownloadIssueReleaseOperation.class);
                    for (KCDownloadIssueReleaseOperation operation : pendingOperations) {
                        if (operation.getReleaseObjectId() != null && operation.getReleaseObjectId().equals(release.getObjectId())) {
                            operation.cancel();
                            KCIssueRelease.removeContent(KCCtx, release);
                            isProcessed = true;
                        }
                    }
                    continue;
                // Nothing is stored for a DOWNLOADABLE release, so only the issue's inLibrary flag
                // is cleared, in its own transaction. Realm rejects nested transactions, so the
                // caller must not hold one open here.
                case DOWNLOADABLE: {
                    Realm realmInstance = Utils.getRealmInstance();
                    realmInstance.beginTransaction();
                    issue.setInLibrary(false);
                    realmInstance.commitTransaction();
                    break;
                }
                // The install is left to finish. A listener set on each matching pending install
                // operation removes the content once it ends.
                case INSTALLING:
                    final String releaseObjectId = release.getObjectId();
                    List<KCInstallIssueReleaseOperation> installPendingOperations = KCBaseOperation.getPendingOperations(KCInstallIssueReleaseOperation.class);
                    for (KCInstallIssueReleaseOperation operation : installPendingOperations) {
                        if (operation.getReleaseObjectId() != null && operation.getReleaseObjectId().equals(release.getObjectId())) {
                            // Remove the content once the installation is over, whatever its outcome
                            operation.setListener(new KCBaseOperation.Listener<KCInstallIssueReleaseOperation, KCInstallIssueReleaseOperation.Response>() {

                                // Captures only the release objectId and loads the release again
                                // when the callback runs. If the release is gone by then, nothing
                                // happens.
                                private void removeContent(@NonNull final KCContext KCCtx, @NonNull final String releaseObjectId) {
                                    Realm realm = Utils.getRealmInstance();
                                    final KCIssueRelease release = realm.where(KCIssueRelease.class).equalTo("objectId", releaseObjectId).findFirst();
                                    if (release != null)
                                        KCIssueRelease.removeContent(KCCtx, release);
                                }

                                @Override
                                public void onSuccess(KCInstallIssueReleaseOperation operation, @Nullable KCInstallIssueReleaseOperation.Response response) {
                                    // Success and failure both lead to removal, so the content
                                    // goes whatever the install outcome.
                                    removeContent(KCCtx, releaseObjectId);
                                }

                                @Override
                                public void onFailure(KCInstallIssueReleaseOperation operation, @Nullable KCBaseOperation.Error error) {
                                    removeContent(KCCtx, releaseObjectId);
                                }
                            });
                            isProcessed = true;
                        }
                    }
                    continue;
                // Other statuses, such as NONE, are skipped and do not count as processed.
                default:
                    continue;
            }
            // Reached only by cases that end with break: the present-content and DOWNLOADABLE
            // cases.
            isProcessed = true;
        }
        // The warning reloads the releases to report how many the issue has.
        if (!isProcessed)
            Log.w(TAG, "There is no release content to remove for issue " + issue.getMid() + " (number of releases: " + getReleases(issue).size() + ")");
    }

    /* Getters */

    @Nullable
    public Date getDate() {
        // Getters go through realmGet$ rather than the fields, so a managed Realm proxy, which
        // overrides these accessors, returns the stored value.
        return realmGet$date();
    }

    @Nullable
    public Integer getDay() {
        return realmGet$day();
    }

    @NonNull
    public Boolean getHasRight() {
        // computeStatus unboxes this value directly. It relies on @Required and the constructor
        // default to keep it non-null.
        return realmGet$hasRight();
    }

    @NonNull
    public Boolean getHasRightFromCatalog() {
        return realmGet$hasRightFromCatalog();
    }

    @NonNull
    public Boolean getInCatalog() {
        return realmGet$inCatalog();
    }

    @NonNull
    public Boolean getInLibrary() {
        return realmGet$inLibrary();
    }

    @NonNull
    public Boolean getIsFree() {
        return realmGet$isFree();
    }

    @NonNull
    public Boolean getIsAddIn () {
        return realmGet$isAddIn();
    }

    @NonNull
    public Boolean getIsPreview() {
        return realmGet$isPreview();
    }

    @NonNull
    public String getMid() {
        return realmGet$mid();
    }

    @Nullable
    public Integer getMonth() {
        return realmGet$month();
    }

    @Nullable
    public String getName() {
        return realmGet$name();
    }

    @Nullable
    public Integer getNumber() {
        return realmGet$number();
    }

    @NonNull
    public Integer getNumberOfArticles() {
        return realmGet$numberOfArticles();
    }

    @NonNull
    public String getObjectId() {
        return realmGet$objectId();
    }

    @Nullable
    public KCVersion getParentVersion() {
        return realmGet$parentVersion();
    }

    @Nullable
    public Integer getPosition() {
        return realmGet$position();
    }

    @Nullable
    public KCIssue getPreviewParentIssue() { return realmGet$previewParentIssue(); }

    @Nullable
    public String getProductIdentifier() {
        return realmGet$productIdentifier();
    }

    @NonNull
    public Integer getPurchaseAttempts() {
        return realmGet$purchaseAttempts();
    }

    @NonNull
    public Integer getPurchaseSuccesses() {
        return realmGet$purchaseSuccesses();
    }

    @NonNull
    public Integer getRawStatus() {
        // setStatus unboxes this value to compare it with the new status.
        return realmGet$rawStatus();
    }

    @Nullable
    public String getRawUserInfo() {
        return realmGet$rawUserInfo();
    }

    @Nullable
    public Integer getYear() {
        return realmGet$year();
    }

    @Nullable
    public KCIssue getAddInParentIssue() {
        return realmGet$addInParentIssue();
    }


    /* Setters */

    public void setDate(@Nullable Date date) {
        // Setters go through realmSet$ as well. On a managed object they need an open write
        // transaction.
        realmSet$date(date);
    }

    public void setDay(@Nullable Integer day) {
        realmSet$day(day);
    }

    public void setHasRight(@NonNull Boolean hasRight) {
        realmSet$hasRight(hasRight);
    }

    public void setHasRightFromCatalog(@NonNull Boolean hasRightFromCatalog) {
        realmSet$hasRightFromCatalog(hasRightFromCatalog);
    }

    public void setInCatalog(@NonNull Boolean inCatalog) {
        realmSet$inCatalog(inCatalog);
    }

    public void setInLibrary(@NonNull Boolean inLibrary) {
        realmSet$inLibrary(inLibrary);
    }

    public void setIsAddIn(@NonNull Boolean isAddIn) {
        realmSet$isAddIn(isAddIn);
    }

    public void setIsFree(@NonNull Boolean isFree) {
        realmSet$isFree(isFree);
    }

    public void setIsPreview(@NonNull Boolean isPreview) {
        realmSet$isPreview(isPreview);
    }

    public void setMid(@NonNull String mid) {
        realmSet$mid(mid);
    }

    public void setMonth(@Nullable Integer month) {
        realmSet$month(month);
    }

    public void setName(@Nullable String name) {
        realmSet$name(name);
    }

    public void setNumber(@Nullable Integer number) {
        realmSet$number(number);
    }

    public void setNumberOfArticles(@NonNull Integer numberOfArticles) {
        realmSet$numberOfArticles(numberOfArticles);
    }

    public void setParentVersion(@Nullable KCVersion parentVersion) {
        realmSet$parentVersion(parentVersion);
    }

    public void setPosition(@Nullable Integer position) {
        realmSet$position(position);
    }

    public void setPreviewParentIssue(@Nullable KCIssue previewParentIssue) { realmSet$previewParentIssue(previewParentIssue); }

    public void setProductIdentifier(@Nullable String productIdentifier) {
        realmSet$productIdentifier(productIdentifier);
    }

    public void setPurchaseAttempts(@NonNull Integer numberOfAttempts) {
        realmSet$purchaseAttempts(numberOfAttempts);
    }

    public void setPurchaseSuccesses(@NonNull Integer purchaseSuccesses) {
        realmSet$purchaseSuccesses(purchaseSuccesses);
    }

    public void setRawStatus(@NonNull Integer rawStatus) {
        realmSet$rawStatus(rawStatus);
    }

    public void setRawUserInfo(@Nullable String rawUserInfo) {
        realmSet$rawUserInfo(rawUserInfo);
    }

    public void setYear(@Nullable Integer year) {
        realmSet$year(year);
    }

    public void setAddInParentIssue(@Nullable KCIssue addInParentIssue) {
        realmSet$addInParentIssue(addInParentIssue);
    }

    /**
     * value is the number stored in rawStatus, so existing numbers must not be reassigned. fromInt
     * has to be updated whenever a constant is added.
     */
    public enum Status {
        NONE(0, "none"),
        PURCHASABLE(1, "purchasable"),
        PURCHASING(2, "purchasing"),
        OWNED(3, "owned");

        @NonNull
        public final String description;
        public final int value;

        Status(int value, @NonNull String description) {
            this.value = value;
            this.description = description;
        }

        @NonNull
        public static Status fromInt(int value) {
            // Any number other than 1, 2 or 3 maps to NONE: fromInt(5) returns NONE, and so does
            // fromInt(0).
            switch (value) {
                case 1:
                    return PURCHASABLE;
                case 2:
                    return PURCHASING;
                case 3:
                    return OWNED;
                default:
                    return NONE;
            }
        }

        public int toInt() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns the lowercase description, which is what log messages that concatenate a
            // status show.
            return description;
        }
    }

    /* Realm getters */

    @Override
    public KCVersion realmGet$parentVersion() {
        // On an unmanaged object these accessors use the fields directly. The generated proxy
        // overrides them to read from the Realm.
        return parentVersion;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Integer realmGet$day() {
        return day;
    }

    @Override
    public Boolean realmGet$hasRight() {
        return hasRight;
    }

    @Override
    public Boolean realmGet$hasRightFromCatalog() {
        return hasRightFromCatalog;
    }

    @Override
    public Boolean realmGet$inCatalog() {
        return inCatalog;
    }

    @Override
    public Boolean realmGet$inLibrary() {
        return inLibrary;
    }

    @Override
    public Boolean realmGet$isFree() {
        return isFree;
    }

    @Override
    public Boolean realmGet$isAddIn() {
        return isAddIn;
    }

    @Override
    public Boolean realmGet$isPreview() {
        return isPreview;
    }

    @Override
    public String realmGet$mid() {
        return mid;
    }

    @Override
    public Integer realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$number() {
        return number;
    }

    @Override
    public Integer realmGet$numberOfArticles() {
        return numberOfArticles;
    }

    @Override
    public String realmGet$objectId() {
        return objectId;
    }

    @Override
    public Integer realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$productIdentifier() {
        return productIdentifier;
    }

    @Override
    public Integer realmGet$purchaseAttempts() {
        return purchaseAttempts;
    }

    @Override
    public Integer realmGet$purchaseSuccesses() {
        return purchaseSuccesses;
    }

    @Override
    public Integer realmGet$rawStatus() {
        return rawStatus;
    }

    @Override
    public String realmGet$rawUserInfo() {
        return rawUserInfo;
    }

    @Override
    public Integer realmGet$year() {
        return year;
    }

    @Override
    public KCIssue realmGet$previewParentIssue() {
        return previewParentIssue;
    }

    @Override
    public KCIssue realmGet$addInParentIssue() {
        return addInParentIssue;
    }

    /* Realm setters */

    @Override
    public void realmSet$mid(String mid) {
        // On an unmanaged object this writes the field. The generated proxy overrides it to write
        // to the Realm.
        this.mid = mid;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$day(Integer day) {
        this.day = day;
    }

    @Override
    public void realmSet$hasRight(Boolean hasRight) {
        this.hasRight = hasRight;
    }

    @Override
    public void realmSet$hasRightFromCatalog(Boolean hasRightFromCatalog) {
        this.hasRightFromCatalog = hasRightFromCatalog;
    }

    @Override
    public void realmSet$inCatalog(Boolean inCatalog) {
        this.inCatalog = inCatalog;
    }

    @Override
    public void realmSet$inLibrary(Boolean inLibrary) {
        this.inLibrary = inLibrary;
    }

    @Override
    public void realmSet$isFree(Boolean isFree) {
        this.isFree = isFree;
    }

    @Override
    public void realmSet$isAddIn(Boolean isAddIn) {
        this.isAddIn = isAddIn;
    }

    @Override
    public void realmSet$isPreview(Boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    public void realmSet$month(Integer month) {
        this.month = month;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$number(Integer number) {
        this.number = number;
    }

    @Override
    public void realmSet$numberOfArticles(Integer numberOfArticles) {
        this.numberOfArticles = numberOfArticles;
    }

    @Override
    public void realmSet$objectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void realmSet$parentVersion(KCVersion parentVersion) {
        this.parentVersion = parentVersion;
    }

    @Override
    public void realmSet$position(Integer position) {
        this.position = position;
    }

    @Override
    public void realmSet$productIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public void realmSet$purchaseAttempts(Integer purchaseAttempts) {
        this.purchaseAttempts = purchaseAttempts;
    }

    @Override
    public void realmSet$purchaseSuccesses(Integer purchaseSuccesses) {
        this.purchaseSuccesses = purchaseSuccesses;
    }

    @Override
    public void realmSet$rawStatus(Integer rawStatus) {
        // Writes the raw number unchecked. Use setStatus so that the change is also queued for
        // listeners.
        this.rawStatus = rawStatus;
    }

    @Override
    public void realmSet$rawUserInfo(String rawUserInfo) {
        this.rawUserInfo = rawUserInfo;
    }

    @Override
    public void realmSet$year(Integer year) {
        this.year = year;
    }

    @Override
    public void realmSet$previewParentIssue(KCIssue previewParentIssue) {
        this.previewParentIssue = previewParentIssue;
    }

    @Override
    public void realmSet$addInParentIssue(KCIssue addInParentIssue) {
        this.addInParentIssue = addInParentIssue;
    }
}
