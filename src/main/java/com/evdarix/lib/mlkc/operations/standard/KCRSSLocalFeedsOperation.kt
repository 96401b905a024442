package com.evdarix.lib.mlkc.operations.standard

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCRealm

class KCRSSLocalFeedsOperation(ctx: KCContext, private val feeds : List<LocalFeed>) : KCBaseOperation<KCRSSLocalFeedsOperation, KCRSSLocalFeedsOperation.Companion.Response>(ctx, Worker.RSS) {

    override fun execute() {
        try {
            val realm = Utils.getRealmInstance()
            realm.executeTransaction {
                feeds.forEachIndexed { index, feed ->
                    val model = realm.where(KCFeed::class.java).equalTo(KCFeed::title.name, feed.title).findFirst()
                    if (model == null) {
                        val createdFeed = KCRealm.createWithObjectId(realm, KCFeed::class.java)
                        createdFeed.disabled = false
                        createdFeed.position = index
                        createdFeed.rawContentUrl = feed.url
                        createdFeed.title = feed.title
                    }
                }
            }
        } catch (e : Exception) {
            triggerFailure()
            return
        }

        triggerSuccess(Response())
    }

    override fun finish() {
        // DO NOTHING
    }

    companion object {
        class Response
    }

    class LocalFeed(val title : String, val url : String)
}
