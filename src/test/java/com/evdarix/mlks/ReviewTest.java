/*
 * Tests the press review synced from the server. Each test first waits for both review sections to
 * be stored, since the deep links name a section or an article. A deep link is handed to the
 * running activity through KioskApp.open, as a single-top launcher receives it. From there the
 * tests follow the user to the section's article list and the article's details, then into
 * PdfReaderActivity with "Read" or with an article link. They also check what a recreated activity
 * shows. The reader is closed at the end of each path because PdfReader keeps a current reader
 * across screens.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;


import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.review.KSReviewSectionFragment;
import com.evdarix.mlks.module.review.details.KSReviewArticlePagerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The press review from the server: a section's articles, an article's details, and the reader on an article of an installed issue. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void aSectionShowsItsArticlesWhoseIssueOpensInTheReaderOnceInstalled() {
        // Without the synced sections, the section link below would have nothing to open.
        app.waitFor(() -> Utils.getRealmInstance().where(RealmPressReviewSection.class).count() == 2);
        // install returns only once the issue's release is AVAILABLE, so "Read" can open it at
        // once.
        app.install("i-gazette-10");
        ShadowActivity activity = shadowOf(app.activity);
        // Clearing drops the activities started during the start and the install, so later peeks
        // only see what "Read" or a link starts.
        activity.clearNextStartedActivities();

        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://press-review/section/s-city")));
        assertTrue(app.screen() instanceof KSReviewSectionFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Le tramway, enfin", "Jazz sur la place")));

        app.click("Jazz sur la place");
        assertTrue(app.screen() instanceof KSReviewArticlePagerFragment);
        // The toolbar shows the section's name, not the article's.
        assertEquals("En ville", app.activity.toolbar.getTitle().toString());
        // The "Read" button appears once the details are loaded, so it is waited for.
        app.waitFor(() -> app.texts().contains("Read"));
        // The body is matched as a string, its paragraph tags included.
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("<p>Trois jours de concerts gratuits en juin.</p>", "La rédaction")));
        app.click("Read");
        // peek leaves the intent in place; getNextStartedActivity then consumes it, so the wait
        // after the second link needs a new start.
        app.waitFor(() -> activity.peekNextStartedActivity() != null);
        assertEquals(PdfReaderActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());

        PdfReader.getCurrentReader().close(); // the user leaves the reader
        // The article link goes to the reader without showing the article screen first.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://press-review/article/pr-jazz")));
        app.waitFor(() -> activity.peekNextStartedActivity() != null);
        assertEquals(PdfReaderActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArticlesLinkDownloadsItsFreeIssueAndOpensItInTheReader() {
        // The issue's record is waited for but not installed, so the link itself must download the
        // release before the reader starts.
        app.waitFor(() -> Utils.getRealmInstance().where(RealmPressReviewSection.class).count() == 2
                && Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", "i-gazette-10").findFirst() != null);
        ShadowActivity activity = shadowOf(app.activity);
        activity.clearNextStartedActivities();

        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://press-review/article/pr-jazz")));

        app.waitFor(() -> activity.peekNextStartedActivity() != null);
        assertEquals(PdfReaderActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        // The reader is closed as the user would leave it, before the rule's teardown.
        PdfReader.getCurrentReader().close();
    }

    @Test
    public void anArticleOpenWhenTheActivityIsRecreatedGivesWayToTheKiosk() {
        app.waitFor(() -> Utils.getRealmInstance().where(RealmPressReviewSection.class).count() == 2);
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://press-review/section/s-city")));
        app.click("Jazz sur la place");

        // recreate destroys the activity and builds a new one; app.activity must point to it
        // because every helper reads that field.
        app.controller.recreate();
        app.activity = app.controller.get();
        app.settle();

        // The article screen is not restored after recreation; the kiosk is shown instead.
        assertTrue(app.screen() instanceof KSKioskFragment);
    }
}
