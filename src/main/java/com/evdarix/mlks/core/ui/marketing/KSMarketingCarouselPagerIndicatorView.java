package com.evdarix.mlks.core.ui.marketing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A view which display our {@link ViewPager} current page and total count of pages
 */
public final class KSMarketingCarouselPagerIndicatorView extends View implements ViewPager.OnPageChangeListener {

    /**
     * The margin between dots
     */
    public int dotSpacing;

    /**
     * The dot size
     */
    public int dotSize;

    /**
     * The total of pages
     */
    public int pageCount;

    /**
     * The currently selected page
     */
    public int selectedIndex;

    /**
     * The paint instance
     */
    @NonNull
    public final Paint paint = new Paint();

    /**
     * Constructor
     *
     * @param context The activity
     */
    public KSMarketingCarouselPagerIndicatorView(@NonNull Context context) {
        super(context);
        this.paint.setColor(Color.WHITE);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * on draw
     *
     * @param canvas The canvas
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Spacing from one dot's center to another
        int spacing = this.dotSize + this.dotSpacing;

        // Draw each elem
        for (int i = 0; i < this.pageCount; ++i) {

            // Use different size when the current is drawn
            float radius = ((float) this.dotSize) / (this.selectedIndex == i ? 2f : 3f);

            canvas.drawCircle(
                    (float) (spacing * i) + (((float) dotSize) / 2f),
                    ((float) dotSize) / 2f,
                    radius,
                    paint
            );
        }
    }

    /**
     * on {@link ViewPager} page scrolled
     * <p>
     * Not used
     *
     * @param position             The new viewpager position
     * @param positionOffset       The position offset
     * @param positionOffsetPixels The position offset in pixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { /* not used */ }

    /**
     * on page selected
     *
     * @param position The new position
     */
    @Override
    public void onPageSelected(int position) {

        int newIndex = (position % this.pageCount);

        if (this.selectedIndex == newIndex) {
            return;
        }

        this.selectedIndex = newIndex;
        invalidate();
    }

    /**
     * The scroll state has changed.
     * <p>
     * Not used
     *
     * @param state The new {@link ViewPager} scroll state
     */
    @Override
    public void onPageScrollStateChanged(int state) { /* not used */}

    /**
     * on measure
     *
     * @param widthMeasureSpec  width measure spec
     * @param heightMeasureSpec height measure spec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Use the display pixel density as base
        float density = this.getResources().getDisplayMetrics().density;

        // Convert dp to px
        this.dotSize = Math.round(8 * density);
        this.dotSpacing = Math.round(6 * density);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(this.dotSize * this.pageCount + this.dotSpacing * (this.pageCount - 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.dotSize, MeasureSpec.EXACTLY)
        );
    }

    /**
     * Register on a {@link ViewPager}
     *
     * @param viewPager The view pager
     * @param pageCount The count of elements
     */
    public void setInfiniteViewPager(@NonNull ViewPager viewPager, int pageCount) {
        viewPager.addOnPageChangeListener(this);
        this.pageCount = pageCount;
    }
}
