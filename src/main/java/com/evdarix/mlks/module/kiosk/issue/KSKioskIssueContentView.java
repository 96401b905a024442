/*
 * Builds the kiosk detail screen for one issue as a FrameLayout: a blurred cover band, the cover,
 * issue number and title text, a download/read button, a consumable button and a vertical stack of
 * detail views (preview and summary, optional sign-in, terms, add-ins). The constructor creates
 * every child once, and onMeasure places them by hand with setX/setY and direct layout-param sizes
 * before handing the final height to FrameLayout. The view registers with the issue tracker for
 * the issue and its default release, and the status callbacks refresh the action button and the
 * terms view from the stored issue. Construction ends by publishing a KIOSK_PRESENT_ISSUE event,
 * and recycle releases the image work when the view is discarded.
 */
package com.evdarix.mlks.module.kiosk.issue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.form.KSButtonDefault;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.core.ui.issue.KSCoverView;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.core.utilities.model.KSTerm;
import com.evdarix.mlks.module.kiosk.issue.details.KSKioskIssueAddInsDetailView;
import com.evdarix.mlks.module.kiosk.issue.details.KSKioskIssuePreviewAndSummaryView;
import com.evdarix.mlks.module.kiosk.issue.details.KSKioskIssueTermsDetailView;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.Utils;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Lint is silenced because the only constructor takes an activity and an issue rather than
 * (Context, AttributeSet), so this view is built in code and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class KSKioskIssueContentView extends FrameLayout
        implements KCIssue.ContextListener, KCIssueRelease.ContextListener
{

    /**
     * Kept for the whole lifetime because onMeasure and both listener callbacks read the
     * configuration and KCContext from it again, not only the constructor.
     */
    @NonNull
    public final KSRootActivity activity;

    /**
     * The issue being shown; the listener callbacks ignore their issue argument and always refresh
     * from this field.
     */
    @NonNull
    public final KCIssue issue;

    @NonNull
    public final TextView issueTextView;

    @NonNull
    public final TextView issueTitleView;

    @NonNull
    public final KSCoverView coverView;

    /**
     * Sized in onMeasure to the full width and the band height (coverHeight), so the cover drawn
     * above it overhangs its bottom edge.
     */
    @NonNull
    public final ImageView blurredBackground;

    @NonNull
    public final KSButtonPrimary actionButton;

    /**
     * Its visibility is not fixed here: every measure pass sets it from
     * Utils.shouldConsumableButtonDisplay.
     */
    @NonNull
    public final KSButtonPrimary consumableButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Null when, at construction, the issue already has a right or no displayable terms; it is
     * never created later, so updateTermsDetailViewVisibility can only hide or show a view that
     * existed from the start.
     */
    @Nullable
    public final KSKioskIssueTermsDetailView termsDetailView;

    public KSKioskIssueContentView(@NonNull final KSRootActivity activity, @NonNull KCIssue issue)
    {
        super(activity);

        this.activity = activity;

        final KSConfiguration config = activity.getAppConfiguration();

        // Read once, so the sign-in button below reflects the member state at construction and is
        // not added or removed afterwards.
        final KCMember mainMember = KCMember.getMainAuthenticatedMember();

        final KCContext kCContext = this.activity.getKCContext();

        //////////////////////////////////////////////////////////////
        // DATA
        //////////////////////////////////////////////////////////////

        this.issue = issue;

        //////////////////////////////////////////////////////////////
        // Blurred background
        //////////////////////////////////////////////////////////////

        this.blurredBackground = new ImageView(activity);
        this.blurredBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder colour is what shows while the blurred image loads, and it is all that
        // shows when blurring is disabled.
        this.blurredBackground.setBackgroundColor(config.kioskBlurredBackgroundPlaceHolderColor());

        if (config.kioskEnableBlurredBackground())
        {
            // DiskCacheStrategy.ALL lets Glide cache both the source and the transformed result,
            // so reopening the same issue can skip re-blurring; dontAnimate avoids a cross-fade.
            RequestOptions glideOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

            // Blur radius 35 applied on an image downsampled by a factor of 7, which keeps the
            // blur cheap on large covers.
            BlurTransformation blurTransformation = new BlurTransformation(35, 7);
            // A translucent black ARGB overlay that darkens the blurred cover so the white-backed
            // cover and text stand out.
            ColorFilterTransformation colorFilterTransformation = new ColorFilterTransformation(0x44000000);

            // Transformations run in the order given: blur first, then the colour tint on the
            // blurred result.
            glideOptions = glideOptions.transforms(blurTransformation, colorFilterTransformation);

            Glide.with(activity)
                    .load(KCIssue.cover(this.issue))
                    .apply(glideOptions)
                    .into(this.blurredBackground);
        }

        // Added first so it is drawn beneath every later child; FrameLayout draws children in the
        // order they were added.
        addView(this.blurredBackground);

        ////////////////////////////////////////////////////////////////////////////
        // Cover
        ////////////////////////////////////////////////////////////////////////////

        this.coverView = new KSCoverView(activity, Constants.COVER_IMAGE_TYPE_STANDARD);
        this.coverView.setIssue(this.issue);
        this.coverView.setBorder(0);
        this.coverView.getImageView().setBackgroundColor(0xFFFFFFFF);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // setElevation exists only from Lollipop on; the value is in pixels and casts a shadow
            // onto the blurred band.
            this.coverView.setElevation(10);
        }

        this.coverView.setGravity(Gravity.TOP | Gravity.RIGHT);

        addView(this.coverView);

        ////////////////////////////////////////////////////////////////////////////
        // Issue text view
        ////////////////////////////////////////////////////////////////////////////

        this.issueTextView = new TextView(activity);
        this.issueTextView.setText(config.frontIssueTextForIssue(issue));
        this.issueTextView.setTextColor(config.frontIssueColor());
        this.issueTextView.setTextSize(config.frontIssueFontSize());
        this.issueTextView.setTypeface(config.frontIssueFontFace(activity));

        addView(this.issueTextView);

        ////////////////////////////////////////////////////////////////////////////
        // Issue title
        ////////////////////////////////////////////////////////////////////////////

        this.issueTitleView = new TextView(activity);

        // Stays null when the issue has no parent version or that version has no parent title, and
        // then the title view is left without text.
        KCTitle parentTitle = null;

        if (
                (issue.getParentVersion() != null) &&
                (issue.getParentVersion().getParentTitle() != null)
                )
        {
            parentTitle = issue.getParentVersion().getParentTitle();
        }

        if (parentTitle != null)
        {
            this.issueTitleView.setText(config.frontIssueTitleTextForTitle(parentTitle));
        }

        this.issueTitleView.setTextColor(config.frontIssueTitleColor());
        this.issueTitleView.setTextSize(config.frontIssueTitleFontSize(activity));
        this.issueTitleView.setTypeface(config.frontIssueTitleFontFace());
        // At most two lines, with the overflow cut by an ellipsis so the title cannot push above
        // the band in onMeasure.
        this.issueTitleView.setMaxLines(2);
        this.issueTitleView.setEllipsize(TextUtils.TruncateAt.END);

        addView(this.issueTitleView);

        ////////////////////////////////////////////////////////////////////////////
        // Download / Read button
        ////////////////////////////////////////////////////////////////////////////

        this.actionButton = new KSButtonPrimary(activity);

        // Initial text and visibility; the two listener callbacks re-run these same helpers
        // whenever the issue or release status changes.
        Utils.updateActionButtonText(config, kCContext, this.issue, this.actionButton);
        Utils.updateActionButtonVisibility(config, this.issue, this.actionButton);

        addView(this.actionButton);

        ////////////////////////////////////////////////////////////////////////////
        // Use consumable button
        ////////////////////////////////////////////////////////////////////////////

        final List<KCConsumable> validConsumables = KCConsumableUtils.getValidConsumableForIssue();

        this.consumableButton = new KSButtonPrimary(activity);
        this.consumableButton.setText(R.string.ks_core_consumable_use);
        this.consumableButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utils.showConsumableStartUseMessage(activity, issue, validConsumables.get(0));
            }
        });

        addView(this.consumableButton);

        ////////////////////////////////////////////////////////////////////////////
        // Download / Read - clicking on button or cover
        ////////////////////////////////////////////////////////////////////////////

        View[] viewsToTriggerDownloadOrReadOnClick = new View[] { this.actionButton, this.coverView };

        for (View view : viewsToTriggerDownloadOrReadOnClick)
        {
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Goes through the static getIssue with the enclosing view because the inner
                    // listener's own parameter is also named view.
                    KSActionsUtils.requestIssueContent(activity, getIssue(KSKioskIssueContentView.this),
                            RequestContext.none());
                }
            });
        }

        ////////////////////////////////////////////////////////////////////////////
        // Content layout
        ////////////////////////////////////////////////////////////////////////////

        this.contentLayout = new LinearLayout(activity);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);

        // With SHOW_DIVIDER_MIDDLE, gaps appear only between children, never before the first or
        // after the last.
        this.contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A transparent drawable whose intrinsic size defines each gap: 1 px wide and
        // themeDefaultSpacing tall, so dividers act as vertical spacing.
        this.contentLayout.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT)
        {
            @Override
            public int getIntrinsicWidth()
            {
                return 1;
            }

            @Override
            public int getIntrinsicHeight()
            {
                return config.themeDefaultSpacing(activity);
            }
        });

        addView(this.contentLayout);

        //----------------------------------------------------------------------------
        // Issue preview & summary
        //----------------------------------------------------------------------------

        final KSKioskIssuePreviewAndSummaryView ksFrontPreviewSummary = new KSKioskIssuePreviewAndSummaryView(activity, issue);

        this.contentLayout.addView(ksFrontPreviewSummary);

        //----------------------------------------------------------------------------
        // Sign in button if there is no authenticated member in the app
        // and if member authentication is enabled
        //----------------------------------------------------------------------------

        if (config.memberEnableAuthentication() && (mainMember == null))
        {
            final KSButtonDefault signInButton = new KSButtonDefault(activity);
            signInButton.setText(R.string.ks_kiosk_front_issue_view_signin_button_text);
            signInButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Utils.displayAccountModule(activity, false);
                }
            });

            this.contentLayout.addView(signInButton);
        }

        //----------------------------------------------------------------------------
        // Terms
        //----------------------------------------------------------------------------

        if (this.issue.getHasRight() || (KSTerm.getDisplayableTermsForIssue(this.issue).size() <= 0))
        {
            this.termsDetailView = null;
        }
        else
        {
            this.termsDetailView = new KSKioskIssueTermsDetailView(activity, this.issue);
            this.termsDetailView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            this.contentLayout.addView(this.termsDetailView);
        }

        //----------------------------------------------------------------------------
        // Status listener
        //----------------------------------------------------------------------------

        KSIssueTracker.getInstance(kCContext).addWeakListener(this.issue,
                KCIssue.getDefaultRelease(kCContext, issue), this);

        //----------------------------------------------------------------------------
        // Addins
        //----------------------------------------------------------------------------

        RealmResults<KCIssue> addinIssues = KCIssue.getAddIns(issue);

        // The add-ins section is only added when at least one add-in issue exists.
        if (addinIssues.size() > 0)
        {
            KSKioskIssueAddInsDetailView ksFrontAddInsDetail = new KSKioskIssueAddInsDetailView(activity, addinIssues);

            this.contentLayout.addView(ksFrontAddInsDetail);
        }

        ////////////////////////////////////////////////////////////////////////////
        // Notify
        ////////////////////////////////////////////////////////////////////////////

        Map<String, Object> userData = new HashMap<>(1);
        userData.put("issue", this.issue);

        // Published last, after every child and listener is in place.
        activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.KIOSK_PRESENT_ISSUE, userData));
    }

    /**
     * Hides the terms once the issue gains a right or its displayable terms become empty, and
     * shows them otherwise; does nothing when no terms view was created.
     */
    public void updateTermsDetailViewVisibility()
    {
        if (this.termsDetailView != null)
        {
            if (this.issue.getHasRight() || (KSTerm.getDisplayableTermsForIssue(this.issue).size() <= 0))
            {
                this.termsDetailView.setVisibility(View.GONE);
            }
            else
            {
                this.termsDetailView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static accessor used from the click listeners to read the issue of a given content view.
     */
    public static KCIssue getIssue(KSKioskIssueContentView view)
    {
        return view.issue;
    }

    // CONTEXT LISTENER :: KC_ISSUE --------------------------------------------------------

    @Override
    public void contextDidChangeStatusOfIssue(
            KCIssue issue,
            KCIssue.Status status)
    {
        // A status change can alter the button label, whether it shows, and whether the issue now
        // has a right, so all three are recomputed here.
        Utils.updateActionButtonText(this.activity.getAppConfiguration(), this.activity.getKCContext(),
                this.issue, this.actionButton);
        Utils.updateActionButtonVisibility(this.activity.getAppConfiguration(), this.issue, this.actionButton);

        updateTermsDetailViewVisibility();
    }

    // CONTEXT LISTENER :: KC_ISSUE_RELEASE ------------------------------------------------

    @Override
    public void contextDidChangeStatusOfIssueRelease(
            KCIssue issue,
            KCIssueRelease update,
            KCIssueRelease.Status status)
    {
        // Release changes refresh only the action button; the terms view depends on the issue's
        // rights, handled in the issue callback.
        Utils.updateActionButtonText(this.activity.getAppConfiguration(), this.activity.getKCContext(),
                this.issue, this.actionButton);
        Utils.updateActionButtonVisibility(this.activity.getAppConfiguration(), this.issue, this.actionButton);
    }

    // VIEW --------------------------------------------------------------------------------

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only the width is taken from the parent; the height is computed below from the children
        // and forced exactly at the end.
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        ////////////////////////////////////////////////////////////////////////////
        // VIEW - Data
        ////////////////////////////////////////////////////////////////////////////

        final KSConfiguration config = this.activity.getAppConfiguration();

        int padding = config.themeDefaultPadding(activity);
        int spacing = config.themeDefaultSpacing(activity);

        // The band height is 250 dp on large screens and 170 dp otherwise, converted to pixels;
        // for example 170 at density 3 gives 510.
        final int coverHeight = Math.round((Utils.isLargeScreen(this.activity) ? 250 : 170) * 1.0F *
                this.getResources().getDisplayMetrics().density);

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Blurred background
        ////////////////////////////////////////////////////////////////////////////

        this.blurredBackground.setX(0);
        this.blurredBackground.setY(0);
        // Layout params are changed directly during measurement; super.onMeasure at the end
        // measures every child with these sizes.
        this.blurredBackground.getLayoutParams().width = width;
        this.blurredBackground.getLayoutParams().height = coverHeight;

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Cover
        ////////////////////////////////////////////////////////////////////////////

        final float halfWidth = (float) width / 2.0F;

        // The cover fills the left half minus padding and spacing; e.g. width 1080, padding 30,
        // spacing 15 gives round(540 - 30 - 15) = 495.
        int coverWidth = Math.round(halfWidth - padding - spacing);

        // Caps the cover so its height (width × 1.3) never exceeds 1.8 × band height; with band
        // 510 the cap is round(510 × 1.8 / 1.3) = 706, so 495 stays.
        int maxCoverWidth = Math.round(coverHeight * 1.8F / 1.3F);

        coverWidth = Math.min(coverWidth, maxCoverWidth);
        // Right-aligns the cover to spacing left of centre: round(540 - 495) - 15 = 30, which
        // equals padding when the cover is not capped.
        int coverX = Math.round(halfWidth - coverWidth) - spacing;

        this.coverView.setX(coverX);
        // The cover starts at padding and is round(495 × 1.3) = 644 tall, so its bottom at 674
        // sits below the 510 band.
        this.coverView.setY(padding);
        this.coverView.getLayoutParams().width = coverWidth;
        this.coverView.getLayoutParams().height = Math.round(coverWidth * 1.3F);

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Issue number
        ////////////////////////////////////////////////////////////////////////////

        int textBottomCoordinate = coverHeight - padding;
        // The text column starts spacing right of centre, mirroring the cover's gap on the left;
        // with the example numbers x = 555 and width 1080 - 555 - 30 = 495.
        int textX = width / 2 + spacing;

        this.issueTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int textWidth = width - textX - padding;

        // Measured before positioning because its Y depends on its own height; the UNSPECIFIED
        // height lets it wrap its content.
        this.issueTextView.measure(
                MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        this.issueTextView.setX(textX);
        this.issueTextView.setY(textBottomCoordinate - this.issueTextView.getMeasuredHeight());
        this.issueTextView.getLayoutParams().width = textWidth;

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Issue title
        ////////////////////////////////////////////////////////////////////////////

        textBottomCoordinate -= this.issueTextView.getMeasuredHeight();

        this.issueTitleView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.issueTitleView.measure(
                MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        this.issueTitleView.setX(textX);
        this.issueTitleView.setY(textBottomCoordinate - this.issueTitleView.getMeasuredHeight());
        this.issueTitleView.getLayoutParams().width = textWidth;

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Download / Read button
        ////////////////////////////////////////////////////////////////////////////

        final int buttonWidth = Math.round((width - textX) - this.coverView.getX());
        final int buttonWidthSpec = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY);

        int buttonX = textX;

        // Buttons start spacing below the band, in the right column.
        int buttonY = coverHeight + spacing;

        // A hidden action button is neither measured nor placed and does not move buttonY down.
        if (this.actionButton.getVisibility() == View.VISIBLE)
        {
            this.actionButton.measure(buttonWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            this.actionButton.setX(buttonX);
            this.actionButton.setY(buttonY);

            this.actionButton.getLayoutParams().width = this.actionButton.getMeasuredWidth();
            this.actionButton.getLayoutParams().height = this.actionButton.getMeasuredHeight();

            buttonY += this.actionButton.getLayoutParams().height + spacing;
        }

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Use consumable button
        ////////////////////////////////////////////////////////////////////////////

        if (Utils.shouldConsumableButtonDisplay(config, this.issue))
        {
            this.consumableButton.setVisibility(View.VISIBLE);
        }
        else
        {
            this.consumableButton.setVisibility(View.GONE);
        }

        if (this.consumableButton.getVisibility() == View.VISIBLE)
        {
            this.consumableButton.measure(buttonWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            this.consumableButton.setX(buttonX);
            this.consumableButton.setY(buttonY);

            this.consumableButton.getLayoutParams().width = this.consumableButton.getMeasuredWidth();
            this.consumableButton.getLayoutParams().height = this.consumableButton.getMeasuredHeight();

            // No spacing is added after the last button; the padding added when placing the
            // content layout provides the gap.
            buttonY += this.consumableButton.getLayoutParams().height;
        }

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Content layout
        ////////////////////////////////////////////////////////////////////////////

        int contentLayoutY = Math.round(this.coverView.getY() + this.coverView.getLayoutParams().height);

        contentLayoutY = Math.max(contentLayoutY, buttonY) + padding;

        // Inset by the cover's X on both sides, so the content lines up with the cover's left
        // edge: 1080 - 2 × 30 = 1020 at x 30.
        int contentLayoutWidth = Math.round((float) width -
                (this.coverView.getX() * 2));

        this.contentLayout.setX((width - contentLayoutWidth) / 2);
        this.contentLayout.setY(contentLayoutY);
        this.contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Measured explicitly so its wrapped height is known before the total height is computed.
        this.contentLayout.measure(MeasureSpec.makeMeasureSpec(contentLayoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        this.contentLayout.getLayoutParams().width = contentLayoutWidth;

        ////////////////////////////////////////////////////////////////////////////
        // LAYOUT - Total height
        ////////////////////////////////////////////////////////////////////////////

        final int totalHeight = contentLayoutY + this.contentLayout.getMeasuredHeight() + padding;

        // Forces exactly that height, and FrameLayout measures each child using the layout params
        // set above.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Call when this view is discarded so the pending or finished blurred-image load is released
     * and the cover view frees its own resources.
     */
    public void recycle()
    {
        if (this.activity != null)
        {
            // The cast picks Glide's Activity overload of with, which ties the clear to that
            // activity's request manager.
            Glide.with((Activity) this.activity).clear(this.blurredBackground);
        }

        this.coverView.recycle();
    }

}
