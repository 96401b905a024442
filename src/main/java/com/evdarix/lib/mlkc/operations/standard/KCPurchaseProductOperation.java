/*
 * Buys one product for either an issue or a term, then registers the purchase with the server and
 * confirms it with the purchase manager. The caller sets productIdentifier and either
 * issueObjectId or termObjectId before execute runs. execute validates the request, records the
 * attempt in Realm, and calls the purchase manager asynchronously. An accepted store result is
 * posted to the background handler, which sends a purchase_issue or purchase_with_term API
 * request. Its listener confirms the purchase and ends the operation with triggerSuccess or
 * triggerFailure. finish then updates the stored issue to match the result and notifies each
 * ContextListener on the main thread.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.purchase.KCPurchaseManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.List;

/**
 * <p>
 * Operation to purchase a product
 * </p>
 */
public final class KCPurchaseProductOperation
    extends KCBaseOperation<KCPurchaseProductOperation, KCPurchaseProductOperation.Response>
{
    private static final String LOG_TAG = KCPurchaseProductOperation.class.getSimpleName();

    // Params
    @Nullable
    private String productIdentifier;
    /**
     * When set, the purchase is tied to this issue, and it wins over termObjectId both in execute
     * and in registration.
     */
    @Nullable
    private String issueObjectId;
    /**
     * Used only when issueObjectId is null. It names the term whose purchase attempts are counted
     * and whose purchase is registered.
     */
    @Nullable
    private String termObjectId;

    //
    // Public classes
    //

    public interface ContextListener
        extends KCContextListener
    {
        /**
         * Posted to the main handler at the very start of execute, before any validation, so it
         * also fires for purchases that fail right away.
         */
        void contextWillStartPurchasingProduct(
            @NonNull KCPurchaseProductOperation operation,
            @NonNull RequestContext context);

        /**
         * finish always passes 0 as canAccessIssue on success.
         */
        void contextDidFinishPurchasingProduct(
            @NonNull KCPurchaseProductOperation operation,
            int canAccessIssue,
            @NonNull RequestContext context);

        /**
         * canAccessIssue receives error.code from the result error, which is the first argument
         * given to triggerFailure.
         */
        void contextDidFailToPurchaseProduct(
            @NonNull KCPurchaseProductOperation operation,
            int canAccessIssue,
            @NonNull RequestContext context);
    }

    /**
     * Carries no data; success is reported by the type alone.
     */
    public static class Response
    {
    }

    //
    // KCBaseOperation
    //
    @NonNull
    private final RequestContext requestContext;


    /**
     * The work runs on the background worker. The request context is only handed back to
     * ContextListener callbacks.
     */
    public KCPurchaseProductOperation(@NonNull KCContext kcCtx, @NonNull RequestContext requestContext)
    {
        super(kcCtx, Worker.BACKGROUND);
        this.requestContext = requestContext;
    }

    // Gives the purchase confirmation listener access to the context
    KCContext getConfirmContext()
    {
        // Lets ConfirmRequestListener reach the purchase manager through this operation's context.
        return mKCCtx;
    }

    @Override
    public void execute()
    {
        // The listener list is read on the calling thread, and the loop runs later on the main
        // handler. The start notice is therefore asynchronous and may arrive after a check below
        // has already failed.
        List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0)
        {
            mKCCtx.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (KCContextListener listener : listeners)
                    {
                        // Only listeners that implement ContextListener are notified; all others
                        // are skipped.
                        if (listener instanceof ContextListener)
                        {
                            ContextListener contextListener = (ContextListener) listener;
                            contextListener.contextWillStartPurchasingProduct(KCPurchaseProductOperation.this, requestContext);
                        }
                    }
                }
            });
        }

        // Checks
        Realm realm = Utils.getRealmInstance();

        // Every check up to canMakePurchases returns before any Realm write, so an early failure
        // leaves no purchase attempt recorded.
        if (!KCValidator.isNonEmptyString(productIdentifier))
        {
            triggerFailure(1, "Missing product identifier");
            return;
        }

        // Cannot run simultaneous operation
        for (KCPurchaseProductOperation pendingPurchase : KCBaseOperation.getPendingOperations(KCPurchaseProductOperation.class))
        {
            // Null entries and this operation itself are skipped. Any other pending purchase
            // aborts this one, so only one purchase runs at a time.
            if (pendingPurchase == null || pendingPurchase == this)
            {
                continue;
            }

            triggerFailure(1, "There is already another purchase operation running: " + pendingPurchase);
            return;
        }

        // Step 0 - Check related product
        KCProduct product = realm.where(KCProduct.class)
                                 .equalTo("productIdentifier", productIdentifier)
                                 .findFirst();
        // An unknown product fails with code 3, the only code 3 failure in execute.
        if (null == product)
        {
            triggerFailure(3, "No product found for identifier " + productIdentifier);
            return;
        }

        // Only a product whose status is VALID may be bought; any other status fails with code 1.
        if (KCProduct.getStatus(product) != KCProduct.Status.VALID)
        {
            triggerFailure(
                1, "Cannot start purchase of product " + productIdentifier + " with status " + KCProduct.getStatus(product)
            );
            return;
        }


        // Purchase manager must be ready
        if (!this.mKCCtx.canMakePurchases())
        {
            triggerFailure(1, "Cannot start purchase because purchase manager is not ready.");
            return;
        }

        // Step 1 - Record the purchase attempt on the related issue or term
        String purchaseID;

        // If both ids are set, only the issue is recorded and used as the purchase target.
        if (null != issueObjectId)
        {
            KCIssue issue = realm.where(KCIssue.class)
                                 .equalTo("objectId", issueObjectId)
                                 .findFirst();
            if (null == issue)
            {
                triggerFailure(1, "Cannot purchase product because its related issue was not found");
                return;
            }

            // The attempt count and the PURCHASING status share one transaction when
            // setIssueStatus runs on the background looper. Called from another thread,
            // setIssueStatus posts its write for later, outside this transaction.
            realm.beginTransaction();
            issue.setPurchaseAttempts(issue.getPurchaseAttempts() + 1);
            setIssueStatus(issue, KCIssue.Status.PURCHASING);
            realm.commitTransaction();

            // The purchase ID tells the manager which kind of target it is for. For example, issue
            // mid 42 gives "issue:42".
            purchaseID = "issue:" + issue.getMid();
        }

        else if (null != termObjectId)
        {
            KCTerm term = realm.where(KCTerm.class)
                               .equalTo("objectId", termObjectId)
                               .findFirst();
            if(null == term)
            {
                triggerFailure(1, "Cannot purchase product because its related term was not found");
                return;
            }

            realm.beginTransaction();
            // Terms have no PURCHASING status here; only their attempt count is raised.
            term.setPurchaseAttempts(term.getPurchaseAttempts() + 1);
            realm.commitTransaction();

            purchaseID = "term:" + term.getMid();
        }

        else
        {
            // Neither an issue nor a term was given, so there is nothing to attach the purchase
            // to.
            triggerFailure(1, "Cannot purchase product with identifier " + productIdentifier + " because no related term or issue was provided.");
            return;
        }

        // Purchase process
        KCPurchaseManager kcPurchaseManager = mKCCtx.getPurchaseManager();
        if (kcPurchaseManager != null) {
            // The purchase is asynchronous. execute returns after this call, and the operation
            // ends only when a callback, directly or through registration, triggers success or
            // failure.
            kcPurchaseManager.purchase(
                    purchaseID,
                    productIdentifier,
                    new KCPurchaseManager.PurchaseCallback() {
                        @Override
                        public void onFailure(@NonNull final String purchaseId, final String productId, int errorCode, @NonNull KCPurchaseManager.Error error) {
                            // Every store failure maps to code 1; errorCode is not forwarded.
                            triggerFailure(1, error.message);
                        }

                        @Override
                        public void onSuccess(@NonNull final String purchaseId, final String productId, int status, @NonNull KCPurchaseManager.Response response) {
                            // Status 2 is only registered for an issue purchase without a term
                            if (status == 1 || status == 3 ||
                                    (status == 2 && !(issueObjectId != null && termObjectId == null))) {
                                // Status 1 and 3 always fail, with code equal to the status and an
                                // empty message. Status 2 fails unless an issue id is set and no
                                // term id is set. For example, status 2 with both ids set fails
                                // with code 2. Status 0 or any other value goes on to
                                // registration.
                                triggerFailure(status, "");
                            } else {
                                // Registration is posted to the background handler, so its Realm
                                // queries and setIssueStatus run on the background looper and not
                                // on the thread that delivered this callback.
                                mKCCtx.getBackgroundHandler().post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Register the purchase on the server
                                                if (issueObjectId != null) {
                                                    // The store status is passed along so that a status
                                                    // 2 issue purchase can later fail with code 2. The
                                                    // receipt is read from response.info under
                                                    // "receipt".
                                                    registerIssuePurchase(purchaseId, KCValidator.asNonEmptyString(response.info.get("receipt")), status);
                                                } else if (termObjectId != null) {
                                                    registerTermPurchase(purchaseId, KCValidator.asNonEmptyString(response.info.get("receipt")));
                                                } else {
                                                    triggerFailure(1, "Nothing to register");
                                                }
                                            }
                                        }
                                );
                            }
                        }
                    }
            );
        } else {
            triggerFailure(1, "PurchaseManager is null.");
        }
    }

    @Override
    public void finish()
    {
        // Only the issue gets a local update here; a term purchase changes no record in finish.
        Realm realm = Utils.getRealmInstance();

        KCIssue issue = null;
        if (issueObjectId != null) {
            issue = KCRealm.findFirst(realm, KCIssue.class, issueObjectId);
        }

        final KCBaseOperation.Error error = getResultError();
        if (error != null)
        {
            if (null != issue)
            {
                realm.beginTransaction();
                // On failure the issue goes back to PURCHASABLE and its status is recomputed,
                // reversing the PURCHASING mark set in execute.
                setIssueStatus(issue, KCIssue.Status.PURCHASABLE);
                KCIssue.computeStatus(issue);
                realm.commitTransaction();
            }

            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (!listeners.isEmpty())
            {
                // Flowable.just with observeOn(mainThread) runs the listener loop once on the main
                // thread, the same way the Handler post does in execute.
                Flowable.just(new Object())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(@NonNull Object o) throws Exception
                        {
                            for (KCContextListener listener : listeners)
                            {
                                if (listener instanceof ContextListener)
                                {
                                    ContextListener contextListener = (ContextListener) listener;
                                    // Passes the result error's code, so listeners can tell, for
                                    // example, code 3 (unknown product) from code 2 (status 2
                                    // rejection).
                                    contextListener.contextDidFailToPurchaseProduct(KCPurchaseProductOperation.this, error.code, requestContext);
                                }
                            }
                        }
                    });
            }
        }

        else
        {
            if (null != issue)
            {
                realm.beginTransaction();
                // Success grants the right locally before the status is recomputed, so the issue
                // reflects the purchase without waiting for a rights refresh.
                issue.setHasRight(true);
                KCIssue.computeStatus(issue);
                realm.commitTransaction();
            }

            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (!listeners.isEmpty())
            {
                Flowable.just(new Object())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(@NonNull Object o) throws Exception
                        {
                            for (KCContextListener listener : listeners)
                            {
                                if (listener instanceof ContextListener)
                                {
                                    ContextListener contextListener = (ContextListener) listener;
                                    contextListener.contextDidFinishPurchasingProduct(KCPurchaseProductOperation.this, 0, requestContext);
                                }
                            }
                        }
                    });
            }
        }
    }

    //
    // Getters/Setters
    //

    @Nullable
    public String getIssueObjectId()
    {
        return issueObjectId;
    }

    @Nullable
    public String getProductIdentifier()
    {
        return productIdentifier;
    }

    @Nullable
    public String getTermObjectId()
    {
        return termObjectId;
    }

    public void setIssueObjectId(String issueObjectId)
    {
        this.issueObjectId = issueObjectId;
    }

    public void setProductIdentifier(String productIdentifier)
    {
        this.productIdentifier = productIdentifier;
    }

    public void setTermObjectId(String termObjectId)
    {
        this.termObjectId = termObjectId;
    }

    /**
     * Builds a purchase_issue API request from the stored product, the issue, the settings and the
     * receipt, then enqueues it. The confirm step follows in ConfirmRequestListener, which is
     * given the store status to choose failure codes.
     */
    private void registerIssuePurchase(String purchaseId, String signature, int purchaseStatus)
    {
        if (null == this.issueObjectId) {
            triggerFailure(1, "issueObjectId is not set. Cannot confirmIssuePurchase()");
            return;
        }

        final KCAPIRequestOperation apiRequest = new KCAPIRequestOperation(
                this.mKCCtx,
                "purchase",
                "purchase_issue"
        );

        Realm realm = Utils.getRealmInstance();

        // Product and issue are looked up again on the background thread. If either is missing,
        // the operation fails, with code 3 for the product and 1 for the issue.
        KCProduct product = realm.where(KCProduct.class)
                .equalTo("productIdentifier", productIdentifier)
                .findFirst();
        if (null == product)
        {
            triggerFailure(3, "Unable to find product with identifier " + productIdentifier + " when registering issue");
            return;
        }

        KCIssue issue = KCRealm.findFirst(realm, KCIssue.class, this.issueObjectId);
        if (null == issue)
        {
            triggerFailure(1, "Unable to find issue when registering it");
            return;
        }

        apiRequest.addParam("device_id", this.mKCCtx.getSettings()
                                                    .getDeviceId(this.mKCCtx));
        apiRequest.addParam("product_id", productIdentifier);
        apiRequest.addParam("payment_service_provider", this.mKCCtx.getSettings()
                                                                   .getPaymentServiceProvider());
        apiRequest.addParam("receipt", signature);
        apiRequest.addParam("issue", issue.getMid());
        // The price sent is the product's normalized price, not the raw store value.
        apiRequest.addParam("price", KCProduct.getNormalizedPrice(product));

        KCMember member = KCMember.getMainAuthenticatedMember();

        // The member param is optional. It is added only for an authenticated main member with a
        // non-empty mid.
        if (null != member && KCValidator.isNonEmptyString(member.getMid()))
        {
            apiRequest.addParam("member", member.getMid());
        }

        apiRequest.setListener(new ConfirmRequestListener(this, purchaseId, purchaseStatus));

        // The request is queued and not run inline. This operation stays pending until the
        // listener finishes it.
        this.mKCCtx.enqueueOperation(apiRequest);
    }

    /**
     * Same request shape as the issue path, but with "term" in place of "issue" and an inline
     * listener. No status is passed, so term failures are all code 1 except a missing product,
     * which is code 3.
     */
    private void registerTermPurchase(String purchaseId, String receipt)
    {
        final KCAPIRequestOperation apiRequest = new KCAPIRequestOperation(
                this.mKCCtx,
                "purchase",
                "purchase_with_term"
        );

        Realm realm = Utils.getRealmInstance();

        KCProduct product = realm.where(KCProduct.class)
                .equalTo("productIdentifier", productIdentifier)
                .findFirst();
        if (null == product)
        {
            triggerFailure(3, "Unable to find product with identifier " + productIdentifier + " when registering issue");
            return;
        }

        // The lookup is guarded against a null termObjectId, so a missing id fails the same way as
        // a missing record.
        KCTerm term = null != termObjectId ? KCRealm.findFirst(realm, KCTerm.class, termObjectId) : null;
        if (null == term)
        {
            triggerFailure(1, "Unable to find term when registering it");
            return;
        }

        apiRequest.addParam("device_id", this.mKCCtx.getSettings()
                .getDeviceId(this.mKCCtx));
        apiRequest.addParam("product_id", productIdentifier);
        apiRequest.addParam("payment_service_provider", this.mKCCtx.getSettings()
                .getPaymentServiceProvider());
        apiRequest.addParam("receipt", receipt);
        apiRequest.addParam("term", term.getMid());
        apiRequest.addParam("price", KCProduct.getNormalizedPrice(product));

        KCMember member = KCMember.getMainAuthenticatedMember();

        if (null != member && KCValidator.isNonEmptyString(member.getMid()))
        {
            apiRequest.addParam("member", member.getMid());
        }

        apiRequest.setListener(new KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>()
        {
            @Override
            public void onSuccess(KCAPIRequestOperation operation, KCAPIRequestOperation.Response response)
            {
                KCPurchaseManager purchaseManager = mKCCtx.getPurchaseManager();
                if (purchaseManager != null) {
                    // Once the server accepts the purchase, the store purchase is confirmed.
                    // Cached contents are invalidated only after that confirmation succeeds.
                    purchaseManager.confirmPurchase(purchaseId, productIdentifier, new KCPurchaseManager.ConfirmPurchaseCallback() {
                        @Override
                        public void onSuccess(@NonNull String purchaseId, @Nullable String productId, @NonNull KCPurchaseManager.Response response) {
                            if (termObjectId != null) {
                                    // Rights are always invalidated. Consumables and sales are
                                    // invalidated only when their settings flags are on.
                                    mKCCtx.invalidateRights();

                                    if (mKCCtx.getSettings()
                                            .getRefreshConsumables()) {
                                        mKCCtx.invalidateConsumables();
                                    }

                                    if (mKCCtx.getSettings()
                                            .getRefreshSales()) {
                                        mKCCtx.invalidateSales();
                                    }

                                    if (mKCCtx.getSettings().isShouldAutoRefreshRightsAndConsumablesAfterPurchasingTerm()) {
                                        Log.d(LOG_TAG, "Finished registering term. Refresh rights and consumables...");
                                        // refreshInvalidatedContents returns null when nothing is
                                        // invalidated, and success is then triggered at once.
                                        // Otherwise success waits for the refresh operation's
                                        // private listener.
                                        KCBaseOperation refreshRightsAndConsumablesOperation = mKCCtx.refreshInvalidatedContents();
                                        if (null == refreshRightsAndConsumablesOperation) {
                                            Log.w(LOG_TAG, "There is nothing invalidated after registering term.");
                                            triggerSuccess(new Response());
                                        } else {
                                            refreshRightsAndConsumablesOperation.setPrivateListener(new KCBaseOperation.Listener<KCRefreshInvalidatedContentsOperation, KCRefreshInvalidatedContentsOperation.Response>() {
                                                @Override
                                                public void onSuccess(KCRefreshInvalidatedContentsOperation operation, KCRefreshInvalidatedContentsOperation.Response response) {
                                                    triggerSuccess(new Response());
                                                }

                                                @Override
                                                public void onFailure(KCRefreshInvalidatedContentsOperation operation, KCBaseOperation.Error error) {
                                                    // A refresh failure fails the whole purchase with
                                                    // code 1, even though the server and the store have
                                                    // already accepted it.
                                                    triggerFailure(1, "Error when refreshing invalidated contents after purchasing term");
                                                }
                                            });
                                        }
                                    } else {
                                        // Auto refresh is off, so the operation succeeds while the
                                        // invalidated contents are not yet refreshed.
                                        triggerSuccess(new Response());
                                    }
                                } else {
                                    triggerSuccess(new Response());
                                }
                            }

                            @Override
                                    public void onFailure (@NonNull String purchaseId, @Nullable String productId, @NonNull KCPurchaseManager.Error error){
                                triggerFailure(1, error.message);
                            }
                        });
                    } else {
                        triggerFailure(1, "PurchaseManager is null. Cannot confirm purchase.");
                    }
            }

            @Override
            public void onFailure(KCAPIRequestOperation operation, @NonNull KCBaseOperation.Error error)
            {
                // A server rejection fails with code 1, and the store purchase is left
                // unconfirmed.
                triggerFailure(1, error.message);
            }
        });

        this.mKCCtx.enqueueOperation(apiRequest);
    }

    /**
     * Writes an issue status only on the background looper. From another thread it posts itself
     * there and returns at once, so the write happens later and outside the caller's transaction.
     * On the looper it does nothing when the status is unchanged.
     */
    private void setIssueStatus(@NonNull final KCIssue issue, @NonNull final KCIssue.Status status)
    {
        // Status changes must run on the background looper
        if (this.mKCCtx.getBackgroundHandler().getLooper() != Looper.myLooper())
        {
            this.mKCCtx.getBackgroundHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    setIssueStatus(issue, status);
                }
            });
            return;
        }

        Realm realm = Utils.getRealmInstance();

        KCIssue.Status previousStatus = KCIssue.getStatus(issue);
        if (previousStatus != status)
        {
            // Joins a transaction that is already open, such as the one in execute or finish, and
            // opens and commits its own only when none is active.
            final boolean ownTransaction = !realm.isInTransaction();
            if (ownTransaction)
            {
                realm.beginTransaction();
            }

            KCIssue.setStatus(issue, status);

            if (ownTransaction)
            {
                realm.commitTransaction();
            }
        }
    }
}
