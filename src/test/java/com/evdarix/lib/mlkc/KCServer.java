package com.evdarix.lib.mlkc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextSettings;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;

import example.publisher.PublisherServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** The publisher server stand-in, and a KC context pointed at it with the settings the app's KCUtils.loadConfig gives. */
public class KCServer extends ExternalResource {
    public PublisherServer server;
    public KCContext kc;

    @Override
    protected void before() throws Throwable {
        server = PublisherServer.start();
        kc = new KC(RuntimeEnvironment.getApplication(), () -> null).context();
        KCContextSettings settings = kc.getSettings();
        settings.setPointOfSaleMid("pos-evdarix-android");
        settings.getAuth().businessMid = "pos-evdarix-android";
        settings.getAuth().basicAuth = "kiosk-android";
        settings.setUserDatabaseMid("db-evdarix-members");
        settings.setRawRightsEnabled(true);
        settings.setApiUrl(server.apiUrl());
        settings.setContentUrls(server.contentUrl(false), server.contentUrl(true));
        settings.setTagUrl(server.tagsUrl());
        settings.setPressReviewUrl(server.pressReviewUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Enqueues an operation on the KC context, as the app does, and answers its response; fails on its error. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> R run(KCBaseOperation<?, R> operation) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        operation.setListener(new KCBaseOperation.Listener() {
            @Override
            public void onSuccess(KCBaseOperation op, Object response) {
                outcome.set(response == null ? "success" : response);
            }

            @Override
            public void onFailure(KCBaseOperation op, KCBaseOperation.Error error) {
                outcome.set(error);
            }
        });
        kc.enqueueOperation(operation);
        waitFor(() -> outcome.get() != null);
        if (outcome.get() instanceof KCBaseOperation.Error) {
            KCBaseOperation.Error error = (KCBaseOperation.Error) outcome.get();
            fail(operation.getClass().getSimpleName() + " failed: " + error.code + " " + error.message);
        }
        return outcome.get() instanceof String ? null : (R) outcome.get();
    }

    /** Runs the main looper, where the KC answers, and the clock until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the clock runs the delayed posts too
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
