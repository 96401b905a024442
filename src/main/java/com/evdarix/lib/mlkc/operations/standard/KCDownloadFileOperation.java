/*
 * Downloads a URL into a ".tmp" file beside destinationPath through the shared KCDownloadManager,
 * then moves it to destinationPath once the downloader reports completion. execute checks the
 * parameters, builds an Observer and calls attachDownloader, which reuses a matching downloader
 * from the manager's list or creates one, and registers the observer on it. Each state change of
 * the downloader comes back through handleDownloaderState, which throttles progress events,
 * renames the finished file, retries after errors or reports failure, and detaches the downloader.
 * A watchdog reposted on the context's main handler every second fails the operation when no
 * progress has been recorded for 30 seconds.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.download.KCDownloadManager;
import com.evdarix.lib.mlkc.utilities.download.KCDownloader;
import com.evdarix.lib.mlkc.utilities.general.KCFile;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class KCDownloadFileOperation
        extends KCBaseOperation<KCDownloadFileOperation, KCDownloadFileOperation.Response> {
    /**
     * Adds onProgress to the base listener; notifyProgress calls it on the main handler with the
     * bytes received so far and the downloader's reported file size.
     */
    public interface Listener
            extends KCBaseOperation.Listener<KCDownloadFileOperation, Response> {
        void onProgress(@NonNull KCDownloadFileOperation operation, long downloadedCount, long globalCount);
    }

    /**
     * Carries the final destinationPath handed to triggerSuccess after the temporary file has been
     * renamed.
     */
    public static class Response {
        public final String path;

        public Response(String path) {
            this.path = path;
        }
    }

    // ----------------------------------------------------------------------------------------

    @NonNull
    public static final String logTag = "KCDownloadFileOperation";

    @Nullable
    public String downloadUrl;

    @Nullable
    public String destinationPath;

    /**
     * Created once by execute and reused by every attach and detach, so the same instance is added
     * to and removed from whichever downloader is current.
     */
    @Nullable
    public Observer downloadObserver;

    @Nullable
    public KCDownloader downloader;

    /**
     * Time in milliseconds of the last progress notification; starting at 0 makes the first
     * progress event always pass the 100 ms throttle, and the watchdog measures stalls from this
     * value.
     */
    public long lastDataTime = 0;
    /**
     * Reattachments allowed after state 4: with 3, the fourth such report fails the operation.
     */
    public int resumeAttemptsLeft = 3;
    public boolean watchdogRunning = false;
    public boolean contentLengthEnabled = true;

    public KCDownloadFileOperation(final @NonNull KCContext kcCtx) {
        super(kcCtx, Worker.MAIN);
    }

    /**
     * The observer must exist before attachDownloader runs, because attachDownloader registers it
     * on the downloader it finds or creates.
     */
    public void execute() {
        if (downloadUrl == null) {
            triggerFailure("Missing downloadUrl parameter.");
            return;
        } else if (KCDownloadManager.validateUrl(downloadUrl) == null) {
            triggerFailure("Invalid downloadUrl: " + downloadUrl);
            return;
        } else if (destinationPath == null) {
            triggerFailure("Missing destinationPath parameter.");
            return;
        }

        downloadObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                final KCDownloader target = (KCDownloader) o;
                final int state = target.getState();
                handleDownloaderState(target, state);
            }
        };

        attachDownloader();
    }

    public void cancel() {
        super.cancel();

        if (downloader != null) {
            downloader.cancel();
        }
    }

    public void pause() {
        super.cancel();

        if (downloader != null) {
            downloader.pause();
        }
    }

    /**
     * Clearing watchdogRunning makes the next checkStalled return without reposting, and removing
     * the downloader from the manager's list keeps later attachDownloader calls from reusing it.
     */
    public void finish() {
        watchdogRunning = false;

        if (downloader != null) {
            downloader.deleteObserver(downloadObserver);
            final int pos = KCDownloadManager.getInstance().getDownloadList().indexOf(downloader);
            if (pos > -1 && pos < KCDownloadManager.getInstance().getDownloadList().size()) {
                KCDownloadManager.getInstance().getDownloadList().remove(pos);
            }
            downloader = null;
        }
    }

    @Nullable
    public String getDestinationPath() { return destinationPath; }

    @Nullable
    public String getDownloadUrl() { return downloadUrl; }

    public void setDestinationPath(String destinationPath) { this.destinationPath = destinationPath; }

    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    public void checkContentLength(boolean value) { contentLengthEnabled = value; }

    // ----------------------------------------------------------------------------------------

    public final void attachDownloader() {
        Log.i(logTag, String.format((Locale) null, "Download started. URL=%s Path=%s", downloadUrl, destinationPath));

        // destinationPath must contain a '/': for "/a/b.zip" the folder is "/a" and the name
        // "b.zip.tmp", while a path without '/' makes substring(0, -1) throw.
        if (downloader == null && destinationPath != null) {
            final String tempFolder = destinationPath.substring(0, destinationPath.lastIndexOf('/'));
            final String tempName = destinationPath.substring(destinationPath.lastIndexOf('/') + 1) + ".tmp";

            // A download already registered with the same URL, folder and temporary name is
            // adopted instead of starting a second one for the same file.
            for (final KCDownloader k : KCDownloadManager.getInstance().getDownloadList()) {
                if (k != null && k.getUrl().equals(downloadUrl) && k.getOutputFolder().equals(tempFolder) && k.getFileName().equals(tempName)) {
                    downloader = k;
                    break;
                }
            }

            if (downloader == null) {
                try {
                    downloader = KCDownloadManager.getInstance()
                                                  .createDownload(
                                                          mKCCtx,
                                                          KCDownloadManager.validateUrl(downloadUrl),
                                                          tempFolder, tempName,
                                                          contentLengthEnabled);
                    downloader.addObserver(downloadObserver);

                } catch (Exception e) {
                    triggerFailure(e);
                    return;
                }
            }
            else {
                // A reused downloader is resumed only when its state is not 0, the state handled
                // below as data arriving, so one that is already running is left as it is.
                if (downloader.getState() != 0) {
                    downloader.resume();
                }
                downloader.addObserver(downloadObserver);
            }
        } else if (downloader != null) {
            if (downloader.getState() != 0) {
                downloader.resume();
            }
            downloader.addObserver(downloadObserver);
        }
    }

    /**
     * Unlike finish, this leaves the watchdog flag untouched and removes the downloader from the
     * manager's list by object rather than by index.
     */
    public final void detachDownloader() {
        if (downloader != null) {
            downloader.deleteObserver(downloadObserver);
            KCDownloadManager.getInstance().getDownloadList().remove(downloader);
            downloader = null;
        }
    }

    public final void notifyProgress(final long bytesCurrent, final long bytesTotal) {
        // A listener that only implements the base interface gets no progress calls.
        if (getListener() != null && getListener() instanceof Listener) {
            final Listener listener = (Listener) getListener();

            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(KCDownloadFileOperation.this, bytesCurrent, bytesTotal);
                }
            });
        }
    }

    public final void handleDownloaderState(@NonNull KCDownloader target, int state) {

        switch (state) {
            case 0:
                // Check if a progress notification should be sent. We want to send this
                // event only after 100ms or if the whole file has been received.
                final long bytesReaded = target.getDownloadedBytes();
                final long bytesTotal = target.getFileSize();

                // Example: after a notification at 1000 ms, an event at 1050 ms is skipped unless
                // all bytes have arrived and the count is non-zero, while one at 1101 ms is sent
                // and moves lastDataTime to 1101.
                if (bytesReaded == bytesTotal && bytesReaded != 0 || (new Date().getTime() - lastDataTime) > 100) {
                    lastDataTime = new Date().getTime();
                    notifyProgress(bytesReaded, bytesTotal);
                }

                // Start the watchdog if it is not running yet
                startWatchdog();

                break;

            case 2:
                final File tempFile = new File(destinationPath + ".tmp");
                // Success requires the temporary file to exist with exactly the size the
                // downloader reported; any other length is treated as a missing file.
                if (destinationPath != null && tempFile.isFile() == true && target.getFileSize() == tempFile.length()) {
                    final File targetFile = new File(destinationPath);
                    if (targetFile.isFile() == true) {
                        // Erase old file
                        KCFile.deleteRecursive(mKCCtx, targetFile);
                    }

                    // The boolean from renameTo is not used; the isFile check on the target
                    // decides success or failure.
                    tempFile.renameTo(targetFile);

                    if (targetFile.isFile() == true) {
                        triggerSuccess(new Response(destinationPath));
                    } else {
                        triggerFailure("Final file doesn't exist after download");
                    }
                } else {
                    triggerFailure("Temporary file doesn't exist after download");
                }

                detachDownloader();

                break;

            case 1:
                triggerFailure("Download paused.");
                detachDownloader();
                break;

            case 4:
                // Try to resume download.
                detachDownloader();
                // Each retry detaches first so attachDownloader builds a fresh downloader rather
                // than reusing the one that reported state 4.
                if (resumeAttemptsLeft > 0) {
                    resumeAttemptsLeft--;
                    Log.w(logTag, "Download stopped in the middle. Try to resume it (attemps left: " + resumeAttemptsLeft + ")");
                    attachDownloader();
                }
                else {
                    triggerFailure(String.format((Locale) null, "Error on download. URL=%s Path=%s", downloadUrl, destinationPath));
                }
                break;

            case 5:
                detachDownloader();
                // The numeric codes 42 and 43 go to triggerFailure together with a message naming
                // the URL and path.
                triggerFailure(42, "No free space for download. URL=" + downloadUrl + " Path=" + destinationPath);
                break;

            case 6:
                detachDownloader();
                triggerFailure(43, "External storage is not mounted at " + destinationPath);
                break;

            case 3:
                triggerFailure("Download cancelled");
                detachDownloader();
                // Deleting the partial ".tmp" file means a later download of the same path starts
                // from empty.
                if (destinationPath != null) {
                    KCFile.deleteRecursive(mKCCtx, destinationPath + ".tmp");
                }
                break;
        }
    }

    public final void startWatchdog() {
        // Runs only on the first progress event while the flag is clear, so repeated progress
        // events do not stack several reposting loops.
        if (watchdogRunning == false && watchdogTask != null) {
            watchdogRunning = true;
            checkStalled();
        }
    }

    public final void checkStalled() {
        if (watchdogRunning == false || watchdogTask == null) {
            return;
        }

        // Fails a download that is still in the downloading state but has not
        // received any data for 30 seconds; otherwise checks again in 1 second.
        final long currentTime = new Date().getTime();
        // Example: with lastDataTime at 10000 ms, a check at 40001 ms fails a downloader still in
        // state 0, while a check at 39000 ms posts another check one second later; after a failure
        // nothing is reposted.
        if ((currentTime - lastDataTime) > (30 * 1000) && downloader != null && downloader.getState() == 0) {
            triggerFailure("Download seems to have stopped (no data for 30s)");
        } else {
            mKCCtx.getMainHandler().postDelayed(watchdogTask, 1000);
        }
    }

    @Nullable
    public Runnable watchdogTask = new Runnable() {
        @Override
        public void run() {
            checkStalled();
        }
    };
}
