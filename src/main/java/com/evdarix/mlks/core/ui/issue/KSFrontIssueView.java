/*
 * Renders one featured issue: a blurred full-size cover background, the cover, the issue text, the
 * series title, an action button, a consumable button and a version picker button. onMeasure
 * chooses a compact single-column layout below a configured width threshold and a two-column
 * layout otherwise. Each layout places children with setX/setY and layout params before
 * FrameLayout measures them. setIssue fills every child from the issue, counts the Realm versions
 * of its parent title to decide whether the version button shows, and registers this view with
 * KSIssueTracker. The two context callbacks then refresh the action button when the issue or its
 * release changes status. A choice in the version dialog goes to the optional listener and is also
 * published as a KIOSK_PRESENT_VERSION event.
 */
package com.evdarix.mlks.core.ui.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.Utils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Implements both context listener interfaces so KSIssueTracker can notify it of issue and release
 * status changes.
 */
@SuppressLint("ViewConstructor")
public final class KSFrontIssueView extends FrameLayout implements KCIssue.ContextListener, KCIssueRelease.ContextListener {

    @NonNull
    public final TextView issueTextView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final KSCoverView coverView;
    @NonNull
    public final KSButtonPrimary actionButton;
    @NonNull
    public final KSButtonPrimary consumableButton;
    /**
     * The issue currently shown. setIssue compares it by mid, and the callbacks, click handlers
     * and layouts read it.
     */
    @Nullable
    public KCIssue issue;
    /**
     * Blurred cover background, added first so the other children draw above it.
     */
    @NonNull
    public final ImageView pdfImageView;
    @NonNull
    public final KSButtonPrimary versionButton;
    @NonNull
    public final KSRootActivity activity;
    /**
     * Optional receiver of the version picked in the dialog; it may stay null.
     */
    @Nullable
    public OnSelectVersionListerer onSelectVersionListener;

    /**
     * Constructor
     *
     * @param activity root activity
     */
    public KSFrontIssueView(@NonNull KSRootActivity activity) {
        super(activity);
        this.activity = activity;

        final KSConfiguration configuration = activity.getAppConfiguration();

        // blurred background
        pdfImageView = new ImageView(activity);
        pdfImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder colour stays visible until the blurred image loads, and permanently when
        // blur is disabled.
        pdfImageView.setBackgroundColor(configuration.kioskBlurredBackgroundPlaceHolderColor());
        addView(pdfImageView);

        // text
        issueTextView = new TextView(activity);
        issueTextView.setTextColor(configuration.frontIssueColor());
        issueTextView.setTextSize(configuration.frontIssueFontSize());
        issueTextView.setTypeface(configuration.frontIssueFontFace(activity));
        // Single line with a trailing ellipsis, so long text never changes the measured height.
        issueTextView.setSingleLine();
        issueTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(issueTextView);

        // issue title
        titleView = new TextView(activity);
        titleView.setTextColor(configuration.frontIssueTitleColor());
        titleView.setTextSize(configuration.frontIssueTitleFontSize(activity));
        titleView.setTypeface(configuration.frontIssueTitleFontFace());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);

        // action button
        actionButton = new KSButtonPrimary(activity);
        addView(actionButton);

        // consumable button
        consumableButton = new KSButtonPrimary(activity);
        addView(consumableButton);

        // cover
        coverView = new KSCoverView(activity, Constants.COVER_IMAGE_TYPE_LARGE);
        // No frame around the cover, and the cover is centred in whatever box the layout gives it.
        coverView.setBorder(0);
        coverView.setGravity(Gravity.CENTER);
        addView(coverView);

