/*
 * Renders a PDF page into a caller's bitmap through PdfiumCore. The document is opened fresh on
 * every draw and closed in the finally block, so close has nothing to release. The page is drawn
 * at pdfPageWidth by pdfPageHeight, shifted by -srcX,-srcY, so the region from (srcX, srcY) fills
 * a cached bitmap the size of the destination. That bitmap is then copied over a white fill. Any
 * exception goes to PdfReader's current error listener, if one is set.
 */
package com.evdarix.lib.pdfreader.utils.pdf.backend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.ParcelFileDescriptor
import com.evdarix.lib.pdfreader.PdfReader
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File

class PdfiumPdfBackend(context: Context) : IPdfBackend {

    private var bitmap: Bitmap? = null
    private val paint: Paint = Paint()
    private val pdfiumCore: PdfiumCore = PdfiumCore(context)

    override val bitmapConfig: Bitmap.Config
        get() = Bitmap.Config.ARGB_8888

    val mPaint: Paint
        get() = paint

    override fun close() {
    }

    override fun drawPdf(pdfPageFile: File?, pdfPageNumber: Int, pdfPageWidth: Int, pdfPageHeight: Int, srcX: Int, srcY: Int, dstBitmap: Bitmap?) {
        // Callers number pages from 1, while Pdfium indexes from 0.
        val pageIndex = pdfPageNumber - 1

        if (dstBitmap == null) return

        var pdfDoc: PdfDocument? = null
        var fileInput: ParcelFileDescriptor? = null

        try {
            fileInput = ParcelFileDescriptor.open(pdfPageFile, ParcelFileDescriptor.MODE_READ_ONLY)

            pdfDoc = pdfiumCore.newDocument(fileInput)
            pdfiumCore.openPage(pdfDoc, pageIndex)


            // A change in destination size recycles the old cached bitmap before allocating the
            // new one.
            if (bitmap == null || bitmap!!.width != dstBitmap.width || bitmap!!.height != dstBitmap.height) {
                bitmap?.recycle()
                bitmap = Bitmap.createBitmap(dstBitmap.width, dstBitmap.height, bitmapConfig)
            }

            pdfiumCore.renderPageBitmap(pdfDoc, bitmap, pageIndex, -srcX, -srcY, pdfPageWidth, pdfPageHeight)

            val canvas = Canvas(dstBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap!!, 0f, 0f, mPaint)
        } catch (e: Exception) {
            PdfReader.getCurrentErrorListener()?.onPdfError(e)
        } finally {
            // When no document was created, the descriptor is closed here directly.
            if (pdfDoc != null) pdfiumCore.closeDocument(pdfDoc) else fileInput?.close()
        }
    }
}
