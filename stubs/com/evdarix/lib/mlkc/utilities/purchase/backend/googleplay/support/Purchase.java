/* Part of the Play billing stand-in (the Play Store's billing service can't be reached here; see README): only the
   members that KCGooglePlayPurchaseBackend and its tasks call. */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support;

public class Purchase {
    private final String itemType;
    private final String sku;
    private final String token;

    Purchase(String itemType, String sku, String token) {
        this.itemType = itemType;
        this.sku = sku;
        this.token = token;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase(" + itemType + ", " + sku + ")";
    }
}
