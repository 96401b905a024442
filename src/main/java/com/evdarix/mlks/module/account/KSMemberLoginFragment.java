/*
 * Builds the member sign-in screen entirely in code: a vertical LinearLayout inside a ScrollView,
 * filled top to bottom with views whose text, colors, fonts and presence come from the
 * configuration held by the root activity. The email field and the optional password field are
 * read only when the sign-in button is tapped, and their text is handed with the root activity to
 * KSActionsUtils.loginMember. Each later section (forgot password, external account, account
 * restore, purchase restore, coupon, contact support) is added only when its configuration switch
 * or URL is present. When a forgot-password URL exists, the sign-in button moves into a custom
 * FrameLayout that measures and places both buttons itself.
 */
package com.evdarix.mlks.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.form.KSButtonDefault;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.RestoreUtils;
import com.evdarix.mlks.utils.Utils;

/**
 * Declares no fields of its own, so every listener below captures the local views and the
 * configuration it needs from onCreateView.
 */
public final class KSMemberLoginFragment extends KSFragment {

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.ks_account_title);
    }

    //region Override

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no root activity, because both the configuration and the
        // custom button constructors need it; the fragment then shows nothing.
        if (mRootActivity == null) {
            return null;
        }
        final KSConfiguration cfg = this.mRootActivity.getAppConfiguration();

        // getContext is null while the fragment is detached, and no view is built in that case.
        final Context context = getContext();
        if (context == null) {
            return null;
        }

        // Converts 10 density-independent pixels to pixels, so a density of 2.0 gives 20 px and
        // 1.5 gives 15 px; only the coupon and contact spacers use it, while everything else uses
        // the theme spacing and padding.
        int ksMargin = Math.round(10F * getResources().getDisplayMetrics().density);

        final ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(cfg.themeDefaultPadding(context), cfg.themeDefaultPadding(context), cfg.themeDefaultPadding(context), cfg.themeDefaultPadding(context));
        // The ScrollView holds this single column so that the form scrolls when it is taller than
        // the screen.
        scrollView.addView(layout);

        final TextView titleTextView = new TextView(context);
        titleTextView.setText(cfg.memberLoginTitle(context));
        titleTextView.setTextColor(cfg.memberLoginTitleColor(context));
        titleTextView.setTextSize(cfg.memberLoginTitleFontSize());
        titleTextView.setTypeface(cfg.memberLoginTitleFontFace(context));
        titleTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Bottom padding of one theme spacing keeps the title apart from the message below it.
        titleTextView.setPadding(0, 0, 0, cfg.themeDefaultSpacing(context));
        layout.addView(titleTextView);

        final TextView messageTextView = new TextView(context);
        messageTextView.setText(cfg.memberLoginMessage(context));
        messageTextView.setTextColor(cfg.memberLoginTextColor());
        messageTextView.setTextSize(cfg.memberLoginTextFontSize(context));
        messageTextView.setTypeface(cfg.memberLoginTextFontFace(context));
        messageTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.addView(messageTextView);

        final EditText emailEditText = new EditText(context);
        emailEditText.setHint(cfg.memberLoginEmailHint(context));
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // SRC_IN keeps the shape of the field's background drawable but replaces its color with
        // the theme tint.
        emailEditText.getBackground().setColorFilter(cfg.themeMainTintColor(context), PorterDuff.Mode.SRC_IN);
        emailEditText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.addView(emailEditText);

        // The password field exists only when the configuration enables it; afterwards the null
        // reference, not the switch, decides whether it is used.
        final EditText passwordEditText = cfg.loginPasswordEnabled() ? new EditText(context) : null;
        if (passwordEditText != null) {
            passwordEditText.setHint(cfg.memberLoginPasswordHint(context));
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEditText.getBackground().setColorFilter(cfg.themeMainTintColor(context), PorterDuff.Mode.SRC_IN);
            passwordEditText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.addView(passwordEditText);
        }

        final View marginView = new View(context);
        marginView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cfg.themeDefaultSpacing(context)));
        layout.addView(marginView);

        // Created here but added later, either into the forgot-password container or straight into
        // the column, depending on whether a forgot-password URL is configured.
        final KSButtonPrimary loginButton = new KSButtonPrimary(this.mRootActivity);
        loginButton.setText(R.string.ks_account_login_signin_button_text);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the login starts; the window token comes from the
                // scroll view, which is attached by the time anything can be tapped.
                final InputMethodManager imm = (InputMethodManager) KSMemberLoginFragment.this.mRootActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                }

                // The activity is read again at click time, and the tap does nothing unless it is
                // a KSRootActivity, because loginMember needs one.
                final FragmentActivity activity = getActivity();
                if (!(activity instanceof KSRootActivity)) {
                    return;
                }

                // With no password field, an empty string is passed, so loginMember always
                // receives two non-null strings.
                final String password = passwordEditText != null ? passwordEditText.getText().toString() : "";
                KSActionsUtils.loginMember((KSRootActivity)activity, emailEditText.getText().toString(), password);
            }
        });

        // A null URL means no forgot-password button, and the sign-in button then goes straight
        // into the column in the else branch.
        final String forgotPasswordURL = cfg.memberForgotPasswordURL();
        if (forgotPasswordURL != null) {
            final KSButtonDefault forgotPasswordButton = new KSButtonDefault(this.mRootActivity);
            forgotPasswordButton.setText(R.string.ks_account_login_forgot_password_text);
            forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forgotPasswordURL)));
                }
            });

            // Lays out its two buttons by measuring them and setting their X and Y positions
            // itself, instead of relying on gravity or margins.
            final FrameLayout forgotPasswordContainer = new FrameLayout(context) {
                @Override
                public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    final int containerWidth = MeasureSpec.getSize(widthMeasureSpec);

                    final int buttonContainerWidthMeasureSpec;
                    // On a large screen each button gets half of the width left after one spacing,
                    // e.g. a 1000 px container with 20 px spacing gives round(980 / 2) = 490 px
                    // per button; otherwise the buttons get the container's own width spec and are
                    // stacked.
                    if (Utils.isLargeScreen(context)) {
                        final int largeWidth = Math.round((containerWidth - cfg.themeDefaultSpacing(context)) / (float)2);
                        buttonContainerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(largeWidth, MeasureSpec.EXACTLY);
                    }
                    else {
                        buttonContainerWidthMeasureSpec = widthMeasureSpec;
                    }

                    // A height spec of 0 is UNSPECIFIED with size 0, so each button measures to
                    // its natural height.
                    loginButton.measure(buttonContainerWidthMeasureSpec, 0);
                    forgotPasswordButton.measure(buttonContainerWidthMeasureSpec, 0);

                    // Set buttons to same height
                    int buttonHeight = Math.max(loginButton.getMeasuredHeight(), forgotPasswordButton.getMeasuredHeight());
                    // Measured sizes are written into the layout params so that the FrameLayout
                    // measure pass in super.onMeasure sizes both buttons to these values, the
                    // shared height included.
                    loginButton.getLayoutParams().width = loginButton.getMeasuredWidth();
                    loginButton.getLayoutParams().height = buttonHeight;
                    // The sign-in button always sits at the container's top-left corner.
                    loginButton.setX(0);
                    loginButton.setY(0);
                    forgotPasswordButton.getLayoutParams().width = forgotPasswordButton.getMeasuredWidth();
                    forgotPasswordButton.getLayoutParams().height = buttonHeight;
                    // Side by side, the forgot button starts after the sign-in width plus spacing,
                    // e.g. 490 + 20 = 510 px; stacked, it starts below the sign-in height plus
                    // spacing, e.g. 120 + 20 = 140 px.
                    if (Utils.isLargeScreen(KSMemberLoginFragment.this.mRootActivity)) {
                        forgotPasswordButton.setX(loginButton.getLayoutParams().width + cfg.themeDefaultSpacing(context));
                        forgotPasswordButton.setY(0);
                    }
                    else {
                        forgotPasswordButton.setX(0);
                        forgotPasswordButton.setY(loginButton.getLayoutParams().height + cfg.themeDefaultSpacing(context));
                    }

                    // The container height is fixed to both button heights plus one spacing in
                    // either layout, e.g. 120 + 20 + 120 = 260 px, and passed to super as an
                    // EXACTLY spec.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(loginButton.getLayoutParams().height + cfg.themeDefaultSpacing(context) + forgotPasswordButton.getLayoutParams().height, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            // The sign-in button is added only here on this branch, since a view can belong to one
            // parent and this container is the one that measures it.
            forgotPasswordContainer.addView(loginButton);
            forgotPasswordContainer.addView(forgotPasswordButton);

            layout.addView(forgotPasswordContainer);
        }
        else {
            layout.addView(loginButton);
        }

        // This section appears only when an external-account URL is configured; its button further
        // requires memberExternalAccountButtonEnabled.
        if (cfg.memberExternalAccountURL() != null) {
            final View externalMarginView = new View(context);
            externalMarginView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cfg.themeDefaultPadding(context)));
            layout.addView(externalMarginView);

            final TextView externalAccountTitleTextView = new TextView(context);
            externalAccountTitleTextView.setText(cfg.memberExternalAccountTitle(context));
            externalAccountTitleTextView.setTypeface(cfg.memberExternalAccountTitleFontFace(context));
            externalAccountTitleTextView.setTextSize(cfg.memberExternalAccountTitleFontSize());
            externalAccountTitleTextView.setTextColor(cfg.memberExternalAccountTitleColor(context));
            layout.addView(externalAccountTitleTextView);

            final TextView externalAccountMessageTextView = new TextView(context);
            externalAccountMessageTextView.setText(cfg.memberExternalAccountMessage(context));
            externalAccountMessageTextView.setTextColor(cfg.memberExternalAccountMessageTextColor());
            externalAccountMessageTextView.setTypeface(cfg.memberExternalAccountMessageFontFace(context));
            externalAccountMessageTextView.setTextSize(cfg.memberExternalAccountMessageFontSize(context));
            layout.addView(externalAccountMessageTextView);

            final View externalAccountMarginView = new View(context);
            externalAccountMarginView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cfg.themeDefaultSpacing(context)));
            layout.addView(externalAccountMarginView);

            if (cfg.memberExternalAccountButtonEnabled()) {
                final KSButtonPrimary externalAccountButton = new KSButtonPrimary(this.mRootActivity);
                externalAccountButton.setText(cfg.memberExternalAccountButtonText(context));
                externalAccountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the configuration again at click time rather than
                        // captured when the view is built.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cfg.memberExternalAccountURL())));
                    }
                });
                layout.addView(externalAccountButton);
            }
        }

        // This padding-height spacer is added in every case and separates the sign-in part from
        // the sections below.
        final View margin2View = new View(context);
        margin2View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cfg.themeDefaultPadding(context)));
        layout.addView(margin2View);

        // The account-restore section appears only when kiosk account selection is enabled in the
        // configuration.
        if (cfg.kioskEnableAccountSelection()) {
            final TextView titleView = new TextView(context);
            titleView.setText(R.string.ks_account_login_restore_title);
            titleView.setTypeface(cfg.memberSelectAccountTitleFontFace(context));
            titleView.setTextSize(cfg.memberSelectAccountTitleFontSize());
            titleView.setTextColor(cfg.memberSelectAccountTitleColor(context));
            layout.addView(titleView);

            final TextView messageView = new TextView(context);
            messageView.setText(R.string.ks_account_login_restore_text);
            messageView.setTextColor(cfg.memberSelectAccountMessageTextColor());
            messageView.setTypeface(cfg.memberSelectAccountMessageFontFace(context));
            messageView.setTextSize(cfg.memberSelectAccountMessageFontSize(context));
            layout.addView(messageView);

            final View margin3View = new View(context);
            margin3View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cfg.themeDefaultSpacing(context)));
            layout.addView(margin3View);

            final KSButtonPrimary restoreFromBackupButton = new KSButtonPrimary(this.mRootActivity);
            restoreFromBackupButton.setText(R.string.ks_account_login_restore_button_text);
            restoreFromBackupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls updateDeviceIdFromGoogleAccount on the root activity's getKCContext
                    // object; nothing in this fragment waits for or reads its result.
                    KSMemberLoginFragment.this.mRootActivity.getKCContext().updateDeviceIdFromGoogleAccount();
                }
            });
            layout.addView(restoreFromBackupButton);
        }

        // The purchase-restore button appears only when the configuration allows restoring
        // purchases.
        if (cfg.kioskAllowPurchasesRestore()) {
            final View margin4View = new View(context);
            margin4View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cfg.themeDefaultPadding(context)));
            layout.addView(margin4View);

            final KSButtonPrimary restorePurchasesButton = new KSButtonPrimary(this.mRootActivity);
            restorePurchasesButton.setText(R.string.ks_purchases_restore);
            restorePurchasesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context captured when the view was built and the purchase manager
                    // taken from the root activity at click time.
                    RestoreUtils.restore(context, KSMemberLoginFragment.this.mRootActivity.getKCContext().getPurchaseManager());
                }
            });
            layout.addView(restorePurchasesButton);
        }

        // COUPON
        if (cfg.memberCouponURL() != null) {
            // requireContext throws when the fragment is detached, but the earlier null check on
            // the context means it returns during this call; these spacers use the fixed 10 dp
            // margin, not the theme spacing.
            final View ksContactButtonMarginView = new View(requireContext());
            ksContactButtonMarginView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ksMargin));
            layout.addView(ksContactButtonMarginView);

            final TextView couponTitle = new TextView(requireContext());
            couponTitle.setTextColor(cfg.themeH3Color());
            couponTitle.setTypeface(cfg.themeH3FontFace(requireContext()));
            couponTitle.setTextSize(cfg.themeH3FontSize(requireContext()));
            couponTitle.setText(getString(R.string.ks_account_member_form_coupon_message));
            layout.addView(couponTitle);

            final View couponButtonMarginView = new View(requireContext());
            couponButtonMarginView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ksMargin));
            layout.addView(couponButtonMarginView);

            final KSButtonPrimary couponButton = new KSButtonPrimary(this.mRootActivity);
            couponButton.setText(getString(R.string.ks_account_member_form_coupon));
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the external-account button, it reads the coupon URL from the
                    // configuration again when tapped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cfg.memberCouponURL())));
                }
            });
            layout.addView(couponButton);
        }

        // The contact button needs both a configured support receiver and the login-screen contact
        // switch.
        if (cfg.aboutContactSupportReceiver() != null && cfg.memberLoginContactButton()) {
            final View ksContactButtonMarginView = new View(requireContext());
            ksContactButtonMarginView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ksMargin));
            layout.addView(ksContactButtonMarginView);

            final KSButtonPrimary ksContactButton = new KSButtonPrimary(this.mRootActivity);
            ksContactButton.setText(getString(R.string.ks_about_contact_button_text));
            ksContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KSActionsUtils.sendSupportEmail(KSMemberLoginFragment.this.mRootActivity, false, null);
                }
            });
            layout.addView(ksContactButton);
        }

        // The scroll view is returned unattached, and the container argument is never used.
        return scrollView;
    }

//endregion Override

}
