/*
 * Fetches store prices for a set of product identifiers, writes them into Realm product records,
 * and recomputes the status of issues and terms sold under those identifiers. execute posts a
 * start notice to listeners on the main thread and fails early when there is no purchase manager
 * or the set is empty. Otherwise it marks each product pending (creating records as needed) and
 * asks the purchase manager for prices from the main handler. The success callback moves to the
 * background handler to write prices and statuses in one transaction before triggerSuccess. finish
 * posts the failure or finish notice on the main thread. productIdentifiers is shared by every
 * step and is read again when prices arrive.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackend;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Operation which retrieves the prices of a list of inAppBilling products from the store.<br>
 * <br>
 * When this operation is started, every given product which is not valid yet is marked as pending in the database.
 * Once the prices are retrieved, each product is updated with its price info, or marked as invalid if the store
 * returned no price info for it, and the status of the related issues and terms is computed again.
 */
public final class KCRetrieveProductsOperation extends KCBaseOperation<KCRetrieveProductsOperation, KCRetrieveProductsOperation.Response> {

    /**
     * Empty result payload: success carries no data.
     */
    public static class Response {
    }

    /**
     * Tag for the warning logged when the store returns no price for an identifier.
     */
    @NonNull
    public static final String logTag = "KCRetrieveProductsOperation";

