/*
 * Tests the settings panel, opened from the drawer. Options are read as the KSSettingsOptionView
 * rows of the fragment's options layout and toggled by clicking their switches. The first test
 * checks where each value is stored (KSSetting keys, default SharedPreferences, the KCContext
 * settings), the events sent on the app's event stream, and that the switches read the values
 * back. The other tests sign a member in so the Gazette's last issue is owned. They then check the
 * auto-download against a simulated Wi-Fi network, and that offline mode refuses a download.
 * `statuses` gives one status per release of an issue, so the asserts see each release.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.utilities.model.KSSetting;
import com.evdarix.mlks.module.settings.KSSettingsFragment;
import com.evdarix.mlks.module.settings.KSSettingsOptionView;
import com.evdarix.mlks.utils.KSActionsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings panel: each option stored where the app reads it, and obeyed by the downloads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void storesEachOptionWhereTheAppReadsIt() {
        List<KSEvent> events = new ArrayList<>();
        // The subscription comes before the drawer action so that the panel's own present event is
        // caught.
        app.activity.getKSEvents().subscribe(events::add);
        app.open("Settings", 0);
        assertEquals("Settings", app.activity.toolbar.getTitle().toString());
        // The names are in layout order, with one row per title between the Wi-Fi and supplement
        // options.
        assertEquals(asList("Download on Wi-Fi only", "La Gazette du Matin", "Le Mensuel Auto", "Download the supplements automatically",
                "Store the issues on the external storage", "Offline mode", "Notifications"), optionNames());

        // Each option is toggled once from its default; notifications start on, so this turns them
        // off, as the later assert with default true checks.
        for (String option : optionNames()) toggle(option);
        KCContext kc = app.activity.getKCContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app.activity);
        // Each check reads both the stored value and the context's setting, so the option is
        // stored and also applied.
        assertTrue(KSSetting.getBoolean(kc, "WIFI_ONLY", false) && kc.getSettings().isWifiOnly());
        assertTrue(KSSetting.getBoolean(kc, "auto_download_title_t-gazette", false) && KSSetting.getBoolean(kc, "auto_download_title_t-auto", false));
        assertTrue(KSSetting.getBoolean(kc, "AUTO_DOWNLOAD_ADDINS_TITLE", false));
        assertTrue(preferences.getBoolean("SP_USE_EXTERNAL_STORAGE", false) && kc.getSettings().mUseExternalStorage);
        assertTrue(preferences.getBoolean("SP_OFFLINE_MODE_ENABLED", false) && kc.getSettings().isOfflineMode());
        assertFalse(preferences.getBoolean("SP_NOTIFICATION_ENABLED", true));

        // A second toggle turns the title off and removes its key.
        toggle("Le Mensuel Auto");
        assertFalse(KSSetting.getBoolean(kc, "auto_download_title_t-auto", false));
        List<String> sent = new ArrayList<>();
        // Each entry is the event name, plus its infos map as text when present, e.g.
        // "SETTINGS_REMOVE_AUTODOWNLOAD_TITLE {titleMid=t-auto}".
        for (KSEvent event : events) sent.add(event.event + (event.infos != null ? " " + event.infos : ""));
        assertTrue(sent.toString(), sent.containsAll(asList("CORE_PRESENT_SETTINGS", "SETTINGS_ADD_AUTODOWNLOAD_TITLE {titleMid=t-gazette}",
                "SETTINGS_REMOVE_AUTODOWNLOAD_TITLE {titleMid=t-auto}")));

        // Leaving and reopening builds a new fragment, so the switches below are read back from
        // storage, not from the old views.
        app.open("Kiosk", 0);
        app.open("Settings", 0);
        assertTrue(option("La Gazette du Matin").switchView.isChecked());
        assertFalse(option("Le Mensuel Auto").switchView.isChecked());
    }

    @Test
    public void theLastIssueOfAChosenTitleDownloadsAutomaticallyOnWifiOnlyWhenAsked() {
        KCIssue issue = ownedLastIssue();
        app.open("Settings", 0);
        toggle("Download on Wi-Fi only");
        toggle("La Gazette du Matin");
        toggle("Download the supplements automatically");
        app.activity.autoDownloadIssues();
        app.settle();
        // Before a Wi-Fi network is set, the run leaves the issue's single release DOWNLOADABLE.
        assertEquals(Collections.singletonList(KCIssueRelease.Status.DOWNLOADABLE), statuses(issue));

        // The active network becomes a connected Wi-Fi one, which the next run must accept.
        shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.activity.autoDownloadIssues();
        app.waitFor(() -> statuses(issue).contains(KCIssueRelease.Status.AVAILABLE));
        // The supplement is the issue's first add-in; it downloads too because the supplements
        // option is on.
        KCIssue supplement = KCIssue.getAddIns(issue).first();
        app.waitFor(() -> statuses(supplement).contains(KCIssueRelease.Status.AVAILABLE));
    }

    @Test
    public void offlineModeKeepsToTheDownloadedIssues() {
        KCIssue issue = ownedLastIssue();
        app.open("Settings", 0);
        // Offline mode is switched on before the request so the request meets it.
        toggle("Offline mode");
        KSActionsUtils.requestIssueContent(app.activity, issue, RequestContext.none());
        app.settle();
        assertEquals("Offline mode: only your downloaded issues are available.", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the single release not downloaded.
        assertEquals(Collections.singletonList(KCIssueRelease.Status.DOWNLOADABLE), statuses(issue));
    }

    /** Alice signs in: the Gazette's last issue is hers, its release not downloaded. */
    private KCIssue ownedLastIssue() {
        // Signing in makes the Gazette's last issue owned by the member.
        KSActionsUtils.loginMember(app.activity, "alice@example.org", "alice-secret");
        app.waitFor(() -> {
            KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", "i-gazette-12").findFirst();
            // The member, the issue record and its OWNED status arrive separately, so all three
            // are waited for.
            return KCMember.getMainAuthenticatedMember() != null && issue != null && KCIssue.getStatus(issue) == KCIssue.Status.OWNED;
        });
        app.settle();
        // The issue is queried again after settling rather than kept from the wait's lambda.
        return Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", "i-gazette-12").findFirst();
    }

    private static List<KCIssueRelease.Status> statuses(KCIssue issue) {
        List<KCIssueRelease.Status> statuses = new ArrayList<>();
        for (KCIssueRelease release : KCIssue.getReleases(issue)) statuses.add(KCIssueRelease.getStatus(release));
        return statuses;
    }

    private List<String> optionNames() {
        List<String> names = new ArrayList<>();
        for (KSSettingsOptionView option : options()) names.add(option.titleView.getText().toString());
        return names;
    }

    private KSSettingsOptionView option(String name) {
        // The error lists the names found, to show which rows were there.
        for (KSSettingsOptionView option : options()) if (option.titleView.getText().toString().equals(name)) return option;
        throw new AssertionError("no option " + name + ": " + optionNames());
    }

    private List<KSSettingsOptionView> options() {
        // The cast requires the settings screen to be shown; callers open it first.
        KSSettingsFragment settings = (KSSettingsFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container);
        List<KSSettingsOptionView> options = new ArrayList<>();
        for (int i = 0; i < settings.optionsLayout.getChildCount(); i++) {
            View child = settings.optionsLayout.getChildAt(i);
            // Children of the layout that are not option rows are skipped.
            if (child instanceof KSSettingsOptionView) options.add((KSSettingsOptionView) child);
        }
        return options;
    }

    private void toggle(String name) {
        // The switch itself is clicked, not the row's title.
        app.click(option(name).switchView);
    }
}
