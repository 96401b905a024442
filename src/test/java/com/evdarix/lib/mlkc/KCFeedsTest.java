/*
 * Checks the KC's non-catalog contents against the KCServer rule and the Realm rows they leave:
 * carousels and their slides, the press review, local RSS feeds, analytics hits seen by the test
 * server, and the refresh of invalidated contents. Each operation is either run through kc.run or
 * enqueued with a KCServer.Outcome as its listener, and waits use waitFor. One test cancels a
 * carousel download partway through its data and checks that a later fetch still stores the whole
 * carousel.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.find;
import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.Tag;
import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;
import com.evdarix.lib.mlkc.model.feed.KCFeed;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadFileOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCarouselsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPressReviewRetrieveOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRSSLocalFeedsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRefreshInvalidatedContentsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCSendAnalyticsStatsOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.download.KCDownloader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The other contents: carousels, press review, RSS feeds, stats, and the refresh of everything invalidated (tags included). */
@RunWith(RobolectricTestRunner.class)
public class KCFeedsTest {

    @Rule public KCServer kc = new KCServer();

    /**
     * A carousel is found by the source URL it was fetched from; findFirst gives null when none is
     * stored.
     */
    private static KCCarousel carousel(String sourceUrl) {
        return Utils.getRealmInstance().where(KCCarousel.class).equalTo("mSourceUrl", sourceUrl).findFirst();
    }

    @Test
    public void carouselsLandWithTheirSlides() {
        // Two carousels are fetched in one operation, one for the catalog and one for a category.
        String catalog = kc.server.carouselUrl("catalog"), news = kc.server.carouselUrl("category-c-news");
        KCFetchRemoteCarouselsOperation operation = new KCFetchRemoteCarouselsOperation(kc.kc);
        operation.setSourceUrls(new HashSet<>(Arrays.asList(catalog, news)));

        kc.run(operation);

        List<KCCarouselSlide> slides = carousel(catalog).getSlides();
        assertEquals(2, slides.size());
        assertEquals("evdarix+kiosk://catalog/title/t-gazette", slides.get(0).getAction());
        // Slide image URLs come back absolute, on the test server's https URL.
        assertEquals(kc.server.httpsUrl + "/images/slide-gazette-small.png", slides.get(0).getSmallScreenBackgroundUrl());
        assertEquals("evdarix+kiosk://catalog/category/c-sport", carousel(news).getSlides().get(0).getAction());
    }

    @Test
    public void thePressReviewLandsWithItsSectionsAndArticles() {
        KCPressReviewRetrieveOperation operation = new KCPressReviewRetrieveOperation(kc.kc);
        // The source comes from the KC settings, so the press review is fetched from its
        // configured URL.
        operation.setSourceUrl(kc.kc.getSettings().getPressReviewUrl());

        kc.run(operation);

        assertEquals(2, Utils.getRealmInstance().where(RealmPressReviewSection.class).findAll().size());
        RealmPressReviewArticle article = Utils.getRealmInstance().where(RealmPressReviewArticle.class).equalTo("mid", "pr-tram").findFirst();
        assertEquals(Arrays.asList("s-city", "Le tramway, enfin", RealmPressReviewArticle.TYPE_ARTICLE, "i-gazette-12", "art-12-1", 1),
                Arrays.asList(article.getSection().getMid(), article.getTitle(), article.getType(), article.getIssueMid(), article.getArticleMid(),
                        article.getPage()));
        assertEquals(RealmPressReviewArticle.TYPE_PAGE,
                Utils.getRealmInstance().where(RealmPressReviewArticle.class).equalTo("mid", "pr-jazz").findFirst().getType());

        // A failing fetch of a missing file must leave the two sections already stored in place.
        KCPressReviewRetrieveOperation unreachable = new KCPressReviewRetrieveOperation(kc.kc);
        unreachable.setSourceUrl(kc.server.httpUrl + "/press-review/missing.json");
        kc.error(unreachable);
        assertEquals(2, Utils.getRealmInstance().where(RealmPressReviewSection.class).findAll().size());
    }

    @Test
    public void localRssFeedsAreListedOnce() {
        List<KCRSSLocalFeedsOperation.LocalFeed> feeds = Arrays.asList(new KCRSSLocalFeedsOperation.LocalFeed("À la une", "https://news.example/une.rss"),
                new KCRSSLocalFeedsOperation.LocalFeed("Sport", "https://news.example/sport.rss"));

        // Running the same feed list twice must not duplicate the feeds: two rows remain, ordered
        // by position.
        kc.run(new KCRSSLocalFeedsOperation(kc.kc, feeds));
        kc.run(new KCRSSLocalFeedsOperation(kc.kc, feeds));

        List<KCFeed> listed = Utils.getRealmInstance().where(KCFeed.class).findAll().sort("position");
        assertEquals(2, listed.size());
        assertEquals(Arrays.asList("Sport", "https://news.example/sport.rss"), Arrays.asList(listed.get(1).getTitle(), listed.get(1).getRawContentUrl()));
    }

