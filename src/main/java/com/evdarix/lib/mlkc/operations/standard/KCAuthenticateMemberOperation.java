/*
 * Authenticates a member with the server through a "member/authenticate" API request and saves the
 * result as a KCMember in the local Realm database. execute posts a "will start" notice to
 * listeners on the main handler, then builds and enqueues the request on the background handler.
 * On success, a third background step writes the returned mid and info into the member matched by
 * login and invalidates rights, plus consumables and sales when settings ask for it. It then
 * either chains a refresh of invalidated contents or reports success at once. finish reports the
 * outcome to listeners on the main thread. login, password and additionalSyncParams are read
 * inside the posted runnables, so they must be set before execute runs.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The first type argument is this class itself and the second is the empty Response passed to
 * triggerSuccess.
 */
public class KCAuthenticateMemberOperation extends KCBaseOperation<KCAuthenticateMemberOperation, KCAuthenticateMemberOperation.Response> {
    public static final @NonNull String TAG = "KCAuthenticateMemberOperation";

    /**
     * Sent to the server only when member sync is enabled, where it is then required; it is also
     * the key used to find an existing KCMember row after success.
     */
    @Nullable public String login;
    /**
     * Optional for the request, but passed to KCMember.setPassword on success even when null.
     */
    @Nullable public String password;
    /**
     * Merged into the sync params after login and password, and stored on the member only when
     * non-empty.
     */
    @Nullable public Map<String, Object> additionalSyncParams;
    /**
     * When true, the automatic refresh of rights and consumables after saving is skipped and
     * success is reported straight away.
     */
    public boolean triggeredByRefreshOperation;

    /**
     * Carries no data; listeners read login, password and the other fields from the operation
     * itself.
     */
    public static class Response {
    }

    /**
     * Listeners are taken from the context's general list and picked out with instanceof, so any
     * KCContextListener that also implements this interface gets these calls, always on the main
     * thread.
     */
    public interface ContextListener extends KCContextListener {

        void contextWillStartAuthenticatingMember(@NonNull KCAuthenticateMemberOperation operation);

        void contextDidFinishAuthenticatingMember(@NonNull KCAuthenticateMemberOperation operation);

        void contextDidFailToAuthenticateMember(@NonNull KCAuthenticateMemberOperation operation, KCBaseOperation.Error error);

    }

    public KCAuthenticateMemberOperation(@NonNull KCContext ctx) {
        // Worker.BACKGROUND is handed to the base class; the steps below still post their own work
        // to the context's main and background handlers.
        super(ctx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {
        // Trigger first step
        mKCCtx.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Look for context listeners to indicate authentication of the member
                for (KCContextListener listener : mKCCtx.getListeners()) {
                    if (listener instanceof KCAuthenticateMemberOperation.ContextListener) {
                        ((KCAuthenticateMemberOperation.ContextListener) listener).contextWillStartAuthenticatingMember(KCAuthenticateMemberOperation.this);
                    }
                }
            }
        });

        // Trigger second step
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // Create API request operation
                KCAPIRequestOperation operation = new KCAPIRequestOperation(mKCCtx, "member", "authenticate");

                // User database
                if (mKCCtx.getSettings().getUserDatabaseMid() == null) {
                    triggerFailure("Unable to authenticate member with null database");
                    return;
                }
                operation.addParam("database", mKCCtx.getSettings().getUserDatabaseMid());

                // Member sync
                if (mKCCtx.getSettings().isMemberSyncEnabled()) {
                    Map<String, Object> params = new HashMap<>();

                    // Sync parameters to be posted

                    if (login == null) {
                        triggerFailure("Member login is required");
                        return;
                    }
                    params.put("login", login);

                    if (password != null) {
                        params.put("password", password);
                    }

                    if (additionalSyncParams != null) {
                        // putAll runs after login and password are added, so a "login" or
                        // "password" key in additionalSyncParams replaces them; for example,
                        // {"login": "b"} sends "b" even when login is "a".
                        params.putAll(additionalSyncParams);
                    }

                    // The request then nests params under sync, e.g. {database: <mid>, sync:
                    // {cache_time: 3600, params: {login: "a", password: "p"}}}.
                    Map<String, Object> sync = new HashMap<>();
                    sync.put("cache_time", 3600);
                    sync.put("params", params);

                    operation.addParam("sync", sync);
                }

