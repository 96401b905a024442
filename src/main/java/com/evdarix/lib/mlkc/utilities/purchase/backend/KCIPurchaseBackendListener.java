package com.evdarix.lib.mlkc.utilities.purchase.backend;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * An interface representing an in-app purchase backend listener, used to return responses to {@link KCIPurchaseBackend} asynchronous methods.
 */
public interface KCIPurchaseBackendListener {

    // -- Constants ------------------------------------------------------------------------------------------------------

    int SUCCESS = 0;
    int FAILURE = 1;
    int NO_PURCHASES = 2;
    int RESTORE_ALREADY_RUNNING = 3;

    // -- Inner classes --------------------------------------------------------------------------------------------------

    @IntDef({SUCCESS, FAILURE, NO_PURCHASES, RESTORE_ALREADY_RUNNING})
    @Retention(RetentionPolicy.SOURCE)
    @interface RestoreResult { }

    // -- Public methods -------------------------------------------------------------------------------------------------

    /**
     * Called after {@link KCIPurchaseBackend#initialize()} has been unsuccessfully called.
     *
     * @param extras Extra information on initialization failure
     */
    void onInitializeFailure(@NonNull Map<String, ?> extras);

    /**
     * Called after {@link KCIPurchaseBackend#initialize()} has been successfully called.
     *
     * @param extras Extra information on initialization success
     */
    void onInitializeSuccess(@NonNull Map<String, ?> extras);

    /**
     * Called upon {@link KCIPurchaseBackend#confirmPurchase(String, String)} failure.
     *
     * @param productId          Product identifier
     * @param productTransaction Product transaction
     * @param extras             Extras
     */
    void onPurchaseConfirmFailure(@NonNull String productId,
                                  @NonNull String productTransaction,
                                  @NonNull Map<String, ?> extras);

    /**
     * Called upon {@link KCIPurchaseBackend#confirmPurchase(String, String)} success.
     *
     * @param productId          Product identifier
     * @param productTransaction Product transaction
     * @param extras             Extras
     */
    void onPurchaseConfirmSuccess(@NonNull String productId,
                                  @NonNull String productTransaction,
                                  @NonNull Map<String, ?> extras);

    /**
     * Called after {@link KCIPurchaseBackend#purchase(String, String)} has been unsuccessfully called.
     *
     * @param productId     Product identifier
     * @param purchaseExtra Purchase extra information
     * @param extras        Extra information on purchase failure
     */
    void onPurchaseFailure(@NonNull String productId,
                           @NonNull String purchaseExtra,
                           @RestoreResult int result,
                           @NonNull Map<String, ?> extras);

    /**
     * Called after {@link KCIPurchaseBackend#purchase(String, String)} has been successfully called.
     *
     * @param productId          Product identifier
     * @param productTransaction Product transaction
     * @param extras             Extras
     */
    void onPurchaseSuccess(@NonNull String productId,
                           @NonNull String productTransaction,
                           @RestoreResult int result,
                           @NonNull Map<String, ?> extras);

    /**
     * Called once {@link KCIPurchaseBackend#retrievePrices(Collection)} has been successfully called.
     *
     * @param list Prices list
     */
    void onPricesRetrieved(@NonNull Map<String, KCIPurchaseBackend.PriceInfo> list);

    /**
     * Called once {@link KCIPurchaseBackend#restoreTransactions()} has been called.
     *
     * @param result Restore transactions status
     */
    void onRestoreTransactionsResult(@RestoreResult int result);

}
