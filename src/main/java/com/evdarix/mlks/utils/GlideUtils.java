/*
 * Loads remote images into ImageView instances, using each URL's HTTP ETag as a Glide cache
 * signature. The last ETag seen for each URL is stored in default SharedPreferences. When an ETag
 * is stored, Glide loads with it as the signature and a HEAD request then revalidates it. When
 * none is stored, or Glide fails, a GET request runs on the shared Volley queue. GET results are
 * posted as message 2016 to an ImageLoadHandler, which saves the new ETag and reloads through
 * Glide under that signature. All requests carry the caller's tag so they can be cancelled
 * together.
 */
package com.evdarix.mlks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Utility class to load image with Glide.
 */
public final class GlideUtils {

    /**
     * Shared by every load. It is created lazily by load, and the HEAD and GET helpers silently do
     * nothing while it is still null.
     */
    @Nullable
    public static RequestQueue requestQueue;
    @NonNull
    public static final String TAG = "GlideUtils";

    /**
     * Entry point to fetch an asset image at runtime.
     *
     * @param context  the current context
     * @param imageUrl GET url to WebService resource
     * @param imageRef The Image view that contains the asset
     */
    public static void load(@NonNull Context context, @NonNull String imageUrl, @NonNull ImageView imageRef) {
        load(context, imageUrl, imageRef, null);
    }

    /**
     * Entry point to fetch an asset image at runtime.
     *
     * @param context  the current context
     * @param imageUrl GET url to WebService resource
     * @param tag      Tag associated to this request
     * @param imageRef The Image view that contains the asset
     */
    public static void load(@NonNull Context context, @NonNull String imageUrl,
            @NonNull ImageView imageRef, @Nullable String tag) {
        // load must run on a thread with a Looper, typically the main thread. The handler created
        // below binds to the current thread's Looper and receives the results from Volley's worker
        // threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        final Handler handler = new ImageLoadHandler(context, imageUrl, imageRef);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // An empty value means no ETag has been stored for this URL. Offline, with nothing stored,
        // no request is made at all.
        final String signature = preferences.getString("glide_signature_" + imageUrl, "");
        if (!signature.isEmpty()) {
            loadWithSignature(context, imageUrl, signature, imageRef, handler, tag);
        } else if (Utils.isConnected(context)) {
            getImageWithCallback(imageUrl, handler, tag);
        }
    }

