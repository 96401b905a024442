/*
 * Emits KSKioskTitleV2Contract.Status values (a status constant, optional button text and a
 * progress percentage) for one issue, acting as the source of an RxJava Observable. On subscribe
 * it registers three listeners with the issue tracker for that issue: an issue listener, an inline
 * download listener and a release-status listener. It passes them to a StatusDisposable set on the
 * emitter, then emits the current status once. Download callbacks map straight to statuses, while
 * emitCurrentStatus derives a snapshot from the issue status, its default release status and the
 * consumable rules. The issue and release listeners are built with this instance and the emitter,
 * and the static emitStatus runs the same snapshot for any caller holding both.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.utils.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public final class StatusSubscribe implements ObservableOnSubscribe<KSKioskTitleV2Contract.Status> {
    private final KSRootActivity activity;
    private final KCIssue issue;
    private final KSConfiguration configuration;

    public StatusSubscribe(KSRootActivity activity, KCIssue issue, KSConfiguration configuration) {
        this.activity = activity;
        this.issue = issue;
        this.configuration = configuration;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<KSKioskTitleV2Contract.Status> emitter) throws Exception {
        final KSIssueTracker tracker = KSIssueTracker.getInstance(activity.getKCContext());
        final KCIssue.ContextListener issueListener = new IssueStatusListener(this, emitter);
        // Each callback emits a fixed status without recomputing anything from the issue model;
        // only the progress callback carries a nonzero percentage.
        final KCDownloadIssueReleaseOperation.ContextListener downloadListener = new KCDownloadIssueReleaseOperation.ContextListener() {
            @Override
            public void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation, KCIssue kcIssue, KCIssueRelease kcIssueRelease, @NonNull RequestContext requestContext) {
                emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADING, null, 0));
            }

            @Override
            public void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation, KCIssue kcIssue, KCIssueRelease kcIssueRelease, long downloadedBytes, long totalBytes, @NonNull RequestContext requestContext) {
                // The ratio is computed in double so that integer division does not truncate it to
                // 0. For example, 250 of 1000 bytes gives 0.25, emitted as 25, and the int cast
                // turns 49.9 into 49.
                double progress = downloadedBytes / (double) totalBytes;

                emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADING, null, (int) (progress * 100)));
            }

            @Override
            public void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation, KCIssue kcIssue, KCIssueRelease kcIssueRelease, @NonNull RequestContext requestContext) {
                emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_PAUSED, null, 0));
            }

            @Override
            public void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation, KCIssue kcIssue, KCIssueRelease kcIssueRelease, @NonNull RequestContext requestContext) {
                // A failed download is reported as DOWNLOADABLE, with no distinct error status.
                emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADABLE, null, 0));
            }

            @Override
            public void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation, KCIssue kcIssue, KCIssueRelease kcIssueRelease, @NonNull RequestContext requestContext) {
                // A finished download emits INSTALLING, not AVAILABLE.
                emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_INSTALLING, null, 0));
            }
        };
        IssueReleaseStatusListener releaseStatusListener = new IssueReleaseStatusListener(this, emitter);

        tracker.addListener(this.issue, issueListener);
        tracker.addListener(this.issue, downloadListener);
        tracker.addListener(this.issue, releaseStatusListener);

        // All three listeners are registered before the disposable is set and before the first
        // emission, and are handed to StatusDisposable together with the issue and the tracker.
        emitter.setDisposable(new StatusDisposable(this.issue, tracker, issueListener, downloadListener, releaseStatusListener, false));

        this.emitCurrentStatus(emitter);
    }

    /**
     * Emits at most one status snapshot. Statuses other than NONE, OWNED, PURCHASING and
     * PURCHASABLE emit nothing.
     */
    public final void emitCurrentStatus(@NonNull ObservableEmitter<KSKioskTitleV2Contract.Status> emitter) {
        KCIssue.Status status = KCIssue.getStatus(this.issue);
        KCIssueRelease release = KCIssue.getDefaultRelease(this.activity.getKCContext(), this.issue);
        // Stays null when the issue has no default release, which then stops the owned branch from
        // emitting.
        @Nullable KCIssueRelease.Status releaseStatus = null;
        if (release != null) {
            releaseStatus = KCIssueRelease.getStatus(release);
        }

        switch (status) {
            // NONE and OWNED share one path. The consumable check here uses the activity's app
            // configuration, whereas the purchasable branch uses the configuration passed to the
            // constructor.
            case NONE:
            case OWNED:
                // When the consumable button applies, it takes precedence over any release state
                // and shows the consumable text as a PURCHASABLE status.
                if (Utils.shouldConsumableButtonDisplay(this.activity.getAppConfiguration(), this.issue)) {
                    emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_PURCHASABLE, this.activity.getString(R.string.ks_core_consumable_use), 0));
                    break;
                }

                if (releaseStatus == null) {
                    break;
                }

                // Release states not listed here fall through without emitting. QUEUED is reported
                // the same as DOWNLOADING, with zero progress.
                switch (releaseStatus) {
                    case DOWNLOADING:
                    case QUEUED:
                        emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADING, null, 0));
                        break;
                    case PAUSED:
                        emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_PAUSED, null, 0));
                        break;
                    case DOWNLOADABLE:
                        emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADABLE, null, 0));
                        break;
                    case AVAILABLE:
                        emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_AVAILABLE, null, 0));
                        break;
                }
                break;
            // PURCHASING is reported exactly like PURCHASABLE.
            case PURCHASING:
            case PURCHASABLE:
                // Both branches below overwrite this initial value.
                String priceText = "";
                if (Utils.shouldConsumableButtonDisplay(this.configuration, this.issue)) {
                    priceText = this.activity.getString(R.string.ks_core_consumable_use);
                } else {
                    priceText = IssueUtils.getIssuePrice(this.issue);
                }

                // An empty price, with no consumable text, emits nothing for this call.
                if (!priceText.isEmpty()) {
                    emitter.onNext(new KSKioskTitleV2Contract.Status(KSKioskTitleV2Contract.ISSUE_STATUS_PURCHASABLE, priceText, 0));
                }
                break;
        }
    }

    /**
     * Static entry point that runs emitCurrentStatus on the given instance with the given emitter.
     */
    public static void emitStatus(StatusSubscribe statusSubscribe, ObservableEmitter<KSKioskTitleV2Contract.Status> emitter) {
        statusSubscribe.emitCurrentStatus(emitter);
    }
}
