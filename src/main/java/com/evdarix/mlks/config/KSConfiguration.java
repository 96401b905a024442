/*
 * Supplies app-wide settings as overridable methods on an abstract base class: feature switches,
 * service keys and base URLs, theme colours, fonts and sizes, and builders for drawer entries,
 * tutorial pages and marketing views. Every method has a default body, so a subclass overrides
 * only what differs. Many defaults delegate to other methods: header fonts and colours fall back
 * to the theme getters, and settingsPanelEnabled combines the settings switches, so one override
 * can change many results. Pixel sizes scale fixed constants by the display density of the given
 * Context, with larger values when Utils.isLargeScreen says so. The class keeps no fields; methods
 * that build lists, views or ad maps create them anew on each call.
 */
package com.evdarix.mlks.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.marketing.KSMarketingCarouselView;
import com.evdarix.mlks.core.utilities.KSDateFormatter;
import com.evdarix.mlks.core.utilities.KSModuleItem;
import com.evdarix.mlks.models.AdView;
import com.evdarix.mlks.models.KSNativeAd;
import com.evdarix.mlks.module.about.KSAboutFragment;
import com.evdarix.mlks.module.base.KSWebViewDialogFragment;
import com.evdarix.mlks.module.feed.KSFeedPagerFragment;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.kiosk.title.views.TutorialModeArticleView;
import com.evdarix.mlks.module.library.KSLibraryFragment;
import com.evdarix.mlks.module.news.KSNewsFragment;
import com.evdarix.mlks.module.privacypolicy.KSPrivacyPolicyFragment;
import com.evdarix.mlks.module.settings.KSSettingsFragment;
import com.evdarix.mlks.module.termsofuse.KSTermsOfUseFragment;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialActionView;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialKioskView;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialLibraryView;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialReaderArticleView;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialReaderPDFView;
import com.evdarix.mlks.module.tutorial.pages.KSTutorialWelcomeView;
import com.evdarix.mlks.utils.RestoreUtils;
import com.evdarix.mlks.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Methods that configures the whole app.
 */
@SuppressWarnings("unused")
public abstract class KSConfiguration {

    ///=====================================================================================
    /// App
    ///=====================================================================================

    @NonNull
    public String appIdentifier() {
        // Returns an empty string rather than null, so the @NonNull contract holds even when no
        // subclass overrides it.
        return "";
    }

    @Nullable
    public String appVersion() {
        return null;
    }

    public int appBuildNumber() {
        // The base gives -1 here and null from appVersion, so without an override neither value
        // describes a real build.
        return -1;
    }

    @Nullable
    public String aboutText(@NonNull Context context) {
        return null;
    }

    @NonNull
    public String aboutEvdarixText(@NonNull Context context) {
        // Reads the string resource on each call, so the text follows the resources of the Context
        // passed in rather than a cached value.
        return context.getString(R.string.ks_about_evdarix_text);
    }

    @NonNull
    public String aboutEvdarixWebsiteURL(@NonNull Context context) {
        return context.getString(R.string.ks_about_evdarix_website);
    }

    public Observer<KSEvent> analyticsTaggingPlan(@NonNull Context context) {
        // The base returns null and the method carries no @Nullable annotation, so any caller that
        // subscribes this observer to an event stream has to handle a null result.
        return null;
    }

    public boolean enableAnalytics() {
        return false;
    }

    public boolean deepLink(@NonNull KSRootActivity activity, @NonNull URI data) {
        // The base returns false for every URI and never touches the activity.
        return false;
    }

    @NonNull
    public String gcmSenderId(@NonNull Context context) {
        // Resolved from a string resource on each call rather than held as a constant.
        return context.getString(R.string.gcm_sender_id);
    }

    @Nullable
    public String ojdURL() {
        return null;
    }

    @Nullable
    public String ojdTag(KCIssueRelease release) {
        // The base ignores the release and returns null, the same as ojdURL.
        return null;
    }

    @Size
    public int frontIssueViewHeight(@NonNull Context context) {
        // Picks 500 on large screens and 350 otherwise, then multiplies by display density and
        // rounds to whole pixels. Example: a small screen at density 2.0 gives round(350 × 2.0) =
        // 700 pixels.
        return Math.round((Utils.isLargeScreen(context) ? 500 : 350) * context.getResources().getDisplayMetrics().density);
    }

    public int frontIssueViewBackgroundColorFilter() {
        // kioskBlurredBackgroundPlaceHolderColor returns the same literal; change both if they
        // must stay in step.
        return 0x44000000;
    }

    public boolean frontIssueViewDisplayActionButton() {
        return true;
    }

    @Size
    public float frontIssueFontSize() {
        // Delegates to themeH2FontSize, so overriding that theme size (18 by default) also resizes
        // this text.
        return themeH2FontSize();
    }

    @ColorInt
    public int frontIssueColor() {
        // A fixed literal, not derived from the theme, unlike frontIssueFontSize and
        // frontIssueFontFace.
        return 0xDDFFFFFF;
    }

    @NonNull
    public Typeface frontIssueFontFace(@NonNull Context context) {
        // Goes through themeH2FontFace, which in turn returns themeMainFontFace, so one override
        // of the main face reaches here.
        return themeH2FontFace(context);
    }

    @ColorInt
    public int frontIssueTitleColor() {
        return Color.WHITE;
    }

    @NonNull
    public Typeface frontIssueTitleFontFace() {
        // Unlike the other face getters it takes no Context and bypasses themeMainFontFace, so
        // changing the main theme font leaves this bold system face as it is.
        return Typeface.defaultFromStyle(Typeface.BOLD);
    }

    public float frontIssueTitleFontSize(@NonNull Context context) {
        // Returns a plain number that is not multiplied by display density, unlike the @Size pixel
        // getters such as issueViewCellWidth.
        return Utils.isLargeScreen(context) ? 28 : 26;
    }

    public String frontIssueTitleTextForTitle(@NonNull KCTitle title) {
        // Just use name
        return title.getName();
    }

    public int frontIssueLargeLayoutThreshold(@NonNull Context context) {
        // Three issue cells wide. Example: a large screen at density 2.0 has cells of round(220 ×
        // 2.0) = 440 pixels, so the threshold is 1320.
        return 3 * this.issueViewCellWidth(context);
    }

    @NonNull
    public String kioskTitle(@NonNull Context context) {
        return context.getString(R.string.ks_kiosk_title);
    }

    public int kioskDisplayMode() {
        // Mode 0 by default. kioskEnableLazyLoading tests for 1 and 2, while the marketing height
        // getters and settingsShowAutoDownloadLastIssueSetting test for 1, so overriding this
        // changes all of them at once.
        return 0;
    }

    @Nullable
    public String kioskSlug() {
        return null;
    }

    public int kioskIssuesByVersion() {
        // Returns 30 unless a subclass overrides it.
        return 30;
    }

    public boolean kioskEnablePaging() {
        return false;
    }

    public boolean kioskForceEnableLazyLoading() {
        // Can only switch lazy loading on: kioskEnableLazyLoading ORs it with the display-mode
        // test, so returning false here never disables loading for modes 1 and 2.
        return false;
    }