    /**
     * Every callback receives the operation's productIdentifiers field itself, not a copy.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartRetrievingProducts(@NonNull KCRetrieveProductsOperation operation, @NonNull Collection<String> productIdentifiers);
        void contextDidFailToRetrieveProducts(@NonNull KCRetrieveProductsOperation operation, @NonNull Collection<String> productIdentifiers);
        void contextDidFinishRetrievingProducts(@NonNull KCRetrieveProductsOperation operation, @NonNull Collection<String> productIdentifiers);
    }

    // Attribute
    @NonNull
    public Collection<String> productIdentifiers = Collections.synchronizedCollection(Collections.<String>emptySet());

    // Constructor
    public KCRetrieveProductsOperation(@NonNull KCContext context) {
        super(context, KCBaseOperation.Worker.BACKGROUND);
    }

    // Setter
    public void setProductIdentifiers(@NonNull Collection<String> identifiers) {
        // The caller's collection is wrapped, not copied, so later changes by the caller show
        // through. Until this is called, the field holds an empty set, and execute fails with
        // "There is no product to fetch".
        productIdentifiers = Collections.synchronizedCollection(identifiers);
    }

    // Implemented method from KCBaseOperation

    @Override
    public void execute() {

        // Notify context listeners a retrieve is starting

        Single.just(new Object()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<Object, Throwable>() {
                @Override
                public void accept(Object o, Throwable throwable) throws Exception {

                    // Single.just always emits, so in practice only the else branch runs. The
                    // start notice reaches the main thread asynchronously, possibly after execute
                    // has moved on.
                    if (throwable != null) {
                    }
                    else {
                        List<KCContextListener> listeners = mKCCtx.getListeners();
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextWillStartRetrievingProducts(KCRetrieveProductsOperation.this, productIdentifiers);
                            }
                        }
                    }

                }
            });

        // Check store

        if (mKCCtx.getPurchaseManager() == null) {
            // The start notice is already scheduled here, so listeners can get the start call and
            // then the failure call for this case. The same holds for the empty-set check below.
            triggerFailure("Cannot retrieve product prices because the purchase manager is null.");
            return;
        }

        // Instantiate local Realm instance

        Realm localRealm = Utils.getRealmInstance();

        // Check product identifiers

        if (productIdentifiers.size() == 0) {
            triggerFailure("There is no product to fetch");
            return;
        }

        // Mark the products in the database as pending while their prices are retrieved from the store

        localRealm.beginTransaction();
        for (final String productIdentifier : productIdentifiers) {

            // Null or empty identifiers are skipped in this pass, but they remain in
            // productIdentifiers for the store request and for the loop in the price callback.
            if (productIdentifier == null || productIdentifier.length() <= 0) {
                continue;
            }

            // Products are matched by productIdentifier. A missing one is created with a new
            // object id and status NONE, and the check below then moves it to PENDING.
            KCProduct productRealm = (KCProduct) localRealm.where(KCProduct.class).equalTo("productIdentifier", productIdentifier).findFirst();
            if (productRealm == null) {
                productRealm = KCRealm.createWithObjectId(localRealm, KCProduct.class);
                productRealm.setProductIdentifier(productIdentifier);
                KCProduct.setStatus(productRealm, KCProduct.Status.NONE);
            }

            // A VALID product stays VALID during the refresh. A product that is NONE, INVALID or
            // already PENDING ends up PENDING.
            if (KCProduct.getStatus(productRealm) != KCProduct.Status.VALID) {
                KCProduct.setStatus(productRealm, KCProduct.Status.PENDING);
            }
        }
        localRealm.commitTransaction();

        // Request product price to store

        final KCPurchaseManager purchaseManager = mKCCtx.getPurchaseManager();
        if (purchaseManager != null) {
            // retrievePrices is called on the main handler's thread. The success path posts its
            // Realm writes back to the background handler.
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    purchaseManager.retrievePrices(KCRetrieveProductsOperation.this.productIdentifiers, new KCPurchaseManager.RetrievePricesCallback() {
                        @Override
                        public void onFailure(Collection<String> productIdentifiers, KCPurchaseManager.Error error) {
                            // The store's error code and message become the operation's failure.
                            // No product is touched, so products marked PENDING above stay
                            // PENDING.
                            KCRetrieveProductsOperation.this.triggerFailure(error.code, error.message);
                        }

                        @Override
                        public void onSuccess(final Map<String, KCIPurchaseBackend.PriceInfo> prices) {
                            mKCCtx.getBackgroundHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Realm localRealm = Utils.getRealmInstance();

                                    // Update product list with product price

                                    localRealm.beginTransaction();
                                    // The loop runs over the requested identifiers, not the keys
                                    // of the returned map, so every identifier gets a status. For
                                    // example, a request for {a, b} answered only for a gives a
                                    // its price and marks b INVALID.
                                    for (String productIdentifier : KCRetrieveProductsOperation.this.productIdentifiers) {
                                        KCIPurchaseBackend.PriceInfo priceInfo = prices.get(productIdentifier);
                                        KCProduct product = (KCProduct) localRealm.where(KCProduct.class).equalTo("productIdentifier", productIdentifier).findFirst();

                                        // A record removed between the pending pass and this
                                        // callback is created again here.
                                        if (product == null) {
                                            product = KCRealm.createWithObjectId(localRealm, KCProduct.class);
                                            product.setProductIdentifier(productIdentifier);
                                            KCProduct.setStatus(product, KCProduct.Status.NONE);
                                        }

                                        if (priceInfo == null) {
                                            Log.w(logTag, "Missing price info for product identifier: " + productIdentifier);
                                            KCProduct.setStatus(product, KCProduct.Status.INVALID);
                                        }
                                        else {
                                            product.setLocalizedPrice(priceInfo.priceString);
                                            // The price value is narrowed to float for storage, so
                                            // digits beyond float precision are lost.
                                            product.setPriceValue((float) priceInfo.priceValue);
                                            product.setPriceCurrency(priceInfo.priceCurrency);
                                            // Price info the store flags as not valid still stores
                                            // its price fields, but the product becomes INVALID.
                                            KCProduct.setStatus(product, priceInfo.valid ? KCProduct.Status.VALID : KCProduct.Status.INVALID);
                                        }

                                        // Issues and terms sharing this identifier recompute their
                                        // status after the product update and inside the same
                                        // transaction.
                                        RealmResults<KCIssue> issues = localRealm.where(KCIssue.class).equalTo("productIdentifier", productIdentifier).findAll();
                                        for (KCIssue issue : issues) {
                                            KCIssue.computeStatus(issue);
                                        }

                                        RealmResults<KCTerm> terms = localRealm.where(KCTerm.class).equalTo("productIdentifier", productIdentifier).findAll();
                                        for (KCTerm term : terms) {
                                            KCTerm.computeStatus(term);
                                        }
                                    }
                                    localRealm.commitTransaction();

                                    // Success is triggered only after the commit, so the prices
                                    // are written before finish notifies listeners.
                                    KCRetrieveProductsOperation.this.triggerSuccess(new KCRetrieveProductsOperation.Response());
                                }
                            });

                        }
                    });
                }
            });
        }
        else {
            triggerFailure(logTag, "PurchaseManager is null. Cannot retrieve prices.");
        }
    }

    @Override
    public void finish() {

        // Notify context listeners that the operation has terminated : either on error or on success

        Single.just(new Object()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<Object, Throwable>() {
                @Override
                public void accept(Object o, Throwable throwable) throws Exception {

                    if (throwable != null) {
                    }
                    else {
                        // The result error chooses the listener callback. Both callbacks receive
                        // the same productIdentifiers collection.
                        if (getResultError() != null) {
                            List<KCContextListener> listeners = mKCCtx.getListeners();
                            for (KCContextListener listener : listeners) {
                                if (listener instanceof ContextListener) {
                                    ((ContextListener) listener).contextDidFailToRetrieveProducts(KCRetrieveProductsOperation.this, productIdentifiers);
                                }
                            }
                        }
                        else {
                            List<KCContextListener> listeners = mKCCtx.getListeners();
                            for (KCContextListener listener : listeners) {
                                if (listener instanceof ContextListener) {
                                    ((ContextListener) listener).contextDidFinishRetrievingProducts(KCRetrieveProductsOperation.this, productIdentifiers);
                                }
                            }
                        }
                    }

                }
            });
    }
}
