package com.evdarix.mlks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evdarix.lib.mlkc.KCServer;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.google.android.material.navigation.NavigationView;

import example.publisher.PublisherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a user starts it: the publisher server stand-in running, the launcher activity built and set up on it
 * (its device's external storage mounted),
 * the first start's tutorial skipped, and the kiosk loaded from the server.
 */
public class KioskApp extends ExternalResource {
    public PublisherServer server;
    /**
     * recreate swaps the activity under the controller, so activity must be reassigned after it.
     */
    public ActivityController<? extends KioskActivity> controller;
    public KioskActivity activity;
    /** Whether the first start's tutorial is skipped before the test (see {@link #withTutorial()}). */
    public boolean skipTutorial = true;
    /** The launcher activity, or a subclass configured otherwise (see {@link #with(Class, String...)}). */
    public Class<? extends KioskActivity> activityClass = KioskActivity.class;
    /** What the start shows once it is over: by default, the kiosk loaded from the server. */
    public List<String> startTexts = Arrays.asList("Actualité", "La Gazette du Matin");
    /** How long the server waits before each answer of the catalog's carousel (see {@link #withLateCatalogCarousel()}). */
    public long catalogCarouselDelayMillis;

    /** The app on its first start, its tutorial left open. */
    public static KioskApp withTutorial() {
        KioskApp app = new KioskApp();
        app.skipTutorial = false;
        return app;
    }

    /** The app whose server answers the catalog's carousel late: after the categories, which cancel the start's first fetch of it. */
    public static KioskApp withLateCatalogCarousel() {
        KioskApp app = new KioskApp();
        // Each carousel answer comes 1.5 s late on the looper clock, so the categories answer
        // first.
        app.catalogCarouselDelayMillis = 1500;
        return app;
    }

    /** The app as a publisher that configures it otherwise builds it: its launcher activity of that class, started on those texts. */
    public static KioskApp with(Class<? extends KioskActivity> activityClass, String... startTexts) {
        KioskApp app = new KioskApp();
        app.activityClass = activityClass;
        app.startTexts = Arrays.asList(startTexts);
        return app;
    }

    @Override
    protected void before() throws Throwable {
        KCServer.newProcess();
        server = PublisherServer.start();
        // Set before the activity is built, so the start's first carousel fetch already waits.
        server.catalogCarouselDelayMillis = catalogCarouselDelayMillis;
        KCServer.mountExternalStorage();
        // The server must be running and its URL set before the activity is built, so the very
        // first fetch reaches it.
        KioskConfiguration.server = server.httpsUrl;
        // a phone's screen, in touch mode (Robolectric's is only with native graphics): no list item takes the focus unasked
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        // The tutorial shows on every first start and hides the kiosk, so Skip must be clicked
        // before waiting on startTexts.
        if (skipTutorial) click("Skip");
        // With no startTexts this holds at once, and the start waits for nothing.
        waitFor(() -> texts().containsAll(startTexts));
    }

    @Override
    protected void after() {
        server.stop();
        // the account picker of the start, the reader the app opened and its issue tracker end with the app
        KCUpdateDeviceIdFromGoogleAccountOperation.pendingOperation = null;
        KSIssueTracker.instance = null;
        PdfReader.currentReader = null;
    }

    /** Opens a module of the drawer: the first item with that title, or the one after it with index 1, ... */
    public void open(String module, int index) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view_left)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // index is decremented only on a title match, because && short-circuits. With three
            // "News" items, open("News", 2) opens the third.
            if (menu.getItem(i).getTitle().toString().equals(module) && index-- == 0) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                settle();
                return;
            }
        }
        // Reached when no item has the title, or index is not below the number of matches.
        throw new AssertionError("no module " + module + " in the drawer");
    }

    /** Runs the app (its main looper and clock) until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        KCServer.waitFor(condition);
    }

    /** The texts on the screen, in the order of the views. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** The views on the screen that match, in their order. */
    public List<View> views(java.util.function.Predicate<View> match) {
        List<View> found = new ArrayList<>();
        // The visitor only collects views; the boolean it returns is ignored.
        collect(activity.getWindow().getDecorView(), null, view -> match.test(view) && found.add(view));
        return found;
    }

    /** Clicks the view showing the text (the first one), and lets the app answer. */
    public void click(String text) {
        List<View> found = views(view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
        // On a miss, the message lists every text on screen.
        assertNotNull("no \"" + text + "\" on the screen: " + texts(), found.isEmpty() ? null : found.get(0));
        click(found.get(0));
    }

    /** Clicks the view, or the first of its parents that takes clicks, and lets the app answer. */
    public void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        // The click's work is posted, so the app is run before returning.
        view.performClick();
        settle();
    }

    /** Hands the running app an intent (a deep link, a shortcut's), as Android does to its single-top launcher, and lets it answer. */
    public void open(Intent intent) {
        activity.onNewIntent(intent);
        settle();
    }

    /** Downloads and installs an issue's release, as the app does when the user asks for the issue; answers the issue. */
    public KCIssue install(String issueMid) {
        // The catalog syncs asynchronously, so the issue may not be in Realm yet.
        waitFor(() -> Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", issueMid).findFirst() != null);
        KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", issueMid).findFirst();
        KCIssue.requestContent(activity.getKCContext(), issue, null, RequestContext.none());
        // Done once exactly one release of the issue is AVAILABLE, which means downloaded and
        // installed.
        waitFor(() -> Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("parentIssue.mid", issueMid)
                .equalTo("rawStatus", KCIssueRelease.Status.AVAILABLE.toInt()).count() == 1);
        return issue;
    }

    /** The screen shown in the app's main container. */
    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container);
    }

    /** Lets the app run a second on its clock: the transactions, layouts and animations it started. */
    public void settle() {
        // 20 steps of 50 ms make one second of looper clock. Delayed posts fire in turn, not all
        // at the end.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void collect(View view, List<String> texts, java.util.function.Predicate<View> visitor) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (visitor != null) visitor.test(view);
        // Empty texts are left out.
        if (texts != null && view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, visitor);
        }
    }
}
