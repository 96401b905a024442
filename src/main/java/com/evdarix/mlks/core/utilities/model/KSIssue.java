/*
 * Looks up issues in the Realm store. The first getLastIssue takes the title with the lowest
 * position and resolves the user's version of it through KSTitle. It then returns the newest issue
 * of that version that is neither a preview nor an add-in. The second getLastIssue does the same
 * for a title the caller passes in. getMostRelevantAddin gathers the issues that share the given
 * issue's mid and keeps the one whose default release has the highest status value.
 */
package com.evdarix.mlks.core.utilities.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public final class KSIssue {

    @Nullable
    public static KCIssue getLastIssue(@NonNull final KCContext context) {
        final Realm realm = Utils.getRealmInstance();
        // Sorting ascending by position puts the title with the smallest position first, so only
        // that title decides the version.
        final RealmResults<KCTitle> titles = realm.where(KCTitle.class).findAll().<KCTitle>sort("position");
        if (!titles.isEmpty()) {
            final KCVersion version = KSTitle.getUserVersion(context.getAndroidContext(), titles.first());
            if (version != null) {
                // Sorting the filtered issues by date descending makes first() the newest; an
                // empty result falls through to null.
                final RealmResults<KCIssue> issues = realm.where(KCIssue.class)
                        .equalTo("isPreview", false)
                        .equalTo("isAddIn", false)
                        .equalTo("parentVersion.objectId", version.getObjectId())
                        .findAll().<KCIssue>sort("date", Sort.DESCENDING);
                if (issues.size() > 0) {
                    return issues.first();
                }
            }
        }
        return null;
    }

    @Nullable
    public static KCIssue getMostRelevantAddin(@NonNull final KCContext context, @NonNull final KCIssue issue) {
        // The matches are sorted by position descending, so the loop below visits higher positions
        // first.
        final RealmResults<KCIssue> addins = Utils.getRealmInstance().where(KCIssue.class)
                .equalTo("mid", issue.getMid())
                .findAll().<KCIssue>sort("position", Sort.DESCENDING);

        // When nothing shares the mid, the given issue itself is returned rather than null.
        if (addins.size() == 0)
            return issue;

        // This starting value is kept if no match has a default release: it is the match with the
        // highest position.
        KCIssue priority = addins.first();
        // Starting below any status value means the first match that has a release is always
        // taken.
        int relevance = -1;
        for (KCIssue addin : addins) {
            final KCIssueRelease release = KCIssue.getDefaultRelease(context, addin);
            if (release != null) {
                final int value = KCIssueRelease.getStatus(release).toInt();
                // The strict comparison keeps the earliest match among equal statuses; statuses 2,
                // 3, 3 in loop order select the second match.
                if (value > relevance) {
                    priority = addin;
                    relevance = value;
                }
            }
        }
        return priority;
    }

    @Nullable
    @SuppressWarnings("unused")
    public static KCIssue getLastIssue(@NonNull final Context context, @NonNull final KCTitle title) {
        // Same filters and date order as the other overload, but the title is given directly, so
        // no title lookup or empty check happens here.
        final KCVersion version = KSTitle.getUserVersion(context, title);
        if (version != null) {
            final RealmResults<KCIssue> issues = Utils.getRealmInstance().where(KCIssue.class)
                    .equalTo("isPreview", false)
                    .equalTo("isAddIn", false)
                    .equalTo("parentVersion.objectId", version.getObjectId())
                    .findAll().<KCIssue>sort("date", Sort.DESCENDING);
            if (issues.size() > 0) {
                return issues.first();
            }
        }
        return null;
    }
}