                // Listener
                operation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                    @Override
                    public void onSuccess(KCAPIRequestOperation operation, @NonNull KCAPIRequestOperation.Response response) {
                        // Get value field
                        final Map<String, Object> value = KCKeyPath.getMap(response.result, "value");

                        // Retrieve mid, should be valid
                        final String mid = KCKeyPath.getNonEmptyString(value, "mid");
                        if (mid == null) {
                            triggerFailure(KCKeyPath.get(value, "mid") + " is not a valid mid");
                            return;
                        }

                        // Trigger third step
                        mKCCtx.getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Open realm
                                Realm realm = Utils.getRealmInstance();
                                // Every member change from here to commitTransaction happens in
                                // one transaction, so other Realm readers see either none of them
                                // or all of them.
                                realm.beginTransaction();

                                // Fetch any existing member with login
                                KCMember member = realm.where(KCMember.class).equalTo("login", login).findFirst();
                                if (member == null) {
                                    member = KCRealm.createWithObjectId(realm, KCMember.class);
                                    member.setLogin(login);
                                }

                                KCMember.setPassword(mKCCtx.getAndroidContext(), member, password);
                                member.setMid(mid);
                                member.setIsAuthenticated(true);

                                // Look for member info
                                Map<String, Object> info = KCKeyPath.getNonEmptyMap(value, "info");
                                KCMember.setInfo(member, info);

                                // Sync params
                                if (additionalSyncParams != null && !additionalSyncParams.isEmpty())
                                    KCMember.setAdditionalSyncParams(member, additionalSyncParams);
                                else KCMember.setAdditionalSyncParams(member, null);

                                // Set as main member
                                if (KCMember.getMainAuthenticatedMember() == null)
                                    KCMember.useAsMainMember(mKCCtx, member);

                                // Save
                                realm.commitTransaction();

                                // Invalidate rights
                                mKCCtx.invalidateRights();

                                // Invalidate consumables
                                if (mKCCtx.getSettings().getRefreshConsumables()) {
                                    mKCCtx.invalidateConsumables();
                                }

                                // Invalidate sales
                                if (mKCCtx.getSettings().getRefreshSales()) {
                                    mKCCtx.invalidateSales();
                                }

                                // Reset rights and consumables invalidation status
                                mKCCtx.setHasInvalidatedMainMember(false);

                                // Refresh rights and consumables
                                if (mKCCtx.getSettings().isShouldAutoRefreshRightsAndConsumablesAfterMemberAuthentication() && !isTriggeredByRefreshOperation()) {
                                    Log.i(KCAuthenticateMemberOperation.TAG, "Finished updating member. Refresh rights and consumables...");

                                    // The refresh operation's private listener ties this
                                    // operation's result to the refresh: its success gives an
                                    // empty Response and its failure calls triggerFailure()
                                    // without passing its error on.
                                    KCBaseOperation refreshOp = mKCCtx.refreshInvalidatedContents();
                                    if (refreshOp != null) {
                                        refreshOp.setPrivateListener(new Listener<KCRefreshInvalidatedContentsOperation, KCRefreshInvalidatedContentsOperation.Response>() {
                                            @Override
                                            public void onSuccess(KCRefreshInvalidatedContentsOperation operation, KCRefreshInvalidatedContentsOperation.Response response) {
                                                triggerSuccess(new Response());
                                            }

                                            @Override
                                            public void onFailure(KCRefreshInvalidatedContentsOperation operation, Error error) {
                                                // The member stays saved in Realm even though the
                                                // operation is reported as failed.
                                                Log.i(TAG, "Error when refreshing invalidated contents after updating member");
                                                triggerFailure();
                                            }
                                        });
                                        // refreshInvalidatedContents() has enqueued it, or chained it after the running refresh
                                    }
                                    else {
                                        // A null refresh operation also ends in failure after the
                                        // member was already committed.
                                        triggerFailure("Error durn");
                                    }
                                }
                                else {
                                    Log.i(TAG, "Finished updating member model from authentication.");
                                    triggerSuccess(new Response());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(KCAPIRequestOperation operation, @NonNull Error error) {
                        // The API request's error is forwarded unchanged as this operation's
                        // error.
                        triggerFailure(error);
                    }
                });

                // Enqueue the operation
                mKCCtx.enqueueOperation(operation);
            }
        });
    }

    /**
     * Single.just with observeOn moves delivery to the Android main thread, whichever thread
     * called finish.
     */
    @Override
    public void finish() {
        // Trigger last step
        Single.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<Object, Throwable>() {
                    @Override
                    public void accept(Object o, Throwable throwable) throws Exception {
                        // The BiConsumer gets either a value or a throwable; with a throwable no
                        // listener is called.
                        if (throwable != null)
                            return;

                        // Look for context listeners to indicate authentication of the member
                        Error error = getResultError();

                        // getResultError picks the callback: a non-null error sends every matching
                        // listener the failure call, and null sends the finish call.
                        if (error != null) {
                            for (KCContextListener listener : mKCCtx.getListeners()) {
                                if (listener instanceof KCAuthenticateMemberOperation.ContextListener) {
                                    ((KCAuthenticateMemberOperation.ContextListener) listener).contextDidFailToAuthenticateMember(KCAuthenticateMemberOperation.this, error);
                                }
                            }
                        }
                        else {
                            for (KCContextListener listener : mKCCtx.getListeners()) {
                                if (listener instanceof KCAuthenticateMemberOperation.ContextListener) {
                                    ((KCAuthenticateMemberOperation.ContextListener) listener).contextDidFinishAuthenticatingMember(KCAuthenticateMemberOperation.this);
                                }
                            }
                        }
                    }
                });
    }

    // <editor-fold desc="Getters">

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Getter
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Nullable
    public Map<String, Object> getAdditionalSyncParams() {
        return additionalSyncParams;
    }

    @Nullable
    public String getLogin() {
        return login;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    public boolean isTriggeredByRefreshOperation() {
        return triggeredByRefreshOperation;
    }

    // </editor-fold>

    // <editor-fold desc="Setters">

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //  Setter
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void setAdditionalSyncParams(Map<String, Object> additionalSyncParams) {
        this.additionalSyncParams = additionalSyncParams;
    }

    /**
     * Used to stop an authentication started by a refresh operation from starting another
     * automatic refresh after saving.
     */
    public void setIsTriggeredByRefreshOperation(boolean triggeredByRefreshOperation) {
        this.triggeredByRefreshOperation = triggeredByRefreshOperation;
    }

    /**
     * The same value is the request's "login" param and the lookup key for the stored member, so
     * changing it after execute can make the two disagree.
     */
    public void setLogin(@Nullable String login) {
        this.login = login;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }

    // </editor-fold>
}
