/*
 * Builds the reader's test release as real files. unpack lists each archive entry's name and
 * content, writes them into a .complete archive with the foundation helpers and unpacks it. The
 * other methods build the plist and PDF text the entries hold, inserting values as is without XML
 * escaping. Every size agrees at 300x400: the material's pages, the box file and the PDF's
 * MediaBox.
 */
package com.evdarix.lib.pdfreader;

import static com.evdarix.foundation.CompleteArchives.completeArchive;

import com.evdarix.foundation.CompleteArchive;
import com.evdarix.foundation.Foundation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The release the reader's tests open: product "p", three 300x400 pages (a PDF, page images and thumbnails), a
 * summary of two articles (a1 on page 1, a2 on pages 2-3), and on page 1 a link box to page 3 (top-left quarter)
 * and a slideshow box of one photo (bottom-right quarter).
 */
final class TestRelease {

  /** A 3x4 white PNG. */
  static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAMAAAAECAIAAADETxJQAAAADklEQVR4nGP4DwMMeFkAzXYj3U264hAAAAAASUVORK5CYII=");

  /** Writes the release's .complete archive into the folder and unpacks it there; returns the content path. */
  static String unpack(File folder, boolean encrypted) throws IOException {
    // Entries alternate name and content; directory names end in '/' and pair with an empty
    // string. The manifest's encrypted flag is the only difference between the two variants.
    List<Object> entries = new ArrayList<>(Arrays.asList(
        "manifest.xml", "<?xml version=\"1.0\"?><release><product href=\"p\" type=\"x-ml-pdf\" readername=\"pdfreader\""
            + " readerversion=\"2\" encrypted=\"" + (encrypted ? 1 : 0) + "\" title=\"La Gazette\" subtitle=\"No 12\"/></release>",
        "p/", "", "p/content/", "", "p/content/ld/", "", "p/content/tn/", "", "p/content/boxes/", "", "p/summary/", "",
        "p/resources/", "",
        "p/content/material.plist", plist("<dict><key>MLPdf</key><string>content/document.pdf</string>"
            + "<key>MLIssueDate</key><string>2020-03-23</string><key>MLPages</key><array>" + page(1) + page(2) + page(3)
            + "</array></dict>"),
        "p/content/document.pdf", pdf(3),
        "p/content/boxes/1.plist", plist("<dict><key>MLPageWidth</key><integer>300</integer><key>MLPageHeight</key>"
            + "<integer>400</integer><key>MLPageBoxes</key><array>" + box("link", "evdarix://reader/leafmode/3", 0, 0)
            + box("slideshow", "../../resources/gallery.plist", 150, 200) + "</array></dict>"),
        "p/summary/summary.plist", plist("<dict><key>sections</key><dict><key>toc</key><dict><key>items</key><array>"
            + "<dict><key>collection</key><string>articles</string><key>name</key><string>a1</string></dict>"
            + "<dict><key>collection</key><string>articles</string><key>name</key><string>a2</string></dict>"
            + "</array></dict></dict><key>articles</key><dict>"
            + article("a1", "Editorial", "Opinion", 1) + article("a2", "City news", "Local", 2, 3) + "</dict></dict>"),
        "p/summary/a1.html", "<html><body>Editorial</body></html>",
        "p/summary/a2.html", "<html><body>City news</body></html>",
        "p/resources/gallery.plist", plist("<dict><key>MLSlideshowTitle</key><string>Gallery</string><key>photos</key>"
            + "<array><dict><key>MLPictureURL</key><string>photo.png</string><key>MLPictureCaption</key><string>The harbour"
            + "</string><key>MLPictureWidth</key><integer>3</integer><key>MLPictureHeight</key><integer>4</integer></dict>"
            + "</array></dict>"),
        "p/resources/photo.png", PNG));
    // Each of the three pages gets a page image under ld and a thumbnail under tn, all the same
    // PNG.
    for (int n = 1; n <= 3; n++) {
      entries.addAll(Arrays.asList("p/content/ld/" + n + ".png", PNG, "p/content/tn/" + n + ".png", PNG));
    }
    // The archive file and the unpacked content both live in the caller's folder.
    File out = new File(folder, "content");
    new CompleteArchive(Foundation.createContext(RuntimeEnvironment.getApplication()),
        completeArchive(new File(folder, "download.complete"), entries.toArray())).unpackTo(out);
    return out.getAbsolutePath();
  }

