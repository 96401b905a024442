/*
 * A marketing carousel that pages through slide views built from the carousel's slides, with an
 * endless page count when there is more than one slide, automatic advancing, background parallax
 * and a page indicator. The adapter maps each pager position to a slide by taking it modulo the
 * slide count, tags each view with its position and keeps the live views in elementViews, which
 * both the adapter and the page listener search. When a page comes to rest the listener schedules
 * a step to the next page after five seconds, tied to scrollSubject so an ON_SCROLL emission ends
 * it. The pager starts at a multiple of the slide count near the middle of the range, so the first
 * slide shows first and scrolling back is possible. onMeasure places the pager at the origin and
 * the indicator centred just above its bottom edge.
 */
package com.evdarix.mlks.core.ui.marketing;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.core.KSRootActivity;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The marketing carousel
 */
@SuppressLint("ViewConstructor")
public final class KSMarketingCarouselView extends FrameLayout {

    /**
     * The carousel's pager indicator
     */
    @Nullable
    public KSMarketingCarouselPagerIndicatorView pagerIndicator;

    /**
     * The viewpager instance
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * The carousel data
     */
    @NonNull
    public final KCCarousel carousel;

    /**
     * Scroll event emitter
     */
    public final BehaviorSubject<ScrollEvent> scrollSubject = BehaviorSubject.create();

    /**
     * The tag
     */
    @NonNull
    public static final String TAG = KSMarketingCarouselView.class.getSimpleName();

    /**
     * The element views list
     */
    @NonNull
    public final ArrayList<KSMarketingCarouselElementView> elementViews = new ArrayList<>();

