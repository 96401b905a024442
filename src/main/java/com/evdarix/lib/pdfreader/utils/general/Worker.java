package com.evdarix.lib.pdfreader.utils.general;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A named background thread with its {@link Handler}, shared by all who ask for the same name.
 */
public final class Worker {

    @NonNull
    public static final Map<String, Worker> workers = new HashMap<>();

    @NonNull
    public final HandlerThread thread;
    @NonNull
    public final Handler handler;

    public Worker(@NonNull String name, boolean highPriority) {
        thread = new HandlerThread(name, highPriority ? Process.THREAD_PRIORITY_DISPLAY : Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * @param name The name of the thread.
     * @param highPriority Whether the thread runs at display priority rather than background priority (used when it is created).
     * @return The worker of that name, started on first use.
     */
    @NonNull
    public static synchronized Worker get(@NonNull String name, boolean highPriority) {
        Worker worker = workers.get(name);
        if (worker == null) {
            worker = new Worker(name, highPriority);
            workers.put(name, worker);
        }
        return worker;
    }

    @NonNull
    public Handler getHandler() {
        return handler;
    }
}
