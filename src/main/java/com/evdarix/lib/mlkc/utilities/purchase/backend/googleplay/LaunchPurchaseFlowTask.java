/*
 * Holds the arguments of one purchase-flow launch and runs it on the main thread through the
 * backend's helper. When the helper throws IabAsyncInProgressException, a retry task is posted 500
 * ms later. That retry calls launchPurchaseFlow again, which posts a new task with the same
 * arguments. This repeats until the launch goes through or the helper is gone.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import android.app.Activity;

import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;

import java.util.List;

public class LaunchPurchaseFlowTask implements Runnable {
    public final KCGooglePlayPurchaseBackend backend;
    public final Activity activity;
    public final String sku;
    public final String itemType;
    public final List oldSkus;
    public final int requestCode;
    public final IabHelper.OnIabPurchaseFinishedListener listener;
    public final String extraData;

    public LaunchPurchaseFlowTask(final KCGooglePlayPurchaseBackend backend, final Activity activity, final String sku, final String itemType, final List oldSkus, final int requestCode, final IabHelper.OnIabPurchaseFinishedListener listener, final String extraData) {
        this.backend = backend;
        this.activity = activity;
        this.sku = sku;
        this.itemType = itemType;
        this.oldSkus = oldSkus;
        this.requestCode = requestCode;
        this.listener = listener;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        // When destroy has cleared the helper, the launch is dropped and the listener is never
        // called.
        if (KCGooglePlayPurchaseBackend.getHelper(backend) == null) return;
        try {
            KCGooglePlayPurchaseBackend.getHelper(backend).launchPurchaseFlow(activity, sku, itemType, oldSkus, requestCode, listener, extraData);
        } catch (IabHelper.IabAsyncInProgressException e) {
            KCGooglePlayPurchaseBackend.getMainHandler(backend).postDelayed(new LaunchPurchaseFlowRetryTask(this), 500L);
        }
    }
}
