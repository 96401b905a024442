/*
 * Realm-persisted press review section that articles can reference; init gives each instance a
 * random UUID key and empty required strings.
 */
package com.evdarix.lib.mlkc.model.pressreview

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.UUID

open class RealmPressReviewSection() : RealmObject() {

    @PrimaryKey
    @Required
    var mid: String

    @Required
    var name: String

    @Required
    var href: String

    var position: Int = 0

    var active: Boolean = false

    init {
        this.mid = UUID.randomUUID().toString()
        this.name = ""
        this.href = ""
    }
}
