package com.evdarix.lib.pdfreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Foundation;
import com.evdarix.foundation.FoundationContext;
import com.evdarix.foundation.Release;
import com.evdarix.lib.pdfreader.model.material.Material;
import com.evdarix.lib.pdfreader.model.summary.Summary;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.ErrorListener;
import com.evdarix.lib.pdfreader.ui.PageListener;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled.PdfTiledZoomRenderer;
import com.evdarix.lib.pdfreader.utils.general.Worker;
import com.evdarix.lib.pdfreader.utils.io.FileCache;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * A wrapper which handles the logic of the PDF reader as a single press access to it.
 */
public class PdfReader {

    public static final String logTag = PdfReader.class.getSimpleName();

    public static final String PREFS_PDF_READER = "prefs_pdf_reader";

    /**
     * The single reader that may own the activity; close() clears it and the constructor or
     * reset() sets it.
     */
    @Nullable public static PdfReader currentReader = null;
    @Nullable public static PageListener currentPageListener = null;
    @Nullable public static ErrorListener currentErrorListener = null;

    @NonNull public final Context appContext;
    @NonNull public Configuration configuration;
    @Nullable public String contentPath;
    @Nullable public Material material;
    @Nullable public Summary summary;
    @Nullable public PdfReaderActivity activity;
    @Nullable public Listener readerListener;
    @Nullable public StatsListener statsListener;
    @Nullable public String targetArticleMid;
    @IntRange(from = Constants.TARGET_PAGE_UNSET)
    public int targetPageIndex;

    public boolean ready = false;
    public boolean closed = false;

    /**
     * Filled only before the reader is ready; it is emptied when the runnables run, and again by
     * reset.
     */
    @NonNull
    public List<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * Wall-clock milliseconds of the last successful free; 0 means never.
     */
    public long lastMemoryFreeTime = 0;

    /**
     * Constructs a new instance of {@link PdfReader}.
     * If there is a {@link PdfReader} instance in progress, this new instance won't be able to start
     * the {@link PdfReaderActivity} but will be able to fetch the non-activity-related data (material, summary).
     *
     * @param appContext An {@link Application}'s {@link Context}.
     * @param contentPath Path to the content directory.
     * @param configuration Used to customize the style of the PDF reader.
     */
    public PdfReader(@NonNull Context appContext, @NonNull String contentPath, @Nullable Configuration configuration) {
        this(appContext, contentPath, null, Constants.TARGET_PAGE_UNSET, configuration);
    }

    /**
     * Constructs a new instance of {@link PdfReader} with default configuration.
     * If there is a {@link PdfReader} instance in progress, this new instance won't be able to start
     * the {@link PdfReaderActivity} but will be able to fetch the non-activity-related data (material, summary).
     *
     * @param appContext An {@link Application}'s {@link Context}.
     * @param contentPath Path to the content directory.
     */
    public PdfReader(@NonNull Context appContext, @NonNull String contentPath) {
        this(appContext, contentPath, null, Constants.TARGET_PAGE_UNSET, null);
    }

    /**
     * Constructs a new instance of {@link PdfReader} with default configuration.
     * If there is a {@link PdfReader} instance in progress, this new instance won't be able to start
     * the {@link PdfReaderActivity} but will be able to fetch the non-activity-related data (material, summary).
     * @param appContext An {@link Application}'s {@link Context}.
     * @param contentPath Path to the content directory.
     * @param targetArticleMid The MID of the article to display in the PDF reader, or {@code null}.
     * @param targetPageIndex The index of the page to display in the PDF reader, or {@code -1} to target no page.
     */
    public PdfReader(@NonNull Context appContext, @NonNull String contentPath, @NonNull String targetArticleMid, int targetPageIndex) {
        this(appContext, contentPath, targetArticleMid, targetPageIndex, null);
    }

