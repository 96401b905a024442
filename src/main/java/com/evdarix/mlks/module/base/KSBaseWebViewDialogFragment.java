/*
 * Builds a WebView as the dialog's content, with JavaScript enabled and the stored cache mode, and
 * lets registered listeners veto each page load as it starts. cacheMode is kept in a field, so a
 * value set before the view exists is applied when onCreateContentView runs. setURL does nothing
 * until then, so subclasses load their page from onViewCreated.
 */
package com.evdarix.mlks.module.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A module showing a web page (see {@link #setURL(String)}).
 */
public abstract class KSBaseWebViewDialogFragment extends KSDialogFragment {

    /**
     * Told when the web view starts loading a page.
     */
    public interface OnPageStartedListener {

        /**
         * @return true when the listener handled the URL: the web view then stops loading it
         */
        boolean onPageStarted(WebView view, @NonNull String url, Bitmap favicon);
    }

    @Nullable
    public WebView webView;
    /**
     * Read when the WebView is created; setCacheMode also pushes later changes to a live view.
     */
    public int cacheMode = WebSettings.LOAD_DEFAULT;
    @NonNull
    public final List<OnPageStartedListener> onPageStartedListeners = new ArrayList<>();

    public void addOnPageStartedListener(@NonNull OnPageStartedListener listener) {
        onPageStartedListeners.add(listener);
    }

    /**
     * @param cacheMode one of the {@link WebSettings} LOAD_* modes
     */
    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        if (webView != null) {
            webView.getSettings().setCacheMode(cacheMode);
        }
    }

    public void setURL(@Nullable String url) {
        // A null URL, or a call made before onCreateContentView, is ignored.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call creates a new WebView and replaces the previous reference.
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(cacheMode);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Listeners are asked in registration order; the first to return true stops the
                // load, and the rest are not asked.
                for (OnPageStartedListener listener : onPageStartedListeners) {
                    if (listener.onPageStarted(view, url, favicon)) {
                        view.stopLoading();
                        return;
                    }
                }
                // Reached only when no listener claimed the URL.
                super.onPageStarted(view, url, favicon);
            }
        });
        return webView;
    }
}
