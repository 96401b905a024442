/*
 * Builds a KCConfig from the app's KSConfiguration plus saved user choices, then copies that
 * config into a KCContext's settings. fromKSConfigAndSp takes most values straight from
 * KSConfiguration. External storage and offline mode come from the default SharedPreferences, and
 * Wi-Fi-only comes from KSSetting, so stored user choices take precedence over configured
 * defaults. loadConfig is the second step: it writes each field into the context's
 * KCContextSettings and auth object, and if account selection is allowed it asks the context to
 * update its device id.
 */
package com.evdarix.mlks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.KCConfig;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextSettings;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.utilities.model.KSSetting;

public final class KCUtils {

    public static KCConfig fromKSConfigAndSp(
            @NonNull KCContext kcContext,
            @NonNull Context context,
            @NonNull KSConfiguration config) {
        // The default preferences supply the user's saved storage and offline-mode choices read
        // further down.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // When SP_USE_EXTERNAL_STORAGE was never saved, external storage falls back to the
        // configuration's selectable default. Offline mode and Wi-Fi-only both fall back to false
        // when unset.
        return new KCConfig()
                .withLazyLoading(config.kioskEnableLazyLoading())
                .withPointOfSaleMid(config.kioskPointOfSaleMID())
                .withBusinessMid(config.kioskBusinessMID())
                .withBasicAuth(config.kioskBasicAuth())
                .withMemberUserDatabaseMid(config.memberUserDatabaseMID())
                .withRawRightsEnabled(config.kioskEnableRawRights())
                .withIssuesByVersion(config.kioskIssuesByVersion())
                .withSalesEnabled(config.salesEnabled())
                .withConsumableEnabled(config.consumablesEnabled())
                .withMemberSyncEnabled(config.memberEnableSync())
                .withPressReviewUrl(config.reviewUrl())
                .withTagUrl(config.tagCmsUrl())
                .withApiUrl(config.kioskApiUrl())
                .withContentUrls(config.kioskContentUrl(), config.kioskContentCapUrl())
                .withConsumeInAppPurchase(config.hasSingleProductIdForIssues())
                .withAllowGoogleAccountSelection(config.kioskEnableAccountSelection())
                .withUseExternalStorage(sp
                        .getBoolean("SP_USE_EXTERNAL_STORAGE", config.settingsStorageTypeSelectableDefaultValue()))
                .withOfflineModeEnabled(sp
                        .getBoolean("SP_OFFLINE_MODE_ENABLED", false))
                .withWifiOnlyEnabled(KSSetting.getBoolean(kcContext, "WIFI_ONLY", false));
    }

    /**
     * Each call overwrites the matching setting, so when a config is applied twice the later one
     * wins, except for the two MIDs, which are skipped when null.
     */
    public static void loadConfig(@NonNull KCContext context, @NonNull KCConfig config) {
        KCContextSettings settings = context.getSettings();

        settings.setUseExternalStorage(config.getUseExternalStorage());
        settings.setLazyLoading(config.getLazyLoading());

        // A null point-of-sale MID leaves the value the settings already hold instead of clearing
        // it; the member user database MID below follows the same rule.
        if (config.getPointOfSaleMid() != null) {
            settings.setPointOfSaleMid(config.getPointOfSaleMid());
        }

        // Unlike the MIDs, the business MID and basic auth are written even when null, replacing
        // the values already held by the auth object.
        settings.getAuth().businessMid = config.getBusinessMid();
        settings.getAuth().basicAuth = config.getBasicAuth();

        if (config.getMemberUserDatabaseMid() != null) {
            settings.setUserDatabaseMid(config.getMemberUserDatabaseMid());
        }

        settings.setRawRightsEnabled(config.getRawRightsEnabled());
        settings.setIssuesByVersionFromRemoteCatalog(config.getIssuesByVersion());
        settings.setRefreshSales(config.getSalesEnabled());
        settings.setRefreshConsumables(config.getConsumableEnabled());
        settings.setCarouselSourceUrls(config.getCarouselSourceUrls());
        settings.setMemberSyncEnabled(config.getMemberSyncEnabled());
        settings.setIsOfflineMode(config.getOfflineModeEnabled());
        settings.setIsWifiOnly(config.getWifiOnlyEnabled());
        settings.setConsumeInAppPurchase(config.getConsumeInAppPurchase());

        settings.setTagUrl(config.getTagUrl());
        settings.setApiUrl(config.getApiUrl());
        settings.setContentUrls(config.getContentUrl(), config.getContentCapUrl());
        settings.setPressReviewUrl(config.getPressReviewUrl());

        // The device id is only updated when account selection is enabled; otherwise the existing
        // id stays untouched.
        if (config.getAllowGoogleAccountSelection()) {
            context.updateDeviceIdFromGoogleAccountIfNeeded();
        }
    }
}
