/*
 * Checks that an issue fetched and opened through the KCServer rule can be read by PdfReader. The
 * content path the rule returns goes straight to the two-argument constructor, and
 * PdfReaderTest.open starts the reader's activity as the app does. The test then asserts the
 * material's title, page count and year, the first page shown and the licence dialog.
 */
package com.evdarix.lib.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.evdarix.lib.mlkc.KCServer;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A release that the KC core downloaded and installed from the publisher's server opens in the reader, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class KCReleaseReadingTest {

  /**
   * The rule runs the KC core against a test server: run performs an operation, and open returns
   * the content path that is handed to PdfReader.
   */
  @Rule public KCServer kc = new KCServer();

  @After
  public void forgetReader() {
    // The current reader is a static field, so it is cleared after each test, or the next test
    // would start with this reader still current.
    PdfReader.currentReader = null;
    Glide.tearDown();
  }

  @Test
  public void aDownloadedReleaseShowsItsPagesBehindTheLicenceDialog() throws Exception {
    // The catalogue is fetched first so that find has the issue to return.
    kc.run(new KCFetchRemoteCatalogOperation(kc.kc));
    String contentPath = kc.open(KCServer.find(KCIssue.class, "i-gazette-10"));

    PdfReader reader = new PdfReader(RuntimeEnvironment.getApplication(), contentPath);
    PdfReaderView view = PdfReaderTest.open(reader);

    assertEquals("La Gazette du Matin", reader.getMaterial().getTitle());
    assertEquals(2, reader.getMaterial().getPages().length);
    assertEquals(2020, reader.getMaterial().getIssueYear());
    assertEquals(0, PdfReaderTest.currentZoomView(view).getFirstPage().getIndex());
    // The reader is opened without a licence, so the dialog shows over the first page.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("is not licensed"));
  }
}
