/*
 * Realm row for one carousel slide: an action string plus background and foreground image URLs for
 * small and large screens. KCCarousel.update creates each slide through
 * KCRealm.createWithObjectId, fills it with the setters and appends it to the carousel's list; the
 * class has no logic of its own.
 */
package com.evdarix.lib.mlkc.model.carousel;

import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class KCCarouselSlide extends RealmObject {

    /**
     * Primary key with no setter in this class; Realm does not allow a primary key to change once
     * the object is managed.
     */
    @PrimaryKey
    public String mObjectId;

    @Nullable
    public String mAction;

    /**
     * Each of the four URL fields is written by KCCarousel.update from KCKeyPath.getNonEmptyString
     * and is marked nullable, so readers must handle null before using it.
     */
    @Nullable
    public String mSmallScreenBackgroundUrl;

    @Nullable
    public String mSmallScreenForegroundUrl;

    @Nullable
    public String mLargeScreenBackgroundUrl;

    @Nullable
    public String mLargeScreenForegroundUrl;

    public KCCarouselSlide() {
        super();
    }

    @Nullable
    public String getAction() {
        return mAction;
    }

    @Nullable
    public String getLargeScreenBackgroundUrl() {
        return mLargeScreenBackgroundUrl;
    }

    @Nullable
    public String getLargeScreenForegroundUrl() {
        return mLargeScreenForegroundUrl;
    }

    public String getObjectId() {
        return mObjectId;
    }

    @Nullable
    public String getSmallScreenBackgroundUrl() {
        return mSmallScreenBackgroundUrl;
    }

    @Nullable
    public String getSmallScreenForegroundUrl() {
        return mSmallScreenForegroundUrl;
    }

    public void setAction(@Nullable String action) {
        mAction = action;
    }

    public void setLargeScreenBackgroundUrl(@Nullable String largeScreenBackgroundUrl) {
        mLargeScreenBackgroundUrl = largeScreenBackgroundUrl;
    }

    public void setLargeScreenForegroundUrl(@Nullable String largeScreenForegroundUrl) {
        mLargeScreenForegroundUrl = largeScreenForegroundUrl;
    }

    public void setSmallScreenBackgroundUrl(@Nullable String smallScreenBackgroundUrl) {
        mSmallScreenBackgroundUrl = smallScreenBackgroundUrl;
    }

    public void setSmallScreenForegroundUrl(@Nullable String smallScreenForegroundUrl) {
        mSmallScreenForegroundUrl = smallScreenForegroundUrl;
    }

}
