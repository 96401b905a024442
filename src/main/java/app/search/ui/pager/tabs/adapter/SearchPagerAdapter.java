/*
 * Turns the app configuration into the search screen's pages. The constructor creates the titles
 * view and then the articles view, each only when its search is enabled, and the pager shows them
 * in that order. The same view objects serve for the adapter's whole life: the pager adds and
 * removes them as pages come and go, so a page keeps its state while off screen. Callers reach a
 * page through getSearchView and call destroy once when the screen ends.
 */
package app.search.ui.pager.tabs.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.search.ISearchView;
import com.evdarix.mlks.core.ui.search.articles.SearchArticlesAdapter;
import com.evdarix.mlks.core.ui.search.articles.SearchArticlesView;
import com.evdarix.mlks.core.ui.search.titles.SearchTitlesAdapter;
import com.evdarix.mlks.core.ui.search.titles.SearchTitlesView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's tabs: the titles search and the articles search, as the configuration enables them.
 */
public final class SearchPagerAdapter extends PagerAdapter {

    @NonNull
    private final KSRootActivity activity;
    /**
     * List order is page order and its size is the page count; it is empty, and the pager shows no
     * page, when neither search is enabled.
     */
    @NonNull
    private final List<ISearchView> searchViews = new ArrayList<>();

    public SearchPagerAdapter(@NonNull KSRootActivity activity, @Nullable SearchTitlesAdapter.OnClickListener titlesListener,
                              @Nullable SearchArticlesAdapter.OnClickListener articlesListener) {
        this.activity = activity;
        KSConfiguration configuration = activity.getAppConfiguration();
        if (configuration.searchTitleEnabled()) {
            searchViews.add(new SearchTitlesView(activity, titlesListener));
        }
        if (configuration.searchArticleEnabled()) {
            searchViews.add(new SearchArticlesView(activity, articlesListener));
        }
    }

    @Nullable
    public ISearchView getSearchView(int position) {
        // Out of range gives null: with only the articles search enabled the list holds one view,
        // so position 1 returns null.
        return position >= 0 && position < searchViews.size() ? searchViews.get(position) : null;
    }

    public void destroy() {
        for (ISearchView searchView : searchViews) {
            searchView.onDestroy();
        }
    }

    @Override
    public int getCount() {
        return searchViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any type other than TYPE_TITLE gets the articles label.
        return activity.getString(searchViews.get(position).getType() == ISearchView.TYPE_TITLE ? R.string.search_tab_titles : R.string.search_tab_articles);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = (View) searchViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
