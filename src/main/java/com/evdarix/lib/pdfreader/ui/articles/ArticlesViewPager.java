/*
 * Pages horizontally through the articles of the reader's summary, one web view per article. The
 * adapter reads the summary on every call, so the page count follows whatever summary the reader
 * currently holds, and each page's web view is tagged with its position so the one on screen can
 * be found by tag. The pager builds pages as needed, and their ArticleWebView children are
 * destroyed when pages are removed.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.summary.Article;
import com.evdarix.lib.pdfreader.model.summary.Summary;

@SuppressLint("ViewConstructor")
public class ArticlesViewPager extends ViewPager {

    @NonNull
    public final PdfReader reader;

    public ArticlesViewPager(@NonNull Context context, @NonNull PdfReader reader) {
        super(context);
        this.reader = reader;
        this.setBackgroundColor(0xFFFAFAFA);

        // Each page is a FrameLayout wrapping the web view made by the configuration; that frame
        // is the key object the pager tracks, which is why isViewFromObject compares identity.
        setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Summary summary = reader.getSummary();
                // Positions come from the pager, below getCount, which is the articles length;
                // without a summary no URL is loaded and the page stays empty.
                String uri = summary != null ? summary.getArticles()[position].getUri().toString() : null;
                WebView webView = reader.getConfiguration().createArticleWebView(context, reader.getContentPath());
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.addView(webView);
                // The tag goes on the web view, not the frame, so getCurrentArticleWebView finds
                // the web view directly; position 3 gets "item:3".
                webView.setTag("item:" + position);
                container.addView(frameLayout);
                if (summary != null) {
                    webView.loadUrl(uri);
                }
                return frameLayout;
            }

            @Override
            public int getCount() {
                Summary summary = reader.getSummary();
                if (summary != null) {
                    return summary.getArticles().length;
                }
                return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only ArticleWebView children are detached and destroyed before the frame leaves
                // the container.
                FrameLayout frameLayout = (FrameLayout) object;
                for (int i = 0; i < (frameLayout.getChildCount()); i++) {
                    if (frameLayout.getChildAt(i) instanceof ArticleWebView) {
                        ArticleWebView articleWebView = (ArticleWebView) frameLayout.getChildAt(i);
                        frameLayout.removeView(articleWebView);
                        articleWebView.destroy();
                    }
                }
                container.removeView(frameLayout);
            }
        });
    }

    public void onArticleSelected(@NonNull Article article) {
    }

    /**
     * Returns null when no view carries the current item's tag or when that view is not an
     * ArticleWebView.
     */
    public ArticleWebView getCurrentArticleWebView() {
        View view = findViewWithTag("item:" + getCurrentItem());
        if (view instanceof ArticleWebView) {
            return (ArticleWebView) view;
        }
        return null;
    }

    /**
     * Linear search comparing mid with equals; returns the first match's index, or -1 when there
     * is no summary or no article matches. Example: articles with mids a, b, c and an article with
     * mid c give 2.
     */
    public int getItemIndexForArticle(Article article) {
        Summary summary = this.reader.getSummary();
        if (summary == null) {
            return -1;
        }
        int i = 0;
        for (Article item : summary.getArticles()) {
            if (item.getMid().equals(article.getMid())) {
                return i;
            }
            ++i;
        }
        return -1;
    }
}
