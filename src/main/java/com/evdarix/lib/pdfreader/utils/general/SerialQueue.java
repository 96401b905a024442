package com.evdarix.lib.pdfreader.utils.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * Runs asynchronous blocks one at a time, in order: a block starts once the one before it has finished
 * or has been cancelled. Used from the main thread.
 */
public class SerialQueue {

    @NonNull
    public final ArrayDeque<AsyncBlock> pending = new ArrayDeque<>();
    @Nullable
    public AsyncBlock running;

    public void enqueue(@NonNull AsyncBlock block) {
        block.queue = this;
        pending.add(block);
        runNext();
    }

    public final void runNext() {
        if (running == null && !pending.isEmpty()) {
            running = pending.poll();
            running.runAsync();
        }
    }

    public final void remove(@NonNull AsyncBlock block) {
        pending.remove(block);
        if (running == block) {
            running = null;
            runNext();
        }
    }

    /**
     * A block of work that starts in {@link #runAsync()} and calls {@link #finish()} when done, possibly later.
     */
    public static class AsyncBlock {

        @Nullable
        public SerialQueue queue;

        /** Drops the block: it does not start, or the queue no longer waits for it. */
        public void cancel() {
            leaveQueue();
        }

        /** Tells the queue that the block is done, so that the next one starts. */
        public void finish() {
            leaveQueue();
        }

        public void runAsync() {
            finish();
        }

        private void leaveQueue() {
            SerialQueue q = queue;
            queue = null;
            if (q != null) {
                q.remove(this);
            }
        }
    }
}
