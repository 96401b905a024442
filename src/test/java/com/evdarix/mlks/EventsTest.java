/*
 * Checks what the running app reports outward. Stats are posted to the test server's hit list when
 * the activity stops, including after a recreate. Batch calls, read from Robolectric's log under
 * the Batch tag, follow login, download and reading. A push notification is posted on the
 * kiosk_default channel.
 */
package com.evdarix.mlks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.utils.PushNotificationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The app's events to its observers: stats to the server, Batch's user tracking, and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void theStatsReachTheServerWhenTheAppStops() {
        // Stopping the activity sends the stats; the first hit carries the start tags in order.
        app.controller.pause().stop();
        app.waitFor(() -> !app.server.hits().isEmpty());
        List<Object> tags = new ArrayList<>();
        // Each hit's tags field is a list of maps, and only their tag1 values are compared.
        for (Object tag : (List<?>) app.server.hits().get(0).get("tags")) tags.add(((Map<?, ?>) tag).get("tag1"));
        assertEquals(asList("APP_START", "APP_FIRST_START"), tags);
        assertEquals("1.16.0", app.server.hits().get(0).get("app_version"));
    }

    @Test
    public void theStatsStillReachTheServerOnceTheActivityIsRecreated() {
        // recreate replaces the activity, so the rule's reference is updated.
        app.controller.recreate();
        app.activity = app.controller.get();
        app.waitFor(() -> !app.server.hits().isEmpty()); // the stop of the activity it replaced
        // The replaced activity's stop already sent hits, so the next stop must add to this count.
        int sent = app.server.hits().size();

        app.controller.pause().stop();
        app.waitFor(() -> app.server.hits().size() > sent);
    }

    @Test
    public void batchFollowsTheLoginTheDownloadAndTheRead() {
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("evdarix+kiosk://my-account")));
        List<View> fields = app.views(EditText.class::isInstance);
        ((EditText) fields.get(0)).setText("alice@example.org");
        ((EditText) fields.get(1)).setText("alice-secret");
        // Signs in with the account screen's first two text fields and its first primary button;
        // Batch then logs the member's identifier.
        app.click(app.views(KSButtonPrimary.class::isInstance).get(0));
        app.waitFor(() -> batch().contains("identifier m-alice"));

        // Installing logs a download event, and requesting the content logs a read event, both
        // named by the title.
        KCIssue issue = app.install("i-gazette-10");
        assertTrue(batch().toString(), batch().stream().anyMatch(line -> line.startsWith("event download La Gazette du Matin {")));
        KCIssue.requestContent(app.activity.getKCContext(), issue, null, RequestContext.none());
        app.waitFor(() -> batch().stream().anyMatch(line -> line.startsWith("event read La Gazette du Matin {")));
    }

    @Test
    public void aPushNotificationShowsOnTheDefaultChannel() {
        NotificationManager notifications = app.activity.getSystemService(NotificationManager.class);
        assertEquals("Kiosk", notifications.getNotificationChannel("kiosk_default").getName().toString());

        // The title passed here is what the check below reads from the notification's extras.
        PushNotificationUtils.showPushNotification(app.activity.getApplicationContext(), Color.BLUE, "N°13", "Le nouveau numéro est paru");

        assertEquals("kiosk_default", Shadows.shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title").equals("N°13"));
    }

    /**
     * Message text of every log line tagged Batch, in logged order.
     */
    private static List<String> batch() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Batch")) lines.add(item.msg);
        return lines;
    }
}
