/*
 * Shows a full-screen tutorial as a ViewPager above a 48dp bottom strip, with a page indicator
 * centred in the strip and a skip button at its right edge. The constructor gets the pages from
 * the activity's configuration and gives them to an adapter that adds and removes those same View
 * objects. It then adds the indicator and skip button if showIndicator and showSkipButton allow
 * them. onMeasure sizes each child and places it with setX/setY before the FrameLayout measure
 * runs, and tapping skip calls the activity's hideTutorial.
 */
package com.evdarix.mlks.module.tutorial;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.form.KSViewPagerIndicator;

import java.util.List;

/**
 * Pager view displaying the tutorial pages, with an optional page indicator and skip button.
 */
@SuppressLint("ViewConstructor")
public class KSTutorialView extends FrameLayout
{
    /**
     * Takes the full width and the full height minus the 48dp bottom strip, which onMeasure keeps
     * free for the indicator and skip button.
     */
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final KSConfiguration configuration;

    @Nullable
    public KSViewPagerIndicator indicator;

    @Nullable
    public TextView skipButton;

    /**
     * Constructs the tutorial view for the given activity.
     *
     * @param activity Activity hosting the tutorial
     */
    public KSTutorialView(@NonNull final KSRootActivity activity)
    {
        super(activity);

        // This must run before getTutorialPages, because that method reads this field.
        this.configuration = activity.getAppConfiguration();

        this.setBackgroundColor(0xFF2D2A2B);

        // The adapter keeps this list and fetches it only once, so pages are fixed for the life of
        // the view.
        final List<View> pages = this.getTutorialPages(activity);

        this.pager = new ViewPager(activity);
        this.pager.setAdapter(new PagerAdapter()
                              {
                                  @Override
                                  public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object)
                                  {
                                      // Removing the page lets instantiateItem add the same View
                                      // again later without it already having a parent.
                                      container.removeView((View) object);
                                  }

                                  @Override
                                  public int getCount()
                                  {
                                      return pages.size();
                                  }

                                  @NonNull
                                  @Override
                                  public Object instantiateItem(@NonNull final ViewGroup container, final int position)
                                  {
                                      // The page View is also the key object that is returned, so
                                      // isViewFromObject can match by identity.
                                      final View view = pages.get(position);
                                      container.addView(view);
                                      return view;
                                  }

                                  @Override
                                  public boolean isViewFromObject(@Nullable final View view, @NonNull final Object object)
                                  {
                                      return view == object;
                                  }
                              }
        );
        this.addView(this.pager);

        // Indicator
        if (this.showIndicator())
        {
            this.indicator = new KSViewPagerIndicator(activity);
            // Links the indicator to this pager so it can follow page changes.
            this.indicator.setViewPager(this.pager);
            this.addView(this.indicator);
        }

        // Skip button
        if (this.showSkipButton())
        {
            this.skipButton = new TextView(activity);
            this.skipButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward_white_24dp, 0);
            // Half the theme padding, rounded to whole pixels, separates the text from the arrow
            // icon on its right.
            this.skipButton.setCompoundDrawablePadding(Math.round(this.configuration.themeDefaultPadding(activity) / 2));
            this.skipButton.setText(R.string.tutorial_button_skip);
            this.skipButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            this.skipButton.setTextSize(this.configuration.themeH2FontSize());
            this.skipButton.setTextColor(this.configuration.tutorialTextColor());
            this.skipButton.setTypeface(this.configuration.themeH2FontFace(activity));
            this.skipButton.setOnClickListener(new OnClickListener()
                                               {
                                                   @Override
                                                   public void onClick(final View v)
                                                   {
                                                       // The view does not remove itself; closing the
                                                       // tutorial is left to the hosting activity.
                                                       activity.hideTutorial();
                                                   }
                                               }
            );
            this.addView(this.skipButton);
        }
    }// End of constructor

    /**
     * Can be overridden to supply other pages, but it runs inside the constructor, and only
     * configuration is set by then.
     */
    public List<View> getTutorialPages(@NonNull final KSRootActivity activity)
    {
        return this.configuration.tutorialPages(activity);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // 48dp into pixels
        final float dp48 = 48 * this.getResources().getDisplayMetrics().density;

        // Resize pages display
        this.pager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height - Math.round(dp48), MeasureSpec.EXACTLY));
        // Stores the measured size in the layout params so the FrameLayout measure at the end
        // gives the pager this size again.
        this.pager.getLayoutParams().width = this.pager.getMeasuredWidth();
        this.pager.getLayoutParams().height = this.pager.getMeasuredHeight();
        this.pager.setX(0);
        this.pager.setY(0);

        // Update indicator
        int y = this.pager.getMeasuredHeight();
        if (this.indicator != null)
        {
            this.indicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            this.indicator.getLayoutParams().width = this.indicator.getMeasuredWidth();
            this.indicator.getLayoutParams().height = this.indicator.getMeasuredHeight();
            this.indicator.setX(Math.round((width - this.indicator.getMeasuredWidth()) / 2));
            // Centres the indicator vertically in the strip under the pager, e.g. density 2 gives
            // a 96px strip, height 1000 gives a 904px pager, and a 20px indicator gets y = (96 -
            // 20) / 2 + 904 = 942.
            this.indicator.setY(Math.round((Math.round(dp48) - this.indicator.getMeasuredHeight()) / 2) + y);
        }

        // Update skip button
        if (this.skipButton != null)
        {
            // An exact 48dp height lets the CENTER_VERTICAL gravity centre the text in the strip,
            // while the width wraps the content.
            this.skipButton.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(Math.round(dp48), MeasureSpec.EXACTLY));
            this.skipButton.getLayoutParams().width = this.skipButton.getMeasuredWidth();
            this.skipButton.getLayoutParams().height = this.skipButton.getMeasuredHeight();
            // Right-aligned, inset from the right edge by the theme's default padding.
            this.skipButton.setX(width - this.skipButton.getMeasuredWidth() - this.configuration.themeDefaultPadding(this.getContext()));
            this.skipButton.setY(y);
        }

        // Runs last so FrameLayout measures its children with the layout params set above; the
        // setX/setY positions are kept as translations on top of the frame's layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns whether or not to display the page selector indicator
     *
     * @return Whether or not the indicator should be displayed
     */
    public boolean showIndicator()
    {
        // Always true here; a subclass can override it to leave out the indicator, and onMeasure
        // then skips it.
        return true;
    }

    /**
     * Returns whether or not to display the skip button
     *
     * @return Whether or not the skip button should be displayed
     */
    public boolean showSkipButton()
    {
        // Always true here; a subclass can override it to leave out the skip button.
        return true;
    }

}
