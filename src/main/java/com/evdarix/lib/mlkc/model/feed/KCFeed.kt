/*
 * Realm-stored feed whose primary key defaults to a fresh random UUID, so each new instance gets a
 * distinct mid unless one is assigned.
 */
package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.UUID

open class KCFeed : RealmObject() {
    @PrimaryKey
    @Required
    var mid: String = UUID.randomUUID().toString()

    var title: String? = null

    var position = 0

    var isFree = true

    var rawContentUrl: String? = null

    var rawUserInfo: String? = null

    /**
     * Nullable; nothing here keeps this list in step with each article's feed reference.
     */
    var articles: RealmList<KCFeedArticle>? = null

    var disabled: Boolean = false
}
