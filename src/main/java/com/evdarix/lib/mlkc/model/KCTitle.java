/*
 * Defines a Realm-persisted catalog title, keyed by objectId, with a mid, catalog and favorite
 * flags, display text, a sort position, periodicity, a free-form user info string and linked
 * categories. The getters and setters only read and write these fields, so writes on a managed
 * instance must run inside a Realm write transaction. Static helpers build three cover image URLs
 * from the mid. Another helper finds the title's main KCVersion by querying versions whose
 * parentTitle link points back at this title's objectId.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Title MLKC entity.
 */
public class KCTitle extends RealmObject {

    /**
     * Contains embedded user info.
     */
    @Nullable
    public String rawUserInfo;
    /**
     * Primary key.
     */
    @PrimaryKey
    @NonNull
    public String objectId = "";
    /**
     * Catalog presence flag.
     */
    @Index
    @Required
    @NonNull
    public Boolean inCatalog = false;
    /**
     * Title MID.
     */
    @Index
    @Required
    @NonNull
    public String mid = "";

    /**
     * Public available attributes.
     */
    @Nullable public String name;
    @Nullable public String info;
    /**
     * Position for sorting.
     */
    @Index
    @Nullable public Integer position;
    /**
     * Periodicity information.
     */
    @Index
    @Nullable public String periodicity;

    /**
     * Persisted by Realm like the other public fields, but as a primitive, so it can never be null
     * and starts as false.
     */
    public boolean mIsFavorite = false;

    /**
     * To-many link to categories. Null on an unmanaged instance until set; Realm supplies the list
     * once the object is managed.
     */
    @Nullable
    public RealmList<KCCategory> categories;

    /**
     * Realm needs a public no-argument constructor to create instances while reading query
     * results.
     */
    public KCTitle() {
        
    }

    /**
     * Ressource (text, image, video etc.) that are known from the User layer
     * , stored but not understood by the core.
     */
    @Nullable
    public String getRawUserInfo() {
        return rawUserInfo;
    }

    public void setRawUserInfo(@Nullable final String userInfo) {
        this.rawUserInfo = userInfo;
    }

    /**
     * Primary key.
     */
    @NonNull
    public String getObjectId() {
        return objectId;
    }

    /**
     * Catalog presence flag.
     */
    @NonNull
    public Boolean getInCatalog() {
        return inCatalog;
    }

    public void setInCatalog(@NonNull final Boolean in_catalog) {
        this.inCatalog = in_catalog;
    }

    /**
     * Title MID.
     */
    @NonNull
    public String getMid() {
        return mid;
    }

    public void setMid(@NonNull final String mid) {
        this.mid = mid;
    }

    @Nullable
    public RealmList<KCCategory> getCategories() {
        return categories;
    }

    public void setCategories(@Nullable final RealmList<KCCategory> categories) {
        this.categories = categories;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable final String name) {
        this.name = name;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(final boolean isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    @Nullable
    public String getInfo() {
        return info;
    }

    public void setInfo(@Nullable final String info) {
        this.info = info;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public void setPosition(@Nullable final Integer position) {
        this.position = position;
    }

    /**
     * @return Periodicity information.
     */
    @Nullable
    public String getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(@Nullable final String periodicity) {
        this.periodicity = periodicity;
    }

    /**
     * Inserts the mid into a fixed static-host path as-is, with no encoding. Only the file name
     * differs between this and the two helpers below.
     */
    @NonNull
    public static String cover(@NonNull final KCTitle title) {
        return "http://static.kiosk.example/thumbnail/title/" + title.getMid() + "/front/catalog-cover.jpeg";
    }

    @NonNull
    public static String coverLarge(@NonNull final KCTitle title) {
        return "http://static.kiosk.example/thumbnail/title/" + title.getMid() + "/front/catalog-cover-large.jpeg";
    }

    @NonNull
    public static String coverThumbnail(@NonNull final KCTitle title) {
        return "http://static.kiosk.example/thumbnail/title/" + title.getMid() + "/front/catalog-cover-thumbnail.jpeg";
    }

    /**
     * The parentTitle.objectId link query plus the isMainVersion filter pick versions of this
     * title only. findFirst returns null when none is flagged main, and returns just one if
     * several are.
     */
    @Nullable
    public static KCVersion getMainVersion(@NonNull final KCTitle title) {
        return Utils.getRealmInstance()
                .where(KCVersion.class)
                .equalTo("parentTitle.objectId", title.getObjectId())
                .equalTo("isMainVersion", true)
                .findFirst();
    }
}
