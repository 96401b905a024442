/*
 * Draws an issue's state on top of its cover: a top-right corner badge when the issue is
 * downloadable or free, a dark disc with a progress arc while a release is in progress, a centered
 * pause or download icon, and a spinner child while installing. setIssue stores the issue and
 * registers this view with KSIssueTracker. Every status and download callback then calls
 * refreshState, which recomputes the flags and progress from the issue and its default release and
 * invalidates. onMeasure builds the corner path and icon bounds that onDraw later paints according
 * to those flags.
 */
package com.evdarix.mlks.core.ui.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;

/**
 * The issue cover overlay is displayed over an issue cover and displays the
 * KC issue status like : downloadable, downloading, free, etc &hellip;
 *
 * @hide
 */
@SuppressLint("ViewConstructor")
public final class KSCoverOverlayView extends FrameLayout implements
        KCIssue.ContextListener,
        KCIssueRelease.ContextListener,
        KCDownloadIssueReleaseOperation.ContextListener {

    @NonNull
    public final KSRootActivity activity;

    /**
     * Icons are loaded lazily on first use and tinted once; if loading returns null the slot stays
     * empty and the next call tries again.
     */
    @Nullable
    public Drawable cornerDownloadDrawable;

    @Nullable
    public Drawable cornerFreeTextDrawable;

    /**
     * Shared by the corner badge and the dark disc; onDraw sets its color and style before each
     * use.
     */
    @NonNull
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Right triangle in the top-right corner, rebuilt on every measure pass.
     */
    @NonNull
    public final Path cornerPath = new Path();

    /**
     * Bounds of the progress arc, set again on each draw.
     */
    @NonNull
    public final RectF arcRect = new RectF();

    /**
     * Radius of the dark disc: 30 dp in pixels, for example 60 px at density 2.
     */
    public final float ringRadius = 30 * getResources().getDisplayMetrics().density;

    /**
     * These flags and progress are set by refreshState and read by onDraw.
     */
    public boolean downloadable = false;

    public boolean free = false;

    public boolean downloading = false;

    public boolean paused = false;

    /**
     * True while the release is paused, queued, downloading, downloaded or installing; it makes
     * onDraw show the disc and arc.
     */
    public boolean inProgress = false;

    /**
     * Fraction of the release downloaded, between 0 and 1 while position does not exceed total.
     */
    public double progress = 0;

    /**
     * Indeterminate spinner that is a child only while installing.
     */
    @Nullable
    public ProgressBar progressBar;

    @Nullable
    public Drawable pauseDrawable;

    @Nullable
    public Drawable downloadDrawable;

    @Nullable
    public KCIssue issue;

    public KSCoverOverlayView(@NonNull KSRootActivity activity) {
        super(activity);
        this.activity = activity;
        // Configured once for the progress arc: outline style with flat ends, in the theme tint.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setColor(activity.getAppConfiguration().themeMainTintColor(activity.getApplicationContext()));
        // FrameLayout skips onDraw by default; this turns drawing back on so the overlay is
        // painted.
        setWillNotDraw(false);
    }

    public final void loadCornerDownloadDrawable() {
        if (cornerDownloadDrawable == null) {
            cornerDownloadDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_issue_corner_download, null);
            if (cornerDownloadDrawable != null) {
                // The download corner icon is white, drawn over the grey badge.
                cornerDownloadDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void loadCornerFreeTextDrawable() {
        if (cornerFreeTextDrawable == null) {
            cornerFreeTextDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_issue_corner_free_text, null);
            if (cornerFreeTextDrawable != null) {
                // The free label is tinted with the complement of the main tint, which is the
                // color that fills the badge behind it.
                cornerFreeTextDrawable.setColorFilter(activity.getAppConfiguration().themeMainTintColorComplement(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void loadDownloadDrawable() {
        if (downloadDrawable == null) {
            downloadDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_issue_download, null);
            if (downloadDrawable != null) {
                downloadDrawable.setColorFilter(activity.getAppConfiguration().themeMainTintColorComplement(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Each callback ignores its arguments and recomputes the whole state from the stored issue, so
     * every event, including each progress tick, leads to a full refresh and redraw.
     */
    @Override
    public void contextDidChangeStatusOfIssue(@NonNull KCIssue issue, @NonNull KCIssue.Status status) {
        refreshState();
    }

    @Override
    public void contextDidChangeStatusOfIssueRelease(@NonNull KCIssue issue, @NonNull KCIssueRelease release, @NonNull KCIssueRelease.Status status) {
        refreshState();
    }

    @Override
    public void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        refreshState();
    }

    @Override
    public void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        refreshState();
    }

    @Override
    public void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        refreshState();
    }

    @Override
    public void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, long position, long totalBytes, @NonNull RequestContext requestContext) {
        refreshState();
    }

    @Override
    public void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease release, @NonNull RequestContext requestContext) {
        refreshState();
    }

    public final void loadPauseDrawable() {
        if (pauseDrawable == null) {
            pauseDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_issue_pause, null);
            if (pauseDrawable != null) {
                pauseDrawable.setColorFilter(activity.getAppConfiguration().themeMainTintColorComplement(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void refreshState() {

        final KSConfiguration appConfiguration = activity.getAppConfiguration();
        // Every flag is cleared first so that states from a previous issue or status cannot
        // persist; with no issue they all stay false, and any spinner is removed below.
        downloadable = false;
        free = false;
        downloading = false;
        paused = false;
        inProgress = false;
        progress = 0;
        boolean isLoading = false;

        if (issue != null) {
            // A missing default release is treated as status NONE, which matches no case below.
            final KCIssueRelease release = KCIssue.getDefaultRelease(activity.getKCContext(), issue);
            final KCIssue.Status issueStatus = KCIssue.getStatus(issue);
            final KCIssueRelease.Status releaseStatus = release != null ? KCIssueRelease.getStatus(release) : KCIssueRelease.Status.NONE;

            // Only an owned issue sets download flags; any other status leaves them false, though
            // free can still be set below.
            switch (issueStatus) {
                case OWNED:

                    switch (releaseStatus) {
                        case DOWNLOADABLE:
                            downloadable = true;
                            break;
                        // A paused download keeps the disc and arc but shows the download icon
                        // instead of pause.
                        case PAUSED:
                            inProgress = true;
                            paused = true;
                            downloading = false;
                            break;
                        case QUEUED:
                        case DOWNLOADING:
                            inProgress = true;
                            downloading = true;
                            break;
                        // A finished download still shows the disc and arc, with no center icon.
                        case DOWNLOADED:
                            inProgress = true;
                            break;
                        case INSTALLING:
                            // the spinner is only shown while installing
                            isLoading = true;
                            inProgress = true;
                            break;
                    }
                    break;
            }

            if (inProgress && release != null) {
                // For example, 250 of 1000 bytes gives 0.25, which onDraw draws as a 90 degree
                // arc.
                final KCIssueRelease.DownloadProgress dlProgress = KCIssueRelease.getDownloadProgress(release);
                progress = 1.0d * (double) dlProgress.position / (double) dlProgress.total;
            }

            // An issue counts as free only when the kiosk sells purchases. Free clears
            // downloadable because onDraw checks downloadable first and would otherwise show the
            // download badge instead of the free one.
            free = appConfiguration.kioskContainsPurchases() ? issue.getIsFree() : false;

            if (free) {
                downloadable = false;
            }
        }

        // The spinner is created when installing starts and removed, with the field cleared, as
        // soon as a refresh finds no installation, so at most one exists at a time.
        if (isLoading && progressBar == null) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            @Nullable final Drawable drawable = progressBar.getIndeterminateDrawable();

            if (drawable != null && drawable.getConstantState() != null) {
                // The indeterminate drawable is cloned from its constant state and mutated, so
                // tinting it does not change other views that share the same drawable state.
                Drawable alternate = drawable.getConstantState().newDrawable().mutate();
                alternate.setColorFilter(appConfiguration.themeMainTintColorComplement(), PorterDuff.Mode.SRC_IN);
                progressBar.setIndeterminateDrawable(alternate);
            }

            progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(progressBar);
        } else if (!isLoading && progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }

        // A redraw is requested on every refresh, even when no flag changed.
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        KSConfiguration appConfiguration = activity.getAppConfiguration();
        final float density = getResources().getDisplayMetrics().density;
        Context applicationContext = activity.getApplicationContext();
        // The badge is either grey with a white download icon or theme-tinted with the free label;
        // downloadable is checked first, and refreshState never leaves both set.
        if (downloadable) {
            fillPaint.setColor(0xff888888);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(cornerPath, fillPaint);
            loadCornerDownloadDrawable();
            if (cornerDownloadDrawable != null) {
                cornerDownloadDrawable.draw(canvas);
            }
        } else if (free) {
            fillPaint.setColor(appConfiguration.themeMainTintColor(applicationContext));
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(cornerPath, fillPaint);
            loadCornerFreeTextDrawable();
            if (cornerFreeTextDrawable != null) {
                cornerFreeTextDrawable.draw(canvas);
            }
        }

        if (inProgress) {
            // Stroke width is the disc radius minus 5 dp, for example 60 - 10 = 50 px at density
            // 2.
            final float strokeWidth = (ringRadius - (5 * density));
            fillPaint.setColor(0x99000000);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(
                    Math.round((canvas.getWidth() / 2)),
                    Math.round(canvas.getHeight() / (float) 2),
                    Math.round(ringRadius),
                    fillPaint
            );

            // The arc box is a square of side strokeWidth centered on the view. Because the stroke
            // is as wide as the box, the arc fills from the center out to strokeWidth: a 50 px
            // wedge inside the 60 px disc at density 2, leaving a dark rim.
            final int left = Math.round((canvas.getWidth() / (float) 2) - (strokeWidth * (0.5f)));
            final int top = Math.round((canvas.getHeight() / (float) 2) - (strokeWidth * (0.5f)));
            final int size = Math.round(strokeWidth * (2f) * (0.5f));
            arcRect.set(left, top, left + size, top + size);

            strokePaint.setStrokeWidth(Math.round(strokeWidth));
            // Canvas angles run clockwise from three o'clock, so 269 degrees starts one degree
            // before twelve o'clock and the sweep grows clockwise with progress.
            canvas.drawArc(arcRect, 269f, (float) (progress * 360d), false, strokePaint);
        }

        // While downloading the center shows the pause icon, and while paused the download icon;
        // both are 30 dp squares centered on the view, for example 60 px placed at (w/2 - 30, h/2
        // - 30) at density 2.
        if (downloading) {
            loadPauseDrawable();
            if (pauseDrawable != null) {
                final int s = Math.round(30 * density);
                final int x = Math.round((canvas.getWidth() / (float) 2) - (s * (0.5f)));
                final int y = Math.round((canvas.getHeight() / (float) 2) - (s * (0.5f)));
                pauseDrawable.setBounds(x, y, x + s, y + s);
                pauseDrawable.draw(canvas);
            }
        } else if (paused) {
            final int s = Math.round(30 * density);
            final int x = Math.round((canvas.getWidth() / (float) 2) - (s * (0.5f)));
            final int y = Math.round((canvas.getHeight() / (float) 2) - (s * (0.5f)));
            loadDownloadDrawable();
            if (downloadDrawable != null) {
                downloadDrawable.setBounds(x, y, x + s, y + s);
                downloadDrawable.draw(canvas);
            }
        }

        // Called last; FrameLayout draws its children afterwards, so the spinner sits above
        // everything painted here.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the width from the spec rather than the measured width, and a corner size of 60 dp.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int cornerRadius = Math.round(getResources().getDisplayMetrics().density * 60);

        // Triangle vertices are (w,0), (w,r) and (w-r,0); at density 2 with w = 400, r is 120,
        // giving (400,0), (400,120) and (280,0).
        cornerPath.reset();
        cornerPath.setFillType(Path.FillType.EVEN_ODD);
        cornerPath.moveTo(w, 0);
        cornerPath.lineTo(w, (float) cornerRadius);
        cornerPath.lineTo((float) (w - cornerRadius), 0);
        cornerPath.close();

        // The download icon sits in the upper half of the badge: with r = 120, cx = 340, cy = 12
        // and side cr = 60 - 12 = 48, so its bounds are (340,12,388,60).
        int cx = Math.round((float) (w - cornerRadius) + (0.5f * (float) cornerRadius));
        int cy = Math.round((float) cornerRadius * (0.1f));
        int cr = Math.round(((float) (cornerRadius / 2) - (float) cornerRadius * (0.1f)));

        loadCornerDownloadDrawable();

        if (cornerDownloadDrawable != null) {
            cornerDownloadDrawable.setBounds(cx, cy, cx + cr, cy + cr);
        }

        loadCornerFreeTextDrawable();
        if (cornerFreeTextDrawable != null) {
            // The free label spans the whole corner square, (280,0,400,120) in the same example.
            cornerFreeTextDrawable.setBounds(w - cornerRadius, 0, w, cornerRadius + 0);
        }
    }

    /**
     * Set the KC issue we want to display the overlay for.
     * <p>
     * Once set, the overlay registers a weak listener so it is updated on
     * every change of the KC issue.
     *
     * @param issue The issue
     */
    public void setIssue(@Nullable KCIssue issue) {

        // Returns early when both issues are null or both have the same mid, so setting the same
        // issue again neither registers with the tracker again nor refreshes.
        if (issue == null && this.issue == null
                || this.issue != null && issue != null && issue.getMid().equals(this.issue.getMid())) {
            return;
        }

        this.issue = issue;

        // Registration uses the default release as it is at this moment. A null issue skips
        // registration, and the refresh below clears every flag.
        if (issue != null) {
            final KCContext kcContext = activity.getKCContext();
            KSIssueTracker.getInstance(kcContext).addWeakListener(
                    issue,
                    KCIssue.getDefaultRelease(kcContext, issue),
                    this
            );
        }

        refreshState();
    }
}
