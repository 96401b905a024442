/*
 * Applies one download progress callback on the background handler. On every update it sets the
 * release to DOWNLOADING, then forwards the downloaded and total counts unchanged to the owning
 * operation.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssueRelease;

public class ProgressRunnable implements Runnable {

    public final DownloadListener listener;
    public final long downloaded;
    public final long total;

    public ProgressRunnable(DownloadListener listener, long downloaded, long total) {
        this.listener = listener;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        KCDownloadIssueReleaseOperation.setReleaseStatusOf(listener.outer, listener.release, KCIssueRelease.Status.DOWNLOADING);
        KCDownloadIssueReleaseOperation.reportProgressOf(listener.outer, downloaded, total);
    }
}
