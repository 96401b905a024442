/*
 * Stands in for the publisher's release files (download.complete), which can't be downloaded here: builds, from an
 * issue of the data, the tar.gz that foundation's CompleteArchive unpacks and the PDF reader reads (manifest.xml, a
 * product folder with a small PDF, page images, the pages' boxes plists, and the summary with its articles).
 */
package example.publisher;

import example.publisher.PublisherData.Article;
import example.publisher.PublisherData.Issue;
import example.publisher.PublisherData.Rubric;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class ReleaseArchive {

    static final int PAGE_WIDTH = 595, PAGE_HEIGHT = 842;

    /**
     * Writes the release of an issue into dir/&lt;mid&gt;.complete. Layout (P = "pdf", the product folder):
     * manifest.xml (with the product's title and subtitle); P/content/document.pdf (one PDF page per page);
     * P/content/material.plist as lib.pdfreader's Material reads it (MLPdf, MLIssueDate, MLRightToLeft, and MLPages:
     * MLPageLabel, MLPageWidth, MLPageHeight, MLPageLd, MLPageTn, MLPageBoxes);
     * P/content/ld/N.png, P/content/tn/N.png; P/content/boxes/N.plist; P/summary/summary.plist and
     * P/summary/&lt;article mid&gt;.html when the issue has a summary.
     */
    static File write(File dir, Issue issue) throws IOException {
        String title = issue.version.title.title;
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("manifest.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<release><product href=\"pdf\" type=\"x-ml-pdf\""
                + " readername=\"pdfreader\" readerversion=\"2\" encrypted=\"0\" title=\"" + xml(title) + "\" subtitle=\""
                + xml(issue.name) + "\"/></release>\n").getBytes(StandardCharsets.UTF_8));
        files.put("pdf/content/document.pdf", pdf(title + " - " + issue.name, issue.pages));

        List<Article> articles = new ArrayList<>();
        Map<String, Object> articlesByMid = new LinkedHashMap<>();
        List<Object> toc = new ArrayList<>();
        for (Rubric rubric : PublisherData.list(issue.summary)) {
            for (Article article : rubric.article) {
                articles.add(article);
                articlesByMid.put(article.mid, map("href", article.mid + ".html", "title", article.title, "rubric", rubric.rubric,
                        "abbrev", article.summary, "pages", Arrays.asList(article.page)));
                toc.add(map("collection", "articles", "name", article.mid));
                files.put("pdf/summary/" + article.mid + ".html", ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + xml(article.title)
                        + "</h1><p>" + xml(article.text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        if (!articles.isEmpty()) {
            files.put("pdf/summary/summary.plist", plist(map("sections", map("toc", map("items", toc)), "articles", articlesByMid)));
        }

        List<Object> pages = new ArrayList<>();
        for (int n = 1; n <= issue.pages; n++) {
            List<Object> boxes = new ArrayList<>();
            for (Article article : articles) {
                if (article.page == n) {
                    boxes.add(box("article", "../../summary/" + article.mid + ".html", 40, 120 + 80 * boxes.size()));
                }
            }
            if (n < issue.pages) boxes.add(box("link", "evdarix://reader/leafmode/" + (n + 1), 40, 760));
            files.put("pdf/content/boxes/" + n + ".plist", plist(map("MLPageWidth", PAGE_WIDTH, "MLPageHeight", PAGE_HEIGHT, "MLPageBoxes", boxes)));
            files.put("pdf/content/ld/" + n + ".png", png(PAGE_WIDTH / 2, PAGE_HEIGHT / 2, n));
            files.put("pdf/content/tn/" + n + ".png", png(PAGE_WIDTH / 8, PAGE_HEIGHT / 8, n));
            pages.add(map("MLPageLabel", String.valueOf(n), "MLPageWidth", PAGE_WIDTH, "MLPageHeight", PAGE_HEIGHT,
                    "MLPageLd", "content/ld/" + n + ".png", "MLPageTn", "content/tn/" + n + ".png", "MLPageBoxes", "content/boxes/" + n + ".plist"));
        }
        files.put("pdf/content/material.plist", plist(map("MLPdf", "content/document.pdf", "MLIssueDate", issue.date.substring(0, 10),
                "MLRightToLeft", false, "MLPages", pages)));

        File archive = new File(dir, issue.mid + ".complete");
        Set<String> folders = new HashSet<>();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(new FileOutputStream(archive)))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                String name = file.getKey();
                // CompleteArchive makes a file's folders from the folder entries only: they come first
                for (int slash = name.indexOf('/'); slash > 0; slash = name.indexOf('/', slash + 1)) {
                    String folder = name.substring(0, slash + 1);
                    if (folders.add(folder)) {
                        tar.putArchiveEntry(new TarArchiveEntry(folder));
                        tar.closeArchiveEntry();
                    }
                }
                TarArchiveEntry entry = new TarArchiveEntry(name);
                entry.setSize(file.getValue().length);
                tar.putArchiveEntry(entry);
                tar.write(file.getValue());
                tar.closeArchiveEntry();
            }
        }
        return archive;
    }

    private static Map<String, Object> box(String type, String href, int left, int top) {
        return map("MLBoxType", type, "MLBoxContentURL", href,
                "MLBoxRect", map("MLBoxLeft", left, "MLBoxTop", top, "MLBoxWidth", PAGE_WIDTH - 2 * left, "MLBoxHeight", 60));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A PDF of the given pages, each showing the text and its page number (Helvetica, WinAnsi). */
    static byte[] pdf(String text, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int n = 1; n <= pages; n++) {
            kids.append(objects.size() + 1).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (objects.size() + 2) + " 0 R >>");
            String stream = "BT /F1 24 Tf 40 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj 0 -40 Td (Page "
                    + n + ") Tj ET";
            objects.add("<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain page image: a tint per page and grey bars for the lines of text. */
    static byte[] png(int width, int height, int page) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(page * 0.13f, 0.15f, 1f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.GRAY);
        for (int y = height / 10; y < height * 9 / 10; y += Math.max(height / 20, 2)) g.fillRect(width / 10, y, width * 8 / 10, Math.max(height / 60, 1));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An XML plist of maps, lists, strings, integers and booleans. */
    static byte[] plist(Object root) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\""
                + " \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n<plist version=\"1.0\">");
        plist(xml, root);
        return xml.append("</plist>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void plist(StringBuilder xml, Object value) {
        if (value instanceof Map) {
            xml.append("<dict>");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                xml.append("<key>").append(xml((String) e.getKey())).append("</key>");
                plist(xml, e.getValue());
            }
            xml.append("</dict>");
        } else if (value instanceof List) {
            xml.append("<array>");
            for (Object item : (List<?>) value) plist(xml, item);
            xml.append("</array>");
        } else if (value instanceof Integer) {
            xml.append("<integer>").append(value).append("</integer>");
        } else if (value instanceof Boolean) {
            xml.append((Boolean) value ? "<true/>" : "<false/>");
        } else {
            xml.append("<string>").append(xml(String.valueOf(value))).append("</string>");
        }
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
