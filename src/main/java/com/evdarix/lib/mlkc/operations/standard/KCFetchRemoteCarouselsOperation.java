/*
 * Downloads one JSON file per source URL into the app cache directory, then, once every download
 * has reported back, parses each file and creates or updates the matching carousel record in
 * Realm. execute starts one download operation per URL and tracks it in downloadOperations; each
 * callback removes its operation, and the last callback to arrive chooses between saving and
 * failing. The failed flag and carouselFiles are shared by the download callbacks and
 * saveToDatabase. Listeners are told on the main handler when the fetch starts and, in finish,
 * whether it failed or finished. An empty URL set succeeds at once.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.JsonSyntaxException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public final class KCFetchRemoteCarouselsOperation extends KCBaseOperation<KCFetchRemoteCarouselsOperation, KCFetchRemoteCarouselsOperation.Response> {

    /* Constants
     * ------------------------------------------------------------------------------------------ */

    @NonNull
    public static final String TAG = "KCFetchRemoteCarouselsOperation";

    /* Variables
     * ------------------------------------------------------------------------------------------ */

    @NonNull public Set<String> sourceUrls = Collections.emptySet();
    /**
     * Downloads still pending; each one is removed when it succeeds or fails, so an empty list
     * means every download has reported.
     */
    @NonNull public final List<KCDownloadFileOperation> downloadOperations = new ArrayList<>();
    /**
     * Pairs of downloaded file path (first) and source URL (second), added by success callbacks
     * and read by saveToDatabase.
     */
    @NonNull public final List<Pair<String, String>> carouselFiles = new ArrayList<>();
    /**
     * Set by any failed download or save step and never cleared here, so once true the operation
     * ends with triggerFailure.
     */
    public boolean failed = false;

    /* Constructors
     * ------------------------------------------------------------------------------------------ */

    public KCFetchRemoteCarouselsOperation(@NonNull KCContext context) {
        super(context, Worker.BACKGROUND);
    }

    /* Public methods
     * ------------------------------------------------------------------------------------------ */

    @Override
    public void execute() {
        // Notify context listener
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // The listener list is captured here and walked later on the main handler, so the start
        // notification is asynchronous; only listeners implementing ContextListener receive it.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchRemoteCarousels(KCFetchRemoteCarouselsOperation.this);
                        }
                    }
                }
            });
        }

        for (final String sourceUrl : sourceUrls) {
            KCDownloadFileOperation dlOperation = new KCDownloadFileOperation(mKCCtx);
            dlOperation.checkContentLength(false);
            dlOperation.setDownloadUrl(sourceUrl);
            // The file name comes from the URL's hashCode; for example, a URL hashing to -42 is
            // saved as "<cache>/carousel_-42.json". Two URLs with equal hash codes share one file.
            // The null locale applies no localization to the number.
            dlOperation.setDestinationPath(String.format(
                    (Locale) null,
                    "%s/carousel_%d.json",
                    mKCCtx.getAndroidContext().getCacheDir().getAbsolutePath(),
                    sourceUrl.hashCode()
            ));
            dlOperation.setPrivateListener(new Listener<KCDownloadFileOperation, KCDownloadFileOperation.Response>() {
                @Override
                public void onSuccess(KCDownloadFileOperation operation, @NonNull KCDownloadFileOperation.Response response) {
                    // The source URL is kept with the path so saveToDatabase can find the carousel
                    // by mSourceUrl.
                    carouselFiles.add(Pair.create(response.path, sourceUrl));
                    downloadOperations.remove(operation);

                    // Only act once every download has finished
                    if (downloadOperations.size() == 0) {
                        // A failure from an earlier download still ends the whole operation in
                        // failure, even when this last one succeeded.
                        if (!failed) {
                            saveToDatabase();
                        } else {
                            triggerFailure();
                        }
                    }
                }

                @Override
                public void onFailure(KCDownloadFileOperation operation, Error error) {
                    // The other downloads keep running; for example, with three URLs and the
                    // second failing, whichever callback arrives last sees an empty list and
                    // reports failure.
                    failed = true;
                    downloadOperations.remove(operation);

                    if (downloadOperations.size() == 0) {
                        triggerFailure();
                    }
                }
            });
            // The operation is added to the pending list before it is enqueued, so the list
            // already holds it when its callback removes it.
            downloadOperations.add(dlOperation);
            mKCCtx.enqueueOperation(dlOperation);
        }

        // With no URLs, no download callback ever fires, so success has to be reported here.
        if(sourceUrls.size() == 0) {
            triggerSuccess(new Response());
        }
    }

    /**
     * The notification depends on getResultError: a non-null error sends the failure callback,
     * otherwise the finish callback is sent.
     */
    @Override
    public void finish() {
        // Notify context listener
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            if (getResultError() != null) {
                                ((ContextListener) listener).contextDidFailToFetchRemoteCarousels(KCFetchRemoteCarouselsOperation.this);
                            } else {
                                ((ContextListener) listener).contextDidFinishToFetchRemoteCarousels(KCFetchRemoteCarouselsOperation.this);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * execute reads this set once to create the downloads, so it has to be set before the
     * operation runs.
     */
    public void setSourceUrls(@NonNull Set<String> urls) {
        sourceUrls = urls;
    }

    /* Internal methods
     * ------------------------------------------------------------------------------------------ */

    public final void saveToDatabase() {
        // Parsing and writing run as a separate task posted to the background handler, not inside
        // the download callback.
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Utils.getRealmInstance();
                for (int i = 0; i < carouselFiles.size(); i++) {
                    Pair<String, String> filePathAndSourceUrl = carouselFiles.get(i);
                    // A pair with a null member is skipped, but the whole operation is marked as
                    // failed.
                    if (filePathAndSourceUrl.first == null || filePathAndSourceUrl.second == null) {
                        Log.e(TAG, "saveToDatabase() : filePathAndSourceUrl. first || second is null");
                        failed = true;
                    }
                    else {
                        File filePath = new File(filePathAndSourceUrl.first);
                        String sourceUrl = filePathAndSourceUrl.second;

                        // Each file gets its own transaction, so carousels saved earlier stay
                        // committed when a later file fails.
                        realm.beginTransaction();
                        // An existing carousel is matched by source URL, so a repeated fetch
                        // updates it instead of creating a second one.
                        KCCarousel carousel = realm.where(KCCarousel.class).equalTo("mSourceUrl", sourceUrl).findFirst();
                        if (carousel == null) {
                            carousel = KCRealm.createWithObjectId(realm, KCCarousel.class);
                            carousel.setSourceUrl(sourceUrl);
                        }
                        try {
                            Map<String, Object> json = KCJSON.fromJSON(IOUtils.toString(new FileInputStream(filePath), Charset.defaultCharset()));
                            carousel.update(realm, json);
                        } catch (IOException | JsonSyntaxException e) {
                            // After a read or JSON error the transaction is still committed below,
                            // which keeps a newly created carousel that has only its source URL
                            // set.
                            Log.e(TAG, e.getLocalizedMessage());
                            failed = true;
                        }

                        realm.commitTransaction();
                    }
                }

                // The outcome reflects failures from both the downloads and the save loop.
                if (failed) {
                    triggerFailure();
                } else {
                    triggerSuccess(new Response());
                }
            }
        });
    }

    /* Public interface
     * ------------------------------------------------------------------------------------------ */

    // Context listener
    public interface ContextListener extends KCContextListener {
        /**
         * Posted to the main handler at the start of execute.
         */
        void contextWillStartFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation);
        /**
         * Sent from finish on the main handler; each finish call sends either this callback or the
         * failure callback, never both.
         */
        void contextDidFinishToFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation);
        void contextDidFailToFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation);
    }

    /* Public classes
     * ------------------------------------------------------------------------------------------ */

    public static class Response {}
}