    @NonNull
    public String frontIssueTextForIssue(@NonNull KCIssue issue) {
        // Uses the formatter's full form and falls back to an empty string when the issue has no
        // date, keeping the @NonNull contract.
        if(issue.getDate() != null) {
            return KSDateFormatter.getInstance().fullFormat(issue.getDate());
        }

        return "";
    }

    @NonNull
    public String frontIssueTextForAllIssues(@NonNull KCIssue issue) {
        // Uses the formatter's format rather than fullFormat; issueViewTextForIssue falls back to
        // this text when no download status applies.
        if(issue.getDate() != null) {
            return KSDateFormatter.getInstance().format(issue.getDate());
        }

        return "";
    }

    public boolean kioskEnableLazyLoading() {
        // True when forced or when the display mode is 1 or 2. With the defaults (not forced, mode
        // 0) it is false; a subclass returning mode 2 turns it on without touching the force
        // switch.
        return this.kioskForceEnableLazyLoading() || this.kioskDisplayMode() == 1 || this.kioskDisplayMode() == 2;
    }

    @ColorInt
    public int kioskBlurredBackgroundPlaceHolderColor() {
        // Same literal as frontIssueViewBackgroundColorFilter.
        return 0x44000000;
    }

    @Size
    public int issueViewCellWidth(@NonNull Context context) {
        // 220 on large screens and 160 otherwise, scaled by display density and rounded. Example:
        // a small screen at density 3.0 gives 480 pixels.
        if (Utils.isLargeScreen(context)) {
            return Math.round(220 * context.getResources().getDisplayMetrics().density);
        } else {
            return Math.round(160 * context.getResources().getDisplayMetrics().density);
        }
    }

    @Size
    public int issueViewCellHeight(@NonNull Context context) {
        // Keeps a fixed 3:2 height-to-width ratio. Example: 160 at density 2.0 gives a width of
        // 320, so the height is round(1.5 × 320) = 480. Overriding the width alone keeps the
        // ratio.
        return Math.round(1.5f * this.issueViewCellWidth(context));
    }

    @Nullable
    public Runnable rssToExecuteOnRSSDisplay(@NonNull KSRootActivity activity) {
        return null;
    }

