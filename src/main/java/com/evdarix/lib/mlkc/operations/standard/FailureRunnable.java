/*
 * Runs on the background handler after a download fails: the release is set to PAUSED first, then
 * the owning operation is told of the failure with the original error.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;

public class FailureRunnable implements Runnable {

    public final DownloadListener listener;
    public final KCBaseOperation.Error error;

    public FailureRunnable(DownloadListener listener, KCBaseOperation.Error error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        KCDownloadIssueReleaseOperation.setReleaseStatusOf(listener.outer, listener.release, KCIssueRelease.Status.PAUSED);
        listener.outer.triggerFailure(error);
    }
}
