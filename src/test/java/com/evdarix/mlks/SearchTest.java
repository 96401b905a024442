/*
 * Tests both searches of the app. Titles are filtered as the query is typed, while articles are
 * fetched from the server when the search action is fired. The helpers build on one another:
 * `type` sets the query and settles, `search` also fires the keyboard's search action and waits
 * for the articles view to leave state 4, and `filter` visits the filters screen and comes back.
 * The articles test goes from filters and a suggestion to downloading an issue and opening the
 * reader at the found article. Another test makes the request fail by pointing the API at an
 * unreachable address, then retries. The @After method resets state that outlives a test: the
 * SearchManager singleton and any open reader.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.context.KCContextSettings;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.mlks.core.ui.search.KSSearchFragment;
import com.evdarix.mlks.core.ui.search.articles.SearchArticlesView;
import com.evdarix.mlks.core.ui.search.articles.filters.ArticlesFiltersFragment;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;
import com.evdarix.mlks.core.ui.search.views.SearchEditText;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;
import com.evdarix.mlks.module.kiosk.search.SearchFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search from the toolbar's button (or the catalog's): titles found by name, articles found by the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void findsTitlesByNameAndOpensOne() {
        // The kiosk's floating button opens a different search screen; after going back, the
        // toolbar's button opens the one tested here.
        app.click(app.activity.findViewById(R.id.floatingButton));
        assertTrue(screen() instanceof SearchFragment);
        app.activity.onBackPressed();
        app.settle();
        app.click(app.activity.searchButton);
        assertTrue(screen() instanceof KSSearchFragment);
        assertEquals("Search", app.activity.toolbar.getTitle().toString());

        // No search action is fired: titles are filtered while typing.
        type("gazette");
        assertTrue(app.texts().toString(), app.texts().contains("La Gazette du Matin"));
        assertFalse(app.texts().toString(), app.texts().contains("Le Mensuel Auto"));
        type("journal");
        // The message quotes the query, so it is matched in full.
        assertTrue(app.texts().toString(), app.texts().contains("No results for \"journal\"."));

        // Upper-case "AUTO" still finds "Le Mensuel Auto", so the title search ignores case.
        type("AUTO");
        app.click("Le Mensuel Auto");
        assertTrue(screen() instanceof KSTitlePagerFragment);
    }

    @Test
    public void findsArticlesOnTheServerWithFiltersSuggestionsAndHighlightsAndOpensOneInItsIssue() {
        app.click(app.activity.searchButton);
        app.click("Articles");
        search("tramway");
        // The excerpt is expected cut off and ended with "...".
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("La Gazette du Matin", "Mar 9, 2020", "Le tramway arrive en ville", "Page 1",
                "Après deux ans de travaux, le tramway arrive en ville. Les premières rames circuleront au printem...")));

        filter("Le Mensuel Auto");
        // The query survives the trip to the filters screen, but the search still has to be fired
        // again with the new filter.
        assertEquals("tramway", find(SearchEditText.class).getText());
        search("tramway");
        assertTrue(app.texts().toString(), app.texts().contains("No results for \"tramway\"."));
        // Both choices are made in one visit; a choice below the visible rows is reached by
        // filter's scroll to the end.
        filter("All titles", "Last 24 hours");
        search("tramway");
        assertTrue(app.texts().toString(), app.texts().contains("No results for \"tramway\"."));
        // Only the date is reset; "All titles" stays chosen from the last visit.
        filter("Any date");
        search("tramwey");
        // Clicking "tramway" takes the suggestion offered for the misspelled "tramwey" and runs
        // that search.
        app.click("tramway");
        app.waitFor(() -> find(SearchArticlesView.class).currentViewState == 1);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Le tramway arrive en ville"));

        search("marché couvert");
        // The first click starts the download of the article's issue, and the wait polls its
        // default release until it is AVAILABLE.
        app.click("Le marché couvert rouvre");
        app.waitFor(() -> {
            KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", "i-gazette-10").findFirst();
            return KCIssueRelease.getStatus(KCIssue.getDefaultRelease(app.activity.getKCContext(), issue)) == KCIssueRelease.Status.AVAILABLE;
        });
        // With the issue available, the second click opens the reader.
        app.click("Le marché couvert rouvre");
        app.waitFor(() -> {
            // getNextStartedActivity consumes one intent per poll, so other started activities are
            // drained until the reader's appears. The extra checks that it opens at the found
            // article.
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            return started != null && started.getComponent() != null && started.getComponent().getClassName().equals(PdfReaderActivity.class.getName())
                    && "art-10-1".equals(started.getStringExtra("target_article_mid"));
        });
    }

    @Test
    public void offersToRetryAnArticlesSearchThatFailed() {
        KCContextSettings settings = app.activity.getKCContext().getSettings();
        String api = settings.getApiUrl();
        // Port 1 on the loopback address has nothing listening, so the request fails; the API URL
        // is saved first so it can be restored before Retry.
        settings.setApiUrl("https://127.0.0.1:1/4.0/");
        app.click(app.activity.searchButton);
        app.click("Articles");
        search("tramway");
        // search already waited for the state to leave 4, so the failure state can be read at
        // once.
        assertEquals(3, find(SearchArticlesView.class).currentViewState);
        settings.setApiUrl(api);
        app.click("Retry");
        app.waitFor(() -> find(SearchArticlesView.class).currentViewState == 1);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Le tramway arrive en ville"));

        app.activity.onBackPressed();
        app.settle();
        // A single back press leaves the search screen, even after a retry.
        assertFalse(screen() instanceof KSSearchFragment);
    }

    /** The search keeps its state between screens, and a reader stays open, as long as the app runs. */
    @After
    public void closeSearchAndReader() {
        // Without clearing, the next test would start with this test's query and filters.
        SearchManager.getInstance().clear();
        // Only some tests open the reader, hence the null check.
        if (PdfReader.getCurrentReader() != null) PdfReader.getCurrentReader().close();
    }

    /** Chooses filters on the filters screen (from the articles' filter button), and comes back. */
    private void filter(String... choices) {
        // The articles' filter button shares its id with the kiosk's floating button, so the
        // lookup is scoped to the articles view.
        app.click(find(SearchArticlesView.class).findViewById(R.id.floatingButton));
        RecyclerView filters = ((ArticlesFiltersFragment) screen()).recyclerView;
        for (String choice : choices) {
            // A choice not on screen is not in texts(), so the list is scrolled to its last item
            // first; only the end is reached this way.
            if (!app.texts().contains(choice)) {
                filters.scrollToPosition(filters.getAdapter().getItemCount() - 1);
                app.settle();
            }
            app.click(choice);
        }
        // Going back returns to the articles view with the query kept.
        app.activity.onBackPressed();
        app.settle();
    }

    private void type(String text) {
        find(SearchEditText.class).setText(text);
        app.settle();
    }

    private void search(String text) {
        type(text);
        // The inner field fires the search action, as the keyboard's search key does.
        find(SearchEditText.class).editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> find(SearchArticlesView.class).currentViewState != 4);
        // Settling after the wait lets the results list lay out before its texts are read.
        app.settle();
    }

    private <T extends android.view.View> T find(Class<T> type) {
        return KioskTest.find(app.activity.getWindow().getDecorView(), type);
    }

    private Fragment screen() {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container);
    }
}