    /**
     * The filter accepts every request, so tagged and untagged requests alike are cancelled. The
     * tag overload below does nothing for a null tag.
     */
    public static void cancelAllRequest() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    public static void cancelAllRequest(@Nullable String tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Using the stored ETag as the ObjectKey signature makes Glide's disk cache key change
     * whenever the server's ETag changes. The cached bitmap is therefore shown immediately and
     * replaced only after revalidation finds a new ETag.
     */
    public static void loadWithSignature(
            @NonNull final Context context,
            @NonNull final String imageUrl,
            @NonNull String glideSignature,
            @NonNull ImageView imageRef,
            @NonNull final Handler handler,
            @Nullable final String tag) {
        RequestOptions requestOptions = new RequestOptions()
                .signature(new ObjectKey(glideSignature))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            Object model,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        // Returning false lets Glide still set the bitmap on the target. The HEAD
                        // check runs in the background afterwards.
                        if (Utils.isConnected(context)) {
                            revalidateImage(context, imageUrl, handler, tag);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Bitmap> target,
                            boolean isFirstResource) {
                        // A failed cached load falls back to a full GET, whose handler message
                        // then triggers a fresh Glide load.
                        if (Utils.isConnected(context)) {
                            fetchImage(imageUrl, handler, tag);
                        }
                        return false;
                    }
                })
                .into(imageRef);
    }

    public static void fetchImage(String url, Handler handler, String tag) {
        getImageWithCallback(url, handler, tag);
    }

    public static void revalidateImage(Context context, String url, Handler handler, String tag) {
        sendHeadRequest(context, url, handler, tag);
    }

    public static void sendHeadRequest(
            @NonNull final Context context,
            @NonNull final String imageUrl,
            @NonNull final Handler callback,
            @Nullable final String tag) {
        if (requestQueue != null) {
            Request<Object> newRequest = new Request<Object>(Request.Method.HEAD, imageUrl, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, String.format((java.util.Locale) null, "Error during HEAD request on image resource: %s", imageUrl));
                }
            }) {
                @NonNull
                @Override
                public Response<Object> parseNetworkResponse(@NonNull NetworkResponse response) {
                    // Runs on a Volley worker thread. A missing ETag header (null) never equals
                    // the stored signature, so it also triggers a GET.
                    String etag = response.headers.get("ETag");
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String signature = preferences.getString("glide_signature_" + imageUrl, "");
                    if (!signature.equals(etag)) {
                        fetchImage(imageUrl, callback, tag);
                    }

                    // The parsed result is null and deliverResponse is empty, so this request's
                    // only effect is the GET it may start.
                    return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                public Object getTag() {
                    return tag;
                }

                @Override
                public void deliverResponse(Object response) {
                }
            };

            // Disabling Volley's own cache keeps each revalidation and fetch going to the network.
            newRequest.setShouldCache(false);
            requestQueue.add(newRequest);
        }
    }

    public static void getImageWithCallback(
            @NonNull final String imageUrl,
            @NonNull final Handler callback,
            @Nullable final String tag) {
        if (requestQueue != null) {
            Request<Object> newRequest = new Request<Object>(Request.Method.GET, imageUrl, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, String.format((java.util.Locale) null, "Error during GET request on image resource: %s", imageUrl));
                }
            }) {
                @NonNull
                @Override
                public Response<Object> parseNetworkResponse(@NonNull NetworkResponse response) {
                    String etag = response.headers.get("ETag");

                    // The handler is the only consumer of the response. The ETag and body bytes
                    // travel in the message bundle to the Looper thread, because the UI cannot be
                    // touched from this worker thread.
                    Message message = callback.obtainMessage(2016);
                    Bundle bundle = message.getData();
                    bundle.putString("GLIDE_LOAD_ETAG_KEY", etag);
                    bundle.putByteArray("GLIDE_LOAD_BUFF_KEY", response.data);
                    message.setData(bundle);
                    callback.sendMessage(message);

                    return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                public Object getTag() {
                    return tag;
                }

                @Override
                public void deliverResponse(Object response) {
                }
            };

            newRequest.setShouldCache(false);
            requestQueue.add(newRequest);
        }
    }

    /**
     * Holds the view weakly so a pending message does not keep a discarded ImageView alive. If the
     * view has been collected, the message is dropped and no ETag is stored.
     */
    public static final class ImageLoadHandler extends Handler {
        @NonNull
        public final Context context;
        @NonNull
        public final String imageUrl;
        @NonNull
        public final WeakReference<ImageView> viewRef;

        public ImageLoadHandler(
                @NonNull Context context,
                @NonNull String imageUrl,
                @NonNull ImageView viewRef) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.viewRef = new WeakReference<>(viewRef);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 2016) {
                Bundle bundle = msg.getData();
                // Bundle.getString returns the default "" both when the key is absent and when a
                // null ETag was put. A response without an ETag therefore stores an empty
                // signature, and the next load takes the GET path again.
                String etag = bundle.getString("GLIDE_LOAD_ETAG_KEY", "");
                byte[] imageBuffer = bundle.getByteArray("GLIDE_LOAD_BUFF_KEY");

                ImageView imgView = viewRef.get();

                // The downloaded bytes only gate this step. Glide loads imageUrl itself, under the
                // new ETag signature.
                if (imageBuffer != null && imgView != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    preferences.edit()
                            .putString("glide_signature_" + imageUrl, etag)
                            .apply();
                    // Glide.with throws IllegalArgumentException for a destroyed Activity context,
                    // which can happen when the response arrives after the screen is gone.
                    try {
                        RequestOptions options = new RequestOptions()
                                .dontAnimate()
                                .signature(new ObjectKey(etag))
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        Glide.with(context)
                                .asBitmap()
                                .load(imageUrl)
                                .apply(options)
                                .into(imgView);
                    } catch (IllegalArgumentException e) {
                        // do nothing
                    }
                }
            }
        }
    }

    public static final class FakeNetworkErrorException extends IOException {
    }
}
