/*
 * Runs on the background handler after a download completes: the release is set to DOWNLOADED
 * first, then success is reported to the owning operation with a new Response.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssueRelease;

public class SuccessRunnable implements Runnable {

    public final DownloadListener listener;

    public SuccessRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        KCDownloadIssueReleaseOperation.setReleaseStatusOf(listener.outer, listener.release, KCIssueRelease.Status.DOWNLOADED);
        listener.outer.triggerSuccess(new KCDownloadIssueReleaseOperation.Response());
    }
}