    /**
     * Constructs a new instance of {@link PdfReader}.
     * If there is a {@link PdfReader} instance in progress, this new instance won't be able to start
     * the {@link PdfReaderActivity} but will be able to fetch the non-activity-related data (material, summary).
     *
     * @param appContext An {@link Application}'s {@link Context}.
     * @param contentPath Path to the content directory.
     * @param targetArticleMid The MID of the article to display in the PDF reader, or {@code null}.
     * @param targetPageIndex The index of the page to display in the PDF reader, or {@code -1} to target no page.
     * @param configuration Used to customize the style of the PDF reader.
     */
    public PdfReader(@NonNull Context appContext,
                     @NonNull String contentPath,
                     @Nullable String targetArticleMid, int targetPageIndex,
                     @Nullable Configuration configuration) {
        // Store the application-context.
        this.appContext = appContext;

        // Store the configuration.
        if (configuration != null) {
            this.configuration = configuration;
        } else {
            this.configuration = new Configuration();
        }

        // Return earlier if there is a reader already in progress.
        if (currentReader != null && !currentReader.closed) {
            Log.e(logTag, "Cannot open this reader because another reader instance is running.");
            return;
        }

        // Taking the static slot before loadMaterial means the background load and
        // getCurrentReader() both see this instance.
        currentReader = this;

        this.contentPath = contentPath;
        this.targetPageIndex = targetPageIndex;
        this.targetArticleMid = targetArticleMid;

        // Only the application context is handed on, so the background load does not hold an
        // activity.
        loadMaterial(appContext.getApplicationContext());
    }

    /**
     * Adds a {@link Runnable} which will be executed as soon as the {@link PdfReader} is ready to.
     * @param r The {@link Runnable}.
     */
    public void addOnReadyRunnable(@NonNull Runnable r) {
        // Once ready, the runnable runs on the calling thread. Otherwise it waits and is run later
        // on the main thread, in the order it was added.
        if (ready) {
            r.run();
        } else {
            pendingRunnables.add(r);
        }
    }

