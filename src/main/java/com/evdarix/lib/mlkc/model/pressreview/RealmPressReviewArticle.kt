/*
 * Realm-persisted press review article, optionally linked to a section. Every @Required string
 * must be non-null, so the init block fills each with an empty string and sets a fresh random UUID
 * as primary key. The type field holds one of the IntDef constants, and page holds -1 until set.
 */
package com.evdarix.lib.mlkc.model.pressreview

import androidx.annotation.IntDef
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date
import java.util.UUID

open class RealmPressReviewArticle(): RealmObject() {

    /**
     * Source-retention IntDef, so lint checks values assigned to type against the three constants;
     * nothing is enforced at runtime or by Realm.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [TYPE_UNSET, TYPE_ARTICLE, TYPE_PAGE])
    annotation class PressReviewType

    companion object {
        const val TYPE_UNSET = 0
        const val TYPE_ARTICLE = 1
        const val TYPE_PAGE = 2

        /**
         * Sentinel value for page that means no target page has been set.
         */
        const val TARGET_PAGE_UNSET = -1
    }

    @PrimaryKey
    @Required
    var mid: String

    @Required
    var title: String

    @Required
    var content: String

    var date: Date? = null

    @Required
    var author: String

    var section: RealmPressReviewSection? = null

    @Required
    var backgroundImage: String

    @Required
    var logoImage: String

    @PressReviewType
    var type: Int = TYPE_UNSET

    var hideBefore: Date? = null

    var hideAfter: Date? = null

    var active: Boolean = false

    @Required
    var issueMid: String

    @Required
    var articleMid: String

    var page: Int = TARGET_PAGE_UNSET

    /**
     * The non-null properties are declared without initialisers, so this block must assign every
     * one; each new instance gets its own UUID primary key.
     */
    init {
        this.mid = UUID.randomUUID().toString()
        this.title = ""
        this.content = ""
        this.author = ""
        this.backgroundImage = ""
        this.logoImage = ""
        this.issueMid = ""
        this.articleMid = ""
        this.page = TARGET_PAGE_UNSET
    }
}
