/*
 * Hosts a full-screen PdfReaderView and gets a shared PdfReader from the intent extras: content
 * path, target article id and target page. In onCreate the reader is fetched and notified before
 * super.onCreate runs, then the view is built and this activity is registered for its initialized
 * callback. That callback jumps to the target article, opening articles mode, or to the target
 * page. Back presses go to the view first, then close articles mode, then close the reader. Most
 * public methods pass through to the view and do nothing while it is null.
 */
package com.evdarix.lib.pdfreader.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.model.summary.Article;
import com.evdarix.lib.pdfreader.utils.general.License;
import com.evdarix.lib.pdfreader.utils.pdf.EncryptedPdfRenderer;

/** Convenience Activity that will display the reader view instead of user implementing it. */
public class PdfReaderActivity extends AppCompatActivity
    implements PdfReaderView.OnInitializedListener {

  /**
   * Intent extra keys read by initReader; a missing target page falls back to -1.
   */
  static public final String EXTRA_CONTENT_PATH = "content_path";
  static public final String EXTRA_TARGET_ARTICLE_MID = "target_article_mid";
  static public final String EXTRA_TARGET_PAGE = "target_page";

  @Nullable public PdfReaderView readerView;
  /**
   * Reassigned on every initReader call, which runs in both onCreate and onResume.
   */
  @Nullable public PdfReader mReader;

  /**
   * Notifies the reader that its activity was created.
   */
  public final void notifyReaderActivityCreate() {
    if (null != mReader) {
      mReader.onReaderActivityCreate();
    }
  }

  public final void initReader() {
    mReader = PdfReader.getOrCreateCurrentReader(this,
            getIntent().getStringExtra(EXTRA_CONTENT_PATH),
            getIntent().getStringExtra(EXTRA_TARGET_ARTICLE_MID),
            getIntent().getIntExtra(EXTRA_TARGET_PAGE, -1));
  }

  @Nullable
  public Article getCurrentArticle() {
    return readerView != null ? readerView.getCurrentArticle() : null;
  }

  @Nullable
  public Page getCurrentPage() {
    return readerView != null ? readerView.getCurrentPage() : null;
  }


  /**
   * @return the Reader used by this Activity
   */
  public PdfReader getReader() {
    return mReader;
  }


  /**
   * @return the pdf view used by this activity
   */
  @Nullable
  public PdfReaderView getReaderView() {
    return readerView;
  }

  public void hideArticlesMode() {
    if (readerView != null) {
      readerView.hideArticlesMode();
    }
  }

  public boolean isArticlesModeExpanded() {
    return readerView != null && readerView.isArticlesModeExpanded();
  }

  public boolean isInArticlesMode() {
    return readerView != null && readerView.isInArticlesMode();
  }

  @Override
  public void onBackPressed() {
    // A true result from the view means it consumed the press; super.onBackPressed is never
    // called, so the activity is not finished here.
    if (readerView == null || readerView.onBackPressed()) return;
    if (isInArticlesMode()) {
      hideArticlesMode();
    } else if (mReader != null && mReader.isReady()) {
      mReader.close();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so mReader is already set and notified when the framework's
    // create work starts.
    initReader();
    notifyReaderActivityCreate();
    EncryptedPdfRenderer.getInstance(this);
    super.onCreate(savedInstanceState);
    // getActionBar returns the framework action bar, not the AppCompat one, and may be null.
    final ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    readerView = new PdfReaderView(this);
    setContentView(readerView);
    // The listener is set only on a fresh start, so after a state restore the new view never
    // triggers the target jump again.
    if (savedInstanceState == null) {
      readerView.listener = this;
    }
    try {
      License.ensureApplicationCanUseReader(this);
    } catch (License.InvalidLicenseError e) {
      // If the license check fails, the current reader is closed after 30000 ms (30 s) even if the
      // non-cancelable dialog's button is never pressed.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          PdfReader reader = PdfReader.getCurrentReader();
          if (reader != null) {
            reader.close();
          }
        }
      }, 30000);
      new AlertDialog.Builder(this)
          .setTitle("evdaRix PDFReader SDK")
          .setMessage(e.getMessage())
          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              PdfReader reader = PdfReader.getCurrentReader();
              if (reader != null) {
                reader.close();
              }
            }
          })
          .setCancelable(false)
          .setIcon(android.R.drawable.ic_dialog_info)
          .show();
    }
  }

  @Override
  public void onDestroy() {
    PdfReader.cleanPageListener();
    PdfReader.cleanErrorListener();
    // Detaching the listener keeps the view from calling back into a destroyed activity.
    if (readerView.listener != null) {
      readerView.listener = null;
    }
    if (mReader != null) {
      mReader.close();
    }
    super.onDestroy();
  }

  @Override
  public void onPdfRederViewInitialized() {
    if (mReader != null) {
      // A target article takes precedence. If the article id is set but the summary is null, the
      // page target is tried instead. If the summary exists but has no article with that id,
      // nothing moves.
      if (!TextUtils.isEmpty(mReader.getTargetArticleMid()) && mReader.getSummary() != null) {
        Article targetArticle = mReader.getSummary().getArticle(mReader.getTargetArticleMid());
        if (targetArticle != null) {
          // The page index is set before articles mode opens expanded on that article.
          readerView.setCurrentPageIndex(targetArticle.getFirstPageNumber());
          readerView.showArticlesMode(true, targetArticle, false);
        }
      } else if (mReader.getTargetPageIndex() > 0) {
        // Only indexes above 0 move the view. An extra of 3 goes to index 3, while 0 or the
        // missing default of -1 stays put.
        readerView.setCurrentPageIndex(mReader.getTargetPageIndex());
      }
    }
  }

  @Override
  public void onResume() {
    // Re-reads the same intent extras, so mReader points at whatever reader is current on each
    // resume.
    initReader();
    super.onResume();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Passes the system memory level to Glide so it can shrink its image caches.
    Glide.get(this).trimMemory(level);
  }

  public void selectArticle(Article article, boolean expand) {
    if (readerView != null) {
      readerView.selectArticle(article, expand);
    }
  }

  public void selectPage(Page page, boolean expand) {
    if (readerView != null) {
      readerView.selectPage(page, expand);
    }
  }

  public void showArticlesMode() {
    // Keeps the view's present expanded or collapsed state.
    showArticlesMode(null);
  }

  public void showArticlesModeCollapsed() {
    if (readerView != null) {
      readerView.showArticlesMode(false, null);
    }
  }

  public void showArticlesModeExpanded() {
    if (readerView != null) {
      readerView.showArticlesMode(true, null);
    }
  }

  public void showArticlesMode(@Nullable Article article) {
    if (readerView != null) {
      readerView.showArticlesMode(readerView.isArticlesModeExpanded(), article);
    }
  }
}
