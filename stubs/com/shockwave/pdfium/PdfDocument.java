// Stand-in for com.shockwave.pdfium.PdfDocument of com.github.barteksc:pdfium-android, whose engine is native
// code built for Android only (it cannot load on a JVM): an open document, its pages as read from the file.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;
import android.util.SizeF;

import java.util.List;

public class PdfDocument {

    final ParcelFileDescriptor parcelFileDescriptor;
    /** The page sizes (MediaBox, in points), in page order. */
    final List<SizeF> pageSizes;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, List<SizeF> pageSizes) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.pageSizes = pageSizes;
    }
}
