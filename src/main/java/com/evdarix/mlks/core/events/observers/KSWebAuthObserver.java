/*
 * Keeps the web-based login state in step with app lifecycle events. On APP_START, unless the
 * reader activity has just finished, it logs out a stored main member whose recorded expireDate
 * has passed. If no usable member exists, it shows the auth web view instead. On APP_STOP it
 * dismisses any auth web view held by WebAuthUtils. isAuthWebViewClosed guards each display, so a
 * web view that counts as open is not shown again.
 */
package com.evdarix.mlks.core.events.observers;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCLogoutMemberOperation;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.utils.WebAuthUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Map;

public final class KSWebAuthObserver implements Observer<KSEvent> {

    //
    // Static constant properties.
    //

    public static final String TAG = "KSWebAuthObserver";

    //
    // Public.
    //

    public KSWebAuthObserver(@NonNull KSRootActivity activity) {
        this.activity = activity;
    }

    //
    // Implementation of Observer.
    //

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}

    @Override
    public void onNext(KSEvent ksEvent) {
        switch (ksEvent.getEvent()) {

            case APP_START:
                // When the reader activity has just finished, the whole start check is skipped, so
                // no logout or prompt happens then.
                if (this.activity.isReaderActivityJustFinished()) {
                    /* <nothing to do/> */
                } else {
                    KCMember authMember = KCMember.getMainAuthenticatedMember();
                    if (authMember != null && authMember.getRawInfo() != null) {
                        Map<String, Object> infos = null;
                        try {
                            // A malformed raw info string is logged and leaves infos null, so no
                            // logout or prompt follows.
                            infos = KCJSON.fromJSON(authMember.getRawInfo());
                        } catch (MalformedJsonException | JsonSyntaxException exception) {
                            Log.e(TAG, exception.getMessage());
                        }
                        if (infos != null) {
                            // A null expireDate, or one not yet past, keeps the member signed in
                            // and shows nothing.
                            Date expireDate = KCDate.asDate((String) infos.get("expireDate"));
                            if (expireDate != null && expireDate.before(new Date())) {
                                KCContext context = this.activity.getKCContext();
                                // The web view is shown only after logout succeeds, and the closed
                                // check runs inside that callback, once logout has finished.
                                KCMember.logout(context, authMember, new KCBaseOperation.Listener<KCLogoutMemberOperation, KCLogoutMemberOperation.Response>() {
                                    @Override
                                    public void onSuccess(KCLogoutMemberOperation operation, KCLogoutMemberOperation.Response response) {
                                        if (KSWebAuthObserver.this.isAuthWebViewClosed()) {
                                            WebAuthUtils.displayAuthWebView(KSWebAuthObserver.this.activity, false);
                                        }
                                    }
                                    @Override
                                    public void onFailure(KCLogoutMemberOperation operation, KCBaseOperation.Error error) {
                                        Log.e(TAG, "Unable to logout member.");
                                    }
                                });
                            }
                        }
                    } else {
                        // No member, or a member without raw info, is treated as signed out and
                        // prompted with the auth web view.
                        if (this.isAuthWebViewClosed()) {
                            WebAuthUtils.displayAuthWebView(this.activity, false);
                        }
                    }
                }
                break;

            case APP_STOP:
                if (WebAuthUtils.sAuthWebView.get() != null) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // the activity state has been saved, which can already be the case at stop.
                    WebAuthUtils.sAuthWebView.get().dismissAllowingStateLoss();
                }

        }
    }

    //
    // Helpers.
    //

    public final boolean isAuthWebViewClosed() {
        boolean res;
        // True when no web view is held, or when the held one is in dialog mode or not visible.
        // Only a visible, non-dialog web view counts as open.
        res = (WebAuthUtils.sAuthWebView.get() != null && (WebAuthUtils.sAuthWebView.get().isDialog() || !WebAuthUtils.sAuthWebView.get().isVisible())) || (WebAuthUtils.sAuthWebView.get() == null);
        return res;
    }

    //
    // Properties.
    //

    @NonNull
    public final KSRootActivity activity;

}
