/* Part of the Play billing stand-in (the Play Store's billing service can't be reached here; see README): only the
   members that KCGooglePlayPurchaseBackend and its tasks call. */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support;

public class SkuDetails {
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String type, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
