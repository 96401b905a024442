/*
 * Exercises the KC's catalog-side operations against the KCServer rule and reads what they stored
 * back from Realm through find. The tests cover a full catalog fetch, lazy loading of a version's
 * issues, a single issue, an issue's summary, categories, terms and a search. The last test points
 * the API URL at an answer that is not JSON and then at a port with no listener, and checks that
 * both requests fail and store no title.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.find;
import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.model.api.search.request.SearchParams;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResponse;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCategoriesOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteTermsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCGetIssueOperation;
import com.evdarix.lib.mlkc.utilities.ApiExtensionsKt;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.RealmResults;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue's jobs: catalog, a version's issues, one issue, summary, categories, terms, search; and the API's failures. */
@RunWith(RobolectricTestRunner.class)
public class KCCatalogTest {

    @Rule public KCServer kc = new KCServer();

    @Test
    public void theCatalogLandsInRealmWithPreviewsAddInsAndTheFreeIssueToDownload() {
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));

        KCTitle gazette = find(KCTitle.class, "t-gazette");
        assertEquals("La Gazette du Matin", gazette.getName());
        KCVersion main = KCTitle.getMainVersion(gazette);
        assertEquals("v-gazette", main.getMid());
        KCIssue issue = find(KCIssue.class, "i-gazette-12");
        assertEquals(main.getObjectId(), issue.getParentVersion().getObjectId());
        // Year, month, day and number are compared together as one list, so a single assertion
        // covers the issue's dating.
        assertEquals(Arrays.asList(2020, 3, 9, 12), Arrays.asList(issue.getYear(), issue.getMonth(), issue.getDay(), issue.getNumber()));
        assertEquals("com.evdarix.gazette.issue12", issue.getProductIdentifier());
        assertEquals(KCIssue.Status.NONE, KCIssue.getStatus(issue));
        // Previews and add-ins are separate KCIssue rows linked back to their parent issue,
        // compared here by objectId.
        assertEquals(issue.getObjectId(), find(KCIssue.class, "p-gazette-12").getPreviewParentIssue().getObjectId());
        assertEquals(issue.getObjectId(), find(KCIssue.class, "a-gazette-12-guide").getAddInParentIssue().getObjectId());

        // This issue is owned with no member logged in, and its default release is ready to
        // download.
        KCIssue free = find(KCIssue.class, "i-gazette-10");
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(free));
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, KCIssueRelease.getStatus(KCIssue.getDefaultRelease(kc.kc, free)));
    }

    @Test
    public void withLazyLoadingAVersionsIssuesComeWhenTheVersionFetchesThem() {
        // With lazy loading, the catalog fetch stores the version but none of its issues, as the
        // null lookup below shows.
        kc.kc.getSettings().setLazyLoading(true);
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));
        KCVersion version = find(KCVersion.class, "v-gazette");
        assertNull(find(KCIssue.class, "i-gazette-12"));

        KCServer.Outcome<Object> outcome = new KCServer.Outcome<>();
        KCVersion.fetchIssues(kc.kc, version, outcome);
        outcome.get();

        // Previews and add-ins share the parentVersion link, so they are filtered out to count
        // only the version's own issues, which number 3.
        RealmResults<KCIssue> issues = Utils.getRealmInstance().where(KCIssue.class).equalTo("parentVersion.objectId", version.getObjectId())
                .equalTo("isPreview", false).equalTo("isAddIn", false).findAll();
        assertEquals(3, issues.size());
        // The fetching state reaches FINISHED asynchronously, so it is waited on rather than
        // asserted at once.
        waitFor(() -> KCVersion.getFetchingstate(kc.kc, version) == KCVersion.FetchingState.FINISHED);
    }

    @Test
    public void oneIssueIsFetchedAloneWithItsRelease() {
        // No catalog is fetched first: getIssue stores the issue alone, and the test waits until
        // no KCGetIssueOperation is pending.
        ApiExtensionsKt.getIssue(kc.kc, "i-gazette-10");
        waitFor(() -> KCBaseOperation.getPendingOperations(KCGetIssueOperation.class).isEmpty());

        KCIssue issue = find(KCIssue.class, "i-gazette-10");
        assertEquals(Arrays.asList(2020, 2, 24), Arrays.asList(issue.getYear(), issue.getMonth(), issue.getDay()));
        assertTrue(KCIssue.getDefaultRelease(kc.kc, issue).getSize() > 0);
    }

    @Test
    public void anIssuesSummaryLandsAsItsArticles() {
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));
        KCIssue issue = find(KCIssue.class, "i-gazette-12");

        // The summary arrives asynchronously; the article count reaching 2 marks its landing.
        KCIssue.fetchSummary(kc.kc, issue);

        waitFor(() -> issue.getNumberOfArticles() == 2);
        // Articles are sorted by position, so index 1 is the second article of the summary.
        List<KCIssueArticle> articles = Utils.getRealmInstance().where(KCIssueArticle.class).equalTo("issue.objectId", issue.getObjectId())
                .findAll().sort("position");
        KCIssueArticle second = articles.get(1);
        assertEquals(Arrays.asList("Sport", "Le club de rugby en finale", 2, "Une saison historique pour le club."),
                Arrays.asList(second.getRubricName(), second.getTitle(), second.getStartPage(), second.getAbstractText()));
    }

    @Test
    public void categoriesLandWithTheirTitles() {
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));

        // Categories are fetched after the catalog so that their titles resolve to stored KCTitle
        // rows, linked both ways as checked below.
        kc.run(new KCFetchRemoteCategoriesOperation(kc.kc));

        KCCategory news = find(KCCategory.class, "c-news");
        assertEquals("Actualité", news.getName());
        KCTitle gazette = find(KCTitle.class, "t-gazette");
        assertEquals(gazette.getObjectId(), news.getTitles().get(0).getObjectId());
        assertEquals(news.getObjectId(), gazette.getCategories().get(0).getObjectId());
        assertEquals("t-auto", find(KCCategory.class, "c-auto").getTitles().get(0).getMid());
    }

    @Test
    public void termsLandWithTheirScopeAndProduct() {
        kc.run(new KCFetchRemoteTermsOperation(kc.kc));

        KCTerm term = find(KCTerm.class, "term-auto-year");
        assertEquals("Le Mensuel Auto : un an", term.getName());
        // This term is scoped to one version and to no title.
        assertEquals(Arrays.asList("v-auto"), KCTerm.getScopeVersion(kc.kc, term));
        assertTrue(KCTerm.getScopeTitle(term).isEmpty());
        assertEquals("com.evdarix.auto.year", term.getProductIdentifier());
    }

    @Test
    public void aSearchAnswersTheArticlesFoundAndAddsTheirMissingIssues() {
        SearchParams params = new SearchParams();
        params.setSearchText("maraîchers");
        AtomicReference<SearchResponse> response = new AtomicReference<>();

        // The search's result is set on emission, and the wait polls until it is there.
        kc.kc.search(params).subscribe(response::set);

        waitFor(() -> response.get() != null);
        assertEquals(1, response.get().getTotalResults());
        assertEquals("art-10-1", response.get().getResults().get(0).getMid());
        // The issue was not stored before the search; the search adds it, owned and downloadable.
        KCIssue issue = find(KCIssue.class, "i-gazette-10");
        assertEquals(KCIssue.Status.OWNED, KCIssue.getStatus(issue));
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, KCIssueRelease.getStatus(KCIssue.getDefaultRelease(kc.kc, issue)));
    }

    @Test
    public void anAnswerThatIsNotJsonAndNoAnswerFailTheRequest() throws Exception {
        // The URL serves a PNG, so parsing the answer as JSON fails with the message below.
        kc.kc.getSettings().setApiUrl(kc.server.httpsUrl + "/images/"); // a PNG
        assertEquals("Remote responded with malformed JSON string.", kc.error(new KCFetchRemoteCatalogOperation(kc.kc)).message);

        int closedPort;
        // Binding port 0 picks a free local port, and closing the socket leaves nothing listening
        // there, so the next request cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        kc.kc.getSettings().setApiUrl("https://127.0.0.1:" + closedPort + "/4.0/");
        assertEquals(-1, kc.error(new KCFetchRemoteCatalogOperation(kc.kc)).code);
        // Neither failed fetch stored any title.
        assertNull(find(KCTitle.class, "t-gazette"));
    }
}
