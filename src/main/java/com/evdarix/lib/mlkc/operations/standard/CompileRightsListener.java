/*
 * Finishes the fetch-issues operation once a compile-rights operation ends. That operation is
 * reached through the update task's response listener. Success completes it with an empty
 * response, and failure passes the same error on.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;

public class CompileRightsListener implements KCBaseOperation.Listener<KCCompileRightsOperation, KCCompileRightsOperation.Response> {

    public final UpdateIssuesTask updateIssuesTask;

    public CompileRightsListener(UpdateIssuesTask updateIssuesTask) {
        this.updateIssuesTask = updateIssuesTask;
    }
    @Override
    public void onSuccess(KCCompileRightsOperation operation,
                          KCCompileRightsOperation.Response response) {

        // The compile-rights response is not read. The fetch operation succeeds with a fresh,
        // empty Response.
        updateIssuesTask.responseListener.fetchIssuesTask.operation.triggerSuccess(new KCFetchRemoteIssuesForVersionOperation.Response());

    }
    @Override
    public void onFailure(KCCompileRightsOperation operation, KCBaseOperation.Error error) {

        updateIssuesTask.responseListener.fetchIssuesTask.operation.triggerFailure(error);
    }
}