        //version button
        versionButton = new KSButtonPrimary(activity);
        // Needs its own layout params because the layouts below write to getLayoutParams().
        versionButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        versionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectVersionDialog();
            }
        });
        // Hidden until setIssue finds more than one version for the issue's title.
        versionButton.setVisibility(GONE);
        final Drawable drawableDown = DrawableCompat.wrap(ContextCompat.getDrawable(activity, R.drawable.ic_keyboard_arrow_down_black_24dp));
        // The arrow icon takes the primary button text colour and is placed at the end of the
        // button.
        DrawableCompat.setTint(drawableDown, configuration.themePrimaryButtonTextColor());
        versionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
        addView(versionButton);
    }

    // --
    // Listeners
    // --

    /**
     * Interface callback to know when a new version has been clicked
     */
    public interface OnSelectVersionListerer {

        /**
         * OnSelectVersion callback
         *
         * @param version Selected version.
         */
        void onSelectVersion(KCVersion version);
    }

    // --
    // Context listeners
    // --

    /**
     * Called when the status of an issue changes.
     */
    @Override
    public void contextDidChangeStatusOfIssue(KCIssue issue, KCIssue.Status status) {
        // The issue and status arguments are ignored; text and visibility are recomputed from the
        // currently shown issue.
        final KSConfiguration configuration = activity.getAppConfiguration();
        final KCContext context = activity.getKCContext();
        Utils.updateActionButtonText(configuration, context, this.issue, actionButton);
        Utils.updateActionButtonVisibility(configuration, this.issue, actionButton);
    }

    /**
     * Called when the status of an issue release changes.
     */
    @Override
    public void contextDidChangeStatusOfIssueRelease(KCIssue issue, KCIssueRelease release, KCIssueRelease.Status status) {
        // Same refresh as for an issue status change, driven by the release tracked in setIssue.
        final KSConfiguration configuration = activity.getAppConfiguration();
        final KCContext context = activity.getKCContext();
        Utils.updateActionButtonText(configuration, context, this.issue, actionButton);
        Utils.updateActionButtonVisibility(configuration, this.issue, actionButton);
    }


    // --
    // Utility class : holder
    // --

    /**
     * Recycler view holder for a front issue view.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        /**
         * Typed reference to the item view, so adapters can reach the front issue view without
         * casting.
         */
        @NonNull
        public final KSFrontIssueView issueView;

        /**
         * Instantiates a new Holder.
         *
         * @param itemView the item view
         */
        public Holder(@NonNull KSFrontIssueView itemView) {
            super(itemView);
            this.issueView = itemView;
        }

        /**
         * Gets header view.
         *
         * @return the header view
         */
        @NonNull
        public KSFrontIssueView getHeaderView() {
            return issueView;
        }
    }


    // --
    // public API
    // --

    /**
     * Gets issue.
     *
     * @return the issue
     */
    @Nullable
    public KCIssue getIssue() {
        return issue;
    }


    // --
    // measurement
    // --

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final Context context = getContext();
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // layout children
        if (context != null && width < activity.getAppConfiguration().frontIssueLargeLayoutThreshold(context)) {
            layoutCompact(widthMeasureSpec, heightMeasureSpec);

        } else {
            layoutLarge(widthMeasureSpec, heightMeasureSpec);
        }

        // Runs after the layout methods so FrameLayout measures children with the sizes they just
        // received.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets issue.
     *
     * @param issue the issue to set
     */
    public void setIssue(@Nullable KCIssue issue) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // Goes on only when the issue changed. Both null does nothing, and exactly one null
        // proceeds. Two non-null issues proceed only when their mids differ, so setting the same
        // issue again rebuilds nothing.
        if ((issue != null || this.issue != null)
                && (this.issue == null || issue == null || !issue.getMid().equals(this.issue.getMid()))) {
            this.issue = issue;
            if (issue == null) {
                // A null issue clears the field, but the children keep showing the previous
                // issue's content.
                return;
            }
            final KSConfiguration configuration = activity.getAppConfiguration();
            final KCContext kcContext = activity.getKCContext();

            // update cover view
            coverView.setIssue(issue, true);

            // update issue text
            issueTextView.setText(configuration.frontIssueTextForIssue(issue));

            // update title text
            if (issue.getParentVersion() != null && issue.getParentVersion().getParentTitle() != null) {
                titleView.setText(configuration.frontIssueTitleTextForTitle(issue.getParentVersion().getParentTitle()));
            }

            // update version button
            if (issue.getParentVersion() != null) {
                versionButton.setText(issue.getParentVersion().getName());
            }
            // Counts every stored version of the parent title, without the inCatalog filter the
            // dialog applies, and stays 0 when there is no parent title.
            long countVersion = 0;
            if (this.issue.getParentVersion() != null && this.issue.getParentVersion().getParentTitle() != null) {
                countVersion = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCVersion.class)
                        .equalTo("parentTitle.objectId", this.issue.getParentVersion().getParentTitle().getObjectId())
                        .count();
            }
            // One version leaves nothing to choose, so the button shows only for two or more.
            versionButton.setVisibility(countVersion > 1 ? VISIBLE : GONE);

            // update blurred background
            if (configuration.kioskEnableBlurredBackground()) {
                // Blurs the default cover (radius 35, sampling 7), then tints it with the
                // configured filter colour.
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transforms(new BlurTransformation(35, 7), new ColorFilterTransformation(configuration.frontIssueViewBackgroundColorFilter()));
                Glide.with(context).load(KCIssue.cover(issue)).apply(options).into(pdfImageView);
            }

            // setup action button
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the click always acts on the issue
                    // currently shown.
                    KSActionsUtils.requestIssueContent(activity, KSFrontIssueView.this.issue, RequestContext.none());
                }
            });
            // Refreshed here and again from the context callbacks whenever the tracked status
            // changes.
            Utils.updateActionButtonText(configuration, kcContext, this.issue, actionButton);
            Utils.updateActionButtonVisibility(configuration, this.issue, actionButton);

            final List<KCConsumable> validConsumables = KCConsumableUtils.getValidConsumableForIssue();

            // The consumable action is wired only when the user lacks rights and at least one
            // valid consumable exists, and the first one is used.
            if (!issue.getHasRight() && !validConsumables.isEmpty()) {
                consumableButton.setText(R.string.ks_core_consumable_use);
                consumableButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showConsumableStartUseMessage(activity, issue, validConsumables.get(0));
                    }
                });
            }

            // add weak list for context change
            KSIssueTracker.getInstance(kcContext).addWeakListener(this.issue, KCIssue.getDefaultRelease(kcContext, this.issue), this);
        }
    }

    /**
     * Sets on select version listener.
     *
     * @param onSelectVersionListener the on select version listener
     */
    public void setOnSelectVersionListener(OnSelectVersionListerer onSelectVersionListener) {
        this.onSelectVersionListener = onSelectVersionListener;
    }

    /**
     * Show select version dialog.
     */
    public void showSelectVersionDialog() {
        final Context context = getContext();
        if (context != null) {
            if (issue == null || issue.getParentVersion() == null || issue.getParentVersion().getParentTitle() == null) {
                // Without a parent title there are no sibling versions to list.
                return;
            }
            // Only catalog versions of the same title. The item list keeps result order, so
            // `which` indexes straight back into versions.
            final RealmResults<KCVersion> versions = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCVersion.class)
                    .equalTo("parentTitle.objectId", issue.getParentVersion().getParentTitle().getObjectId())
                    .equalTo("inCatalog", true)
                    .findAll();
            List<CharSequence> items = new ArrayList<>();
            for (KCVersion version : versions) {
                items.add(version.getName());
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.ks_kiosk_version_picker_title))
                    .setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener is optional; the event is published either way with the
                            // chosen version's mid.
                            if (onSelectVersionListener != null) {
                                onSelectVersionListener.onSelectVersion(versions.get(which));
                            }
                            Map<String, Object> data = new HashMap<>(1);
                            data.put("versionMid", versions.get(which).getMid());
                            activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.KIOSK_PRESENT_VERSION, data));
                        }
                    })
                    .setNegativeButton(context.getString(R.string.ks_kiosk_version_picker_cancel), null)
                    .show()
                    .getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(activity.getAppConfiguration().themeMainTextColor());
        }
    }


    // --
    // layout
    // --

    public final void layoutLarge(int widthMeasureSpec, int heightMeasureSpec) {

        // Two columns: cover on the left half, and a stack on the right half built upward from the
        // bottom with action, consumable, version, issue text, then title. currentY is the bottom
        // edge of the next child. Example: height 800 and padding 24 give currentY 776; a 48-high
        // action button with spacing 8 sits at y 728, leaving currentY 720.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final KSConfiguration configuration = activity.getAppConfiguration();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int padding = Math.round(configuration.themeDefaultPadding(context) * 1.5f);
        final int spacing = configuration.themeDefaultSpacing(context);
        int currentY = height - padding;


        // Center
        final int centerX = width / 2;

        titleView.setVisibility(VISIBLE);

        if (configuration.frontIssueViewDisplayActionButton() && !actionButton.getText().equals("")) {
            // Parsed as (issue present and no consumable button needed) or no issue. The action
            // button shows only when configuration enables it and it has text.
            if (this.issue != null && !Utils.shouldConsumableButtonDisplay(configuration, this.issue) || this.issue == null) {
                actionButton.setVisibility(VISIBLE);
            } else {
                actionButton.setVisibility(GONE);
            }
        } else {
            actionButton.setVisibility(GONE);
        }

        // When an issue is shown, the consumable button and the action button never show together.
        if (this.issue != null && Utils.shouldConsumableButtonDisplay(configuration, this.issue)) {
            consumableButton.setVisibility(VISIBLE);
        } else {
            consumableButton.setVisibility(GONE);
        }


        issueTextView.setGravity(Gravity.LEFT);
        versionButton.setGravity(Gravity.LEFT);

        // cover
        coverView.setX(padding);
        coverView.setY(padding);
        // Example: width 1000 and padding 24 give a cover 452 wide at x 24. The right column
        // starts at x 524 and is 1000 - 500 - 48 = 452 wide.
        coverView.getLayoutParams().width = centerX - (padding * 2);
        coverView.getLayoutParams().height = height - (padding * 2);

        // Action button
        if (actionButton.getVisibility() == VISIBLE) {

            // measure(0, 0) passes UNSPECIFIED for both axes, so the button takes its natural
            // size.
            actionButton.measure(0, 0);
            actionButton.getLayoutParams().width = actionButton.getMeasuredWidth();
            actionButton.getLayoutParams().height = actionButton.getMeasuredHeight();

            actionButton.setX(centerX + padding);
            actionButton.setY(currentY - actionButton.getMeasuredHeight());

            currentY -= (actionButton.getMeasuredHeight() + spacing);
        }

        // consumable button
        if (consumableButton.getVisibility() == VISIBLE) {

            consumableButton.measure(0, 0);
            consumableButton.getLayoutParams().width = consumableButton.getMeasuredWidth();
            consumableButton.getLayoutParams().height = consumableButton.getMeasuredHeight();

            consumableButton.setX(centerX + padding);
            consumableButton.setY(currentY - consumableButton.getMeasuredHeight());

            currentY -= (consumableButton.getMeasuredHeight() + spacing);
        }

        if (versionButton.getVisibility() == VISIBLE) {
            versionButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Measured with the parent's specs; the column width set after it is applied when
            // super.onMeasure re-measures children.
            measureChild(versionButton, widthMeasureSpec, heightMeasureSpec);
            versionButton.setX(centerX + padding);
            versionButton.setY(currentY - versionButton.getMeasuredHeight());
            versionButton.getLayoutParams().width = width - centerX - (padding * 2);


            currentY -= (versionButton.getMeasuredHeight() + spacing);
        }

        // Text
        issueTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        measureChild(issueTextView, widthMeasureSpec, heightMeasureSpec);
        issueTextView.setX(centerX + padding);
        issueTextView.setY(currentY - issueTextView.getMeasuredHeight());
        issueTextView.getLayoutParams().width = width - centerX - (padding * 2);

        // No spacing is subtracted here, so the title sits directly on top of the issue text.
        currentY = currentY - issueTextView.getMeasuredHeight();

        // Text Title
        titleView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        measureChild(titleView, widthMeasureSpec, heightMeasureSpec);
        titleView.setX(centerX + padding);
        titleView.setY(currentY - titleView.getMeasuredHeight());
        titleView.getLayoutParams().width = width - centerX - (padding * 2);

    }

    public final void layoutCompact(int widthMeasureSpec, int heightMeasureSpec) {

        // Single column: title, action and consumable are hidden, and the text and version button
        // sit centred under a full-width cover. Heights below the cover are measured first so the
        // cover can take the rest.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final KSConfiguration configuration = activity.getAppConfiguration();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int padding = configuration.themeDefaultPadding(context);
        final int spacing = configuration.themeDefaultSpacing(context);
        int currentY;


        titleView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        consumableButton.setVisibility(GONE);
        issueTextView.setGravity(Gravity.CENTER);
        versionButton.setGravity(Gravity.CENTER);

        // space needed below the cover for the text
        issueTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        measureChild(issueTextView, widthMeasureSpec, heightMeasureSpec);
        currentY = issueTextView.getMeasuredHeight();

        // Visible only when setIssue found more than one version.
        if (versionButton.getVisibility() == VISIBLE) {
            versionButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            measureChild(versionButton, widthMeasureSpec, heightMeasureSpec);
            currentY += (versionButton.getMeasuredHeight() + spacing);
        }

        // cover: align bottom on text
        coverView.setX(padding);
        coverView.setY(padding);
        coverView.getLayoutParams().width = width - padding * 2;
        // Example: height 800, padding 16, spacing 8, text 40 and version 48 give currentY 96 and
        // a cover height of 800 - 16 - 8 - 96 - 16 = 664.
        coverView.getLayoutParams().height = height - padding - spacing - currentY - padding;

        // align text under cover
        currentY = padding + coverView.getLayoutParams().height + spacing;

        issueTextView.setX(padding);
        issueTextView.setY(currentY);
        issueTextView.getLayoutParams().width = width - padding * 2;
        issueTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Continuing the example, version y = 688 + 40 + 8 = 736, and its bottom lands at 784, one
        // padding above the bottom edge.
        currentY = currentY + issueTextView.getMeasuredHeight() + spacing;

        versionButton.setX(padding);
        versionButton.setY(currentY);
        versionButton.getLayoutParams().width = width - padding * 2;
        versionButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Recycle
     */
    public void recycle() {

    }

}
