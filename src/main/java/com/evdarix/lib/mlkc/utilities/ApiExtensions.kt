/*
 * Queues a get-issue operation for the given issueMid on the context, unless one for that same
 * issueMid is already pending.
 */
package com.evdarix.lib.mlkc.utilities

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.operations.standard.KCGetIssueOperation

fun getIssue(context: KCContext, issueMid: String) {
    val pendingOperations = KCBaseOperation.getPendingOperations(KCGetIssueOperation::class.java)

    // Matching uses string equality on issueMid, so a duplicate request returns without enqueuing
    // anything.
    if (pendingOperations.find { (it as KCGetIssueOperation).issueMid == issueMid } != null) {
        return
    }

    context.enqueueOperation(KCGetIssueOperation(context, issueMid))
}
