/*
 * Sends one HTTP ping, built from the app's package name, each time an APP_START event arrives,
 * and ignores all other events. The constructor starts a dedicated HandlerThread. startApp moves
 * onto that thread's looper, so the network call never runs on the thread that emitted the event.
 * onError and onComplete stop the thread when the stream ends.
 */
package com.evdarix.mlks.core.events.observers;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.core.events.KSEvent;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class KSMediametrieObserver implements Observer<KSEvent> {

    //
    // Static constant properties.
    //

    @NonNull
    public static final String TAG = "KSMediametrieObserver";

    public KSMediametrieObserver(@NonNull Context context) {
        this.context = context;
        // The thread is started here, before any APP_START can arrive, because startApp needs its
        // looper.
        this.thread = new HandlerThread(KSMediametrieObserver.class.getSimpleName() + "Thread");
        this.thread.start();
    }

    //
    // Implementation of Observer.
    //

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onError(Throwable e) {
        this.quitThread();
    }

    @Override
    public void onComplete() {
        this.quitThread();
    }

    @Override
    public void onNext(KSEvent ksEvent) {
        switch (ksEvent.getEvent()) {

            case APP_START:
                this.startApp();
                break;

        }
    }

    //
    // Private.
    //

    private void startApp() {
        // Single.just only supplies a placeholder item. observeOn moves accept onto the
        // HandlerThread, since Android rejects network I/O on the main thread.
        Single.just(new Object())
                .observeOn(AndroidSchedulers.from(this.thread.getLooper()))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        try {
                            // The connection is opened and closed without reading a response, so
                            // only reaching the server matters. A null Locale formats without
                            // localization.
                            HttpURLConnection connection = (HttpURLConnection) new URL(String.format((Locale) null, "http://online.kiosk.example/mediametrie/%s", context.getPackageName())).openConnection();
                            connection.connect();
                            connection.disconnect();
                        } catch (IOException e) {
                            // Failures are only logged; the event stream is not told and no retry
                            // happens.
                            Log.e(TAG, e.getMessage());
                        }
                    }
                });
    }

    //
    // Public.
    //

    public final void quitThread() {
        // quitSafely, available from API 18, lets messages already queued run before the thread
        // stops, while quit on older releases drops them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.thread.quitSafely();
        } else {
            this.thread.quit();
        }
    }

    //
    // Properties.
    //

    @NonNull
    public final Context context;
    @NonNull
    public final HandlerThread thread;

}
