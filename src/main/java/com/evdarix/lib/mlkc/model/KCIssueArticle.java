/*
 * Realm-stored article entry that belongs to a KCIssue and has an optional start page, sort
 * position, title, abstract and rubric name. Only objectId is non-null; the constructor sets it to
 * an empty string and leaves every other field null until it is set. Access goes through plain
 * getters and setters with no derived values.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class KCIssueArticle extends RealmObject {

    public static final String TAG = KCIssueArticle.class.getSimpleName();

    /**
     * Primary key; it holds an empty string until a real id is assigned.
     */
    @NonNull
    @PrimaryKey
    public String objectId;
    /**
     * Link from the article to its issue; no list of articles on the issue side is kept here.
     */
    @Nullable
    public KCIssue issue;
    /**
     * Start page and position are both indexed and both nullable, so ordering or page lookups must
     * handle missing values.
     */
    @Index
    @Nullable
    public Integer startPage;
    @Index
    @Nullable
    public Integer position;
    @Nullable
    public String title;
    @Nullable
    public String abstractText;
    @Nullable
    public String rubricName;

    public KCIssueArticle() {
        this.objectId = "";
    }

    @Nullable
    public String getAbstractText() {
        return this.abstractText;
    }

    @Nullable
    public KCIssue getIssue() {
        return this.issue;
    }

    @NonNull
    public String getObjectId() {
        return this.objectId;
    }

    /**
     * Returns null when no position is set, with no fallback to 0 as KCCategory.getPosition has.
     */
    @Nullable
    public Integer getPosition() {
        return this.position;
    }

    @Nullable
    public String getRubricName() {
        return this.rubricName;
    }

    @Nullable
    public Integer getStartPage() {
        return this.startPage;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public void setAbstractText(@Nullable String abstractText) {
        this.abstractText = abstractText;
    }

    public void setIssue(@Nullable KCIssue issue) {
        this.issue = issue;
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
    }

    public void setRubricName(@Nullable String rubricName) {
        this.rubricName = rubricName;
    }

    public void setStartPage(@Nullable Integer startPage) {
        this.startPage = startPage;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

}
