/*
 * Downloads a press review's section list from sourceUrl, then fetches each section's article list
 * from its href, and mirrors both into Realm. All writes happen in one transaction, and stored
 * sections and articles that the diff reports as removed are deleted. execute fetches sections,
 * opens Realm, upserts sections and then articles, and cancels the whole transaction if any fetch
 * failed. The shared fetchFailed flag is set by either fetch helper and checked after each phase.
 * The realm field is opened in execute and closed in finish, which tells LifecycleListener
 * instances about success or failure on the main thread.
 */
package com.evdarix.lib.mlkc.operations.standard

import android.text.TextUtils

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

import com.google.gson.Gson
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.context.KCContextListener
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection
import com.evdarix.lib.mlkc.model.pressreview.diffutils.RealmPressReviewArticleDiffUtil
import com.evdarix.lib.mlkc.model.pressreview.diffutils.RealmPressReviewSectionDiffUtil
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.operations.dtos.PressReviewRetrieveArticlesDto
import com.evdarix.lib.mlkc.operations.dtos.PressReviewRetrieveSectionsDto
import com.evdarix.lib.mlkc.utilities.NetUtils
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCDate
import com.evdarix.lib.mlkc.utilities.logger.Log

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import io.realm.RealmList

import java.util.Calendar

class KCPressReviewRetrieveOperation(context : KCContext) :
    KCBaseOperation<KCPressReviewRetrieveOperation, KCPressReviewRetrieveOperation.Response>(context, Worker.BACKGROUND){

    // Access
    private val tag = KCPressReviewRetrieveOperation::class.java.simpleName
    private val gson = Gson()
    /**
     * Assigned only after the section fetch succeeds, so finish must check isInitialized before
     * closing it.
     */
    private lateinit var realm : Realm
    /**
     * Sticky across every fetch call in one run and reset at the start of each execute, so a
     * single failed article fetch fails the whole run.
     */
    private var fetchFailed = false

    // ************************************************************************************ Configurable
    var sourceUrl : String = ""

    // ************************************************************************************ 3. Process
    override fun execute() {
        // Notify User for start
        Single.just(Any())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posted to the main thread without waiting, so the start callback may arrive
                // after the background work has already begun; a failure is only logged.
                notifyStart()
            }) {
                Log.e(tag, "Unable to notify listener for start")
            }

        // True for both null and empty strings.
        if (TextUtils.isEmpty(sourceUrl))
            triggerFailure(Error(0, "Source Url is unset."))
        else {

            // Fetch all sections
            fetchFailed = false
            // The network fetch happens before Realm is opened, so a failure here needs no
            // rollback.
            val sections = this.fetchSections(sourceUrl)
            if (fetchFailed) {
                triggerFailure(Error(0, "Unable to retrieve sections."))
                return
            }
            // Save all sections
            realm = Utils.getRealmInstance()

            // One transaction covers the section upserts, the article upserts and the deletions,
            // so a failed article fetch can undo the section changes too.
            realm.beginTransaction()

            val sectionModels = this.saveSections(sections)
            val articleModels : RealmList<RealmPressReviewArticle> = RealmList()
            // Parse all children article
            sections.forEach {
                // The article requests run one after another while the transaction is open. A
                // failed request adds nothing and sets fetchFailed, but the loop still continues
                // through the rest of the sections.
                articleModels.addAll(this.saveArticles(it.mid, this.fetchArticles(it.href)))
            }

            // Discards every section and article write made in this run, leaving the stored data
            // as it was before.
            if (fetchFailed) {
                realm.cancelTransaction()
                triggerFailure(Error(0, "Unable to retrieve articles."))
                return
            }

            // Runs inside the open transaction because deleteAllFromRealm needs one; articleModels
            // holds the articles of every section, so the comparison covers the full fetched set.
            this.cleanNonFetchedSections(sectionModels)
            this.cleanNonFetchedArticles(articleModels)

            realm.commitTransaction()

            this.triggerSuccess(Response())
        }
    }

    /**
     * Diffs every stored section against the freshly saved ones; which rows count as removed is
     * decided by RealmPressReviewSectionDiffUtil, and only removals are acted on.
     */
    private fun cleanNonFetchedSections(sections : List<RealmPressReviewSection>) {
        val currentSections = realm.where(RealmPressReviewSection::class.java).findAll()
        val diffRes = DiffUtil.calculateDiff(RealmPressReviewSectionDiffUtil(currentSections, sections))
        diffRes.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                // Do Nothing
            }

            override fun onInserted(position: Int, count: Int) {
                // Do Nothing
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                // Do Nothing
            }

            override fun onRemoved(position: Int, count: Int) {
                // Turns the reported removed range of the stored results into mids, then deletes
                // the rows with those mids through a query on the same results.
                val removedSectionMids = currentSections.subList(position, position + count).map { it.mid }
                currentSections.where().`in`("mid", removedSectionMids.toTypedArray()).findAll()?.deleteAllFromRealm()
            }
        })

    }

    /**
     * Works the same way as cleanNonFetchedSections, using RealmPressReviewArticleDiffUtil over
     * all stored articles.
     */
    private fun cleanNonFetchedArticles(articles : List<RealmPressReviewArticle>) {
        val currentArticles = realm.where(RealmPressReviewArticle::class.java).findAll()
        val diffRes = DiffUtil.calculateDiff(RealmPressReviewArticleDiffUtil(currentArticles, articles))
        diffRes.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                // Do Nothing
            }

            override fun onInserted(position: Int, count: Int) {
                // Do Nothing
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                // Do Nothing
            }

            override fun onRemoved(position: Int, count: Int) {
                val removedArticleMids = currentArticles.subList(position, position + count).map { it.mid }
                currentArticles.where().`in`("mid", removedArticleMids.toTypedArray()).findAll()?.deleteAllFromRealm()
            }
        })

    }

    /**
     * Returns the parsed sections; if the content is null or Gson throws, it logs the error, sets
     * fetchFailed and returns an empty list.
     */
    private fun fetchSections(url : String) : List<PressReviewRetrieveSectionsDto.SectionDto> {
        NetUtils.recoverUrlContent(url)?.let {
            try {
                return gson.fromJson(it, PressReviewRetrieveSectionsDto::class.java).sections
            } catch (e : Exception) {
                Log.e(tag, "Unable to parse sections")
            }
        }
        fetchFailed = true
        return emptyList()
    }

    private fun saveSections(sections : List<PressReviewRetrieveSectionsDto.SectionDto>) : List<RealmPressReviewSection> {
        // Convert Object to models
        val realmSections = RealmList<RealmPressReviewSection>()
        // Incremented before use, so positions are 1-based: with three sections fetched, the first
        // gets position 1 and the last gets 3.
        var position = 0
        sections.forEach {
            position++
            var existing = realm.where(RealmPressReviewSection::class.java)?.equalTo("mid", it.mid)?.findFirst()
            if (existing == null)
                // Reuses the row with the same mid when it exists, otherwise creates one with mid
                // as its primary key, so repeated runs update sections rather than duplicate them.
                existing = realm.createObject(RealmPressReviewSection::class.java, it.mid)
            existing?.apply {
                name = it.name
                active = it.active
                href = it.href
                this.position = position
                realmSections.add(existing)
            }
        }

        realm.insertOrUpdate(realmSections)
        return realmSections
    }

    /**
     * Same failure handling as fetchSections: null content or a parse error sets fetchFailed and
     * yields an empty list.
     */
    private fun fetchArticles(url : String) : List<PressReviewRetrieveArticlesDto.ArticleDto> {
        NetUtils.recoverUrlContent(url)?.let {
            try {
                return gson.fromJson(it, PressReviewRetrieveArticlesDto::class.java).articles
            } catch (e : Exception) {
                Log.e(tag, "Unable to parse articles")
            }
        }
        fetchFailed = true
        return emptyList()
    }

    /**
     * The section lookup relies on saveSections having written it earlier in the same transaction.
     * If it is missing, no articles are returned, so they are absent from the list later passed to
     * cleanNonFetchedArticles.
     */
    private fun saveArticles(sectionMid : String, articles : List<PressReviewRetrieveArticlesDto.ArticleDto>) : RealmList<RealmPressReviewArticle> {
        // Get section
        val section = realm.where(RealmPressReviewSection::class.java).equalTo("mid", sectionMid).findFirst()

        val realmArticles = RealmList<RealmPressReviewArticle>()
        if (section == null) {
            Log.e(tag, "Attempt to save articles in db with a null section. Aborting...")
            return realmArticles
        } else {
            articles.forEach {
                var existing = realm.where(RealmPressReviewArticle::class.java).equalTo("mid", it.mid).findFirst()
                if (existing == null)
                    existing = realm.createObject(RealmPressReviewArticle::class.java, it.mid)
                existing?.apply {
                    // Null DTO fields are stored as empty strings, false or 0 instead of null.
                    title = it.title ?: ""
                    content = it.content ?: ""
                    author = it.author ?: ""
                    backgroundImage = it.backgroundImage ?: ""
                    logoImage = it.logoImage ?: ""
                    hideBefore = KCDate.asDate(it.hideBefore)
                    hideAfter = KCDate.asDate(it.hideAfter)

                    active = it.active ?: false

                    // Re-links the article on every run, so an article listed under a different
                    // section now points to that section.
                    this.section = section

                    // Maps the target type text: "article" and "page" get their own constants, and
                    // anything else becomes TYPE_UNSET.
                    it.target?.let { target  ->
                        // 1: article, 2: page, 0: anything else
                        type = when(target.type) {
                            "article" -> RealmPressReviewArticle.TYPE_ARTICLE
                            "page" -> RealmPressReviewArticle.TYPE_PAGE
                            else -> RealmPressReviewArticle.TYPE_UNSET
                        }
                        issueMid = target.issueMid ?: ""
                        articleMid = target.articleMid ?: ""
                        page = target.page ?: 0
                    } ?: run {
                        type = RealmPressReviewArticle.TYPE_UNSET
                        issueMid = ""
                        articleMid = ""
                        page = 0
                    }

                    // Only year, month and day are set, so the time of day stays as the current
                    // time from Calendar.getInstance(). Month is treated as 1-based, so month 3
                    // becomes Calendar index 2, March. A missing date leaves the stored value
                    // unchanged.
                    it.date?.let { date ->
                        val calendar = Calendar.getInstance()
                        calendar.set(date.year, date.month - 1, date.day)
                        this.date = calendar.time
                    }
                    realmArticles.add(existing)
                }
            }
        }
        realm.insertOrUpdate(realmArticles)
        return realmArticles
    }

    /**
     * Posts the result to the main thread, then closes Realm if it was opened. After an empty URL
     * or a failed section fetch, Realm was never opened.
     */
    override fun finish() {
        // Notify listeners on main thread
        Single.just(Any())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            notifyResult()
        }) {
            Log.e(tag, "Unable to notify listeners from main thread")
        }

        if (this::realm.isInitialized)
            realm.close()
    }

    // ************************************************************************************ 4. Notifiers
    private fun notifyStart() {
        mKCCtx.getListeners().forEach{ listener ->
            (listener as? LifecycleListener)?.onStartPressReviewRetrieve()
        }
    }

    /**
     * A non-null resultError selects the failure callback; listeners that do not implement
     * LifecycleListener are skipped.
     */
    private fun notifyResult() {
        mKCCtx.getListeners().forEach{ listener ->
            (listener as? LifecycleListener)?.let{
                if ((resultError) == null)
                    it.onSuccessPressReviewRetrieve()
                else
                    it.onFailurePressReviewRetrieve()
            }
        }
    }

    // ******************************************************************************** Lifecycle Listener
    interface LifecycleListener : KCContextListener {
        fun onStartPressReviewRetrieve()
        fun onSuccessPressReviewRetrieve()
        fun onFailurePressReviewRetrieve()
    }

    // ******************************************************************************** Response
    class Response
}
