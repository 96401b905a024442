// Stand-in for com.shockwave.pdfium.PdfiumCore of com.github.barteksc:pdfium-android, whose engine is native
// code built for Android only (it cannot load on a JVM). It reads the page tree of an uncompressed PDF (page
// count and sizes; objects inside compressed object streams are not seen) and draws every page blank (white).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;
import android.util.SizeF;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern PARENT = Pattern.compile("/Parent\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        // the descriptor stays open: closeDocument closes it
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        List<SizeF> pageSizes = new ArrayList<>();
        for (Map.Entry<String, String> entry : objects.entrySet()) {
            if (PAGES.matcher(entry.getValue()).find() && !PARENT.matcher(entry.getValue()).find()) {
                addPages(objects, entry.getKey(), pageSizes);
            }
        }
        if (pageSizes.isEmpty()) {
            throw new IOException("cannot create document: no page found");
        }
        return new PdfDocument(fd, pageSizes);
    }

    /** Adds the pages under a node of the page tree, in order. */
    private static void addPages(Map<String, String> objects, String node, List<SizeF> pageSizes) throws IOException {
        String body = objects.get(node);
        if (body == null) {
            throw new IOException("cannot create document: missing object " + node);
        }
        Matcher kids = KIDS.matcher(body);
        if (!PAGES.matcher(body).find() || !kids.find()) {
            pageSizes.add(mediaBox(objects, node));
            return;
        }
        Matcher kid = REFERENCE.matcher(kids.group(1));
        while (kid.find()) {
            addPages(objects, kid.group(1), pageSizes);
        }
    }

    /** The MediaBox of a page, inherited from its ancestors when it has none. */
    private static SizeF mediaBox(Map<String, String> objects, String node) throws IOException {
        for (String body = objects.get(node); body != null; ) {
            Matcher box = MEDIA_BOX.matcher(body);
            if (box.find()) {
                return new SizeF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                        Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
            }
            Matcher parent = PARENT.matcher(body);
            body = parent.find() ? objects.get(parent.group(1)) : null;
        }
        throw new IOException("cannot create document: page " + node + " has no MediaBox");
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= doc.pageSizes.size()) {
            throw new IllegalStateException("cannot load page");
        }
        return pageIndex;
    }

    /** Draws the page at (startX, startY), at the size drawSizeX x drawSizeY: blank. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        openPage(doc, pageIndex);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }
}
