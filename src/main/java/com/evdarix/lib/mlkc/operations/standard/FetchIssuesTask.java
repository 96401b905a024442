/*
 * Builds and enqueues the remote request that retrieves issues for one stored version. run looks
 * up the version in the local Realm database by object id and reports a failure if none is found.
 * Otherwise it fills an "issue"/"retrieve" API request from the owning operation's version,
 * settings and optional dates. The reply goes to an IssuesResponseListener, which receives the
 * same Realm instance and page size.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;

import io.realm.Realm;

import java.util.Collections;

public class FetchIssuesTask implements Runnable {

    /**
     * Owning operation; it supplies the version id, the contexts, the optional dates and the
     * failure reporting that run uses.
     */
    public final KCFetchRemoteIssuesForVersionOperation operation;

    public FetchIssuesTask(KCFetchRemoteIssuesForVersionOperation operation) {
        this.operation = operation;
    }

    @Override
    public void run() {

        // Opened here and not closed in run; it is passed on to the response listener together
        // with the request.
        Realm realm = Utils.getRealmInstance();

        // initialize realm associated version
        KCVersion version = realm.where(KCVersion.class).equalTo("objectId", KCFetchRemoteIssuesForVersionOperation.getVersionObjectIdOf(this.operation)).findFirst();
        // With no matching version, failure is reported with code -1 and no request is built or
        // enqueued.
        if (version == null) {
            this.operation.triggerFailure(-1, "Cannot fetch remote issues because version was not found for object id: " + KCFetchRemoteIssuesForVersionOperation.getVersionObjectIdOf(this.operation));
            return;
        }

        // create API request
        KCAPIRequestOperation request = new KCAPIRequestOperation(KCFetchRemoteIssuesForVersionOperation.getContext(this.operation), "issue", "retrieve");

        // add version mid
        request.addParam("version", version.getMid());

        // add accept formats
        request.addParam("accept_formats", Collections.singleton("x-ml-pdf"));

        // prepare (max) page size
        int maxIssues = KCFetchRemoteIssuesForVersionOperation.getContextOfProducts(this.operation).getSettings().getIssuesByVersionFromRemoteCatalog();
        // The same limit is also handed to the listener, so the later update knows the page size
        // that was requested.
        request.addParam("max_issues", maxIssues);

        // add start date if any
        if (KCFetchRemoteIssuesForVersionOperation.getStartDate(this.operation) != null) {
            // Each date bound is optional; when it is null the parameter is left out, so the range
            // is open on that side.
            request.addParam("start_date", KCDate.toString(KCFetchRemoteIssuesForVersionOperation.getStartDate(this.operation)));
        }

        // add end date if any
        if (KCFetchRemoteIssuesForVersionOperation.getEndDate(this.operation) != null) {
            // Both bounds go through KCDate.toString, so they share the format the API receives.
            request.addParam("end_date", KCDate.toString(KCFetchRemoteIssuesForVersionOperation.getEndDate(this.operation)));
        }

        // add previews flag
        request.addParam("with_previews", true);

        // add sizes flag
        request.addParam("with_size", true);

        // add add-ins flag
        request.addParam("with_add_ins", true);

        // ask for product id of the payment service provider
        request.addParam("with_product_ids", Collections.singletonList(KCFetchRemoteIssuesForVersionOperation.getContextOfCatalog(this.operation).getSettings().getPaymentServiceProvider()));

        // set response listener
        request.setListener(new IssuesResponseListener(this, realm, maxIssues));

        // enqueue issue API request
        KCFetchRemoteIssuesForVersionOperation.getContextOfRelease(this.operation).enqueueOperation(request);
    }
}
