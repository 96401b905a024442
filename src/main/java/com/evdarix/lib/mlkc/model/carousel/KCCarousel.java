/*
 * Realm-stored carousel keyed by mObjectId and looked up by its indexed source URL, holding an
 * ordered list of KCCarouselSlide rows. update rebuilds that list from a parsed description map.
 * It deletes the existing slides from Realm, then creates one new slide per entry under "slides",
 * reading its action and four image URLs from the "small_screen" and "large_screen" maps inside
 * "images". Because it writes to Realm, update must run inside a write transaction on the given
 * realm.
 */
package com.evdarix.lib.mlkc.model.carousel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.List;
import java.util.Map;

public class KCCarousel extends RealmObject {

    @PrimaryKey
    @Nullable
    public String mObjectId;

    @Index
    @Required
    @Nullable
    public String mSourceUrl;

    @Nullable
    public RealmList<KCCarouselSlide> mSlides;

    public KCCarousel() {
        super();
    }

    @Nullable
    public String getObjectId() {
        return mObjectId;
    }

    @Nullable
    public RealmList<KCCarouselSlide> getSlides() {
        return mSlides;
    }

    @Nullable
    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSlides(@NonNull RealmList<KCCarouselSlide> slides) {
        mSlides = slides;
    }

    public void setSourceUrl(@NonNull String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    /**
     * When mSlides is null, nothing happens, not even the deletion. Old slides are removed from
     * Realm, not just from the list, before new ones are added, so no unlinked slide rows remain.
     * When getMapList returns null, the carousel is left with an empty slide list.
     */
    public void update(Realm realm, Map<String, Object> rootDescription) {
        if (mSlides != null) {
            mSlides.deleteAllFromRealm();
            List<Map<String, Object>> slides = KCKeyPath.getMapList(rootDescription, "slides");
            if (slides != null) {
                for (Map<String, Object> slideObject : slides) {
                    KCCarouselSlide slide = KCRealm.createWithObjectId(realm, KCCarouselSlide.class);
                    slide.setAction(KCKeyPath.getString(slideObject, "action"));

                    Map<String, Object> images = KCKeyPath.getMap(slideObject, "images");
                    Map<String, Object> smallScreen = KCKeyPath.getMap(images, "small_screen");
                    Map<String, Object> largeScreen = KCKeyPath.getMap(images, "large_screen");

                    slide.setSmallScreenBackgroundUrl(KCKeyPath.getNonEmptyString(smallScreen, "background_url"));
                    slide.setSmallScreenForegroundUrl(KCKeyPath.getNonEmptyString(smallScreen, "foreground_url"));
                    slide.setLargeScreenBackgroundUrl(KCKeyPath.getNonEmptyString(largeScreen, "background_url"));
                    slide.setLargeScreenForegroundUrl(KCKeyPath.getNonEmptyString(largeScreen, "foreground_url"));

                    mSlides.add(slide);
                }
            }
        }
    }

}
