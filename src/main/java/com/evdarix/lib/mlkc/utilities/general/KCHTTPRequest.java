/*
 * Builds a request on the caller's thread (headers, body, listener) and then, on start, sends it
 * on a shared thread pool with HttpURLConnection. The whole answer is read as UTF-8 text, sorted
 * by status into a Response or an Error, and posted to the main looper, where the listener set at
 * that moment receives it. The worker thread reads the fields while sending, so the setters belong
 * before start.
 */
package com.evdarix.lib.mlkc.utilities.general;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP request sent off the main thread; its answer reaches the listener on the main thread.
 */
public final class KCHTTPRequest {

    /**
     * The constant's name is the HTTP method string sent.
     */
    public enum Method {
        POST, GET
    }

    public interface Listener {

        void onFailure(@NonNull Error error);

        void onSuccess(@NonNull Response response);

    }

    /**
     * A request that got no answer (code -1) or an answer whose HTTP status is not 2xx (code = the status).
     */
    public static final class Error {

        public final int code;
        @Nullable
        public final String message;

        private Error(int code, @Nullable String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static final class Response {

        @NonNull
        public final String text;

        private Response(@NonNull String text) {
            this.text = text;
        }
    }

    /**
     * One cached pool for every request: it makes threads as needed and reuses idle ones.
     */
    @NonNull
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @NonNull
    private final Handler answerHandler;
    @NonNull
    private final Method method;
    @NonNull
    private final String url;
    /**
     * Headers are sent in the order they were first set; adding a name again replaces its value.
     */
    @NonNull
    private final Map<String, String> headers = new LinkedHashMap<>();
    @Nullable
    private String body;
    @Nullable
    private Listener listener;

    public KCHTTPRequest(@NonNull Context context, @NonNull Method method, @NonNull String url) {
        this.answerHandler = new Handler(context.getMainLooper());
        this.method = method;
        this.url = url;
    }

    public void addHeader(@NonNull String name, @NonNull String value) {
        this.headers.put(name, value);
    }

    public void setBody(@Nullable String body) {
        this.body = body;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private void send() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod(this.method.name());
            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (this.body != null) {
                // Set only when there is a body, to open the output stream.
                connection.setDoOutput(true);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(this.body.getBytes(StandardCharsets.UTF_8));
                }
            }

            final int status = connection.getResponseCode();
            // 2xx answers come from the input stream, others from the error stream, which can be
            // null when there is no body.
            final InputStream input = (status / 100 == 2) ? connection.getInputStream() : connection.getErrorStream();
            final String text = (input != null) ? IOUtils.toString(input, StandardCharsets.UTF_8) : "";
            if (input != null) {
                input.close();
            }

            if (status / 100 == 2) {
                answer(null, new Response(text));
            } else {
                // With an empty body the status line's reason takes its place: a 404 with no body
                // gives code 404 and the reason phrase.
                answer(new Error(status, text.isEmpty() ? connection.getResponseMessage() : text), null);
            }
        } catch (IOException e) {
            // Any I/O failure, a malformed URL included, gives code -1 with the exception's
            // message.
            answer(new Error(-1, e.getMessage()), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void answer(@Nullable final Error error, @Nullable final Response response) {
        // Read once, so the listener posted is the one set when the answer came; with none set,
        // the answer is dropped.
        final Listener listener = this.listener;
        if (listener == null) {
            return;
        }
        // Posted so the listener runs on the main thread.
        this.answerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailure(error);
                } else {
                    listener.onSuccess(response);
                }
            }
        });
    }

}
