/*
 * Passes the outcome of the purchase manager's confirmPurchase call back to the purchase operation
 * held by the ConfirmRequestListener it was built from.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;

public class ConfirmPurchaseResultCallback implements KCPurchaseManager.ConfirmPurchaseCallback {

    private final ConfirmRequestListener requestListener;

    public ConfirmPurchaseResultCallback(ConfirmRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onFailure(@NonNull String purchaseId, @Nullable String productId, @NonNull KCPurchaseManager.Error error) {
        // The failure code is 2 only when the registration status was 2. Any other status, for
        // example 0, gives code 1. The message is taken from the purchase manager's error.
        requestListener.operation.triggerFailure(
                requestListener.registrationType != 2 ?
                       1 : 2, error.message
        );
    }

    @Override
    public void onSuccess(@NonNull String purchaseId, @Nullable String productId, @NonNull KCPurchaseManager.Response response) {
        // The confirm response is ignored, and the operation finishes with an empty Response.
        requestListener.operation.triggerSuccess(new KCPurchaseProductOperation.Response());
    }
}
