/*
 * Fixed-size square button with a configurable arrow icon on a translucent black background;
 * tapping it toggles the reader view's drawer. turnUp and turnDown flip a flag and rotate the icon
 * to 180 or 0 degrees over 200 ms. A new rotation cancels any running one and starts from the
 * icon's current angle, so quick toggles turn without jumping. The animator field holds only the
 * running animation and is cleared when it ends.
 */
package com.evdarix.lib.pdfreader.ui.arrow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;
import com.evdarix.lib.pdfreader.utils.general.Device;

public class ArrowDownButton extends FrameLayout implements View.OnClickListener {

  @NonNull public final ImageView arrowImage;
  /**
   * 45 dp in pixels: density 2.0 gives 90 px, and 1.5 gives 67.5, rounded to 68.
   */
  public final int arrowSize = Math.round(45f * Device.getMetrics().density);
  @Nullable public ValueAnimator animator;
  @NonNull public final PdfReader reader;

  public boolean isArrowUp = false;


  public ArrowDownButton(@NonNull Context context, @NonNull PdfReader reader) {
      super(context);
      // Alpha 0x77 is about 47 percent opaque black.
      setBackgroundColor(0x77000000);
      this.reader = reader;
      arrowImage = new ImageView(getContext());
      arrowImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getArrowDownIcon(), null));
      arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      arrowImage.setLayoutParams(new ViewGroup.LayoutParams(arrowSize, arrowSize));
      // Each side gets a fifth of the size as padding: 90 px leaves an 18 px border and a 54 px
      // icon area.
      arrowImage.setPadding(Math.round(arrowSize / 5.0f), Math.round(arrowSize / 5.0f), Math.round(arrowSize / 5.0f), Math.round(arrowSize / 5.0f));
      addView(arrowImage);
      setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    PdfReaderView readerView = reader.getReaderView();
    if (readerView != null) {
      readerView.toggleDrawer();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Children are measured by super first, then the view's own size is forced to arrowSize square
    // whatever the parent allows.
    setMeasuredDimension(arrowSize, arrowSize);
  }

  public void rotateArrowTo(final float targetRotation) {
    if (this.isAnimating()) {
      this.cancelAnimation();
    }
    final float startRotation = this.arrowImage.getRotation();
    // The animated value runs from 0 to 1 and is used as the fraction of the turn done.
    this.animator = ValueAnimator.ofFloat(0f, 1f).clone();
    this.animator.setDuration(200);
    this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Example: starting at 180, a target of 0 and a value of 0.5 give 90 degrees.
        ArrowDownButton.this.arrowImage.setRotation(startRotation + ((targetRotation - startRotation) * value));
      }
    });
    this.animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }
      @Override
      public void onAnimationEnd(Animator animation) {
        // The field is cleared only if it still refers to this animation, so a newer animation is
        // left alone.
        if (animation == ArrowDownButton.this.animator) {
            ArrowDownButton.this.cancelAnimation();
        }
      }
      @Override
      public void onAnimationCancel(Animator animation) {
      }
      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    this.animator.start();
  }

  public void turnDown() {
    // The guards make repeated calls no-ops, so isArrowUp always matches the last requested
    // direction.
    if (!isArrowUp) return;
    isArrowUp = false;
    rotateArrowTo(0f);
  }

  public void turnUp() {
    if (isArrowUp) return;
    isArrowUp = true;
    rotateArrowTo(180f);
  }

  public final boolean isAnimating() {
    return this.animator != null && this.animator.isRunning();
  }

  public final void cancelAnimation() {
    if (this.animator != null) {
      // The field is cleared and the listeners removed before cancel, because cancel triggers
      // onAnimationEnd and that callback must find nothing to act on.
      final ValueAnimator anim = this.animator;
      this.animator = null;
      anim.removeAllListeners();
      anim.removeAllUpdateListeners();
      anim.cancel();
    }
  }
}
