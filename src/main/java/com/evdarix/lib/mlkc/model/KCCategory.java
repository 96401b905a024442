/*
 * Realm-stored category node that holds a string key, an optional name and sort position, a link
 * to its parent, a list of child categories and a list of KCTitle objects. Parent and child links
 * are separate fields, and nothing here keeps them consistent with each other. The constructor
 * fills every non-null field, so a new object meets its @NonNull and @Required constraints before
 * it is populated.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class KCCategory extends RealmObject {

    /**
     * Primary key and the only field that equals compares, so two copies with the same id but
     * different names count as equal.
     */
    @PrimaryKey
    @NonNull
    public String objectId;
    @Index
    @Required
    @NonNull
    public String mid;
    @Nullable
    public String name;
    @Index
    @Nullable
    public Integer position;
    @Nullable
    public KCCategory parentCategory;
    @Nullable
    public RealmList<KCCategory> subCategories;
    @NonNull
    public RealmList<KCTitle> titles;

    /**
     * Realm needs a public no-argument constructor. Empty strings and an empty titles list keep
     * the required fields non-null until real values are set.
     */
    public KCCategory() {
        this.objectId = "";
        this.mid = "";
        this.titles = new RealmList<KCTitle>();
    }

    /**
     * instanceof also rejects null, so equals(null) returns false instead of throwing.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof KCCategory && ((KCCategory) object).getObjectId().equals(this.objectId);
    }

    @NonNull
    public String getMid() {
        return this.mid;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @NonNull
    public String getObjectId() {
        return this.objectId;
    }

    @Nullable
    public KCCategory getParentCategory() {
        return this.parentCategory;
    }

    /**
     * Maps a missing position to 0, so callers get a number rather than null; an unpositioned
     * category sorts the same as one explicitly set to 0.
     */
    @NonNull
    public Integer getPosition() {
        if (this.position == null) {
            return 0;
        }
        return this.position;
    }

    @Nullable
    public RealmList<KCCategory> getSubCategories() {
        return this.subCategories;
    }

    @NonNull
    public RealmList<KCTitle> getTitles() {
        return this.titles;
    }

    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setParentCategory(@Nullable KCCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setPosition(@NonNull Integer position) {
        this.position = position;
    }

    public void setSubCategories(@Nullable RealmList<KCCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setTitles(@NonNull RealmList<KCTitle> titles) {
        this.titles = titles;
    }

}
