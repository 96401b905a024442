/*
 * Parses the rights API response into Realm. It first fills the operation's prefetch caches. Then,
 * in one write transaction, it walks the titles, their versions and each version's issues, creates
 * missing records, updates fields, and hands releases and add-ins to the operation's sync methods.
 * Main issues of a version that the response leaves out lose hasRight unless they hold a right
 * from the catalog. After the commit it reports success and logs the time elapsed since the
 * listener's start time.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RightsResponseRunnable implements Runnable {
    public final ApiResponseListener listener;
    public final KCAPIRequestOperation.Response response;

    public RightsResponseRunnable(ApiResponseListener listener, KCAPIRequestOperation.Response response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        // Fetch data
        KCFetchRemoteCompiledRightsOperation.prefetchDataOf(listener.requestRunnable.operation, listener.realm);

        // Parse response
        listener.realm.beginTransaction();

        // value holds the list of titles. When getMapList gives null, the loop is skipped and an
        // empty transaction is committed, still followed by success.
        List<Map<String, Object>> allTitlesData = KCKeyPath.getMapList(response.result, "value");
        if (allTitlesData != null) {
            for (Map<String, Object> titleData : allTitlesData) {
                // A title without a non-empty mid is logged and skipped together with all of its
                // versions and issues.
                String titleMid = KCKeyPath.getNonEmptyString(titleData, "mid");
                if (titleMid == null) {
                    Log.e(KCFetchRemoteCompiledRightsOperation.getTag(), KCKeyPath.get(titleData, "mid") + " is not a valid title mid");
                    continue;
                }
                // titlesByMid is keyed by title mid. The cache is tried first, then a database
                // query, then a new title is created.
                KCTitle title = KCFetchRemoteCompiledRightsOperation.getTitles(listener.requestRunnable.operation).get(titleMid);
                if (title == null) {
                    // The title is not in cache. Try to find the title in db, or create it.
                    title = listener.realm.where(KCTitle.class).equalTo("mid", titleMid).findFirst();
                    if (title == null) {
                        title = KCRealm.createWithObjectId(listener.realm, KCTitle.class);
                        title.setMid(titleMid);
                    }
                }
                    /*
                    The description is stored in field "periodicity", and the periodicity data in field "info".
                     */
                if (titleData.containsKey("title")) {
                    // Each field is overwritten only when its key is present in titleData, so an
                    // absent key keeps the stored value.
                    title.setName(KCKeyPath.getString(titleData, "title"));
                }
                if (titleData.containsKey("description")) {
                    title.setPeriodicity(KCKeyPath.getNonEmptyString(titleData, "description"));
                }
                if (titleData.containsKey("periodicity")) {
                    title.setInfo(KCKeyPath.getNonEmptyString(titleData, "periodicity"));
                }

                List<Map<String, Object>> allVersionsData = KCKeyPath.getMapList(titleData, "versions");
                if (allVersionsData != null) {
                    for (Map<String, Object> versionData : allVersionsData) {
                        String versionMid = KCKeyPath.getNonEmptyString(versionData, "mid");
                        if (versionMid == null) {
                            Log.e(KCFetchRemoteCompiledRightsOperation.getTag(), KCKeyPath.get(versionData, "mid") + " is not a valid version mid");
                            continue;
                        }
                        // The cache path is versionMid.titleObjectId, so a cached version is found
                        // only under this title. The fallback query matches by mid alone, and the
                        // version is then reparented to this title.
                        KCVersion version = KCKeyPath.get(KCFetchRemoteCompiledRightsOperation.getVersions(listener.requestRunnable.operation), versionMid + "." + title.getObjectId(), KCVersion.class);
                        if (version == null) {
                            // The version is not in cache. Try to find the version in db, or create it.
                            version = listener.realm.where(KCVersion.class).equalTo("mid", versionMid).findFirst();
                            if (version == null) {
                                version = KCRealm.createWithObjectId(listener.realm, KCVersion.class);
                                version.setMid(versionMid);
                            }
                        }
                        if (versionData.containsKey("name")) {
                            version.setName(KCKeyPath.getNonEmptyString(versionData, "name"));
                        }
                        version.setParentTitle(title);

                        // Collects the issue mids listed for this version. It is reset for each
                        // version, so a mid counts only for the version it was listed under.
                        Set<String> syncedIssueMidPaths = new HashSet<>();

                        List<Map<String, Object>> allIssuesData = KCKeyPath.getMapList(versionData, "issues");
                        if (allIssuesData != null) {
                            for (Map<String, Object> issueData : allIssuesData) {
                                String issueMid = KCKeyPath.getNonEmptyString(issueData, "mid");
                                if (issueMid == null) {
                                    Log.e(KCFetchRemoteCompiledRightsOperation.getTag(), KCKeyPath.get(issueData, "mid") + " is not a valid issue mid");
                                    continue;
                                }
                                // Both lookups use the path versionObjectId.issueMid, and
                                // in-catalog issues are tried first. A miss in both creates a new
                                // issue without querying the database.
                                KCIssue issue = KCKeyPath.get(KCFetchRemoteCompiledRightsOperation.getIssuesInCatalog(listener.requestRunnable.operation), version.getObjectId() + "." + issueMid, KCIssue.class);
                                if (issue == null) {
                                    issue = KCKeyPath.get(KCFetchRemoteCompiledRightsOperation.getIssuesByVersion(listener.requestRunnable.operation), version.getObjectId() + "." + issueMid, KCIssue.class);
                                    if (issue == null) {
                                        // The issue is not in cache. Create it.
                                        issue = KCRealm.createWithObjectId(listener.realm, KCIssue.class);
                                        issue.setMid(issueMid);
                                    }
                                }
                                // Being listed in the response gives the issue a right. Only the
                                // loop after the issue list withdraws it.
                                issue.setParentVersion(version);
                                issue.setHasRight(true);
                                if (issueData.containsKey("name")) {
                                    issue.setName(KCKeyPath.getNonEmptyString(issueData, "name"));
                                }
                                Date date = KCDate.asDate(KCKeyPath.getNonEmptyString(issueData, "date"));
                                issue.setDate(date);
                                Number year = KCKeyPath.getNumber(issueData, "year");
                                Number month = KCKeyPath.getNumber(issueData, "month");
                                Number day = KCKeyPath.getNumber(issueData, "day");
                                // As in syncAddIns, the response's year, month and day are used
                                // only when all three are present, otherwise they are derived from
                                // date, and otherwise they are cleared.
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
                                issue.setNumber(KCKeyPath.getInteger(issueData, "number"));
                                issue.setIsFree(KCKeyPath.getBoolean(issueData, "is_free"));

                                // Releases and add-ins are synced inside the same transaction,
                                // before computeStatus runs for this issue.
                                KCFetchRemoteCompiledRightsOperation.syncReleasesOf(listener.requestRunnable.operation, listener.realm, issue, issueData);
                                KCFetchRemoteCompiledRightsOperation.syncAddInsOf(listener.requestRunnable.operation, listener.realm, issue, issueData);
                                KCIssue.computeStatus(issue);

                                // Records the mid, not the path, to match the getMid comparison
                                // below.
                                syncedIssueMidPaths.add(issueMid);
                            }
                        }

                        // Only versions with prefetched main issues are checked, so a version
                        // created in this run is skipped.
                        if (KCFetchRemoteCompiledRightsOperation.getMainIssues(listener.requestRunnable.operation).containsKey(version.getObjectId())) {
                            // Remove hasRight from all main issues which mid is not present in API response
                            for (KCIssue issue : KCFetchRemoteCompiledRightsOperation.getMainIssues(listener.requestRunnable.operation).get(version.getObjectId())) {
                                // For example, with cached main issues A and B and a response
                                // listing only A, B loses hasRight and has its status recomputed,
                                // unless getHasRightFromCatalog is true for B.
                                if (!syncedIssueMidPaths.contains(issue.getMid()) && !issue.getHasRightFromCatalog()) {
                                    issue.setHasRight(false);
                                    KCIssue.computeStatus(issue);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every write of this run, including those made by the sync methods, is committed here in
        // one transaction before success is reported.
        listener.realm.commitTransaction();

        listener.requestRunnable.operation.triggerSuccess(new KCFetchRemoteCompiledRightsOperation.Response());
        // The elapsed time in seconds is 0.001 times the millisecond difference, so 2500 ms is
        // logged as 2.5s.
        final long endMillis = new Date().getTime();
        Log.i(KCFetchRemoteCompiledRightsOperation.getTag(), "Fetched remote rights in " + 0.001 * (double) (endMillis - listener.startMillis) + "s");
    }
}
