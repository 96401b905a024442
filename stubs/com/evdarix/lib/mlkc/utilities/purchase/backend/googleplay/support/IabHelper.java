/* Stand-in for the Play billing helper (IabHelper, which talks to the Play Store's billing service; that can't be
   reached here; see README), with only the members that KCGooglePlayPurchaseBackend and its tasks call. Setup
   succeeds; the inventory holds the details of the SKUs listed in play-store.json beside this file (the product ids
   of the publisher server stand-in's catalog and terms), and the purchases recorded by a test's own call to
   recordPurchase, none otherwise. A purchase flow always ends unpaid, as the user's cancel. The tokens of recorded
   purchases are the receipts this billing issued: the publisher server stand-in checks a receipt with isIssued, as
   the publisher's server checks one with the store. */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {
    private static final Map<String, Purchase> RECORDED = new ConcurrentHashMap<>();
    private static final Map<String, Purchase> ISSUED = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean asyncInProgress;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Records a paid purchase of a SKU, as the Play Store would after a payment; for tests only. */
    public static Purchase recordPurchase(String itemType, String sku) {
        Purchase purchase = new Purchase(itemType, sku, UUID.randomUUID().toString());
        RECORDED.put(sku, purchase);
        ISSUED.put(purchase.getToken(), purchase);
        return purchase;
    }

    /** Whether this billing issued a purchase token (a receipt) for the SKU. */
    public static boolean isIssued(String token, String sku) {
        Purchase purchase = ISSUED.get(token);
        return purchase != null && purchase.getSku().equals(sku);
    }

    public void enableDebugLogging(boolean enable, String tag) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mainHandler.post(() -> listener.onIabSetupFinished(
                new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    private synchronized void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation is in progress.");
        }
        asyncInProgress = true;
    }

    private synchronized void endAsync() {
        asyncInProgress = false;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("refresh inventory");
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result = new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            inventory.purchases.putAll(RECORDED);
            try {
                Map<String, SkuDetails> catalog = catalog();
                if (querySkuDetails) {
                    for (Purchase purchase : RECORDED.values()) addDetails(inventory, catalog, purchase.getSku());
                    if (itemSkus != null) for (String sku : itemSkus) addDetails(inventory, catalog, sku);
                    if (subsSkus != null) for (String sku : subsSkus) addDetails(inventory, catalog, sku);
                }
            } catch (IOException | JSONException e) {
                result = new IabResult(6, "Error refreshing inventory (querying prices of items): " + e);
                inventory = null;
            }
            endAsync();
            IabResult finalResult = result;
            Inventory finalInventory = inventory;
            mainHandler.post(() -> {
                if (!disposed) listener.onQueryInventoryFinished(finalResult, finalInventory);
            });
        }).start();
    }

    private static void addDetails(Inventory inventory, Map<String, SkuDetails> catalog, String sku) {
        if (catalog.containsKey(sku)) inventory.skuDetails.put(sku, catalog.get(sku));
    }

    private static Map<String, SkuDetails> catalog() throws IOException, JSONException {
        Map<String, SkuDetails> catalog = new HashMap<>();
        try (InputStream in = IabHelper.class.getResourceAsStream("play-store.json")) {
            JSONArray skus = new JSONObject(IOUtils.toString(in, StandardCharsets.UTF_8)).getJSONArray("skus");
            for (int i = 0; i < skus.length(); i++) {
                JSONObject sku = skus.getJSONObject(i);
                catalog.put(sku.getString("sku"), new SkuDetails(sku.getString("type"), sku.getString("price"),
                        sku.getLong("price_amount_micros"), sku.getString("price_currency_code")));
            }
        }
        return catalog;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        startAsync("launchPurchaseFlow");
        endAsync();
        mainHandler.post(() -> listener.onIabPurchaseFinished(
                new IabResult(IabResult.IABHELPER_USER_CANCELLED, "User canceled."), null));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        startAsync("consume");
        boolean owned = RECORDED.remove(purchase.getSku(), purchase);
        endAsync();
        IabResult result = owned ? new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku "
                + purchase.getSku()) : new IabResult(IabResult.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
                "Error consuming sku " + purchase.getSku());
        mainHandler.post(() -> listener.onConsumeFinished(purchase, result));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disposeWhenFinished() {
        disposed = true;
    }
}
