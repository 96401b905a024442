/*
 * Reports the outcome of consuming an owned in-app purchase, the last step of confirming a
 * purchase. ConfirmInventoryListener creates it with itself as the argument and hands it to
 * runConsumePurchase, so the backend, user id and sku reported here all come from that inventory
 * listener. A failed consume leads to onPurchaseConfirmFailure and a successful one to
 * onPurchaseConfirmSuccess, each with a one-entry map under the key "message".
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;

import java.util.Collections;

// Callback when a product has been consumed
public class ConfirmConsumeListener implements IabHelper.OnConsumeFinishedListener {
    /**
     * Supplies the backend, user id and sku reported in every callback from this listener.
     */
    public final ConfirmInventoryListener inventoryListener;

    public ConfirmConsumeListener(ConfirmInventoryListener inventoryListener) {
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Check that helper already exists
        if (KCGooglePlayPurchaseBackend.getHelper(this.inventoryListener.backend) == null) {
            return;
        }

        // Check error for reporting as failure
        if (!result.isSuccess()) {
            // The failure message embeds the result's string form, and the backend listener is
            // called only when one is registered.
            String message = "Error when confirming purchase: " + result;
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), message);
            if (KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend) != null) {
                KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend).onPurchaseConfirmFailure(
                    this.inventoryListener.userId, 
                    this.inventoryListener.sku, 
                    Collections.singletonMap("message", message)
                );
            }
            return;
        }

        // Report as success
        String message = "Purchase confirm success: " + result;
        Log.d(KCGooglePlayPurchaseBackend.getLogTag(), message);
        if (KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend) != null) {
            KCGooglePlayPurchaseBackend.getListener(this.inventoryListener.backend).onPurchaseConfirmSuccess(
                this.inventoryListener.userId, 
                this.inventoryListener.sku, 
                Collections.singletonMap("message", message)
            );
        }
    }
}
