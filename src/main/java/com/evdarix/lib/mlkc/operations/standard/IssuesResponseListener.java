/*
 * Handles the reply to the issue retrieval request. onSuccess expects the result's "value" entry
 * to be a list of maps. If it is not, the owning operation fails with the raw value in its
 * message. Otherwise the list, this listener and the current time are posted as an
 * UpdateIssuesTask to the background handler. onFailure forwards the request error to the
 * operation unchanged.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;

import io.realm.Realm;

import java.util.List;

public class IssuesResponseListener implements KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response> {

    public final FetchIssuesTask fetchIssuesTask;
    public final Realm realm;
    /**
     * Page size sent with the request, kept for the background update.
     */
    public final int maxIssues;

    public IssuesResponseListener(FetchIssuesTask fetchIssuesTask, Realm realm, int maxIssues) {
        this.fetchIssuesTask = fetchIssuesTask;
        this.realm = realm;
        this.maxIssues = maxIssues;
    }

    @Override
    public void onSuccess(KCAPIRequestOperation operation, KCAPIRequestOperation.Response response) {

        // A null result here is treated as a malformed reply, and no update is posted.
        List rawIssues = KCKeyPath.getMapList(response.result, "value");
        if (rawIssues == null) {
            this.fetchIssuesTask.operation.triggerFailure("Expecting an array of issues, instead of: " + KCKeyPath.get(response.result, "value"));
            return;
        }

        // save current date (start)
        final long startTime = (new java.util.Date()).getTime();

        // launch background task to update the model
        KCFetchRemoteIssuesForVersionOperation.getContextOfBackground(this.fetchIssuesTask.operation).getBackgroundHandler().post(new UpdateIssuesTask(this, rawIssues, startTime));
    }

    @Override
    public void onFailure(KCAPIRequestOperation operation, KCBaseOperation.Error error) {
        // trigger failure
        this.fetchIssuesTask.operation.triggerFailure(error);
    }
}
