/*
 * Decides, from an inventory query, whether a purchased product must be consumed to confirm its
 * purchase, then either reports the outcome at once or starts the consume. The checks run in a
 * fixed order, and a missing helper ends the flow silently. Any other check that ends the flow
 * logs and sends one callback, onPurchaseConfirmFailure or onPurchaseConfirmSuccess, to the
 * backend listener if one is set, with the logged text under "message". Only an owned in-app
 * product with consuming enabled in the backend settings reaches runConsumePurchase, whose outcome
 * ConfirmConsumeListener reports using this object's fields.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Inventory;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.SkuDetails;

import java.util.Collections;

// Callback when sku details of a product to consume (confirm) has been queried
public class ConfirmInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    /**
     * ConfirmConsumeListener reads these later through its inventoryListener field, so these
     * values are also the ones reported for the consume outcome.
     */
    public final KCGooglePlayPurchaseBackend backend;
    public final String userId;
    public final String sku;

    public ConfirmInventoryListener(KCGooglePlayPurchaseBackend backend, String userId, String sku) {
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
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmFailure(
                    this.userId,
                    this.sku,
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
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmFailure(
                    this.userId,
                    this.sku,
                    Collections.singletonMap("message", "Product not found in Google Play inventory.")
                );
            }
            return;
        }

        // Check that sku is consumable, i.e. if not we don't need to confirm the purchase
        if (!"inapp".equals(skuDetails.getType())) {
            Log.d(KCGooglePlayPurchaseBackend.getLogTag(), "No need to consume a subscription (or any non `in-app` product).");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmSuccess(
                    this.userId,
                    this.sku,
                    Collections.singletonMap("message", "No need to consume a subscription (or any non `in-app` product).")
                );
            }
            return;
        }

        // Check if product has been purchased
        if (!inv.hasPurchase(this.sku)) {
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), "Item not owned cannot be consumed to confirm purchase.");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmFailure(
                    this.userId,
                    this.sku,
                    Collections.singletonMap("message", "Item not owned cannot be consumed to confirm purchase.")
                );
            }
            return;
        }

        // Check purchase information of the sku
        Purchase purchase = inv.getPurchase(this.sku);
        if (purchase == null) {
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), "Could not find purchased item in inventory");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmFailure(
                    this.userId,
                    this.sku,
                    Collections.singletonMap("message", "Could not find purchased item in inventory")
                );
            }
            return;
        }

        // Check if inApp purchase consume is enabled
        if (!KCGooglePlayPurchaseBackend.getContext(this.backend).getSettings().isConsumeInAppPurchase()) {
            Log.i(KCGooglePlayPurchaseBackend.getLogTag(), "Consume for inApp purchases is disable. Skipping it.");
            if (KCGooglePlayPurchaseBackend.getListener(this.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.backend).onPurchaseConfirmSuccess(
                    this.userId,
                    this.sku,
                    Collections.singletonMap("message", "Consume for inApp purchases is disable. Skipping it.")
                );
            }
            return;
        } 

        // Consume product to confirm the purchase
        KCGooglePlayPurchaseBackend.runConsumePurchase(
            this.backend,
            purchase,
            new ConfirmConsumeListener(this)
        );
    }
}
