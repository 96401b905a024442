/*
 * Ends one label-data subscription by detaching its three listeners. The issue and release
 * listeners are removed from the issue tracker, and the sales listener is removed from the
 * activity's KCContext. It then marks itself inactive and drops its references.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class LabelDataDisposable implements Disposable {
    @NonNull
    public KCIssue issue;
    @NonNull
    public KSIssueTracker issueTracker;
    @NonNull
    public KCIssue.ContextListener issueListener;
    @NonNull
    public KCIssueRelease.ContextListener releaseListener;
    @NonNull
    public SalesRefreshListener salesListener;
    /**
     * Held weakly so the subscription does not keep the activity alive. The sales listener can
     * only be removed while the activity still exists.
     */
    public WeakReference<KSRootActivity> activityRef;
    public boolean active;

    public LabelDataDisposable(
            @NonNull KCIssue issue,
            @NonNull KSIssueTracker issueTracker,
            @NonNull KCIssue.ContextListener issueListener,
            @NonNull KCIssueRelease.ContextListener releaseListener,
            @NonNull SalesRefreshListener salesListener,
            KSRootActivity activityRef,
            boolean active

    ) {
        this.issue = issue;
        this.issueTracker = issueTracker;
        this.issueListener = issueListener;
        this.releaseListener = releaseListener;
        this.salesListener = salesListener;
        // The activity passed in is wrapped here, so callers hand over a plain reference.
        this.activityRef = new WeakReference<>(activityRef);
        this.active = active;
    }

    @Override
    public void dispose() {
        this.issueTracker.removeListener(this.issue, this.issueListener);
        this.issueTracker.removeListener(this.issue, this.releaseListener);
        KSRootActivity activity = this.activityRef.get();
        // If the activity has already been collected, the sales listener is not removed here.
        if (activity != null) {
            activity.getKCContext().removeListener(this.salesListener);
        }

        // After this, isDisposed returns true. The nulled listener fields let the listeners and
        // their emitters be collected.
        this.active = false;
        this.issueTracker = null;
        this.issueListener = null;
        this.releaseListener = null;
        this.salesListener = null;
    }

    @Override
    public boolean isDisposed() {
        // The result is the inverse of the active flag, so an instance built with active set to
        // false reports itself disposed from the start.
        return !this.active;
    }
}
