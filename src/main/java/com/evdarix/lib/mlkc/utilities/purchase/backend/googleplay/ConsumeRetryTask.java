package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

// Restart a purchase consume request to Google Play inventory if a previous purchase command is being processed
public class ConsumeRetryTask implements Runnable {
    public final ConsumePurchaseTask task;

    public ConsumeRetryTask(ConsumePurchaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        KCGooglePlayPurchaseBackend.runConsumePurchase(this.task.backend, this.task.purchase, this.task.listener);
    }
}
