/*
 * Renders one PDF page into a caller's bitmap with Android's PdfRenderer. It keeps the open file,
 * renderer and page between calls, so repeated draws of the same page reuse them. drawPdf reopens
 * the renderer when the file changes and the page when the number changes. Callers number pages
 * from 1, and openPage converts to 0-based. Each draw renders into a private white bitmap sized
 * like the destination, then copies it onto the destination. close releases the page and renderer
 * and resets the state, so the next draw starts fresh.
 */
package com.evdarix.lib.pdfreader.utils.pdf.backend

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopPdfBackend(context: Context) : IPdfBackend {

    companion object {
        const val PAGE_UNSET: Int = -1
        const val TAG: String = "LollipopPdfBackend"
    }

    private var bitmap: Bitmap? = null

    private var file: File? = null
    private var renderer: PdfRenderer? = null
    private var page: PdfRenderer.Page? = null

    private val paint: Paint = Paint()

    private var currentPageNumber: Int = PAGE_UNSET

    init {
        paint.isDither = true
        paint.color = Color.WHITE
    }

    override val bitmapConfig: Bitmap.Config
        get() = Bitmap.Config.ARGB_8888

    /**
     * Returns null on failure. After FileNotFoundException no descriptor exists to close. On
     * success the renderer owns the descriptor.
     */
    private fun openRenderer(file: File): PdfRenderer? {
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            return PdfRenderer(descriptor)
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "FileNotFoundException")
        } catch (e: IOException) {
            Log.e(TAG, "IOException")
            descriptor?.close()
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException")
            descriptor?.close()
        }

        return null
    }

    override fun close() {
        page?.close()
        page = null
        renderer?.close()
        renderer = null
        file = null
        currentPageNumber = PAGE_UNSET
    }

    override fun drawPdf(pdfPageFile: File?, pdfPageNumber: Int, pdfPageWidth: Int, pdfPageHeight: Int, srcX: Int, srcY: Int, dstBitmap: Bitmap?) {
        if (pdfPageFile == null || dstBitmap == null) return
        // The first call after construction or close adopts the given file and opens its renderer
        // and page.
        if (file == null) file = pdfPageFile
        if (renderer == null) {
            renderer = openRenderer(file!!) ?: return
        }
        if (page == null) openPage(pdfPageNumber)

        // File equality compares paths. A different path closes the old page and renderer before
        // opening the new document.
        if (file != pdfPageFile) {
            page!!.close()
            renderer!!.close()
            file = pdfPageFile
            renderer = openRenderer(file!!) ?: return
            openPage(pdfPageNumber)
        }

        if (pdfPageNumber != currentPageNumber) {
            page!!.close()
            openPage(pdfPageNumber)
        }

        if (bitmap == null || bitmap!!.width != dstBitmap.width || bitmap!!.height != dstBitmap.height) {
            bitmap = Bitmap.createBitmap(dstBitmap.width, dstBitmap.height, bitmapConfig)
        }

        // Clears leftover pixels from the previous draw, since render paints over existing
        // content.
        bitmap?.eraseColor(Color.WHITE)

        val m = Matrix()
        // Example: pdfPageWidth 1200 for a page 600 points wide gives 2.0. The translate then
        // moves the scaled point (srcX, srcY) to the bitmap's top-left.
        val ratio: Float = pdfPageWidth.toFloat() / page!!.width
        m.postScale(ratio, ratio)
        m.postTranslate(-srcX.toFloat(), -srcY.toFloat())
        page!!.render(bitmap, null, m, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        val canvas = Canvas(dstBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }

    private fun openPage(pdfPageNumber: Int) {
        // Callers' 1-based number becomes PdfRenderer's 0-based index.
        page = renderer!!.openPage(pdfPageNumber - 1)
        currentPageNumber = pdfPageNumber
    }

}
