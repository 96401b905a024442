/*
 * Adapts a list of SearchResult items for a RecyclerView and appends one footer row holding a
 * progress bar. Each article row shows the title, a formatted date, a cover loaded through Glide,
 * the start page and the first search highlight recoloured for HTML. Each row also subscribes to
 * its issue's download status so the download button follows it. Clicks on a row or its button go
 * to the SearchManager singleton. Binding the footer calls DataListener.onFooterVisible, and
 * notifyFooterVisible shows or hides that footer's progress bar. Recycling undoes the per-row
 * image load, highlight views, click listeners and subscription.
 */
package com.evdarix.mlks.core.ui.search.articles;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.model.api.search.response.SearchResult;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;
import com.evdarix.mlks.core.utilities.KSDateFormatter;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.module.kiosk.title.utils.IssueUtils;
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView;
import com.evdarix.mlks.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int VIEW_TYPE_ARTICLE = 0;
  public static final int VIEW_TYPE_FOOTER = 1;

  /**
   * Backing list owned by the adapter. setData replaces its contents and addData appends to it,
   * each followed by a full refresh.
   */
  public List<SearchResult> results = new ArrayList<>();
  /**
   * Parses the yyyy-MM-dd publication dates of results; the US locale keeps parsing independent of
   * the device locale.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  /**
   * Progress bar of the most recently bound footer, set back to null when a footer holder is
   * recycled. notifyFooterVisible acts on it only while it is set.
   */
  public View footerView;

  public KSRootActivity activity;
  public SearchManager searchManager;

  /**
   * Receives onFooterVisible whenever the footer row is bound; destroy sets it to null.
   */
  @Nullable
  public DataListener listener;

  public SearchArticlesAdapter(@NonNull KSRootActivity activity, @Nullable OnClickListener listener, @Nullable DataListener dataListener) {
    this.activity = activity;
    this.listener = dataListener;
    this.searchManager = SearchManager.getInstance();
  }

  public void setData(List<SearchResult> data) {
    this.results.clear();
    this.results.addAll(data);
    notifyDataSetChanged();
  }

  public void addData(List<SearchResult> data) {
    this.results.addAll(data);
    notifyDataSetChanged();
  }

  public List<SearchResult> getData() {
    return this.results;
  }

  /**
   * Drops the activity, listener and manager references. onViewRecycled checks activity before
   * clearing Glide, so it can still run after this.
   */
  public void destroy() {
    this.activity = null;
    this.listener = null;
    this.searchManager = null;
  }

  /**
   * Always one more than the result count. For example, 3 results give 4 rows: positions 0 to 2
   * are articles and 3 is the footer. With no results only the footer exists.
   */
  @Override
  public int getItemCount() {
    return results.size() + 1 /*(search footer article)*/;
  }

  @Override
  public int getItemViewType(int position) {
    return isFooterPosition(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ARTICLE;
  }

  /**
   * The int argument is the view type returned by getItemViewType, not a position; any value other
   * than VIEW_TYPE_ARTICLE gets the footer layout.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    if (position == VIEW_TYPE_ARTICLE) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_article_item, parent, false);
      return new ArticleViewHolder(view);
    }

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_article_item_footer, parent, false);
    return new FooterViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder view, int position) {
    if (view instanceof ArticleViewHolder) {
      // Article positions are below results.size(), so this index always falls inside the list.
      final SearchResult result = results.get(position);
      final ArticleViewHolder articleViewHolder = ((ArticleViewHolder) view);
      articleViewHolder.textTitle.setText(result.getMainTitle());
      articleViewHolder.textDate.setText(formatDate(result.getPublicationDate()));
      // The cover is loaded only when a path exists, cached on disk in every form and shown
      // without animation.
      if (result.getCoverPath() != null) {
        RequestOptions requestOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity)
            .asBitmap()
            .load(result.getCoverPath())
            .apply(requestOptions)
            .into(articleViewHolder.imageCover);
      }
      articleViewHolder.textArticleTitle.setText(result.getTitle());
      // A start page of 0 hides the page label with INVISIBLE, which still reserves its space in
      // the layout.
      if (result.getStartPage() != 0) {
        articleViewHolder.textArticlePage.setText(activity.getString(R.string.search_article_page, Integer.toString(result.getStartPage())));
        ViewUtils.switchVisibility(articleViewHolder.textArticlePage, View.VISIBLE);
      } else {
        ViewUtils.switchVisibility(articleViewHolder.textArticlePage, View.INVISIBLE);
      }

      // Only the first highlight is shown, in a TextView created on each bind and added to the
      // row's container; onViewRecycled removes it again.
      final List<String> highlights = result.getHighlights();
      if (highlights != null && !highlights.isEmpty()) {
        final TextView textView = new TextView(activity);

        String highlight = highlights.get(0).trim();

        // first partial word, show ellipses at the beginning
        if (highlight.length() > 1 && !Character.isUpperCase(highlight.charAt(0))) {
          highlight = "..." + highlight;
        }
        if (!highlight.endsWith(".")) {
          highlight += "...";
        }
        // Replaces the em highlight tags with font tags so that Html.fromHtml renders the matches
        // in the theme colour.
        highlight = applyHighlightColor(highlight);

        textView.setText(Html.fromHtml(highlight));
        textView.setPadding(0, 20, 0, 20);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.search_text_size_default));

        articleViewHolder.linearHighlights.addView(textView);
      }

      // Each bind starts with the button hidden; the status subscription below then updates it
      // from the issue's state.
      articleViewHolder.buttonDownload.hide();
      articleViewHolder.buttonDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          searchManager.onMainAction(activity, result.getIssueMid());
        }
      });

      // A row click passes the article's own mid along with the issue mid, whereas the button
      // passes only the issue mid.
      articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          searchManager.onMainAction(activity, result.getIssueMid(), result.getMid());
        }
      });

      // Download button updates
      KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("mid", result.getIssueMid()).findFirst();
      // The issue is found in the local Realm store by the result's issue mid, and its object id
      // keys the status stream.
      String issueObjectId = issue.getObjectId();

      // The subscription is kept on the holder so onViewRecycled can dispose it; otherwise a
      // reused holder would keep receiving the previous issue's updates.
      articleViewHolder.disposable = IssueUtils.observeStatus(activity, activity.getAppConfiguration(), issueObjectId)
          .subscribe(new Consumer<KSKioskTitleV2Contract.Status>() {
              @Override
              public void accept(@io.reactivex.annotations.NonNull KSKioskTitleV2Contract.Status status) throws Exception {
                articleViewHolder.textDownload.setVisibility(View.INVISIBLE);

                // Codes 0, 1, 5 and any unknown value hide the button. Code 2 shows the download
                // label and progress, 3 pauses and 4 installs. The label is reset to invisible on
                // every status first, so only code 2 leaves it showing.
                switch (status.getIssueStatus()) {

                  case 0:
                    articleViewHolder.buttonDownload.hide();
                    break;

                  case 1:
                    articleViewHolder.buttonDownload.hide();
                    break;

                  case 2:
                    articleViewHolder.textDownload.setVisibility(View.VISIBLE);
                    articleViewHolder.buttonDownload.setProgress(status.getDownloadProgress());
                    break;

                  case 4:
                    articleViewHolder.buttonDownload.install();
                    break;

                  case 3:
                    articleViewHolder.buttonDownload.pause();
                    break;

                  case 5:
                  default:
                    articleViewHolder.buttonDownload.hide();
                    break;
                }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // not used
              }
          });

    } else {
      // Stores the footer's progress bar for notifyFooterVisible, then tells the listener that the
      // end of the list has been bound.
      footerView = ((FooterViewHolder) view).progressBar;

      listener.onFooterVisible();
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof ArticleViewHolder) {
      ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
      if (activity != null) {
        Glide.with(activity).clear(viewHolder.imageCover);
      }
      viewHolder.linearHighlights.removeAllViews();
      viewHolder.buttonDownload.setOnClickListener(null);
      viewHolder.itemView.setOnClickListener(null);

      if (viewHolder.disposable != null) {
        viewHolder.disposable.dispose();
        viewHolder.disposable = null;
      }
    } else {
      footerView = null;
    }
  }

  /**
   * The footer sits at index results.size(), just past the last result.
   */
  public boolean isFooterPosition(int position) {
    return position == results.size();
  }

  public void notifyFooterVisible(boolean visible) {
    if (footerView != null) {
      footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Converts yyyy-MM-dd text into the app's medium date format. On any failure, including null or
   * malformed input, the raw string is returned.
   */
  public final String formatDate(String date) {
    try {
      Date d = dateFormat.parse(date);
      return KSDateFormatter.getInstance().mediumFormat(d);
    } catch (Exception e) {
      return date;
    }
  }

  /**
   * The string form of an ARGB colour resource is #AARRGGBB. substring(3) drops the hash and the
   * alpha digits, so "#ff0088cc" becomes "#0088cc" for the font tag. Any exception leaves the
   * snippet unchanged.
   */
  public final String applyHighlightColor(String highlight) {
    try {
      String highlightColor = activity.getString(R.color.theme_primary);
      highlightColor = "#" + highlightColor.substring(3);
      highlight = highlight.replace("<em class=\"highlight\">", "<font color=\"" + highlightColor + "\">");
      highlight = highlight.replace("</em>", "</font>");
    } catch (Exception e) {
      // NOOP
    }

    return highlight;
  }

  /**
   * Holds an article row's views plus the status subscription of its current bind.
   */
  public static class ArticleViewHolder extends RecyclerView.ViewHolder {
    public final TextView textTitle;
    public final TextView textDate;
    public final TextView textDownload;
    public final TextView textArticleTitle;
    public final TextView textArticlePage;
    public final ImageView imageCover;
    public final LinearLayout linearHighlights;
    public final DownloadButtonView buttonDownload;
    public Disposable disposable; // for Rx updates

    public ArticleViewHolder(View itemView) {
      super(itemView);
      this.textTitle = itemView.findViewById(R.id.textTitle);
      this.textDate = itemView.findViewById(R.id.textDate);
      this.textDownload = itemView.findViewById(R.id.textDownload);
      this.textArticleTitle = itemView.findViewById(R.id.textArticleTitle);
      this.textArticlePage = itemView.findViewById(R.id.textArticlePage);
      this.imageCover = itemView.findViewById(R.id.imageCover);
      this.linearHighlights = itemView.findViewById(R.id.linearHighlights);
      this.buttonDownload = itemView.findViewById(R.id.buttonDownload);
      this.buttonDownload.setProgress(50);
    }
  }

  /**
   * Footer row with a black indeterminate progress bar.
   */
  public static class FooterViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public FooterViewHolder(View itemView) {
      super(itemView);
      this.progressBar = itemView.findViewById(R.id.progressBar);
      ViewUtils.setIndterminateProgressColor(progressBar, Color.BLACK);
    }
  }

  /**
   * Implemented by the list's owner to learn when the footer row is bound.
   */
  public interface DataListener {
    void onFooterVisible();
  }

  public interface OnClickListener {
    void onSearchArticleNewSearch();

    void onClickArticleSuggestion(String articleSuggestion);

    void onSearchClickArticle(KCIssueArticle article);

    void onCloseKeyboard();
  }
}
