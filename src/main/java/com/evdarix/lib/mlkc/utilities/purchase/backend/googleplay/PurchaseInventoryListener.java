/*
 * Checks an inventory query for the product a user wants to buy, then either reports the outcome
 * at once or starts the Google Play purchase flow. The checks run in a fixed order, and a missing
 * helper ends the flow silently. Any other check that ends the flow logs and sends one callback to
 * the backend listener, if set, with a status code. That code is FAILURE for a failed query,
 * NOT_FOUND for an unknown sku, or ALREADY_PURCHASED, with the existing token as "receipt", for an
 * owned product. Otherwise runLaunchPurchaseFlow is called with a PurchaseFinishedListener that
 * reports the final result.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Inventory;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.SkuDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Callback when sku details of a product to purchase has been queried
public class PurchaseInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    /**
     * PurchaseFinishedListener reads these later, so the same user id and sku appear in the
     * callback for the finished purchase.
     */
    public final KCGooglePlayPurchaseBackend backend;
    public final String userId;
    public final String sku;

    public PurchaseInventoryListener(KCGooglePlayPurchaseBackend backend, String userId, String sku) {
        this.backend = backend;
        this.userId = userId;
        this.sku = sku;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // Check that helper already exists
        if (KCGooglePlayPurchaseBackend.getHelper(this.backend) == null) {
            return;
        }

        // Check error
        if (inv == null) {
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), "Unable to query Google Play inventory.");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseFailure(
                    this.userId, 
                    this.sku, 
                    KCPurchaseStatusCodes.FAILURE, 
                    Collections.singletonMap("message", "Unable to query Google Play inventory.")
                );
            }
            return;
        }

        // Check that sku is contains in query result
        SkuDetails skuDetails = inv.getSkuDetails(this.sku);
        if (skuDetails == null) {
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), "Product not found in Google Play inventory.");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseFailure(
                    this.userId, 
                    this.sku, 
                    KCPurchaseStatusCodes.NOT_FOUND, 
                    Collections.singletonMap("message", "Product not found in Google Play inventory.")
                );
            }
            return;
        }

        // Check if sku is already purchased
        Purchase purchase = inv.getPurchase(this.sku);
        // An owned product is reported through onPurchaseSuccess rather than failure, with status
        // ALREADY_PURCHASED, so callers must check the status to tell it apart from a new
        // purchase.
        if (purchase != null) {
            Log.w(KCGooglePlayPurchaseBackend.getLogTag(), "Item already purchased.");
            Map<String, Object> payload = new HashMap<>();
            payload.put("receipt", purchase.getToken());
            payload.put("message", "Item already purchased.");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseSuccess(this.userId, this.sku, KCPurchaseStatusCodes.ALREADY_PURCHASED, payload);
            }
            return;
        }

        // Lunch purchase of sku
        KCGooglePlayPurchaseBackend.runLaunchPurchaseFlow(
            backend,
            KCGooglePlayPurchaseBackend.getActivity(backend), 
            this.sku, 
            skuDetails.getType(),
            null, 
            10001, 
            new PurchaseFinishedListener(PurchaseInventoryListener.this), 
            this.userId
        );
    }
}
