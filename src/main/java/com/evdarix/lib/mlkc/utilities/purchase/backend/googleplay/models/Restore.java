package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.models;

import androidx.annotation.NonNull;

/**
 * A store purchase to restore, as sent (in JSON) in the receipt of purchase/restore.
 */
public final class Restore {

    /** "item" or "subscription" */
    @NonNull
    public final String itemType;
    @NonNull
    public final String token;
    @NonNull
    public final String sku;

    public Restore(@NonNull String itemType, @NonNull String token, @NonNull String sku) {
        this.itemType = itemType;
        this.token = token;
        this.sku = sku;
    }

}
