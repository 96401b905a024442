/*
 * Coordinates in-app purchases on top of a KCIPurchaseBackend. The constructor installs a listener
 * and starts backend initialization. Request methods first re-post themselves onto the context's
 * main-handler thread, then record their callback in a map keyed by payload or by a price key
 * before calling the backend. Listener events remove the matching callback and invoke it. Until
 * initialization succeeds, price and confirm requests wait in pendingRunnables and are replayed on
 * success, while purchase fails at once. After an initialization failure the queue is dropped and
 * broken-backend errors are returned.
 */
package com.evdarix.lib.mlkc.utilities.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackend;
import com.evdarix.lib.mlkc.utilities.purchase.backend.KCIPurchaseBackendListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KCPurchaseManager {

    /**
     * Supplies the main handler that request methods run on, and is told to invalidate rights and
     * refresh contents after a successful restore.
     */
    @NonNull
    public final KCContext context;

    @NonNull
    public final KCIPurchaseBackend backend;

    /**
     * Success or failure callback for {@link #purchase(String, String, KCPurchaseManager.PurchaseCallback)}
     * for a Payload.
     */
    @NonNull
    public final Map<String, PurchaseCallback> purchaseCallbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Success or failure callback for {@link #confirmPurchase(String, String, KCPurchaseManager.ConfirmPurchaseCallback)}
     * for a Payload.
     */
    @NonNull
    public final Map<String, ConfirmPurchaseCallback> confirmCallbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Pending runnables for initialization.
     */
    @NonNull
    public final List<Runnable> pendingRunnables = Collections.synchronizedList(new ArrayList<>());

    /**
     * Success or failure callback for {@link #retrievePrices(Collection, KCPurchaseManager.RetrievePricesCallback)}
     * for a price key.
     */
    @NonNull
    public final Map<String, List<RetrievePricesCallback>> priceCallbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Flag that indicates if the manager is ready for purchasing.
     */
    public boolean ready = false;

    /**
     * Flag that indicates if the manager is broken. Cannot accept purchase until fixed.
     */
    public boolean backendBroken = false;

    /**
     * The manager removes a callback from purchaseCallbacks before invoking it, so a registered
     * callback is called at most once for its payload by the listener.
     */
    public interface PurchaseCallback {

        /**
         * Purchase succeeded. Can call {@link #confirmPurchase(String, String, KCPurchaseManager.ConfirmPurchaseCallback)} now.
         * @param payload the payload given to {@link #purchase(String, String, KCPurchaseManager.PurchaseCallback)}
         * @param productIdentifier the product identifier
         * @param index index of the purchased item
         * @param info info about the purchase
         */
        void onSuccess(@NonNull String payload, @Nullable String productIdentifier, int index, @NonNull Response info);

        /**
         * Purchase failed.
         * @param payload the payload given to {@link #purchase(String, String, KCPurchaseManager.PurchaseCallback)}
         * @param productIdentifier the product identifier
         * @param index index of the purchased item
         * @param error error
         */
        void onFailure(@NonNull String payload, @Nullable String productIdentifier, int index, @NonNull Error error);
    }

    public interface ConfirmPurchaseCallback {

        /**
         * Purchase confirmed.
         * @param payload the payload given to {@link #confirmPurchase(String, String, KCPurchaseManager.ConfirmPurchaseCallback)}
         * @param productIdentifier the product identifier
         * @param info info about the purchase
         */
        void onSuccess(@NonNull String payload, @Nullable String productIdentifier, @NonNull Response info);

        /**
         * Confirm purchase failed.
         * @param payload the payload given to {@link #confirmPurchase(String, String, KCPurchaseManager.ConfirmPurchaseCallback)}
         * @param productIdentifier the product identifier
         * @param error error
         */
        void onFailure(@NonNull String payload, @Nullable String productIdentifier, @NonNull Error error);
    }

    /**
     * Callbacks are grouped by the sorted set of requested ids, and onSuccess receives the whole
     * map returned for that set. The listener has no price-failure event, so onFailure is reached
     * through deliverRetrievePricesFailure.
     */
    public interface RetrievePricesCallback {

        void onSuccess(@Nullable Map<String, KCIPurchaseBackend.PriceInfo> prices);

        void onFailure(@Nullable Collection<String> productIds, Error error);
    }

    /**
     * Result 0 comes from a successful backend restore. The manager itself reports 1 when the
     * backend is broken and 3 when a restore request is already pending; other values come from
     * the backend.
     */
    public interface RestorePurchasesCallback {

        void onResult(int purchaseResult);
    }

    /**
     * Holds the callback of the current restore. It is cleared once a result is delivered, and a
     * new restoreTransactions call replaces it.
     */
    @Nullable
    public RestorePurchasesCallback restoreCallback = null;

    // KCError
    // ============================================================================================

    /**
     * Basic error.
     */
    public static class Error {

        /**
         * The manager uses negative codes for failures it raises itself: -2, -4, -16, -32, -64 and
         * -128.
         */
        public final int code;

        @NonNull
        public final String message;

        /**
         * Basic error constructor.
         * @param code error code
         * @param message error message
         */
        public Error(int code, @NonNull String message) {
            this.code = code;
            this.message = message;
        }

        @NonNull
        @Override
        public String toString() {
            // Formats as "code / message", for example "-32 / Backend is not initialized yet.".
            return "" + code + " / " + message;
        }

        /**
         * Builds the error from backend info. A missing or non-string message becomes the empty
         * string, so the NonNull contract on message holds.
         */
        public Error(@NonNull Map<String, ?> info) {
            this.code = KCValidator.asInt(info.get("code"));

            String message = KCValidator.asString(info.get("message"));
            this.message = message != null ? message : "";
        }
    }

    // KCResponse
    // ============================================================================================

    /**
     * Basic response.
     */

    public static class Response {

        @NonNull
        public final Map<String, ?> info;

        /**
         * Basic response constructor.
         * @param info the data received
         */
        public Response(@NonNull Map<String, ?> info) {
            // Keeps the caller's map reference itself, so later changes to that map show through
            // info.
            this.info = info;
        }

        @Override
        public String toString() {
            return info.toString();
        }
    }

    // KCPurchaseManager
    // ============================================================================================

    /**
     * Purchase manager constructor.
     * @param context the purchase context
     * @param backend the purchase backend
     */
    public KCPurchaseManager(@NonNull KCContext context, @NonNull KCIPurchaseBackend backend) {
        this.context = context;
        this.backend = backend;

        // The listener is attached before initialize() is called, so an initialize result reported
        // during that call still reaches it.
        this.backend.setListener(new KCIPurchaseBackendListener() {
            @Override
            public void onInitializeFailure(@NonNull Map<String, ?> info) {
                Error error = new Error(info);

                Log.e(KCPurchaseManager.TAG, "Backend: initialize failure " + error);

                ready = false;
                backendBroken = true;
                // Queued runnables are discarded without running, while callbacks already placed
                // in confirmCallbacks or priceCallbacks stay in their maps. Later requests are
                // refused by the backendBroken checks.
                pendingRunnables.clear();
            }

            @Override
            public void onInitializeSuccess(@NonNull Map<String, ?> info) {
                Response response = new Response(info);

                Log.i(KCPurchaseManager.TAG, "Backend: initialize success " + response);

                ready = true;
                backendBroken = false;

                // A snapshot is taken and the list cleared first, so each queued runnable runs
                // once. Since ready is already true, replayed requests go straight to the backend
                // instead of re-queuing.
                List<Runnable> runnables = new ArrayList<>(pendingRunnables);
                pendingRunnables.clear();

                for (Runnable runnable : runnables) {
                    runnable.run();
                }
            }

            @Override
            public void onPurchaseConfirmFailure(@NonNull String payload, @NonNull String productIdentifier, @NonNull Map<String, ?> info) {
                Error error = new Error(info);

                Log.i(KCPurchaseManager.TAG, "Backend: purchase confirm failure " + payload + " / " + productIdentifier + " / " + error);

                // remove rather than get, so a second event for the same payload finds nothing and
                // the payload is free for reuse.
                ConfirmPurchaseCallback callback = confirmCallbacks.remove(payload);
                if (callback != null) {
                    callback.onFailure(payload, productIdentifier, error);
                }
            }

            @Override
            public void onPurchaseConfirmSuccess(@NonNull String payload, @NonNull String productIdentifier, @NonNull Map<String, ?> info) {
                Response response = new Response(info);

                Log.i(KCPurchaseManager.TAG, "Backend: purchase confirm success " + payload + " / " + productIdentifier + " / " + response);

                ConfirmPurchaseCallback callback = confirmCallbacks.remove(payload);
                if (callback != null) {
                    callback.onSuccess(payload, productIdentifier, response);
                }
            }

            @Override
            public void onPurchaseFailure(@NonNull String payload, @NonNull String productIdentifier, int index, @NonNull Map<String, ?> info) {
                Error error = new Error(info);

                Log.i(KCPurchaseManager.TAG, "Backend: purchase failure " + payload + " / " + productIdentifier + " / " + error);

                // Removing the entry frees the payload, so the duplicate check in purchase lets it
                // be used again.
                PurchaseCallback callback = purchaseCallbacks.remove(payload);
                if (callback != null) {
                    callback.onFailure(payload, productIdentifier, index, error);
                }
            }

            @Override
            public void onPurchaseSuccess(@NonNull String payload, @NonNull String productIdentifier, int index, @NonNull Map<String, ?> info) {
                Response response = new Response(info);

                Log.i(KCPurchaseManager.TAG, "Backend: purchase success " + payload + " / " + productIdentifier + " / " + response);

                PurchaseCallback callback = purchaseCallbacks.remove(payload);
                if (callback != null) {
                    callback.onSuccess(payload, productIdentifier, index, response);
                }
            }

            @Override
            public void onPricesRetrieved(@NonNull Map<String, KCIPurchaseBackend.PriceInfo> priceInfos) {
                Log.i(KCPurchaseManager.TAG, "Backend: prices retrieved " + priceInfos);

                // The key is rebuilt from the returned ids. Waiting callbacks fire only if the
                // backend returns exactly the requested ids: a request for b and a matches a
                // result keyed a and b, but a result holding only a gives another key and leaves
                // them registered.
                String key = buildPriceKey(priceInfos.keySet());

                List<RetrievePricesCallback> callbacks = priceCallbacks.remove(key);
                if (callbacks != null) {
                    for (RetrievePricesCallback callback : callbacks) {
                        callback.onSuccess(priceInfos);
                    }
                }
            }

            @Override
            public void onRestoreTransactionsResult(int purchaseResult) {
                // On success, rights are invalidated and invalidated contents refreshed before the
                // callback hears the result. In both branches the callback is cleared after use.
                if (purchaseResult == 0) {// success
                    context.invalidateRights();
                    context.refreshInvalidatedContents();
                    if (restoreCallback != null) {
                        restoreCallback.onResult(purchaseResult);
                        restoreCallback = null;
                    }
                }
                else {
                    if (restoreCallback != null) {
                        restoreCallback.onResult(purchaseResult);
                        restoreCallback = null;
                    }
                }
            }
        });

        this.backend.initialize();
    }

    @NonNull
    public KCIPurchaseBackend getBackend() {
        return backend;
    }

    /**
     * Initialized or not ?
     * @return true if the purchase manager is initialized, false otherwise
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Retrieve some price informations.
     * @param productIds product identifiers. Not null.
     * @param callback success or failure callback. Can be null.
     */
    public void retrievePrices(@NonNull final Collection<String> productIds, @Nullable final RetrievePricesCallback callback) {
        // Compares the main looper's thread with the current one. Off that thread, the same call
        // is posted to the main handler and this invocation returns, so the rest of the method
        // runs on the main thread.
        if (context.getMainHandler().getLooper().getThread() != Thread.currentThread()) {
            context.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    retrievePrices(productIds, callback);
                }
            });
            return;
        }

        if (backendBroken) {
            failRetrievePrices(callback, productIds, -128, "Cannot retrieve prices. Purchase backend is broken (failed to initialize)");
            return;
        }

        // A null callback registers nothing, but prices are still requested.
        if (callback != null) {
            String key = buildPriceKey(productIds);

            // Identical requests share one list, so every callback waiting on the same id set is
            // notified by a single result and all are removed together.
            List<RetrievePricesCallback> callbacks = priceCallbacks.get(key);
            if (callbacks == null) {
                callbacks = Collections.synchronizedList(new ArrayList<>());
            }
            priceCallbacks.put(key, callbacks);

            callbacks.add(callback);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                backend.retrievePrices(productIds);
            }
        };

        if (ready) { // ready: run immediately
            runnable.run();
        } else { // not ready: wait for initialize success, then run
            // If initialization later fails, this runnable is discarded with the rest of the
            // queue.
            pendingRunnables.add(runnable);
        }
    }

    /**
     * Purchase a product.
     * @param payload purchase payload. Can not be used 2 times at the same time.
     * @param productIdentifier the product id to purchase for confirmPurchase.
     * @param callback success or failure callback. Can be null.
     */
    public void purchase(@NonNull final String payload, @Nullable final String productIdentifier, @Nullable final PurchaseCallback callback) {
        if (this.context.getMainHandler().getLooper().getThread() != Thread.currentThread()) {
            this.context.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    purchase(payload, productIdentifier, callback);
                }
            });
            return;
        }

        if (backendBroken) {
            failPurchase(callback, payload, productIdentifier, -2, "Cannot purchase. Purchase backend is broken (failed to initialize)");
            return;
        }

        // A payload key still in the map means a purchase is running. containsKey is used because
        // a null callback is stored as a null value, and it blocks reuse of the payload just the
        // same.
        if (purchaseCallbacks.containsKey(payload)) {
            failPurchase(callback, payload, productIdentifier, -4, "Cannot purchase. A purchase is already running for payload: " + payload);
            return;
        }

        if (ready) { // ready: run immediately
            try {
                // Registered before the backend call, so a result delivered during
                // backend.purchase finds the callback.
                purchaseCallbacks.put(payload, callback);

                backend.purchase(payload, productIdentifier);
            } catch (Throwable t) {
                t.printStackTrace();

               // The callback is passed only if the map still holds it for this payload. If a
               // backend result already removed it, that callback has been called, and the error
               // is only logged.
               failPurchase(callback == purchaseCallbacks.get(payload) ? callback : null, payload, productIdentifier, -16, "Error when performing purchase with backend.");
            }
        } else { // not ready: fail
            // Unlike price and confirm requests, a purchase is not queued while initialization is
            // pending.
            failPurchase(callback, payload, productIdentifier, -32, "Backend is not initialized yet.");
        }
    }

    /**
     * Confirm a purchase.
     * @param payload purchase payload.
     * @param productIdentifier the product id to confirmPurchase.
     * @param callback success or failure callback. Not null.
     */
    public void confirmPurchase(@NonNull final String payload, @Nullable final String productIdentifier, @NonNull final ConfirmPurchaseCallback callback) {
        if (this.context.getMainHandler().getLooper().getThread() != Thread.currentThread()) {
            this.context.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    confirmPurchase(payload, productIdentifier, callback);
                }
            });
            return;
        }

        // Confirm has no backendBroken check; when not ready, it is queued behind initialization
        // like price requests.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Registered before the backend call, so a confirm result delivered during
                    // backend.confirmPurchase finds the callback.
                    confirmCallbacks.put(payload, callback);

                    if (productIdentifier != null) {
                        backend.confirmPurchase(payload, productIdentifier);
                    } else {
                        Log.e(KCPurchaseManager.TAG, "productIdentifier is null. Unable to confirmPurchase()");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();

                   // As in purchase, the callback is passed only if it is still registered for
                   // this payload; otherwise the error is just logged.
                   failConfirm(callback == confirmCallbacks.get(payload) ? callback : null, payload, productIdentifier, -64, "Error when performing confirm purchase with backend.");
                }
            }
        };

        if (ready) { // ready: run immediately
            runnable.run();
        } else { // not ready: wait for initialize success, then run
            pendingRunnables.add(runnable);
        }
    }

    /**
     * Restore transactions. Once done successfully, rights are invalidated.
     * @param callback result callback. Can be null.
     */
    public void restoreTransactions(@Nullable final RestorePurchasesCallback callback) {
        if (this.context.getMainHandler().getLooper().getThread() != Thread.currentThread()) {
            this.context.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    restoreTransactions(callback);
                }
            });
            return;
        }

        // A broken backend reports result 1 straight away without contacting the backend.
        if (backendBroken) {
            Log.e(KCPurchaseManager.TAG, "restoreTransactions() : Backend is broken");
            if (callback != null) {
                callback.onResult(1);
            }

            return;
        }

        // un restore pending remonte une erreur
        for (KCAPIRequestOperation operation : KCBaseOperation.getPendingOperations(KCAPIRequestOperation.class)) {
            if (operation.getService().equals("purchase") && operation.getMethod().equals("restore")) {
                Log.e(KCPurchaseManager.TAG, "Any restore operation is already running...");

                if (callback != null) {
                    callback.onResult(3);
                }

                return;
            }
        }

        // Stored before the backend call so a result delivered during restoreTransactions finds
        // it; it also replaces any earlier stored callback.
        this.restoreCallback = callback;
        this.backend.restoreTransactions();
    }


    // Internal
    // ============================================================================================

    public final String buildPriceKey(@NonNull Collection<String> productIds) {
        // Copying and sorting makes the key independent of input order: b,a and a,b give the same
        // JSON text. Duplicates are kept, so a,a and a give different keys.
        List<String> productIdList = new ArrayList<>(productIds);
        Collections.sort(productIdList);

        return KCJSON.toJSON(productIdList);
    }

    public final void failPurchase(@Nullable PurchaseCallback callback, @NonNull String payload, @Nullable String productIdentifier, int code, @NonNull String message) {
        // Wraps the code and message into an Error and hands it to deliverPurchaseFailure.
        deliverPurchaseFailure(callback, payload, productIdentifier, new Error(code, message));
    }
    public final void deliverPurchaseFailure(@Nullable PurchaseCallback callback, @NonNull String payload, @Nullable String productIdentifier, @NonNull Error error) {
        // With no callback, the failure is only logged under TAG.
        if (callback != null) {
            // Locally raised purchase failures always report index 1.
            callback.onFailure(payload, productIdentifier, 1, error);
        } else {
            Log.e(TAG, error.toString());
        }
    }

    public final void failConfirm(@Nullable ConfirmPurchaseCallback callback, @NonNull String payload, @Nullable String productIdentifier, int code, @NonNull String message) {
        // Wraps the code and message into an Error; with no callback, deliverConfirmFailure only
        // logs it.
        deliverConfirmFailure(callback, payload, productIdentifier, new Error(code, message));
    }
    public final void deliverConfirmFailure(@Nullable ConfirmPurchaseCallback callback, @NonNull String payload, @Nullable String productIdentifier, @NonNull Error error) {
        if (callback != null) {
            callback.onFailure(payload, productIdentifier, error);
        } else {
            Log.e(TAG, error.toString());
        }
    }

    public final void failRetrievePrices(@Nullable RetrievePricesCallback callback, @Nullable Collection<String> productIds, int code, @NonNull String message) {
        // Wraps the code and message into an Error; deliverRetrievePricesFailure passes the
        // requested ids along with it.
        deliverRetrievePricesFailure(callback, productIds, new Error(code, message));
    }
    public final void deliverRetrievePricesFailure(@Nullable RetrievePricesCallback callback, @Nullable Collection<String> productIds, @NonNull Error error) {
        if (callback != null) {
            callback.onFailure(productIds, error);
        } else {
            Log.e(TAG, error.toString());
        }
    }

    // Constants
    // ============================================================================================

    @NonNull
    public static final String TAG = "KCPurchaseManager";
}
