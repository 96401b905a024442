/*
 * Checks the app's start and the catalog's first screens. The drawer's menu titles are read in
 * order. The kiosk's marketing carousel is found once the server has answered, and the catalog
 * list is scrolled to both ends to bring its rows into view. Other tests open a category ("See
 * all") or a title and read the screen and toolbar. `find` is a depth-first search over the view
 * tree that LateCarouselTest and SearchTest reuse.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;
import com.evdarix.mlks.core.ui.marketing.KSMarketingCarouselView;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;
import com.evdarix.mlks.module.kiosk.catalog.KSKioskCategoryDetailFragment;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleFragment;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start on the kiosk, and the category and title screens the catalog opens. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    /**
     * By the time a test body runs, the rule has skipped the tutorial and waited for "Actualité"
     * and "La Gazette du Matin".
     */
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void startsOnTheKioskWithTheServersCatalogAndTheConfiguredModules() {
        List<String> modules = new ArrayList<>();
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.nav_view_left)).getMenu();
        // Every menu item is read, visible or not; the three "News" entries are why KioskApp.open
        // takes an index.
        for (int i = 0; i < menu.size(); i++) modules.add(menu.getItem(i).getTitle().toString());
        assertEquals(asList("Kiosk", "My editions", "My account", "News", "News", "News", "Terms of use", "Privacy policy", "Settings",
                "Tutorial", "About"), modules);

        assertTrue(screen() instanceof KSKioskFragment);
        assertNotNull("the logo over the kiosk", app.activity.toolbar.getLogo());
        // The carousel view is only added once the server has answered, so it is waited for before
        // being read.
        app.waitFor(() -> find(app.activity.getWindow().getDecorView(), KSMarketingCarouselView.class) != null);
        KSMarketingCarouselView carousel = find(app.activity.getWindow().getDecorView(), KSMarketingCarouselView.class);
        List<String> slides = new ArrayList<>();
        for (KCCarouselSlide slide : carousel.carousel.getSlides()) slides.add(slide.getAction());
        // The slides are compared by their action strings, in the order the server gave them.
        assertEquals(asList("evdarix+kiosk://catalog/title/t-gazette", "evdarix+kiosk://catalog/issue/i-auto-3"), slides);

        // The carousel sits two levels under the catalog list, its item view being the parent, so
        // this cast depends on that nesting.
        RecyclerView catalog = (RecyclerView) carousel.getParent().getParent();
        // RecyclerView only lays out visible rows, so "Auto-Moto" at the end is in texts() only
        // after scrolling and settling.
        catalog.scrollToPosition(catalog.getAdapter().getItemCount() - 1);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Auto-Moto", "Le Mensuel Auto")));
        // Scrolling back rebinds the first rows, which the last scroll had taken off screen.
        catalog.scrollToPosition(0);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Actualité", "La Gazette du Matin")));
    }

    @Test
    public void opensACategoryFromTheCatalog() {
        // click picks the first "See all" on screen, which belongs to the first category,
        // Actualité.
        app.click("See all");
        assertTrue(screen() instanceof KSKioskCategoryDetailFragment);
        assertEquals("Actualité", app.activity.toolbar.getTitle().toString());
        // The exact list shows the category screen replaced the kiosk: only its name and its one
        // title remain.
        assertEquals(asList("Actualité", "La Gazette du Matin"), app.texts());
    }

    @Test
    public void opensATitleFromTheCatalogOnItsIssues() {
        app.click("La Gazette du Matin");
        assertTrue(screen() instanceof KSTitlePagerFragment);
        assertEquals("Actualité", app.activity.toolbar.getTitle().toString());
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("La Gazette du Matin", "Édition nationale")));
        // The title pager's first child fragment holds the title's issues.
        KSKioskTitleFragment title = (KSKioskTitleFragment) screen().getChildFragmentManager().getFragments().get(0);
        List<String> issues = new ArrayList<>();
        for (KCIssue issue : title.mIssues) issues.add(issue.getName());
        // The expected order puts the highest number first: N°12, N°11, then N°10.
        assertEquals(asList("N°12", "N°11", "N°10"), issues);
    }

    private Fragment screen() {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container);
    }

    /**
     * Returns the view itself when it matches, else the first match among its descendants in child
     * order, else null. Unlike KioskApp's walk, it does not skip invisible views.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof check in the loop condition ends the loop at once for a plain view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
