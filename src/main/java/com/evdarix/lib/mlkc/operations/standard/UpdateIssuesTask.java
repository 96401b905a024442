package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Applies one page of fetched raw issues to the local version inside a single Realm transaction,
 * then either triggers success or queues a rights compilation.
 */
public class UpdateIssuesTask implements Runnable {

    public final List issues;
    public final IssuesResponseListener responseListener;
    public final long startTime;

    public UpdateIssuesTask(IssuesResponseListener responseListener, List issues, long startTime) {
        this.responseListener = responseListener;
        this.issues = issues;
        this.startTime = startTime;
    }

    @Override
    public void run() {

        // Every exit after this line must commit or cancel the transaction; the missing-version
        // path cancels before reporting failure.
        this.responseListener.realm.beginTransaction();

        // get version
        KCVersion version = this.responseListener.realm.where(KCVersion.class).equalTo("objectId", KCFetchRemoteIssuesForVersionOperation.getVersionObjectIdOf(this.responseListener.fetchIssuesTask.operation)).findFirst();

        if (version == null) {
            this.responseListener.realm.cancelTransaction();
            this.responseListener.fetchIssuesTask.operation.triggerFailure(-1, "Cannot update remote issues because version was not found for object id: " + KCFetchRemoteIssuesForVersionOperation.getVersionObjectIdOf(this.responseListener.fetchIssuesTask.operation));
            return;
        }

        // reset release position
        KCFetchRemoteIssuesForVersionOperation.setReleasePosition(this.responseListener.fetchIssuesTask.operation, 0);

        // get local issues from version
        RealmResults<KCIssue> localIssues = this.responseListener.realm.where(KCIssue.class).equalTo("parentVersion.objectId", version.getObjectId()).equalTo("isAddIn", false).equalTo("isPreview", false).findAll();

        // compute local issues map according its mid
        Map<String, KCIssue> localIssuesByMid = new HashMap<String, KCIssue>();
        for (KCIssue localIssue : localIssues) {
            // If two local issues share a mid, only the last one found stays in the map, so the
            // earlier one is neither updated nor hidden through it.
            localIssuesByMid.put(localIssue.getMid(), localIssue);
        }

        // structure issues
        Iterator<java.util.Map> iterator = this.issues.iterator();
        while (iterator.hasNext()) {
            java.util.Map rawIssue = iterator.next();

            // read issue mid (required)
            String issueMid = KCKeyPath.getNonEmptyString(rawIssue, "mid");
            // An issue without a non-empty mid is logged and skipped, never created.
            if (issueMid == null) {
                // skip issue (log error)
                Log.e(KCFetchRemoteIssuesForVersionOperation.getTag(), KCKeyPath.get(rawIssue, "mid") + " is not a valid mid");
                continue;
            }

            // get issue for mid (registered to re-use instance if any existing)
            KCIssue issue = localIssuesByMid.get(issueMid);

            // Whatever is left in the map after the loop was absent from this page and becomes a
            // candidate for hiding.
            if (issue != null) {
                // remove from the issues that may be hidden
                localIssuesByMid.remove(issueMid);
            } else {

                // look up issue by mid in version
                issue = this.responseListener.realm.where(KCIssue.class).equalTo("mid", issueMid).equalTo("parentVersion.objectId", version.getObjectId()).findFirst();
                // This second lookup has no add-in or preview filter, so an existing issue with
                // the same mid is reused instead of duplicated.
                if (issue == null) {
                    // create new with a new object id
                    issue = KCRealm.createWithObjectId(this.responseListener.realm, KCIssue.class);

                    // save mid
                    issue.setMid(issueMid);
                    // save parent version
                    issue.setParentVersion(version);
                }
            }
            // save parent version
            issue.setParentVersion(version);

            // save as present in catalog
            issue.setInCatalog(true);

            // read name
            issue.setName(KCKeyPath.getNonEmptyString(rawIssue, "name"));

            // read date (optional)
            java.util.Date date = KCDate.asDate(KCKeyPath.getNonEmptyString(rawIssue, "date"));
            issue.setDate(date);

            // read year, month and day (optional)
            Number year = KCKeyPath.getNumber(rawIssue, "year");
            Number month = KCKeyPath.getNumber(rawIssue, "month");
            Number day = KCKeyPath.getNumber(rawIssue, "day");
            // Explicit year, month and day are used only when all three are present; otherwise
            // they come from the date, or are cleared so stale values do not stay.
            if (year != null && month != null && day != null) {
                issue.setYear(year.intValue());
                issue.setMonth(month.intValue());
                issue.setDay(day.intValue());
            } else if (date != null) {
                int[] ymd = KCDate.getYearMonthDay(date);
                issue.setYear(ymd[0]);
                issue.setMonth(ymd[1]);
                issue.setDay(ymd[2]);
            } else {
                issue.setYear(null);
                issue.setMonth(null);
                issue.setDay(null);
            }

            // read number (optional)
            issue.setNumber(KCKeyPath.getInt(rawIssue, "number"));

            // read is free (optional)
            issue.setIsFree(KCKeyPath.getBoolean(rawIssue, "is_free"));

            // read has right (optional)
            issue.setHasRightFromCatalog(KCKeyPath.getBoolean(rawIssue, "has_right"));
            // A false catalog value never resets hasRight, so a right set elsewhere is kept.
            if (issue.getHasRightFromCatalog()) {
                // raw right
                issue.setHasRight(true);
            }

            // read product identifier (optional)
            // note: only first position is read, ie. the first one
            String productIdentifier = KCKeyPath.getNonEmptyString(rawIssue, "product_ids.0");
            issue.setProductIdentifier(productIdentifier);

            // sync releases
            KCFetchRemoteIssuesForVersionOperation.syncReleases(this.responseListener.fetchIssuesTask.operation, this.responseListener.realm, issue, rawIssue);

            // sync preview
            KCFetchRemoteIssuesForVersionOperation.syncPreview(this.responseListener.fetchIssuesTask.operation, this.responseListener.realm, issue, rawIssue);

            // sync add ins
            KCFetchRemoteIssuesForVersionOperation.syncAddIns(this.responseListener.fetchIssuesTask.operation, this.responseListener.realm, issue, rawIssue);

            // Only paid issues with a product identifier are queued for product retrieval.
            if (productIdentifier != null && (issue.getIsFree() == false)) {
                // enqueue product identifier
                KCFetchRemoteIssuesForVersionOperation.getProductIdentifiers(this.responseListener.fetchIssuesTask.operation).add(productIdentifier);
            }

            // compute status
            KCIssue.computeStatus(issue);

            if (issue.getDate() != null) {

                // Keeps the latest issue date seen so far across the operation, not only this
                // page.
                if (KCFetchRemoteIssuesForVersionOperation.getLastIssueDate(this.responseListener.fetchIssuesTask.operation) == null || KCFetchRemoteIssuesForVersionOperation.getLastIssueDate(this.responseListener.fetchIssuesTask.operation).getTime() < issue.getDate().getTime()) {
                    // improve the last fetched issue date (so far)
                    KCFetchRemoteIssuesForVersionOperation.setLastIssueDate(this.responseListener.fetchIssuesTask.operation, issue.getDate());
                }
            }

        }

        // check fetching
        boolean last = this.issues.size() == 0;
        // Fetching stays on only for a non-empty page smaller than maxIssues, e.g. 5 items with
        // maxIssues 20.
        boolean max = this.issues.size() >= this.responseListener.maxIssues;

        // set fetching state : if not last and not max
        KCFetchRemoteIssuesForVersionOperation.setFetching(this.responseListener.fetchIssuesTask.operation, (last == false) && (max == false));

        // on finish : hide remaining local issues
        if (localIssuesByMid.isEmpty() == false) {
            // Runs after setFetching because the hiding rule reads isFetching.
            Iterator<Map.Entry<String, KCIssue>> remainingIterator = localIssuesByMid.entrySet().iterator();
            while (remainingIterator.hasNext()) {
                // hide issue if it was not fetched during this task
                Map.Entry<String, KCIssue> entry = remainingIterator.next();
                KCIssue issue = entry.getValue();
                if (issue != null) {
                    // An unlisted issue is hidden only if there is no end date, it has no date, or
                    // its date is on or before the end date, and also if fetching continues, it
                    // has no date, there is no last issue date, or its date is on or after the
                    // last issue date.
                    if (((KCFetchRemoteIssuesForVersionOperation.getEndDate(this.responseListener.fetchIssuesTask.operation) == null) || (issue.getDate() == null) || (issue.getDate().getTime() <= KCFetchRemoteIssuesForVersionOperation.getEndDate(this.responseListener.fetchIssuesTask.operation).getTime()))) {
                        // only hide if date is equal OR BEFORE end date
                        if ((KCFetchRemoteIssuesForVersionOperation.isFetching(this.responseListener.fetchIssuesTask.operation) == true) || (issue.getDate() == null) || (KCFetchRemoteIssuesForVersionOperation.getLastIssueDate(this.responseListener.fetchIssuesTask.operation) == null) || (issue.getDate().getTime() >= KCFetchRemoteIssuesForVersionOperation.getLastIssueDate(this.responseListener.fetchIssuesTask.operation).getTime())) {
                            // only hides if still fetching or no issue date or date is equal OR AFTER last issue date
                            // mark as hidden, i.e. as not present in catalog
                            issue.setInCatalog(false);
                        }
                    }
                }
            }
        }

        // Product retrieval starts before the commit, while the transaction is still open.
        if (KCFetchRemoteIssuesForVersionOperation.getProductIdentifiers(this.responseListener.fetchIssuesTask.operation).isEmpty() == false) {
            // pending product identifiers

            // retrieve products
            KCFetchRemoteIssuesForVersionOperation.startRetrieveProductsOf(this.responseListener.fetchIssuesTask.operation);
        }

        // commit changes
        this.responseListener.realm.commitTransaction();

        long endTime = (new java.util.Date()).getTime();
        // Duration is converted from milliseconds, e.g. 1500 ms logs 1.5s.
        Log.i(KCFetchRemoteIssuesForVersionOperation.getTag(), "Finished updating model from version (duration: about " + (0.001 * (double)(endTime - this.startTime)) + "s)");

        // With raw rights enabled, success is not triggered here but left to the compile-rights
        // listener.
        if (KCFetchRemoteIssuesForVersionOperation.getContextOfStart(this.responseListener.fetchIssuesTask.operation).getSettings().isRawRightsEnabled()) {
            // raw rights must be computed
            // enqueue compile rights

            KCCompileRightsOperation compileRights = new KCCompileRightsOperation(KCFetchRemoteIssuesForVersionOperation.getContextOfFinish(this.responseListener.fetchIssuesTask.operation));
            compileRights.setVersionObjectId(KCFetchRemoteIssuesForVersionOperation.getVersionObjectIdOf(this.responseListener.fetchIssuesTask.operation));
            compileRights.setPrivateListener(new CompileRightsListener(this));

            KCFetchRemoteIssuesForVersionOperation.getContextOfSync(this.responseListener.fetchIssuesTask.operation).enqueueOperation(compileRights);

        } else {
            // no need for raw rights
            // trigger success

            this.responseListener.fetchIssuesTask.operation.triggerSuccess(new KCFetchRemoteIssuesForVersionOperation.Response());
        }
    }
}
