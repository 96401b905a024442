/*
 * Upgrades a stored Realm database schema step by step, from the version it was saved with to the
 * current one. migrate reads the schema once and passes it to six step methods, each gated by the
 * old version number, so a database at version 3 runs only steps 4, 5 and 6, in that order. Later
 * steps depend on earlier ones: step 6 edits the feed article type that step 5 creates. Most steps
 * first check whether their type or field already exists and skip it if so.
 */
package com.evdarix.lib.mlkc.utilities;

import androidx.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migrations implements RealmMigration {
    /**
     * Migration version 1:
     * add Tag schema
     * @param realm realm schema
     */
    public final void addTagSchema(RealmSchema realm) {
        // Checking for the type first lets this step run on a schema that already has Tag without
        // failing on a duplicate create.
        if (!realm.contains("Tag")) {
            // mMid is the primary key, and REQUIRED makes each of these String fields non-null.
            realm.create("Tag")
                    .addField("mMid", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY)
                    .addField("mTitleMid", String.class, FieldAttribute.REQUIRED)
                    .addField("mNumeo", String.class, FieldAttribute.REQUIRED);
        }
    }

    /**
     * Migration version 2:
     * add mIsFavorite field to KCTitle
     * @param realm realm schema
     */
    public final void addFavoriteField(@NonNull RealmSchema realm) {
        // Only the set of field names is checked, so an existing mIsFavorite of any type is left
        // as it is.
        if (!realm.get("KCTitle").getFieldNames().contains("mIsFavorite")) {
            realm.get("KCTitle").addField("mIsFavorite", boolean.class);
        }
    }

    /**
     * Migration version 3:
     * Add press review
     * @param realm realm schema
     */
    public final void addPressReviewSchema(RealmSchema realm) {
        // Add simple key/values for press review
        if (!realm.contains("RealmPressReviewSection")) {
            // The section type is created before the article type because the article's section
            // link below looks it up with realm.get.
            realm.create("RealmPressReviewSection").
                    addField("mid", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY).
                    addField("name", String.class, FieldAttribute.REQUIRED).
                    addField("active", boolean.class).
                    addField("href", String.class, FieldAttribute.REQUIRED).
                    addField("position", int.class);
        }
        // This has its own guard, so a schema holding only one of the two types still gains the
        // other.
        if (!realm.contains("RealmPressReviewArticle")) {
            // hideBefore, hideAfter and date are Date fields without REQUIRED, so they may hold
            // null, unlike the String fields marked REQUIRED.
            realm.create("RealmPressReviewArticle").
                    addField("mid", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY).
                    addField("title", String.class, FieldAttribute.REQUIRED).
                    addField("content", String.class, FieldAttribute.REQUIRED).
                    addField("author", String.class, FieldAttribute.REQUIRED).
                    addField("backgroundImage", String.class, FieldAttribute.REQUIRED).
                    addField("logoImage", String.class, FieldAttribute.REQUIRED).
                    addField("hideBefore", Date.class).
                    addField("hideAfter", Date.class).
                    addField("active", boolean.class).
                    addField("date", Date.class).
                    addField("type", int.class).
                    addField("issueMid", String.class, FieldAttribute.REQUIRED).
                    addField("articleMid", String.class, FieldAttribute.REQUIRED).
                    addField("page", int.class).
                    addRealmObjectField("section", realm.get("RealmPressReviewSection"));
        }
    }

    /**
     * Migration version 4:
     * Add download limit field
     * @param realm realm schema
     */
    public final void addDownloadLimitField(RealmSchema realm) {
        RealmObjectSchema ticketSchema = realm.get("KCTicket");
        if (!ticketSchema.getFieldNames().contains("isDownloadLimitExceeded")) {
            ticketSchema.addField("isDownloadLimitExceeded", boolean.class, FieldAttribute.REQUIRED);
        }
    }

    /**
     * Migration version 5:
     * Add feed articles
     * @param realm realm schema
     */
    public final void addFeedSchema(RealmSchema realm) {
        // feed article
        if (!realm.contains("KCFeedArticle")) {
            // Every field except mid lacks REQUIRED, so a feed article may have no title, content
            // or date.
            realm.create("KCFeedArticle").
                    addField("mid", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY).
                    addField("abs", String.class).
                    addField("author", String.class).
                    addField("content", String.class).
                    addField("contentType", String.class).
                    addField("disabled", boolean.class).
                    addField("isFree", boolean.class).
                    addField("publicationDate", Date.class).
                    addField("rawContentUrl", String.class).
                    addField("rawImageUrl", String.class).
                    addField("rawImageLegend", String.class).
                    addField("rawUserInfo", String.class).
                    addField("title", String.class);
        }

        // feed
        if (!realm.contains("KCFeed")) {
            // KCFeedArticle is created above first because the articles list field here takes its
            // schema from realm.get, and a feed then holds an ordered list of article links.
            realm.create("KCFeed").
                    addField("mid", String.class, FieldAttribute.REQUIRED, FieldAttribute.PRIMARY_KEY).
                    addField("disabled", boolean.class).
                    addField("isFree", boolean.class).
                    addField("position", int.class).
                    addField("rawContentUrl", String.class).
                    addField("rawUserInfo", String.class).
                    addField("title", String.class).
                    addRealmListField("articles", realm.get("KCFeedArticle"));
        }
    }

    /**
     * Migration version 6: Add article position fields.
     */
    public final void addArticlePositionFields(@NonNull RealmSchema realm) {
        // No existence check is made here, so this step relies on migrate calling it only when
        // oldVersion is below 6, after step 5 has created KCFeedArticle.
        realm.get("KCFeedArticle")
                .addField("page", int.class)
                .addField("position", int.class);
    }

    /**
     * Realm calls this when the stored version is lower than the configured one. Only oldVersion
     * chooses the steps, and newVersion is not read. For example, oldVersion 0 runs all six steps
     * and oldVersion 5 runs only step 6.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // get realm schema
        RealmSchema schema = realm.getSchema();

        // Add Tag to realm
        if (oldVersion < 1) {
            addTagSchema(schema);
        }

        // Add mIsFavorite to KCTitle
        if (oldVersion < 2) {
            addFavoriteField(schema);
        }

        // Add Press Review schema
        if (oldVersion < 3) {
            addPressReviewSchema(schema);
        }

        // Add download limit field to tickets
        if (oldVersion < 4) {
            addDownloadLimitField(schema);
        }

        // Add feed article
        if (oldVersion < 5) {
            addFeedSchema(schema);
        }

        // Add article position fields
        if (oldVersion < 6) {
            addArticlePositionFields(schema);
        }
    }
}
