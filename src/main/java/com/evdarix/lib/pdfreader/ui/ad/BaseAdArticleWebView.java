/*
 * Article web view that keeps at most one instance active for ads through a static field. On
 * resume it cancels and unloads the previous instance's ad, records itself as current and, after
 * 300 ms, injects an ad script from assets once per instance before calling loadAd. loadAd and
 * unloadAd come from the AdLoad contract.
 */
package com.evdarix.lib.pdfreader.ui.ad;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.ui.articles.AdLoad;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

/**
 * Optional extension of ArticleWebView to override to handle ad loading into articles.
 */
public abstract class BaseAdArticleWebView extends ArticleWebView implements AdLoad {

  /**
   * Shared by all instances and holds the most recently resumed view.
   */
  @Nullable
  public static BaseAdArticleWebView sCurrentAdLoaded;
  @NonNull
  public final String TAG = BaseAdArticleWebView.class.getSimpleName();
  public boolean mIsAdJSInjected = false;
  @NonNull
  public final Handler mLoadAdHandler = new Handler();

  public BaseAdArticleWebView(@NonNull Context context) {
    super(context);
  }

  public void cancelLoadAd() {
    // A null token removes every pending runnable and message, including the delayed preload.
    mLoadAdHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // If this same view resumes twice, it cancels and unloads its own ad first.
    if (sCurrentAdLoaded != null) {
      sCurrentAdLoaded.cancelLoadAd();
      sCurrentAdLoaded.unloadAd();
    }
    sCurrentAdLoaded = this;
    mLoadAdHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        preLoadAd(new AdLoad.Callback() {
          @Override
          public void onFinish() {
            loadAd();
          }
        });
      }
    }, 300);
  }

  @Override
  public void preLoadAd(@NonNull final Callback callback) {
    // On API 18 and below the callback is never invoked, so loadAd is not reached.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (!mIsAdJSInjected) {
        try {
          String jsRaw =
              IOUtils.toString(getContext().getAssets().open("ad_tag_inject.js"), Charset.defaultCharset());
          evaluateJavascript(jsRaw, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
              Log.d(TAG, value);
              // The flag is set only after evaluation finishes. A failed asset read leaves it
              // false, so the next resume tries the injection again.
              mIsAdJSInjected = true;
              callback.onFinish();
            }
          });
        } catch (IOException e) {
          Log.e(TAG, e.getMessage());
          callback.onFinish();
        }
      } else {
        callback.onFinish();
      }
    }
  }
}
