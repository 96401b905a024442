/*
 * Renders one catalog category as a vertical stack: a header with the category name and a "view
 * all" button, an optional action view supplied by the configuration, and a horizontal
 * RecyclerView of title cells. setCategory is the main entry point. It swaps the titles list,
 * notifies the inner TitleAdapter, updates the header, rewires the button and replaces the action
 * view. The adapter and its click listeners read the outer titles and category fields directly, so
 * those fields are replaced before each notify. A click on the button or on a cell publishes a
 * KSEvent on the activity's event stream and then pushes a category detail or title pager
 * fragment.
 */
package com.evdarix.mlks.module.kiosk.catalog.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;
import com.evdarix.mlks.module.kiosk.catalog.KSKioskCategoryDetailFragment;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public final class KSKioskCatalogCategoryView
  extends LinearLayout
{
  @NonNull
  public final KSRootActivity activity;
  @NonNull
  public final KSKioskCatalogCategoryHeaderView headerView;
  @Nullable
  public View categoryActionView;
  @NonNull
  public RecyclerView recyclerView;
  @Nullable
  public KCCategory category;
  /**
   * Starts as an empty list so that getItemCount has a list to check before any category is set.
   */
  @NonNull
  public RealmList<KCTitle> titles = new RealmList<>();
  
  public KSKioskCatalogCategoryView(@NonNull KSRootActivity activity)
  {
    super(activity);
    this.activity = activity;
    setOrientation(LinearLayout.VERTICAL);
    KSConfiguration configuration = activity.getAppConfiguration();
    int spacing = configuration.themeDefaultSpacing(activity);
    headerView = new KSKioskCatalogCategoryHeaderView(activity);
    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    int halfSpacing = spacing / 2;
    // Integer halving: a spacing of 10 gives 5 above and below the header.
    headerView.setPadding(spacing, halfSpacing, spacing, halfSpacing);
    addView(headerView);
    recyclerView = new RecyclerView(activity);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    recyclerView.setLayoutParams(params);
    // Weight 1 lets the list take the vertical space left after the header and any action view.
    params.weight = 1.0F;
    // Horizontal and not reversed, so titles run left to right in list order.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(new TitleAdapter(activity, configuration));
    addView(recyclerView);
  }
  
  /**
   * Drops the category and swaps in an empty list, so a reused row shows no cells. The header
   * text, button listener and action view keep their old state until the next setCategory.
   */
  public void recycle()
  {
    category = null;
    titles = new RealmList<>();
    recyclerView.getAdapter().notifyDataSetChanged();
  }
  
  public void setCategory(@Nullable KCCategory category)
  {
    KSConfiguration configuration = activity.getAppConfiguration();
    this.category = category;
    if (category == null) {
      titles = new RealmList<>();
    } else {
      titles = category.getTitles();
    }
    // Notifies only after titles is replaced, because getItemCount and onBindViewHolder read the
    // field at call time.
    recyclerView.getAdapter().notifyDataSetChanged();
    headerView.setCategory(category);
    KSKioskCatalogCategoryHeaderView header = headerView;
    String title;
    if (category != null) {
      // The displayed name comes from the configuration rather than from the category itself; a
      // null category gives an empty title.
      title = configuration.categoryName(category);
    } else {
      title = "";
    }
    header.setTitle(title);
    // Each call installs a new listener in place of the old one. The listener reads the category
    // field at click time, so it follows any later setCategory or recycle and does nothing once
    // category is null.
    headerView.getButtonViewAll().setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (KSKioskCatalogCategoryView.this.category == null) {
          return;
        }
        Map<String, Object> map = new HashMap<>(1);
        // The event payload carries only the category's mid, under the key "category", and the
        // event is sent before the fragment is pushed.
        map.put("category", KSKioskCatalogCategoryView.this.category.getMid());
        activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CATALOG_ON_CLICK_CATEGORY_DETAIL, map));
        activity.pushFragment(KSKioskCategoryDetailFragment.newInstance(KSKioskCatalogCategoryView.this.category));
      }
    });
    // Replace the previous category action view, shown right below the header
    View actionView;
    // The old action view is removed before a new one is requested, so at most one action view is
    // ever in the stack.
    if (categoryActionView != null)
    {
      actionView = categoryActionView;
      removeView(actionView);
    }
    categoryActionView = configuration.catalogCategoryActionView(category);
    actionView = categoryActionView;
    if (actionView != null) {
      // Index 1 places the action view after the header at index 0 and ahead of the RecyclerView.
      // When the configuration returns null, no action view is added.
      addView(actionView, 1);
    }
  }
  
  /**
   * Lets an outer list set how many cells the nested horizontal manager prefetches. The cast
   * relies on the LinearLayoutManager installed in the constructor.
   */
  public void setInitialItemPrefetchItemCount(int count)
  {
    ((LinearLayoutManager)recyclerView.getLayoutManager()).setInitialPrefetchItemCount(count);
  }
  
  /**
   * An inner (non-static) class, so it can read the outer titles and category fields.
   */
  public class TitleAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    @NonNull
    public final KSRootActivity activity;
    @NonNull
    public final KSConfiguration configuration;
    
    public TitleAdapter(@NonNull KSRootActivity activity, KSConfiguration configuration)
    {
      this.activity = activity;
      this.configuration = configuration;
    }
    
    @Override
    public int getItemCount()
    {
      // An invalid list counts as empty, so the RecyclerView asks for no cells.
      if (titles.isValid()) {
        return titles.size();
      }
      return 0;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      if ((holder instanceof KSKioskCatalogCategoryTitleView.Holder))
      {
        if (!titles.isValid()) {
          return;
        }
        // Positions past the current size are skipped, and such a cell keeps whatever it showed
        // before.
        if (position >= titles.size()) {
          return;
        }
        KSKioskCatalogCategoryTitleView titleView = ((KSKioskCatalogCategoryTitleView.Holder)holder).getTitleView();
        KCTitle title = (KCTitle)titles.get(position);
        titleView.setTitle(title);
        // Each bind creates a listener that captures this title; the category is read from the
        // outer field when the cell is clicked.
        titleView.setOnClickListener(new TitleClickListener(title));
      }
    }
    
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      KSKioskCatalogCategoryTitleView titleView = new KSKioskCatalogCategoryTitleView(activity);
      // Each cell takes the configured width, and -1 (MATCH_PARENT) makes it as tall as the
      // RecyclerView.
      titleView.setLayoutParams(new ViewGroup.LayoutParams(configuration.catalogCategoryCellWidth(getContext()), -1));
      return new KSKioskCatalogCategoryTitleView.Holder(titleView);
    }
    
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
      super.onViewRecycled(holder);
      ((KSKioskCatalogCategoryTitleView.Holder)holder).getTitleView().recycle();
    }
    
    public class TitleClickListener
      implements View.OnClickListener
    {
      public final KCTitle title;
      
      public TitleClickListener(KCTitle title)
      {
        this.title = title;
      }
      
      @Override
      public void onClick(View view)
      {
        // Does nothing if the row has been recycled, or given a null category, since this cell was
        // bound.
        if ((category == null) || (title == null)) {
          return;
        }
        Map<String, Object> map = new HashMap<>(1);
        map.put("title", title.getMid());
        activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CATALOG_ON_CLICK_TITLE, map));
        // The event is published first, and then the title pager opens on this category at the
        // clicked title.
        activity.pushFragment(KSTitlePagerFragment.newInstance(category, title));
      }
    }
  }
  
  public static class Holder
    extends RecyclerView.ViewHolder
  {
    @NonNull
    public final KSKioskCatalogCategoryView categoryView;
    
    public Holder(@NonNull KSKioskCatalogCategoryView categoryView)
    {
      super(categoryView);
      this.categoryView = categoryView;
    }
    
    @NonNull
    public KSKioskCatalogCategoryView getCategoryView()
    {
      return categoryView;
    }
  }
}
