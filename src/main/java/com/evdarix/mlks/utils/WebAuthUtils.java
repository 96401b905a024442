/*
 * Opens the member web sign-in page in a web view dialog fragment and hands the callback URL to
 * the configuration when the page redirects to it. A weak static reference keeps the last opened
 * sign-in view reachable without keeping it alive.
 */
package com.evdarix.mlks.utils;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.base.KSBaseWebViewDialogFragment;
import com.evdarix.mlks.module.base.KSWebViewDialogFragment;

import java.lang.ref.WeakReference;

public final class WebAuthUtils {

  @NonNull public static final String TAG = "WebAuthUtils";

  @NonNull
  public static WeakReference<KSWebViewDialogFragment> sAuthWebView = new WeakReference<>(null);

  public static void displayAuthWebView(@NonNull final KSRootActivity activity, boolean as_root) {
    final KSConfiguration configuration = activity.getAppConfiguration();
    // The same string is used for the fragment's argument title and setTitle.
    final KSWebViewDialogFragment webView = KSWebViewDialogFragment.newInstance(configuration.memberWebAuthUrl(), activity.getString(R.string.ks_core_authentication_title));
    webView.setTitle(activity.getString(R.string.ks_core_authentication_title));
    webView.addOnPageStartedListener(new KSBaseWebViewDialogFragment.OnPageStartedListener() {
      @Override
      public boolean onPageStarted(WebView view, @NonNull String url, Bitmap favicon) {
        // A page load whose URL starts with the configured callback base is passed to the
        // configuration and reported as handled; other URLs load normally.
        if (url.startsWith(configuration.memberWebAuthCallbackBaseUrl())) {
          configuration.memberWebAuthCallback(activity, webView, url);
          return true;
        }
        return false;
      }
    });
    // Caching is disabled so each sign-in fetches the page fresh.
    webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Set before the fragment transaction, so it points at the new view even if showing it fails
    // below.
    sAuthWebView = new WeakReference<>(webView);
    try {
      if (as_root) {
        activity.setRootFragment(webView);
      } else {
        activity.pushFragmentToBackStack(webView);
      }
    } catch (IllegalStateException e) {
      Log.e(TAG, e.toString() + " Probly call displayAuthWebView() in a callback");
    }
  }
}
