/*
 * Shows up to two buttons for one issue: a summary button that opens the issue's summary fragment,
 * and a preview button that requests the content of the issue's preview. The constructor creates
 * each button only when the configuration allows it, and the preview button also needs a preview
 * issue. A Realm change listener on the issue reveals the summary button once articles exist,
 * after a remote summary fetch is queued for an empty issue. contextListener gets download
 * progress through the issue tracker, stores the byte counts in this view and redraws the preview
 * button, whose onDraw shades the part not yet downloaded. onMeasure places the buttons side by
 * side and splits the width when both are shown.
 */
package com.evdarix.mlks.module.kiosk.issue.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteSummaryOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.form.KSButtonDefault;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.Utils;

import io.realm.RealmChangeListener;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The only constructor takes a KSRootActivity and a KCIssue rather than the standard (Context,
 * AttributeSet) pair, so this view can be built in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class KSKioskIssuePreviewAndSummaryView extends FrameLayout {

    /**
     * Shared with the preview button's onDraw, which resets its colour and alpha before every
     * draw.
     */
    @NonNull
    public final Paint paint = new Paint();

    /**
     * Null when the configuration disables the summary for this issue; otherwise it starts GONE
     * and is shown once the article count is non-zero.
     */
    @Nullable
    public final KSButtonDefault summaryButton;

    /**
     * Null unless the preview is enabled and the issue has a preview issue.
     */
    @Nullable
    public final KSButtonDefault previewButton;

    /**
     * Result of KCIssue.getPreview, which may be null.
     */
    @Nullable
    public final KCIssue preview;

    @NonNull
    public final KCIssue issue; // The current displayed issue instance

    public final KSRootActivity activity;

    /**
     * Progress counters written by contextListener and read in the preview button's onDraw; a
     * totalBytes of 0 means no overlay is drawn.
     */
    public long downloadedBytes = 0;
    public long totalBytes = 0;

    public KSKioskIssuePreviewAndSummaryView(@NonNull final KSRootActivity rootActivity, @NonNull final KCIssue issue) {
        super(rootActivity);
        this.activity = rootActivity;
        this.issue = issue;

        // This listener only ever makes the summary button visible and never hides it again.
        this.issue.addChangeListener(new RealmChangeListener<KCIssue>() {
            @Override
            public void onChange(@ParametersAreNonnullByDefault final KCIssue i) {
                if (summaryButton != null && i.getNumberOfArticles() != 0) {
                    summaryButton.setVisibility(View.VISIBLE);
                }
            }
        });

        final KSConfiguration configuration = rootActivity.getAppConfiguration();
        final Context appContext = rootActivity.getApplicationContext();

        // Summary button

        if (configuration.kioskEnableSummaryForIssue(issue)) {
            summaryButton = new KSButtonDefault(rootActivity);
            summaryButton.setText(R.string.ks_kiosk_front_issue_view_summary_button_title);
            summaryButton.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootActivity, R.drawable.ic_list_24dp, configuration.themePrimaryButtonBackgroundColor(appContext)), null, null, null);
            // Hidden until a non-zero article count is known, either just below or later through
            // the change listener.
            summaryButton.setVisibility(View.GONE);
            summaryButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    rootActivity.pushFragmentToBackStack(KSKioskIssueSummaryFragment.newInstance(issue.getMid(), null));
                    rootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.TITLE_ON_CLICK_SUMMARY, null));
                }

            });
            addView(summaryButton);

            // With no articles yet, a remote summary fetch is queued and the button stays hidden.
            if (issue.getNumberOfArticles() == 0) {
                final KCFetchRemoteSummaryOperation operation = new KCFetchRemoteSummaryOperation(activity.getKC().context());
                operation.setIssueObjectId(issue.getObjectId());
                activity.getKC().context().enqueueOperation(operation);
            } else {
                summaryButton.setVisibility(View.VISIBLE);
            }
        } else {
            summaryButton = null;
        }

        // Preview button

        preview = KCIssue.getPreview(issue);

        if (configuration.kioskEnablePreviewForIssue(issue) && preview != null) {
            final KCContext kcContext = rootActivity.getKCContext();

            previewButton = new KSButtonDefault(rootActivity) {

                @Override
                public void onDraw(@NonNull final Canvas canvas) {
                    super.onDraw(canvas);

                    // No download start or progress has been reported yet, so the button draws
                    // with no overlay.
                    if (totalBytes != 0) {
                        paint.setColor(configuration.themePrimaryButtonBackgroundColor(appContext));
                        paint.setAlpha(90);
                        // Shades from the downloaded fraction to the right edge, computed with
                        // long integer division. Example: width 300 with 250 of 1000 bytes gives a
                        // left edge of 75, so 75 to 300 is covered at alpha 90.
                        canvas.drawRect(Math.round(downloadedBytes * canvas.getWidth() / totalBytes), 0, canvas.getWidth(), canvas.getHeight(), paint);
                    }

                }

            };

            previewButton.setText(R.string.ks_kiosk_front_issue_view_preview_button_title);
            previewButton.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(rootActivity, R.drawable.ic_visibility_24dp, configuration.themePrimaryButtonBackgroundColor(appContext)), null, null, null);
            previewButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final KCIssueRelease release = KCIssue.getDefaultRelease(kcContext, preview);

                    // Content is not requested again while the default release is already
                    // downloading, but the tap event below is still sent.
                    if (release == null || KCIssueRelease.getStatus(release) != KCIssueRelease.Status.DOWNLOADING) {
                        KSActionsUtils.requestIssueContent(rootActivity, preview, RequestContext.none());
                    }

                    rootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.TITLE_ON_CLICK_PREVIEW, null));
                }

            });
            addView(previewButton);

            // contextListener is already set here because instance field initialisers run after
            // super() and before the rest of the constructor body; the field's strong reference
            // keeps the weakly held listener alive as long as this view.
            KSIssueTracker.getInstance(kcContext).addWeakListener(preview, KCIssue.getDefaultRelease(kcContext, preview), contextListener);
        } else {
            previewButton = null;
        }
    }

    @NonNull
    public final IssueReleaseContextListener contextListener = new IssueReleaseContextListener() {
        @Override
        public void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context) {
            // Raising totalBytes to at least 1 makes onDraw shade the button from downloadedBytes
            // onward before the first progress report; when nothing has been downloaded, the left
            // edge is 0 and the whole width is covered.
            totalBytes = Math.max(totalBytes, 1);
            if (previewButton != null)
                previewButton.invalidate();
        }

        @Override
        public void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context) {

        }

        @Override
        public void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context) {

        }

        @Override
        public void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context) {

        }

        @Override
        public void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, long bytes, long totalBytes, @NonNull RequestContext context) {
            // Each progress report replaces both counters and then the button is redrawn.
            downloadedBytes = bytes;
            // Qualified because the totalBytes parameter shadows the field.
            KSKioskIssuePreviewAndSummaryView.this.totalBytes = totalBytes;
            if (previewButton != null)
                previewButton.invalidate();
        }

        @Override
        public void contextWillStartInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext context) {

        }

        @Override
        public void contextDidFinishInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
            // Once the release is installed, the preview's content is requested again.
            if (preview != null) {
                KSActionsUtils.requestIssueContent(activity, preview, RequestContext.none());
            }
        }

        @Override
        public void contextDidFailToInstallIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {

        }
    };

    /**
     * Joins the download and install listener interfaces so a single object can be passed to the
     * issue tracker.
     */
    public static abstract class IssueReleaseContextListener implements KCDownloadIssueReleaseOperation.ContextListener, KCInstallIssueReleaseOperation.ContextListener { }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The theme's default spacing, used both as the gap between the buttons and in the width
        // split.
        final int padding = activity.getAppConfiguration().themeDefaultSpacing(getContext());
        int widthSpec = widthMeasureSpec;

        // Dynamical widthMeasureSpec

        if (summaryButton != null && summaryButton.getVisibility() != GONE && previewButton != null) {
            // Both buttons get exactly half the width minus one gap. Example: width 1000 and
            // padding 20 give 490 each, and the preview button starts at x = 510. With only one
            // button shown, it is measured with the parent's width spec as given.
            widthSpec = MeasureSpec.makeMeasureSpec(Math.round((width - padding) / 2f), MeasureSpec.EXACTLY);
        }

        // Summary button

        if (summaryButton != null && summaryButton.getVisibility() != GONE) {
            // Measure the view.
            summaryButton.measure(widthSpec, 0);
            // The measured size is copied into the layout params so the FrameLayout pass below
            // keeps the same size.
            summaryButton.getLayoutParams().width = summaryButton.getMeasuredWidth();
            summaryButton.getLayoutParams().height = summaryButton.getMeasuredHeight();

            // Sets its position.
            summaryButton.setX(0);
            summaryButton.setY(0);
        }

        // Preview button

        if (previewButton != null) {
            // Measure the view.
            previewButton.measure(widthSpec, 0);
            previewButton.getLayoutParams().width = previewButton.getMeasuredWidth();
            previewButton.getLayoutParams().height = previewButton.getMeasuredHeight();

            // Sets its position.
            if (summaryButton != null && summaryButton.getVisibility() != GONE) {
                // Placed after the summary button plus one gap.
                previewButton.setX((float) summaryButton.getMeasuredWidth() + padding);
            } else {
                previewButton.setX(0);
            }

            previewButton.setY(0);
        }

        // Self
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
