/*
 * Fetches one issue by its mid from the remote API, stores or updates it in the local Realm
 * database, then runs follow-up operations before reporting the outcome. execute schedules a start
 * notification on the main thread and calls retrieveIssue, which enqueues an API request. That
 * request's success handler parses the JSON with Gson and passes the first entry to saveIssue.
 * saveIssue writes the issue, its parent version link and its PDF release in one transaction, then
 * goes to retrieveProducts or straight to compileRights. Each path ends in triggerSuccess or
 * triggerFailure, and finish dispatches the matching callback to context listeners that implement
 * Listener.
 */
package com.evdarix.lib.mlkc.operations.standard

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.operations.dtos.GetIssueDto
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCDate
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.lib.mlkc.context.KCContextListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * issueMid is the only input, and it is also the value passed back to every listener callback.
 */
internal class KCGetIssueOperation(KCCtx: KCContext,
                                   val issueMid: String)
    : KCBaseOperation<KCGetIssueOperation, KCGetIssueOperation.Response>(KCCtx, KCBaseOperation.Worker.BACKGROUND) {

    val gson = Gson()

    override fun execute() {
        // The start notification is posted to the main thread asynchronously, so the checks below
        // run without waiting for it. Errors from listeners are swallowed so they cannot stop the
        // retrieval.
        Single.just(Any())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                                   notifyStart()
                           }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        // Continue execution
                    }
                })

        // An empty mid fails at once and sends no request, although the start notification has
        // already been scheduled.
        if (this.issueMid.isEmpty()) {
            this.triggerFailure("Issue mid is not set")
            return
        }

        this.retrieveIssue()
    }

    override fun finish() {
        Single.just(Any())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                                dispatchResult()
                           }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        // Continue execution
                    }
                })
    }

    private fun retrieveIssue() {
        // The request accepts only the x-ml-pdf format and only the configured payment service
        // provider's product ids. It also asks for parents so the issue's version can be linked
        // later.
        val operation = KCAPIRequestOperation(mKCCtx, "issue", "retrieve")
        operation.addParam("accept_formats", listOf("x-ml-pdf"))
        operation.addParam("issue", this.issueMid)
        operation.addParam("with_product_ids", listOf(mKCCtx.settings.paymentServiceProvider))
        operation.addParam("with_parents", true)
        operation.setListener(object : KCBaseOperation.Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response> {

            override fun onFailure(operation: KCAPIRequestOperation?, error: KCBaseOperation.Error?) {
                triggerFailure()
            }

            override fun onSuccess(operation: KCAPIRequestOperation?, response: KCAPIRequestOperation.Response?) {
                if (response != null) {
                    try {
                        // Malformed JSON is caught here. It falls through to triggerFailure, as
                        // does a null response or an empty value list, and only the first entry is
                        // ever saved.
                        val dto = gson.fromJson(response.toString(), GetIssueDto::class.java)

                        if (dto.value.isNotEmpty()) {
                            this@KCGetIssueOperation.saveIssue(dto.value.first())
                            return
                        }
                    } catch (e: JsonSyntaxException) {
                    }
                }
                triggerFailure()
            }
        })

        mKCCtx.enqueueOperation(operation)
    }

    private fun saveIssue(issueDto: GetIssueDto.IssueDto) {
        val realm = Utils.getRealmInstance()
        // The issue is looked up by mid first, so retrieving it again updates the existing object
        // instead of creating a duplicate.
        var issue: KCIssue? = realm.where(KCIssue::class.java)!!.equalTo("mid",
                issueDto.mid).findFirst()

        realm.beginTransaction()

        if (issue == null) {
            issue = KCRealm.createWithObjectId(realm, KCIssue::class.java)
            realm.insert(issue)
        }

        issue.setMid(issueDto.mid)
        issue.setYear(issueDto.year)
        issue.setMonth(issueDto.month)
        issue.setDay(issueDto.day)
        issue.setDate(KCDate.asDate(issueDto.date))
        // Only the first product id is kept. An empty string here later skips product retrieval
        // and goes straight to compiling rights.
        val productIdentifier = if (issueDto.productIds.isNotEmpty()) {
            issueDto.productIds.first()
        } else {
            ""
        }
        issue.setProductIdentifier(productIdentifier)
        issue.setInCatalog(true)

        // The parent version is linked only if it already exists locally. Otherwise the issue
        // keeps whatever parent it had before.
        issueDto.version?.let {
            val version = realm.where(KCVersion::class.java)!!.equalTo("mid", it.mid).findFirst()
            if (version != null) {
                issue.setParentVersion(version)
            }
        }

        // Only the x-ml-pdf release is stored and any other formats are ignored. If a release for
        // that format already exists it is reused, so only its size is refreshed.
        val issueRelease = issueDto.releases.find { it.format == "x-ml-pdf" }
        if (issueRelease != null) {
            var release = KCIssue.getReleaseWithFormat(issue, issueRelease.format)
            if (release == null) {
                release = KCRealm.createWithObjectId(realm, KCIssueRelease::class.java)
                realm.insert(release)
            }

            release.setParentIssue(issue)
            release.setSize(issueRelease.size)
        }

        // The status is computed after every field and the release have been set, inside the same
        // transaction, so it sees the final values.
        KCIssue.computeStatus(issue)

        realm.commitTransaction()
        // The Realm instance is closed before the next operation is enqueued, so later steps do
        // not depend on this instance.
        realm.close()

        if (productIdentifier.isNotEmpty()) {
            this.retrieveProducts(productIdentifier)
        } else {
            this.compileRights()
        }
    }

    private fun retrieveProducts(productIdentifier: String) {
        val operation = KCRetrieveProductsOperation(mKCCtx)
        operation.setProductIdentifiers(listOf(productIdentifier))
        operation.setListener(object: KCBaseOperation.Listener<KCRetrieveProductsOperation, KCRetrieveProductsOperation.Response> {

            override fun onFailure(operation: KCRetrieveProductsOperation?, error: KCBaseOperation.Error?) {
                // If the product request fails, the whole operation fails, even though the issue
                // has already been saved.
                triggerFailure("Unable to retrieve product")
            }

            override fun onSuccess(operation: KCRetrieveProductsOperation?, response: KCRetrieveProductsOperation.Response?) {
                compileRights()
            }
        })
        mKCCtx.enqueueOperation(operation)
    }

    private fun compileRights() {
        // When raw rights are disabled, success is reported right after the save and product
        // steps, without compiling rights.
        if (!mKCCtx.settings.isRawRightsEnabled) {
            triggerSuccess(Response())
            return
        }

        val operation = KCCompileRightsOperation(mKCCtx)
        operation.setIssueMid(this.issueMid)
        operation.setListener(object : KCBaseOperation.Listener<KCCompileRightsOperation, KCCompileRightsOperation.Response> {

            override fun onFailure(operation: KCCompileRightsOperation?, error: KCBaseOperation.Error?) {
                triggerFailure("Unable to compile right")
            }

            override fun onSuccess(operation: KCCompileRightsOperation?, response: KCCompileRightsOperation.Response?) {
                triggerSuccess(Response())
            }
        })
        mKCCtx.enqueueOperation(operation)
    }

    private fun dispatchResult() {
        // A set resultError means some step failed, and every registered Listener then gets
        // onFailureGetIssue with the same mid.
        if (resultError != null) {
            notifyFailure()
        } else {
            notifySuccess()
        }
    }

    private fun notifyStart() {
        mKCCtx.listeners.forEach { listener ->
            if (listener is Listener) {
                listener.onStartGetIssue(this.issueMid)
            }
        }
    }

    private fun notifySuccess() {
        mKCCtx.listeners.forEach { listener ->
            if (listener is Listener) {
                listener.onSuccessGetIssue(this.issueMid)
            }
        }
    }

    private fun notifyFailure() {
        mKCCtx.listeners.forEach { listener ->
            if (listener is Listener) {
                listener.onFailureGetIssue(this.issueMid)
            }
        }
    }

    /**
     * Success carries no data, so listeners learn only the issue mid and must read the saved issue
     * from Realm.
     */
    class Response {}

    /**
     * Context listeners that do not implement this interface are skipped by every notify method.
     */
    interface Listener : KCContextListener {

        fun onStartGetIssue(issueMid: String)

        fun onSuccessGetIssue(issueMid: String)

        fun onFailureGetIssue(issueMid: String)
    }
}
