/*
 * Runnable that starts the asynchronous consume of one purchase on the backend's helper, with the
 * outcome going to the given listener.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Purchase;

// Consume a purchase
public class ConsumePurchaseTask implements Runnable {
    public final KCGooglePlayPurchaseBackend backend;
    public final Purchase purchase;
    public final IabHelper.OnConsumeFinishedListener listener;

    public ConsumePurchaseTask(KCGooglePlayPurchaseBackend backend, Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        this.backend = backend;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Safety check
        if (KCGooglePlayPurchaseBackend.getHelper(backend) == null) {
            return;
        }

        // Start consume request if no previous purchase command has been lunch, restart a task otherwise
        try {
            KCGooglePlayPurchaseBackend.getHelper(backend).consumeAsync(this.purchase, this.listener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            KCGooglePlayPurchaseBackend.getMainHandler(backend).postDelayed(new ConsumeRetryTask(this), 500);
        }
    }
}
