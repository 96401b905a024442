/*
 * Draws a region of a product's PDF page into a caller's bitmap and reports the outcome on the
 * main thread. One application-wide renderer holds a single Pdfium backend. loadPdfBitmap picks
 * the file to read: a decrypted cache copy for encrypted products, the product's own path
 * otherwise. It has the backend draw synchronously on the calling thread, then posts success or
 * failure to the listener through a main-looper handler.
 */
package com.evdarix.lib.pdfreader.utils.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.model.material.Material;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.utils.general.Worker;
import com.evdarix.lib.pdfreader.utils.io.FileCache;
import com.evdarix.lib.pdfreader.utils.pdf.backend.IPdfBackend;
import com.evdarix.lib.pdfreader.utils.pdf.backend.PdfiumPdfBackend;

import java.io.File;

/**
 * Draws the pages of a product's PDF, whether the product is encrypted (its PDF is then read through
 * {@link FileCache}'s decrypted copy) or not. Drawing happens on the calling thread, usually {@link #getWorker()}.
 */
public class EncryptedPdfRenderer implements PdfRenderer {

    @NonNull
    public static final String TAG = EncryptedPdfRenderer.class.getSimpleName();

    @Nullable
    public static EncryptedPdfRenderer instance;

    @NonNull
    public final Context context;
    @NonNull
    public final IPdfBackend backend;
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EncryptedPdfRenderer(@NonNull Context context) {
        this.context = context;
        backend = new PdfiumPdfBackend(context);
    }

    @NonNull
    public static synchronized EncryptedPdfRenderer getInstance(@NonNull Context context) {
        if (instance == null) {
            // The shared instance is built with the application context, so it never holds on to
            // the caller's activity.
            instance = new EncryptedPdfRenderer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return The thread on which pages are drawn.
     */
    @NonNull
    public Worker getWorker() {
        return Worker.get("pdf_reader_renderer", true);
    }

    @Override
    public void loadPdfBitmap(@NonNull Page page, int width, int height, int x, int y, @NonNull final Bitmap bitmap,
                              @NonNull final LoadPdfBitmapListener listener) {
        // Any Exception while resolving or drawing the file, such as an IOException from the cache
        // copy, is logged and becomes a failure callback. The same bitmap is handed back to the
        // listener either way.
        boolean drawn = false;
        try {
            Material material = page.getMaterial();
            Product product = material.getProduct();
            File pdf = product.isEncrypted()
                    ? FileCache.getInstance(context).getFile(product, material.getPdfSrc())
                    : new File(product.getPath(material.getPdfSrc()));
            // Page indexes start at 0 and the backend's page numbers at 1, so index 0 draws page
            // 1.
            backend.drawPdf(pdf, page.getIndex() + 1, width, height, x, y, bitmap);
            drawn = true;
        } catch (Exception e) {
            Log.e(TAG, "Cannot draw page " + page.getLabel(), e);
        }
        final boolean success = drawn;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onBitmapLoadSuccess(bitmap);
                } else {
                    listener.onBitmapLoadFailure(bitmap);
                }
            }
        });
    }
}
