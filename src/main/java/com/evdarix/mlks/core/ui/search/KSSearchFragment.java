/*
 * Hosts the search screen as a dialog fragment: a tabbed ViewPager of search pages built by
 * SearchPagerAdapter, plus a SearchEditText. The text box's callbacks send typed text and
 * submitted queries to whichever page is currently shown. The shared SearchManager singleton is
 * initialised when the content view is built, holds the latest search text, and is cleared on
 * destroy. Title and article click callbacks from the page adapters arrive here to open a title,
 * refill the text box or hide the keyboard.
 */
package com.evdarix.mlks.core.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.search.articles.SearchArticlesAdapter;
import com.evdarix.mlks.core.ui.search.manager.SearchManager;
import com.evdarix.mlks.core.ui.search.titles.SearchTitlesAdapter;
import com.evdarix.mlks.core.ui.search.views.SearchEditText;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;

import app.search.ui.pager.tabs.adapter.SearchPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class KSSearchFragment extends KSDialogFragment implements ViewPager.OnPageChangeListener,
    SearchEditText.TextListener,
    SearchTitlesAdapter.OnClickListener,
    SearchArticlesAdapter.OnClickListener {

  public ViewPager viewPager;
  public SearchPagerAdapter pagerAdapter;
  public SearchEditText searchEditText;

  public SearchManager searchManager;

  @Nullable
  @Override
  public String getTitle(@NonNull Context context) {
    return context.getString(R.string.search_title);
  }

  @Override
  public boolean isBackIconDisplayed() {
    return true;
  }

  /**
   * Returns null when no root activity is attached, which leaves every view field and
   * searchManager unset. Otherwise the shared manager is initialised first, and then the layout,
   * pager, tabs and text box are wired together.
   */
  @Nullable
  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mRootActivity == null) {
      return null;
    }
    searchManager = SearchManager.getInstance();
    searchManager.init(mRootActivity, mRootActivity.getKCContext());
    View view = inflater.inflate(R.layout.search_fragment, container, false);

    final TabLayout tabLayout = view.findViewById(R.id.tablayout);
    viewPager = view.findViewById(R.id.viewpager);
    pagerAdapter = new SearchPagerAdapter(mRootActivity, this, this);

    tabLayout.setupWithViewPager(viewPager, true);
    // With a single page the tab strip is hidden, though it stays linked to the pager.
    if (pagerAdapter.getCount() < 2) {
      tabLayout.setVisibility(View.GONE);
    }
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);

    searchEditText = view.findViewById(R.id.editText);
    searchEditText.setListener(this);

    setupParent(view);

    return view;
  }

  /**
   * pagerAdapter is set only once the content view has been built, which is also when
   * searchManager was initialised, so this one check guards both releases.
   */
  @Override
  public void onDestroy() {
    if (pagerAdapter != null) {
      pagerAdapter.destroy();
      searchManager.clear();
    }
    super.onDestroy();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * A page that becomes visible is brought in line with any text typed while another page was
   * shown.
   */
  @Override
  public void onPageSelected(int position) {
    ISearchView searchView = pagerAdapter.getSearchView(position);
    if (searchView != null) {
      searchView.onResume(searchEditText.getText());
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * The manager records every change. Only a title-type page reacts on each keystroke; other pages
   * wait for an explicit search or for being selected.
   */
  @Override
  public void onSearchTextChanged(String s) {
    searchManager.setSearchText(s);
    final ISearchView searchView = pagerAdapter.getSearchView(viewPager.getCurrentItem());
    if (searchView != null && searchView.getType() == ISearchView.TYPE_TITLE) {
      searchView.onTextChanged(searchEditText.getText());
    }
  }

  @Override
  public void onSearchClickArticle(KCIssueArticle article) {
  }

  /**
   * Titles without categories are ignored. Otherwise the keyboard is closed, the title pager opens
   * on the first category, and a click event carrying the title's mid is pushed onto the
   * activity's event stream.
   */
  @Override
  public void onSearchClickTitle(@NonNull KCTitle title) {
    if (mRootActivity != null && title.getCategories() != null) {
      searchEditText.closeKeyboard();
      mRootActivity.pushFragment(KSTitlePagerFragment.newInstance(title.getCategories().first(), title),
          "SEARCH_FRAGMENT_TAG");
      Map<String, Object> map = new HashMap<>(1);
      map.put("titleMid", title.getMid());
      mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.SEARCH_TITLE_ON_CLICK_TITLE, map));
    }
  }

  /**
   * The box is filled before searching because performSearch passes the box's text, not its
   * argument, to the page.
   */
  @Override
  public void onClickArticleSuggestion(String articleSuggestion) {
    searchEditText.setText(articleSuggestion);
    performSearch(articleSuggestion);
  }

  @Override
  public void onSearchArticleNewSearch() {
    searchEditText.setText("");
    searchEditText.openKeyboard();
  }

  @Override
  public void onClickTitleNewSearch() {
    searchEditText.setText("");
  }

  @Override
  public void onCloseKeyboard() {
    if (searchEditText != null) {
      searchEditText.closeKeyboard();
    }
  }

  @Override
  public void onSearchClick(String query) {
    performSearch(query);
  }

  /**
   * Walks the view tree depth-first and gives every non-EditText view a touch listener that hides
   * the keyboard. Returning false leaves the touch unconsumed, so clicks and scrolls still reach
   * the view. Containers get the listener too, and then their children are visited.
   */
  public void setupParent(View view) {
    // Set up touch listener for non-text box views to hide keyboard.
    if (!(view instanceof EditText)) {
      view.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          if (searchEditText != null) {
            searchEditText.closeKeyboard();
          }
          return false;
        }
      });
    }

    // If a layout container, iterate over children and seed recursion.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View innerView = ((ViewGroup) view).getChildAt(i);
        setupParent(innerView);
      }
    }
  }

  /**
   * Does nothing when the current page has no search view. An empty or null query shows a toast
   * instead of searching; otherwise the page receives the box's current text and the keyboard
   * closes.
   */
  public final void performSearch(String query) {
    final ISearchView searchView = pagerAdapter.getSearchView(viewPager.getCurrentItem());
    if (searchView != null) {
      if (!TextUtils.isEmpty(query)) {
        searchView.onClickSearch(searchEditText.getText());
        searchEditText.closeKeyboard();
      } else {
        Toast.makeText(mRootActivity, R.string.search_err_text_empty, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
