/*
 * Simulates a purchase provider entirely in memory. Initialization, price lookup, purchase and
 * purchase confirmation all answer with success after a one-second delay on the main thread.
 * Results go to the single listener held by the backend. That listener is read only when each
 * delayed task runs, so setListener must be called before any callback fires, and the listener in
 * place at that moment is the one notified.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory purchase backend, useful for test purposes.
 */
public class KCFakePurchaseBackend implements KCIPurchaseBackend {

    // -- Constants ------------------------------------------------------------------------------------------------------

    public static final String TAG = "KCFakePurchaseBackend";

    // -- Attributes -----------------------------------------------------------------------------------------------------

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every posted task and read at run time rather than at scheduling, so a listener
     * swapped during the delay receives the pending result.
     */
    public KCIPurchaseBackendListener listener;

    // -- Constructors ---------------------------------------------------------------------------------------------------

    public KCFakePurchaseBackend(@NonNull final KCContext context,
                                 @Nullable final Activity activity) {
        // Nothing to do
    }

    // -- Public methods -------------------------------------------------------------------------------------------------

    @Override
    public void confirmPurchase(@NonNull final String productId,
                                @NonNull final String receipt) {
        // Echoes back the same product id and receipt with a fixed message map, so any
        // confirmation succeeds whatever receipt is given.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KCFakePurchaseBackend.this.listener.onPurchaseConfirmSuccess(
                        productId,
                        receipt,
                        Collections.<String, Object>singletonMap("message", "Purchase confirm success (fake backend)"));
            }
        }, 1000);
    }

    @Override
    public void destroy() {
        // Only drops the listener; runnables already posted to the handler stay queued.
        this.listener = null;
    }

    @Override
    public void initialize() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KCFakePurchaseBackend.this.notifyInitializeSuccess("Finish initialization (fake backend)");

            }
        }, 1000);
    }

    @Override
    public String getPaymentServiceProviderSlug() {
        return "fake";
    }

    @Override
    public void purchase(@NonNull final String productId,
                         @NonNull final String purchaseExtra) {
        // Reports SUCCESS with the caller's purchaseExtra passed through unchanged, plus a fixed
        // message and receipt in the extras map.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extras = new HashMap<>();

                extras.put("message", "Purchase success (fake backend)");
                extras.put("receipt", "DEBUG");
                KCFakePurchaseBackend.this.listener.onPurchaseSuccess(
                        productId,
                        purchaseExtra,
                        KCIPurchaseBackendListener.SUCCESS,
                        extras);
            }
        }, 1000);
    }

    @Override
    public void retrievePrices(@NonNull final Collection<String> productIds) {
        // Uses a new handler on the main looper instead of the shared field, so this task runs on
        // the same thread as the others.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, PriceInfo> list = new HashMap<>();

                for (String productId : productIds) {
                    // Duplicate ids produce a single entry. For example, ["a", "a", "b"] yields a
                    // map of two entries, each priced at 1 EUR.
                    if (!list.containsKey(productId)) {
                        PriceInfo price = new PriceInfo();

                        price.priceCurrency = "EUR";
                        price.priceString = "1,00 €";
                        price.priceValue = 1;
                        price.valid = true;
                        list.put(productId, price);
                    }
                }
                // Reposts through the handler, so the listener gets the prices one main-loop turn
                // after this task rather than straight away.
                KCFakePurchaseBackend.this.notifyPricesRetrieved(list);
            }
        }, 1000);
    }

    @Override
    public void restoreTransactions() {
        // Nothing to do
    }

    @Override
    public void setActivity(@NonNull final Activity activity) {
        // Nothing to do
    }

    @Override
    public void setListener(@Nullable final KCIPurchaseBackendListener listener) {
        this.listener = listener;
    }

    // -- Notification methods -------------------------------------------------------------------------------------------

    public final void notifyPricesRetrieved(@NonNull final Map<String, PriceInfo> list) {
        Log.i(TAG, "Prices retrieved: " + list);
        // Posting makes delivery happen on the main thread even when this public method is called
        // from another thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                KCFakePurchaseBackend.this.listener.onPricesRetrieved(list);
            }
        });
    }

    public final void notifyInitializeSuccess(@NonNull final String message) {
        Log.i(TAG, "Initialize success: " + message);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is wrapped in a one-entry map under the key "message", the same
                // shape the other callbacks use.
                KCFakePurchaseBackend.this.listener.onInitializeSuccess(
                        Collections.<String, Object>singletonMap("message", message));
            }
        });
    }

}
