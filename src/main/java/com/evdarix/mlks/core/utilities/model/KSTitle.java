/*
 * Picks titles and versions out of the local Realm store, guided by saved preference flags.
 * getTitlesForAutodownload has two modes: if the picker setting is on, it returns every in-catalog
 * title whose own flag is set; otherwise, when a single global flag is set, it returns the
 * lowest-position title. getUserVersion resolves a title's version in steps: the saved version id,
 * then the main version, then the lowest-position version, all limited to in-catalog entries.
 */
package com.evdarix.mlks.core.utilities.model;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.config.KSConfiguration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KSTitle {

    @NonNull
    public static List<KCTitle> getTitlesForAutodownload(@NonNull final KCContext context, @NonNull final KSConfiguration configuration) {
        if (configuration.settingsShowAutoDownloadLastIssueTitlePicker()) {
            final RealmResults<KCTitle> titles = Utils.getRealmInstance().where(KCTitle.class).equalTo("inCatalog", true).findAll();
            final List<KCTitle> subset = new ArrayList<>();
            for (KCTitle title : titles) {
                // The key is the prefix plus the title's mid, so mid "42" gives
                // "auto_download_title_42". The null Locale means no locale-specific formatting is
                // applied.
                final String autoKey = String.format((java.util.Locale) null, "%s%s", "auto_download_title_", title.getMid());
                if (KSSetting.getBoolean(context, autoKey, false))
                    subset.add(title);
            }
            return subset;
        } else {
            if (KSSetting.getBoolean(context, "AUTO_DOWNLOAD_TITLE", false)) {
                // This query has no inCatalog filter, so any stored title can be chosen, and only
                // the one with the lowest position is returned.
                final RealmResults<KCTitle> sorted = Utils.getRealmInstance().where(KCTitle.class).findAll().<KCTitle>sort("position");
                if (!sorted.isEmpty())
                    return Collections.singletonList(sorted.first());
            }
        }
        // Reached when the global flag is off or no titles are stored.
        return Collections.emptyList();
    }

    @Nullable
    public static KCVersion getUserVersion(@NonNull Context context, @NonNull KCTitle title) {
        final String key = "version_" + title.getMid();
        // The value is null when no version id was ever saved for this title.
        final String mid = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);

        final Realm realm = Utils.getRealmInstance();

        KCVersion version;

        if (mid != null) {
            version = realm
                    .where(KCVersion.class)
                    .equalTo("mid", mid)
                    .equalTo("inCatalog", true)
                    .findFirst();
            // A saved id that matches no in-catalog version falls through to the main-version
            // lookup.
            if (version != null)
                return version;
        }

        // If the ID is not available, try to find the main version
        version = realm
                .where(KCVersion.class)
                .equalTo("parentTitle.objectId", title.getObjectId())
                .equalTo("inCatalog", true)
                .equalTo("isMainVersion", true)
                .findFirst();
        if (version != null)
            return version;

        // Otherwise, return the default one
        final RealmResults<KCVersion> versions = realm.where(KCVersion.class)
                .equalTo("parentTitle.objectId", title.getObjectId())
                .equalTo("inCatalog", true)
                .findAll()
                .sort("position");
        if (!versions.isEmpty())
            return versions.first();

        // Reached only when the title has no in-catalog versions at all.
        return null;
    }
}
