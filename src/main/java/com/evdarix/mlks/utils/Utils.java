/*
 * Helpers for the shell's screens: they pick between web sign-in and the member screen, build
 * dialogs and snackbars, and turn an issue's purchase and download state into an action button
 * label and visibility. Connectivity checks combine the library's network test with a local
 * offline-mode preference. updateActionButtonText and updateActionButtonVisibility work as a pair:
 * visibility reads the text the first one set, so text must be updated first. Whether the
 * consumable button shows depends on configuration, a signed-in member, the issue's rights and
 * owned consumables. CustomTypefaceSpan lets a menu title use any Typeface by faking bold and
 * italic on the paint.
 */
package com.evdarix.mlks.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.account.KSMemberFragment;

import java.util.Locale;

public final class Utils {

  @NonNull
  public static final String TAG = "Utils";

  /**
   * Web sign-in is shown only when a web auth URL is configured and nobody is signed in; otherwise
   * the native member fragment opens. In both branches as_root chooses between replacing the root
   * fragment and pushing onto the back stack.
   */
  public static void displayAccountModule(@NonNull KSRootActivity rootActivity, boolean as_root) {
    String webAuthPath = rootActivity.getAppConfiguration().memberWebAuthUrl();
    if (webAuthPath != null && KCMember.getMainAuthenticatedMember() == null) {
      if (as_root) {
        WebAuthUtils.displayAuthWebView(rootActivity, true);
      } else {
        WebAuthUtils.displayAuthWebView(rootActivity, false);
      }
    } else {
      KSMemberFragment account = new KSMemberFragment();
      if (as_root) {
        rootActivity.setRootFragment(account);
      } else {
        rootActivity.pushFragmentToBackStack(account);
      }
    }
  }

