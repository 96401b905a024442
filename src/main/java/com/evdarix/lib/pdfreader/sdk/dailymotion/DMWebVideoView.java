/*
 * Hosts a JavaScript-enabled web view whose chrome client moves the player's full-screen view into
 * the window's root view, filling it, and takes it out again when the page or the caller leaves
 * full screen. The fields fullscreenView and fullscreenCallback are the state shared by the
 * client's callbacks, isFullscreen and hideVideoView. Both fields are set together on entering
 * full screen. hideVideoView clears both and calls the callback so the page gets its player back.
 */
package com.evdarix.lib.pdfreader.sdk.dailymotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Plays a Dailymotion video page in a web view; the player's full-screen view is shown over the whole window.
 */
public class DMWebVideoView extends WebView {

    @Nullable
    public View fullscreenView;
    @Nullable
    public WebChromeClient.CustomViewCallback fullscreenCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public DMWebVideoView(@NonNull Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Lets the video start playing without a tap on the page.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A plain client keeps link loads inside this view instead of handing them to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Any earlier full-screen view is removed first, so the root never holds two at
                // once.
                hideVideoView();
                fullscreenView = view;
                fullscreenCallback = callback;
                ((ViewGroup) getRootView()).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                hideVideoView();
            }
        });
    }

    /**
     * @return Whether the player is in full screen.
     */
    public boolean isFullscreen() {
        return fullscreenView != null;
    }

    /** Leaves the full screen. */
    public void hideVideoView() {
        if (fullscreenView == null) {
            // Repeated calls do nothing, for example onHideCustomView after the caller has already
            // left full screen.
            return;
        }
        ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
        // Cleared before the callback runs, so a call back into hideVideoView during
        // onCustomViewHidden returns at once.
        fullscreenView = null;
        if (fullscreenCallback != null) {
            fullscreenCallback.onCustomViewHidden();
            fullscreenCallback = null;
        }
    }
}
