/*
 * Draws a row of dots, one per page of a bound ViewPager, with the current page's dot drawn
 * larger. setViewPager stores the pager and subscribes this view to its page changes, and
 * onPageSelected records the new page and redraws. onMeasure derives the dot size and spacing from
 * screen density and sizes the view exactly to fit the dots. onDraw reads those same fields, so
 * drawing relies on a measure pass having run first.
 */
package com.evdarix.mlks.core.ui.form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Simple view that displays one circle per page of a {@link ViewPager}.
 *
 * @hide
 */
final public class KSViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    @NonNull
    public final Paint paint = new Paint();

    @Nullable
    public ViewPager viewPager;

    public int dotSize;

    public int dotSpacing;

    /**
     * Index of the highlighted dot; it starts at 0 and is updated by onPageSelected.
     */
    public int selectedPage;

    public KSViewPagerIndicator(@NonNull Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int advance = dotSize + dotSpacing;

        for (int i = 0; i < (viewPager != null ? viewPager.getAdapter().getCount() : 0); i++) {
            final float y = dotSize / 2f;
            final float x = advance * i + dotSize / 2f;
            // The selected dot has radius dotSize/2 and fills its slot, and the others use
            // dotSize/3; with a 16 px dot that is 8 px versus about 5.3 px.
            canvas.drawCircle(x, y, dotSize / (selectedPage == i ? 2f : 3f), paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        dotSize = Math.round(8 * metrics.density);
        dotSpacing = Math.round(6 * metrics.density);
        // Width is n dots plus n-1 gaps: at density 2, dotSize is 16 and dotSpacing is 12, so
        // three pages give 48 + 24 = 72 px; with no pager the width is 0. The page count is read
        // at measure time.
        int w = dotSize * (viewPager != null ? viewPager.getAdapter().getCount() : 0) + dotSpacing * (viewPager != null ? viewPager.getAdapter().getCount() - 1 : 0);
        // Both dimensions are forced EXACTLY, ignoring the parent's constraints, and the height is
        // one dot size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Redraws only when the page actually changes.
        if (selectedPage != position) {
            selectedPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setIndicatorColor(@ColorInt int color) {
        paint.setColor(color);
    }

    /**
     * Binds this indicator to a {@link ViewPager}
     *
     * @param viewPager a viewpager
     */
    public void setViewPager(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }
}
