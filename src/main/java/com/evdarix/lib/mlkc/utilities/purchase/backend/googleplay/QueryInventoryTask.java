/*
 * Runs one inventory query on the main thread and routes its result through
 * RefreshInventoryListener to the caller's listener. It retries every 500 ms while the helper is
 * busy.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;

import java.util.List;

public class QueryInventoryTask implements Runnable {
    public final KCGooglePlayPurchaseBackend backend;
    public final List skus;
    public final IabHelper.QueryInventoryFinishedListener listener;

    public QueryInventoryTask(KCGooglePlayPurchaseBackend backend, List skus, IabHelper.QueryInventoryFinishedListener listener) {
        this.backend = backend;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no helper, before setup or after destroy, the query is dropped without calling the
        // listener.
        if (KCGooglePlayPurchaseBackend.getHelper(backend) == null) return;
        try {
            // The same SKU list is passed in both SKU arguments, and null adds no extra products.
            KCGooglePlayPurchaseBackend.getHelper(backend).queryInventoryAsync(true, skus, skus, new RefreshInventoryListener(this));
        } catch (IabHelper.IabAsyncInProgressException e) {
            KCGooglePlayPurchaseBackend.getMainHandler(backend).postDelayed(new QueryInventoryRetryTask(this), 500L);
        }
    }
}
