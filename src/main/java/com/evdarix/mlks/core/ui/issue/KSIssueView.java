package com.evdarix.mlks.core.ui.issue;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.selectable.KSSelectableItemView;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;

/**
 * A high-level view-group which should be drawn from an {@link KCIssue} object.<br/>
 * We do not have to draw a "KSIssueView" for each issues at once, those should be drawn during scrolling, using {@link RecyclerView}.
 */
@SuppressLint("ViewConstructor")
public final class KSIssueView extends FrameLayout implements KCIssue.ContextListener, KCIssueRelease.ContextListener {

    /**
     * Our cover view
     */
    @NonNull
    public final KSCoverView coverView;

    /**
     * Our label view
     */
    @NonNull
    public final TextView textView;

    /**
     * Our dot view
     */
    @NonNull
    public final KSDotView dotView;

    @NonNull
    public final KSRootActivity rootActivity;

    /**
     * The current issue
     */
    @Nullable
    public KCIssue issue;

    /**
     * Constructor
     *
     * @param rootActivity The root activity
     */
    public KSIssueView(@NonNull KSRootActivity rootActivity) {
        super(rootActivity);
        this.rootActivity = rootActivity;
        this.coverView = new KSCoverView(rootActivity, Constants.COVER_IMAGE_TYPE_STANDARD);
        this.addView(this.coverView);
        this.textView = new TextView(rootActivity);
        this.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.addView(this.textView);

        // Add our dot at the end, so it will draw over the other elements
        this.dotView = new KSDotView(rootActivity);
        this.addView(dotView);
    }

    public final void refresh() {
        updateText();
        updateDotColor();
    }

    public final void updateDotColor() {

        boolean hasAvailableRelease = false;
        if (this.issue != null) {
            // The default release may be null. Then the release counts as not available.
            KCIssueRelease defaultRelease = KCIssue.getDefaultRelease(this.rootActivity.getKCContext(), this.issue);
            if (defaultRelease != null) {
                hasAvailableRelease = KCIssueRelease.getStatus(defaultRelease) == KCIssueRelease.Status.AVAILABLE;
            }
        }

        // The dot is hidden only when there is an issue, it has no right and its default release
        // is not available. An available release gives green. Anything else, including no issue,
        // gives gray.
        if (this.issue != null && !this.issue.getHasRight() && !hasAvailableRelease) {
            this.dotView.setColor(Color.TRANSPARENT);
        } else {
            this.dotView.setColor(hasAvailableRelease ? Color.GREEN : Color.GRAY);
        }
    }

    public final void updateText() {
        if (this.issue != null) {
            this.textView.setText(this.rootActivity.getAppConfiguration().issueViewTextForIssue(rootActivity, this.issue));
        }
    }

    /**
     * //region    KCIssueRelease.ContextListener
     */

    @Override
    public void contextDidChangeStatusOfIssue(KCIssue issue, KCIssue.Status newStatus) {
        // The callback arguments are ignored. Any status change recomputes both the label and the
        // dot from the current issue.
        this.refresh();
    }

    @Override
    public void contextDidChangeStatusOfIssueRelease(KCIssue issue, KCIssueRelease issueRelease, KCIssueRelease.Status status) {
        this.refresh();
    }

    /**
     * //endregion KCIssueRelease.ContextListener
     */

    /**
     * The current issue
     *
     * @return The current issue
     */
    @Nullable
    public KCIssue getIssue() {
        return issue;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int padding = this.rootActivity.getAppConfiguration().themeDefaultPadding(this.rootActivity);

        // Compute the dot size
        float density = this.getResources().getDisplayMetrics().density;
        // Ten density-independent pixels, for example 20 px at density 2.
        int dotSize = Math.round((10 * density));

        // Compute the text size and position
        this.measureChild(this.textView, widthMeasureSpec, heightMeasureSpec);
        int textWidth = this.textView.getMeasuredWidth();
        int textHeight = this.textView.getMeasuredHeight();

        this.textView.setX((int) ((width - textWidth) / 2));
        this.textView.setY((int) (height - textHeight) - (padding / 2));

        // Compute the dot position
        this.dotView.getLayoutParams().width = dotSize;
        this.dotView.getLayoutParams().height = dotSize;
        // The dot sits to the left of the centred text. With width 200, text width 100, padding 16
        // and a 20 px dot, x = 50 - 20 - 8 = 22.
        this.dotView.setX((int) (((width - textWidth) / 2)) - dotSize - (padding / 2));
        this.dotView.setY((int) (height - ((textHeight + padding + dotSize) / 2)));
        this.measureChild(this.dotView, widthMeasureSpec, heightMeasureSpec);

        // The cover fills what is left above the text. With height 300, padding 16 and text height
        // 40, it gets 300 - 32 - 40 = 228 px, starting at y = 16.
        int coverSize = height - (padding * 2) - textHeight;
        coverView.setGravity(Gravity.CENTER);
        coverView.setY(padding);
        coverView.getLayoutParams().width = width;
        coverView.getLayoutParams().height = coverSize;
        measureChild(coverView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(coverSize, MeasureSpec.EXACTLY));

        // This runs last, so the FrameLayout measure sees the layout params set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Recycle the view
     */
    public void recycle() {
        // Clearing the issue makes the next setIssue call rebind even when it gets the same mid as
        // before, because the early return needs a non-null current issue.
        this.issue = null;
        this.coverView.recycle();
    }

    /**
     * Set the new issue
     *
     * @param issue The new issue
     */
    public void setIssue(@Nullable KCIssue issue) {

        // Issues are matched by mid, not by identity, so passing another object with the same mid
        // keeps the current one and registers no new listener. Null after null is a no-op too.
        if ((issue == null && this.issue == null)
                || (this.issue != null && issue != null && issue.getMid().equals(this.issue.getMid()))) {
            return;
        }

        this.issue = issue;
        this.coverView.setIssue(this.issue);

        if (this.issue != null) {

            KCContext context = this.rootActivity.getKCContext();

            // Update the label
            this.textView.setText(this.rootActivity.getAppConfiguration().issueViewTextForIssue(rootActivity, this.issue));

            // This release is passed to the tracker even when it is null.
            KCIssueRelease issueRelease = KCIssue.getDefaultRelease(context, this.issue);

            // Also, track its update
            KSIssueTracker.getInstance(context)
                    .addWeakListener(issue, issueRelease, this);
        }

        // Refresh the label and the dot color
        this.updateText();
        this.updateDotColor();
    }

    /**
     * The recycler view holder
     */
    public static class Holder extends RecyclerView.ViewHolder {

        /**
         * The issue view
         */
        @NonNull
        public final KSIssueView issueView;

        /**
         * The selectable item view
         */
        @Nullable
        public KSSelectableItemView<KSIssueView> selectableItemView;

        /**
         * Constructor
         *
         * @param itemView The item view
         */
        public Holder(@NonNull KSIssueView itemView) {
            // For a plain item, selectableItemView stays null.
            super(itemView);
            this.issueView = itemView;
        }

        /**
         * The current issue view
         *
         * @return The current issue view
         */
        @NonNull
        public KSIssueView getIssueView() {
            return issueView;
        }

        /**
         * The selectable item view
         *
         * @return the selectable item view
         */
        @Nullable
        public KSSelectableItemView<KSIssueView> getSelectableItemView() {
            return selectableItemView;
        }

        /**
         * Constructor
         *
         * @param itemView The item view
         */
        public Holder(@NonNull KSSelectableItemView<KSIssueView> itemView) {
            super(itemView);
            this.issueView = itemView.getContentView();
            this.selectableItemView = itemView;
        }
    }
}
