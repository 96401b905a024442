/*
 * Checks how CompleteArchive unpacks a .complete archive (tar.gz) built by
 * CompleteArchives.completeArchive into a fresh temporary folder. A full release must unpack and
 * read its manifest back. A zero-length entry must not stall the unpacking. An entry whose path
 * leaves the output folder must be refused. unpackTo returns the Release, or null when it refuses
 * the archive.
 */
package com.evdarix.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evdarix.foundation.CompleteArchives.completeArchive;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompleteArchiveTest {

  /**
   * Each test gets a new folder, deleted afterwards, so the "content" output never carries over
   * from one test to the next.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private final FoundationContext context = Foundation.createContext(RuntimeEnvironment.getApplication());

  @Test
  public void unpacksAReleaseAndReadsItsProductBack() throws IOException {
    // Entries come as name/content pairs, and names ending in / become folders. The manifest
    // declares a single product whose href "pdf" is the folder the summary file sits under.
    File archive = completeArchive(tmp.newFile("download.complete"),
        "manifest.xml", "<?xml version=\"1.0\"?><release><product href=\"pdf\" type=\"x-ml-pdf\" readername=\"pdfreader\""
            + " readerversion=\"2\" encrypted=\"0\" title=\"La Gazette\" subtitle=\"No 12\"/></release>",
        "pdf/", "", "pdf/summary/", "", "pdf/summary/summary.plist", "<plist/>");
    File out = new File(tmp.getRoot(), "content");

    Release release = new CompleteArchive(context, archive).unpackTo(out);

    Product[] products = release.getManifest().getProducts();
    assertEquals(1, products.length);
    Product product = products[0];
    assertEquals("pdf", product.getHref());
    assertEquals("x-ml-pdf", release.getContentType());
    assertEquals("La Gazette", product.getTitle());
    assertFalse(product.isEncrypted());
    // The summary was written at pdf/summary/summary.plist, so reading back "<plist/>" shows that
    // getPath resolves inside the product's href folder.
    assertEquals("<plist/>", new String(Files.readAllBytes(new File(product.getPath("summary/summary.plist")).toPath()),
        StandardCharsets.UTF_8));
    assertTrue(Release.checkIfValid(release.getPath()));
  }

  @Test
  public void unpacksAnEmptyFile() throws Exception {
    // The empty entry comes first; last.txt having 1 byte shows that the unpacking got past it.
    File archive = completeArchive(tmp.newFile("empty.complete"), "empty.txt", "", "last.txt", "x");
    File out = new File(tmp.getRoot(), "content");

    CompleteArchive complete = new CompleteArchive(context, archive);
    // On a thread of its own: an unpacking that loops forever must fail the test, not hang the build.
    Thread unpacking = new Thread(() -> complete.unpackTo(out));
    unpacking.setDaemon(true);
    unpacking.start();
    // The wait lasts at most 10 s. Because the thread is a daemon, a stuck unpacking cannot keep
    // the JVM alive, and isAlive turns the stall into a failed assertion.
    unpacking.join(10000);

    assertFalse(unpacking.isAlive());
    assertTrue(new File(out, "empty.txt").isFile());
    assertEquals(1, new File(out, "last.txt").length());
  }

  @Test
  public void refusesAnEntryOutsideTheOutputFolder() throws IOException {
    // "../escaped.txt" resolves to the temporary root, one level above the "content" output
    // folder.
    File archive = completeArchive(tmp.newFile("evil.complete"), "../escaped.txt", "x");

    assertNull(new CompleteArchive(context, archive).unpackTo(new File(tmp.getRoot(), "content")));
    // Besides the null result, nothing may have been written at the place the entry pointed to.
    assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
  }
}