    @Test
    public void statsReachTheServer() {
        // A hit is a map of tags and a time; it is sent as-is.
        Map<String, Object> hit = new HashMap<>();
        hit.put("tag1", "READER_OPEN");
        hit.put("tag2", "i-gazette-12");
        hit.put("time", "2020-03-09T08:30Z");
        KCSendAnalyticsStatsOperation operation = new KCSendAnalyticsStatsOperation(kc.kc);
        operation.setStatsInfos(Collections.singletonList(hit));

        kc.run(operation);

        // The server's first recorded hit carries the device id from settings and the list of hits
        // under "tags".
        Map<String, Object> received = kc.server.hits().get(0);
        assertEquals(kc.kc.getSettings().getDeviceId(kc.kc), received.get("device_id"));
        assertEquals(Collections.singletonList(hit), received.get("tags"));
    }

    @Test
    public void aCarouselWhoseDownloadIsCancelledOnceItsDataCameInLandsWholeWhenFetchedAgain() {
        String catalog = kc.server.carouselUrl("catalog");
        // The 1000 ms delay on the catalog carousel leaves time to attach the observer before data
        // starts arriving.
        kc.server.catalogCarouselDelayMillis = 1000; // the time to start watching its download
        KCFetchRemoteCarouselsOperation cancelled = new KCFetchRemoteCarouselsOperation(kc.kc);
        cancelled.setSourceUrls(Collections.singleton(catalog));
        KCServer.Outcome<Object> outcome = new KCServer.Outcome<>();
        cancelled.setListener(outcome);
        kc.kc.enqueueOperation(cancelled);
        // The download operation and its downloader are created after enqueueing, so both are
        // waited for before the observer is added.
        waitFor(() -> !cancelled.downloadOperations.isEmpty() && cancelled.downloadOperations.get(0).downloader != null);
        KCDownloadFileOperation download = cancelled.downloadOperations.get(0);
        download.downloader.addObserver((observed, arg) -> {
            KCDownloader downloader = (KCDownloader) observed;
            // The download is cancelled once the downloader reports state 0 with some bytes
            // already received, that is, partway through the data.
            if (downloader.getState() == 0 && downloader.getDownloadedBytes() > 0) download.cancel(); // as the app cancels the pending operations
        });
        // The cancelled fetch ends through its listener as a failure.
        outcome.error();

        // With the delay removed, a fresh operation must store both slides despite the earlier
        // partial download.
        kc.server.catalogCarouselDelayMillis = 0;
        KCFetchRemoteCarouselsOperation again = new KCFetchRemoteCarouselsOperation(kc.kc);
        again.setSourceUrls(Collections.singleton(catalog));
        kc.run(again);
        assertEquals(2, carousel(catalog).getSlides().size());
    }

    @Test
    public void carouselsInvalidatedAloneAreRefreshed() {
        Set<String> carousels = Collections.singleton(kc.server.carouselUrl("catalog"));
        // The refresh fetches only the carousels listed in settings, so the URL is set before
        // invalidating.
        kc.kc.getSettings().setCarouselSourceUrls(carousels);
        kc.kc.invalidateCarousels();

        KCServer.Outcome<Object> outcome = new KCServer.Outcome<>();
        // refreshInvalidatedContents returns the operation it starts, and the Outcome is then set
        // as its listener.
        kc.kc.refreshInvalidatedContents().setListener(outcome);
        outcome.get();

        assertEquals(2, carousel(carousels.iterator().next()).getSlides().size());
    }

    @Test
    public void aRefreshOfTheTagsAloneEndsOnceTheyLand() {
        KCRefreshInvalidatedContentsOperation refresh = new KCRefreshInvalidatedContentsOperation(kc.kc);
        // Only the tags are asked for; the run ends once the tag with its title mid is stored.
        refresh.setShouldRefreshTags(true);

        kc.run(refresh);

        assertNotNull(Utils.getRealmInstance().where(Tag.class).equalTo("mMid", "tag-auto-3").equalTo("mTitleMid", "t-auto").findFirst());
    }

    @Test
    public void everythingInvalidatedIsRefreshedTagsIncluded() {
        Set<String> carousels = Collections.singleton(kc.server.carouselUrl("catalog"));
        kc.kc.getSettings().setCarouselSourceUrls(carousels);
        // Tags are invalidated by their own call besides invalidateAll.
        kc.kc.invalidateAll();
        kc.kc.invalidateTags();

        KCRefreshInvalidatedContentsOperation refresh = kc.kc.refreshInvalidatedContents();
        KCServer.Outcome<Object> outcome = new KCServer.Outcome<>();
        refresh.setListener(outcome);
        outcome.get();

        // Titles, categories, terms, the carousel and press review sections are all present once
        // the listener reports.
        assertNotNull(find(KCTitle.class, "t-gazette"));
        assertNotNull(find(KCCategory.class, "c-news"));
        assertNotNull(find(KCTerm.class, "term-gazette-month"));
        assertEquals(2, carousel(carousels.iterator().next()).getSlides().size());
        assertNotNull(find(RealmPressReviewSection.class, "s-road"));
        // Tags are waited for separately, since they may land after the listener reports.
        waitFor(() -> Utils.getRealmInstance().where(Tag.class).equalTo("mMid", "tag-auto-3").equalTo("mTitleMid", "t-auto").findFirst() != null);
    }
}
