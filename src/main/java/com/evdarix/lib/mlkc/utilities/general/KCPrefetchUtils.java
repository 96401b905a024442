/*
 * Builds in-memory HashMap indexes over Realm query results for issues, add-ins, previews,
 * releases, rights, titles and versions, keyed by mid or by a parent object's objectId. The
 * Realm-reading builders produce the indexes. The four InCatalog methods take a builder's nested
 * map as input and regroup only in-catalog entries by parent id, so the matching builder must run
 * first. Where two objects share a key, put keeps whichever one the query returns later. The maps
 * hold managed objects from the given Realm, so they can be used only on that Realm's thread while
 * it stays open.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KCPrefetchUtils {

    @NonNull
    public static Map<String, Map<String, KCIssue>> getAddInsByMidAndParentIssue(@NonNull final Realm realm) {
        final Map<String, Map<String, KCIssue>> map = new HashMap<>();
        // The outer key is the add-in's mid and the inner key is its parent issue's objectId. One
        // mid used by add-ins of several issues therefore yields several inner entries.
        for (final KCIssue addIn : realm.where(KCIssue.class).equalTo("isAddIn", true).isNotNull("addInParentIssue").findAll()) {
            Map<String, KCIssue> addInsSubMap = map.get(addIn.getMid());
            if (addInsSubMap == null) {
                addInsSubMap = new HashMap<>();
                map.put(addIn.getMid(), addInsSubMap);
            }
            // The query already excludes null parents. If the getter still returns null, the
            // sub-map created above is kept but left empty.
            if (addIn.getAddInParentIssue() != null) {
                addInsSubMap.put(addIn.getAddInParentIssue().getObjectId(), addIn);
            }
        }
        return map;
    }

    @NonNull
    public static Map<String, List<KCIssue>> getAddInsInCatalogByIssue(@NonNull final Map<String, Map<String, KCIssue>> addInsByMidAndIssue) {
        final Map<String, List<KCIssue>> addInsInCatalogByIssue = new HashMap<>();
        // Inverts the nesting: keys become parent issue objectIds, and each list gathers
        // in-catalog add-ins from all mids. For example, add-ins A (mid m1) and B (mid m2) of
        // issue P give {P: [A, B]}. List order follows HashMap iteration, and issues with no
        // in-catalog add-in get no key.
        for (final Map<String, KCIssue> addInsMap : addInsByMidAndIssue.values()) {
            for (final String key : addInsMap.keySet()) {
                final KCIssue issue = addInsMap.get(key);
                if (issue.getInCatalog()) {
                    List<KCIssue> issues = addInsInCatalogByIssue.get(key);
                    if (issues == null) {
                        issues = new ArrayList<>();
                        addInsInCatalogByIssue.put(key, issues);
                    }
                    issues.add(issue);
                }
            }
        }
        return addInsInCatalogByIssue;
    }

    @NonNull
    public static Map<String, KCRight> getAllRightsByMid(@NonNull final Realm realm) {
        final RealmResults<KCRight> allRights = realm.where(KCRight.class).findAll();
        final Map<String, KCRight> allRightsByMid = new HashMap<>();
        for (final KCRight right : allRights) {
            // When several rights share a mid, only the last one in the query results is kept;
            // titles are indexed the same way below.
            allRightsByMid.put(right.getMid(), right);
        }
        return allRightsByMid;
    }

    @NonNull
    public static Map<String, KCTitle> getAllTitlesByMid(@NonNull final Realm realm) {
        final RealmResults<KCTitle> allTitles = realm.where(KCTitle.class).findAll();
        final Map<String, KCTitle> allTitlesByMid = new HashMap<>();
        for (final KCTitle title : allTitles) {
            allTitlesByMid.put(title.getMid(), title);
        }
        return allTitlesByMid;
    }

    @NonNull
    public static Map<String, Map<String, KCIssue>> getIssuesByVersionAndIssueMid(@NonNull final Realm realm) {
        final Map<String, Map<String, KCIssue>> map = new HashMap<>();
        for (final KCIssue issue : realm.where(KCIssue.class).isNotNull("parentVersion").findAll()) {
            // The outer key is the parent version's objectId and the inner key is the issue mid.
            // An issue repeating a mid under the same version replaces the earlier one.
            Map<String, KCIssue> issuesSubMap = issue.getParentVersion() != null ? map.get(issue.getParentVersion().getObjectId()) : null;
            if (issuesSubMap == null) {
                issuesSubMap = new HashMap<>();
                // If the parent version reads as null here, the new sub-map is never stored and
                // the issue is dropped.
                if (issue.getParentVersion() != null) {
                    map.put(issue.getParentVersion().getObjectId(), issuesSubMap);
                }
            }
            issuesSubMap.put(issue.getMid(), issue);
        }
        return map;
    }

    @NonNull
    public static Map<String, Map<String, KCIssue>> getIssuesInCatalogByVersionAndIssueMid(@NonNull final Map<String, Map<String, KCIssue>> issuesByVersionAndIssueMid) {
        final Map<String, Map<String, KCIssue>> issuesInCatalog = new HashMap<>();
        for (final String versionMid : issuesByVersionAndIssueMid.keySet()) {
            // The sub-map is created lazily, so a version with no in-catalog issue is left out of
            // the result instead of being mapped to an empty map.
            Map<String, KCIssue> issuesInCatalogSubMap = null;
            final Map<String, KCIssue> subMap = issuesByVersionAndIssueMid.get(versionMid);
            for (final KCIssue issue : subMap.values()) {
                if (issue.getInCatalog()) {
                    if (issuesInCatalogSubMap == null) {
                        issuesInCatalogSubMap = new HashMap<>();
                        issuesInCatalog.put(versionMid, issuesInCatalogSubMap);
                    }
                    issuesInCatalogSubMap.put(issue.getMid(), issue);
                }
            }
        }
        return issuesInCatalog;
    }

    @NonNull
    public static Map<String, List<KCIssue>> getMainIssuesByVersion(@NonNull final Realm realm) {
        final Map<String, List<KCIssue>> map = new HashMap<>();
        // Every issue with a parent version is kept, with no filter on preview, add-in or catalog
        // status. Each version's list keeps query order, and duplicate mids are all retained,
        // unlike in getIssuesByVersionAndIssueMid.
        for (final KCIssue issue : realm.where(KCIssue.class).isNotNull("parentVersion").findAll()) {
            List<KCIssue> issues = issue.getParentVersion() != null ? map.get(issue.getParentVersion().getObjectId()) : null;
            if (issues == null) {
                issues = new ArrayList<>();
                if (issue.getParentVersion() != null) {
                    map.put(issue.getParentVersion().getObjectId(), issues);
                }
            }
            issues.add(issue);
        }
        return map;
    }

    @NonNull
    public static Map<String, Map<String, KCIssue>> getPreviewsByMidAndParentIssue(@NonNull final Realm realm) {
        final Map<String, Map<String, KCIssue>> map = new HashMap<>();
        // Uses the same layout as getAddInsByMidAndParentIssue: preview mid first, then parent
        // issue objectId.
        for (final KCIssue preview : realm.where(KCIssue.class).equalTo("isPreview", true).isNotNull("previewParentIssue").findAll()) {
            Map<String, KCIssue> previewsSubMap = map.get(preview.getMid());
            if (previewsSubMap == null) {
                previewsSubMap = new HashMap<>();
                map.put(preview.getMid(), previewsSubMap);
            }
            if (preview.getPreviewParentIssue() != null) {
                previewsSubMap.put(preview.getPreviewParentIssue().getObjectId(), preview);
            }
        }
        return map;
    }

    @NonNull
    public static Map<String, List<KCIssue>> getPreviewsInCatalogByIssue(@NonNull final Map<String, Map<String, KCIssue>> previewsByMidAndIssue) {
        final Map<String, List<KCIssue>> previewsInCatalogByIssue = new HashMap<>();
        // Regroups in-catalog previews by parent issue objectId across all mids, the same way
        // getAddInsInCatalogByIssue does for add-ins; list order follows HashMap iteration.
        for (final Map<String, KCIssue> previewsMap : previewsByMidAndIssue.values()) {
            for (final String key : previewsMap.keySet()) {
                final KCIssue issue = previewsMap.get(key);
                if (issue.getInCatalog()) {
                    List<KCIssue> issues = previewsInCatalogByIssue.get(key);
                    if (issues == null) {
                        issues = new ArrayList<>();
                        previewsInCatalogByIssue.put(key, issues);
                    }
                    issues.add(issue);
                }
            }
        }
        return previewsInCatalogByIssue;
    }

    @NonNull
    public static Map<String, Map<String, KCIssueRelease>> getReleasesByIssueAndFormat(@NonNull final Realm realm) {
        final Map<String, Map<String, KCIssueRelease>> map = new HashMap<>();
        // The inner key is the release format, so each parent issue keeps one release per format,
        // and a later release with the same format replaces an earlier one.
        for (final KCIssueRelease release : realm.where(KCIssueRelease.class).isNotNull("parentIssue").findAll()) {
            final KCIssue parentIssue = release.getParentIssue();
            Map<String, KCIssueRelease> releasesSubMap = parentIssue != null ? map.get(parentIssue.getObjectId()) : null;
            if (releasesSubMap == null) {
                releasesSubMap = new HashMap<>();
                if (parentIssue != null) {
                    map.put(parentIssue.getObjectId(), releasesSubMap);
                }
            }
            releasesSubMap.put(release.getFormat(), release);
        }
        return map;
    }

    @NonNull
    public static Map<String, Map<String, KCVersion>> getVersionsByMidAndTitle(@NonNull final Realm realm) {
        final Map<String, Map<String, KCVersion>> versionsByMid = new HashMap<>();
        // This query has no null filter, so every version's mid gets a sub-map. Versions without a
        // parent title leave that sub-map empty, and a null mid becomes a null key, which HashMap
        // permits.
        for (final KCVersion version : realm.where(KCVersion.class).findAll()) {
            final String mid = version.getMid();
            Map<String, KCVersion> versionsByTitle = versionsByMid.get(mid);
            if (versionsByTitle == null) {
                versionsByTitle = new HashMap<>();
                versionsByMid.put(mid, versionsByTitle);
            }
            final KCTitle title = version.getParentTitle();
            if (title != null) {
                versionsByTitle.put(title.getObjectId(), version);
            }
        }
        return versionsByMid;
    }

    @NonNull
    public static Map<String, List<KCVersion>> getVersionsInCatalogByTitle(@NonNull final Map<String, Map<String, KCVersion>> versionsByMidAndTitle) {
        final Map<String, List<KCVersion>> versionsInCatalogByTitle = new HashMap<>();
        for (final Map<String, KCVersion> versionsMap : versionsByMidAndTitle.values()) {
            // Keys of the result are title objectIds, and each list collects that title's
            // in-catalog versions across all mids. Titles with none get no key.
            for (final String key : versionsMap.keySet()) {
                final KCVersion version = versionsMap.get(key);
                if (version.getInCatalog()) {
                    List<KCVersion> versions = versionsInCatalogByTitle.get(key);
                    if (versions == null) {
                        versions = new ArrayList<>();
                        versionsInCatalogByTitle.put(key, versions);
                    }
                    versions.add(version);
                }
            }
        }
        return versionsInCatalogByTitle;
    }

}
