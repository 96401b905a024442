/*
 * Turns a deep-link string into in-app navigation on a KSRootActivity. parseDeeplink parses the
 * string as a java.net.URI. For the app's own scheme it first lets the configuration claim the
 * link, then dispatches on the host. The catalog and press-review hosts go to openKioskContent and
 * handlePressReview, which look up the target object by its mid in Realm before pushing a
 * fragment. Any link not handled there that uses http or https is handed to an external viewer.
 * The boolean result tells the caller whether the link was consumed.
 */
package com.evdarix.mlks.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.module.about.KSAboutFragment;
import com.evdarix.mlks.module.base.KSWebViewDialogFragment;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;
import com.evdarix.mlks.module.kiosk.catalog.KSKioskCategoryDetailFragment;
import com.evdarix.mlks.module.kiosk.issue.KSKioskIssueFragment;
import com.evdarix.mlks.module.library.KSLibraryFragment;
import com.evdarix.mlks.module.news.KSNewsFragment;
import com.evdarix.mlks.module.review.KSReviewSectionFragment;
import com.evdarix.mlks.module.review.details.KSReviewArticleDetailsFragment;
import com.evdarix.mlks.module.settings.KSSettingsFragment;
import com.evdarix.mlks.module.termsofuse.KSTermsOfUseFragment;

import io.realm.Realm;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class to handle application deep linking
 */
public final class DeepLinkingUtils {

    public static final String TAG = "DeepLinkingUtils";

    /**
     * Returns false for null, empty or unparsable input, for a URI without a scheme, for the
     * offers and restore hosts, and for any app-scheme link that reaches a break, because that
     * link's scheme cannot match the http filter below.
     */
    public static boolean parseDeeplink(@NonNull KSRootActivity activity, @Nullable String deeplinkUrl) {
        KSConfiguration config = activity.getAppConfiguration();

        if (deeplinkUrl == null || deeplinkUrl.isEmpty()) {
            Log.w(TAG, "parseDeeplink: WARNING ! Url is null or empty. Skipping.");
            return false;
        }

        URI uri;

        try {
            uri = new URI(deeplinkUrl);
        } catch (URISyntaxException e) {
            Log.e(TAG, e.getLocalizedMessage());
            return false;
        }

        // The host check also skips app-scheme handling for URIs that java.net.URI parses without
        // a server part, such as opaque ones. Those then fall through to the scheme filter. Asking
        // config.deepLink first lets a configuration override every default host below.
        if (uri.getScheme() == null) {
            Log.e(TAG, "Scheme is not defined.");
            return false;
        }

        // Check app scheme
        if (uri.getHost() != null && isAppScheme(uri, config)) {
            // Check custom deeplink
            if (config.deepLink(activity, uri)) {
                return true;
            }

            // Check default deeplink
            switch (uri.getHost()) {
                // openKioskContent always returns true, so a catalog link is consumed even when
                // its target is not found.
                case "catalog":
                    return openKioskContent(activity, uri);

                case "offers":
                    return false;

                // An in-app news URL is preferred over the browser one. If neither is configured,
                // the break leads to a false result.
                case "news":
                    if (config.newsUrl() != null) {
                        activity.setRootFragment(new KSNewsFragment());
                        return true;
                    }
                    if (config.newsUrlBrowser() != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.newsUrlBrowser())));
                        return true;
                    }
                    break;

                // With no return after the if, a disabled settings panel falls through to the
                // restore case and returns false.
                case "settings":
                    if (config.settingsPanelEnabled()) {
                        activity.pushFragment(new KSSettingsFragment());
                        return true;
                    }

                case "restore":
                    return false;
                case "my-account":
                    Utils.displayAccountModule(activity, false);
                    return true;

                case "tutorial":
                    activity.displayTutorial();
                    return true;

                case "about":
                    activity.pushFragment(new KSAboutFragment());
                    return true;

                case "press-review":
                    return handlePressReview(config, activity, uri);

                case "terms-of-use":
                    if (config.termsOfUseURL() != null) {
                        activity.pushFragment(new KSTermsOfUseFragment());
                        return true;
                    }
                    break;

                case "library":
                    if (uri.getPath() != null) {
                        switch (uri.getPath()) {
                            // "/editions" opens library tab 0 and "/my-purchases" opens tab 1, but
                            // only when my-purchase is enabled. Any other path, or a null one,
                            // falls to the plain library fragment below.
                            case "/editions":
                                activity.setRootFragment(KSLibraryFragment.newInstance(0));
                                return true;
                            case "/my-purchases":
                                if (config.libraryEnableMyPurchase()) {
                                    activity.setRootFragment(KSLibraryFragment.newInstance(1));
                                    return true;
                                }
                                return false;
                        }
                    }
                    activity.setRootFragment(new KSLibraryFragment());
                    return true;

