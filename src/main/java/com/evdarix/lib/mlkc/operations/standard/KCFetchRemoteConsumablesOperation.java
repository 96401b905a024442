/*
 * Asks the server for the current member's consumables and brings the local Realm copies in line
 * with the reply. execute() tells ContextListener implementers on the main handler that the fetch
 * is starting. It then builds and enqueues a "consumable"/"retrieve" API request on the background
 * handler. On success, one Realm transaction finds or creates each returned consumable and marks
 * it unused, and marks as used every previously unused consumable the server left out. finish()
 * later reports success or failure to the same listeners, depending on whether the base operation
 * holds an error.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fetches the remote consumables for the current member.
 */
public final class KCFetchRemoteConsumablesOperation extends KCBaseOperation<KCFetchRemoteConsumablesOperation, KCFetchRemoteConsumablesOperation.Response> {
    /**
     * Log tag returned by getTag() and used in the error logs of the reconciliation loop.
     */
    public static final String TAG9 = "KCFetchRemoteConsumablesOperation";

    /**
     * Public constructor.
     *
     * @param kcCtx The context used during the duration of the operation. This parameter cannot be null.
     */
    public KCFetchRemoteConsumablesOperation(@NonNull KCContext kcCtx) {
        super(kcCtx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {
        // Takes the listener list once, so the posted runnable iterates this same reference rather
        // than fetching it again on the main thread.
        final List<KCContextListener> listeners = this.mKCCtx.getListeners();

        // Nothing is posted when no listener is registered.
        if(listeners.size() > 0) {
            this.mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for(KCContextListener listener : listeners) {
                        // Listeners of other types are ignored, so only ContextListener
                        // implementers receive the will-start callback.
                        if(listener instanceof KCFetchRemoteConsumablesOperation.ContextListener) {
                            ((KCFetchRemoteConsumablesOperation.ContextListener)listener).contextWillStartFetchingRemoteConsumables(KCFetchRemoteConsumablesOperation.this);
                        }
                    }
                }
            });
        }

        // The request is built, configured and enqueued on the background handler, so execute()
        // returns without waiting for the network.
        this.mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                KCAPIRequestOperation requestPaymentMethodsOp = new KCAPIRequestOperation(KCFetchRemoteConsumablesOperation.this.mKCCtx, "consumable", "retrieve");
                // The device id is always sent, whether or not a member is authenticated.
                requestPaymentMethodsOp.addParam("device_id", KCFetchRemoteConsumablesOperation.this.mKCCtx.getSettings().getDeviceId(KCFetchRemoteConsumablesOperation.this.mKCCtx));
                KCMember member = KCMember.getMainAuthenticatedMember();
                // The members parameter is added only for an authenticated main member with a
                // non-empty mid; otherwise the request identifies the caller by device_id alone.
                if(member != null && KCValidator.isNonEmptyString(member.getMid())) {
                    // Sent as a one-element list holding just the member's mid.
                    requestPaymentMethodsOp.addParam("members", Collections.singletonList(member.getMid()));
                }

