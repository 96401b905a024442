/*
 * Follows a remote issue fetch already in progress on behalf of LazyIssuesSubscribe and completes
 * its emitter with the local issue query. When the fetch succeeds and its product retrieval has
 * finished, it emits at once. Otherwise it passes control to RetrieveProductsListener, which emits
 * when retrieval ends. A failed fetch ends the emitter with an error.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRetrieveProductsOperation;

import io.reactivex.SingleEmitter;

public class FetchIssuesListener implements KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response>
{
	public final LazyIssuesSubscribe lazySubscribe;
	public final KCRetrieveProductsOperation retrieveProductOperation;
	public final SingleEmitter emitter;

	public FetchIssuesListener(final LazyIssuesSubscribe lazySubscribe, final KCRetrieveProductsOperation retrieveProductOperation, final SingleEmitter emitter)
	{
		this.lazySubscribe = lazySubscribe;
		this.retrieveProductOperation = retrieveProductOperation;
		this.emitter = emitter;
	}

	@Override
	public void onSuccess(final KCFetchRemoteIssuesForVersionOperation operation, final KCFetchRemoteIssuesForVersionOperation.Response response)
	{
		// Only one branch runs, so the emitter is completed either here or later by
		// RetrieveProductsListener, not both.
		if (this.retrieveProductOperation.isFinished())
		{
			this.emitter.onSuccess(IssuesRepository.queryLocalIssues(this.lazySubscribe.repository, this.lazySubscribe.params));
		}
		else
		{
			// RetrieveProductsListener reads the emitter and lazySubscribe from this listener when
			// it finishes.
			this.retrieveProductOperation.setPrivateListener(new RetrieveProductsListener(FetchIssuesListener.this));
		}
	}

	@Override
	public void onFailure(final KCFetchRemoteIssuesForVersionOperation operation, final KCBaseOperation.Error error)
	{
		this.emitter.onError(new Exception("KCFetchRemoteIssuesForVersion failed"));
	}
}
