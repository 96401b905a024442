/*
 * Handles the reply to an API request for a release's details. The "value" entry of the result is
 * looked up as a map; if found, further work moves to a TicketUpdateTask posted on the background
 * handler with that map and a start time. If the lookup yields null, or the request fails, the
 * release is set to PAUSED and failure is reported to the owning operation.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;

import io.realm.Realm;

import java.util.Date;
import java.util.Map;

public class ReleaseInfoListener implements KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response> {

    public final KCDownloadIssueReleaseOperation outer;
    public final KCIssueRelease release;
    public final Realm realm;
    public final KCIssue issue;

    public ReleaseInfoListener(KCDownloadIssueReleaseOperation outer, KCIssueRelease release, Realm realm, KCIssue issue) {
        this.outer = outer;
        this.release = release;
        this.realm = realm;
        this.issue = issue;
    }

    @Override
    public void onSuccess(KCAPIRequestOperation finishedOperation, @NonNull KCAPIRequestOperation.Response response) {
        Map<String, Object> ticketData = KCKeyPath.getMap(response.result, "value");
        if (ticketData == null) {
            KCDownloadIssueReleaseOperation.setReleaseStatusOf(outer, release, KCIssueRelease.Status.PAUSED);
            // The message quotes the raw "value" entry via KCKeyPath.get, showing what arrived in
            // place of the expected map.
            outer.triggerFailure("Expecting an array of titles, instead of: " + KCKeyPath.get(response.result, "value"));
            return;
        }

        // Taken before posting, so the task gets the time the response was handled rather than the
        // time it starts running.
        Date startPoint = new Date();

        outer.mKCCtx.getBackgroundHandler().post(new TicketUpdateTask(this, ticketData, startPoint));
    }

    @Override
    public void onFailure(KCAPIRequestOperation operation, @NonNull KCBaseOperation.Error error) {
        KCDownloadIssueReleaseOperation.setReleaseStatusOf(outer, release, KCIssueRelease.Status.PAUSED);
        outer.triggerFailure(error);
    }
}
