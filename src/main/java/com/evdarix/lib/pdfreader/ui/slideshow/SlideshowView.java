/*
 * Shows a slideshow as swipeable pages: setData loads a property-list file from resourcePath,
 * wraps it in a Slideshow and installs a PagerAdapter over its pages. The adapter builds a
 * SlideshowPageView for each position the pager requests, with the slideshow title, the page's
 * caption and a picture from the resources folder. When the pager destroys a page, the adapter
 * recycles that page's bitmap. The page view itself is the adapter's key object.
 */
package com.evdarix.lib.pdfreader.ui.slideshow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.pdfreader.model.slideshow.Slideshow;
import com.evdarix.lib.pdfreader.model.slideshow.SlideshowPage;
import com.evdarix.lib.pdfreader.utils.xmlwise.Plist;
import com.evdarix.lib.pdfreader.utils.xmlwise.XmlParseException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class SlideshowView extends ViewPager {

    @NonNull public final static String TAG = SlideshowView.class.getSimpleName();

    /**
     * Stays null until a content file parses; a failed parse in a later setData call keeps the
     * earlier slideshow, whose pages then feed the new adapter.
     */
    @Nullable public Slideshow slideshow;

    public SlideshowView(@NonNull Context context) {
        super(context);

        // Background color
        setBackgroundColor(0xff000000);
    }

    public void setData(@NonNull final String resourcePath, @NonNull String contentFile) {

        // Try to parse slideshow
        try {

            // Set slideshow
            slideshow = new Slideshow(Plist.load(String.format((Locale) null, "%s/%s", resourcePath, contentFile)));

        } catch (IOException|XmlParseException e) {
            // Read and parse errors are only logged, so nothing is thrown to the caller.
            Log.e(TAG, e.getLocalizedMessage());
        }

        // Set adapter
        if (slideshow != null) {

            // The adapter captures this list, so its count and items come from this one slideshow.
            final List<SlideshowPage> pages = slideshow.getPages();
            setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // instantiateItem returns the page view itself as the key, so an identity
                    // check is enough.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {

                    // Get page and create page view
                    final SlideshowPage page = pages.get(position);
                    final SlideshowPageView pageView = new SlideshowPageView(getContext());
                    // The picture path is resourcePath/resources/pictureURL; the title is the
                    // slideshow's and is the same on every page.
                    pageView.setData(String.format((Locale) null, "%s/resources/%s", resourcePath, page.getPictureURL()), slideshow.getTitle(), page.getPictureCaption());

                    // Add page view & return it
                    container.addView(pageView);
                    return pageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

                    // Remove page
                    final SlideshowPageView pageView = (SlideshowPageView) object;
                    // Recycles before removal so the decoded bitmaps of pages the pager drops do
                    // not pile up in memory.
                    pageView.recycleBitmap();
                    container.removeView(pageView);
                }
            });
        }
    }
}
