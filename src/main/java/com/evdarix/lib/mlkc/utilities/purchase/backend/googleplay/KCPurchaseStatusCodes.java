package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Status codes in the case of performing a purchase operation using a Backend implementation
 */
public final class KCPurchaseStatusCodes {

    /**
     * The purchase succeeded.
     */
    public static final int SUCCESS = 0;

    /**
     * The operation failed.
     */
    public static final int FAILURE = 1;

    /**
     * The item was already purchased.
     */
    public static final int ALREADY_PURCHASED = 2;

    /**
     * Operation failed: item is not found in the store.
     */
    public static final int NOT_FOUND = 3;

    // Marks an int holding one of the status codes above
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseStatusCode {}
}
