/*
 * Shows one title as a catalog cell: a cover image on top and, only when the configuration does
 * not ask for large thumbnails, a single-line ellipsized name below it. The large-thumbnail
 * setting is read once in the constructor and fixes, for the view's whole life, whether titleText
 * exists and whether padding is applied. During measuring, the name is measured first and the
 * cover gets the height that remains. setTitle fills both parts, and recycle clears them so that a
 * RecyclerView can reuse the cell through the nested Holder.
 */
package com.evdarix.mlks.module.kiosk.catalog.views;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public final class KSKioskCatalogCategoryTitleView
  extends LinearLayout
{
  @NonNull
  public final KSRootActivity activity;
  @NonNull
  public final KSTitleCoverView coverView;
  @Nullable
  public final TextView titleText;
  @Nullable
  public KCTitle title;
  
  public KSKioskCatalogCategoryTitleView(@NonNull KSRootActivity activity)
  {
    super(activity);
    this.activity = activity;
    boolean largeThumbnails = activity.getAppConfiguration().catalogLargeThumbnails();
    if (!largeThumbnails)
    {
      int padding = activity.getAppConfiguration().themeDefaultPadding(activity);
      // Integer division, so an odd value rounds down: a padding of 15 gives 7 at the top and
      // bottom.
      int halfPadding = padding / 2;
      setPadding(padding, halfPadding, padding, halfPadding);
    }
    setOrientation(LinearLayout.VERTICAL);
    // The thumbnail cover type makes KSTitleCoverView.setTitle load the thumbnail URL.
    coverView = new KSTitleCoverView(activity, Constants.COVER_IMAGE_TYPE_THUMBNAIL);
    // Bottom gravity places the fitted cover image against the bottom of its box, next to the name
    // text below it.
    coverView.setGravity(Gravity.BOTTOM);
    addView(coverView);
    // The title name is only shown below the cover with small thumbnails
    if (!largeThumbnails)
    {
      titleText = new TextView(activity);
      titleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      titleText.setGravity(Gravity.CENTER);
      titleText.setSingleLine();
      titleText.setMaxLines(1);
      titleText.setEllipsize(TextUtils.TruncateAt.END);
      addView(titleText);
    }
    else
    {
      titleText = null;
    }
  }
  
  @Nullable
  public KCTitle getTitle()
  {
    return title;
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    int padding = activity.getAppConfiguration().themeDefaultPadding(getContext());
    int textHeight;
    if (titleText != null) {
      // The text must be measured before getMeasuredHeight is read below; otherwise that call
      // would return the previous pass's height, or 0.
      measureChild(titleText, widthMeasureSpec, heightMeasureSpec);
    }
    TextView textView = titleText;
    if (textView != null) {
      textHeight = textView.getMeasuredHeight();
    } else {
      textHeight = 0;
    }
    // The cover takes the height left over by the title text
    coverView.getLayoutParams().width = -1;
    // The line above sets width -1 (MATCH_PARENT). Example: a 300 px height spec, a 40 px text and
    // 16 px padding leave 244 px for the cover; with large thumbnails the text height is 0, which
    // gives 284 px.
    coverView.getLayoutParams().height = (height - textHeight - padding);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void recycle()
  {
    title = null;
    TextView textView = titleText;
    if (textView != null) {
      // Empties the old name so that a reused cell does not show it before the next setTitle.
      textView.setText("");
    }
    coverView.recycle();
  }
  
  public void setTitle(@Nullable KCTitle title)
  {
    this.title = title;
    coverView.setTitle(title);
    // A null title keeps the previous name text, and the cover also ignores null, so only the
    // stored field changes.
    if ((titleText != null) && (title != null)) {
      titleText.setText(title.getName());
    }
  }
  
  /**
   * Wraps the cell for RecyclerView adapters; both the category row and the favorites row create
   * their cells through it.
   */
  public static class Holder
    extends RecyclerView.ViewHolder
  {
    @NonNull
    public final KSKioskCatalogCategoryTitleView titleView;
    
    public Holder(@NonNull KSKioskCatalogCategoryTitleView titleView)
    {
      super(titleView);
      this.titleView = titleView;
    }
    
    @NonNull
    public KSKioskCatalogCategoryTitleView getTitleView()
    {
      return titleView;
    }
  }
}
