/*
 * Shows favorite titles as a catalog row: a header with a fixed localized title and a horizontal
 * RecyclerView of title cells, driven by an anonymous adapter over a RealmResults. setFavorites
 * swaps the results and notifies the adapter; a null value leaves the row empty. Tapping a cell
 * pushes a favorite title pager and then publishes a CATALOG_ON_CLICK_FAVORITE event. When cells
 * are recycled they lose their title, cover and click listener.
 */
package com.evdarix.mlks.module.kiosk.catalog.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;

import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class KSKioskCatalogFavoriteView
  extends LinearLayout
{
  @NonNull
  public final KSRootActivity activity;
  @NonNull
  public final KSKioskCatalogCategoryHeaderView headerView;
  @NonNull
  public RecyclerView recyclerView;
  /**
   * Null until setFavorites is called, so every adapter method checks it before use.
   */
  @Nullable
  public RealmResults<KCTitle> favorites;
  
  public KSKioskCatalogFavoriteView(@NonNull KSRootActivity activity)
  {
    super(activity);
    this.activity = activity;
    setOrientation(LinearLayout.VERTICAL);
    // Declared final so that the anonymous adapter can use it in onCreateViewHolder.
    final KSConfiguration configuration = activity.getAppConfiguration();
    int spacing = configuration.themeDefaultSpacing(activity);
    headerView = new KSKioskCatalogCategoryHeaderView(activity);
    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    int halfSpacing = spacing / 2;
    headerView.setPadding(spacing, halfSpacing, spacing, halfSpacing);
    // The header's "view all" button is still shown or hidden according to the configuration, but
    // this row sets no listener on it.
    headerView.setTitle(activity.getString(R.string.fragment_catalog_favorite_title));
    addView(headerView);
    recyclerView = new RecyclerView(activity);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    recyclerView.setLayoutParams(params);
    params.weight = 1.0F;
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
      @Override
      public int getItemCount()
      {
        // Null or invalid results count as empty, so no cells are requested.
        if ((favorites != null) && (favorites.isValid())) {
          return favorites.size();
        }
        return 0;
      }
      
      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
      {
        if ((holder instanceof KSKioskCatalogCategoryTitleView.Holder))
        {
          if ((favorites == null) || (!favorites.isValid())) {
            return;
          }
          // Skips positions past the current size, leaving that cell's previous content in place.
          if (position >= favorites.size()) {
            return;
          }
          KSKioskCatalogCategoryTitleView titleView = ((KSKioskCatalogCategoryTitleView.Holder)holder).getTitleView();
          // Declared final so that the click listener below can capture this title.
          final KCTitle title = (KCTitle)favorites.get(position);
          titleView.setTitle(title);
          titleView.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              if (title == null) {
                return;
              }
              Map<String, Object> map = new HashMap<>(1);
              // The payload key here is "titleMid", where the category row uses "title".
              map.put("titleMid", title.getMid());
              // Here the fragment is pushed before the event is published.
              KSKioskCatalogFavoriteView.this.activity.pushFragment(KSTitlePagerFragment.newFavoriteInstance(title));
              KSKioskCatalogFavoriteView.this.activity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CATALOG_ON_CLICK_FAVORITE, map));
            }
          });
        }
      }
      
      @Override
      @NonNull
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
        KSKioskCatalogCategoryTitleView titleView = new KSKioskCatalogCategoryTitleView(KSKioskCatalogFavoriteView.this.activity);
        // Same sizing as the category cells: the configured width, with -1 (MATCH_PARENT) as the
        // height.
        titleView.setLayoutParams(new ViewGroup.LayoutParams(configuration.catalogCategoryCellWidth(getContext()), -1));
        return new KSKioskCatalogCategoryTitleView.Holder(titleView);
      }
      
      @Override
      public void onViewRecycled(RecyclerView.ViewHolder holder)
      {
        super.onViewRecycled(holder);
        KSKioskCatalogCategoryTitleView titleView = ((KSKioskCatalogCategoryTitleView.Holder)holder).getTitleView();
        if (titleView != null)
        {
          titleView.recycle();
          // Removing the listener drops the captured title; onBindViewHolder installs a new one.
          titleView.setOnClickListener(null);
        }
      }
    });
    addView(recyclerView);
  }
  
  /**
   * Only notifies the adapter; the favorites reference is kept, so the row redraws from the same
   * results.
   */
  public void recycle()
  {
    recyclerView.getAdapter().notifyDataSetChanged();
  }
  
  /**
   * A null value is allowed and empties the row once the adapter re-reads its count.
   */
  public void setFavorites(RealmResults<KCTitle> favorites)
  {
    this.favorites = favorites;
    recyclerView.getAdapter().notifyDataSetChanged();
  }
  
  public static class Holder
    extends RecyclerView.ViewHolder
  {
    @NonNull
    public final KSKioskCatalogFavoriteView favoriteView;
    
    public Holder(@NonNull KSKioskCatalogFavoriteView favoriteView)
    {
      super(favoriteView);
      this.favoriteView = favoriteView;
    }
    
    @NonNull
    public KSKioskCatalogFavoriteView getFavoriteView()
    {
      return favoriteView;
    }
  }
}
