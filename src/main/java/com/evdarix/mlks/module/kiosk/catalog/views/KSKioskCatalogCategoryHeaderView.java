/*
 * Builds a one-row category header: a bold title pinned to the left and a "view all" text button
 * pinned to the right and centered vertically, both styled from the app configuration the
 * constructor reads once. Callers fill the text with setTitle and recolor the title for a category
 * with setCategory. This view sets no click listener on the button; callers attach their own
 * through getButtonViewAll.
 */
package com.evdarix.mlks.module.kiosk.catalog.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public final class KSKioskCatalogCategoryHeaderView
  extends RelativeLayout
{
  @NonNull
  public final KSConfiguration configuration;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView buttonViewAll;
  
  public KSKioskCatalogCategoryHeaderView(@NonNull KSRootActivity activity)
  {
    super(activity);
    // Kept in a field so that setCategory can recompute the title color later.
    configuration = activity.getAppConfiguration();
    Context applicationContext = activity.getApplicationContext();
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    titleView = new TextView(activity);
    titleView.setLayoutParams(params);
    // A null category gives the default title color until setCategory is called.
    titleView.setTextColor(configuration.categoryHeaderTitleColor(applicationContext, null));
    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    titleView.setTextSize(configuration.categoryHeaderTitleFontSize());
    addView(titleView);
    // A fresh params object is needed because the title's params already hold ALIGN_PARENT_LEFT,
    // and reusing them would give the button both alignment rules.
    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    buttonViewAll = new TextView(activity);
    buttonViewAll.setLayoutParams(params);
    buttonViewAll.setTextColor(configuration.themeH2Color());
    buttonViewAll.setTypeface(configuration.themeH2FontFace(applicationContext));
    buttonViewAll.setTextSize(configuration.themeH3FontSize(applicationContext));
    buttonViewAll.setText(activity.getString(R.string.ks_catalog_category_header_all));
    // The "view all" button is kept invisible when the V2 title screen is enabled
    int visibility;
    if (configuration.kioskEnableTitleV2Screen()) {
      // 4 and 0 are the platform values of View.INVISIBLE and View.VISIBLE. INVISIBLE still
      // reserves the button's space, so the header keeps the same height either way.
      visibility = 4;
    } else {
      visibility = 0;
    }
    buttonViewAll.setVisibility(visibility);
    addView(buttonViewAll);
  }
  
  @NonNull
  public TextView getButtonViewAll()
  {
    return buttonViewAll;
  }
  
  public void setCategory(@Nullable KCCategory category)
  {
    // Uses the view's own context here, where the constructor passed the application context.
    titleView.setTextColor(configuration.categoryHeaderTitleColor(getContext(), category));
  }
  
  public void setTitle(String title)
  {
    titleView.setText(title);
  }
}
