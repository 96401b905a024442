/*
 * Turns each callback from a file download into a Runnable posted to the context's background
 * handler, so status changes and reporting for the release run there rather than on the callback's
 * thread. Success, progress and failure map to SuccessRunnable, ProgressRunnable and
 * FailureRunnable; each holds this listener to reach the owning operation and the release.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.logger.Log;

public class DownloadListener implements KCDownloadFileOperation.Listener {
    public final KCDownloadIssueReleaseOperation outer;
    public final KCIssueRelease release;

    public DownloadListener(KCDownloadIssueReleaseOperation outer, KCIssueRelease release) {
        this.outer = outer;
        this.release = release;
    }

    @Override
    public void onSuccess(KCDownloadFileOperation finishedOperation, KCDownloadFileOperation.Response response) {
        outer.mKCCtx.getBackgroundHandler().post(new SuccessRunnable(this));
    }

    @Override
    public void onProgress(@NonNull KCDownloadFileOperation operation, long current, long total) {
        Log.d(KCDownloadIssueReleaseOperation.TAG, "Download progress " + current + " / " + total);
        // The log line is written at once on the callback's thread, but the status and progress
        // update is only queued, so it can trail the logged figures.
        outer.mKCCtx.getBackgroundHandler().post(new ProgressRunnable(this, current, total));
    }

    @Override
    public void onFailure(KCDownloadFileOperation operation, @NonNull KCBaseOperation.Error error) {
        outer.mKCCtx.getBackgroundHandler().post(new FailureRunnable(this, error));
    }
}
