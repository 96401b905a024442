/*
 * Handles the server's reply to an issue purchase registration. On success it asks the purchase
 * manager to confirm the store purchase and passes a ConfirmPurchaseResultCallback that later
 * finishes the operation. On server failure, or when there is no purchase manager, it fails the
 * operation at once.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;

public class ConfirmRequestListener implements KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response> {

    public final KCPurchaseProductOperation operation;
    public final String purchaseId;
    /**
     * This holds the purchase status reported by the store callback. Here it only chooses the
     * failure code: 2 when it equals 2, otherwise 1.
     */
    public final int registrationType;

    public ConfirmRequestListener(KCPurchaseProductOperation operation, String purchaseId, int registrationType) {
        this.operation = operation;
        this.purchaseId = purchaseId;
        this.registrationType = registrationType;
    }

    @Override
    public void onSuccess(KCAPIRequestOperation operation, KCAPIRequestOperation.Response response) {
        // The manager is looked up through the operation's context when the server reply arrives,
        // not when this listener is built.
        KCPurchaseManager kcPurchaseManager = this.operation.getConfirmContext().getPurchaseManager();
        if (kcPurchaseManager != null) {
            kcPurchaseManager.confirmPurchase(
                    purchaseId,
                    this.operation.getProductIdentifier(),
                    new ConfirmPurchaseResultCallback(this)
            );
        } else {
            // Uses the same code mapping as ConfirmPurchaseResultCallback, so any failure on the
            // issue path gets the same code for a given status.
            this.operation.triggerFailure(
                    registrationType != 2 ? 1 : 2,
                    "PurchaseManager is null. Cannot confirm."
            );
        }
    }

    @Override
    public void onFailure(KCAPIRequestOperation operation, @NonNull KCBaseOperation.Error error) {
        this.operation.triggerFailure(
                registrationType != 2 ? 1 : 2,
                error.message
        );
    }
}
