/*
 * Replays a wrapped LaunchPurchaseFlowTask's saved arguments through the backend's
 * launchPurchaseFlow, which posts a new task.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

public class LaunchPurchaseFlowRetryTask implements Runnable {
    public final LaunchPurchaseFlowTask task;

    public LaunchPurchaseFlowRetryTask(LaunchPurchaseFlowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        KCGooglePlayPurchaseBackend.runLaunchPurchaseFlow(task.backend, task.activity, task.sku, task.itemType, task.oldSkus, task.requestCode, task.listener, task.extraData);
    }
}
