/*
 * Reads one slideshow picture from a map. URL and caption fall back to an empty string when their
 * keys are absent, while width and height are required.
 */
package com.evdarix.lib.pdfreader.model.slideshow;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * This class holds informations about a SlideshowPage object.
 */
public final class SlideshowPage {

    @NonNull
    public final String pictureCaption;
    public final int pictureHeight;
    @NonNull
    public final String pictureURL;
    public final int pictureWidth;

    public SlideshowPage(@NonNull Map<String, Object> pageMap) {
        pictureURL = pageMap.containsKey("MLPictureURL") ? (String) pageMap.get("MLPictureURL") : "";
        pictureCaption = pageMap.containsKey("MLPictureCaption") ? (String) pageMap.get("MLPictureCaption") : "";
        // An absent width or height key gives null, and unboxing it throws NullPointerException,
        // so every page map must carry both dimension keys as Integer values.
        pictureWidth = ((Integer) pageMap.get("MLPictureWidth"));
        pictureHeight = ((Integer) pageMap.get("MLPictureHeight"));
    }

    @NonNull
    public String getPictureCaption() {
        return pictureCaption;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    @NonNull
    public String getPictureURL() {
        return pictureURL;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

}