    /**
     * Constructor
     *
     * @param kcCarousel the carousel
     * @param activity   The activity instance
     */
    public KSMarketingCarouselView(@NonNull KSRootActivity activity, @NonNull KCCarousel kcCarousel) {
        super(activity);
        // A null or empty slide list is only logged; construction goes on and the adapter then
        // reports no pages.
        if (kcCarousel.getSlides() == null || kcCarousel.getSlides().size() < 1) {
            Log.w(TAG, "Warning. Seems there's no slide in carousel data.");
        }

        this.carousel = kcCarousel;
        // The list is read once here and the adapter and indicator keep using this reference.
        final List<KCCarouselSlide> slides = this.carousel.getSlides();

        // Create the viewpager
        this.viewPager = new ViewPager(activity);
        addView(this.viewPager);

        // Set the viewpager adapter
        this.viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {

                if (slides == null) {
                    // With zero or one slide the real size is returned, so a single slide cannot
                    // be swiped.
                    return 0;
                }

                // With more than one slide, use an "infinite" count so the pager can keep scrolling
                return slides.size() > 1 ? Integer.MAX_VALUE : slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the slide view itself.
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {

                // The position is stored in the view's tag
                for (KSMarketingCarouselElementView view : elementViews) {
                    if (view == object) {
                        // Returns the pager position stored as the tag in instantiateItem; objects
                        // not in elementViews fall back to the default result.
                        return (int) view.getTag();
                    }
                }

                return super.getItemPosition(object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                KSMarketingCarouselElementView slideView = new KSMarketingCarouselElementView(activity);

                // The current slide
                KCCarouselSlide slide = slides != null && slides.size() > 0
                        ? slides.get(position % slides.size())
                        : null;

                // Without slides the view is still created, with null URLs and a null action.
                if (slide != null) {
                    slideView.setSmallScreenBackgroundURL(slide.getSmallScreenBackgroundUrl());
                    slideView.setLargeScreenBackgroundURL(slide.getLargeScreenBackgroundUrl());
                    slideView.setSmallScreenForegroundURL(slide.getSmallScreenForegroundUrl());
                    slideView.setLargeScreenForegroundURL(slide.getLargeScreenForegroundUrl());
                    slideView.setAction(slide.getAction());
                }

                // Set the tag, so we will find our position even after a notifyDataSetChanged
                slideView.setTag(position);

                // Tracked so getItemPosition and the parallax lookup can find the view by
                // position.
                elementViews.add(slideView);

                container.addView(slideView);

                return slideView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                KSMarketingCarouselElementView slideView;

                try {

                    // Objects that are not slide views are left alone.
                    slideView = (KSMarketingCarouselElementView) object;
                } catch (ClassCastException e) {
                    return;
                }

                container.removeView(slideView);
                elementViews.remove(slideView);

                // Stops the slide's image loads once it leaves the pager.
                slideView.recycle();
            }
        });

        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Nullable
            public final KSMarketingCarouselElementView findElementView(int position) {
                PagerAdapter adapter = viewPager.getAdapter();

                for (KSMarketingCarouselElementView view : elementViews) {
                    // Matches on the position tag among the views the adapter currently holds;
                    // null when that page is not instantiated.
                    if (adapter.getItemPosition(view) == position) {
                        return view;
                    }
                }

                return null;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // An offset of 0 means the page is at rest.
                if (positionOffset == 0) {
                    // The five second delayed step is bound to scrollSubject through RxLifecycle,
                    // so once ON_SCROLL is seen the stream ends without advancing; the step is
                    // delivered on the main thread.
                    Flowable
                            .just(new Object())
                            .delay(5, TimeUnit.SECONDS)
                            .compose(RxLifecycle.bindUntilEvent(scrollSubject, ScrollEvent.ON_SCROLL))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                                    // Advances one page; with the endless count this moves on
                                    // through the slides and wraps by the modulo in
                                    // instantiateItem.
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }
                            });
                } else {
                    // Emitted on every movement so pending delayed steps are ended.
                    scrollSubject.onNext(ScrollEvent.ON_SCROLL);
                }

                // Make a parallax
                KSMarketingCarouselElementView currentElement = this.findElementView(position);
                if (currentElement != null) {
                    // The current background follows at half the drag, e.g. width 1000 and offset
                    // 0.4 shifts it 200 px.
                    currentElement.postBackgroundTranslateX((0.5f * positionOffset * currentElement.getWidth()));
                }

                // Make a parallax
                KSMarketingCarouselElementView nextElement = this.findElementView(position + 1);
                if (nextElement != null) {
                    // The next background starts three quarters of a width to the left and reaches
                    // 0 at offset 1, e.g. offset 0.4 on width 1000 gives 0.6 * -0.75 * 1000 = -450
                    // px.
                    nextElement.postBackgroundTranslateX(((1 - positionOffset) * -0.75f * nextElement.getWidth()));
                }
            }
        });

        // Start from the middle of our infinite list
        this.viewPager.setCurrentItem(getStartPosition(), false);

        // We may display an indicator only if we have more than one element
        if (slides != null && slides.size() > 1) {
            // Created only with at least two slides; it receives the pager and the real slide
            // count, not the endless page count.
            this.pagerIndicator = new KSMarketingCarouselPagerIndicatorView(activity);
            this.pagerIndicator.setInfiniteViewPager(this.viewPager, slides.size());
            addView(this.pagerIndicator);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The pager takes the full size offered to this view.
        this.viewPager.measure(widthMeasureSpec, heightMeasureSpec);
        this.viewPager.getLayoutParams().width = this.viewPager.getMeasuredWidth();
        this.viewPager.getLayoutParams().height = this.viewPager.getMeasuredHeight();
        this.viewPager.setX(0);
        this.viewPager.setY(0);

        if (this.pagerIndicator != null) {

            // A spec of 0 is UNSPECIFIED in both directions, so the indicator reports the size it
            // wants.
            this.pagerIndicator.measure(0, 0);
            this.pagerIndicator.getLayoutParams().width = this.pagerIndicator.getMeasuredWidth();
            this.pagerIndicator.getLayoutParams().height = this.pagerIndicator.getMeasuredHeight();
            // Centred horizontally, e.g. pager 1080 px and indicator 200 px gives x = 440.
            this.pagerIndicator.setX((this.viewPager.getMeasuredWidth() - this.pagerIndicator.getMeasuredWidth()) / 2);
            // Sits 4 dp above the pager's bottom, e.g. density 3 puts it 12 px up.
            this.pagerIndicator.setY(this.viewPager.getMeasuredHeight() - this.pagerIndicator.getMeasuredHeight() - (this.getResources().getDisplayMetrics().density * 4));
        }

        // Runs after the manual placement so this view's own size and child measurement still go
        // through FrameLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The scroll events
     */
    public enum ScrollEvent {
        ON_SCROLL
    }

    /**
     * Find start position
     *
     * @return The start position
     */
    public final int getStartPosition() {

        // With no slides the start is 0.
        if (this.carousel.getSlides() == null || this.carousel.getSlides().size() == 0) {
            return 0;
        }

        // Integer.MAX_VALUE / 2 is 1073741823; it is raised to the next multiple of the slide
        // count so the remainder is 0 and slide 0 shows, e.g. with 2 slides it becomes 1073741824,
        // while with 3 slides it is already a multiple.
        int position = Integer.MAX_VALUE / 2;

        while (position % this.carousel.getSlides().size() > 0) {
            ++position;
        }

        return position;
    }
}
