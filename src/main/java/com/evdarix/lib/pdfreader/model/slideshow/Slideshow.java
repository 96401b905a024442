/*
 * Builds a slideshow model from a string-keyed map by turning each entry of the "photos" list into
 * a SlideshowPage and reading the title, description, format version and format name from fixed
 * keys. A missing key yields an empty page list or an empty string. A present value is cast
 * without checking, so a value of the wrong type throws ClassCastException during construction.
 * Callers read the pages through getPages, which hands out a read-only view.
 */
package com.evdarix.lib.pdfreader.model.slideshow;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class holds informations about a Slideshow object.
 */
public final class Slideshow {

    @NonNull
    public final String mFormatName;
    @NonNull
    public final String mFormatVersion;
    @NonNull
    public final List<SlideshowPage> mPages;
    @NonNull
    public final String mTitle;
    @NonNull
    public final String mDescription;

    public Slideshow(@NonNull Map<String, Object> slideshowMap) {
        // Without a "photos" key there are zero pages; otherwise each element must be a map that
        // SlideshowPage can read.
        final List<Map<String, Object>> pictures = slideshowMap.containsKey("photos") ? ((List<Map<String, Object>>) slideshowMap.get("photos")) : Collections.<Map<String, Object>>emptyList();
        // Sized to the source list so adding every page never needs to grow the backing array.
        mPages = new ArrayList<>(pictures.size());
        for (Map<String, Object> map : pictures) {
            mPages.add(new SlideshowPage(map));
        }
        mTitle = slideshowMap.containsKey("MLSlideshowTitle") ? ((String) slideshowMap.get("MLSlideshowTitle")) : "";
        mDescription = slideshowMap.containsKey("MLSlideshowDescription") ? ((String) slideshowMap.get("MLSlideshowDescription")) : "";
        mFormatVersion = slideshowMap.containsKey("MLFormatVersion") ? ((String) slideshowMap.get("MLFormatVersion")) : "";
        mFormatName = slideshowMap.containsKey("MLFormatName") ? ((String) slideshowMap.get("MLFormatName")) : "";
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public String getFormatName() {
        return mFormatName;
    }

    @NonNull
    public String getFormatVersion() {
        return mFormatVersion;
    }

    @NonNull
    public List<SlideshowPage> getPages() {
        // The wrapper is a view over mPages, so it shows the same pages but throws on any attempt
        // to modify through it.
        return Collections.unmodifiableList(mPages);
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Override
    @NonNull
    public String toString() {
        // A null Locale means no localization is applied; for these %s fields the output is simply
        // each value's string form.
        return String.format((java.util.Locale) null,
                "mPages: %s\nmTitle: %s\nmDescription: %s\nmFormatVersion: %s\nmFormatName: %s",
                mPages.toString(),
                mTitle,
                mDescription,
                mFormatVersion,
                mFormatName);
    }

}
