/*
 * Exercises an issue release against the publisher server: a paused and resumed file download, the
 * full download, install, open and remove path, the fallback to the app's own files when no
 * external storage is mounted, and the download limit. Before each test the catalog is fetched and
 * the free issue and its default release are looked up. Tests act through KCIssue's entry points
 * and wait on the listener calls that KCServer.listen records by method name. ticket asks the API
 * for download tickets directly, and the limit test uses it to request three of them.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.find;
import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTicket;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadFileOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRemoveIssueReleaseContentOperation;
import com.evdarix.lib.mlkc.utilities.Utils;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A release's jobs: download (with a pause), install, open and remove; the download limits. */
@RunWith(RobolectricTestRunner.class)
public class KCReleaseTest {

    /**
     * The rule itself; kc.kc is its KC context, and kc.server is the publisher server.
     */
    @Rule public KCServer kc = new KCServer();

    private KCIssue issue;
    private KCIssueRelease release;

    @Before
    public void fetchTheCatalog() {
        kc.run(new KCFetchRemoteCatalogOperation(kc.kc));
        issue = find(KCIssue.class, "i-gazette-10");
        release = KCIssue.getDefaultRelease(kc.kc, issue);
    }

    /** A download ticket of the free issue for this device, as the KC asks for one. */
    private String ticket() {
        // An API "ticket"/"create" request for this issue in the x-ml-pdf format, tied to this
        // device's id.
        KCAPIRequestOperation request = new KCAPIRequestOperation(kc.kc, "ticket", "create");
        request.addParam("issue", "i-gazette-10");
        request.addParam("format", "x-ml-pdf");
        request.addParam("device_id", kc.kc.getSettings().getDeviceId(kc.kc));
        // The response's "value" map carries the ticket's mid, which the download URL then uses
        // after "/access/".
        return (String) ((Map<?, ?>) kc.run(request).result.get("value")).get("mid");
    }

    private KCDownloadFileOperation download(String url, File destination) {
        KCDownloadFileOperation operation = new KCDownloadFileOperation(kc.kc);
        operation.setDownloadUrl(url);
        operation.setDestinationPath(destination.getPath());
        return operation;
    }

    @Test
    public void aFileDownloadPausedResumesWithTheBytesItKept() throws Exception {
        String url = kc.server.contentUrl(false) + "/access/" + ticket() + "/download.complete";
        // Reads the whole file directly, outside the KC, as the reference for its length and its
        // bytes.
        byte[] whole = new URL(url).openStream().readAllBytes();
        File destination = new File(kc.kc.getAndroidContext().getFilesDir(), "files/download.complete");
        KCDownloadFileOperation first = download(url, destination);
        KCServer.Outcome<Object> paused = new KCServer.Outcome<>();
        first.setListener(paused);
        kc.kc.enqueueOperation(first);
        // Waits until the downloader exists and has received some bytes, so the pause below lands
        // mid-transfer.
        waitFor(() -> first.downloader != null && first.downloader.getDownloadedBytes() > 0);

        first.pause();

        // Pausing ends the operation with this error, which reaches its listener.
        assertEquals("Download paused.", paused.error().message);
        File kept = new File(destination.getPath() + ".tmp");
        // A kept file shorter than the whole file shows that the pause came before the end.
        assertTrue(kept.length() < whole.length);
        try (RandomAccessFile file = new RandomAccessFile(kept, "rw")) {
            // write(int) writes the low byte at offset 0. Flipping its bits makes it differ from
            // the server's byte, so the mark survives only if the resumed download skips the bytes
            // it already kept.
            file.write(~whole[0]); // a mark on a kept byte: it must not be downloaded again
        }

        // A second operation with the same URL and destination completes and answers the
        // destination path.
        assertEquals(destination.getPath(), kc.run(download(url, destination)).path);
        byte[] downloaded = Files.readAllBytes(destination.toPath());
        assertEquals((byte) ~whole[0], downloaded[0]);
        // Every byte after the mark matches the file as the server serves it.
        assertArrayEquals(Arrays.copyOfRange(whole, 1, whole.length), Arrays.copyOfRange(downloaded, 1, downloaded.length));
        // Once the download completes, the .tmp file no longer exists.
        assertFalse(kept.exists());
    }

    @Test
    public void aReleaseDownloadsInstallsOpensAndIsRemoved() {
        // Listening starts before any action, so the removal callback is recorded even if it comes
        // early.
        Map<String, Object[]> calls = kc.listen(KCRemoveIssueReleaseContentOperation.ContextListener.class);

        // open calls requestContent twice: the first call installs the release and the second
        // prepares it for reading.
        String contentPath = kc.open(issue);

        assertEquals(release.getContentPath(), contentPath);
        assertTrue(new File(contentPath, "manifest.xml").isFile());
        assertTrue(new File(contentPath, "pdf/content/material.plist").isFile());
        // After install, the downloaded archive is gone from the temporary download path.
        assertFalse(new File(release.getTemporaryDownloadPath(), "download.complete").exists());
        assertTrue(issue.getInLibrary());

        KCIssue.removeContent(kc.kc, issue, null);

        // Removal runs as an operation, so the checks wait for its finish callback.
        waitFor(() -> calls.containsKey("contextDidFinishRemovingContentOfIssueRelease"));
        assertFalse(new File(contentPath).exists());
        assertNull(release.getContentPath());
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, KCIssueRelease.getStatus(release));
        assertFalse(issue.getInLibrary());
    }

    @Test
    public void withNoExternalStorageMountedAReleaseGoesToTheAppsOwnFiles() {
        // Unmounts every external files dir that KCServer mounted, leaving only the app's internal
        // files dir.
        for (File dir : kc.kc.getAndroidContext().getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_UNMOUNTED);
        }

        String contentPath = kc.open(issue);

        // The path is the assertion message, so a failure shows where the release went.
        assertTrue(contentPath, contentPath.startsWith(kc.kc.getAndroidContext().getFilesDir().getPath()));
        assertTrue(new File(contentPath, "manifest.xml").isFile());
    }

    @Test
    public void pastTheDownloadLimitAReleaseComesFromTheCapHostAndPastTheMaximumItIsRefused() {
        Map<String, Object[]> calls = kc.listen(KCRemoveIssueReleaseContentOperation.ContextListener.class,
                KCDownloadIssueReleaseOperation.ContextListener.class);
        // Three tickets requested before the open.
        ticket();
        ticket();
        ticket();

        kc.open(issue);

        // The open above still succeeded, yet the first ticket in Realm now reports its download
        // limit exceeded.
        assertTrue(Utils.getRealmInstance().where(KCTicket.class).findFirst().isDownloadLimitExceeded());
        KCIssue.removeContent(kc.kc, issue, null);
        waitFor(() -> calls.containsKey("contextDidFinishRemovingContentOfIssueRelease"));

        // A new request after the removal is refused this time.
        KCIssue.requestContent(kc.kc, issue, null, RequestContext.none());

        waitFor(() -> calls.containsKey("contextDidFailToDownloadIssueRelease"));
        // The failure callback's first argument is the download operation, whose error code is
        // checked.
        KCBaseOperation<?, ?> download = (KCBaseOperation<?, ?>) calls.get("contextDidFailToDownloadIssueRelease")[0];
        assertEquals(-42303, download.getResultError().code);
        // The refused release ends PAUSED rather than back to DOWNLOADABLE.
        waitFor(() -> KCIssueRelease.getStatus(release) == KCIssueRelease.Status.PAUSED);
    }
}
