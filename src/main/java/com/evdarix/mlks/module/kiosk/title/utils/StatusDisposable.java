/*
 * Ends one status subscription by removing its issue, download and release listeners from the
 * issue tracker for that issue. It then sets the disposed flag and clears every reference so the
 * listeners and the issue can be collected.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;

import io.reactivex.disposables.Disposable;

public class StatusDisposable implements Disposable {
    @NonNull
    public KCIssue issue;
    @NonNull
    public KSIssueTracker issueTracker;
    @NonNull
    public KCIssue.ContextListener issueListener;
    @NonNull
    public KCDownloadIssueReleaseOperation.ContextListener downloadListener;
    @NonNull
    public KCIssueRelease.ContextListener releaseListener;
    /**
     * Starts from the constructor argument. dispose sets it to true, and isDisposed returns it
     * directly.
     */
    public boolean disposed;

    public StatusDisposable(
            @NonNull KCIssue issue,
            @NonNull KSIssueTracker issueTracker,
            @NonNull KCIssue.ContextListener issueListener,
            @NonNull KCDownloadIssueReleaseOperation.ContextListener downloadListener,
            @NonNull KCIssueRelease.ContextListener releaseListener,
            boolean disposed
    ) {
        this.issue = issue;
        this.issueTracker = issueTracker;
        this.issueListener = issueListener;
        this.downloadListener = downloadListener;
        this.releaseListener = releaseListener;
        this.disposed = disposed;
    }

    @Override
    public void dispose() {
        // Each removal is keyed on the same issue, which is why the issue stays set until all
        // three are done.
        this.issueTracker.removeListener(this.issue, this.issueListener);
        this.issueTracker.removeListener(this.issue, this.downloadListener);
        this.issueTracker.removeListener(this.issue, this.releaseListener);

        // The flag is set before the references are cleared, so isDisposed reports true from this
        // point on.
        this.disposed = true;
        this.issue = null;
        this.issueTracker = null;
        this.issueListener = null;
        this.downloadListener = null;
        this.releaseListener = null;
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
