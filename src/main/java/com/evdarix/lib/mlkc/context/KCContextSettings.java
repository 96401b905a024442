/*
 * Holds the library's runtime configuration: service URLs, member and store identifiers, API auth,
 * device id, and flags for automatic refreshes, offline and storage behaviour. Many setters update
 * a public field and also write the value through KCSetting under a string key, while others
 * change memory only. The Google-account device-id flag is the exception: it is kept in the
 * default SharedPreferences and read back in the constructor. Several getters fill in a default on
 * first read and store it through the matching setter. setDeviceId works with a KCContext,
 * invalidating rights, and optionally consumables and sales, when an existing id is replaced.
 */
package com.evdarix.lib.mlkc.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCSetting;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestAuthInfo;
import com.evdarix.lib.mlkc.utilities.general.KCMD5;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class KCContextSettings {

    public static final String TAG = "KCContextSettings";

    //region Fields
    @NonNull
    public final Context context;

    // settings
    public boolean mIsGoogleAccountDeviceId = false;
    /**
     * Starts at 0. The getter treats any value of 0 or below as unset and replaces it with 30.
     */
    public int mIssuesByVersionFromRemoteCatalog;
    /**
     * Starts at 0. The getter treats any value of 0 or below as unset and replaces it with 1.
     */
    public int mNestedCategoriesDepth;
    public boolean mIsRawRightsEnabled = false;

    @NonNull
    public String mTagUrl = "";

    @NonNull
    public String mApiUrl = "https://api.publisher.example/4.0/";

    @NonNull
    public String mContentUrl = "https://content.evdarix.com";

    @NonNull
    public String mContentCapUrl = "https://content-cap.evdarix.com";

    /**
     * Stays null until a token is set. The setter persists it under "push_device_token".
     */
    @Nullable
    public String mDeviceTokenForPushNotificationsAsBase64;

    public boolean mShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm = true;
    public boolean mShouldAutoRefreshRightsAfterUsingConsumable = true;
    public boolean mShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication = true;
    public boolean mShouldAutoRefreshRightsAndConsumablesAfterRestoringTransaction = true;
    public boolean mShouldAutoRefreshRightsAndConsumablesAfterMemberLogout = true;
    public boolean mShouldAutoRefreshRightsAndConsumablesAfterUsingCoupon = true;
    public boolean mUseExternalStorage = false;

    /**
     * This flag and mRefreshConsumables are checked by setDeviceId, through
     * kcContext.getSettings(), to decide whether a device id change also invalidates sales or
     * consumables.
     */
    public boolean mRefreshSales = false;
    public boolean mRefreshConsumables = false;

    public boolean mIsLazyLoading;

    // Offline mode
    public boolean mIsOfflineMode = false;

    // Wifi only download option
    public boolean mIsWifiOnly = false;

    /**
     * Defaults to true and is held in memory only. Its setter does not persist it.
     */
    public boolean mIsConsumeInAppPurchase = true;

    /**
     * The setter stores the caller's set reference rather than a copy, so later changes to that
     * set show up here.
     */
    @NonNull
    public Set<String> mCarouselSourceUrls = new HashSet<>();

    @NonNull
    public String mPressReviewUrl = "";

    public boolean isMemberSyncEnabled = true;

    /**
     * May be null until setAuth or getAuth runs. getAuth replaces null with an empty placeholder.
     */
    @Nullable
    public KCAPIRequestAuthInfo auth;
    /**
     * Lazily loaded or generated by getDeviceId. Changing it through setDeviceId triggers
     * invalidation.
     */
    @Nullable
    public String deviceId;
    @Nullable
    public String paymentServiceProvider;
    @Nullable
    public String memberMid;
    @Nullable
    public String pointOfSaleMid;
    @Nullable
    public String mainVersionMid;
    @Nullable
    public String userDatabaseMid;
    @Nullable
    public List<String> releaseFormats;
    //endregion

    //region Constructors
    public KCContextSettings(@NonNull Context context) {
        this.context = context;

        // The constructor restores only this flag. Values written through KCSetting are not loaded
        // into the fields here; only device_id is read back later, by getDeviceId.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        mIsGoogleAccountDeviceId = prefs.getBoolean("SP_IS_GOOGLE_ACCOUNT_DEVICE_ID", false);
    }
    //endregion

    public void setMainVersionMid(@NonNull final String mid) {
        mainVersionMid = mid;
        // Write-through: the field and the stored "main_version_mid" entry are kept in step.
        KCSetting.setSetting(context, "main_version_mid", mainVersionMid);
    }

    public void setUserDatabaseMid(@NonNull final String mid) {
        userDatabaseMid = mid;
        KCSetting.setSetting(context, "user_database_mid", userDatabaseMid);
    }

    public void setTagUrl(@NonNull final String url) {
        // Memory only, as are the API, content, carousel and press review URLs; none of them is
        // persisted by these setters.
        mTagUrl = url;
    }

    public void setApiUrl(@NonNull final String url) {
        mApiUrl = url;
    }

    public void setContentUrls(@NonNull final String url, @NonNull final String capUrl) {
        mContentUrl = url;
        mContentCapUrl = capUrl;
    }

    public void setCarouselSourceUrls(@NonNull Set<String> source) {
        mCarouselSourceUrls = source;
    }

    public void setPressReviewUrl(@NonNull final String url) {
        mPressReviewUrl = url;
    }

    public void setMemberSyncEnabled(boolean isEnabled) {
        isMemberSyncEnabled = isEnabled;
    }

    public void setPaymentServiceProvider(final String name) {
        paymentServiceProvider = name;
        KCSetting.setSetting(context, "payment_service_provider", paymentServiceProvider);
    }

    public void setPointOfSaleMid(@NonNull final String mid) {
        pointOfSaleMid = mid;
        KCSetting.setSetting(context, "point_of_sale_mid", pointOfSaleMid);
    }

    public void setAuth(@Nullable final KCAPIRequestAuthInfo authParams) {
        // Auth can be set only once with real data. The new value is taken when the current auth
        // is null, or has both basicAuth and businessMid null, and authParams is not null. Once
        // either field is non-null, later calls do nothing, and a null argument is always ignored.
        if ((auth == null || (auth.basicAuth == null && auth.businessMid == null)) && authParams != null) {
            auth = authParams;

            KCSetting.setSetting(context, "auth.basic_auth", auth.basicAuth);
            KCSetting.setSetting(context, "auth.business_mid", auth.businessMid);
        }
    }

    public void setReleaseFormats(@NonNull final List<String> releaseFormatsList) {
        releaseFormats = releaseFormatsList;
        // The list is stored as one string, e.g. ["x-ml-pdf", "iosv3"] becomes "x-ml-pdf, iosv3".
        KCSetting.setSetting(context, "release_formats", TextUtils.join(", ", releaseFormats));
    }

    public void setMemberMid(@NonNull final String mid) {
        memberMid = mid;
        KCSetting.setSetting(context, "member_mid", memberMid);
    }

    public void setDeviceId(@NonNull final KCContext kcContext, String newDeviceId) {
        // The first assignment, when deviceId is still null, does not count as a change, and
        // neither does setting the same id again. A null newDeviceId replacing an existing id does
        // count, because equals(null) is false.
        boolean hasChanged = (deviceId != null && !deviceId.equals(newDeviceId));

        deviceId = newDeviceId;

        // Persisted on every call, even when the id is unchanged.
        KCSetting.setSetting(context, "device_id", deviceId);

        if (hasChanged) {
            Log.d(TAG, "Update device id: "+deviceId);
            // Rights depend on the device id and are dropped on every change. Consumables and
            // sales are dropped only when their refresh flags are on.
            kcContext.invalidateRights();

            if (kcContext.getSettings().getRefreshConsumables()) {
                kcContext.invalidateConsumables();
            }

            if (kcContext.getSettings().getRefreshSales()) {
                kcContext.invalidateSales();
            }
        }

    }

    public void setIssuesByVersionFromRemoteCatalog(int amount) {
        mIssuesByVersionFromRemoteCatalog = amount;
        // Persisted as a decimal string, e.g. 30 becomes "30".
        KCSetting.setSetting(context, "issues_by_version_from_remote_catalog", String.valueOf(mIssuesByVersionFromRemoteCatalog));
    }

    public void setNestedCategoriesDepth(int depth) {
        mNestedCategoriesDepth = depth;
        KCSetting.setSetting(context, "nested_categories_depth", String.valueOf(mNestedCategoriesDepth));
    }

    public void setIsGoogleAccountDeviceId(boolean isGooglePlayAvailable) {
        mIsGoogleAccountDeviceId = isGooglePlayAvailable;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored in SharedPreferences rather than KCSetting so the constructor can restore it.
        // apply() writes asynchronously.
        prefs.edit().putBoolean("SP_IS_GOOGLE_ACCOUNT_DEVICE_ID", mIsGoogleAccountDeviceId).apply();
    }

    public void setRawRightsEnabled(boolean isRightsRaw) {
        mIsRawRightsEnabled = isRightsRaw;
        // Booleans go to KCSetting as the strings "true" or "false".
        KCSetting.setSetting(context, "raw_rights", mIsRawRightsEnabled ? "true" : "false");
    }

    public void setUseExternalStorage(boolean useExternalStorage) {
        mUseExternalStorage = useExternalStorage;
    }

    public void setShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm = shouldAutoRefresh;
    }

    public void setShouldAutoRefreshRightsAfterUsingConsumable(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAfterUsingConsumable = shouldAutoRefresh;
    }

    public void setShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication = shouldAutoRefresh;
    }

    public void setShouldAutoRefreshRightsAndConsumablesAfterRestoringTransaction(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAndConsumablesAfterRestoringTransaction = shouldAutoRefresh;
    }

    public void setShouldAutoRefreshRightsAndConsumablesAfterMemberLogout(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAndConsumablesAfterMemberLogout = shouldAutoRefresh;
    }

    public void setShouldAutoRefreshRightsAndConsumablesAfterUsingCoupon(final boolean shouldAutoRefresh) {
        mShouldAutoRefreshRightsAndConsumablesAfterUsingCoupon = shouldAutoRefresh;
    }

    public void setRefreshSales(final boolean shouldRefresh) {
        mRefreshSales = shouldRefresh;
    }
    public void setRefreshConsumables(final boolean shouldRefresh) {
        mRefreshConsumables = shouldRefresh;
    }

    public void setLazyLoading(boolean isLazyLoading) {
        mIsLazyLoading = isLazyLoading;
        // Same "true"/"false" encoding as raw_rights. The parameter is used directly, which has
        // the same value as the field just set.
        KCSetting.setSetting(context, "lazy_loading", isLazyLoading ? "true" : "false");
    }

    public void setIsOfflineMode(final boolean offlineMode) {
        mIsOfflineMode = offlineMode;
    }

    public void setIsWifiOnly(final boolean wifiOnly) {
        mIsWifiOnly = wifiOnly;
    }

    @NonNull
    public KCAPIRequestAuthInfo getAuth() {
        // Lazily creates a placeholder so callers never get null. setAuth still accepts a
        // replacement as long as the placeholder's basicAuth and businessMid are both null.
        if (auth == null) {
            auth = new KCAPIRequestAuthInfo(null, null);
        }
        return auth;
    }

    @Nullable
    public String getDeviceId(@NonNull KCContext rootContext) {
        // Lookup order: the in-memory value, then the id stored through rootContext, then a newly
        // generated one.
        if (deviceId == null) {
            deviceId = KCSetting.getSetting(rootContext, "device_id");

            if (deviceId == null) {
                // The random UUID without dashes (32 hex characters) is passed through
                // KCMD5.encode, and the result is stored at once so the same id comes back on
                // later runs. This path bypasses setDeviceId, so no invalidation happens.
                deviceId = KCMD5.encode(UUID.randomUUID().toString().replace("-", ""));
                KCSetting.setSetting(context, "device_id", deviceId);
            }
        }
        return deviceId;
    }

    public void setDeviceTokenForPushNotificationsAsBase64(@NonNull final String token) {
        mDeviceTokenForPushNotificationsAsBase64 = token;
        // The parameter is @NonNull, so String.valueOf simply passes the token through here.
        KCSetting.setSetting(context, "push_device_token", String.valueOf(mDeviceTokenForPushNotificationsAsBase64));
    }

    @Nullable
    public String getDeviceTokenForPushNotificationsAsBase64() {
        return mDeviceTokenForPushNotificationsAsBase64;
    }

    @Nullable
    public String getPaymentServiceProvider() {
        if (paymentServiceProvider == null) {
            // The default "google-play" is both stored in the field and persisted through the
            // setter, so this getter returns a non-null value.
            setPaymentServiceProvider("google-play");
        }
        return paymentServiceProvider;
    }

    public int getIssuesByVersionFromRemoteCatalog() {
        // Zero and negative values fall through to the default. For example, after
        // setIssuesByVersionFromRemoteCatalog(-5), this getter stores and returns 30.
        if (mIssuesByVersionFromRemoteCatalog > 0) {
            return mIssuesByVersionFromRemoteCatalog;
        }
        setIssuesByVersionFromRemoteCatalog(30);
        return mIssuesByVersionFromRemoteCatalog;
    }

    public int getNestedCategoriesDepth() {
        // Same pattern as above, with a default depth of 1 that is also persisted.
        if (mNestedCategoriesDepth > 0) {
            return mNestedCategoriesDepth;
        }
        setNestedCategoriesDepth(1);
        return mNestedCategoriesDepth;
    }

    @NonNull
    public Set<String> getCarouselSourceUrls() {
        return mCarouselSourceUrls;
    }

    @NonNull
    public String getTagUrl() {
        return mTagUrl;
    }

    @NonNull
    public String getApiUrl() {
        return mApiUrl;
    }

    @NonNull
    public String getContentUrl(boolean downloadLimitExceeded) {
        // The cap URL is chosen only when the caller reports that the download limit was exceeded;
        // otherwise the regular content URL is returned.
        return downloadLimitExceeded ? mContentCapUrl : mContentUrl;
    }

    @NonNull
    public String getPressReviewUrl() {
        return mPressReviewUrl;
    }

    public boolean isMemberSyncEnabled() {
        return isMemberSyncEnabled;
    }

    @Nullable
    public String getPointOfSaleMid() {
        return pointOfSaleMid;
    }

    @Nullable
    public String getMainVersionMid() {
        return mainVersionMid;
    }

    @Nullable
    public String getUserDatabaseMid() {
        return userDatabaseMid;
    }

    @Nullable
    public List<String> getReleaseFormats() {
        // The default formats apply only while the field is null. A list set explicitly, even an
        // empty one, is kept and the default is not applied again.
        if (releaseFormats == null) {
            List<String> list = new ArrayList<>();

            list.add("x-ml-pdf");
            list.add("iosv3");

            setReleaseFormats(list);
        }
        return releaseFormats;
    }

    @Nullable
    public String getMemberMid() {
        return memberMid;
    }

    public boolean isGoogleAccountDeviceId() {
        return mIsGoogleAccountDeviceId;
    }

    public boolean isRawRightsEnabled() {
        return mIsRawRightsEnabled;
    }

    public boolean isUseExternalStorage() {
        return mUseExternalStorage;
    }

    public boolean isShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm() {
        return mShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm;
    }

    public boolean isShouldAutoRefreshRightsAfterUsingConsumable() {
        return mShouldAutoRefreshRightsAfterUsingConsumable;
    }

    public boolean isShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication() {
        return mShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication;
    }

    public boolean isShouldAutoRefreshRightsAndConsumablesAfterRestoringTransaction() {
        return mShouldAutoRefreshRightsAndConsumablesAfterRestoringTransaction;
    }

    public boolean isShouldAutoRefreshRightsAndConsumablesAfterMemberLogout() {
        return mShouldAutoRefreshRightsAndConsumablesAfterMemberLogout;
    }

    public boolean isShouldAutoRefreshRightsAndConsumablesAfterUsingCoupon() {
        return mShouldAutoRefreshRightsAndConsumablesAfterUsingCoupon;
    }

    /**
     * This getter and getRefreshConsumables are the values setDeviceId reads; both flags are
     * memory only and start false.
     */
    public boolean getRefreshSales() {
        return mRefreshSales;
    }

    public boolean getRefreshConsumables() {
        return mRefreshConsumables;
    }

    public boolean isLazyLoading() {
        return mIsLazyLoading;
    }

    public boolean isOfflineMode() {
        return mIsOfflineMode;
    }

    public boolean isWifiOnly() {
        return  mIsWifiOnly;
    }

    /**
     * Memory only; it resets to true whenever a new settings instance is created.
     */
    public boolean isConsumeInAppPurchase() {
        return mIsConsumeInAppPurchase;
    }

    public void setConsumeInAppPurchase(boolean isConsumeInAppPurchase) {
        this.mIsConsumeInAppPurchase = isConsumeInAppPurchase;
    }
}
