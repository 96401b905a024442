/*
 * Builds the About dialog in code as a vertical list inside a ScrollView. It shows the version and
 * build number, an optional contact button, dividers, an optional logo image and about text, then
 * the publisher logo and text. A short press on the contact button sends a plain support email. A
 * long press hands off to CollectDataLongClickListener, whose runnables reach the root activity
 * through the static accessors here. Starting the fragment emits a CORE_PRESENT_ABOUT event.
 */
package com.evdarix.mlks.module.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.core.ui.form.KSLabeledText;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.utils.KSActionsUtils;

public final class KSAboutFragment extends KSDialogFragment {

    // Accessors giving the helper classes of this package the root activity
    public static KSRootActivity getActivityForSupportEmail(KSAboutFragment fragment) {
        return fragment.mRootActivity;
    }

    public static KSRootActivity getActivityForCollectData(KSAboutFragment fragment) {
        return fragment.mRootActivity;
    }

    public static KSRootActivity getActivityForSupportEmailRetry(KSAboutFragment fragment) {
        return fragment.mRootActivity;
    }

    public static KSRootActivity getActivityForWebsite(KSAboutFragment fragment) {
        return fragment.mRootActivity;
    }

    @Override
    public String getTitle(@NonNull final Context context) {
        return context.getString(R.string.ks_about_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event is emitted on every start, not only the first, and is skipped without a root
        // activity.
        if (mRootActivity != null) {
            mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CORE_PRESENT_ABOUT, null));
        }
    }

    @Override
    public @Nullable View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Without a root activity no content is built and null is returned.
        if (mRootActivity == null)
            return null;

        final Context context = mRootActivity.getApplicationContext();
        final KSConfiguration config = mRootActivity.getAppConfiguration();
        // Converts 10 dp to pixels: at density 2.0 the gap is 20 px and the padding 40 px.
        final int divider = Math.round(10 * getResources().getDisplayMetrics().density);
        final int padding = divider * 2;

        final ScrollView scrollView = new ScrollView(mRootActivity);

        final LinearLayout mainLayout = new LinearLayout(mRootActivity);
        mainLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(padding, padding, padding, padding);
        // Under SHOW_DIVIDER_MIDDLE this transparent drawable's intrinsic height sets the gap
        // between children, so children get spaced apart without any visible line.
        mainLayout.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public int getIntrinsicHeight() {
                return divider;
            }
        });

        // Version text

        final LinearLayout.LayoutParams centered = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centered.gravity = Gravity.CENTER_HORIZONTAL;

        final KSLabeledText versionText = new KSLabeledText(mRootActivity);
        versionText.setLabel(R.string.ks_about_contact_version);
        versionText.setLabelCentered(true);
        // A null locale disables localized formatting, so version "2.1" with build 45 reads "2.1
        // (45)".
        versionText.setText(String.format((java.util.Locale) null, "%s (%d)", config.appVersion(), config.appBuildNumber()));
        versionText.setLayoutParams(centered);

        mainLayout.addView(versionText);

        // Contact button

        if (config.aboutContactSupportReceiver() != null) {

            // The contact button is 300 dp wide, centered horizontally.
            @SuppressWarnings("all") final int width = Math.round(300 * getResources().getDisplayMetrics().density);
            final LinearLayout.LayoutParams contactButtonParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            contactButtonParams.gravity = Gravity.CENTER_HORIZONTAL;

            final KSButtonPrimary contactButton = new KSButtonPrimary(mRootActivity);
            contactButton.setText(R.string.ks_about_contact_button_text);
            contactButton.setLayoutParams(contactButtonParams);
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A short press sends the support email with the flag false and no listener,
                    // so no label change or restore follows.
                    KSActionsUtils.sendSupportEmail(getActivityForSupportEmail(KSAboutFragment.this), false, null);
                }
            });
            // The long-press listener gets this exact button so it can change and later restore
            // its label.
            contactButton.setOnLongClickListener(new CollectDataLongClickListener(this, contactButton));

            mainLayout.addView(contactButton);
        }

        // Divider

        addDivider(mainLayout, getResources().getDisplayMetrics().density);

        // About image

        if (config.appLogoImage(mRootActivity) != null) {
            // A full-width wrapper lets the fixed-size image be centered with a RelativeLayout
            // rule.
            final RelativeLayout imageLayout = new RelativeLayout(mRootActivity);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageLayout.setLayoutParams(layoutParams);

            // The logo box is 200 by 80 dp.
            final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Math.round(200 * getResources().getDisplayMetrics().density), Math.round(80 * getResources().getDisplayMetrics().density));
            final ImageView imageView = new ImageView(mRootActivity);

            // The logo sits on a configured background color with corners rounded by 3 dp.
            final PaintDrawable background = new PaintDrawable(config.aboutLogoBackgroundColor(context));
            background.setCornerRadius(3 * getResources().getDisplayMetrics().density);

            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(imageLayoutParams);
            imageView.setImageDrawable(config.aboutImage(mRootActivity));
            // CENTER_INSIDE scales the image down to fit the box and never enlarges it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackground(background);

            imageLayout.addView(imageView);

            mainLayout.addView(imageLayout);
        }

        // About text

        if (config.aboutText(mRootActivity) != null) {
            // The about text uses the theme's H3 color, font and size, centered.
            final TextView textView = new TextView(mRootActivity);
            textView.setTextColor(config.themeH3Color());
            textView.setTypeface(config.themeH3FontFace(mRootActivity));
            textView.setTextSize(config.themeH3FontSize(context));
            textView.setGravity(Gravity.CENTER);
            textView.setText(config.aboutText(mRootActivity));
            // Vertical padding equals one divider unit and horizontal padding two.
            textView.setPadding(padding, divider, padding, divider);

            mainLayout.addView(textView);
        }

        // Divider

        addDivider(mainLayout, getResources().getDisplayMetrics().density);

        // Publisher logo

        {
            // The publisher logo is always shown, full width and 50 dp tall.
            final ImageView imageView = new ImageView(mRootActivity);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(50 * getResources().getDisplayMetrics().density));
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap opens the configured website address with an ACTION_VIEW intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.aboutEvdarixWebsiteURL(getActivityForWebsite(KSAboutFragment.this)))));
                }
            });
            imageView.setImageResource(R.drawable.logo_evdarix);

            mainLayout.addView(imageView);
        }

        // Publisher text

        {
            final TextView evdarixTextView = new TextView(mRootActivity);
            evdarixTextView.setTextColor(config.themeH3Color());
            evdarixTextView.setTypeface(config.themeH3FontFace(mRootActivity));
            evdarixTextView.setGravity(Gravity.CENTER);
            evdarixTextView.setTextSize(config.themeH3FontSize(context));
            evdarixTextView.setText(config.aboutEvdarixText(mRootActivity));
            // Only horizontal padding is set here; the list's divider gap supplies the vertical
            // spacing.
            evdarixTextView.setPadding(padding, 0, padding, 0);

            mainLayout.addView(evdarixTextView);
        }

        // Wrapping the list in a ScrollView lets it scroll when taller than the dialog.
        scrollView.addView(mainLayout);

        return scrollView;
    }

    /**
     * Adds a full-width light gray line whose height rounds density to whole pixels, for example
     * 2.625 gives 3 px; when the fragment has no context nothing is added.
     */
    public final void addDivider(@NonNull final LinearLayout mainLayout, final float density) {
        final Context context = getContext();
        if (context == null)
            return;

        final View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(density)));
        mainLayout.addView(divider);
    }
}