    /**
     * Closes the current instance of {@link PdfReader} and allows another instance to be created.
     */
    public void close() {
        // Return earlier if already closed.
        if (closed) {
            return;
        }

        // Set first so a second close(), including one reached from the error path in
        // loadMaterial, returns at once.
        closed = true;
        PdfTiledZoomRenderer.clearBitmapPool();
        FileCache.getInstance(appContext).reset();

        if (activity != null) {
            // The view is taken now, because activity is cleared inside the delayed task and
            // finish() runs right after posting.
            final PdfReaderView readerView = activity.getReaderView();
            // The cleanup waits 1000 ms so it runs after finish() has begun tearing down the
            // activity. The bitmap pool is cleared once more after a further 1000 ms, about 2 s
            // after close(), to catch bitmaps released during the teardown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (readerView != null) {
                        readerView.removeAllViews();
                    }
                    contentPath = null;
                    material = null;
                    summary = null;
                    activity = null;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PdfTiledZoomRenderer.clearBitmapPool();
                        }
                    }, 1000);
                }
            }, 1000);

            activity.finish();
        }

        // The listener is notified before it is dropped, so onFinishReading fires at most once per
        // reader.
        if (readerListener != null) {
            readerListener.onFinishReading(this);
            readerListener = null;
        }

        // Cleared last, so a new PdfReader can take the static slot only after this one has fully
        // released its caches.
        currentReader = null;
    }

    /**
     * Clears the bitmap pool and requests a garbage collection, at most once every 5 seconds.
     */
    public void freeMemoryIfPossible() {
        Date now = new Date();
        long timeSinceLastAttempt = now.getTime() - lastMemoryFreeTime;

        // Return earlier if a memory-free occurred less than 5 seconds ago.
        if (timeSinceLastAttempt < 5000) {
            return;
        }

        // The timestamp is stored before clearing, so calls in the next 5 s are skipped even if
        // the clearing throws.
        lastMemoryFreeTime = now.getTime();
        PdfTiledZoomRenderer.clearBitmapPool();
        try {
            System.gc();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * @return The current {@link PdfReaderActivity} or {@code null} if not initialized.
     */
    @Nullable
    public PdfReaderActivity getActivity() {
        return activity;
    }

    /**
     * @return The current {@link Configuration} instance.
     */
    @NonNull
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Gets the content path. This path changes when the reader is reset with a different content.
     *
     * @return The current or more recent content path.
     */
    @Nullable
    public String getContentPath() {
        return contentPath;
    }

    /**
     * Gets the content material.
     *
     * @return The current, or more recent {@link Material} or {@code null} if not initialized.
     */
    @Nullable
    public Material getMaterial() {
        return material;
    }

    /**
     * Gets the reader listener.
     *
     * @return The current {@link Listener} or {@code null} if not set.
     */
    @Nullable
    public Listener getReaderListener() {
        return readerListener;
    }

    /**
     * Gets the activity reader view.
     *
     * @return The current {@link PdfReaderView} or {@code null}.
     */
    @Nullable
    public PdfReaderView getReaderView() {
        if (activity != null) {
            return activity.getReaderView();
        }

        return null;
    }

    /**
     * Gets the reader stats listener.
     *
     * @return The current {@link StatsListener}.
     */
    @Nullable
    public StatsListener getStatsListener() {
        return statsListener;
    }

    /**
     * Gets the summary.
     *
     * @return The current {@link Summary} or {@code null} if not available.
     */
    @Nullable
    public Summary getSummary() {
        return summary;
    }

    /**
     * Gets the targeted article MID.
     *
     * @return The current targeted article MID or {@code null} if no article is targeted.
     */
    @Nullable
    public String getTargetArticleMid() {
        return targetArticleMid;
    }

    /**
     * Gets the targeted page.
     *
     * @return The current targeted page index or {@code -1} if no page is targeted.
     */
    @IntRange(from = Constants.TARGET_PAGE_UNSET)
    public int getTargetPageIndex() {
        return targetPageIndex;
    }

    /**
     * @return Whether the reader is closed.
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * Tells if the reader has loaded its material and summary.
     *
     * @return {@code true} if ready, {@code false} otherwise.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Called by the {@link PdfReaderActivity} when a new activity instance is created.
     */
    public void onReaderActivityCreate() {
        // A fresh activity starts with an empty bitmap pool and file cache, so nothing from a
        // previous activity instance is reused.
        PdfTiledZoomRenderer.clearBitmapPool();
        FileCache.getInstance(appContext).reset();
    }

    /**
     * Reuses this instance for new content. All per-content state is dropped, the instance
     * reclaims the static slot, and it loads again without the ownership check the constructor
     * does.
     */
    public void reset(@NonNull Context context, @NonNull Configuration configuration, String contentPath) {
        activity = null;
        this.contentPath = contentPath;
        this.configuration = configuration;
        material = null;
        summary = null;
        readerListener = null;

        closed = false;
        ready = false;
        currentReader = this;

        pendingRunnables.clear();
        lastMemoryFreeTime = 0L;
        targetArticleMid = null;
        // -1 means no target page, as in the constructors' documentation.
        targetPageIndex = -1;

        loadMaterial(context);
    }

    /**
     * The error and page listeners are static, so setting one through any instance replaces it for
     * every reader.
     */
    public void setErrorListener(@Nullable ErrorListener errorListener) {
        PdfReader.currentErrorListener = errorListener;
    }

    public void setPageListener(@Nullable PageListener pageListener) {
        PdfReader.currentPageListener = pageListener;
    }

    public void setReaderListener(Listener readerListener) {
        this.readerListener = readerListener;
    }

    public void setStatsListener(@Nullable StatsListener statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Starts the {@link PdfReaderActivity} from a {@link Activity}.
     *
     * @param activity The host activity of the {@link PdfReaderActivity}.
     */
    public void startReaderActivity(@NonNull Activity activity) {
        // Only the instance holding the static slot may start the activity. An instance built
        // while another reader was open never holds it.
        if (currentReader != this) {
            Log.e(logTag, "Cannot open this reader because it is not usable (another reader instance might be running).");
            return;
        }

        // The activity receives the content path and targets as extras, and its result comes back
        // under READER_ACTIVITY_REQUEST_CODE.
        activity.startActivityForResult(
                new Intent(activity, PdfReaderActivity.class)
                        .putExtra("content_path", contentPath)
                        .putExtra("target_article_mid", targetArticleMid)
                        .putExtra("target_page", targetPageIndex),
                Constants.READER_ACTIVITY_REQUEST_CODE
        );
    }

    /**
     * Returns a reader which might be reused or not.
     * Hides the use of the static {@code currentReader} field.
     *
     * @param activity A {@link PdfReaderActivity} or subclass of it.
     * @param contentPath The path of the content to open.
     * @return The opened reader.
     */
    @Nullable
    public static PdfReader getOrCreateCurrentReader(@NonNull PdfReaderActivity activity, String contentPath) {
        return getOrCreateCurrentReader(activity, contentPath, null, -1);
    }

    /**
     * Returns a reader which might be reused or not.
     * Hides the use of the static {@code currentReader} field.
     *
     * @param activity A {@link PdfReaderActivity} or subclass of it.
     * @param contentPath The path of the content to open.
     * @param targetArticleMid The MID of the article to display in the PDF reader, or {@code null}.
     * @param targetPageIndex The index of the page to display in the PDF reader, or {@code -1} to target no page.
     * @return The reader.
     */
    @Nullable
    public static PdfReader getOrCreateCurrentReader(@NonNull PdfReaderActivity activity, String contentPath, String targetArticleMid, int targetPageIndex) {
        // An existing reader is reused when its content path matches, or when its content path is
        // null. It is replaced only when no reader exists or the path differs.
        if (currentReader == null || (currentReader.getContentPath() != null && !currentReader.getContentPath().equals(contentPath))) {
            if (currentReader != null && !currentReader.closed) {
                // Detaching first stops close() from calling finish() on the activity that is
                // asking for the new reader.
                if (currentReader.activity == activity) {
                    currentReader.activity = null;
                }
                // close() sets currentReader to null, so the constructor below is free to claim
                // the slot.
                currentReader.close();
            }
            currentReader = new PdfReader(activity.getApplicationContext(), contentPath, targetArticleMid, targetPageIndex);
        }

        // The activity is attached in both cases, whether the reader was reused or newly created.
        currentReader.activity = activity;

        return currentReader;
    }

    /**
     * @return The current instance of {@link PdfReader}.
     */
    @Nullable
    public static PdfReader getCurrentReader() {
        return currentReader;
    }

    /**
     * @return The {@link PageListener} of the current pdf reader.
     */
    public static PageListener getCurrentPageListener() {
        return currentPageListener;
    }

    /**
     * @return The {@link ErrorListener} of the current pdf reader.
     */
    @Nullable
    public static ErrorListener getCurrentErrorListener() {
        return currentErrorListener;
    }

    /**
     * Removes the error listener of the current {@link PdfReader} instance.
     */
    public static void cleanErrorListener() {
        currentErrorListener = null;
    }

    /**
     * Removes the page listener of the current {@link PdfReader} instance.
     */
    public static void cleanPageListener() {
        currentPageListener = null;
    }

    /**
     * Loads material on the background worker.
     */
    public final void loadMaterial(@NonNull final Context context) {
        // Loading reads the release manifest on the background worker. Only the ready flag and the
        // pending runnables are handled on the main thread.
        Worker.get("pdf_reader_background", false).getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    FoundationContext evdarixContext = Foundation.createContext(context.getApplicationContext());

                    // Create a new release object.
                    Release release = new Release(evdarixContext, contentPath);

                    // Use the first product of the manifest.
                    material = new Material(release.getManifest().getProducts()[0]);

                    // Create a summary if possible.
                    if (Summary.isProductWithSummary(material.getProduct())) {
                        summary = new Summary(material.getProduct());
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Runnables added after this point run immediately in
                            // addOnReadyRunnable instead of being queued.
                            ready = true;

                            // Run all pending {@link Runnable} objects.
                            List<Runnable> runnablesClone = new ArrayList<>(pendingRunnables);
                            pendingRunnables.clear();

                            for (Runnable r : runnablesClone) {
                                r.run();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a bad path or a missing manifest, is reported to the
                    // reader listener first. The reader is then closed so the static slot is
                    // released.
                    if (getReaderListener() != null) {
                        getReaderListener().onPdfLoadingError(e);
                    }

                    close();
                }
            }
        });
    }

    /**
     * An article of the content.
     */
    public static class Article {

        @Nullable
        public String editionSubtitle;
        @NonNull
        public String editionTitle = "";
        public String mid;
        public String title;
        public Uri uri;

        public String cachedContent;

        /**
         * Reads the article contents.
         * This call blocks the caller thread until the file is read.
         *
         * @return The article HTML content.
         */
        public String getContent() {
            // A successful read is cached for later calls. On IOException the result stays null,
            // so the next call tries to read the file again. The platform default charset is used
            // for decoding.
            if (cachedContent == null) {
                try {
                    cachedContent = FileUtils.readFileToString(new File(uri.getPath()), Charset.defaultCharset());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return cachedContent;
        }

        @NonNull
        @Override
        public String toString() {
            // Used for logging and debugging; title or uri may print as "null".
            return title + " (" + uri + ")";
        }

        public int isSwipeAdsPdfInterval() {

            return 10;
        }
    }

    /**
     * Used to customize the look and behavior of the PDF reader. Extend this class to fit your needs.
     */
    public static class Configuration implements Serializable {

        /**
         * Creates an instance of {@link ArticleWebView} in response to the reading of an article.
         * Designed to be overridden in order to create custom WebViews (ie. with JavaScript enabled).
         *
         * @param context The {@link Context} for the web view.
         * @param articleContent The content of the article to render.
         * @return A {@link ArticleWebView} or one of its extensions.
         */
        public ArticleWebView createArticleWebView(@NonNull Context context, @NonNull String articleContent) {
            return new ArticleWebView(context);
        }

        /**
         * @return Whether the articles UI is enabled.
         */
        public boolean isArticlesModeEnabled() {

            return true;
        }

        /**
         * @return Whether the articles sharing is enabled.
         */
        public boolean isArticlesSharingEnabled() {

            return false;
        }

        /**
         * @return Whether sections are enabled for the articles navigation.
         */
        public boolean areSectionsEnabled() {
            return true;
        }

        public void init() {}

        /**
         * Shares the content of an article. To be called if {@link #isArticlesSharingEnabled} returns {@code true}.
         *
         * @param article The article to share.
         * @param activity The activity which can be used to start another one.
         */
        public void shareArticleContent(Article article, Activity activity) {}

        /**
         * @return The main color of the navigation elements (toolbar, buttons, ...).
         */
        public int getNavigationTextColor() {
            // Colors are ARGB integers; 0xff000000 is opaque black.
            return 0xff000000;
        }

        @DrawableRes
        public int getBackIcon() {
            return R.drawable.icon_pdf_reader_back;
        }

        @DrawableRes
        public int getArticlesIcon() {
            return R.drawable.icon_pdf_reader_articles;
        }

        @DrawableRes
        public int getMenuIcon() {
            return R.drawable.icon_pdf_reader_menu;
        }

        /**
         * @param context A {@link Context}.
         * @return The tint color of the navigation elements.
         */
        public int getNavigationTintColor(@NonNull Context context) {
            // Opaque white ARGB; the context parameter lets subclasses resolve a theme or resource
            // color.
            return 0xffffffff;
        }

        @DrawableRes
        public int getCapitalIcon() {
            return R.drawable.icon_pdf_reader_capital_a;
        }

        @DrawableRes
        public int getShareArticleIcon() {
            return R.drawable.icon_pdf_reader_share_article;
        }

        @DrawableRes
        public int getExpandIcon() {
            return R.drawable.icon_pdf_reader_expand;
        }

        @DrawableRes
        public int getCollapseIcon() {
            return R.drawable.icon_pdf_reader_collapse;
        }

        @DrawableRes
        public int getArrowDownIcon() {
            return R.drawable.icon_pdf_reader_arrow_down;
        }

        @DrawableRes
        public int getCloseIcon() {
            return R.drawable.icon_pdf_reader_close;
        }

        /**
         * @return The title to be displayed in the toolbar of the reader.
         * If none specified, the name of the {@link Material} product is used.
         */
        public @Nullable String getNavigationTitleForDocument() {
            return null;
        }

        /**
         * @return The subtitle to be displayed in the toolbar of the reader.
         */
        public @Nullable String getNavigationSubtitleForDocument() {
            return null;
        }

        /**
         * @return The text color of a selected section of the navigation.
         */
        public int getSelectedSectionTextColor() {
            return 0xffffffff;
        }

        /**
         * @param context A {@link Context}.
         * @return The text color of a deselected section of the navigation.
         */
        public int getDeselectedSectionTextColor(@NonNull Context context) {
            return 0xff000000;
        }

        /**
         * @return The background color of a selected section of the navigation.
         */
        public int getSelectedSectionBackgroundColor() {
            return 0xff000000;
        }

        /**
         * Gets the color of the border surrounding the current page position.
         *
         * @param context A {@link Context}.
         * @return The formatted color as an integer.
         */
        public int getSelectedPageBorderColor(@NonNull Context context) {
            // By default the page border follows the navigation text color, so overriding
            // getNavigationTextColor changes both.
            return getNavigationTextColor();
        }

        /**
         * @param originalLabel The original label for a page.
         * @param pageIndex A 0-based page index.
         * @return The label of the page to be displayed in the railway toolbar navigation surrounding the strip.
         */
        public String getRailwayPageLabelForOriginalLabel(String originalLabel, int pageIndex) {
            // The default keeps the document's own label; pageIndex is 0-based, for subclasses
            // that number pages themselves.
            return originalLabel;
        }

        /**
         * @return Whether the referenced document's page numbers (ie. starting with 4) should be used as article pagination, or a PDF-read page number (i.e. 0-based).
         */
        public boolean usePageNumbersAsArticleSections() {
            return true;
        }

    }

    /**
     * Listener used to listen to reading events.
     */
    public interface Listener {

        /**
         * Called when the reader finished and closed.
         *
         * @param reader The finishing reader.
         */
        void onFinishReading(PdfReader reader);

        /**
         * Called when an error occurred during loading (invalid path, not enough available memory, ...).
         *
         * @param e The {@link Exception} which occurred during the loading.
         */
        void onPdfLoadingError(Exception e);

    }

}
