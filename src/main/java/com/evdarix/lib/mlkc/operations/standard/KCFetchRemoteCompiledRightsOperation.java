/*
 * Fetches the remote compiled rights as a background operation and holds the logic that merges
 * titles, versions, issues, releases and add-ins from the API into Realm. execute posts a start
 * notice to the main handler, then posts a RightsRequestRunnable to the background handler. The
 * response is parsed by RightsResponseRunnable, which reaches this class's maps and sync methods
 * through the static accessors. prefetchData must run first, because syncReleases and syncAddIns
 * resolve records through the maps it fills. finish tells every ContextListener on the main
 * handler whether the fetch failed or succeeded, depending on whether a result error is set.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCPrefetchUtils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KCFetchRemoteCompiledRightsOperation extends KCBaseOperation<KCFetchRemoteCompiledRightsOperation, KCFetchRemoteCompiledRightsOperation.Response> {
    @NonNull
    public static final String TAG = "KCFetchRemoteCompiledRightsOperation";

    /**
     * Optional callbacks that are only delivered to context listeners implementing this interface,
     * always through the main handler.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartFetchingRemoteCompiledRights(@NonNull KCFetchRemoteCompiledRightsOperation rightsOperation);
        void contextDidFinishFetchingRemoteCompiledRights(@NonNull KCFetchRemoteCompiledRightsOperation rightsOperation);
        void contextDidFailToFetchRemoteCompiledRights(@NonNull KCFetchRemoteCompiledRightsOperation rightsOperation);
    }

    /**
     * Empty result type: success carries no data because the fetched rights are written into Realm
     * instead.
     */
    public static class Response {

    }
    public KCFetchRemoteCompiledRightsOperation(@NonNull KCContext kcCtx) {
        super(kcCtx, Worker.BACKGROUND);
    }

    //region Members used in prefetch & sync methods
    @NonNull public Map<String, KCTitle> titlesByMid = Collections.emptyMap();
    /**
     * Every cache map starts as an immutable empty map and is replaced by prefetchData, so a
     * lookup before the prefetch finds nothing. Nested maps are read with KCKeyPath dotted paths.
     * For example, a version is looked up as versionMid.titleObjectId.
     */
    @NonNull public Map<String, Map<String, KCVersion>> versionsByMidAndTitle = Collections.emptyMap();
    /**
     * Keyed by version objectId. RightsResponseRunnable walks each list to withdraw hasRight from
     * main issues that are missing from the response.
     */
    @NonNull public Map<String, List<KCIssue>> mainIssuesByVersion = Collections.emptyMap();
    /**
     * Keyed as versionObjectId.issueMid and derived from issuesByVersionAndMid by prefetchData.
     * Issues are resolved here first, before the full map.
     */
    @NonNull public Map<String, Map<String, KCIssue>> issuesInCatalogByVersionAndMid = Collections.emptyMap();
    @NonNull public Map<String, Map<String, KCIssue>> issuesByVersionAndMid = Collections.emptyMap();
    /**
     * Keyed by issue objectId and then by format. The path issueObjectId.format finds one release,
     * and get(issueObjectId) gives all releases of that issue.
     */
    @NonNull public Map<String, Map<String, KCIssueRelease>> releasesByIssueAndFormat = Collections.emptyMap();
    /**
     * Keyed as addInMid.parentIssueObjectId, the path syncAddIns uses to find a cached add-in.
     */
    @NonNull public Map<String, Map<String, KCIssue>> addInsByMidAndParentIssue = Collections.emptyMap();
    /**
     * Keyed by parent issue objectId and derived from addInsByMidAndParentIssue. syncAddIns uses
     * it to take add-ins that are missing from the response out of the catalog.
     */
    @NonNull public Map<String, List<KCIssue>>addInsInCatalogByIssue = Collections.emptyMap();
    //endregion

    //region Accessors used by the request and response handling classes
    public static KCContext getContextForRequest(KCFetchRemoteCompiledRightsOperation operation) {
        // Every context accessor here returns the same mKCCtx. The map accessors return the field
        // references themselves, so callers see whatever maps prefetchData last assigned.
        return operation.mKCCtx;
    }

    public static KCContext getContextForSettings(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static Map<String, Map<String, KCIssue>> getIssuesInCatalog(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.issuesInCatalogByVersionAndMid;
    }

    public static Map<String, Map<String, KCIssue>> getIssuesByVersion(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.issuesByVersionAndMid;
    }

    public static Map<String, List<KCIssue>> getMainIssues(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mainIssuesByVersion;
    }

    public static KCContext getFetchContext(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextForDeviceId(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextForSyncSettings(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextForPasswordCheck(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextForPassword(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextForEnqueue(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.mKCCtx;
    }

    public static Map<String, KCTitle> getTitles(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.titlesByMid;
    }

    public static Map<String, Map<String, KCVersion>> getVersions(KCFetchRemoteCompiledRightsOperation operation) {
        return operation.versionsByMidAndTitle;
    }

    /**
     * Static forwarders to the instance methods. The sync methods create and delete Realm objects,
     * so callers must already hold an open write transaction.
     */
    public static void syncReleasesOf(KCFetchRemoteCompiledRightsOperation operation, Realm realm, KCIssue issue, Map<String, Object> issueData) {
        operation.syncReleases(realm, issue, issueData);
    }

    public static void syncAddInsOf(KCFetchRemoteCompiledRightsOperation operation, Realm realm, KCIssue issue, Map<String, Object> issueData) {
        operation.syncAddIns(realm, issue, issueData);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * RightsResponseRunnable calls this first, before it begins the write transaction, so the maps
     * are filled before any sync lookup.
     */
    public static void prefetchDataOf(KCFetchRemoteCompiledRightsOperation operation, Realm realm) {
        operation.prefetchData(realm);
    }
    //endregion

    @Override
    public void execute() {
        // The listener list is read here and captured by the posted runnable, so the callbacks run
        // on the main handler while this method continues.
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // With no listeners, nothing is posted to the main handler.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Listeners that do not implement ContextListener are skipped.
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchingRemoteCompiledRights(KCFetchRemoteCompiledRightsOperation.this);
                        }
                    }
                }
            });
        }
        // The request is queued on a different handler from the start notice, so nothing orders
        // the start callback relative to the request.
        mKCCtx.getBackgroundHandler().post(new RightsRequestRunnable(this));
    }

    @Override
    public void finish() {
        // A non-null result error selects the failure callback, otherwise the success callback. In
        // both cases the callback is posted to the main handler with this operation as its
        // argument.
        if (getResultError() != null) {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToFetchRemoteCompiledRights(KCFetchRemoteCompiledRightsOperation.this);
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
                                ((ContextListener) listener).contextDidFinishFetchingRemoteCompiledRights(KCFetchRemoteCompiledRightsOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    public final void prefetchData(@NonNull Realm realm) {
        // Loads existing Realm records into lookup maps, so the sync steps can resolve titles,
        // versions, issues, releases and add-ins without a query per item.
        titlesByMid = KCPrefetchUtils.getAllTitlesByMid(realm);
        versionsByMidAndTitle = KCPrefetchUtils.getVersionsByMidAndTitle(realm);
        mainIssuesByVersion = KCPrefetchUtils.getMainIssuesByVersion(realm);
        issuesByVersionAndMid = KCPrefetchUtils.getIssuesByVersionAndIssueMid(realm);
        // Built from issuesByVersionAndMid, so that map must be filled first. The
        // add-ins-in-catalog map below depends on addInsByMidAndParentIssue in the same way.
        issuesInCatalogByVersionAndMid = KCPrefetchUtils.getIssuesInCatalogByVersionAndIssueMid(issuesByVersionAndMid);
        addInsByMidAndParentIssue = KCPrefetchUtils.getAddInsByMidAndParentIssue(realm);
        addInsInCatalogByIssue = KCPrefetchUtils.getAddInsInCatalogByIssue(addInsByMidAndParentIssue);
        releasesByIssueAndFormat = KCPrefetchUtils.getReleasesByIssueAndFormat(realm);
    }

    public final void syncReleases(Realm realm, @NonNull KCIssue issue, Map<String, Object> issueData) {
        // Reconciles an issue's stored releases with the releases list in issueData. Each valid
        // format is found in the cache or created, and its size may be updated. Cached releases
        // whose format is absent are then deleted if no work is in progress for them.
        List<Map<String, Object>> releasesData = KCKeyPath.getMapList(issueData, "releases");
        if (releasesData != null) {
            Set<String> releaseFormats = new HashSet<>();
            for (Map<String, Object> releaseData : releasesData) {
                // An entry without a non-empty format is logged and skipped, and it adds nothing
                // to releaseFormats.
                String format = KCKeyPath.getNonEmptyString(releaseData, "format");
                if (format == null) {
                    Log.e(TAG, "Release data is not a dictionary with valid format: " + releaseData);
                } else {
                    // Exclude "package-451" formats if issue is a preview
                    if (!issue.getIsPreview() || !"package-451".equals(format)) {
                        // Looks up the path issueObjectId.format. On a miss, a new release is
                        // created in Realm, linked to this issue and given this format.
                        KCIssueRelease release = KCKeyPath.get(releasesByIssueAndFormat, issue.getObjectId() + "." + format, KCIssueRelease.class);
                        if (release == null) {
                            release = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
                            release.setParentIssue(issue);
                            release.setFormat(format);
                        }
                        Number size = KCKeyPath.getPositiveNonNullNumber(releaseData, "size");
                        // Previews never get a size. For formats other than package-451, a
                        // positive size always overwrites. For package-451 the size overwrites
                        // only when the stored size is null, not positive, or larger, so the
                        // smallest size is kept. For example, stored 500 with response 300 becomes
                        // 300, but response 800 keeps 500.
                        if (!issue.getIsPreview() && size != null && ("package-451".equals(format) == false || release.getSize() == null || release.getSize() > size.longValue() || release.getSize() <= 0)) {
                            release.setSize(size.longValue());
                        }
                        // Only formats that pass the preview filter are recorded. For a preview, a
                        // cached package-451 release therefore counts as absent below and can be
                        // deleted.
                        releaseFormats.add(release.getFormat());
                    }
                }
            }
            // Only releases that were prefetched for this issue are candidates for deletion.
            // Releases created during this call are not in that map, so they are never deleted
            // here.
            if (releasesByIssueAndFormat.get(issue.getObjectId()) != null) {
                for (Map.Entry<String, KCIssueRelease> entry : releasesByIssueAndFormat.get(issue.getObjectId()).entrySet()) {
                    KCIssueRelease release = entry.getValue();
                    if (!releaseFormats.contains(entry.getKey())) {
                        // This release is not in API response. Delete it only if there's nothing in progress for it.
                        if (KCIssueRelease.getStatus(release) == KCIssueRelease.Status.NONE || KCIssueRelease.getStatus(release) == KCIssueRelease.Status.DOWNLOADABLE) {
                            KCRealm.deleteObject(mKCCtx, realm, release);
                        }
                    }
                }
            }
        } else {
            // An empty releases list takes the branch above with no formats recorded, and so
            // reaches the same deletions as this branch.
            if (releasesByIssueAndFormat.get(issue.getObjectId()) != null) {
                // API has no release info for this issue. Delete all releases for which there's nothing in progress.
                for (Map.Entry<String, KCIssueRelease> entry : releasesByIssueAndFormat.get(issue.getObjectId()).entrySet()) {
                    KCIssueRelease release = entry.getValue();
                    if (KCIssueRelease.getStatus(release) == KCIssueRelease.Status.NONE || KCIssueRelease.getStatus(release) == KCIssueRelease.Status.DOWNLOADABLE) {
                        KCRealm.deleteObject(mKCCtx, realm, release);
                    }
                }
            }
        }
    }

    public final void syncAddIns(@NonNull Realm realm, @NonNull KCIssue parentIssue, @Nullable Map<String, Object> issueData) {
        // Reconciles the add-ins under add_ins in issueData with the parent issue's add-ins. Each
        // valid entry is resolved, marked in catalog and filled from its data. Its own releases,
        // version and title are synced, then its status is recomputed. Cached in-catalog add-ins
        // missing from the list are only taken out of the catalog, never deleted.
        List<Map<String, Object>> addInsData = KCKeyPath.getMapList(issueData, "add_ins");
        if (addInsData != null) {
            Set<String> syncedAddInMids = new HashSet<>();
            for (Map<String, Object> addInData : addInsData) {
                String mid = KCKeyPath.getNonEmptyString(addInData, "mid");
                // An entry without a non-empty mid is logged and skipped, so it is not recorded in
                // syncedAddInMids.
                if (mid == null) {
                    Log.e(TAG, KCKeyPath.get(addInData, "mid") + " is not a valid mid");
                } else {
                    // Looks up the path addInMid.parentIssueObjectId.
                    KCIssue issue = KCKeyPath.get(addInsByMidAndParentIssue, mid + "." + parentIssue.getObjectId(), KCIssue.class);
                    if (issue == null) {
                        // There's no add-in with this mid for this parent issue in cache. Try to find the add-in in db, or create it.
                        issue = realm.where(KCIssue.class).equalTo("addInParentIssue.objectId", parentIssue.getObjectId()).equalTo("mid", mid).findFirst();
                        if (issue == null) {
                            issue = KCRealm.createWithObjectId(realm, KCIssue.class);
                            issue.setAddInParentIssue(parentIssue);
                            issue.setMid(mid);
                        }
                    }
                    // Mark the issue as in catalog
                    issue.setInCatalog(true);
                    // Being listed under a parent issue marks the record as an add-in, even if it
                    // was found through the database query.
                    issue.setIsAddIn(true);
                    // Update add-in data
                    issue.setNumber(KCKeyPath.getInteger(addInData, "number"));
                    issue.setName(KCKeyPath.getNonEmptyString(addInData, "name"));
                    Date date = KCDate.asDate(KCKeyPath.getNonEmptyString(addInData, "date"));
                    issue.setDate(date);
                    Number addInYear = KCKeyPath.getNumber(addInData, "year");
                    Number addInMonth = KCKeyPath.getNumber(addInData, "month");
                    Number addInDay = KCKeyPath.getNumber(addInData, "day");
                    // Explicit year, month and day are used only when all three are present.
                    // Otherwise they come from the parsed date, and with no date they are cleared.
                    // For example, year 2020 and month 5 without a day fall back to the date.
                    if (addInYear != null && addInMonth != null && addInDay != null) {
                        issue.setYear(addInYear.intValue());
                        issue.setMonth(addInMonth.intValue());
                        issue.setDay(addInDay.intValue());
                    } else if (date != null) {
                        // The array holds year, month and day in that order.
                        int[] ymd = KCDate.getYearMonthDay(date);
                        issue.setYear(ymd[0]);
                        issue.setMonth(ymd[1]);
                        issue.setDay(ymd[2]);
                    } else {
                        issue.setYear(null);
                        issue.setMonth(null);
                        issue.setDay(null);
                    }
                    // The add-in's releases and version and title are synced from its own entry,
                    // and computeStatus runs after all of its fields are updated.
                    syncReleases(realm, issue, addInData);
                    syncVersionAndTitle(realm, issue, addInData);
                    KCIssue.computeStatus(issue);

                    // Only processed mids are recorded. The loop below compares them with each
                    // cached add-in's mid.
                    syncedAddInMids.add(mid);
                }
            }
            // Only add-ins that were prefetched as in catalog are checked. Those marked in catalog
            // above are skipped because their mid is in syncedAddInMids.
            if (addInsInCatalogByIssue.get(parentIssue.getObjectId()) != null) {
                for (KCIssue issue : addInsInCatalogByIssue.get(parentIssue.getObjectId())) {
                    if (!syncedAddInMids.contains(issue.getMid())) {
                        // Mark local add-in as not in catalog if it's not present in API response
                        issue.setInCatalog(false);
                    }
                }
            }
        } else {
            // API does not return add_ins, it means no add-in data for this issue.
            // Mark all cached add-ins of this issue as not in catalog
            if (addInsInCatalogByIssue.get(parentIssue.getObjectId()) != null) {
                for (KCIssue addIn : addInsInCatalogByIssue.get(parentIssue.getObjectId())) {
                    addIn.setInCatalog(false);
                }
            }
        }
    }

    public final void syncVersionAndTitle(Realm realm, KCIssue issue, Map<String, Object> issueData) {
        // Links the issue to the version and title given under version in issueData. Each is found
        // by mid with a database query and created when absent. When version is missing, nothing
        // changes.
        Map<String, Object> versionData = KCKeyPath.getMap(issueData, "version");
        if (versionData != null) {
            String versionMid = KCKeyPath.getNonEmptyString(versionData, "mid");
            // An invalid version or title mid is logged and the method returns before anything is
            // created, which leaves the issue's parent version as it was.
            if (versionMid == null) {
                Log.e(TAG, KCKeyPath.get(versionData, "mid") + " is not a valid mid");
                return;
            }
            Map<String, Object> titleData = KCKeyPath.getMap(versionData, "title");
            String titleMid = KCKeyPath.getNonEmptyString(titleData, "mid");
            if (titleMid == null) {
                Log.e(TAG, KCKeyPath.get(titleData, "mid") + " is not a valid mid");
                return;
            }

            KCTitle title = realm.where(KCTitle.class).equalTo("mid", titleMid).findFirst();
            if (title == null) {
                // Create title even if there's no data in API response, to have a parent to the version.
                title = KCRealm.createWithObjectId(realm, KCTitle.class);
                title.setMid(titleMid);
            }
            // Name and periodicity are overwritten only when their key is present, so an absent
            // key keeps the stored value. Here the periodicity key goes into the periodicity
            // field.
            if (titleData.containsKey("title")) {
                title.setName(KCKeyPath.getString(titleData, "title"));
            }
            if (titleData.containsKey("periodicity")) {
                title.setPeriodicity(KCKeyPath.getNonEmptyString(titleData, "periodicity"));
            }

            // Versions are matched by mid alone, whatever their title, and are then reparented to
            // this title below.
            KCVersion version = realm.where(KCVersion.class).equalTo("mid", versionMid).findFirst();
            if (version == null) {
                // Create version even if there's no data in API response, to have a parent to the issue.
                version = KCRealm.createWithObjectId(realm, KCVersion.class);
                version.setMid(versionMid);
            }
            if (versionData.containsKey("name")) {
                version.setName(KCKeyPath.getString(versionData, "name"));
            }

            // The parent links are set on every call, so an existing version moves under this
            // title and the issue moves under this version.
            version.setParentTitle(title);
            issue.setParentVersion(version);
        }
    }
}
