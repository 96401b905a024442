/*
 * Central runtime state for the library: it owns the main handler, three worker threads, the
 * settings, the optional purchase manager and a set of per-content "invalidated" flags. Operations
 * are always started on the main thread through enqueueOperation, and delayed ones first wait on
 * the background thread. The invalidate methods only raise flags, and refreshInvalidatedContents
 * later folds them into either a newly enqueued refresh operation or the successor of the one
 * already running. Call onInit after construction, because it needs the Realm.init done in the
 * constructor and the main handler.
 */
package com.evdarix.lib.mlkc.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.Constants;
import com.evdarix.lib.mlkc.KC;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCSetting;
import com.evdarix.lib.mlkc.model.api.search.request.SearchParams;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResponse;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.migration.KCMigrateMemberEncryptionOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCompiledRightsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCMigrate451v1BasedAppIfNeededOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRefreshInvalidatedContentsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCSearchOperation;
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.FileLogger;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackend;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.KCGooglePlayPurchaseBackend;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

public final class KCContext {

    @NonNull
    public static final String TAG = "KCContext";

    /**
     * Supplied by the host app; the returned activity may be null.
     */
    public static interface CurrentActivityGetter {

        @Nullable
        Activity getCurrentActivity();

    }

    /**
     * Holds the application context rather than the one passed in, so keeping this object does not
     * retain an Activity.
     */
    @NonNull
    public final Context androidContext;
    @NonNull
    public final Handler mainHandler;
    /**
     * Runs on "KCBackgroundThread". ensureInBackgroundWorker checks against its looper, and
     * delayed enqueues wait here before being reposted to the main thread.
     */
    @NonNull
    public final Handler backgroundHandler;
    @NonNull
    public final KCContextSettings settings;
    /**
     * A copy-on-write list, so listeners can be added or removed while another thread iterates it
     * without a ConcurrentModificationException.
     */
    @NonNull
    public final List<KCContextListener> listeners;
    /**
     * Stays null until setPurchaseBackend is called, and is set back to null by
     * onRootActivityDestroy.
     */
    @Nullable
    public KCPurchaseManager purchaseManager;
    @Nullable
    public Activity rootActivity;
    @NonNull
    public CurrentActivityGetter currentActivityGetter;
    @NonNull
    public final Handler longTaskHandler;
    @NonNull
    public final Handler rssTaskHandler;

    /**
     * Set by the invalidate methods. hasInvalidatedContentsToRefresh and
     * refreshInvalidatedContents read these flags, and the setters below are the only way shown to
     * clear them.
     */
    public boolean hasInvalidatedMainMember;
    public boolean hasInvalidatedCatalog;
    public boolean hasInvalidatedRights;
    public boolean hasInvalidatedCompiledRights;
    public boolean hasInvalidatedTerms;
    public boolean hasInvalidatedCarousels;
    public boolean hasInvalidatedConsumables;
    public boolean hasInvalidatedCategories;
    public boolean hasInvalidatedTags;
    public boolean hasInvalidatedSales;
    public boolean hasInvalidatedPressReview;

    /**
     * Set while a refresh started by refreshInvalidatedContents exists. Later refresh requests are
     * merged into its successor instead of starting another one.
     */
    @Nullable
    public KCRefreshInvalidatedContentsOperation currentRefreshOperation;

    public KCContext(@NonNull Context context, @NonNull CurrentActivityGetter currentActivityGetter) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<>();

        this.androidContext = context.getApplicationContext();
        this.currentActivityGetter = currentActivityGetter;

        // Each HandlerThread is started before getLooper is called, because a thread that has not
        // started has no looper to give.
        HandlerThread backgroundHandlerThread = new HandlerThread("KCBackgroundThread");
        backgroundHandlerThread.start();
        this.backgroundHandler = new Handler(backgroundHandlerThread.getLooper());

        // Must come before any Realm.getInstance, which onInit relies on.
        Realm.init(this.androidContext);

        HandlerThread longTaskHandlerThread = new HandlerThread("KCLongTaskThread");
        longTaskHandlerThread.start();
        this.longTaskHandler = new Handler(longTaskHandlerThread.getLooper());