    @NonNull
    public List<KSModuleItem> appModuleItems(@NonNull final KSRootActivity activity) {
        // Builds a fresh list on every call, drawables included, in a fixed order: kiosk, library,
        // a null element, the account entry, the optional entries, and About last. Each entry
        // carries either a fragment class or a Runnable, depending on which constructor is used.
        KCContext kcContext = activity.getKCContext();
        List<KSModuleItem> items = new ArrayList<>();
        items.add(new KSModuleItem(activity.getString(R.string.ks_kiosk_title_drawer), ContextCompat.getDrawable(activity, R.drawable.ic_now_widgets), KSKioskFragment.class));
        items.add(new KSModuleItem(activity.getString(R.string.ks_library_title_drawer), ContextCompat.getDrawable(activity, R.drawable.ic_file_download), KSLibraryFragment.class));
        // The list holds a null element at index 2, so any code that walks the list must skip
        // nulls. getDefaultModule only avoids it because the kiosk entry before it already has a
        // fragment class.
        items.add(null);
        // One Drawable instance is shared by the account entry and the purchase-restore entry.
        Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_person);
        // With authentication on (memberUserDatabaseMID non-null), the account entry opens the
        // account module. Otherwise the same title and icon trigger the device-id update from the
        // Google account instead.
        if (memberEnableAuthentication()) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_account_title_drawer), icon, new Runnable() {
                @Override
                public void run() {
                    Utils.displayAccountModule(activity, true);
                }
            }));
        } else {
            items.add(new KSModuleItem(activity.getString(R.string.ks_account_title_drawer), icon, new Runnable() {
                @Override
                public void run() {
                    kcContext.updateDeviceIdFromGoogleAccount();
                }
            }));
        }
        // This selector appears only when authentication is on and a web auth URL is set. It runs
        // the same device-id update as the unauthenticated account entry.
        if (memberEnableAuthentication() && memberWebAuthUrl() != null) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_google_account_selector), ContextCompat.getDrawable(activity, R.drawable.ic_account_circle_black_24dp), new Runnable() {
                @Override
                public void run() {
                    kcContext.updateDeviceIdFromGoogleAccount();
                }
            }));
        }
        // Shown only when authentication is off and restores are allowed. The Runnable fetches the
        // purchase manager from the activity when it runs, not when the list is built.
        if (!memberEnableAuthentication() && kioskAllowPurchasesRestore()) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_purchases_restore), icon, new Runnable() {
                @Override
                public void run() {
                    RestoreUtils.restore(activity.getApplicationContext(), activity.getKCContext().getPurchaseManager());
                }
            }));
        }
        // The three news conditions are checked independently. newsUrl, rssEnabled and
        // newsUrlBrowser can each add an entry with the same title and icon, so enabling more than
        // one shows repeated labels.
        if (newsUrl() != null) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_news_title), ContextCompat.getDrawable(activity, R.drawable.ic_tap_and_play_black_24dp), KSNewsFragment.class));
        }
        if (rssEnabled()) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_news_title), ContextCompat.getDrawable(activity, R.drawable.ic_tap_and_play_black_24dp), KSFeedPagerFragment.class));
        }
        // newsUrlBrowser is called again inside the Runnable, so the URL opened is whatever the
        // override returns at tap time. This entry loads its icon from the application context,
        // unlike its neighbours.
        if(newsUrlBrowser() != null) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_news_title), ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_tap_and_play_black_24dp),
                    new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsUrlBrowser())));
                        }
                    }));
        }
        if (termsOfUseURL() != null) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_terms_of_use_title), ContextCompat.getDrawable(activity, R.drawable.ic_subject_24dp), KSTermsOfUseFragment.class));
        }
        if (privacyPolicyUrl() != null) {
            items.add(new KSModuleItem(activity.getString(R.string.ks_privacy_policy_title), ContextCompat.getDrawable(activity, R.drawable.ic_verified_user_black_24dp), KSPrivacyPolicyFragment.class));
        }
        // settingsPanelEnabled is true with the defaults, because display mode 0 turns on the
        // last-issue setting, so the settings entry is present unless a subclass changes those
        // switches.
        if (this.settingsPanelEnabled()) {
            items.add(new KSModuleItem(activity.getString(R.string.settings_title), ContextCompat.getDrawable(activity, R.drawable.ic_settings_black_24dp), KSSettingsFragment.class));
        }
        // tutorialEnabled defaults to false, so this entry is absent unless overridden.
        if (this.tutorialEnabled()) {
            items.add(new KSModuleItem(activity.getString(R.string.tutorial_title), ContextCompat.getDrawable(activity, R.drawable.ic_help_black_24dp), new Runnable() {
                @Override
                public void run() {
                    activity.displayTutorial();
                }
            }));
        }
        // Added unconditionally, so About is always the last element.
        items.add(new KSModuleItem(activity.getString(R.string.ks_about_title), ContextCompat.getDrawable(activity, R.drawable.ic_info), KSAboutFragment.class));

        return items;
    }

    /**
     * Returns the first module item that opens a fragment.
     */
    @Nullable
    public KSModuleItem getDefaultModule(@NonNull KSRootActivity activity) {
        // Rebuilds the whole drawer list, with new drawables, on each call. With the base list it
        // returns the kiosk entry, because that entry comes first and has a fragment class.
        for (KSModuleItem item : appModuleItems(activity)) {
            if (item.fragmentClass != null) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    public Drawable appLogoImage(@NonNull Context context) {
        // aboutImage delegates here, so the About screen gets no image either unless one of the
        // two is overridden.
        return null;
    }

    @DrawableRes
    public int pushNotificationIcon() {
        // 0 is Android's null resource id, so the base names no icon resource.
        return 0;
    }

    @ColorInt
    public int aboutLogoBackgroundColor(@NonNull Context context) {
        // Follows navigationTintColor, which in turn returns themeMainTintColor, so overriding the
        // main tint recolours the logo background too.
        return this.navigationTintColor(context);
    }

    public boolean pushEnableNotifications() {
        return false;
    }

    public Drawable aboutImage(@NonNull Context context) {
        // Delegates to appLogoImage, null by default.
        return this.appLogoImage(context);
    }

    @Nullable
    public String aboutContactSupportReceiver() {
        return null;
    }

    public int xitiSiteID(@NonNull Context context) {
        // In this group, the site id and level default to -1 and the subdomain and event consumer
        // to null. xitiPersistentIdentifier is the only one that defaults to true.
        return -1;
    }

    public int xitiSiteLevel(@NonNull Context context) {
        return -1;
    }

    @Nullable
    public String xitiSubdomain(@NonNull Context context) {
        return null;
    }

    @Nullable
    public Consumer<KSEvent> xitiEventConsumer(@NonNull final KSRootActivity activity) {
        return null;
    }

    public boolean xitiPersistentIdentifier() {
        return true;
    }

    @NonNull
    public String azetoneApiKey() {
        // These service keys return empty strings instead of null to keep their @NonNull contract.
        return "";
    }

    @NonNull
    public String googleProjectNumber() {
        return "";
    }

    @NonNull
    public String urbanAirshipAppKey() {
        return "";
    }

    @NonNull
    public String urbanAirshipAppSecret() {
        return "";
    }


    /** The base URL of the publisher's JSON-RPC API (the service name follows). */
    @NonNull
    public String kioskApiUrl() {
        // The base value ends in a slash, unlike kioskContentUrl and kioskContentCapUrl, which
        // don't.
        return "https://api.publisher.example/4.0/";
    }

    /** The base URLs of the release downloads, and of those past an issue's download limit. */
    @NonNull
    public String kioskContentUrl() {
        return "https://content.evdarix.com";
    }

    @NonNull
    public String kioskContentCapUrl() {
        // Overriding kioskContentUrl does not change this value; the two are separate getters.
        return "https://content-cap.evdarix.com";
    }

    @NonNull
    public String tagCmsUrl() {
            return "";
    }


    ///=====================================================================================
    /// Kiosk
    ///=====================================================================================

    /**
     * Indicates whether the kiosk contains purchases or not.
     */
    public boolean kioskContainsPurchases() {
        // libraryEnableMyPurchase returns this value, so turning purchases off here also hides
        // that library option unless it is overridden too.
        return true;
    }

    @Nullable
    public String kioskBasicAuth() {
        return null;
    }

    public boolean libraryUseRawRightsRetrieve() {
        return false;
    }

    @Nullable
    public String kioskPointOfSaleMID() {
        return null;
    }

    @Nullable
    public String kioskBusinessMID() {
        // Falls back to the point-of-sale MID, so both are null by default and a subclass that
        // sets only kioskPointOfSaleMID gets the same value here.
        return this.kioskPointOfSaleMID();
    }

    public long kioskAutoRefreshTimeInterval() {
        // 5 × 60 × 1000 = 300000, which is five minutes when counted in milliseconds. The long
        // return type leaves room for larger overrides.
        return 5 * 60 * 1000;
    }

    public boolean kioskEnablePreviewForIssue(KCIssue issue) {
        // The base ignores the issue and returns the global switch; override this per-issue form
        // to decide issue by issue.
        return this.kioskEnablePreview();
    }

    public boolean kioskEnableSummaryForIssue(KCIssue issue) {
        // Like kioskEnablePreviewForIssue, it ignores the issue and returns kioskEnableSummary.
        return this.kioskEnableSummary();
    }

    public boolean kioskEnablePreview() {
        return true;
    }

    public boolean kioskEnableSummary() {
        return true;
    }

    public boolean kioskEnableTitleV2Screen() {
        return false;
    }

    @NonNull
    public String getTitleV2AddinsTitle(@NonNull Context context, @NonNull KCIssue issue) {
        // The issue argument is unused in the base; every issue gets the same resource string.
        return context.getString(R.string.ks_kiosk_front_issue_view_detail_action_addins);
    }

    public boolean titlePagerFragmentLowerCaseTab() {
        return false;
    }

    public boolean kioskAllowPurchasesRestore() {
        // Only matters for the drawer when authentication is off; see the restore entry in
        // appModuleItems.
        return true;
    }

    public boolean kioskEnableRawRights() {
        return true;
    }

    public boolean kioskEnableBlurredBackground() {
        return true;
    }

    public boolean hasSingleProductIdForIssues() {
        return true;
    }

    public boolean consumablesEnabled() {
        // salesEnabled and memberDisplayConsumableInfo both return this value, so both are false
        // by default.
        return false;
    }

    public boolean salesEnabled() {
        return this.consumablesEnabled();
    }

    @Nullable
    public View catalogCategoryActionView(KCCategory category) {
        return null;
    }


    public boolean catalogLargeThumbnails() {
        return false;
    }

    @Size
    public int catalogCategoryHeight(@NonNull Context context) {
        // getDimension already returns pixels for the current density, so only rounding is
        // applied. Example: a 120 dp dimension at density 1.5 gives 180.
        return Math.round(context.getResources().getDimension(R.dimen.fragment_catalog_category_height));
    }

    @Size
    public int catalogCategoryCellWidth(@NonNull Context context) {
        return Math.round(context.getResources().getDimension(R.dimen.fragment_catalog_category_cell_width));
    }

    @ColorInt
    public int catalogCategoryPrimaryBackgroundColor() {
        return Color.WHITE;
    }

    @ColorInt
    public int catalogCategorySecondaryBackgroundColor() {
        return 0xffeeeeee;
    }

    @ColorInt
    public int catalogCategoryBackgroundColor(int index, @Nullable KCCategory category) {
        // Alternates by index parity. Index 0 gets the primary colour (white) and index 1 the
        // secondary. A negative odd index gives -1 from %, which is not 0, so it also gets the
        // secondary. The category argument is unused in the base.
        return index % 2 == 0 ? this.catalogCategoryPrimaryBackgroundColor() : this.catalogCategorySecondaryBackgroundColor();
    }

    public String categoryName(@NonNull KCCategory category) {
        return category.getName();
    }

    @ColorInt
    public int categoryHeaderTitleColor(@NonNull Context context, @Nullable KCCategory category) {
        // The category is ignored; every header uses the main tint colour.
        return this.themeMainTintColor(context);
    }

    @Size
    public float categoryHeaderTitleFontSize() {
        return this.themeH2FontSize();
    }

    @Nullable
    public View marketingViewForCatalog(@NonNull KSRootActivity activity) {
        // Without a source URL there is no view. With one, the stored carousel whose mSourceUrl
        // matches is looked up, and a view is built only if it has at least one slide.
        String sourceUrl = marketingCarouselViewSourceUrlForCatalog();
        if (sourceUrl != null) {
            // The library's Utils is written out in full because the app's own Utils is already
            // imported under the same simple name.
            KCCarousel carousel = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCCarousel.class).equalTo("mSourceUrl", sourceUrl).findFirst();
            // A missing carousel, a null slide list and an empty slide list all give null rather
            // than an empty carousel view.
            if (carousel == null || carousel.getSlides() == null || carousel.getSlides().size() <= 0) {
                return null;
            }
            return new KSMarketingCarouselView(activity, carousel);
        } else {
            return null;
        }
    }

    @Nullable
    public View marketingViewForCategory(@NonNull KSRootActivity activity, @Nullable KCCategory category) {
        // Same lookup as marketingViewForCatalog, but the source URL comes from the per-category
        // getter, which receives a category that may be null.
        String sourceUrl = marketingCarouselViewSourceUrlForCategory(category);
        if (sourceUrl != null) {
            KCCarousel carousel = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCCarousel.class).equalTo("mSourceUrl", sourceUrl).findFirst();
            if (carousel == null || carousel.getSlides() == null || carousel.getSlides().size() <= 0) {
                return null;
            }
            return new KSMarketingCarouselView(activity, carousel);
        } else {
            return null;
        }
    }

    @Nullable
    public String marketingCarouselViewSourceUrlForCatalog() {
        // With this and the per-category getter both null by default, both marketing views are
        // null and both heights are WRAP_CONTENT.
        return null;
    }

    @Nullable
    public String marketingCarouselViewSourceUrlForCategory(@Nullable KCCategory category) {
        return null;
    }

    public boolean marketingViewShowedOnlyIfNotLogged() {
        return false;
    }

    @Size
    public int marketingViewHeightForCatalog(@NonNull Context context) {
        // Only display mode 1 changes the large-screen height (350 instead of 250); small screens
        // use 190 in every mode. Example: a large screen at density 2.0 in mode 1 gives 700
        // pixels.
        if (marketingCarouselViewSourceUrlForCatalog() != null) {
            if (kioskDisplayMode() != 1) {
                return Math.round((Utils.isLargeScreen(context) ? 250.0f : 190.0f) * context.getResources().getDisplayMetrics().density);
            } else {
                return Math.round((Utils.isLargeScreen(context) ? 350.0f : 190.0f) * context.getResources().getDisplayMetrics().density);
            }
        } else {
            // WRAP_CONTENT is a negative layout constant, not a pixel count, so callers must pass
            // it to layout params rather than do arithmetic with it.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Size
    public int marketingViewHeightForCategory(@NonNull Context context, @Nullable KCCategory category) {
        // Mirrors marketingViewHeightForCatalog, keyed on the per-category source URL instead.
        if (marketingCarouselViewSourceUrlForCategory(category) != null) {
            if (kioskDisplayMode() != 1) {
                return Math.round((Utils.isLargeScreen(context) ? 250.0f : 190.0f) * context.getResources().getDisplayMetrics().density);
            } else {
                return Math.round((Utils.isLargeScreen(context) ? 350.0f : 190.0f) * context.getResources().getDisplayMetrics().density);
            }
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @NonNull
    public SparseArray<KSNativeAd<? extends View>> nativeAdsForCatalog(@NonNull Context context) {
        // Each call returns a new, empty SparseArray, so the base contributes no native ads and
        // callers never share the instance.
        return new SparseArray<>();
    }

    @NonNull
    public SparseArray<KSNativeAd<? extends View>> nativeAdsForCategory(@NonNull Context context) {
        return new SparseArray<>();
    }

    @NonNull
    public SparseArray<KSNativeAd<? extends View>> nativeAdsForCatalogDetail(@NonNull Context context) {
        return new SparseArray<>();
    }

    @Nullable
    public KSNativeAd<? extends View> nativeAdsForTitle(@NonNull Context context) {
        return null;
    }

    public AdView nativeAdsForTitleV2(@NonNull Context context) {
        // Returns null even though the method carries no @Nullable annotation.
        return null;
    }


    /**
     * Shows a download-state label for owned issues that are in progress, and falls back to the
     * issue's date text otherwise.
     */
    @Nullable
    public String issueViewTextForIssue(@NonNull KSRootActivity activity, @NonNull KCIssue issue) {
        // Retrieve the current default / relevant release
        KCIssueRelease release = KCIssue.getDefaultRelease(activity.getKCContext(), issue);
        String infos = null;

        // Status text is only considered when the issue has a default release for the activity's
        // KCContext.
        if (release != null) {
            KCIssue.Status issueStatus = KCIssue.getStatus(issue);
            KCIssueRelease.Status status = KCIssueRelease.getStatus(release);
            // Only the OWNED issue status yields text, and only for the QUEUED, DOWNLOADING,
            // INSTALLING and PAUSED release states. Any other combination leaves infos null for
            // the fallback below.
            switch (issueStatus) {
                case OWNED:
                    switch (status) {
                        case QUEUED:
                            infos = activity.getString(R.string.ks_core_issue_status_waiting);
                            break;
                        case DOWNLOADING:
                            infos = activity.getString(R.string.ks_core_issue_status_downloading);
                            break;
                        case INSTALLING:
                            infos = activity.getString(R.string.ks_core_issue_status_installing);
                            break;
                        case PAUSED:
                            infos = activity.getString(R.string.ks_core_issue_status_paused);
                            break;
                    }
                    break;
            }
        }

        // Example: an owned issue whose release is already installed gets no status text, so it
        // shows frontIssueTextForAllIssues. An issue with no date then returns null rather than
        // the empty string that method would give.
        if (infos == null) {
            if (issue.getDate() != null) {
                infos = this.frontIssueTextForAllIssues(issue);
            }
        }
        return infos;
    }

    ///=====================================================================================
    /// Member
    ///=====================================================================================

    @Nullable
    public String memberInfoForKeyPath(@NonNull String keyPath) {
        // Reads from the main authenticated member only. KCKeyPath.getString looks the key path up
        // in that member's info; with no authenticated member the result is null.
        KCMember member = KCMember.getMainAuthenticatedMember();
        if (member != null) {
            return KCKeyPath.getString(KCMember.getInfo(member), keyPath);
        }
        return null;
    }

    @Nullable
    public String memberUserDatabaseMID() {
        return null;
    }

    @Nullable
    public String memberWebAuthUrl() {
        return null;
    }

    @NonNull
    public String memberWebAuthCallbackBaseUrl() {
        return "evdarix://member/authenticate";
    }

    /**
     * The base does nothing with the data and leaves the dialog fragment as it is.
     */
    public void memberWebAuthCallback(@NonNull KSRootActivity activity, @NonNull KSWebViewDialogFragment dialogFragment, String data) {
    }

    public boolean memberEnableAuthentication() {
        // Authentication is derived entirely from memberUserDatabaseMID, so overriding that one
        // getter also changes the account entry, the restore entry and the tutorial pages.
        return this.memberUserDatabaseMID() != null;
    }

    public boolean memberEnableSync() {
        // Sync is on exactly when no web auth URL is configured; with the defaults, authentication
        // is off and sync is on.
        return this.memberWebAuthUrl() == null;
    }

    public boolean loginPasswordEnabled(){ return true;}

    public boolean memberDisplayConsumableInfo() {
        // Tied to consumablesEnabled, false by default.
        return this.consumablesEnabled();
    }

    @Nullable
    public Map<String,String> memberDisplayedInfos() { return null; }

    public boolean memberForceLogin() {
        return false;
    }

    public boolean memberLoginContactButton() {
        return false;
    }

    @Nullable
    public String memberCouponURL() {
        return null;
    }

    @Nullable
    public String memberConsumableInfoAdditionalText() {
        return null;
    }

    @Nullable
    public String memberForgotPasswordURL() {
        return null;
    }

    @Nullable
    public String memberExternalAccountURL() {
        // The external-account texts and URLs all default to null;
        // memberExternalAccountButtonEnabled is the only one of these that defaults to true.
        return null;
    }

    @Nullable
    public String memberExternalAccountTitle(@NonNull Context context) {
        return null;
    }

    @Nullable
    public String memberExternalAccountManagementTitle() {
        return null;
    }

    @Nullable
    public String memberExternalAccountButtonText(@NonNull Context context) {
        return null;
    }

    @Nullable
    public String memberExternalAccountManagementButtonText() {
        return null;
    }

    @Nullable
    public String memberExternalAccountMessage(@NonNull Context context) {
        return null;
    }

    @Nullable
    public String memberExternalAccountManagementMessage() {
        return null;
    }

    @Nullable
    public String memberExternalAccountManagementUrl() {
        return null;
    }

    public boolean memberExternalAccountButtonEnabled() {
        return true;
    }

    @ColorInt
    public int memberExternalAccountTitleColor(@NonNull Context context) {
        // The external-account title follows the main tint with H1 face and size, while its
        // message uses the main text colour with H3 face and size. The select-account screen below
        // repeats the same pattern.
        return this.themeMainTintColor(context);
    }

    @NonNull
    public Typeface memberExternalAccountTitleFontFace(@NonNull Context context) {
        return this.themeH1FontFace(context);
    }

    @Size
    public float memberExternalAccountTitleFontSize() {
        return this.themeH1FontSize();
    }

    @ColorInt
    public int memberExternalAccountMessageTextColor() {
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface memberExternalAccountMessageFontFace(@NonNull Context context) {
        return this.themeH3FontFace(context);
    }

    @Size
    public float memberExternalAccountMessageFontSize(@NonNull Context context) {
        return this.themeH3FontSize(context);
    }

    @ColorInt
    public int memberSelectAccountTitleColor(@NonNull Context context) {
        return this.themeMainTintColor(context);
    }

    @NonNull
    public Typeface memberSelectAccountTitleFontFace(@NonNull Context context) {
        return this.themeH1FontFace(context);
    }

    @Size
    public float memberSelectAccountTitleFontSize() {
        return this.themeH1FontSize();
    }

    @ColorInt
    public int memberSelectAccountMessageTextColor() {
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface memberSelectAccountMessageFontFace(@NonNull Context context) {
        return this.themeH3FontFace(context);
    }

    @Size
    public float memberSelectAccountMessageFontSize(@NonNull Context context) {
        return this.themeH3FontSize(context);
    }

    @NonNull
    public String memberLoginTitle(@NonNull Context context) {
        // Resolved from a resource each call, like the other login texts.
        return context.getString(R.string.ks_account_login_form_title);
    }

    @ColorInt
    public int memberLoginTitleColor(@NonNull Context context) {
        // The login title takes the H1 styling with the main tint colour, matching the
        // external-account and select-account titles.
        return this.themeMainTintColor(context);
    }

    @NonNull
    public Typeface memberLoginTitleFontFace(@NonNull Context context) {
        return this.themeH1FontFace(context);
    }

    @Size
    public float memberLoginTitleFontSize() {
        return this.themeH1FontSize();
    }

    @NonNull
    public String memberLoginMessage(@NonNull Context context) {
        return context.getString(R.string.ks_account_login_form_text);
    }

    @NonNull
    public String memberLoginEmailHint(@NonNull Context context) {
        return context.getString(R.string.ks_account_login_form_placeholder_login);
    }

    @NonNull
    public String memberLoginPasswordHint(@NonNull Context context) {
        return context.getString(R.string.ks_account_login_form_placeholder_password);
    }

    @ColorInt
    public int memberLoginTextColor() {
        // themeH3Color itself returns themeMainTextColor, so by default the login text has the
        // same colour as the other body text.
        return this.themeH3Color();
    }

    @NonNull
    public Typeface memberLoginTextFontFace(@NonNull Context context) {
        return this.themeH3FontFace(context);
    }

    @Size
    public float memberLoginTextFontSize(@NonNull Context context) {
        return this.themeH3FontSize(context);
    }

    ///=====================================================================================
    /// Library
    ///=====================================================================================

    public boolean libraryEnableMyPurchase() {
        // Follows kioskContainsPurchases, true by default.
        return this.kioskContainsPurchases();
    }

    public boolean libraryDisableMyEditions() {
        return false;
    }

    public boolean libraryAllowTitleFilter() {
        return false;
    }

    ///=====================================================================================
    /// Reader
    ///=====================================================================================

    @Nullable
    public String batchApiKey() {
        return null;
    }

    public Boolean batchUseDefaultListener() {
        // Declared with the boxed Boolean type; the base autoboxes true.
        return true;
    }

    public boolean readerEnableSharing() {
        return false;
    }

    public boolean readerSectionsEnabled() {
        return true;
    }

    @NonNull
    public ArticleWebView createArticleWebView(@NonNull Context context, @NonNull String articleId) {
        // The base ignores articleId and returns a plain ArticleWebView for the given context. An
        // override can use the id to return a per-article subclass.
        return new ArticleWebView(context);
    }

    public boolean smartSwipeReaderArticlesEnabled() {
        return false;
    }

    public int smartSwipeReaderArticlesInterval() {
        // The swipe intervals are separate getters, read independently of whether their feature
        // switch is on; both default to 10.
        return 10;
    }

    public boolean smartSwipeReaderPdfEnabled() {
        return false;
    }

    public int smartSwipeReaderPdfInterval() {
        return 10;
    }

    public boolean rssEnabled() {
        // False by default, so appModuleItems adds no feed entry.
        return false;
    }

    public boolean rssOpenWebView() {
        return false;
    }

    public boolean rssOrderByPublicationDate() {
        return true;
    }

    @NonNull
    public String rssCustomStyleTemplate() {
        // Concatenates fixed CSS rules into one string. The rules name the font families
        // RssLightFont, RssItalicFont and RssBoldFont, which only take effect if the page using
        // this CSS declares them. The video rule sets a percentage padding-top, which CSS resolves
        // against the width, and absolutely positions the iframe inside it, so the box keeps a
        // fixed aspect ratio as it resizes.
        return new StringBuilder()
                    .append(".head{background-color:white ; }")
                    .append(".head:active{background-color:#f2f2f2 ; }")
                    .append("figcaption {\n" +
                            "color: #000;\n" +
                            "       padding: 4px 0 4px;\n" +
                            "        line-height: 1.3;\n" +
                            "        font-size: 0.8rem;\n" +
                            "        font-weight: bold;\n" +
                            "        text-align: left;" +
                            "       margin: 0px;" +
                            "}\n")
                    .append(".asset.asset-wrapper.asset-read-more-link a, a:visited {\n" +
                            "    font-weight: bold;\n" +
                            "    border-bottom: 0;\n" +
                            "}\n" +
                            "\n" +
                            ".asset.asset-read-more-link .subtitle {\n" +
                            "    font-family: 'Platform', 'Arial', 'Helvetica', sans-serif;\n" +
                            "    text-transform: uppercase;\n" +
                            "    font-weight: normal;\n" +
                            "    margin-right: 5px;\n" +
                            "    font-size: 90%;\n" +
                            "    color: #000;\n" +
                            "    padding-left: 26px;\n" +
                            "}\n" +
                            ".asset.asset-read-more-link a {\n" +
                            "    font-family: 'RssBoldFont';\n" +
                            "}\n" +
                            "\n" +
                            ".asset.asset-read-more-link .subtitle span {\n" +
                            "    display: none;\n" +
                            "}\n" +
                            "\n" +
                            ".asset.asset-read-more-link .content a, a:visited {\n" +
                            "    font-weight: bold;\n" +
                            "    border-bottom: 0;\n" +
                            "    display: block;\n" +
                            "    padding-left: 30px;\n" +
                            "}")
                    .append("img, figure, iframe {\n" +
                            "    width: 100% !important;\n" +
                            "    height: auto;\n" +
                            "    margin-bottom: 10px !important;\n" +
                            "    margin-right: 0 !important;\n" +
                            "    margin-left: 0 !important;\n" +
                            "}\n" +
                            "\n" +
                            ".media-youtube-video {\n" +
                            "    position: relative;\n" +
                            "    padding-top: calc(591.44 / 1127.34 * 100%);\n" +
                            "}\n" +
                            "\n" +
                            ".media-youtube-video iframe {\n" +
                            "    position: absolute;\n" +
                            "    top: 0;\n" +
                            "    left: 0;\n" +
                            "    height: 100%;\n" +
                            "}")
                    // Content
                    .append(".mlcontent { font-family: 'RssLightFont'}")
                    .append("i { font-family: 'RssItalicFont'}")
                    .append("a {text-decoration: none; border-bottom:1px dotted #000;}")
                    .append("h3, strong, b { font-family: 'RssBoldFont'}")
                    .toString();
    }

    @Nullable
    public Typeface rssLightTypeface(@NonNull Context context) {
        // All six feed typefaces default to null rather than a system face.
        return null;
    }

    @Nullable
    public Typeface rssRegularTypeface(@NonNull Context context) {
        return null;
    }

    @Nullable
    public Typeface rssItalicTypeface(@NonNull Context context) {
        return null;
    }

    @Nullable
    public Typeface rssBoldTypeface(@NonNull Context context) {
        return null;
    }

    @Nullable
    public Typeface rssTitleTypeface(@NonNull Context context) {
        return null;
    }

    @Nullable
    public Typeface rssSourceTypeface(@NonNull Context context) {
        return null;
    }


    @NonNull
    public String rssHtmlHeader(KSRootActivity activity, KCFeedArticle article) {
        // These feed HTML fragments default to empty strings, so they add nothing when
        // concatenated into a page.
        return "";
    }

    @NonNull
    public String rssExtractArticleSource(KCFeedArticle article) {
        // An empty source here means rssItemDateText gets no prefix and returns just the date
        // text.
        return "";
    }

    @NonNull
    public String rssExtractArticleSurtitre(KCFeedArticle article) {
        return "";
    }

    @NonNull
    public String rssLigatusHead(@NonNull KSRootActivity activity, KCFeedArticle article) {
        return "";
    }

    @NonNull
    public String rssLigatusBody(@NonNull KSRootActivity activity, KCFeedArticle article) {
        return "";
    }

    /**
     * The base shares nothing.
     */
    public void rssShareArticle(KSRootActivity activity, KCFeedArticle article) {}

    @NonNull
    public String rssGetSubscribeUrl() {
        return "";
    }

    public boolean rssIsUserSubscribed() {
        return false;
    }

    @NonNull
    public String rssRawUserInfoTemplate(@Nullable String userData) {
        return "";
    }

    @NonNull
    public String rssItemDateText(KSRootActivity activity, KCFeedArticle article) {
        // The source is fetched through the activity's configuration rather than this instance, so
        // the active configuration's override applies.
        String source = activity.getAppConfiguration().rssExtractArticleSource(article);
        // Newlines are removed and the text is upper-cased before the separator is added. Example:
        // "Daily\nNews" becomes "DAILYNEWS - ", followed by the formatted date.
        source = source.replace("\n", "");
        source = source.toUpperCase();
        if (!(source == null || source.isEmpty())) {
            source = source + " - ";
        }

        // The date part is added only when a publication date exists. With no source and no date
        // the result is an empty string.
        if (article.getPublicationDate() != null) {
            source += KSDateFormatter.getInstance().formatToYesterdayOrTodayRSS(activity, article.getPublicationDate());
        }
        return source;
    }

    public boolean reviewEnabled() {
        return false;
    }

    @NonNull
    public String reviewUrl() {
        return "";
    }

    @Nullable
    public String newsUrlBrowser() {
        // A non-null value adds a drawer entry that opens this URL through an ACTION_VIEW intent.
        return null;
    }

    @Nullable
    public String newsUrl() {
        // A non-null value adds a drawer entry that shows KSNewsFragment.
        return null;
    }

    @Nullable
    public String privacyPolicyUrl() {
        // A non-null value adds the privacy-policy entry to the drawer.
        return null;
    }

    @Nullable
    public String termsOfUseURL() {
        // A non-null value adds the terms-of-use entry to the drawer.
        return null;
    }

    public boolean searchArticleEnabled() {
        return false;
    }

    public boolean searchTitleEnabled() {
        return false;
    }

    public int searchArticleSuggestionsLimit() {
        // Returns 3 unless a subclass overrides it.
        return 3;
    }

    @Nullable
    public String wonderPushClientId() {
        return null;
    }

    @Nullable
    public String wonderPushClientSecret() {
        return null;
    }

    public boolean tutorialEnabled() {
        // Only controls the drawer entry; tutorialPages still builds its pages when called.
        return false;
    }

    public boolean tutorialEnableArticleMode() {
        // True by default, so tutorialPages includes the article-reader page.
        return true;
    }

    public boolean usePageNumbersAsArticleSections() {
        return true;
    }

    @NonNull
    public List<View> tutorialPages(@NonNull KSRootActivity activity) {
        // The capacity is 4 plus one for each optional page. With the defaults (article mode on,
        // authentication off) that is 5 views: welcome, kiosk, library, PDF reader and article
        // reader. The action page is added last, and only when authentication is on.
        List<View> views = new ArrayList<>(4 + (this.tutorialEnableArticleMode() ? 1 : 0) + (this.memberEnableAuthentication() ? 1 : 0));
        views.add(new KSTutorialWelcomeView(activity));
        views.add(new KSTutorialKioskView(activity));
        views.add(new KSTutorialLibraryView(activity));
        views.add(new KSTutorialReaderPDFView(activity));
        if (this.tutorialEnableArticleMode()) {
            views.add(new KSTutorialReaderArticleView(activity));
        }
        if (this.memberEnableAuthentication()) {
            views.add(new KSTutorialActionView(activity));
        }
        return views;
    }

    @NonNull
    public List<View> tutorialModeArticle(@NonNull KSRootActivity activity) {
        // Always a single page.
        List<View> views = new ArrayList<>(1);
        views.add(new TutorialModeArticleView(activity));
        return views;
    }

    @ColorInt
    public int tutorialTintColor(@NonNull Context context) {
        return this.themeMainTintColor(context);
    }

    @ColorInt
    public int tutorialTextColor() {
        return Color.WHITE;
    }

    public int themeDefaultPadding(@NonNull Context context) {
        // getDimension returns pixels for the current density; the value is rounded to an int.
        return Math.round(context.getResources().getDimension(R.dimen.theme_default_padding));
    }

    public int themeDefaultSpacing(@NonNull Context context) {
        return Math.round(context.getResources().getDimension(R.dimen.theme_default_spacing));
    }

    @NonNull
    public Typeface themeMainFontFace(@NonNull Context context) {
        // The root of many faces: the H1–H3 faces, the menu faces and several settings faces all
        // return this by default.
        return Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    @ColorInt
    public int themeMainTintColor(@NonNull Context context) {
        // Below API 23 the Resources colour lookup is used; from 23 on, Context.getColor is used.
        // Both resolve the same colour resource.
        if (Build.VERSION.SDK_INT < 23) {
            return context.getResources().getColor(R.color.theme_main_tint_color);
        }
        return context.getColor(R.color.theme_main_tint_color);
    }

    @ColorInt
    public int themeMainTintColorComplement() {
        // Feeds themePrimaryButtonTextColor and navigationTintColorComplement.
        return Color.WHITE;
    }

    @ColorInt
    public int themeMainTextColor() {
        // themeH1Color, themeH2Color and themeH3Color all return this, so overriding it recolours
        // every header text that has no override of its own.
        return 0xFF666666;
    }

    @ColorInt
    public int themeMainBackgroundColor() {
        return Color.WHITE;
    }

    @ColorInt
    public int themeH1Color() {
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface themeH1FontFace(@NonNull Context context) {
        return this.themeMainFontFace(context);
    }

    @Size
    public float themeH1FontSize() {
        // The H1, H2 and H3 sizes default to 24, 18 and 14. Only the H3 getter takes a Context,
        // and the base ignores it.
        return 24;
    }

    @ColorInt
    public int themeH2Color() {
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface themeH2FontFace(@NonNull Context context) {
        return this.themeMainFontFace(context);
    }

    @Size
    public float themeH2FontSize() {
        return 18;
    }

    @ColorInt
    public int themeH3Color() {
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface themeH3FontFace(@NonNull Context context) {
        return this.themeMainFontFace(context);
    }

    @Size
    public float themeH3FontSize(@NonNull Context context) {
        return 14;
    }

    @ColorInt
    public int themePrimaryButtonTextColor() {
        // Primary buttons take the complement colour for text, the H2 face and size, and the main
        // tint as background.
        return this.themeMainTintColorComplement();
    }

    @NonNull
    public Typeface themePrimaryButtonFontFace(@NonNull Context context) {
        return this.themeH2FontFace(context);
    }

    @Size
    public float themePrimaryButtonFontSize() {
        return this.themeH2FontSize();
    }

    @ColorInt
    public int themePrimaryButtonBackgroundColor(@NonNull Context context) {
        return this.themeMainTintColor(context);
    }

    /**
     * Immutable holder for a label's string resource and its text and background colour resources,
     * all kept as resource ids rather than resolved values.
     */
    public static final class LabelResources {

        @StringRes
        public final int text;

        @ColorRes
        public final int textColor;

        @ColorRes
        public final int backgroundColor;

        /**
         * Stores the ids as given without resolving or checking them.
         */
        public LabelResources(@StringRes int text, @ColorRes int textColor, @ColorRes int backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        public int getText() {
            return text;
        }

        @ColorRes
        public int getTextColor() {
            return textColor;
        }

        @ColorRes
        public int getBackgroundColor() {
            return backgroundColor;
        }
    }

    /**
     * Indicates labelized terms mids on issues rights.
     *
     * @return Labelized terms mids, mapped to their label resources.
     */
    public Map<String, LabelResources> labelizedTermsMidOnIssuesRights() {
        // Collections.emptyMap is immutable, so a caller that tries to put into the returned map
        // gets an UnsupportedOperationException.
        return Collections.emptyMap();
    }

    /**
     * Indicates labelized purchasable terms mids with consumables.
     *
     * @return Labelized purchasable terms mids with consumables, mapped to their label resources.
     */
    public Map<String, LabelResources> labelizedTermsMidOnPurchasableIssuesWithConsumables() {
        // Also an immutable empty map, so the base labels no terms.
        return Collections.emptyMap();
    }

    ///=====================================================================================
    /// Navigation
    ///=====================================================================================

    @ColorInt
    public int navigationTintColor(@NonNull Context context) {
        // Navigation colours follow the theme tint; themeStatusBarColor and
        // aboutLogoBackgroundColor derive from this.
        return this.themeMainTintColor(context);
    }

    @ColorInt
    public int navigationTintColorComplement() {
        return this.themeMainTintColorComplement();
    }

    @ColorInt
    public int navigationTintColorComplementInactive() {
        // Keeps the complement's RGB and sets alpha to Math.round(178.5f) = 179. Example: with the
        // default white complement the result is argb(179, 255, 255, 255), about 70% opaque.
        return Color.argb(Math.round(178.5f), Color.red(this.navigationTintColorComplement()), Color.green(this.navigationTintColorComplement()),
                Color.blue(this.navigationTintColorComplement()));
    }

    @ColorInt
    public int menuItemTextColor() {
        return Color.BLACK;
    }

    @NonNull
    public Typeface menuItemFontFace(@NonNull Context context) {
        // Both menu faces return themeMainFontFace, so pressed and normal items share a face
        // unless one of them is overridden.
        return this.themeMainFontFace(context);
    }

    @NonNull
    public Typeface menuItemPressedFontFace(@NonNull Context context) {
        return this.themeMainFontFace(context);
    }

    ///=====================================================================================
    /// Settings
    ///=====================================================================================

    @NonNull
    public String settingsLastIssueTitlePickerLabel(@NonNull Context context) {
        // Resolved from a resource each call.
        return context.getString(R.string.settings_cell_download_automatically_title);
    }

    public boolean settingsShowAutoDownloadLastIssueTitlePicker() {
        return false;
    }

    @Nullable
    public String settingsLastIssueTitlePickerInfoLabel(@NonNull Context context) {
        return null;
    }

    /**
     * Display auto-download settings cells, allowing to define which type of files must
     * be downloaded automatically.
     *
     * @return True to display auto-download settings cells, false otherwise.
     */
    public boolean settingsShowAutoDownloadAddInsSetting() {
        // False by default, so only the last-issue switch feeds
        // settingsShowWifiDownloadOnlySetting and settingsPanelEnabled.
        return false;
    }

    /**
     * Display a checkbox to select whether the last edition of the title purchased should
     * be automatically downloaded when new available.
     *
     * @return True to display the last edition download setting cell, false otherwise.
     */
    public boolean settingsShowAutoDownloadLastIssueSetting() {
        // True for every display mode except 1. Mode 1 hides this cell and, with add-ins off, the
        // wifi cell and the whole settings entry.
        return kioskDisplayMode() != 1;
    }

    /**
     * Enables the settings section to allow user to manage storage type (internal of external).
     *
     * @return True to enable settings section "select storage" (with internal or external choice).
     */
    public boolean settingsStorageTypeSelectable() {
        return false;
    }

    public boolean settingsStorageTypeSelectableDefaultValue() {
        return false;
    }

    /**
     * Indicates whether the auto download wifi only setting should be displayed.
     *
     * @return true if visible, false otherwise.
     */
    public boolean settingsShowWifiDownloadOnlySetting() {
        // Example: in display mode 1 with add-ins off, both inputs are false, so the wifi-only
        // cell is hidden.
        return this.settingsShowAutoDownloadLastIssueSetting() || this.settingsShowAutoDownloadAddInsSetting();
    }

    public boolean settingsShowAutoDownloadLabel() {
        return true;
    }

    @ColorInt
    public int settingsOptionTitleColor() {
        // The option title uses the main text colour and H3 face but a fixed size of 24, not
        // themeH1FontSize, so changing the theme sizes does not resize it.
        return this.themeMainTextColor();
    }

    @NonNull
    public Typeface settingsOptionTitleFontFace(@NonNull Context context) {
        return this.themeH3FontFace(context);
    }

    @Size
    public float settingsOptionTitleFontSize() {
        return 24;
    }

    @ColorInt
    public int settingsOptionSubTitleColor() {
        return this.themeH3Color();
    }

    @NonNull
    public Typeface settingsOptionSubTitleFontFace(@NonNull Context context) {
        return this.themeMainFontFace(context);
    }

    @Size
    public float settingsOptionSubTitleFontSize(@NonNull Context context) {
        return this.themeH3FontSize(context);
    }

    @ColorInt
    public int settingsOptionTextColor() {
        return this.themeH2Color();
    }

    @NonNull
    public Typeface settingsOptionTextFontFace(@NonNull Context context) {
        return this.themeH2FontFace(context);
    }

    @Size
    public float settingsOptionTextFontSize() {
        return this.themeH2FontSize();
    }

    public boolean settingsPanelEnabled() {
        // Because the wifi setting is itself the OR of the other two, this reduces to last-issue
        // OR add-ins.
        return this.settingsShowWifiDownloadOnlySetting() ||
                this.settingsShowAutoDownloadLastIssueSetting() ||
                this.settingsShowAutoDownloadAddInsSetting();
    }

    public boolean settingsOfflineModeEnabled() {
        return false;
    }

    ///=====================================================================================
    /// Summary
    ///=====================================================================================

    public boolean summaryForTitleV2Enabled() {
        return false;
    }

    @ColorInt
    public int summaryArticleTitleTextColor() {
        // The summary article title mixes styles: H2 colour and size, but the H3 face.
        return this.themeH2Color();
    }

    @NonNull
    public Typeface summaryArticleTitleFontFace(@NonNull Context context) {
        return this.themeH3FontFace(context);
    }

    @Size
    public float summaryArticleTitleFontSize() {
        return this.themeH2FontSize();
    }

    @ColorInt
    public int summaryRubricNameTextColor(@NonNull Context context) {
        return this.themeMainTintColor(context);
    }

    @NonNull
    public Typeface summaryRubricNameFontFace(@NonNull Context context) {
        // Rubric names use the H1 face and size with the main tint colour.
        return this.themeH1FontFace(context);
    }

    @Size
    public float summaryRubricNameFontSize() {
        return this.themeH1FontSize();
    }

    ///=====================================================================================
    /// Sharing
    ///=====================================================================================

    public int sharingMaxTextCharacter() {
        // Returns -1 unless a subclass overrides it.
        return -1;
    }

    public boolean sharingOnlyEmail() {
        return false;
    }

    @Nullable
    public String sharingKioskBaseURL() {
        return null;
    }

    @NonNull
    public String sharingHeaderText(@NonNull KCIssue issue, @NonNull PdfReader.Article article) {
        return "";
    }

    public String sharingSubject(@NonNull KCIssue issue, @NonNull PdfReader.Article article) {
        // The issue is unused in the base; the subject is the article's title field as is.
        return article.title;
    }

    public String sharingIntroText(@NonNull Context context) {
        // A null Locale makes String.format apply no localisation. The result is the message, a
        // blank line, the store URL for this package, and a blank line.
        return String.format((Locale) null, "%s\n\n%s\n\n", new Object[]{context.getString(R.string.ks_sharing_mail_interesting),
                Utils.getGooglePlayStoreAppUrl(context.getPackageName())});
    }

    ///=====================================================================================
    /// Snackbar
    ///=====================================================================================

    @ColorInt
    public int snackbarCustomBackgroundColor(@NonNull Context context) {
        // Ignores the Context and returns white.
        return Color.WHITE;
    }

    ///=====================================================================================
    /// Status bar
    ///=====================================================================================

    @ColorInt
    public int themeStatusBarColor(@NonNull Context context) {
        // Converts the navigation tint to HSV, scales the value component, and converts back.
        // Example: an opaque pure red has value 1.0, so the result has value 0.8, with 0.8 × 255 =
        // 204 in the red channel. HSVToColor without an alpha argument returns a fully opaque
        // colour, so any transparency in the tint is dropped.
        float[] hsv = new float[3];
        Color.colorToHSV(this.navigationTintColor(context), hsv);
        hsv[2] *= 0.8F; // 20% darker
        return Color.HSVToColor(hsv);
    }

    ///=====================================================================================
    /// Purchase flow
    ///=====================================================================================

    public boolean kioskEnableAccountSelection() {
        return true;
    }

    public boolean kioskEnableSubscriptionPurchaseWarningMessage() {
        return true;
    }

    ///=====================================================================================
    /// Smart Ad Server
    ///=====================================================================================

    public int smartAdServerFormatId(@NonNull Context context) {
        // The format and site ids default to -1 and the page id to null.
        return -1;
    }

    @Nullable
    public String smartAdServerPageId(@NonNull Context context) {
        return null;
    }

    public int smartAdServerSiteId(@NonNull Context context) {
        return -1;
    }

    ///=====================================================================================
    /// Krux
    ///=====================================================================================

    public boolean kruxIsDebug() {
        return false;
    }

    @Nullable
    public String kruxSiteId() {
        return null;
    }

    ///=====================================================================================
    /// Tune
    ///=====================================================================================

    @NonNull
    public String tuneConversionKey() {
        // Both keys are empty strings, not null, keeping their @NonNull contract.
        return "";
    }

    @NonNull
    public String tuneAdvertiserId() {
        return "";
    }

    ///=====================================================================================
    /// Adjust
    ///=====================================================================================

    @Nullable
    public String adjustAppToken() {
        // The token and default tracker are null, while the production flag defaults to true.
        return null;
    }

    @Nullable
    public String adjustAppDefaultTracker() {
        return null;
    }

    public boolean adjustIsProductionBuild() {
        return true;
    }

    ///=====================================================================================
    /// License
    ///=====================================================================================

    @Nullable
    public String licensePublicKey() {
        // Null unless a subclass supplies the key.
        return null;
    }

    /**
     * The base does nothing.
     */
    public void updateIdfa(Context context) {
    }


    /**
     * The base does nothing, and both arguments may be null.
     */
    public void showHomeBannerIfNeeded(@Nullable ViewGroup containerView, @Nullable KSRootActivity activity) {
    }

}
