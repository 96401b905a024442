/*
 * Wraps a QueryInventoryTask's listener: it logs that the query finished and logs failures as
 * errors. It then forwards the result and inventory to the caller's listener on success and
 * failure alike, so that listener must check the result itself.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabResult;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Inventory;

public class RefreshInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    public final QueryInventoryTask task;

    public RefreshInventoryListener(QueryInventoryTask task) {
        this.task = task;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d(KCGooglePlayPurchaseBackend.getLogTag(), "Query inventory finished (refresh).");

        if (result.isFailure()) {
            Log.e(KCGooglePlayPurchaseBackend.getLogTag(), "Failed to query inventory (refresh): " + result);
        }

        task.listener.onQueryInventoryFinished(result, inventory);
    }
}
