/*
 * Checks the tutorial overlay with a KioskApp rule built by withTutorial, so the first start shows
 * it over the kiosk. The single test pages through it with pageThrough, closes it with Skip,
 * reopens it from the drawer and closes it again with the back key. Every check reads the screen's
 * visible texts from app.texts().
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.mlks.module.tutorial.KSTutorialView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial: over the kiosk on the first start, and from the drawer; paged through and closed. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Rule
    public KioskApp app = KioskApp.withTutorial();

    @Test
    public void showsOnTheFirstStartAndFromTheDrawerUntilClosed() {
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Welcome", "Welcome to Kiosk", "Skip")));
        pageThrough();
        app.click("Skip");
        // A null parent shows that Skip took the tutorial view out of the view hierarchy.
        assertNull(app.activity.tutorialView.getParent());
        assertFalse(app.texts().toString(), app.texts().contains("Skip"));

        app.open("Tutorial", 0);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Welcome", "Skip")));
        // Here the back key alone closes the reopened tutorial, and settle lets that finish before
        // the texts are read.
        app.activity.onBackPressed();
        app.settle();
        assertFalse(app.texts().toString(), app.texts().contains("Skip"));
    }

    /** Swipes from page to page: the kiosk, the library, the reader, the article mode, the sign-in. */
    private void pageThrough() {
        KSTutorialView tutorial = app.activity.tutorialView;
        for (String title : asList("The kiosk", "The library", "The reader", "Article mode", "Subscriber?")) {
            // Each step advances one page from the current one, so the five steps from the welcome
            // page reach the fifth page after it.
            tutorial.pager.setCurrentItem(tutorial.pager.getCurrentItem() + 1);
            app.settle();
            assertTrue(title + " in " + app.texts(), app.texts().contains(title));
        }
        assertFalse(app.texts().toString(), app.texts().contains("Welcome"));
    }
}
