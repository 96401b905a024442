/*
 * Realm-stored article keyed by a random UUID mid by default, linked to its KCFeed and carrying
 * free, disabled and position fields like the feed's.
 */
package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date
import java.util.UUID

open class KCFeedArticle : RealmObject() {
    @PrimaryKey
    @Required
    var mid: String = UUID.randomUUID().toString()

    /**
     * A plain link to the owning feed; adding the article to KCFeed.articles does not set it.
     */
    var feed: KCFeed? = null

    var title: String? = null

    var abs: String? = null

    var page = 0

    var author: String? = null

    var publicationDate: Date? = null

    var rawImageUrl: String? = null

    var rawImageLegend: String? = null

    var rawContentUrl: String? = null

    var rawUserInfo: String? = null

    var contentType: String? = null

    var content: String? = null

    var isFree: Boolean = true

    /**
     * Defaults to 0, so articles whose position is never assigned all share the same value.
     */
    var position = 0

    var disabled: Boolean = false
}
