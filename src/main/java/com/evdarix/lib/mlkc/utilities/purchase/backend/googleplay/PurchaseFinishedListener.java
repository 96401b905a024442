/*
 * Turns the result of the Google Play purchase flow into one onPurchaseFailure or
 * onPurchaseSuccess call on the backend listener. PurchaseInventoryListener creates it and passes
 * it to runLaunchPurchaseFlow, and the user id, sku and backend used here are read from that
 * inventory listener. A success carries the purchase token under "receipt" next to a "message"
 * entry and the SUCCESS status code. Failures carry only "message" and the FAILURE status code.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Callback when a pending purchase has been made
public class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    /**
     * Holds the request's backend, user id and sku; the returned purchase must match this sku.
     */
    public final PurchaseInventoryListener inventoryListener;

    public PurchaseFinishedListener(PurchaseInventoryListener inventoryListener) {
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // Check that helper already exists
        if (KCGooglePlayPurchaseBackend.getHelper(this.inventoryListener.backend) == null) {
            return;
        }

        // Check if result is an error
        if (result == null || !result.isSuccess() || purchase == null) {
            String message = "Google Play purchase error: " + result;
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), message);
            if (KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend).onPurchaseFailure(
                    this.inventoryListener.userId,
                    this.inventoryListener.sku, 
                    KCPurchaseStatusCodes.FAILURE,
                    Collections.singletonMap("message", message)
                );
            }
            return;
        } 

        // Check that purchase product's sku is consistent with inventory sku
        if (!this.inventoryListener.sku.equals(purchase.getSku())) {
            String message = "Google Play returned wrong sku: " + purchase.getSku() + " should be " + this.inventoryListener.sku;
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), message);
            if (KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend).onPurchaseFailure(
                    this.inventoryListener.userId,
                    this.inventoryListener.sku,
                    KCPurchaseStatusCodes.FAILURE,
                    Collections.singletonMap("message", message)
                );
            }
            return;
        } 

        // Invoke success listener
        String message = "Google Play purchase success: " + purchase;
        Log.i(KCGooglePlayPurchaseBackend.getLogTag(), message);
        // A HashMap is used because the payload needs two entries, and singletonMap holds only
        // one.
        Map<String, Object> payload = new HashMap<>();
        payload.put("receipt", purchase.getToken());
        payload.put("message", message);
        if (KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend) != null) {
            KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend).onPurchaseSuccess(
                this.inventoryListener.userId,
                this.inventoryListener.sku,
                KCPurchaseStatusCodes.SUCCESS,
                payload
            );
        }
    }
}
