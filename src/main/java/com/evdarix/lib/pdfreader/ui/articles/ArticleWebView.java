/*
 * A WebView with JavaScript on and a white background whose text zoom is shared by all live
 * instances. The zoom factor is stored in the private "prefs_pdf_reader" preferences and clamped
 * to 0.33–3.0. Each constructed view joins a static weak set, and destroy takes it out. A change
 * is applied to the calling view at once and to every other registered view 100 ms later on the
 * main thread.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evdarix.lib.pdfreader.utils.general.WeakHashSet;

public class ArticleWebView extends WebView {

    public static final String FONT_SIZE_FACTOR = "fontSizeFactor";

    @NonNull
    public static WeakHashSet<ArticleWebView> sArticleWebViews = new WeakHashSet<>();

    //----------------------------------------------------------------------------------------------
    // Instance

    public ArticleWebView(@NonNull Context context) {
        super(context);

        setBackgroundColor(Color.WHITE);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        getArticleWebViews().add(this);

        // The default factor 1.0 needs no zoom call. A factor of 1.2 gives a text zoom of 120.
        if (getFontSizeFactor() != 1.0f) {
            applyFontSizeFactor();
        }
    }

    private void applyFontSizeFactor() {
        // The cast truncates the result, so a factor of 1.5625 becomes a text zoom of 156.
        getSettings().setTextZoom((int) (getFontSizeFactor() * 100));
    }

    @Override
    public void destroy() {
        // Leaving the set first means later delayed broadcasts skip this view.
        getArticleWebViews().remove(this);
        super.destroy();
    }

    public void applyFontSizeFactorOnSelfAndOthersDelayed() {
        applyFontSizeFactor();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ArticleWebView articleWebView : sArticleWebViews) {

                    // This view was already updated synchronously, so it is skipped here.
                    if (articleWebView != ArticleWebView.this) articleWebView.applyFontSizeFactor();
                }
            }
        }, 100);
    }

    public void decreaseFontSize() {
        // Dividing by 1.25 undoes one increase step, so 1.0 becomes 0.8.
        setFontSizeFactor(getFontSizeFactor() / 1.25f);
        applyFontSizeFactorOnSelfAndOthersDelayed();
    }

    public float getFontSizeFactor() {
        SharedPreferences prefs = getContext().getSharedPreferences("prefs_pdf_reader", Context.MODE_PRIVATE);
        return prefs.getFloat(FONT_SIZE_FACTOR, 1.0f);
    }

    @NonNull
    public static WeakHashSet<ArticleWebView> getArticleWebViews() {
        return sArticleWebViews;
    }

    public void increaseFontSize() {
        setFontSizeFactor(getFontSizeFactor() * 1.25f);
        applyFontSizeFactorOnSelfAndOthersDelayed();
    }

    public void setFontSizeFactor(float fontSizeFactor) {
        // The clamp keeps text zoom between 33 and 300 percent, so 3.2 is stored as 3.0.
        if (fontSizeFactor < 0.33f) fontSizeFactor = 0.33f;
        if (fontSizeFactor > 3.0f) fontSizeFactor = 3.0f;

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefs_pdf_reader", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(FONT_SIZE_FACTOR, fontSizeFactor);
        // apply updates the in-memory value at once, so the getFontSizeFactor call that follows
        // already sees it.
        editor.apply();
    }
}
