/*
 * Sends intents to the KioskApp rule's activity and checks which screen app.screen() reports
 * afterwards. One test maps each evdarix+kiosk link to its fragment and also covers the web-view,
 * tutorial, http and library links. Another covers the EXTRA_DEEP_LINK extra, a marketing carousel
 * slide and the first dynamic shortcut. The third checks that foreign, unknown or screenless links
 * keep the current screen and start no activity, while an unknown title falls back to the kiosk.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.core.ui.marketing.KSMarketingCarouselElementView;
import com.evdarix.mlks.module.about.KSAboutFragment;
import com.evdarix.mlks.module.account.KSMemberFragment;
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
import com.evdarix.mlks.module.tutorial.KSTutorialView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep links into the running app (an intent's data, its EXTRA_DEEP_LINK extra, a carousel slide) and the library shortcut. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void eachHostOpensItsScreen() {
        // Waits until Realm holds press-review sections and issue i-gazette-12, which the links
        // below name.
        app.waitFor(() -> Utils.getRealmInstance().where(RealmPressReviewSection.class).count() > 0
                && Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", "i-gazette-12").count() == 1);
        // Insertion order is kept, so links open in this order, each from the screen the previous
        // one left; the assertion message names the failing link.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("catalog/title/t-gazette", KSTitlePagerFragment.class);
        screens.put("catalog/category/c-news", KSKioskCategoryDetailFragment.class);
        screens.put("catalog/issue/i-gazette-12", KSKioskIssueFragment.class);
        screens.put("catalog", KSKioskFragment.class);
        screens.put("news", KSNewsFragment.class);
        screens.put("settings", KSSettingsFragment.class);
        screens.put("my-account", KSMemberFragment.class);
        screens.put("about", KSAboutFragment.class);
        screens.put("press-review/section/s-city", KSReviewSectionFragment.class);
        screens.put("press-review/article/pr-tram", KSReviewArticleDetailsFragment.class);
        screens.put("terms-of-use", KSTermsOfUseFragment.class);
        // The target URL is encoded twice, e.g. '/' becomes %2F and then %252F; the check after
        // the loop expects it loaded fully decoded.
        screens.put("web-view/" + Uri.encode(Uri.encode(app.server.httpUrl + "/news")), KSWebViewDialogFragment.class);
        for (Map.Entry<String, Class<?>> link : screens.entrySet()) {
            app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://" + link.getKey())));
            assertEquals(link.getKey(), link.getValue(), app.screen().getClass());
        }
        // The web-view link is the last one opened in the loop, so the first WebView found is the
        // one it showed.
        assertEquals("the web-view link's URL, decoded twice", app.server.httpUrl + "/news",
                shadowOf((WebView) app.views(WebView.class::isInstance).get(0)).getLastLoadedUrl());

        // A link with this upper-case, hyphenated scheme still shows the tutorial view once.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("EVDARIX-KIOSK://tutorial")));
        assertEquals(1, app.views(KSTutorialView.class::isInstance).size());
        // An http link makes the activity start another activity carrying the same URI.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse(app.server.httpUrl + "/news")));
        assertEquals(Uri.parse(app.server.httpUrl + "/news"), shadowOf(app.activity).getNextStartedActivity().getData());
        // The library path chooses its tab, read back through selectedTab.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://library/my-purchases")));
        assertEquals("My purchases", selectedTab());
    }

    @Test
    public void theExtraACarouselSlideAndTheShortcutOpenTheirScreens() {
        // An intent with no data carries the link in this extra instead.
        app.open(new Intent().putExtra("EXTRA_DEEP_LINK", "evdarix+kiosk://about"));
        assertTrue(app.screen() instanceof KSAboutFragment);

        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://catalog")));
        // A slide is a clickable child of a carousel element whose action is the Gazette title
        // link; the carousel fills in after the catalogue opens, hence the wait.
        Predicate<View> slide = view -> view.hasOnClickListeners() && view.getParent() instanceof KSMarketingCarouselElementView
                && "evdarix+kiosk://catalog/title/t-gazette".equals(((KSMarketingCarouselElementView) view.getParent()).action);
        app.waitFor(() -> !app.views(slide).isEmpty());
        app.click(app.views(slide).get(0));
        assertTrue(app.screen() instanceof KSTitlePagerFragment);
        assertTrue(app.texts().toString(), app.texts().contains("La Gazette du Matin"));

        // The first dynamic shortcut's intent opens the library on its My editions tab.
        Intent shortcut = app.activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getIntent();
        app.open(shortcut);
        assertTrue(app.screen() instanceof KSLibraryFragment);
        assertEquals("My editions", selectedTab());
    }

    @Test
    public void linksOfOtherAppsOrOfNoScreenLeaveTheScreenAndUnknownContentsFallBackToTheKiosk() {
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://about")));
        // About is opened first so each following link is checked against it, and earlier started
        // activities are cleared so the final null check covers only this loop.
        shadowOf(app.activity).clearNextStartedActivities();
        for (String link : asList("evdarix+other://settings", "evdarix://about", "evdarix+kiosk://offers", "evdarix+kiosk://restore",
                "evdarix+kiosk://press-review/section/s-none", "evdarix+kiosk://nowhere")) {
            app.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertTrue(link, app.screen() instanceof KSAboutFragment);
        }
        assertNull(shadowOf(app.activity).getNextStartedActivity());

        // An unknown title, unlike the links above, changes the screen: the kiosk is shown
        // instead.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://catalog/title/t-none")));
        assertTrue(app.screen() instanceof KSKioskFragment);
    }

    /**
     * Takes the first ViewPager found in the view tree to be the library's tabs.
     */
    private String selectedTab() {
        ViewPager pager = (ViewPager) app.views(ViewPager.class::isInstance).get(0);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }
}
