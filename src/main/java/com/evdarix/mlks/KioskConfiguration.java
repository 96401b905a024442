/*
 * Supplies the app's settings: fixed identifiers, feature switches that all return true, and
 * addresses built by appending a fixed path to the static server field. That field is read on each
 * call, so it must be set before any address is asked for; otherwise Java's string concatenation
 * yields addresses that begin with the text "null". The RSS runnable chains the steps: it lists
 * two local feeds through an operation queued on the kiosk context, then, on success, reads every
 * stored feed's XML and writes its items to Realm as articles.
 */
package com.evdarix.mlks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.feed.KCFeed;
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRSSLocalFeedsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRSSLocalFeedsOperation.LocalFeed;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

import io.realm.Realm;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's configuration: every feature on, and the publisher's point of sale, member database and server.
 */
public class KioskConfiguration extends KSConfiguration {

    /**
     * The address of the publisher's server (scheme, host and port; it serves every path), set by whoever starts the app.
     */
    public static String server;

    @NonNull
    @Override
    public String appIdentifier() {
        return "kiosk";
    }

    @Override
    public String appVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public int appBuildNumber() {
        return BuildConfig.VERSION_CODE;
    }

    /** The toolbar's logo over the kiosk: a bitmap, as KSRootActivity.setToolbarLogo reads it. */
    @Override
    public Drawable appLogoImage(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.app_logo);
    }

    @Override
    public String kioskPointOfSaleMID() {
        return "pos-evdarix-android";
    }

    @Override
    public String kioskBasicAuth() {
        return "kiosk-android";
    }

    @Override
    public String memberUserDatabaseMID() {
        return "db-evdarix-members";
    }

    @Override
    public String licensePublicKey() {
        return "play-billing-stand-in";
    }

    @NonNull
    @Override
    public String kioskApiUrl() {
        // Only the path is appended. With server set to some address H, this gives H/4.0/, with
        // the trailing slash kept for relative API paths.
        return server + "/4.0/";
    }

    @NonNull
    @Override
    public String kioskContentUrl() {
        return server + "/content";
    }

    @NonNull
    @Override
    public String kioskContentCapUrl() {
        return server + "/content-cap";
    }

    @NonNull
    @Override
    public String tagCmsUrl() {
        return server + "/tags.json";
    }

    @Override
    public String marketingCarouselViewSourceUrlForCatalog() {
        return server + "/carousel/catalog.json";
    }

    @Override
    public String marketingCarouselViewSourceUrlForCategory(@Nullable KCCategory category) {
        // A null category gives no carousel address. Otherwise the category's mid names the file;
        // for example, mid 12 gives server/carousel/category-12.json.
        return category == null ? null : server + "/carousel/category-" + category.getMid() + ".json";
    }

    @Override
    public boolean reviewEnabled() {
        return true;
    }

    @Override
    public String reviewUrl() {
        return server + "/press-review/sections.json";
    }

    @Override
    public String newsUrl() {
        return server + "/news";
    }

    /**
     * Returns the same address as newsUrl.
     */
    @Override
    public String newsUrlBrowser() {
        return server + "/news";
    }

    @Override
    public String termsOfUseURL() {
        return server + "/terms-of-use";
    }

    @Override
    public String privacyPolicyUrl() {
        return server + "/privacy-policy";
    }

    @Override
    public String aboutContactSupportReceiver() {
        return "support@publisher.example";
    }

    @Override
    public boolean consumablesEnabled() {
        return true;
    }

    @Override
    public boolean rssEnabled() {
        return true;
    }

    /** The news feeds, listed once; then the items of each one's RSS, from its URL, become its articles. */
    @Override
    public Runnable rssToExecuteOnRSSDisplay(@NonNull KSRootActivity activity) {
        // The context is fetched once, when the runnable is built, so every run of the runnable
        // uses that same context.
        KCContext kc = activity.getKCContext();
        return () -> {
            // Each local feed pairs a displayed title with the address of its RSS file on the
            // server.
            KCRSSLocalFeedsOperation feeds = new KCRSSLocalFeedsOperation(kc, Arrays.asList(new LocalFeed("À la une", server + "/rss/une.xml"),
                    new LocalFeed("Sport", server + "/rss/sport.xml")));
            feeds.setListener(new KCBaseOperation.Listener<KCRSSLocalFeedsOperation, KCRSSLocalFeedsOperation.Companion.Response>() {
                @Override
                public void onSuccess(KCRSSLocalFeedsOperation operation, KCRSSLocalFeedsOperation.Companion.Response response) {
                    // Parsing and Realm writes run on the context's RSS handler, in the order
                    // posted. The Realm instance is taken on that thread because Realm instances
                    // belong to the thread that opened them.
                    kc.getRssTaskHandler().post(() -> {
                        Realm realm = Utils.getRealmInstance();
                        // Every feed stored in Realm is read here, not only the two listed above.
                        for (KCFeed feed : realm.where(KCFeed.class).findAll()) {
                            try {
                                // DocumentBuilder.parse with a String treats it as a URI and
                                // fetches the document. getElementsByTagName then finds item
                                // elements at any depth.
                                NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(feed.getRawContentUrl()).getElementsByTagName("item");
                                List<KCFeedArticle> articles = new ArrayList<>();
                                for (int i = 0; i < items.getLength(); i++) {
                                    Element item = (Element) items.item(i);
                                    KCFeedArticle article = new KCFeedArticle();
                                    // The guid becomes the article's mid; it is null when the item
                                    // has no guid.
                                    article.setMid(text(item, "guid"));
                                    article.setFeed(feed);
                                    // The item's index keeps the feed's own order; for example,
                                    // the third item gets position 2.
                                    article.setPosition(i);
                                    article.setTitle(text(item, "title"));
                                    article.setAbs(text(item, "description"));
                                    article.setRawContentUrl(text(item, "link"));
                                    String pubDate = text(item, "pubDate");
                                    // The pattern is RSS's day-name date form. Locale.US lets
                                    // English day and month names parse whatever the device
                                    // language is. With a ParsePosition, parse returns null on a
                                    // mismatch instead of throwing, so a malformed date leaves the
                                    // article without a publication date.
                                    Date date = pubDate == null ? null : new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate, new ParsePosition(0));
                                    if (date != null) {
                                        article.setPublicationDate(date);
                                    }
                                    // An item is free unless its first category text is exactly
                                    // "premium"; an item with no category is free.
                                    article.setFree(!"premium".equals(text(item, "category")));
                                    articles.add(article);
                                }
                                // All of a feed's articles are written in one transaction.
                                realm.executeTransaction(r -> r.copyToRealmOrUpdate(articles));
                            } catch (Exception e) {
                                // The catch is inside the loop, so a feed that fails to download
                                // or parse is logged and skipped while the remaining feeds are
                                // still read.
                                Log.e("KioskConfiguration", "RSS of " + feed.getTitle() + " unread", e);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(KCRSSLocalFeedsOperation operation, KCBaseOperation.Error error) {
                }
            });
            kc.enqueueOperation(feeds);
        };
    }

    /**
     * Returns the text content of the first descendant element with that tag, including the text
     * of its children, or null when there is none.
     */
    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    /**
     * Every switch from here to the end of the class is on.
     */
    @Override
    public boolean searchArticleEnabled() {
        return true;
    }

    @Override
    public boolean searchTitleEnabled() {
        return true;
    }

    @Override
    public boolean tutorialEnabled() {
        return true;
    }

    @Override
    public boolean pushEnableNotifications() {
        return true;
    }

    @Override
    public boolean readerEnableSharing() {
        return true;
    }

    @Override
    public boolean libraryAllowTitleFilter() {
        return true;
    }

    @Override
    public boolean settingsShowAutoDownloadLastIssueTitlePicker() {
        return true;
    }

    @Override
    public boolean settingsShowAutoDownloadAddInsSetting() {
        return true;
    }

    @Override
    public boolean settingsStorageTypeSelectable() {
        return true;
    }

    @Override
    public boolean settingsOfflineModeEnabled() {
        return true;
    }
}
