/*
 * Static helpers for Android views: converting density-independent pixels to pixels, tinting a
 * progress bar's indeterminate drawable, and showing or hiding a view with an optional fade. The
 * two-argument visibility helper delegates to the three-argument one with animation turned off.
 */
package com.evdarix.mlks.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewUtils {

  public static int dpToPx(@NonNull Context context, int dp) {
    // The scale factor is densityDpi over the 160 dpi baseline; for example, a 480 dpi screen
    // gives 3.0, so 8 dp becomes 24 px after rounding to the nearest integer.
    float mDensity = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    return Math.round(dp * mDensity);
  }

  public static void setIndterminateProgressColor(@NonNull ProgressBar progressBar, @ColorInt int tintColor) {
    Drawable indeterminatedDrawable = progressBar.getIndeterminateDrawable();
    if (indeterminatedDrawable != null && indeterminatedDrawable.getConstantState() != null) {
      // The drawable is copied through its constant state and mutated so the color filter does not
      // reach other drawables sharing that state; with no drawable or no constant state, nothing
      // changes.
      indeterminatedDrawable = indeterminatedDrawable.getConstantState().newDrawable().mutate();
      indeterminatedDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
      progressBar.setIndeterminateDrawable(indeterminatedDrawable);
    }
  }

  /**
   * Switch visibility animated or not.
   *
   * @param view The view to change visibility
   * @param visibility The new visibility
   */
  public static void switchVisibility(@Nullable View view, int visibility) {
    switchVisibility(view, visibility, false);
  }

  /**
   *
   * Switch visibility animated or not.
   *
   * @param view The view to change visibility
   * @param visibility The new visibility
   * @param isAnimated Specify if visibility is animated or not
   */
  public static void switchVisibility(@Nullable final View view, final int visibility, final boolean isAnimated) {
    // Returning early when the visibility already matches avoids restarting a fade on a view that
    // is already in the requested state.
    if (view == null || view.getVisibility() == visibility) {
      return;
    }

    if (isAnimated) {
      Animation animation;
      if (visibility == View.VISIBLE) {
        animation = new AlphaAnimation(0.0f,1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        // The view becomes visible before the fade-in starts, so it is drawn while alpha rises
        // from 0 to 1.
        view.setVisibility(visibility);
      } else {
        animation = new AlphaAnimation(1.0f,0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        // The fade-out waits 300 ms and then runs for 300 ms, so the new visibility lands in
        // onAnimationEnd about 600 ms after the call.
        animation.setStartOffset(300);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            view.setVisibility(visibility);
          }
        });
      }
      view.startAnimation(animation);
    } else {
      // Without animation, the new visibility applies at once.
      view.setVisibility(visibility);
    }
  }
}
