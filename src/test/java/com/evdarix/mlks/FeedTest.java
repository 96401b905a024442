/*
 * Drives the news module the way a user would. It opens the feeds from the drawer and waits for
 * the server's RSS items to be shown, then checks the Realm store holds each feed and item once.
 * It opens the paid article and compares its page with a neighbour's for the paywall banner. It
 * then follows a link into WebActivity and calls the page's JavaScript bridge to reach the account
 * screen. The `article` helper finds a web view by the HTML it was last given, so the checks go by
 * page content rather than by position in the pager.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evdarix.lib.mlkc.model.feed.KCFeed;
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.module.account.KSMemberFragment;
import com.evdarix.mlks.module.feed.KSFeedPagerFragment;
import com.evdarix.mlks.module.feed.article.ArticleFragment;
import com.evdarix.mlks.module.feed.article.KSArticlePagerFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The news feeds: the server's RSS items in the feed pager, an article with its paywall and account link, a link in a web activity. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * The rule starts a fresh app before each test, so the activity is already on the kiosk with
     * its start texts shown.
     */
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void theFeedsShowTheirRssItemsAndAPaidArticleItsPaywall() {
        ((NavigationView) app.activity.findViewById(R.id.nav_view_left)).getMenu().performIdentifierAction(5, 0); // News: the feeds
        // Without settling, the fragment transaction from the menu action would not have run yet,
        // and screen() would still return the kiosk.
        app.settle();
        assertTrue(app.screen() instanceof KSFeedPagerFragment);
        // The items come from the server asynchronously, and texts() only sees visible views, so
        // the wait also proves the title is on screen.
        app.waitFor(() -> app.texts().contains("Le budget de la ville en débat"));
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Le pont rouvre aux piétons",
                "Après trois mois de travaux, le pont est de nouveau ouvert.", "Le club monte en première division")));
        // the hook ran at the start and again on the feeds' display: each feed and item once
        assertEquals(2, Utils.getRealmInstance().where(KCFeed.class).count());
        // These are the three item titles shown above, one stored article each.
        assertEquals(3, Utils.getRealmInstance().where(KCFeedArticle.class).count());

        app.click("Le budget de la ville en débat");
        assertTrue(app.screen() instanceof KSArticlePagerFragment);
        // The pager keeps neighbouring pages' web views attached, so both this page and the bridge
        // article's page can be found.
        WebView article = article("Le conseil municipal examine le budget ce soir.");
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("ARTICLE RÉSERVÉ AUX ABONNÉS"));
        // The banner is decided per article: the neighbouring page lacks it.
        assertFalse(shadowOf(article("Après trois mois de travaux")).getLastLoadDataWithBaseURL().data.contains("ARTICLE RÉSERVÉ AUX ABONNÉS"));

        // Calling the web view client directly acts like a tapped link; the app is expected to
        // start an activity rather than load the page in place.
        shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, app.server.httpsUrl + "/news/budget");
        Intent link = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        // Robolectric only records started intents, so the web activity has to be built from the
        // recorded intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, link).setup().get();
        assertEquals(app.server.httpsUrl + "/news/budget", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("À la une", web.getTitle().toString());

        ((ArticleFragment.JSInterface) shadowOf(article).getJavascriptInterface("app")).clickConnection();
        // Settling lets the navigation transaction started by the bridge call commit.
        app.settle();
        assertTrue(app.screen() instanceof KSMemberFragment);
    }

    /** The web view of the article whose page holds the text. */
    private WebView article(String text) {
        for (View view : app.views(WebView.class::isInstance)) {
            // A web view that never received HTML returns null here, hence the check.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (page != null && page.data.contains(text)) return (WebView) view;
        }
        // Failing with the text makes a missing article show which page was looked for.
        throw new AssertionError("no article with " + text);
    }
}