  /**
   * Keeps maxChars - 1 characters and appends a one-character ellipsis, so the result is exactly
   * maxChars long; e.g. 15 chars with maxChars 10 gives 9 chars plus "…". A negative maxChars
   * turns truncation off.
   */
  public static Spanned ellipsizeTextIfNeeded(@NonNull Spanned text, int maxChars) {
    if (maxChars >= 0 && text.length() > maxChars) {
      return new SpannableStringBuilder(text.subSequence(0, maxChars - 1)).append("…");
    } else {
      return text;
    }
  }

  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableId, @ColorInt int colorId) {
    // Wrapping before tinting lets DrawableCompat apply the tint on every API level.
    Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));
    DrawableCompat.setTint(drawable, colorId);
    return drawable;
  }

  public static String getGooglePlayStoreAppUrl(@NonNull String appPackageName) {
    return "https://play.google.com/store/apps/details?id=" + appPackageName;
  }

  /**
   * Builds a multi-line block of app, device, OS, device ID and locale details; the member line is
   * added only while a member is signed in, otherwise that part is an empty string.
   */
  public static String getTechnicalInfosForEmailSignature(@NonNull KCContext kcContext, @NonNull String appVersionName, @NonNull String appVersionCode) {
    KCMember mainAuthenticatedMember = KCMember.getMainAuthenticatedMember();
    //Build technical signature
    String technicalString = "App Version : " + appVersionName + " (" + appVersionCode + ")\n"
            + "Device Type : " + Build.MODEL + " (" + Build.MANUFACTURER + " " + Build.PRODUCT + ")\n"
            + "OS Version : " + android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT + ")\n"
            + "Device ID : " + kcContext.getSettings().getDeviceId(kcContext) + "\n"
            + "Preferred Language : " + Locale.getDefault().getDisplayLanguage() + " (" + Locale.getDefault().getDisplayCountry() + ")\n"
            + (mainAuthenticatedMember != null ? "Member : " + mainAuthenticatedMember.getLogin() + " (" + mainAuthenticatedMember.getMid() + ")\n" : "");
    return technicalString;
  }

  public static boolean isConnected(@NonNull Context context) {
    // Reports connected only when the device has a network and the user has not turned on offline
    // mode.
    return com.evdarix.lib.mlkc.utilities.Utils.isConnected(context) && !isOfflineMode(context);
  }

  public static boolean isLargeScreen(@NonNull Context context) {
    // Strictly greater than 600dp, so a device whose smallest width is exactly 600dp counts as
    // small.
    return context.getResources().getConfiguration().smallestScreenWidthDp > 600;
  }

  public static boolean isOfflineMode(@NonNull Context context) {
    // Missing preference means offline mode is off.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SP_OFFLINE_MODE_ENABLED", false);
  }

  public static boolean isPortrait(@NonNull Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  public static boolean isWifiConnected(@NonNull Context context) {
    return com.evdarix.lib.mlkc.utilities.Utils.isWifiConnected(context);
  }

  public static void setMenuItemTypeface(Typeface typeface, @NonNull MenuItem menuItem) {
    // Spans the whole title, so the typeface applies to every character; the empty family name is
    // unused because the span draws with its own Typeface.
    SpannableString s = new SpannableString(menuItem.getTitle());
    s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    menuItem.setTitle(s);
  }

  /**
   * All four checks must pass: consumables enabled, a member signed in, no right on the issue yet,
   * and at least one valid consumable owned.
   */
  public static boolean shouldConsumableButtonDisplay(@NonNull KSConfiguration ksConfiguration, @NonNull KCIssue kcIssue) {
    return ksConfiguration.consumablesEnabled()
        && KCMember.getMainAuthenticatedMember() != null //member logged in
        && !kcIssue.getHasRight() //no right on the issue yet
        && !KCConsumableUtils.getValidConsumableForIssue().isEmpty(); //valid consumable owned
  }

  public static void showConsumableStartUseMessage(@NonNull final KSRootActivity activity, @NonNull KCIssue issue, final KCConsumable consumableToUse) {
    // Add-ins are unlocked through their parent issue, so both the message and the consumption
    // target the parent.
    if (issue.getAddInParentIssue() != null) {
      issue = issue.getAddInParentIssue();
    }
    // Copied into a final local so the anonymous click listener can capture it after the
    // reassignment above.
    final KCIssue finalIssue = issue;

    String title = activity.getString(R.string.ks_core_consumable_use_popup_title);

    //Consumable number to use
    int consumableNumber = 1;

    //Issue title
    String issueTitle = "";
    if (issue.getName() != null) {
      issueTitle = issue.getName();
    }

    //Title title
    String titleTitle = "";
    if (issue.getParentVersion() != null && issue.getParentVersion().getParentTitle() != null) {
      titleTitle = issue.getParentVersion().getParentTitle().getName();
    }

    // Format arguments are the consumable count (always 1 here), the issue name and the parent
    // title name; missing names become empty strings rather than "null".
    String message = String.format(activity.getString(R.string.ks_core_consumable_use_popup_message),
        Integer.valueOf(consumableNumber), issueTitle, titleTitle);

    showMessage(activity, title, message, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(@NonNull DialogInterface dialog, int which) {
        // The consumable is spent only on the positive button; the negative one just closes the
        // dialog.
        KCConsumable.use(activity.getKCContext(), consumableToUse, finalIssue);
        dialog.dismiss();
      }
    }, new DialogInterface.OnClickListener() {
      @Override public void onClick(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
  }

  public static void showMessage(@NonNull KSRootActivity activity, @StringRes int title, @StringRes int message) {
    showMessage(activity, activity.getString(title), activity.getString(message),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }, null);
  }

  public static void showOfflineModeWarning(@NonNull View snackbarRoot, @NonNull KSConfiguration appConfiguration) {
    Snackbar snackbar = Snackbar.make(snackbarRoot, R.string.ks_popup_warning_offline_mode, Snackbar.LENGTH_LONG);
    int snackbarBackgroundColor = appConfiguration.snackbarCustomBackgroundColor(snackbarRoot.getContext());
    // -1 means no custom color was configured, leaving the default Snackbar background.
    if (snackbarBackgroundColor != -1) {
      snackbar.getView().setBackgroundColor(snackbarBackgroundColor);
    }
    snackbar.show();
  }

  /**
   * Leaves the view untouched when there is no issue or no default release; otherwise the label
   * comes from the issue status first and the release status second.
   */
  public static void updateActionButtonText(@NonNull KSConfiguration appConfiguration, @NonNull KCContext kcContext, @Nullable KCIssue issue, @NonNull TextView textView) {
    if (issue == null) {
      return;
    }
    KCIssueRelease issueRelease = KCIssue.getDefaultRelease(kcContext, issue);
    if (issueRelease == null) {
      return;
    }
    KCIssue.Status issueStatus = KCIssue.getStatus(issue);
    KCIssueRelease.Status releaseStatus = KCIssueRelease.getStatus(issueRelease);
    Context context = kcContext.getAndroidContext();
    // Stays null for issue statuses not handled below, for a purchasable issue without a product,
    // and for a NONE release with no usable consumable, which clears the button text.
    String text = null;
    switch (issueStatus) {
      case NONE:
      case PURCHASABLE:
      case OWNED:
        switch (releaseStatus) {
          case DOWNLOADABLE:
          case PAUSED:
            text = context.getString(R.string.ks_core_issue_status_downloadable);
            break;
          case QUEUED:
            text = context.getString(R.string.ks_core_issue_status_waiting);
            break;
          case DOWNLOADING:
            text = context.getString(R.string.ks_core_issue_status_downloading);
            break;
          case DOWNLOADED:
            text = context.getString(R.string.ks_core_issue_status_downloaded);
            break;
          case INSTALLING:
            text = context.getString(R.string.ks_core_issue_status_installing);
            break;
          case AVAILABLE:
            text = context.getString(R.string.ks_core_issue_status_read);
            break;
          // No release activity yet: a purchasable issue shows its localized price, while other
          // issues may offer a consumable instead.
          case NONE:
            if (issueStatus == KCIssue.Status.PURCHASABLE) {
              KCProduct issueProduct = KCIssue.getProduct(issue);
              text = issueProduct != null ? String.format(context.getString(R.string.ks_core_issue_status_purchasable), issueProduct.getLocalizedPrice()) : null;
            } else {
              if (shouldConsumableButtonDisplay(appConfiguration, issue)) {
                text = context.getString(R.string.ks_core_consumable_use);
              }
            }
            break;
        }
        break;
      case PURCHASING:
        text = context.getString(R.string.ks_core_issue_status_purchasing);
        break;

    }
    textView.setText(text);
  }

  public static void updateActionButtonVisibility(@NonNull KSConfiguration appConfiguration, @Nullable KCIssue issue, @NonNull TextView actionContainer) {
    if (issue == null) {
      Log.w(TAG, "updateActionButtonVisibility() failed because issue is null");
      return;
    }

    // Shows the button only when it has text and the consumable button does not apply;
    // requestLayout in both branches makes the parent re-measure after the visibility change.
    if (!actionContainer.getText().equals("") && !shouldConsumableButtonDisplay(appConfiguration, issue)) {
      actionContainer.setVisibility(View.VISIBLE);
      actionContainer.requestLayout();
    } else {
      actionContainer.setVisibility(View.GONE);
      actionContainer.requestLayout();
    }
  }

  public static void showMessage(@NonNull KSRootActivity activity, @NonNull String title, @NonNull String message) {
    showMessage(activity, title, message, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(@NonNull DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }, null);
  }

  /**
   * Uses the platform yes/no labels for the two buttons.
   */
  public static void showMessage(@NonNull KSRootActivity activity, @NonNull String title, String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
    AlertDialog dialog = new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.yes, positiveClickListener)
        .setNegativeButton(android.R.string.no, negativeClickListener)
        .show();
    // getButton only returns the button once show() has built the dialog, so the text color is set
    // afterwards.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getAppConfiguration().themeMainTextColor());
  }

  public static final class CustomTypefaceSpan extends TypefaceSpan {

    /**
     * Recreates spans from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<CustomTypefaceSpan> CREATOR = new Parcelable.Creator<CustomTypefaceSpan>() {
      @NonNull @Override public CustomTypefaceSpan createFromParcel(Parcel source) {
        return new CustomTypefaceSpan(source);
      }

      @NonNull @Override public CustomTypefaceSpan[] newArray(int size) {
        return new CustomTypefaceSpan[size];
      }
    };
    public final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
      super(family);
      this.typeface = type;
    }

    public CustomTypefaceSpan(Parcel in) {
      super(in);
      // The Typeface is not read from the parcel, so a recreated span always falls back to
      // Typeface.DEFAULT.
      this.typeface = Typeface.DEFAULT;
    }

    /**
     * Applied for both drawing and measuring so text width matches what is drawn.
     */
    @Override public void updateDrawState(@NonNull TextPaint ds) {
      applyTypeface(ds, typeface);
    }

    @Override public void updateMeasureState(@NonNull TextPaint paint) {
      applyTypeface(paint, typeface);
    }

    /**
     * Paints are reused between spans, so bold and skew are explicitly reset when the style lacks
     * them; -0.25 skew imitates italic for faces without a true italic.
     */
    public static void applyTypeface(@NonNull Paint paint, @NonNull Typeface typeface) {
      int style = typeface.getStyle();
      if ((style & Typeface.BOLD) != 0) {
        paint.setFakeBoldText(true);
      } else {
        paint.setFakeBoldText(false);
      }

      if ((style & Typeface.ITALIC) != 0) {
        paint.setTextSkewX(-0.25f);
      } else {
        paint.setTextSkewX(0);
      }

      paint.setTypeface(typeface);
    }
  }
}
