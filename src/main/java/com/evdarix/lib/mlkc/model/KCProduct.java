/*
 * Stores a product in Realm with its purchase status and price, plus static helpers that report
 * status changes. setStatus records a change in a shared synchronized map keyed by product
 * objectId, but only when the stored integer actually changes. onMainRealmChange later drains that
 * map and posts each change to the context's main handler. There the product is re-read from Realm
 * and delivered to every context listener implementing ContextListener. Because the map is keyed
 * by objectId, several changes to one product before a drain collapse into the last one.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "RedundantArrayCreation", "UnusedReturnValue"})
public class KCProduct extends RealmObject {

    // STATIC

    public static final String TAG = "KCProduct";

    // Created on first use by getStatusChanges; reading the field directly may see null before
    // that.
    public static Map<String, StatusChange> sStatusChanges;

    // SERVICE

    @Nullable
    public static KCPurchaseProductOperation getCurrentPurchaseOperation(@NonNull KCProduct product) {
        // Scans pending purchase operations and returns the first whose productIdentifier equals
        // this product's, or null if none is pending.
        for (KCPurchaseProductOperation purchaseProductOperation : KCBaseOperation.getPendingOperations(KCPurchaseProductOperation.class)) {
            if(product.getProductIdentifier().equals(purchaseProductOperation.getProductIdentifier())) {
                return purchaseProductOperation;
            }
        }
        return null;
    }

    public static Map<String, StatusChange> getStatusChanges() {
        if(sStatusChanges == null) {
            // Wrapped with synchronizedMap, and the compound steps elsewhere also lock on this
            // same map object.
            sStatusChanges = Collections.synchronizedMap(new HashMap<String, StatusChange>());
        }
        return sStatusChanges;
    }

    public static void addStatusChange(@NonNull StatusChange statusChange) {
        // Locks the same object as onMainRealmChange, so an add cannot land between that method's
        // copy and its clear.
        synchronized (getStatusChanges()) {
            getStatusChanges().put(statusChange.productObjectId, statusChange);
        }
    }

    @NonNull
    public static Status getStatus(@NonNull KCProduct product) {
        return Status.fromInt(product.getRawStatus());
    }

    // The raw value is always written, but a change is recorded only on a real transition. For
    // example, status 1 set to VALID records (objectId, VALID), while setting VALID again records
    // nothing.
    public static void setStatus(@NonNull KCProduct product, @NonNull Status status) {
        int previousStatus = product.getRawStatus();
        product.setRawStatus(status.toInt());
        if(previousStatus != status.toInt()) {
            KCProduct.addStatusChange(new StatusChange(product.getObjectId(), status));
        }
    }

    @NonNull
    public static String getNormalizedPrice(@NonNull KCProduct product) {
        if(product.getPriceValue() != null) {
            // Converts to whole cents: 4.5f gives 450 and ends as "4.50" followed by the currency,
            // with no separator.
            String normalizedPrice = ""+Math.round(product.getPriceValue() * 100);
            // At least two digits are needed for the cents part
            while(normalizedPrice.length() < 2) {
                normalizedPrice = "0"+normalizedPrice;
            }
            normalizedPrice = normalizedPrice.substring(0, normalizedPrice.length() - 2)+"."+normalizedPrice.substring(normalizedPrice.length() - 2);
            // With no whole part the split gives ".07", so a leading zero is added to make "0.07".
            if(normalizedPrice.startsWith(".")) {
                normalizedPrice = "0"+normalizedPrice;
            }
            normalizedPrice += product.getPriceCurrency();
            return normalizedPrice;
        }
        return "";
    }

    // Snapshots then clears the pending changes under the lock. Changes recorded afterwards wait
    // for the next call, and listeners run later on the main handler, not inside this call.
    public static void onMainRealmChange(@NonNull KCContext context) {
        synchronized (getStatusChanges()) {
            Map<String, StatusChange> collectedStatusChange = new HashMap<>(KCProduct.getStatusChanges());
            KCProduct.getStatusChanges().clear();
            for (StatusChange statusChange : collectedStatusChange.values()) {
                KCProduct.notifyStatusChanged(context, statusChange.productObjectId, statusChange.status);
            }
        }
    }

    // The product is re-fetched by objectId on the main thread rather than passed in, because
    // Realm objects belong to the thread that read them. The status delivered is the one recorded,
    // not re-read from the product.
    public static void notifyStatusChanged(@NonNull final KCContext context, @NonNull final String productObjectId, @NonNull final Status status) {
        context.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                KCProduct product = KCRealm.findFirst(Utils.getRealmInstance(), KCProduct.class, productObjectId);
                if(product == null) {
                    // A product deleted between recording and delivery is only logged; no listener
                    // is called.
                    Log.w(TAG, "Failed to notify product status change because product (objectId="+productObjectId+" status="+status+") is null");
                }
                else {
                    for (KCContextListener contextListener : context.getListeners()) {
                        // Listeners that do not implement ContextListener are skipped silently.
                        if(contextListener instanceof ContextListener) {
                            ((ContextListener) contextListener).contextDidChangeStatusOfProduct(product, status);
                        }
                    }
                }
            }
        });
    }

    // INSTANCE

    @Nullable
    public String priceCurrency;
    @PrimaryKey
    @NonNull
    public String objectId;
    @Index
    @Required
    @NonNull
    public String productIdentifier;
    // Integer form of Status. Calling setRawStatus directly bypasses setStatus, so no change is
    // recorded.
    @Index
    @Required
    @NonNull
    public Integer rawStatus;
    // Amount in currency units, such as 4.5 for four and a half; getNormalizedPrice turns it into
    // cents.
    @Nullable
    public Float priceValue;
    @Nullable
    public String localizedPrice;

    public KCProduct() {

        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // DEFAULT FIELDS NOT NULL VALUES

        this.objectId = "";
        this.setProductIdentifier("");
        // New products start as NONE, stored as 0.
        this.setRawStatus(Status.NONE.toInt());
    }

    public @NonNull String getObjectId() {
        return this.objectId;
    }
    public @NonNull String getProductIdentifier() {
        return this.productIdentifier;
    }
    public void setProductIdentifier(@NonNull String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }
    @NonNull
    public Integer getRawStatus() {
        return this.rawStatus;
    }
    public void setRawStatus(@NonNull Integer rawStatus) {
        this.rawStatus = rawStatus;
    }
    public @Nullable Float getPriceValue() {
        return this.priceValue;
    }
    public void setPriceValue(@Nullable Float priceValue) {
        this.priceValue = priceValue;
    }
    public @Nullable String getLocalizedPrice() {
        return this.localizedPrice;
    }
    public void setLocalizedPrice(@Nullable String localizedPrice) {
        this.localizedPrice = localizedPrice;
    }
    public @Nullable String getPriceCurrency() {
        return this.priceCurrency;
    }
    public void setPriceCurrency(@Nullable String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    // INNER

    public interface ContextListener extends KCContextListener {

        /**
         * Called on the main handler thread, with a product read from that thread's Realm.
         */
        void contextDidChangeStatusOfProduct(KCProduct product, Status status);

    }

    // Immutable pair of objectId and new status, queued until the next drain.
    public static class StatusChange {

        public StatusChange(String productObjectId, Status status) {
            this.productObjectId = productObjectId;
            this.status = status;
        }

        public final String productObjectId;
        public final Status status;

    }

    public enum Status {

        NONE(0, "none"),
        PENDING(1, "pending"),
        VALID(2, "valid"),
        INVALID(3, "invalid");

        @NonNull
        public static Status fromInt(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return PENDING;
                case 2:
                    return VALID;
                case 3:
                    return INVALID;
                default:
                    return NONE;
            }
        }

        Status(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int toInt() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.description;
        }

        public final int value;
        public final String description;

    }

}
