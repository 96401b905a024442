package com.evdarix.lib.mlkc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.KCContextSettings;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPrepareIssueReleaseForReadingOperation;
import com.evdarix.lib.mlkc.utilities.Utils;

import example.publisher.PublisherServer;

import io.realm.RealmModel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The publisher server stand-in, and a KC context pointed at it with the settings the app's KCUtils.loadConfig gives. */
public class KCServer extends ExternalResource {
    public PublisherServer server;
    public KCContext kc;

    /** Forgets the operations that earlier tests' apps left running: each test is a new start of the app, and those
     *  static sets would outlive the app in one JVM (an unfinished Google-account operation blocks the next one). */
    public static void newProcess() {
        KCBaseOperation.pendingOperations.clear();
        KCUpdateDeviceIdFromGoogleAccountOperation.pendingOperation = null;
    }

    @Override
    protected void before() throws Throwable {
        // The stale sets are cleared before the KC is built, because the KC starts operations at
        // its init.
        newProcess();
        server = PublisherServer.start();
        // Storage is mounted before the KC is built, so the KC finds its external dirs usable.
        Context context = mountExternalStorage();
        kc = new KC(context, () -> null).context();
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
        // the password migration that the KC starts at its init is over before a test stores passwords
        waitFor(() -> kc.androidContext.getSharedPreferences("kcContextPref", Context.MODE_PRIVATE)
                .getBoolean("didMigrateEncryptedPasswords", false));
    }

    /** Makes the device's (emulated) external storage mounted, where the KC keeps its releases; answers the app's context. */
    public static Context mountExternalStorage() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The state is set both globally and for each files dir, because both are checked per dir.
        for (File dir : context.getExternalFilesDirs(null)) ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        return context;
    }

    @Override
    protected void after() {
        // Only the server stops here. The static state left behind is cleared by newProcess at the
        // next start.
        server.stop();
    }

    /** Enqueues an operation on the KC context, as the app does, and answers its response; fails on its error. */
    public <R> R run(KCBaseOperation<?, R> operation) {
        // get fails the test on an error, so use run only for operations that are expected to
        // succeed.
        return enqueue(operation, new Outcome<R>()).get();
    }

    /** Enqueues an operation that must fail and answers its error. */
    public KCBaseOperation.Error error(KCBaseOperation<?, ?> operation) {
        return enqueue(operation, new Outcome<>()).error();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <R> Outcome<R> enqueue(KCBaseOperation operation, Outcome<R> outcome) {
        // The listener is set before enqueuing, so an operation that finishes quickly still
        // reports to it.
        operation.setListener(outcome);
        kc.enqueueOperation(operation);
        return outcome;
    }

    /**
     * Listens to the KC context through ContextListener interfaces, as the app does: answers the arguments of the
     * last call of each of their methods, by method name.
     */
    public Map<String, Object[]> listen(Class<?>... contextListeners) {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // The proxy implements every given interface and takes the first one's class loader, so at
        // least one interface is required.
        kc.addListener((KCContextListener) Proxy.newProxyInstance(contextListeners[0].getClassLoader(), contextListeners, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object's methods get identity answers, so the KC can compare, hash and print the
                // listener like any other.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
            }
            // The last call of each method wins. A call with no arguments is stored as an empty
            // array, because ConcurrentHashMap rejects null values.
            calls.put(method.getName(), args != null ? args : new Object[0]);
            return null;
        }));
        return calls;
    }

    /** Downloads and installs an issue's release, then opens it, as the app does (KCIssue.requestContent): answers its content path. */
    public String open(KCIssue issue) {
        Map<String, Object[]> calls = listen(KCInstallIssueReleaseOperation.ContextListener.class,
                KCPrepareIssueReleaseForReadingOperation.ContextListener.class);
        KCIssue.requestContent(kc, issue, null, RequestContext.none());
        waitFor(() -> calls.containsKey("contextDidFinishInstallingIssueRelease"));
        // The second request finds the release installed, so it prepares it for reading instead of
        // downloading it again.
        KCIssue.requestContent(kc, issue, null, RequestContext.none());
        waitFor(() -> calls.containsKey("contextDidFinishPreparingForReadingIssueRelease"));
        return ((KCPrepareIssueReleaseForReadingOperation) calls.get("contextDidFinishPreparingForReadingIssueRelease")[0]).getResponse().path;
    }

    /** The object of a model class with this mid, in the KC's Realm. */
    public static <E extends RealmModel> E find(Class<E> model, String mid) {
        return Utils.getRealmInstance().where(model).equalTo("mid", mid).findFirst();
    }

    /** A listener of an operation that keeps its outcome, for the app's entry points that take a listener. */
    @SuppressWarnings("rawtypes")
    public static class Outcome<R> implements KCBaseOperation.Listener {
        /**
         * volatile because the KC's callback writes it on one thread while waitFor reads it in its
         * loop.
         */
        private volatile Object value;

        @Override
        public void onSuccess(KCBaseOperation operation, Object response) {
            // A null response is stored as this, so a non-null value always marks completion. get
            // maps it back to null.
            value = response == null ? this : response;
        }

        @Override
        public void onFailure(KCBaseOperation operation, KCBaseOperation.Error error) {
            value = error;
        }

        /** Waits for the operation's response; fails on its error. */
        @SuppressWarnings("unchecked")
        public R get() {
            waitFor(() -> value != null);
            if (value instanceof KCBaseOperation.Error) fail("failed: " + value);
            return value == this ? null : (R) value;
        }

        /** Waits for the operation's error. */
        public KCBaseOperation.Error error() {
            waitFor(() -> value != null);
            assertTrue("succeeded", value instanceof KCBaseOperation.Error);
            return (KCBaseOperation.Error) value;
        }
    }

    /** Runs the main looper, where the KC answers, and the clock until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, not the time of the idled looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the clock runs the delayed posts too
            try {
                // The short sleep gives the KC's background threads time to progress between
                // looper runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
