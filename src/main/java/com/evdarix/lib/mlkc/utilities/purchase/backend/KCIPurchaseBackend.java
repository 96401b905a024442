package com.evdarix.lib.mlkc.utilities.purchase.backend;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * An interface representing an in-app purchase backend.
 */
public interface KCIPurchaseBackend {

    // -- Public classes -------------------------------------------------------------------------------------------------

    /**
     * {@link KCIPurchaseBackend} price information.
     */
    class PriceInfo {
        public boolean valid = false;
        @Nullable
        public String priceString = null;
        public double priceValue = 0;
        @Nullable
        public String priceCurrency = null;

        @Override
        public String toString() {
            return "PriceInfo(" +
                    "valid=" + this.valid +
                    ", priceString=" + this.priceString +
                    ", priceValue=" + this.priceValue +
                    ", priceCurrency=" + this.priceCurrency +
                    ")";
        }
    }

    // -- Public methods -------------------------------------------------------------------------------------------------

    /**
     * Confirms a purchase on the backend.
     *
     * @param productId          Product identifier
     * @param productTransaction Product transaction
     */
    void confirmPurchase(@NonNull String productId,
                         @NonNull String productTransaction);

    /**
     * Destroys the backend and underlying resources.
     */
    void destroy();

    /**
     * Initializes the backend and underlying resources.
     */
    void initialize();

    /**
     * Returns the payment service provider slug.
     *
     * @return Payment service provider slug
     */
    String getPaymentServiceProviderSlug();

    /**
     * Starts a product purchase.
     *
     * @param productId     Product identifier
     * @param purchaseExtra Purchase extra information
     */
    void purchase(@NonNull String productId,
                  @NonNull String purchaseExtra);

    /**
     * Retrieves prices for the given products.
     *
     * @param productIds Products identifiers to retrieve prices
     */
    void retrievePrices(@NonNull Collection<String> productIds);

    /**
     * Triggers the restore purchase process.
     */
    void restoreTransactions();

    /**
     * Sets the activity, among other things used by the backend during the purchase process.
     *
     * @param activity Activity
     */
    void setActivity(@NonNull Activity activity);

    /**
     * Sets the backend listener, used to return responses to asynchronous operations.
     *
     * @param listener Backend listener
     */
    void setListener(@Nullable KCIPurchaseBackendListener listener);

}
