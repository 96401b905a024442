/*
 * Receives the result of the API request made for a rights fetch. On success it posts a
 * RightsResponseRunnable, which carries this listener and the response, to the fetch context's
 * background handler, so the response is parsed on that handler's thread. On failure it passes the
 * error straight to the owning fetch operation.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;

import io.realm.Realm;

public class ApiResponseListener implements KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response> {
    public final RightsRequestRunnable requestRunnable;
    public final Realm realm;
    /**
     * Millisecond timestamp that RightsResponseRunnable subtracts from the time after success to
     * log how long the fetch took.
     */
    public final long startMillis;

    public ApiResponseListener(RightsRequestRunnable requestRunnable, Realm realm, long startMillis) {
        this.requestRunnable = requestRunnable;
        this.realm = realm;
        this.startMillis = startMillis;
    }

    @Override
    public void onSuccess(KCAPIRequestOperation operation, @NonNull final KCAPIRequestOperation.Response response) {
        // Handle response on the background handler
        KCFetchRemoteCompiledRightsOperation.getFetchContext(requestRunnable.operation).getBackgroundHandler().post(new RightsResponseRunnable(this, response));
    }

    @Override
    public void onFailure(KCAPIRequestOperation operation, @NonNull KCBaseOperation.Error error) {
        requestRunnable.operation.triggerFailure(error);
    }
}
