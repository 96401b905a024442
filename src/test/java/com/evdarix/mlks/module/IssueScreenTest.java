/*
 * Walks from the kiosk to an issue's screen in three scenarios. In the first, the user links a
 * Google account, is refused by the store on buying, then opens the contents. In the second, the
 * user signs in, spends a credit, and follows the download through its progress texts to the
 * reader. In the third, on a tablet-sized screen, the user switches the title's front issue to
 * another version, then downloads and reads it. readerOpened pops the next started activity each
 * time it is polled, so waiting on it works through the started intents until the PDF reader's
 * appears.
 */
package com.evdarix.mlks.module;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.mlks.KioskApp;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.module.kiosk.issue.KSKioskIssueFragment;
import com.evdarix.mlks.module.kiosk.issue.details.KSKioskIssueSummaryFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An issue's screen from the title screen: its buy button, contents and terms; a coupon used, the download, the reader; the same from the title's front issue, in the version picked. */
@RunWith(RobolectricTestRunner.class)
public class IssueScreenTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void anIssueBoughtEndsUnpaidAndTheRefusalIsShown() {
        Screens.linkGoogleAccount(app, "reader@example.org");
        app.open("Kiosk", 0);
        app.click("La Gazette du Matin");
        app.click("March 2, 2020");
        assertTrue(app.screen() instanceof KSKioskIssueFragment);
        app.waitFor(() -> app.texts().contains("Contents")); // once the issue's summary is fetched
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Buy 1,50 €", "La Gazette : un mois", "9,99 €")));

        app.click("Buy 1,50 €");
        app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The purchase failed.", ShadowToast.getTextOfLatestToast());
        // The price button is still offered after the refusal, so the issue stays unpaid.
        assertTrue(app.texts().contains("Buy 1,50 €"));

        app.click("Contents");
        assertTrue(app.screen() instanceof KSKioskIssueSummaryFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Culture", "Le festival de jazz dévoile son programme")));
    }

    @Test
    public void aCreditOpensTheIssueWhichDownloadsWithItsProgressAndOpensInTheReader() {
        Screens.login(app, "alice@example.org", "alice-secret");
        app.waitFor(() -> app.texts().contains("Actualité"));
        // Scrolls to the end first, so that the lower title's row is laid out before it is clicked
        // by its text.
        Screens.scrollDown(app);
        app.click("Le Mensuel Auto");
        app.click("Sunday, March 1, 2020");
        assertTrue(app.screen() instanceof KSKioskIssueFragment);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Use a credit", "Preview", "Le Mensuel Auto : un an")));

        app.click("Use a credit");
        // The confirmation names the credit count, the issue and the title. The positive answer
        // spends the credit, after which the Download button appears.
        assertEquals("Use 1 credit to read Mars 2020 of Le Mensuel Auto?", Screens.dialog());
        Screens.answer(app, DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.texts().contains("Download"));

        Looper unpacking = app.activity.getKCContext().getLongTaskHandler().getLooper();
        // Pausing the long-task looper holds back the unpacking, so Installing… stays on screen
        // long enough to be seen. Without the pause, the screen could pass from downloading to
        // Read between two polls.
        shadowOf(unpacking).pause(); // the release is unpacked once the screen has shown its installation
        app.click("Download");
        Set<String> seen = new HashSet<>();
        // Gathers every text seen across polls. A poll that adds no new text returns false at
        // once, so the wait ends only on a poll that brings new texts while Installing… is among
        // those seen.
        app.waitFor(() -> seen.addAll(app.texts()) && seen.contains("Installing…"));
        shadowOf(unpacking).unPause();
        app.waitFor(() -> seen.addAll(app.texts()) && seen.contains("Read"));
        // Downloading… is checked only afterwards, from the texts gathered during both waits.
        assertTrue(seen.toString(), seen.contains("Downloading…"));
        app.click("Read");
        app.waitFor(this::readerOpened);
    }

    @Test
    @Config(qualifiers = "w820dp-h1180dp") // a tablet: the front issue shows its action button from that width on
    public void theTitlesFrontIssueChangesVersionThenDownloadsAndOpensInTheReader() {
        // Signs in through the action rather than the drawer form, then waits for an authenticated
        // member, so the kiosk stays the current screen.
        KSActionsUtils.loginMember(app.activity, "alice@example.org", "alice-secret");
        app.waitFor(() -> KCMember.getMainAuthenticatedMember() != null);
        app.click("La Gazette du Matin");
        app.waitFor(() -> app.texts().containsAll(asList("Monday, March 9, 2020", "Download", "Édition nationale")));

        app.click("Édition nationale");
        ListView versions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id are both 1, the picker's second entry. The chosen version brings its own
        // issue date.
        versions.performItemClick(versions.getChildAt(1), 1, 1); // "Cahier sport"
        app.settle();
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("Saturday, March 7, 2020", "Cahier sport", "Download")));

        app.click("Download");
        app.waitFor(() -> app.texts().contains("Read"));
        app.click("Read");
        app.waitFor(this::readerOpened);
    }

    private boolean readerOpened() {
        // Polling pops the started activities one by one and drops those that are not the reader.
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        return started != null && started.getComponent() != null && started.getComponent().getClassName().equals(PdfReaderActivity.class.getName());
    }
}
