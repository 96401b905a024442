/*
 * Re-submits a QueryInventoryTask's SKUs and listener through queryInventoryWithRetry, which posts
 * a fresh task.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

public class QueryInventoryRetryTask implements Runnable {
    public final QueryInventoryTask task;

    public QueryInventoryRetryTask(QueryInventoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        KCGooglePlayPurchaseBackend.runQueryInventoryWithRetry(task.backend, task.skus, task.listener);
    }
}