                requestPaymentMethodsOp.setListener(new KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                    @Override
                    public void onSuccess(KCAPIRequestOperation operation, @NonNull KCAPIRequestOperation.Response response) {
                        // The consumables are read from the "value" key of the API result; a null
                        // here means that key did not yield a list of maps.
                        final List<Map<String, Object>> consumablesArray = KCKeyPath.getMapList(response.result, "value");
                        if(consumablesArray == null) {
                            // Fails the whole operation with the raw "value" content in the
                            // message, and no Realm change is made.
                            KCFetchRemoteConsumablesOperation.this.triggerFailure("Expecting an array of consumables, instead of: " + KCKeyPath.get(response.result, "value"));
                            return;
                        }

                        // Reconciliation is posted back to the background handler, and the Realm
                        // instance is obtained inside that runnable, so all Realm reads and writes
                        // happen on that handler's thread.
                        KCFetchRemoteConsumablesOperation.this.mKCCtx.getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Realm realm = Utils.getRealmInstance();
                                realm.beginTransaction();

                                // Consumables that are currently considered as usable
                                // We are going to traverse the response to see what actual consumables are still usable
                                RealmResults<KCConsumable> currentlyUsedConsumables = realm.where(KCConsumable.class).equalTo("isUsed", false).findAll();
                                // The list of currently (soon to be) usable consumables
                                // We collect the consumable mids while traversing the response to be able to know which one where not returned
                                Set<String> usableConsumablesMids = new HashSet<>();

                                // Order in the response becomes each consumable's position.
                                // Entries skipped for a bad mid do not advance it: for [valid, no
                                // mid, valid] the two stored consumables get positions 0 and 1.
                                int position = 0;
                                for(Map<String, Object> consumableData : consumablesArray) {
                                    // Only a non-empty string mid is accepted; anything else is
                                    // logged with its raw value and the entry is skipped before
                                    // any Realm change.
                                    String consumableMid = KCKeyPath.getNonEmptyString(consumableData, "mid");
                                    if(consumableMid == null) {
                                        Log.e(KCFetchRemoteConsumablesOperation.getTag(), KCKeyPath.get(consumableData, "mid") + " is not a valid mid");
                                        continue;
                                    }

                                    // Find or create the consumable
                                    KCConsumable consumable = realm.where(KCConsumable.class).equalTo("mid", consumableMid).findFirst();
                                    // Lookup by mid means a consumable fetched again is updated in
                                    // place rather than duplicated. If the same mid appears twice
                                    // in one response, the later entry overwrites the position and
                                    // expiry of the same object.
                                    if(consumable == null) {
                                        consumable = KCRealm.createWithObjectId(realm, KCConsumable.class);
                                        consumable.setMid(consumableMid);
                                    }

                                    // Set initial state
                                    consumable.setUsed(false);
                                    // Position is assigned before the sale is examined, so an
                                    // entry later skipped for a bad sale or term mid still
                                    // consumes a position number.
                                    consumable.setPosition(position++);
                                    // The expiry is taken from "expires_at" on every fetch,
                                    // replacing whatever date was stored before.
                                    consumable.setExpiresDate(KCDate.asDate(KCKeyPath.getNonEmptyString(consumableData, "expires_at")));

                                    // Sale is optional
                                    Map<String, Object> consumableSaleData = KCKeyPath.getNonEmptyMap(consumableData, "sale");
                                    // An entry without a non-empty "sale" map goes straight to the
                                    // else branch and counts as usable.
                                    if(consumableSaleData != null) {
                                        String consumableSaleMid = KCKeyPath.getNonEmptyString(consumableSaleData, "mid");
                                        if (consumableSaleMid == null) {
                                            Log.e(KCFetchRemoteConsumablesOperation.getTag(), KCKeyPath.get(consumableSaleData, "mid") + " is not a valid mid");
                                            // A sale without a valid mid ends processing of this
                                            // entry after the consumable fields above have already
                                            // been written.
                                            continue;
                                        }
                                        // Find or create the sale
                                        KCSale sale = realm.where(KCSale.class).equalTo("mid", consumableSaleMid).findFirst();
                                        // Sales are found or created by mid in the same way as
                                        // consumables, so several consumables can share one KCSale
                                        // object.
                                        if (sale == null) {
                                            sale = KCRealm.createWithObjectId(realm, KCSale.class);
                                            sale.setMid(consumableSaleMid);
                                        }

                                        consumable.setSale(sale);

                                        // Term is optional
                                        Map<String, Object> consumableTermData = KCKeyPath.getNonEmptyMap(consumableSaleData, "term");
                                        // The term is looked up or created by mid; in both the
                                        // term and no-term branches the consumable's mid is added
                                        // to the usable set.
                                        if (consumableTermData != null) {
                                            String consumableTermMid = KCKeyPath.getNonEmptyString(consumableTermData, "mid");
                                            if (consumableTermMid == null) {
                                                Log.e(KCFetchRemoteConsumablesOperation.getTag(), KCKeyPath.get(consumableTermData, "mid") + " is not a valid mid");
                                                // A term without a valid mid ends processing of this
                                                // entry after the consumable and its sale link have
                                                // already been written.
                                                continue;
                                            }
                                            // Find or create the term
                                            KCTerm term = realm.where(KCTerm.class).equalTo("mid", consumableTermMid).findFirst();
                                            if (term == null) {
                                                term = KCRealm.createWithObjectId(realm, KCTerm.class);
                                                term.setMid(consumableTermMid);
                                            }
                                            // The consumable is still valid
                                            usableConsumablesMids.add(consumable.getMid());
                                        } else {
                                            // The consumable has no associated term
                                            // It is valid right away
                                            usableConsumablesMids.add(consumable.getMid());
                                        }
                                    }
                                    else {
                                        // The consumable has no associated sale
                                        // It is valid right away
                                        usableConsumablesMids.add(consumable.getMid());
                                    }
                                }

                                // Any consumable that is currently considered as usable, but not returned by the server is now considered "used"
                                for(KCConsumable usedConsumable : new ArrayList<>(currentlyUsedConsumables)) {
                                    // A consumable that was unused before this fetch but whose mid
                                    // is missing from the usable set is marked used. For example,
                                    // locally unused A and B with a response holding only A leaves
                                    // B marked used.
                                    if(!usableConsumablesMids.contains(usedConsumable.getMid())) {
                                        // This consumable is no longer returned by the server
                                        usedConsumable.setUsed(true);
                                    }
                                }

                                // Commits before reporting success, so listeners notified
                                // afterwards see the updated consumables in Realm.
                                realm.commitTransaction();

                                KCFetchRemoteConsumablesOperation.this.triggerSuccess(new KCFetchRemoteConsumablesOperation.Response());
                            }
                        });
                    }

                    @Override
                    public void onFailure(KCAPIRequestOperation operation, @NonNull KCBaseOperation.Error error) {
                        // API failures are passed through unchanged as this operation's error.
                        KCFetchRemoteConsumablesOperation.this.triggerFailure(error);
                    }
                });

                // The request is run by the context's operation queue; this operation finishes
                // only when one of the listener callbacks above triggers success or failure.
                KCFetchRemoteConsumablesOperation.this.mKCCtx.enqueueOperation(requestPaymentMethodsOp);
            }
        });
    }

    @Override
    public void finish() {
        // The presence of a result error alone decides which callback fires: did-fail when an
        // error is present, did-finish otherwise.
        if(this.getResultError() != null) {
            final List<KCContextListener> listeners = this.mKCCtx.getListeners();
            if(listeners.size() > 0) {
                this.mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for(KCContextListener listener : listeners) {
                            if(listener instanceof KCFetchRemoteConsumablesOperation.ContextListener) {
                                ((KCFetchRemoteConsumablesOperation.ContextListener)listener).contextDidFailToFetchRemoteConsumables(KCFetchRemoteConsumablesOperation.this);
                            }
                        }
                    }
                });
            }
        } else {
            // Success path, notifying the same kind of listeners with the did-finish callback on
            // the main handler.
            final List<KCContextListener> listeners = this.mKCCtx.getListeners();
            if(listeners.size() > 0) {
                this.mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for(KCContextListener listener : listeners) {
                            if(listener instanceof KCFetchRemoteConsumablesOperation.ContextListener) {
                                ((KCFetchRemoteConsumablesOperation.ContextListener)listener).contextDidFinishFetchingRemoteConsumables(KCFetchRemoteConsumablesOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the log tag for this class.
     *
     * @return The log tag.
     */
    @NonNull
    public static String getTag() {
        // Static so that the anonymous runnables and other classes can log under the same tag.
        return TAG9;
    }

    /**
     * The response of the operation.
     */
    public static class Response { }

    /**
     * The listener interface for receiving context state changes events.
     */
    public interface ContextListener extends KCContextListener {
        /**
         * Triggered on main thread before starting the operation.
         *
         * @param operation The current operation.
         */
        void contextWillStartFetchingRemoteConsumables(@NonNull KCFetchRemoteConsumablesOperation operation);

        /**
         * Triggered on main thread when the operation terminates and the consumables update has been received.
         *
         * @param operation The current operation.
         */
        void contextDidFinishFetchingRemoteConsumables(@NonNull KCFetchRemoteConsumablesOperation operation);

        /**
         * Triggered on main thread when the operation terminates and an error occurred.
         *
         * @param operation The current operation.
         */
        void contextDidFailToFetchRemoteConsumables(@NonNull KCFetchRemoteConsumablesOperation operation);
    }
}
