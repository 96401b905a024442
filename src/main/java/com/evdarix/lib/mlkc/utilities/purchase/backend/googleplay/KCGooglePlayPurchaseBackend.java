/*
 * Drives Google Play in-app billing through IabHelper and reports results to a
 * KCIPurchaseBackendListener. initialize posts startSetup to the main thread. Once setup succeeds,
 * a purchases-updated receiver is registered and a first inventory query runs. Only that query's
 * success marks the backend initialized and replays the queued pendingTasks. Purchase, confirm,
 * restore and price requests all go through queryInventoryWithRetry, which posts a
 * QueryInventoryTask on mainHandler that retries every 500 ms while the helper reports an async
 * operation in progress. Listener callbacks are posted to the main thread, and helper callbacks
 * here return early once destroy has cleared iabHelper.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackend;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackendListener;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.models.Restore;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabBroadcastReceiver;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Inventory;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KCGooglePlayPurchaseBackend implements KCIPurchaseBackend {
    @NonNull
    public static final String logTag = "KCGooglePlayPurchaseBackend";

    @NonNull
    public final KCContext context;

    /**
     * Null is allowed; each notify method checks it inside the posted runnable, so a listener set
     * before the runnable runs still receives the callback.
     */
    @Nullable
    public KCIPurchaseBackendListener listener;

    @NonNull
    public final String publicKey;

    /**
     * Used to create the helper and to register the receiver; replaced by setActivity.
     */
    @NonNull
    public Activity activity;

    /**
     * Null until startSetup and again after destroy; the tasks and callbacks test it so work
     * arriving after teardown is dropped.
     */
    @Nullable
    public IabHelper iabHelper;

    /**
     * Created only after setup succeeds and registered on the current activity, so it must be
     * unregistered from that same activity.
     */
    @Nullable
    public IabBroadcastReceiver broadcastReceiver;

    /**
     * Helper calls and listener callbacks are posted here so they run on the main looper thread
     * whatever thread the caller is on.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set true only by notifyInitializeSuccess and reset only by destroy; restoreTransactions and
     * retrievePrices queue themselves while it is false.
     */
    public boolean initialized = false;

    // Tasks queued until the first inventory query has succeeded
    @NonNull
    public List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Only stores its arguments; nothing talks to Google Play until initialize is called.
     */
    public KCGooglePlayPurchaseBackend(@NonNull KCContext context, @NonNull Activity activity, @NonNull String publicKey) {
        this.context = context;
        Log.d(logTag, "Init with public key: " + publicKey);
        this.publicKey = publicKey;
        this.activity = activity;
    }

    // Static accessors used by the helper tasks and listeners of this package

    public static void runStartSetup(KCGooglePlayPurchaseBackend backend) {
        backend.startSetup();
    }

    public static KCIPurchaseBackendListener getListener(KCGooglePlayPurchaseBackend backend) {
        return backend.listener;
    }

    public static KCContext getContext(KCGooglePlayPurchaseBackend backend) {
        return backend.context;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static IabHelper getHelper(KCGooglePlayPurchaseBackend backend) {
        return backend.iabHelper;
    }

    public static IabBroadcastReceiver getBroadcastReceiver(KCGooglePlayPurchaseBackend backend) {
        return backend.broadcastReceiver;
    }

    public static void runRefreshInventory(KCGooglePlayPurchaseBackend backend) {
        backend.refreshInventory();
    }

    public static Activity getActivity(KCGooglePlayPurchaseBackend backend) {
        return backend.activity;
    }

    public static void runQueryInventory(KCGooglePlayPurchaseBackend backend) {
        backend.queryInventory();
    }

    public static List getPendingTasks(KCGooglePlayPurchaseBackend backend) {
        return backend.pendingTasks;
    }

    public static void runLaunchPurchaseFlow(KCGooglePlayPurchaseBackend backend, Activity activity, String sku, String itemType, List oldSkus, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        backend.launchPurchaseFlow(activity, sku, itemType, oldSkus, requestCode, listener, extraData);
    }

    public static void runNotifyInitializeSuccess(KCGooglePlayPurchaseBackend backend, String message) {
        backend.notifyInitializeSuccess(message);
    }

    public static Handler getMainHandler(KCGooglePlayPurchaseBackend backend) {
        return backend.mainHandler;
    }

    public static void runConsumePurchase(KCGooglePlayPurchaseBackend backend, Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        backend.consumePurchase(purchase, listener);
    }

    public static void runNotifyPricesRetrieved(KCGooglePlayPurchaseBackend backend, Map map) {
        backend.notifyPricesRetrieved(map);
    }

    public static void runQueryInventoryWithRetry(KCGooglePlayPurchaseBackend backend, List skus, IabHelper.QueryInventoryFinishedListener listener) {
        backend.queryInventoryWithRetry(skus, listener);
    }

    public static void runNotifyInitializeFailure(KCGooglePlayPurchaseBackend backend, String message) {
        backend.notifyInitializeFailure(message);
    }

    /**
     * Returns the value just assigned, so the caller can use the assignment inline.
     */
    public static IabBroadcastReceiver setBroadcastReceiver(KCGooglePlayPurchaseBackend backend, IabBroadcastReceiver receiver) {
        backend.broadcastReceiver = receiver;
        return receiver;
    }

    public static List setPendingTasks(KCGooglePlayPurchaseBackend backend, List tasks) {
        backend.pendingTasks = tasks;
        return tasks;
    }

    @Override
    public void confirmPurchase(@NonNull final String paymentServiceProviderSlug, @NonNull final String productId) {
        Log.d(logTag, "Manager.confirmPurchase(" + paymentServiceProviderSlug + ", " + productId + ") ...");
        // A one-element list, so the inventory query fetches product details for just this
        // product.
        final List<String> skus = new ArrayList<>();
        skus.add(productId);
        // There is no initialized check here; if the helper is still null when the posted
        // QueryInventoryTask runs, the task returns without calling the listener.
        queryInventoryWithRetry(skus, new ConfirmInventoryListener(this, paymentServiceProviderSlug, productId));
    }

    @Override
    public void destroy() {
        // Without a helper nothing was set up, so every field is left as it is.
        if (iabHelper == null) return;
        iabHelper.disposeWhenFinished();

        // The receiver is null or unregistered when setup failed part way; unregisterReceiver then
        // throws, and the error is caught and printed so the remaining fields are still reset.
        try {
            activity.unregisterReceiver(broadcastReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Clearing these makes in-flight callbacks and retry tasks drop out, and lets a later
        // initialize build a fresh helper.
        iabHelper = null;
        initialized = false;
        broadcastReceiver = null;
    }

    @Override
    public String getPaymentServiceProviderSlug() {
        return "google-play";
    }

    @SuppressWarnings("WeakerAccess")
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller the result was not handled here.
        if (iabHelper == null) return false;
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initialize() {
        // Posted rather than run directly, so the helper is created and set up on the main thread.
        mainHandler.post(new Runnable() {
            @Override public void run() {
                startSetup();
            }
        });
    }

    @Override
    public void purchase(final @NonNull String paymentServiceProviderSlug, final @NonNull String productId) {
        Log.d(logTag, "Backend.purchase(" + paymentServiceProviderSlug + ", " + productId + ") ...");
        List<String> skus = new ArrayList<>();
        skus.add(productId);
        queryInventoryWithRetry(skus, new PurchaseInventoryListener(this, paymentServiceProviderSlug, productId));
    }

    @Override
    public void restoreTransactions() {
        // While not initialized, the call stores a runnable that calls itself again. It is
        // replayed after the first successful inventory query, when initialized is already true,
        // so it does not queue a second time.
        if (!initialized) {
            synchronized (this) {
                pendingTasks.add(new Runnable() {
                    @Override public void run() {
                        restoreTransactions();
                    }
                });
            }

            return;
        }

        // A null SKU list asks only for owned purchases, with no extra product details.
        queryInventoryWithRetry(null, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // destroy may have run while the query was in flight.
                if (iabHelper == null) return;

                if (!result.isSuccess()) {
                    String message = "Error when restoring transactions: " + result;
                    Log.e(logTag, message);
                    // The codes passed are 1 on query or server failure, 2 when no purchase
                    // qualifies, and 0 when the server request succeeds.
                    if (listener != null) listener.onRestoreTransactionsResult(1);
                    return;
                }

                // With no listener, no request is sent to the server at all.
                if (listener != null) {
                    List<Restore> restores = new ArrayList<Restore>();
                    List<Purchase> purchases = inventory.getAllPurchases();
                    for (Purchase purchase : purchases) {
                        // Every type other than "inapp" is treated as a subscription.
                        String itemType = purchase.getItemType().equals("inapp") ? "item" : "subscription";
                        switch (itemType) {
                            case "item":
                                // One-time items are restored only when the settings do not
                                // consume in-app purchases, while subscriptions are always added.
                                if (!context.getSettings().isConsumeInAppPurchase()) {
                                    Restore restore = new Restore(itemType, purchase.getToken(), purchase.getSku());
                                    restores.add(restore);
                                }
                                break;

                            case "subscription":
                                Restore restore = new Restore(itemType, purchase.getToken(), purchase.getSku());
                                restores.add(restore);
                                break;
                        }
                    }

                    if (restores.isEmpty()) {
                        listener.onRestoreTransactionsResult(2);

                        return;
                    }

                    // For example, one subscription purchase becomes a JSON list holding one
                    // Restore (type, token, sku), which is then base64-encoded into the receipt
                    // parameter.
                    String json = KCJSON.toJSON(restores);

                    // getBytes uses the platform default charset, and Base64.DEFAULT inserts line
                    // breaks into long output.
                    String byteString = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);

                    KCAPIRequestOperation op = new KCAPIRequestOperation(context, "purchase", "restore");
                    op.addParam("payment_service_provider", context.getSettings().getPaymentServiceProvider());
                    op.addParam("device_id", context.getSettings().getDeviceId(context));
                    op.addParam("receipt", byteString);
                    op.setListener(new KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                        @Override
                        public void onSuccess(KCAPIRequestOperation op, KCAPIRequestOperation.Response opResponse) {
                            listener.onRestoreTransactionsResult(0);
                        }

                        @Override
                        public void onFailure(KCAPIRequestOperation op, KCBaseOperation.Error error) {
                            listener.onRestoreTransactionsResult(1);
                        }
                    });
                    // The request runs through the context's operation queue, and its callbacks
                    // report the final code.
                    context.enqueueOperation(op);

                }
            }
        });
    }

    @Override
    public void retrievePrices(@NonNull final Collection<String> skus) {
        // Uses the same deferral as restoreTransactions; the replay reuses the captured skus
        // collection.
        if (!initialized) {
            synchronized (this) {
                pendingTasks.add(new Runnable() {
                    @Override public void run() {
                        retrievePrices(skus);
                    }
                });
            }

            return;
        }

        // The collection is copied into a List because queryInventoryWithRetry takes a List.
        List<String> remaining = new ArrayList<>();
        remaining.addAll(skus);
        Log.d(logTag, "Querying inventory to retrieve prices of: " + remaining + ".");

        queryInventoryWithRetry(remaining, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (iabHelper == null) return;

                Map<String, PriceInfo> priceInfoMap = new HashMap<>();

                // On failure an empty map is delivered, so no SKU gets any entry, not even an
                // invalid one.
                if (result.isFailure()) {
                    notifyPricesRetrieved(priceInfoMap);
                    return;
                }

                for (String sku : skus) {
                    SkuDetails details = inventory.getSkuDetails(sku);
                    if (details != null) {
                        PriceInfo info = new PriceInfo();
                        info.priceCurrency = details.getPriceCurrencyCode();
                        info.priceString = details.getPrice();
                        // Micros are converted to currency units, so 990000 micros gives 0.99.
                        info.priceValue = details.getPriceAmountMicros() * 0.000001d;
                        info.valid = true;
                        priceInfoMap.put(sku, info);
                    }
                }

                // This second pass gives each requested SKU the store did not return an invalid
                // entry ("?", -1.0), so the delivered map has a key for every requested SKU;
                // duplicate SKUs collapse into one key.
                for (String sku : skus) {
                    if (!priceInfoMap.containsKey(sku)) {
                        PriceInfo info = new PriceInfo();
                        info.priceCurrency = null;
                        info.priceString = "?";
                        info.priceValue = -1.0d;
                        info.valid = false;
                        priceInfoMap.put(sku, info);
                    }
                }

                notifyPricesRetrieved(priceInfoMap);
            }
        });
    }

    @Override
    public void setActivity(@NonNull Activity activity) {
        // The receiver was registered on the old activity, so it is unregistered there, and errors
        // such as it not being registered are ignored. Passing the same activity leaves the
        // receiver untouched.
        if (this.activity != activity) {
            if (broadcastReceiver != null) {
                try {
                    this.activity.unregisterReceiver(broadcastReceiver);
                } catch (Throwable ignore) {}
            }
        }

        this.activity = activity;
    }

    @Override
    public void setListener(@Nullable KCIPurchaseBackendListener listener) {
        this.listener = listener;
    }

    public final void consumePurchase(final Purchase purchase, final IabHelper.OnConsumeFinishedListener listener) {
        // Consume and launch are both posted to the main thread, and their tasks retry every 500
        // ms while the helper is busy.
        mainHandler.post(new ConsumePurchaseTask(this, purchase, listener));
    }

    public final void launchPurchaseFlow(final Activity activity, final String sku, final String itemType, final List<String> oldSkus, final int requestCode, final IabHelper.OnIabPurchaseFinishedListener listener, final String extraData) {
        mainHandler.post(new LaunchPurchaseFlowTask(this, activity, sku, itemType, oldSkus, requestCode, listener, extraData));
    }

    public final void notifyInitializeSuccess(final String message) {
        Log.i(logTag, "Initialize success: " + message);
        // Set before the callback is posted and before queryInventory drains the pending tasks, so
        // the replayed tasks see true and run instead of queuing again.
        initialized = true;

        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onInitializeSuccess(Collections.singletonMap("message", message));
            }
        });
    }

    public final void notifyInitializeFailure(final String message) {
        Log.e(logTag, "Initialize failure: " + message);

        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onInitializeFailure(Collections.singletonMap("message", message));
            }
        });
    }

    /**
     * A callback is posted even for an empty map.
     */
    public final void notifyPricesRetrieved(final Map<String, PriceInfo> priceInfoMap) {
        Log.i(logTag, "Prices retrieved: " + priceInfoMap);

        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onPricesRetrieved(priceInfoMap);
            }
        });
    }

    public final void queryInventoryWithRetry(final List<String> skus, final IabHelper.QueryInventoryFinishedListener listener) {
        mainHandler.post(new QueryInventoryTask(this, skus, listener));
    }

    public final void refreshInventory() {
        // The result is discarded here; only RefreshInventoryListener's logging records a failure.
        queryInventoryWithRetry(null, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {}
        });
    }

    /**
     * This is the query that completes initialization. Unlike queryInventoryWithRetry, it reports
     * a failed result through notifyInitializeFailure.
     */
    public final void queryInventory() {
        if (iabHelper != null) {
            try {
                iabHelper.queryInventoryAsync(true, null, null, new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        Log.d(logTag, "Query inventory finished.");

                        if (iabHelper == null) return;

                        // A failed first query leaves initialized false, so the queued tasks stay
                        // pending.
                        if (result.isFailure()) {
                            notifyInitializeFailure("Failed to query inventory: " + result);
                            return;
                        }

                        notifyInitializeSuccess("Query inventory was successful / " + result + " / " + inventory);

                        // Uses the same lock the queuing methods take. The list is swapped out
                        // before the tasks run, so anything they add goes to the fresh list.
                        synchronized (KCGooglePlayPurchaseBackend.this) {
                            List<Runnable> tasks = pendingTasks;
                            pendingTasks = new ArrayList<>();
                            for (Runnable r : tasks) r.run();
                        }
                    }
                });
            } catch (IabHelper.IabAsyncInProgressException e) {
                // The helper is busy with another async call, so the query is retried after 500
                // ms, with no limit on the number of retries.
                mainHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        queryInventory();
                    }
                }, 500L);
            }
        }
    }

    public final void startSetup() {
        Log.d(logTag, "Creating IAB helper.");
        // A new helper is built on each call, so calling startSetup after destroy starts from
        // scratch.
        iabHelper = new IabHelper(activity, publicKey);

        iabHelper.enableDebugLogging(false, logTag);

        Log.d(logTag, "Start in-app setup");
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(logTag, "Setup finished.");

                // Failure is reported before the null check, so it is still notified even if
                // destroy ran during setup.
                if (!result.isSuccess()) {
                    notifyInitializeFailure("Problem setting up in-app billing: " + result);
                    return;
                }

                // destroy ran during setup, so the receiver is not registered and no query is
                // made.
                if (iabHelper == null) return;

                // Each PURCHASES_UPDATED broadcast triggers an inventory refresh.
                broadcastReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.IabBroadcastListener() {
                    @Override
                    public void receivedBroadcast() {
                        refreshInventory();
                    }
                });
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                activity.registerReceiver(broadcastReceiver, broadcastFilter);

                Log.d(logTag, "Setup successful. Querying inventory.");
                queryInventory();
            }
        });
    }

}
