package com.evdarix.mlks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.mlks.config.KSConfiguration;

/**
 * The app's configuration: every feature on, and the publisher's point of sale, member database and server.
 */
public final class KioskConfiguration extends KSConfiguration {

    /**
     * The address of the publisher's server (scheme, host and port; it serves every path), set by whoever starts the app.
     */
    public static String server;

    @NonNull
    @Override
    public String appIdentifier() {
        return "kiosk";
    }

    /** The toolbar's logo over the kiosk: a bitmap, as KSRootActivity.setToolbarLogo reads it. */
    @Override
    public Drawable appLogoImage(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.app_logo);
    }

    @Override
    public String kioskPointOfSaleMID() {
        return "pos-evdarix-android";
    }

    @Override
    public String kioskBasicAuth() {
        return "kiosk-android";
    }

    @Override
    public String memberUserDatabaseMID() {
        return "db-evdarix-members";
    }

    @Override
    public String licensePublicKey() {
        return "play-billing-stand-in";
    }

    @NonNull
    @Override
    public String kioskApiUrl() {
        return server + "/4.0/";
    }

    @NonNull
    @Override
    public String kioskContentUrl() {
        return server + "/content";
    }

    @NonNull
    @Override
    public String kioskContentCapUrl() {
        return server + "/content-cap";
    }

    @NonNull
    @Override
    public String tagCmsUrl() {
        return server + "/tags.json";
    }

    @Override
    public String marketingCarouselViewSourceUrlForCatalog() {
        return server + "/carousel/catalog.json";
    }

    @Override
    public String marketingCarouselViewSourceUrlForCategory(@Nullable KCCategory category) {
        return category == null ? null : server + "/carousel/category-" + category.getMid() + ".json";
    }

    @Override
    public boolean reviewEnabled() {
        return true;
    }

    @Override
    public String reviewUrl() {
        return server + "/press-review/sections.json";
    }

    @Override
    public String newsUrl() {
        return server + "/news";
    }

    @Override
    public String newsUrlBrowser() {
        return server + "/news";
    }

    @Override
    public String termsOfUseURL() {
        return server + "/terms-of-use";
    }

    @Override
    public String privacyPolicyUrl() {
        return server + "/privacy-policy";
    }

    @Override
    public String aboutContactSupportReceiver() {
        return "support@publisher.example";
    }

    @Override
    public boolean consumablesEnabled() {
        return true;
    }

    @Override
    public boolean rssEnabled() {
        return true;
    }

    @Override
    public boolean searchArticleEnabled() {
        return true;
    }

    @Override
    public boolean searchTitleEnabled() {
        return true;
    }

    @Override
    public boolean tutorialEnabled() {
        return true;
    }

    @Override
    public boolean pushEnableNotifications() {
        return true;
    }

    @Override
    public boolean readerEnableSharing() {
        return true;
    }

    @Override
    public boolean libraryAllowTitleFilter() {
        return true;
    }

    @Override
    public boolean settingsShowAutoDownloadLastIssueTitlePicker() {
        return true;
    }

    @Override
    public boolean settingsShowAutoDownloadAddInsSetting() {
        return true;
    }

    @Override
    public boolean settingsStorageTypeSelectable() {
        return true;
    }

    @Override
    public boolean settingsOfflineModeEnabled() {
        return true;
    }
}
