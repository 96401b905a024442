/*
 * Relays download and install lifecycle callbacks for an issue release to the kiosk title view,
 * reaching the view only through a weak reference so the listener does not keep it alive. Every
 * callback calls showPreview with true as its first argument. The second argument is true when a
 * download starts or progresses or an install starts, and false when either operation fails,
 * pauses or finishes. When installation finishes and the issue is known, the listener also asks
 * the activity to request that issue's content. If the view has already been cleared, each
 * callback skips the view update.
 */
package com.evdarix.mlks.module.kiosk.title.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.utils.KSActionsUtils;

import java.lang.ref.WeakReference;

/**
 * Context listener for issue download
 * Listens for download process and calls back initial view for displaying status
 */
public class PreviewDownloadListener implements KCDownloadIssueReleaseOperation.ContextListener, KCInstallIssueReleaseOperation.ContextListener {
    /**
     * Held by a strong reference, unlike the view; it is only used to request issue content after
     * an install finishes.
     */
    @NonNull
    public final KSRootActivity mActivity;

    /**
     * get() returns null once the view has been collected, so every callback reads it into a local
     * and checks it before use.
     */
    @NonNull
    public final WeakReference<KSKioskTitleV2Contract.View> viewRef;

    public PreviewDownloadListener(@NonNull KSRootActivity activity, @NonNull WeakReference<KSKioskTitleV2Contract.View> viewRef) {
        this.mActivity = activity;
        this.viewRef = viewRef;
    }

    @Override
    public void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        // Reading the reference once means the null check and the call act on the same object,
        // even if the view is collected in between.
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            // Failure passes false, the same as pause and the two finish callbacks; only start and
            // progress pass true.
            view.showPreview(true, false);
        }
    }

    @Override
    public void contextDidFailToInstallIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, false);
        }
    }

    @Override
    public void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, false);
        }
    }

    @Override
    public void contextDidFinishInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, false);
        }
        // This runs whether or not the view is still alive, since it needs only the activity and
        // the issue; a null issue skips the request.
        if (issue != null) {
            // A fresh RequestContext.none() is passed instead of forwarding the requestContext
            // this callback received.
            KSActionsUtils.requestIssueContent(this.mActivity, issue, RequestContext.none());
        }
    }

    @Override
    public void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, false);
        }
    }

    @Override
    public void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, long soFar, long total, @NonNull RequestContext requestContext) {
        // soFar and total are ignored, so repeated progress events keep sending the same
        // showPreview(true, true) without any percentage.
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, true);
        }
    }

    @Override
    public void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, true);
        }
    }

    @Override
    public void contextWillStartInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        final KSKioskTitleV2Contract.View view = this.viewRef.get();
        if (view != null) {
            view.showPreview(true, true);
        }
    }
}
