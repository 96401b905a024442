/*
 * Robolectric tests of the about screen, run through the KioskApp rule, which opens screens,
 * clicks labels and reads texts. The first test follows a tap on the support button to the e-mail
 * handed to the chooser. It then long-presses the button, which shows a collecting label, attaches
 * a Uri for the logs and restores the label. The second test replaces each log file with a
 * directory so that a write fails, and checks that the failure is logged once.
 */
package com.evdarix.mlks.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.KioskApp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The about screen's version, and its support e-mail: plain on a touch, with the app's collected data (its zipped logs) on a long press. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void showsTheVersionAndWritesToTheSupportAndSendsTheCollectedDataOnALongPress() {
        app.open("About", 0);
        // The screen's texts are the assertion message, so a failure shows what the screen held.
        assertTrue(app.texts().toString(), app.texts().contains("1.16.0 (20200323)"));
        app.click("Contact support");
        Intent mail = sentMail();
        assertArrayEquals(new String[] {"support@publisher.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version : 1.16.0 (20200323)\n"));
        // A plain tap sends no attachment.
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        TextView button = (TextView) Screens.last(app, "Contact support");
        button.performLongClick();
        // The label changes as soon as the button is long-pressed, before the attachment is sent.
        assertEquals("Collecting data… …", button.getText().toString());
        Uri logs = sentMail().getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(logs);
        app.waitFor(() -> button.getText().toString().equals("Contact support"));
    }

    @Test
    public void aLogThatCannotBeWrittenIsReportedOnce() {
        // Replacing each log file with a directory of the same name makes later writes to it fail.
        for (File log : new File(app.activity.getExternalCacheDir(), "logs").listFiles()) {
            assertTrue(log.delete() && log.mkdir());
        }
        // Trampoline runs the log write scheduled on io on this thread, so the failure is logged
        // before the count; reset restores the schedulers even if logging throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Log.e("AboutTest", "a log");
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(1, ShadowLog.getLogsForTag("Exception").stream().filter(log -> log.msg.startsWith("File write failed")).count());
    }

    /** The e-mail the app handed to the chooser. */
    private Intent sentMail() {
        // Waits until the next started intent is a chooser; when it is some other intent,
        // getNextStartedActivity consumes it and returns non-null, so the wait goes on with the
        // one after.
        app.waitFor(() -> {
            Intent started = shadowOf(app.activity).peekNextStartedActivity();
            return started != null && (Intent.ACTION_CHOOSER.equals(started.getAction()) || shadowOf(app.activity).getNextStartedActivity() == null);
        });
        // Consumes the chooser and returns the e-mail intent it wraps under EXTRA_INTENT.
        return shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
