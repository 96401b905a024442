/*
 * Finishes a followed fetch that was waiting on product retrieval, on behalf of
 * FetchIssuesListener. It emits the local issue query built from the lazy subscriber's repository
 * and params.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRetrieveProductsOperation;

public class RetrieveProductsListener implements KCBaseOperation.Listener<KCRetrieveProductsOperation, KCRetrieveProductsOperation.Response>
{
	public final FetchIssuesListener fetchListener;

	public RetrieveProductsListener(final FetchIssuesListener fetchListener)
	{
		this.fetchListener = fetchListener;
	}

	@Override
	public void onSuccess(final KCRetrieveProductsOperation operation, final KCRetrieveProductsOperation.Response response)
	{
		this.fetchListener.emitter.onSuccess(IssuesRepository.queryLocalIssues(this.fetchListener.lazySubscribe.repository, this.fetchListener.lazySubscribe.params));
	}

	@Override
	public void onFailure(final KCRetrieveProductsOperation operation, final KCBaseOperation.Error error)
	{
		// Failure also emits the local results, so a failed product retrieval here still lets
		// getIssues succeed; RefreshProductsListener ends with an error in the same case.
		this.fetchListener.emitter.onSuccess(IssuesRepository.queryLocalIssues(this.fetchListener.lazySubscribe.repository, this.fetchListener.lazySubscribe.params));
	}
}
