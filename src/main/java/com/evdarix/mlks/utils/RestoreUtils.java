package com.evdarix.mlks.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;
import com.evdarix.mlks.R;

/**
 * Utility class to help restore purchases in the application
 */
@SuppressWarnings("unused")
public final class RestoreUtils {

    //region Utility methods
    /**
     * Restores the purchases the user has already done.
     *
     * @param context         The {@link Context}.
     * @param purchaseManager The {@link KCPurchaseManager} for restoring purchases.
     */
    public static void restore(@NonNull final Context context, @Nullable final KCPurchaseManager purchaseManager) {

        // Restores only if purchase manager is valid
        if (purchaseManager != null) {
            purchaseManager.restoreTransactions(new KCPurchaseManager.RestorePurchasesCallback() {
                @Override
                public void onResult(int resultCode) {

                    int resId;
                    switch (resultCode) {
                        case 0:
                            resId = R.string.ks_popup_restore_purchases_success;
                            break;
                        case 1:
                            resId = R.string.ks_popup_restore_purchases_failure;
                            break;
                        case 2:
                            resId = R.string.ks_popup_restore_purchases_no_purchases;
                            break;
                        case 3:
                            resId = R.string.ks_popup_restore_purchases_restore_already_running;
                            break;
                        default:
                            resId = 0;
                            break;
                    }

                    // Shows a toast messaging the user about the status of the process
                    Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    //endregion
}
