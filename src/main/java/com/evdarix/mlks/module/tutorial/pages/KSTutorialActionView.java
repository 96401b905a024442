/*
 * Builds the tutorial's closing page: a bold title, a subtitle that names the kiosk, and a login
 * button, all stacked in a vertical column with 20dp transparent gaps between them. The
 * constructor builds the column once. onMeasure then sizes it to half the width on large or
 * landscape screens, or to the full width minus two theme paddings otherwise. It then centres the
 * column by setting its X and Y directly, and only after that lets LinearLayout measure this view.
 * Tapping the button hides the tutorial and opens the account module.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.utils.Utils;

@SuppressLint("ViewConstructor")
public class KSTutorialActionView extends LinearLayout {
    /**
     * Single child of this view; onMeasure sizes and positions it manually.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final KSConfiguration configuration;

    public KSTutorialActionView(@NonNull KSRootActivity activity) {
        super(activity);

        configuration = activity.getAppConfiguration();

        float density = getResources().getDisplayMetrics().density;

        // A transparent drawable used only as a divider, so each gap is its intrinsic height of
        // 20dp (for example 40px at density 2). The 1px width only matters because a divider needs
        // a non-zero size.
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public int getIntrinsicHeight() {
                return Math.round(density * 20);
            }

            @Override
            public int getIntrinsicWidth() {
                return 1;
            }
        };

        contentLayout = new LinearLayout(activity);
        contentLayout.setDividerDrawable(drawable);
        contentLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        contentLayout.setOrientation(VERTICAL);

        addView(contentLayout);

        // Shared by the title and subtitle; the button gets its own params instance.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView labelTitle = new TextView(activity);
        labelTitle.setTextSize(30.0F);
        labelTitle.setTypeface(configuration.themeH1FontFace(activity), Typeface.BOLD);
        labelTitle.setTextColor(configuration.tutorialTextColor());
        labelTitle.setGravity(Gravity.CENTER);
        labelTitle.setText(R.string.tutorial_action_title);
        labelTitle.setLayoutParams(params);

        contentLayout.addView(labelTitle);

        TextView labelSubtitle = new TextView(activity);
        labelSubtitle.setTextSize(configuration.themeH2FontSize());
        labelSubtitle.setTypeface(configuration.themeH2FontFace(activity));
        labelSubtitle.setTextColor(configuration.tutorialTextColor());
        labelSubtitle.setGravity(Gravity.CENTER);
        // The subtitle string is used as a format pattern with the kiosk title as its argument. A
        // null Locale means Java's formatter applies no localization to the conversions.
        labelSubtitle.setText(String.format((java.util.Locale) null, activity.getString(R.string.tutorial_action_subtitle_login), configuration.kioskTitle(activity)));
        labelSubtitle.setLayoutParams(params);

        contentLayout.addView(labelSubtitle);

        KSButtonPrimary buttonLogin = new KSButtonPrimary(activity);
        buttonLogin.setText(R.string.tutorial_action_button_login);
        buttonLogin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial is hidden before the account module is displayed; the false flag is
                // passed through to Utils unchanged.
                activity.hideTutorial();
                Utils.displayAccountModule(activity, false);
            }
        });

        contentLayout.addView(buttonLogin);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth;

        // Landscape counts like a large screen here, matching the rule the badged pages use.
        // Integer division happens before Math.round, so a width of 1081 gives 540.
        if(Utils.isLargeScreen(context) || !Utils.isPortrait(context)) {
            contentWidth = Math.round(parentWidth / 2);
        } else {
            // Portrait phones keep a theme padding on each side; for example 1080 - 2 * 48 = 984.
            contentWidth = parentWidth - (configuration.themeDefaultPadding(context) * 2);
        }

        contentWidth = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        // The width is forced and the height left unspecified, so the column reports its natural
        // stacked height.
        contentLayout.measure(contentWidth, MeasureSpec.UNSPECIFIED);

        // The measured size is copied into the layout params so that the super.onMeasure call
        // below measures the column at that same size.
        contentLayout.getLayoutParams().width = contentLayout.getMeasuredWidth();
        contentLayout.getLayoutParams().height = contentLayout.getMeasuredHeight();

        // Center the content inside this view
        contentLayout.setX(Math.round((parentWidth - contentLayout.getMeasuredWidth()) / 2));
        // If the column is taller than this view, the result is negative and the top of the column
        // is drawn above the view.
        contentLayout.setY(Math.round((parentHeight - contentLayout.getMeasuredHeight()) / 2));

        // Runs last, so this view's own measured size comes from the params updated above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
