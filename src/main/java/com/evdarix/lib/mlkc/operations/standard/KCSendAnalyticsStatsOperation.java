/*
 * Sends a batch of analytics hits to the stats add_hits API endpoint together with device, app and
 * member details. execute posts a will-start notification, fails at once if setStatsInfos was
 * never called, then builds and enqueues the request, whose outcome maps directly to this
 * operation's success or failure. finish posts either the fail or the finish callback to
 * ContextListener instances through the context's main handler, depending on whether a result
 * error was recorded.
 */
package com.evdarix.lib.mlkc.operations.standard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class KCSendAnalyticsStatsOperation extends KCBaseOperation<KCSendAnalyticsStatsOperation, KCSendAnalyticsStatsOperation.Response> {

    // Constants ///////////////////////////////////////////////////////////////////////////////////

    public static final String TAG = "KCSendAnalyticsStatsOperation";

    // Listener /////////////////////////////////////////////////////////////////////////////

    public interface ContextListener extends KCContextListener {
        void contextWillStartSendAnalyticsStats(@NonNull KCSendAnalyticsStatsOperation pOperation);

        void contextDidFinishSendAnalyticsStats(@NonNull KCSendAnalyticsStatsOperation pOperation);

        void contextDidFailSendAnalyticsStats(@NonNull KCSendAnalyticsStatsOperation pOperation);
    }

    /**
     * Carries no data; reaching success is the only result.
     */
    public static class Response {
    }

    // Member //////////////////////////////////////////////////////////////////////////////////////

    // Internal
    public List<Map<String, Object>> mStatsInfos;

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public KCSendAnalyticsStatsOperation(@NonNull KCContext pKCCtx) {
        super(pKCCtx, Worker.BACKGROUND);
    }

    // Accessor ////////////////////////////////////////////////////////////////////////////////////

    public void setStatsInfos(final List<Map<String, Object>> pStatsInfos) {
        // Must be called before the operation runs, since a null list makes execute fail; the list
        // is sent unchanged as the tags parameter.
        mStatsInfos = pStatsInfos;
    }

    // Base operation //////////////////////////////////////////////////////////////////////////////

    @Override
    public void execute() {

        final List<KCContextListener> listeners = mKCCtx.getListeners();

        // The will-start notification is posted before the stats check, so listeners can see a
        // start followed by a failure when mStatsInfos is null.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartSendAnalyticsStats(KCSendAnalyticsStatsOperation.this);
                        }
                    }
                }
            });
        }

        if (mStatsInfos == null) {
            // A null Locale makes String.format apply no localization to the message.
            triggerFailure(String.format((Locale) null, "%s: mStatsInfos is not set.", TAG));
            return;
        }

        // The two arguments select the stats module and its add_hits call on the API.
        final KCAPIRequestOperation request = new KCAPIRequestOperation(mKCCtx, "stats", "add_hits");

        // Add device/app info
        final Context ctx = mKCCtx.getAndroidContext();
        final String packageName = ctx.getPackageName();
        request.addParam("app_id", packageName);
        request.addParam("device_model", Build.MODEL);

        // A lookup failure is only logged; the request still goes out, without app_name and
        // app_version.
        try {
            final PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            request.addParam("app_name", packageInfo.applicationInfo.loadLabel(ctx.getPackageManager()).toString());
            request.addParam("app_version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.format((Locale) null, "Unable to retrieve packageInfo. %s", e.getLocalizedMessage()));
        }

        final KCMember mainAuthenticatedMember = KCMember.getMainAuthenticatedMember();
        // member_id is included only when a main authenticated member exists.
        if (mainAuthenticatedMember != null) {
            request.addParam("member_id", mainAuthenticatedMember.getMid());
        }

        // Produces a value such as "Android " followed by the platform release string.
        request.addParam("device_system", String.format((Locale) null, "Android %s", Build.VERSION.RELEASE));
        // Uses the settings device id, the same value the Google account operation can replace.
        request.addParam("device_id", mKCCtx.getSettings().getDeviceId(mKCCtx));

        // Add hits
        request.addParam("tags", mStatsInfos);

        request.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {

            @Override
            public void onSuccess(KCAPIRequestOperation pOperation, final KCAPIRequestOperation.Response pResponse) {
                triggerSuccess(new Response());
            }

            @Override
            public void onFailure(KCAPIRequestOperation pOperation, final Error error) {
                triggerFailure();
            }
        });

        mKCCtx.enqueueOperation(request);
    }

    @Override
    public void finish() {
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // Nothing is posted when no listeners are registered; the list is captured before posting.
        if (listeners.size() > 0) {
            // A non-null result error, recorded by any failure trigger in execute, selects the
            // fail callback.
            if (getResultError() != null) {
                mKCCtx.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailSendAnalyticsStats(KCSendAnalyticsStatsOperation.this);
                            }
                        }
                    }
                });
            } else {
                mKCCtx.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishSendAnalyticsStats(KCSendAnalyticsStatsOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }
}