  static String plist(String root) {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\">" + root + "</plist>";
  }

  /**
   * Paths are relative to the product folder; only page 1 names a box file, so pages 2 and 3 have
   * no boxes.
   */
  static String page(int n) {
    return "<dict><key>MLPageLabel</key><string>" + n + "</string><key>MLPageWidth</key><integer>300</integer>"
        + "<key>MLPageHeight</key><integer>400</integer><key>MLPageLd</key><string>content/ld/" + n + ".png</string>"
        + "<key>MLPageTn</key><string>content/tn/" + n + ".png</string>"
        + (n == 1 ? "<key>MLPageBoxes</key><string>content/boxes/1.plist</string>" : "") + "</dict>";
  }

  /**
   * Every box is 150x200, a quarter of the 300x400 page, so left and top alone pick the quarter:
   * (0, 0) is top-left and (150, 200) is bottom-right.
   */
  static String box(String type, String href, int left, int top) {
    return "<dict><key>MLBoxType</key><string>" + type + "</string><key>MLBoxContentURL</key><string>" + href
        + "</string><key>MLBoxRect</key><dict><key>MLBoxLeft</key><integer>" + left + "</integer><key>MLBoxTop</key>"
        + "<integer>" + top + "</integer><key>MLBoxWidth</key><integer>150</integer><key>MLBoxHeight</key>"
        + "<integer>200</integer></dict></dict>";
  }

  /**
   * Each page number becomes an integer item; with none, as for a0 in PdfReaderTest, the pages
   * array is empty.
   */
  static String article(String mid, String title, String rubric, int... pages) {
    StringBuilder numbers = new StringBuilder();
    for (int page : pages) {
      numbers.append("<integer>").append(page).append("</integer>");
    }
    return "<key>" + mid + "</key><dict><key>href</key><string>" + mid + ".html</string><key>title</key><string>" + title
        + "</string><key>rubric</key><string>" + rubric + "</string><key>pages</key><array>" + numbers + "</array></dict>";
  }

  /** A PDF of blank pages, their MediaBox 300x400 inherited from the page tree. */
  static String pdf(int pages) {
    // Object 1 is the catalogue; object 2, the page tree, is filled in after the loop once the
    // kids are known.
    List<String> objects = new ArrayList<>(Arrays.asList("<</Type/Catalog/Pages 2 0 R>>", ""));
    StringBuilder kids = new StringBuilder();
    for (int i = 0; i < pages; i++) {
      objects.add("<</Type/Page/Parent 2 0 R>>");
      // Page i is object i + 3, so pdf(3) lists kids "3 0 R 4 0 R 5 0 R ".
      kids.append(i + 3).append(" 0 R ");
    }
    objects.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + pages + "/MediaBox[0 0 300 400]>>");
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    // One xref entry per object plus the free entry 0, e.g. 6 for three pages; the trailer's Size
    // matches.
    StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
    for (int i = 0; i < objects.size(); i++) {
      // The offset is the length written so far, taken before the object is appended, as ten
      // digits. Offsets equal string lengths because the text is all ASCII.
      xref.append(String.format("%010d 00000 n \n", pdf.length()));
      pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
    }
    // startxref is the length of the objects part, which is where the xref table begins.
    return pdf + xref.toString() + "trailer\n<</Size " + (objects.size() + 1) + "/Root 1 0 R>>\nstartxref\n"
        + pdf.length() + "\n%%EOF\n";
  }
}
