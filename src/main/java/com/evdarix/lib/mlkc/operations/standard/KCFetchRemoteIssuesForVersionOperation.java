/*
 * Fetches the remote issues of one version as a background operation and reconciles them with the
 * Realm store. execute tells every ContextListener on the main handler that fetching will start.
 * It then fails at once if no version object id is set, or else posts a FetchIssuesTask to the
 * background handler. The static accessors let those background tasks read and write this
 * operation's fields and call its sync helpers. The helpers match remote maps to stored records by
 * mid or format, create the missing ones, and flag or delete those no longer listed. finish
 * reports success or failure to the listeners on the main handler, depending on whether a result
 * error is set.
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
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KCFetchRemoteIssuesForVersionOperation extends KCBaseOperation<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response>
{

    /**
     * Only listeners from the context that implement this interface are called, and each call is
     * posted to the main handler.
     */
    public static interface ContextListener extends KCContextListener {

        public void contextWillStartFetchingRemoteIssuesForVersion(@NonNull KCFetchRemoteIssuesForVersionOperation operation);

        public void contextDidFinishFetchingRemoteIssuesForVersion(@NonNull KCFetchRemoteIssuesForVersionOperation operation);

        public void contextDidFailToFetchRemoteIssuesForVersion(@NonNull KCFetchRemoteIssuesForVersionOperation operation);

    }

    /**
     * It carries no data, because the fetched issues are written to Realm rather than returned.
     */
    public static class Response {

    }

    @NonNull
    public static final String TAG = "KCFetchRemoteIssuesForVersionOperation";

    /**
     * This set is handed to the product retrieval operation when startRetrieveProducts runs.
     */
    @NonNull
    public Set<String> mProductIdentifiers = new HashSet<>();

    /**
     * It stays null until startRetrieveProducts creates and enqueues a retrieval operation.
     */
    @Nullable
    public KCRetrieveProductsOperation mRetrieveProductsOperation;

    /**
     * It must be set before execute, which fails the operation when it is null.
     */
    @Nullable
    public String mVersionObjectId;

    /**
     * The start and end dates are only exposed to the background tasks through getStartDate and
     * getEndDate.
     */
    @Nullable
    public Date mStartDate;

    @Nullable
    public Date mEndDate;

    /**
     * The flag is read and written only through the static isFetching and setFetching helpers.
     */
    public boolean mFetching = false;

    public Date mLastIssueDate;

    public static Date lastIssueDateFetched;

    // Position counter assigned to the releases while they are synced
    public int mOrder;

    public KCFetchRemoteIssuesForVersionOperation(@NonNull KCContext ctx)
    {
        // The base class is told to run this operation with the background worker.
        super(ctx, Worker.BACKGROUND);
    }

    // MARK: - Accessors used by the background tasks of this operation

    public static String getVersionObjectIdOf(KCFetchRemoteIssuesForVersionOperation operation) {
        // The background tasks use these static accessors instead of touching the fields directly.
        return operation.mVersionObjectId;
    }

    public static KCContext getContext(KCFetchRemoteIssuesForVersionOperation operation) {
        // Every getContextOf… variant below returns the same mKCCtx.
        return operation.mKCCtx;
    }

    public static Set<String> getProductIdentifiers(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mProductIdentifiers;
    }

    public static Date getLastIssueDate(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mLastIssueDate;
    }

    public static boolean isFetching(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mFetching;
    }

    public static void startRetrieveProductsOf(KCFetchRemoteIssuesForVersionOperation operation) {
        operation.startRetrieveProducts();
    }

    public static KCContext getContextOfProducts(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextOfCatalog(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextOfRelease(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextOfBackground(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextOfStart(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static KCContext getContextOfFinish(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static Date getStartDate(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mStartDate;
    }

    public static Date getEndDate(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mEndDate;
    }

    public static KCContext getContextOfSync(KCFetchRemoteIssuesForVersionOperation operation) {
        return operation.mKCCtx;
    }

    public static void syncAddIns(KCFetchRemoteIssuesForVersionOperation operation, Realm realm, KCIssue issue, Map<String, Object> map) {
        operation.updateAddIns(realm, issue, map);
    }

    public static void syncReleases(KCFetchRemoteIssuesForVersionOperation operation, Realm realm, KCIssue issue, Map<String, Object> map) {
        operation.updateReleases(realm, issue, map);
    }

    public static void syncPreview(KCFetchRemoteIssuesForVersionOperation operation, Realm realm, KCIssue issue, Map<String, Object> map) {
        operation.updatePreview(realm, issue, map);
    }

    public static String getTag() {
        return TAG;
    }

    public static Date setLastIssueDate(KCFetchRemoteIssuesForVersionOperation operation, Date lastIssueDate) {
        // Like the other static setters, this one returns the stored value, so a caller can assign
        // and use it in one expression.
        operation.mLastIssueDate = lastIssueDate;
        return lastIssueDate;
    }

    public static boolean setFetching(KCFetchRemoteIssuesForVersionOperation operation, boolean fetching) {
        operation.mFetching = fetching;
        return fetching;
    }

    public static int setReleasePosition(KCFetchRemoteIssuesForVersionOperation operation, int order) {
        // This resets the counter that updateReleases post-increments for each release position.
        operation.mOrder = order;
        return order;
    }

    @Override
    public void execute()
    {
        // The listener list is captured once, and the posted runnable iterates that same list
        // later on the main thread.
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    for (KCContextListener listener: listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchingRemoteIssuesForVersion(KCFetchRemoteIssuesForVersionOperation.this);
                        }
                    }
                }
            });
        }

        // The start notification is already posted at this point, so listeners get the will-start
        // callback even when the operation fails here.
        if (mVersionObjectId == null) {
            triggerFailure("KCFetchRemoteIssuesForVersionOperation: mVersionObjectId is null. Unable to start operation.");
        }
        else {
            // The task receives this operation and drives the rest of the fetch through the static
            // accessors.
            mKCCtx.getBackgroundHandler().post(new FetchIssuesTask(this));
        }
    }

    @Override
    public void finish()
    {
        // A non-null result error selects the failure callback, and otherwise listeners get the
        // finish callback.
        if (getResultError() != null) {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (!listeners.isEmpty()) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (KCContextListener listener: listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToFetchRemoteIssuesForVersion(KCFetchRemoteIssuesForVersionOperation.this);
                            }
                        }
                    }
                });
            }
        }
        else {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (!listeners.isEmpty()) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (KCContextListener listener: listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishFetchingRemoteIssuesForVersion(KCFetchRemoteIssuesForVersionOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    // MARK: - Getters and setters


    @Nullable
    public KCRetrieveProductsOperation getRetrieveProductOperation() {
        return mRetrieveProductsOperation;
    }

    @Nullable
    public String getVersionObjectId() {
        return mVersionObjectId;
    }

    public void setEndDate(@Nullable Date endDate) {
        mEndDate = endDate;
    }

    public void setStartDate(@Nullable Date startDate) {
        mStartDate = startDate;
    }

    public void setVersionObjectId(@Nullable String versionObjectId) {
        this.mVersionObjectId = versionObjectId;
    }

    // MARK: - Sync helpers

    public final void updateAddIns(Realm realm, KCIssue issue, Map<String, Object> map)
    {
        // Existing add-ins of the issue are keyed by mid. Each one matched by the remote list is
        // removed from the map, so whatever remains at the end was not listed.
        RealmResults<KCIssue> existingAddIns = realm.where(KCIssue.class).equalTo("addInParentIssue.objectId", issue.getObjectId()).findAll();
        Map<String, Object> addInsByMid = new HashMap<>();
        for (KCIssue addIn: existingAddIns) {
            addInsByMid.put(addIn.getMid(), addIn);
        }

        List<Map<String, Object>> addInMaps = KCKeyPath.getMapList(map, "add_ins");
        if (addInMaps != null) {
            for (Map<String, Object> addInMap: addInMaps) {
                // An entry without a usable mid is logged and skipped, and it removes nothing from
                // the map.
                String mid = KCKeyPath.getNonEmptyString(addInMap, "mid");
                if (mid == null) {
                    Log.e(TAG, KCKeyPath.get(addInMap, "mid") + " is not a valid mid");
                    continue;
                }

                // Suppose the remote list repeats a mid. The first entry removes it from the map,
                // and the second falls through to the query below, which finds the same stored
                // add-in. The last entry's values therefore win.
                KCIssue addIn = KCKeyPath.get(addInsByMid, mid, KCIssue.class);
                if (addIn != null) {
                    addInsByMid.remove(mid);
                }
                else {
                    addIn = realm.where(KCIssue.class).equalTo("addInParentIssue.objectId", issue.getObjectId()).equalTo("mid", mid).findFirst();
                    if (addIn == null) {
                        // The mid and parent issue are set only on a newly created add-in.
                        addIn = KCRealm.createWithObjectId(realm, KCIssue.class);
                        addIn.setMid(mid);
                        addIn.setAddInParentIssue(issue);
                    }
                }

                addIn.setInCatalog(true);
                addIn.setIsAddIn(true);
                addIn.setNumber(KCKeyPath.getInt(addInMap, "number"));
                addIn.setName(KCKeyPath.getNonEmptyString(addInMap, "name"));
                // A missing or unparseable date string leaves the stored date as whatever
                // KCDate.asDate returns for it.
                Date date = KCDate.asDate(KCKeyPath.getNonEmptyString(addInMap, "date"));
                addIn.setDate(date);

                // Explicit year/month/day win over the date, which is used as a fallback
                Number year = KCKeyPath.getNumber(addInMap, "year");
                Number month = KCKeyPath.getNumber(addInMap, "month");
                Number day = KCKeyPath.getNumber(addInMap, "day");
                // All three parts must be present to be used. If the map gives only year and
                // month, all three values come from the date, and with no date all three are
                // cleared.
                if (year != null && month != null && day != null) {
                    addIn.setYear(year.intValue());
                    addIn.setMonth(month.intValue());
                    addIn.setDay(day.intValue());
                }
                else if (date != null) {
                    // The array holds year, month and day in that order.
                    int[] yearMonthDay = KCDate.getYearMonthDay(date);
                    addIn.setYear(yearMonthDay[0]);
                    addIn.setMonth(yearMonthDay[1]);
                    addIn.setDay(yearMonthDay[2]);
                }
                else {
                    addIn.setYear(null);
                    addIn.setMonth(null);
                    addIn.setDay(null);
                }

                // Releases and version are written before computeStatus, so the status is computed
                // on the updated add-in.
                updateReleases(realm, addIn, addInMap);
                updateVersion(realm, addIn, addInMap);
                KCIssue.computeStatus(addIn);
            }
        }

        // Add-ins no longer listed are taken out of the catalog
        for (Object addIn: addInsByMid.values()) {
            ((KCIssue) addIn).setInCatalog(false);
        }
    }

    public final void updatePreview(Realm realm, KCIssue issue, Map<String, Object> map)
    {
        // This uses the same matching scheme as add-ins, but only the single "preview" entry can
        // keep a preview in the catalog.
        RealmResults<KCIssue> existingPreviews = realm.where(KCIssue.class).equalTo("previewParentIssue.objectId", issue.getObjectId()).findAll();
        Map<String, KCIssue> previewsByMid = new HashMap<>();
        for (KCIssue preview: existingPreviews) {
            previewsByMid.put(preview.getMid(), preview);
        }

        Map<String, Object> previewMap = KCKeyPath.getMap(map, "preview");
        if (previewMap != null) {
            String mid = KCKeyPath.getNonEmptyString(previewMap, "mid");
            // With an invalid mid nothing is removed from the map, so every existing preview of
            // the issue is taken out of the catalog. The same happens when there is no "preview"
            // map at all.
            if (mid == null) {
                Log.e(TAG, KCKeyPath.get(previewMap, "mid") + " is not a valid mid");
            }
            else {
                KCIssue preview = previewsByMid.get(mid);
                if (preview != null) {
                    previewsByMid.remove(mid);
                }
                else {
                    preview = realm.where(KCIssue.class).equalTo("previewParentIssue.objectId", issue.getObjectId()).equalTo("mid", mid).findFirst();
                    if (preview == null) {
                        preview = KCRealm.createWithObjectId(realm, KCIssue.class);
                        preview.setMid(mid);
                        preview.setPreviewParentIssue(issue);
                    }
                }

                // The preview mirrors its parent issue
                preview.setInCatalog(true);
                // These values are copied from the parent issue as it stands now, so the parent
                // should be synced before its preview.
                preview.setIsPreview(true);
                preview.setName(issue.getName());
                preview.setDate(issue.getDate());
                preview.setYear(issue.getYear());
                preview.setMonth(issue.getMonth());
                preview.setDay(issue.getDay());
                preview.setNumber(issue.getNumber());
                // The parent's map is passed in, so the preview's releases come from the parent's
                // "releases" list, filtered by the preview rules in updateReleases.
                updateReleases(realm, preview, map);
                KCIssue.computeStatus(preview);
            }
        }

        // Previews that were not matched stay stored but are flagged out of the catalog.
        for (KCIssue preview: previewsByMid.values()) {
            preview.setInCatalog(false);
        }
    }

    public final void updateReleases(Realm realm, KCIssue issue, Map<String, Object> map)
    {
        // Existing releases of the issue are keyed by format. Matched ones are removed from the
        // map, and the rest are handled after the loop.
        RealmResults<KCIssueRelease> existingReleases = realm.where(KCIssueRelease.class).equalTo("parentIssue.objectId", issue.getObjectId()).findAll();
        Map<String, KCIssueRelease> releasesByFormat = new HashMap<>();
        for (KCIssueRelease release: existingReleases) {
            releasesByFormat.put(release.getFormat(), release);
        }

        List<Map<String, Object>> releaseMaps = KCKeyPath.getMapList(map, "releases");
        if (releaseMaps != null) {
            for (Map<String, Object> releaseMap: releaseMaps) {
                // A release without a usable format is logged and skipped.
                String format = KCKeyPath.getNonEmptyString(releaseMap, "format");
                if (format == null) {
                    Log.e(TAG, KCKeyPath.get(releaseMap, "format") + " is not a valid format");
                    continue;
                }

                // Previews never get the "package-451" release
                if (issue.getIsPreview() && format.equals("package-451")) {
                    continue;
                }

                KCIssueRelease release = releasesByFormat.get(format);
                if (release != null) {
                    releasesByFormat.remove(format);
                }
                else {
                    // This query catches a format repeated in the remote list, whose record the
                    // map no longer holds. Without it, a second release of that format would be
                    // created.
                    release = realm.where(KCIssueRelease.class).equalTo("parentIssue.objectId", issue.getObjectId()).equalTo("format", format).findFirst();
                    if (release == null) {
                        release = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
                        release.setFormat(format);
                        release.setParentIssue(issue);
                    }
                }

                // The counter is shared across every call on this operation. For example, with
                // mOrder at 0 and three releases, positions 0, 1 and 2 are assigned, and the next
                // issue continues at 3.
                release.setPosition(mOrder++);
                Number size = KCKeyPath.getPositiveNonNullNumber(releaseMap, "size");
                // Previews never receive a size, and other formats take any positive size. For
                // "package-451", a stored size is replaced only when it is null, not positive, or
                // larger than the new one. A stored 500 becomes 300 when 300 arrives, but stays
                // 500 when 800 arrives.
                if (!issue.getIsPreview() && size != null && (!format.equals("package-451")
                        || release.getSize() == null
                        || release.getSize() > size.longValue()
                        || release.getSize() <= 0L)) {
                    release.setSize(size.longValue());
                }
            }
        }

        // Releases no longer listed are deleted unless they are in use
        for (KCIssueRelease release: releasesByFormat.values()) {
            // Only releases whose status is NONE or DOWNLOADABLE are deleted, and releases in any
            // other status are kept.
            if (KCIssueRelease.getStatus(release) != KCIssueRelease.Status.NONE
                    && KCIssueRelease.getStatus(release) != KCIssueRelease.Status.DOWNLOADABLE) {
                continue;
            }
            KCRealm.deleteObject(mKCCtx, realm, release);
        }
    }

    public final void updateVersion(Realm realm, KCIssue issue, Map<String, Object> map)
    {
        // Without a "version" map, the issue's parent version is left unchanged.
        Map<String, Object> versionMap = KCKeyPath.getMap(map, "version");
        if (versionMap != null) {
            String versionMid = KCKeyPath.getNonEmptyString(versionMap, "mid");
            // An invalid version or title mid returns early, before any title or version is
            // created or linked.
            if (versionMid == null) {
                Log.e(TAG, KCKeyPath.get(versionMap, "mid") + " is not a valid mid");
                return;
            }

            Map<String, Object> titleMap = KCKeyPath.getMap(versionMap, "title");
            String titleMid = KCKeyPath.getNonEmptyString(titleMap, "mid");
            if (titleMid == null) {
                Log.e(TAG, KCKeyPath.get(titleMap, "mid") + " is not a valid mid");
                return;
            }

            // The title is found or created by mid. Its name and periodicity are overwritten only
            // when the keys are present, so absent keys keep the stored values.
            KCTitle title = realm.where(KCTitle.class).equalTo("mid", titleMid).findFirst();
            if (title == null) {
                title = KCRealm.createWithObjectId(realm, KCTitle.class);
                title.setMid(titleMid);
            }
            if (titleMap.containsKey("title")) {
                title.setName(KCKeyPath.getString(titleMap, "title"));
            }
            if (titleMap.containsKey("periodicity")) {
                title.setPeriodicity(KCKeyPath.getNonEmptyString(titleMap, "periodicity"));
            }

            // The version is found or created the same way, and its name changes only when a
            // "name" key is present.
            KCVersion version = realm.where(KCVersion.class).equalTo("mid", versionMid).findFirst();
            if (version == null) {
                version = KCRealm.createWithObjectId(realm, KCVersion.class);
                version.setMid(versionMid);
            }
            if (versionMap.containsKey("name")) {
                version.setName(KCKeyPath.getString(versionMap, "name"));
            }
            // The links are rewritten on every sync, which can move the issue to another version
            // and the version to another title.
            version.setParentTitle(title);
            issue.setParentVersion(version);
        }
    }

    public final void startRetrieveProducts()
    {
        // Each call replaces the stored reference with a new retrieval operation for the current
        // identifier set.
        mRetrieveProductsOperation = new KCRetrieveProductsOperation(mKCCtx);
        mRetrieveProductsOperation.setProductIdentifiers(mProductIdentifiers);
        mKCCtx.enqueueOperation(mRetrieveProductsOperation);
    }
}
