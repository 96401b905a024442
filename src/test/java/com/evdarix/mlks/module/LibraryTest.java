/*
 * Signs the member in, installs one issue through the app rule, then opens the library. It reads
 * issue names straight from each page's Realm adapter: page 0 holds the downloaded editions and
 * page 1 the purchases. It long-presses the single edition to start a selection, runs the action
 * mode's first menu item, and checks that only the downloaded list empties while the purchases
 * stay.
 */
package com.evdarix.mlks.module;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.KioskApp;
import com.evdarix.mlks.R;
import com.evdarix.mlks.module.library.KSLibraryPageFragment;

import io.realm.RealmRecyclerViewAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library: the member's downloaded issues (my editions) and bought ones (my purchases); editions selected and deleted; back to the kiosk. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void listsTheDownloadedAndThePurchasedIssuesAndDeletesTheSelectedEditions() throws Exception {
        Screens.login(app, "alice@example.org", "alice-secret");
        app.waitFor(() -> app.texts().contains("Actualité"));
        // This gives My editions its one entry, so page 0 lists only N°12 below.
        app.install("i-gazette-12");
        app.open("My editions", 0);
        assertEquals(asList("N°12"), issues(0));
        assertEquals(asList("N°12", "Cahier sport N°5", "N°11"), issues(1));

        RecyclerView editions = page(0).requireView().findViewById(R.id.fragment_library_page_issues);
        editions.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The page keeps its action mode in a private field, so it is read by reflection. The menu
        // item with id 0 is then run directly instead of through a toolbar click.
        Field actionMode = KSLibraryPageFragment.class.getDeclaredField("actionMode");
        actionMode.setAccessible(true);
        ((ActionMode) actionMode.get(page(0))).getMenu().performIdentifierAction(0, 0); // "Delete (1)"
        // The wait polls the adapter until page 0 is empty, so the deletion is only checked once
        // it has reached the page's data.
        app.waitFor(() -> issues(0).isEmpty());
        assertEquals(emptyList(), issues(0));
        assertEquals(asList("N°12", "Cahier sport N°5", "N°11"), issues(1));
        app.open("Kiosk", 0);
        app.waitFor(() -> app.texts().contains("Actualité"));
    }

    private Fragment page(int index) {
        // Child fragment order gives the page: index 0 is My editions and 1 is My purchases, as
        // the assertions rely on.
        return app.screen().getChildFragmentManager().getFragments().get(index);
    }

    /** The names of the issues a page of the library lists. */
    private List<String> issues(int page) {
        RecyclerView list = page(page).requireView().findViewById(R.id.fragment_library_page_issues);
        List<String> names = new ArrayList<>();
        // The adapter's data is the Realm result the page shows, so the names follow the page's
        // own order.
        for (KCIssue issue : ((RealmRecyclerViewAdapter<KCIssue, ?>) list.getAdapter()).getData()) names.add(issue.getName());
        return names;
    }
}