        HandlerThread rssTaskHandlerThread = new HandlerThread("KCRssTaskThread");
        rssTaskHandlerThread.start();
        this.rssTaskHandler = new Handler(rssTaskHandlerThread.getLooper());

        this.settings = new KCContextSettings(context);
    }

    public static Context androidContextOf(KCContext context) {
        return context.androidContext;
    }

    @NonNull
    public Context getAndroidContext() {
        return this.androidContext;
    }

    @NonNull
    public Handler getBackgroundHandler() {
        return this.backgroundHandler;
    }

    /**
     * Both conditions are needed: there must be a manager, and its backend must report ready.
     */
    public boolean canMakePurchases() {
        return this.purchaseManager != null && this.purchaseManager.isReady();
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivityGetter.getCurrentActivity();
    }

    /**
     * Start is always posted to the main looper, even when the caller is already on the main
     * thread. The operation therefore runs after the current main-thread message, never inline.
     */
    public void enqueueOperation(@NonNull final KCBaseOperation operation) {
        this.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                operation.start();
            }
        });
    }

    /**
     * Waits on the background thread, then goes through the main-thread path above. Math.max
     * clamps the delay to at least 1 ms, so 0 or −5 both become 1 ms.
     */
    public void enqueueOperation(@NonNull final KCBaseOperation operation, long delayInMilliseconds) {
        this.getBackgroundHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enqueueOperation(operation);
            }
        }, Math.max(1, delayInMilliseconds));
    }

    @NonNull
    public Handler getLongTaskHandler() {
        return longTaskHandler;
    }

    @NonNull
    public Handler getRssTaskHandler() {
        return this.rssTaskHandler;
    }

    /**
     * Enqueues a compiled-rights fetch directly. This ignores the invalidation flags and does not
     * go through currentRefreshOperation.
     */
    public void forceRawRightRefresh() {
        final KCContext self = this;
        this.enqueueOperation(new KCFetchRemoteCompiledRightsOperation(self));
    }

    @NonNull
    public List<KCContextListener> getListeners() {
        return this.listeners;
    }

    @NonNull
    public Handler getMainHandler() {
        return this.mainHandler;
    }

    @Nullable
    public KCPurchaseManager getPurchaseManager() {
        return this.purchaseManager;
    }

    @NonNull
    public KCContextSettings getSettings() {
        return this.settings;
    }

    /**
     * Compares looper identity. Any other thread throws, including the main thread and a thread
     * with no looper (where myLooper is null).
     */
    public void ensureInBackgroundWorker() {
        Looper currentWorker = Looper.myLooper();
        if (this.backgroundHandler.getLooper() != currentWorker) {
            throw new IllegalStateException("Current worker is not allowed here. Expected background worker.");
        }
    }

    public void setCurrentActivityGetter(@NonNull CurrentActivityGetter currentActivityGetter) {
        this.currentActivityGetter = currentActivityGetter;
    }

    /**
     * Tags are not invalidated here. Carousels, consumables, sales and press review are
     * invalidated only when the settings enable them or give a non-empty URL.
     */
    public void invalidateAll() {

        this.invalidateMainMember();
        this.invalidateCatalog();
        this.invalidateCategories();
        this.invalidateRights();
        this.invalidateTerms();
        if (!this.settings.getCarouselSourceUrls().isEmpty()) {
            this.invalidateCarousels();
        }
        if (this.settings.getRefreshConsumables()) {
            this.invalidateConsumables();
        }
        if (this.settings.getRefreshSales()) {
            this.invalidateSales();
        }
        if (!this.settings.getPressReviewUrl().isEmpty()) {
            this.invalidatePressReview();
        }
    }

    public void invalidateCarousels() {
        this.hasInvalidatedCarousels = true;
    }

    public void invalidateCatalog() {
        this.hasInvalidatedCatalog = true;
    }

    public void invalidateCategories() {
        this.hasInvalidatedCategories = true;
    }

    public void invalidateConsumables() {
        this.hasInvalidatedConsumables = true;
    }

    public void invalidateMainMember() {
        this.hasInvalidatedMainMember = true;
    }

    public void invalidatePressReview() {
        this.hasInvalidatedPressReview = true;
    }


    /**
     * Raises both the raw and compiled flags, so whichever mode isRawRightsEnabled selects at
     * refresh time sees the change.
     */
    public void invalidateRights() {
        this.hasInvalidatedRights = true;
        this.hasInvalidatedCompiledRights = true;
    }

    public void invalidateSales() {
        this.hasInvalidatedSales = true;
    }

    public void invalidateTags() {
        this.hasInvalidatedTags = true;
    }

    public void invalidateTerms() {
        this.hasInvalidatedTerms = true;
    }

    public void onInit(@NonNull final Context context) {

        // Init File Logger
        FileLogger.INSTANCE.init(context);

        Log.d(TAG, "Initialize MLKioskCore...");

        // Init database.
        boolean hasReset = false;
        // If opening fails for a schema migration, the whole database file is deleted and reopened
        // empty. hasReset then triggers a full refresh. An exception from the delete or the second
        // open is not caught.
        Realm realmInstance = null;
        RealmConfiguration realmConfiguration = Utils.getRealmConfiguration();
        try {
            realmInstance = Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException e) {
            // Delete and recreate Realm.
            Log.w(TAG, "Failed to migrate Realm db: " + e.getMessage());
            Log.w(TAG, "Delete db and create a new one.");
            Realm.deleteRealm(realmConfiguration);
            realmInstance = Realm.getInstance(realmConfiguration);
            hasReset = true;
        }

        // Init cookie handling.
        CookieHandler.setDefault(new CookieManager());

        if (hasReset) {
            // Posted rather than called inline, so the full invalidate and refresh runs on the
            // main thread after the rest of onInit has finished.
            this.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    invalidateAll();
                    refreshInvalidatedContents();
                }
            });
        }

        // Generate device ID.
        this.settings.getDeviceId(this);

        // Put issues left in PURCHASING back to PURCHASABLE and
        // releases left in progress or downloaded to PAUSED.
        if (realmInstance != null) {
            // All status rollbacks happen in one transaction. PURCHASING issues return to
            // PURCHASABLE, and releases in DOWNLOADING, INSTALLING, QUEUED or DOWNLOADED all
            // become PAUSED. Each query matches on the integer "rawStatus" field.
            realmInstance.beginTransaction();
            RealmResults<KCIssue> issuesWorthPausing = realmInstance.where(KCIssue.class)
                    .equalTo("rawStatus", KCIssue.Status.PURCHASING.toInt())
                    .findAll();
            for (KCIssue issue : issuesWorthPausing) {
                KCIssue.setStatus(issue, KCIssue.Status.PURCHASABLE);
            }
            RealmResults<KCIssueRelease> releasesWorthPausing = realmInstance.where(KCIssueRelease.class)
                    .equalTo("rawStatus", KCIssueRelease.Status.DOWNLOADING.toInt())
                    .findAll();
            for (KCIssueRelease release : releasesWorthPausing) {
                KCIssueRelease.setStatus(release, KCIssueRelease.Status.PAUSED);
            }
            releasesWorthPausing = realmInstance.where(KCIssueRelease.class)
                    .equalTo("rawStatus", KCIssueRelease.Status.INSTALLING.toInt())
                    .findAll();
            for (KCIssueRelease release : releasesWorthPausing) {
                KCIssueRelease.setStatus(release, KCIssueRelease.Status.PAUSED);
            }
            releasesWorthPausing = realmInstance.where(KCIssueRelease.class)
                    .equalTo("rawStatus", KCIssueRelease.Status.QUEUED.toInt())
                    .findAll();
            for (KCIssueRelease release : releasesWorthPausing) {
                KCIssueRelease.setStatus(release, KCIssueRelease.Status.PAUSED);
            }
            releasesWorthPausing = realmInstance.where(KCIssueRelease.class)
                    .equalTo("rawStatus", KCIssueRelease.Status.DOWNLOADED.toInt())
                    .findAll();
            for (KCIssueRelease release : releasesWorthPausing) {
                KCIssueRelease.setStatus(release, KCIssueRelease.Status.PAUSED);
            }
            realmInstance.commitTransaction();
            // Realm accepts change listeners only on a thread with a Looper, so onInit has to be
            // called on such a thread. The instance stays open here, which keeps the listener
            // active.
            realmInstance.addChangeListener(new RealmChangeListener<Realm>() {
                @Override
                public void onChange(@ParametersAreNonnullByDefault Realm realm) {
                    // Runs after every commit to this Realm and lets the issue, release and
                    // product models react to the change.
                    KCIssue.onMainRealmChange(KCContext.this);
                    KCIssueRelease.onMainRealmChange(KCContext.this);
                    KCProduct.onMainRealmChange(KCContext.this);
                }
            });
        }

        // Migrate based-451 app if needed
        KCMigrate451v1BasedAppIfNeededOperation op = new KCMigrate451v1BasedAppIfNeededOperation(this);
        op.setContext(context);
        // Started on the main thread about one second later, after waiting on the background
        // handler.
        this.enqueueOperation(op, 1000);

        // Migrate member password encryption if not done yet.
        startEncryptionMigrationIfNeeded();
    }

    /**
     * The activity reaches the purchase backend only if a purchase manager already exists at this
     * moment.
     */
    public void onRootActivityCreate(@NonNull Activity rootActivity) {
        this.rootActivity = rootActivity;
        if (this.getPurchaseManager() != null)
            this.getPurchaseManager().getBackend().setActivity(this.rootActivity);
    }

    /**
     * Destroys the backend and drops the manager, so canMakePurchases returns false until
     * setPurchaseBackend is called again.
     */
    public void onRootActivityDestroy() {
        this.rootActivity = null;
        if (this.purchaseManager != null) {
            this.purchaseManager.getBackend().destroy();
            this.purchaseManager = null;
        }
    }

    /**
     * Request code 101 goes to the device-ID operation. Every other code goes to the purchase
     * backend only when it is a Google Play backend, and is otherwise ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == KC.REQUEST_ID_GOOGLE_ACCOUNT) {
            KCUpdateDeviceIdFromGoogleAccountOperation.onActivityResult(this, requestCode, resultCode, data);
        } else {
            if (this.getPurchaseManager() != null &&
                    this.getPurchaseManager().getBackend() instanceof KCGooglePlayPurchaseBackend) {
                KCGooglePlayPurchaseBackend purchaseBackend = (KCGooglePlayPurchaseBackend) this.getPurchaseManager().getBackend();
                purchaseBackend.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only request code 4012 is routed; any other request code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == Constants.REQUEST_CODE_GET_ACCOUNTS_PERMISSION) {
            KCUpdateDeviceIdFromGoogleAccountOperation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void addListener(@NonNull KCContextListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(@NonNull KCContextListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Each call replaces purchaseManager with a new manager wrapping the given backend.
     */
    public void setPurchaseBackend(KCIPurchaseBackend purchaseBackend) {
        this.purchaseManager = new KCPurchaseManager(this, purchaseBackend);
    }

    public void setCurrentRefreshOperation(KCRefreshInvalidatedContentsOperation refreshOperation) {
        this.currentRefreshOperation = refreshOperation;
    }

    public void setHasInvalidatedCarousels(boolean hasInvalidatedCarousels) {
        this.hasInvalidatedCarousels = hasInvalidatedCarousels;
    }

    public void setHasInvalidatedCatalog(boolean hasInvalidatedCatalog) {
        this.hasInvalidatedCatalog = hasInvalidatedCatalog;
    }

    public void setHasInvalidatedCategories(boolean hasInvalidatedCategories) {
        this.hasInvalidatedCategories = hasInvalidatedCategories;
    }

    public void setHasInvalidatedCompiledRights(boolean hasInvalidatedCompiledRights) {
        this.hasInvalidatedCompiledRights = hasInvalidatedCompiledRights;
    }

    public void setHasInvalidatedConsumables(boolean hasInvalidatedConsumables) {
        this.hasInvalidatedConsumables = hasInvalidatedConsumables;
    }

    public void setHasInvalidatedMainMember(boolean hasInvalidatedMainMember) {
        this.hasInvalidatedMainMember = hasInvalidatedMainMember;
    }

    public void setHasInvalidatedPressReview(boolean hasInvalidatedPressReview) {
        this.hasInvalidatedPressReview = hasInvalidatedPressReview;
    }

    public void setHasInvalidatedRights(boolean hasInvalidatedRights) {
        this.hasInvalidatedRights = hasInvalidatedRights;
    }

    public void setHasInvalidatedSales(boolean hasInvalidatedSales) {
        this.hasInvalidatedSales = hasInvalidatedSales;
    }

    public void setHasInvalidatedTerms(boolean hasInvalidatedTerms) {
        this.hasInvalidatedTerms = hasInvalidatedTerms;
    }

    /**
     * The flag lives in the private "kcContextPref" preferences and reads false when absent. It is
     * set only on success, so a failed migration is tried again on every onInit.
     */
    public void startEncryptionMigrationIfNeeded() {
        SharedPreferences sharedPrefs = KCContext.this.getAndroidContext().getSharedPreferences("kcContextPref", Context.MODE_PRIVATE);
        if (!sharedPrefs.getBoolean("didMigrateEncryptedPasswords", false)) {
            migrateMemberEncryption();
        }
    }

    public final void migrateMemberEncryption() {
        KCMigrateMemberEncryptionOperation op = new KCMigrateMemberEncryptionOperation(this);
        op.setListener(new KCBaseOperation.Listener<KCMigrateMemberEncryptionOperation, KCMigrateMemberEncryptionOperation.Response>() {
            @Override
            public void onSuccess(KCMigrateMemberEncryptionOperation operation, KCMigrateMemberEncryptionOperation.Response result) {
                SharedPreferences sharedPrefs = androidContextOf(KCContext.this).getSharedPreferences("kcContextPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("didMigrateEncryptedPasswords", true);
                // apply writes to disk asynchronously; the in-memory value updates at once.
                editor.apply();
            }

            @Override
            public void onFailure(KCMigrateMemberEncryptionOperation operation, KCBaseOperation.Error error) {

            }
        });
        this.enqueueOperation(op);
    }

    /**
     * Returns null and enqueues nothing when no flag counts. With no current refresh, it creates
     * one, records it and enqueues it. Otherwise it reuses or attaches the current refresh's
     * successor, which is not enqueued here. Each request is merged with OR, so nothing already
     * requested is dropped: if the successor already refreshes the catalog and
     * hasInvalidatedCatalog is false, it still refreshes it. Flags are not cleared here. For
     * example, with only hasInvalidatedTags set, the check fails and the method returns null,
     * although tags would be merged whenever some other flag triggers the refresh.
     */
    @Nullable
    public KCRefreshInvalidatedContentsOperation refreshInvalidatedContents() {
        if (this.hasInvalidatedContentsToRefresh()) {
            KCRefreshInvalidatedContentsOperation refreshOperation = this.currentRefreshOperation;
            boolean shouldEnqueue = false;

            if (refreshOperation == null) {
                shouldEnqueue = true;
                refreshOperation = new KCRefreshInvalidatedContentsOperation(this);
                // Recorded before enqueueing, so a second call on the same main-thread pass merges
                // into a successor instead of creating a parallel refresh.
                this.currentRefreshOperation = refreshOperation;
            } else {
                refreshOperation = refreshOperation.getNextRefreshOperation();
                if (refreshOperation == null) {
                    refreshOperation = new KCRefreshInvalidatedContentsOperation(this);
                    this.currentRefreshOperation.setNextRefreshOperation(refreshOperation);
                }
            }

            refreshOperation.setShouldRefreshMainMember(refreshOperation.shouldRefreshMainMember() || this.hasInvalidatedMainMember);
            refreshOperation.setShouldRefreshCatalog(refreshOperation.shouldRefreshCatalog() || this.hasInvalidatedCatalog);
            // Only one rights flavour is merged, chosen by the current rights mode.
            if (this.getSettings().isRawRightsEnabled()) {
                refreshOperation.setShouldRefreshRights(refreshOperation.shouldRefreshRights() || this.hasInvalidatedRights);
            } else {
                refreshOperation.setShouldRefreshCompiledRights(refreshOperation.shouldRefreshCompiledRights() || this.hasInvalidatedCompiledRights);
            }
            refreshOperation.setShouldRefreshTerms(refreshOperation.shouldRefreshTerms() || this.hasInvalidatedTerms);
            refreshOperation.setShouldRefreshPressReview(refreshOperation.shouldRefreshPressReview() || this.hasInvalidatedPressReview);
            refreshOperation.setShouldRefreshCarousels(refreshOperation.shouldRefreshCarousels() || this.hasInvalidatedCarousels);
            refreshOperation.setShouldRefreshConsumables(refreshOperation.shouldRefreshConsumables() || this.hasInvalidatedConsumables);
            refreshOperation.setShouldRefreshCategories(refreshOperation.shouldRefreshCategories() || this.hasInvalidatedCategories);
            refreshOperation.setShouldRefreshSales(refreshOperation.shouldRefreshSales() || this.hasInvalidatedSales);
            refreshOperation.setShouldRefreshTags(refreshOperation.shouldRefreshTags() || this.hasInvalidatedTags);

            if (shouldEnqueue) {
                this.enqueueOperation(refreshOperation);
            }

            return refreshOperation;
        }

        return null;
    }

    public void updateDeviceIdFromGoogleAccountIfNeeded() {
        // Any stored value other than exactly "true", including none at all, counts as not yet
        // requested.
        boolean hasRequestedGoogle = "true".equals(KCSetting.getSetting(this, "has_requested_google_account"));
        if (!hasRequestedGoogle) {
            // Marked before the operation starts, so the operation is enqueued at most once even
            // if it later fails.
            KCSetting.setSetting(this.androidContext, "has_requested_google_account", "true");
            updateDeviceIdFromGoogleAccount();
        }
    }

    /**
     * Enqueues unconditionally, with no check of the stored setting.
     */
    public void updateDeviceIdFromGoogleAccount() {
        Log.e(TAG, "UPDATE DEVICE ID FROM GOOGLE ACCOUNT");
        enqueueOperation(new KCUpdateDeviceIdFromGoogleAccountOperation(this));
    }

    /**
     * Lazy: nothing runs until subscription, and each subscriber gets its own new search
     * operation.
     */
    public Single<SearchResponse> search(@NonNull final SearchParams searchParams) {
        return Single.create(new SingleOnSubscribe<SearchResponse>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final SingleEmitter<SearchResponse> emitter) throws Exception {
                KCSearchOperation op = new KCSearchOperation(KCContext.this);
                op.setSearchParams(searchParams);
                op.setListener(new KCBaseOperation.Listener<KCSearchOperation, KCSearchOperation.Response>() {
                    @Override
                    public void onSuccess(KCSearchOperation operation, KCSearchOperation.Response result) {
                        emitter.onSuccess(result.getSearchResponse());
                    }

                    @Override
                    public void onFailure(KCSearchOperation operation, KCBaseOperation.Error error) {
                        // Subscribers receive a plain Throwable; the operation's Error is not
                        // attached to it.
                        emitter.onError(new Throwable());
                    }
                });
                enqueueOperation(op);
            }
        });
    }

    /**
     * Tags and press review never count here. Sales count only when the settings enable sales
     * refresh, and rights use the raw or compiled flag according to the mode.
     */
    public boolean hasInvalidatedContentsToRefresh() {
        boolean rightsFlag = this.getSettings().isRawRightsEnabled() ? this.hasInvalidatedRights : this.hasInvalidatedCompiledRights;

        return this.hasInvalidatedCatalog ||
                this.hasInvalidatedMainMember ||
                this.hasInvalidatedConsumables ||
                rightsFlag ||
                this.hasInvalidatedTerms ||
                this.hasInvalidatedCategories ||
                this.hasInvalidatedCarousels ||

                // Refresh sales only if explicitly asked by the context settings.
                (this.getSettings().getRefreshSales() && this.hasInvalidatedSales);
    }
}
