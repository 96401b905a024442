/*
 * Completes the Single from RefreshIssuesSubscribe with true once a started issue fetch, and any
 * product retrieval tied to it, are done. If that retrieval is still running when the fetch
 * succeeds, RefreshProductsListener takes over and reports through this listener's emitter. A
 * failed fetch ends the Single with an error.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;

import io.reactivex.SingleEmitter;

public class RefreshFetchListener implements KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response>
{
	public final SingleEmitter emitter;

	public RefreshFetchListener(final RefreshIssuesSubscribe subscribe, final SingleEmitter emitter)
	{
		this.emitter = emitter;
	}

	@Override
	public void onSuccess(final KCFetchRemoteIssuesForVersionOperation operation, final KCFetchRemoteIssuesForVersionOperation.Response response)
	{
		final KCBaseOperation retrieveProductOperation = operation.getRetrieveProductOperation();
		// A missing product operation and an already finished one both lead straight to true.
		if (retrieveProductOperation != null && !retrieveProductOperation.isFinished())
		{
			retrieveProductOperation.setPrivateListener(new RefreshProductsListener(this));
		}
		else
		{
			this.emitter.onSuccess(true);
		}
	}

	@Override
	public void onFailure(final KCFetchRemoteIssuesForVersionOperation operation, final KCBaseOperation.Error error)
	{
		this.emitter.onError(new Exception("fetchIssues failed"));
	}
}
