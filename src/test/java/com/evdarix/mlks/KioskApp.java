package com.evdarix.mlks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdarix.lib.mlkc.KCServer;
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation;

import example.publisher.PublisherServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as a user starts it: the publisher server stand-in running, the launcher activity built and set up on it,
 * the first start's tutorial skipped, and the kiosk loaded from the server.
 */
public class KioskApp extends ExternalResource {
    public PublisherServer server;
    public KioskActivity activity;

    @Override
    protected void before() throws Throwable {
        server = PublisherServer.start();
        // a new process: no question for a Google account left unanswered by an earlier one (a static of the KC)
        KCUpdateDeviceIdFromGoogleAccountOperation.pendingOperation = null;
        KioskConfiguration.server = server.httpsUrl;
        // a device whose (emulated) external storage is mounted, where the KC keeps its releases
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File dir : RuntimeEnvironment.getApplication().getExternalFilesDirs(null)) ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(KioskActivity.class).setup().get();
        click("Skip");
        waitFor(() -> texts().contains("Actualité"));
    }

    @Override
    protected void after() {
        server.stop();
        KCUpdateDeviceIdFromGoogleAccountOperation.pendingOperation = null; // and none left for the next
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

    /** Clicks the view showing the text (the first one), and lets the app answer. */
    public void click(String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text) && found.add(view));
        assertNotNull("no \"" + text + "\" on the screen: " + texts(), found.isEmpty() ? null : found.get(0));
        click(found.get(0));
    }

    /** Clicks the view, or the first of its parents that takes clicks, and lets the app answer. */
    public void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Lets the app run a second on its clock: the transactions, layouts and animations it started. */
    public void settle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void collect(View view, List<String> texts, java.util.function.Predicate<View> visitor) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (visitor != null) visitor.test(view);
        if (texts != null && view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, visitor);
        }
    }
}
