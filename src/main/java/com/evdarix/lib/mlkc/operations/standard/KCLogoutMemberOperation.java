/*
 * Logs a member out on a background handler and then reports the result to context listeners on
 * the main handler. execute() first posts a will-start callback. It then checks memberObjectId,
 * and in one Realm transaction clears the member's authenticated and main-member flags, deletes
 * that member's rights and deletes every sale. The context's cached rights are invalidated, and
 * consumables too if the settings ask for it. Depending on settings, a refresh of invalidated
 * contents may run before success is reported. finish() then sends a did-finish or did-fail
 * callback, chosen by whether an error result was set.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.Realm;

import java.util.List;

public final class KCLogoutMemberOperation extends KCBaseOperation<KCLogoutMemberOperation, KCLogoutMemberOperation.Response> {

    /**
     * Listeners registered on the context receive these callbacks only if they implement this
     * interface; the others are skipped by the instanceof checks.
     */
    public interface ContextListener extends KCContextListener {
        void contextWillStartToLogMemberOut(@NonNull KCLogoutMemberOperation op);
        void contextDidFinishLoggingMemberOut(@NonNull KCLogoutMemberOperation op);
        void contextDidFailToLogMemberOut(@NonNull KCLogoutMemberOperation op);
    }

    /**
     * Carries no data; a successful result is signalled just by an instance being passed to
     * triggerSuccess.
     */
    public static class Response {

    }

    /**
     * Must be set before execute(); a null value makes the operation fail at once without touching
     * Realm.
     */
    @Nullable
    public String memberObjectId;

    public KCLogoutMemberOperation(@NonNull KCContext ctx) {
        super(ctx, Worker.BACKGROUND);
    }

    @Override
    public void execute() {

        final KCLogoutMemberOperation self = this;

        // The will-start callback is posted before memberObjectId is validated, so listeners see a
        // start even for an operation that then fails on a null id.
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size()  > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener l : listeners) {
                        if (l instanceof ContextListener) {
                            ((ContextListener)l).contextWillStartToLogMemberOut(self);
                        }
                    }
                }
            });
        }

        if (memberObjectId == null) {
            triggerFailure("KCLogoutMemberOperation: mMemberObjectId is null. Unable to start operation.");
            return;
        }

        // All Realm reads and writes happen inside this runnable, within one transaction opened
        // here.
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Utils.getRealmInstance();
                realm.beginTransaction();

                KCMember member = Utils.getRealmInstance().where(KCMember.class)
                        .equalTo("objectId", memberObjectId).findFirst();

                // The transaction is committed even on this path because it was already begun.
                // Nothing has been modified yet, so the commit writes no changes.
                if (member == null || !member.getIsAuthenticated()) {
                    realm.commitTransaction();
                    triggerFailure("KCLogoutMemberOperation: member not found or not authenticated.");
                    return;
                }

                // Member successfully logged out.
                member.setIsAuthenticated(false);
                // Clearing the main-member flag as well means a logged-out member is never left
                // marked as the main member.
                member.setIsMainMember(false);

                // Then we can delete all rights associated with that member.
                Utils.getRealmInstance().where(KCRight.class)
                        .equalTo("accountMid", member.getMid())
                        .findAll().deleteAllFromRealm();

                // Rights are invalidated only after the member's KCRight rows are deleted, so a
                // later refresh starts from an empty set for that account.
                mKCCtx.invalidateRights();

                if (mKCCtx.getSettings().getRefreshConsumables()) {
                    mKCCtx.invalidateConsumables();
                }

                // Finally we can delete the sales.
                Utils.getRealmInstance().where(KCSale.class).findAll().deleteAllFromRealm();

                // The commit comes before any refresh or success callback, so the result is
                // reported only after the flag changes and deletions are written.
                realm.commitTransaction();

                // With auto-refresh on, this operation's outcome follows the refresh operation's
                // outcome. If refreshInvalidatedContents returns null, the logout counts as a
                // success at once.
                if (mKCCtx.getSettings().isShouldAutoRefreshRightsAndConsumablesAfterMemberLogout()) {
                    KCBaseOperation op = mKCCtx.refreshInvalidatedContents();

                    if (op != null) {
                        // A refresh failure is reported through triggerFailure() with no message,
                        // even though the logout itself was already committed.
                        op.setPrivateListener(new KCBaseOperation.Listener<KCRefreshInvalidatedContentsOperation, KCRefreshInvalidatedContentsOperation.Response>() {
                            @Override
                            public void onSuccess(KCRefreshInvalidatedContentsOperation op, KCRefreshInvalidatedContentsOperation.Response response) {
                                triggerSuccess(new Response());
                            }
                            @Override
                            public void onFailure(KCRefreshInvalidatedContentsOperation op, KCBaseOperation.Error err) {
                                triggerFailure();
                            }
                        });
                    } else {
                        triggerSuccess(new Response());
                    }
                } else {
                    triggerSuccess(new Response());
                }
            }
        });
    }

    @Override
    public void finish() {
        // The callback depends only on whether an error result exists. Both callbacks are posted
        // to the main handler, like the will-start callback.
        if (getResultError() != null) {
            final KCLogoutMemberOperation self = this;
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() >0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener l : listeners) {
                            if (l instanceof ContextListener) {
                                ((ContextListener)l).contextDidFailToLogMemberOut(self);
                            }
                        }
                    }
                });
            }
        } else {
            final KCLogoutMemberOperation self = this;
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() >0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener l : listeners) {
                            if (l instanceof ContextListener) {
                                ((ContextListener)l).contextDidFinishLoggingMemberOut(self);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Exposes the same public field that execute() reads.
     */
    @Nullable
    public String getMemberObjectId() {
        return memberObjectId;
    }

    public void setMemberObjectId(@Nullable String memberObjectId) {
        this.memberObjectId = memberObjectId;
    }

}
