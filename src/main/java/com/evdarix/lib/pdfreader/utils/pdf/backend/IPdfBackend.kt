package com.evdarix.lib.pdfreader.utils.pdf.backend

import android.graphics.Bitmap
import java.io.File

/**
 * A PDF engine that draws a part of a page into a bitmap.
 */
interface IPdfBackend {

    /** The config of the bitmaps the backend draws into before copying to the destination. */
    val bitmapConfig: Bitmap.Config

    fun close()

    /**
     * Draws the page [pdfPageNumber] (1-based) of [pdfPageFile], at the size [pdfPageWidth] x [pdfPageHeight],
     * from ([srcX], [srcY]) of that drawing, into [dstBitmap].
     */
    fun drawPdf(pdfPageFile: File?, pdfPageNumber: Int, pdfPageWidth: Int, pdfPageHeight: Int, srcX: Int, srcY: Int, dstBitmap: Bitmap?)
}
