/*
 * Displays a title's cover inside a frame, scaled to fit the frame while keeping the image's
 * aspect ratio and placed by a settable gravity. On each measure it computes the fitted size, or a
 * 0.7 width-to-height placeholder before any image has arrived, then positions the inner ImageView
 * with Gravity.apply. The ImageView draws a border of `border` pixels along its edges. setTitle
 * chooses the URL by coverType and starts a GlideUtils load tagged with the ImageView's hash code;
 * recycle cancels that tag and clears Glide's target.
 */
package com.evdarix.mlks.module.kiosk.catalog.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.mlks.Constants;
import com.evdarix.mlks.utils.GlideUtils;

public final class KSTitleCoverView
  extends FrameLayout
{
  @NonNull
  public final ImageView imageView;
  /**
   * Fixed at construction; it decides which cover URL setTitle loads.
   */
  public final int coverType;
  public int gravity = Gravity.CENTER;
  /**
   * Border width in pixels; 0 turns the border off.
   */
  public int border = 1;
  @NonNull
  public final Rect gravityBounds = new Rect();
  @NonNull
  public final Rect bounds = new Rect();
  
  public KSTitleCoverView(@NonNull Context context, int coverType)
  {
    super(context);
    this.coverType = coverType;
    // A single Paint is captured by the anonymous ImageView and reused on every draw.
    final Paint paint = new Paint();
    imageView = new ImageView(context)
    {
      @Override
      public void onDraw(@NonNull Canvas canvas)
      {
        super.onDraw(canvas);
        if (border == 0) {
          return;
        }
        // Draw a border of the given width on each side of the image
        paint.setColor(0xFFDDDDDD);
        // The four rectangles are the top, left, bottom and right strips, each `border` pixels
        // wide and drawn over the image.
        canvas.drawRect(0.0F, 0.0F, getWidth(), border * 1.0F, paint);
        canvas.drawRect(0.0F, 0.0F, border * 1.0F, getHeight(), paint);
        canvas.drawRect(0.0F, getHeight() - border * 1.0F, getWidth(), getHeight(), paint);
        canvas.drawRect(getWidth() - border * 1.0F, 0.0F, getWidth(), getHeight(), paint);
      }
    };
    imageView.setBackgroundColor(0x09000000);
    addView(imageView);
  }
  
  @NonNull
  public ImageView getImageView()
  {
    return imageView;
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    Drawable drawable = imageView.getDrawable();
    int coverWidth;
    int coverHeight;
    // Fit the cover in the available space keeping its aspect ratio,
    // or a 0.7 width/height ratio while no image is loaded
    if (drawable == null)
    {
      // Example: a 200 px height gives a placeholder 140 px wide.
      coverWidth = Math.round(height * 0.7F);
      coverHeight = height;
    }
    else
    {
      // Example: a 150x200 space and a 300x300 image give a scale of min(0.5, 0.667) = 0.5, so the
      // cover is 150x150. A smaller image is scaled up the same way.
      float scale = Math.min(1.0F * width / drawable.getIntrinsicWidth(), 1.0F * height / drawable.getIntrinsicHeight());
      coverWidth = Math.round(drawable.getIntrinsicWidth() * scale);
      coverHeight = Math.round(drawable.getIntrinsicHeight() * scale);
    }
    bounds.set(0, 0, width, height);
    // With BOTTOM gravity, a 150x150 cover in a 150x200 box gets gravityBounds with left 0 and top
    // 50.
    Gravity.apply(gravity, coverWidth, coverHeight, bounds, gravityBounds);
    imageView.getLayoutParams().width = gravityBounds.width();
    imageView.getLayoutParams().height = gravityBounds.height();
    // Sets the position through the x and y coordinates, because the FrameLayout would otherwise
    // lay the child out at the top-left.
    imageView.setX(gravityBounds.left);
    imageView.setY(gravityBounds.top);
    // The child's new size must be in its params before the FrameLayout measures it.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void recycle()
  {
    // Cancels by the same tag that setTitle uses, so only this view's pending load is dropped.
    GlideUtils.cancelAllRequest(String.valueOf(imageView.hashCode()));
    Glide.with(getContext()).clear(imageView);
  }
  
  public void setBorder(int border)
  {
    this.border = border;
    // Redraws so that the new width shows. Gravity needs no redraw call because it is read on the
    // next measure.
    invalidate();
  }
  
  public void setGravity(int gravity)
  {
    this.gravity = gravity;
  }
  
  public void setTitle(@Nullable KCTitle title)
  {
    // A null title leaves the previous image in place.
    if (title == null) {
      return;
    }
    String coverUrl;
    // Any type other than thumbnail or large falls back to the default cover URL.
    if (coverType != Constants.COVER_IMAGE_TYPE_THUMBNAIL) {
      if (coverType != Constants.COVER_IMAGE_TYPE_LARGE) {
        coverUrl = KCTitle.cover(title);
      } else {
        coverUrl = KCTitle.coverLarge(title);
      }
    } else {
      coverUrl = KCTitle.coverThumbnail(title);
    }
    GlideUtils.load(getContext(), coverUrl, imageView, String.valueOf(imageView.hashCode()));
  }
}