                case "web-view":
                    if (uri.getPath() != null) {
                        // getPath already decodes the path once, and substring(1) drops its
                        // leading slash, so the target is decoded three times in all. For example,
                        // a colon written as %25253A becomes %253A, then %3A, then ":".
                        String url = Uri.decode(Uri.decode(uri.getPath().substring(1)));
                        activity.pushFragment(KSWebViewDialogFragment.newInstance(url, ""));
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        // Filter httpScheme
        switch (uri.getScheme()) {
            // The URI is re-parsed as an android.net.Uri so the system can pick an activity that
            // views web links.
            case "http":
            case "https":
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri.toString()));
                activity.startActivity(intent);
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Always returns true. Whenever the path is null, matches no prefix, or names a mid with no
     * matching Realm row, the kiosk root fragment is shown instead.
     */
    public static boolean openKioskContent(@NonNull KSRootActivity activity, @NonNull URI uri) {
        String url;
        if (uri.getPath() != null) {
            url = uri.getPath();
            if (url.startsWith("/title")) {
                // Offset 7 skips "/title/" (six prefix characters plus the separator). A path that
                // is exactly "/title" makes substring throw StringIndexOutOfBoundsException.
                String dataMid = uri.getPath().substring(7);
                KCTitle title = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance()
                        .where(KCTitle.class)
                        .equalTo("mid", dataMid)
                        .findFirst();

                // A title needs at least one category, because the pager opens on the first one.
                // The DEEPLINK_TITLE event carries the title mid under the "title" key.
                if (title != null && title.getCategories() != null && !title.getCategories().isEmpty()) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("title", title.getMid());
                    activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.DEEPLINK_TITLE, map));
                    activity.pushFragment(KSTitlePagerFragment.newInstance(title.getCategories().first(), title));
                    return true;
                }
            }
            else if (url.startsWith("/category")) {
                // Offset 10 skips "/category/", and offset 7 below skips "/issue/", in the same
                // way as the title branch.
                String dataMid = uri.getPath().substring(10);
                KCCategory category = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance()
                        .where(KCCategory.class)
                        .equalTo("mid", dataMid)
                        .findFirst();

                if (category != null) {
                    activity.pushFragment(KSKioskCategoryDetailFragment.newInstance(category));
                    return true;
                }
            }
            else if (url.startsWith("/issue")) {
                String dataMid = uri.getPath().substring(7);
                KCIssue issue = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance()
                        .where(KCIssue.class)
                        .equalTo("mid", dataMid)
                        .findFirst();

                if (issue != null) {
                    activity.pushFragment(KSKioskIssueFragment.newInstance(issue));
                    return true;
                }
            }
        }
        activity.setRootFragment(new KSKioskFragment());
        return true;
    }

    /**
     * Returns false only when review is disabled or the path is null. Every other outcome returns
     * true, including a section or article mid that matches nothing.
     */
    public static boolean handlePressReview(
            @NonNull KSConfiguration config,
            @NonNull KSRootActivity activity,
            @NonNull URI uri) {
        if (!config.reviewEnabled()) {
            return false;
        }

        if (uri.getPath() == null) {
            return false;
        }

        String dataMid;
        // The Realm instance opened here is closed on each return that follows it.
        Realm realm = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance();

        if (uri.getPath().startsWith("/section")) {
            // Offset 9 skips "/section/", and the same offset skips "/article/" below.
            dataMid = uri.getPath().substring(9);

            RealmPressReviewSection section = realm.where(RealmPressReviewSection.class)
                    .equalTo("mid", dataMid)
                    .findFirst();
            if (section != null) {
                activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.PRESSREVIEW_SHOW, null));
                activity.pushFragment(KSReviewSectionFragment.Companion.newInstance(section.getMid()));
                realm.close();
                return true;
            }
        }

        if (uri.getPath().startsWith("/article")) {
            dataMid = uri.getPath().substring(9);

            RealmPressReviewArticle article = realm.where(RealmPressReviewArticle.class)
                    .equalTo("mid", dataMid)
                    .findFirst();
            if (article != null) {
                // The search looks for an AVAILABLE release of the issue the article belongs to.
                // When one exists, the article opens inside the reader. Otherwise only its
                // standalone details screen is shown.
                KCIssueRelease release = realm.where(KCIssueRelease.class)
                        .equalTo("rawStatus", Integer.valueOf(KCIssueRelease.Status.AVAILABLE.toInt()))
                        .equalTo("parentIssue.mid", article.getIssueMid())
                        .findFirst();
                if (release != null) {
                    // The root is reset to the default module before the reader opens. The
                    // RequestContext targets the article mid with no fixed page.
                    activity.setDefaultModuleAsRootFragment();
                    RequestContext requestContext = new RequestContext(
                            RequestContext.DEEPLINK,
                            article.getArticleMid(),
                            RequestContext.READER_TARGET_PAGE_UNSET,
                            article.getTitle()
                    );

                    KCIssueRelease.open(activity.getKCContext(), (KCIssueRelease) release, requestContext);
                } else {
                    activity.pushFragment(KSReviewArticleDetailsFragment.Companion.newInstance(article, true));
                }
                realm.close();
                return true;
            }
        }
        realm.close();
        return true;
    }

    /**
     * Requires a non-null scheme, which parseDeeplink checks before calling. Both sides are
     * lowercased with a fixed locale so the comparison does not depend on the device language. For
     * example, appIdentifier "MyApp" accepts both "EVDARIX+myapp" and "evdarix-myapp".
     */
    public static boolean isAppScheme(@NonNull URI uri, @NonNull KSConfiguration config) {
        String uriScheme = uri.getScheme().toLowerCase(Locale.ENGLISH);
        String appScheme = config.appIdentifier().toLowerCase(Locale.ENGLISH);

        return uriScheme.equals("evdarix+" + appScheme) ||
                uriScheme.equals("evdarix-" + appScheme);
    }
}
