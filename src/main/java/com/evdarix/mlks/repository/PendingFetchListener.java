/*
 * Follows a pending remote issue fetch that has no product retrieval, as LazyIssuesSubscribe sets
 * up. On success it emits the local issue query built from the subscriber's repository and params.
 * On failure it ends the emitter with an error, so the getIssues Single fails and does not fall
 * back to local data.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;

import io.reactivex.SingleEmitter;

public class PendingFetchListener implements KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response>
{
	public final LazyIssuesSubscribe lazySubscribe;
	public final SingleEmitter emitter;

	public PendingFetchListener(final LazyIssuesSubscribe lazySubscribe, final SingleEmitter emitter)
	{
		this.lazySubscribe = lazySubscribe;
		this.emitter = emitter;
	}

	@Override
	public void onSuccess(final KCFetchRemoteIssuesForVersionOperation operation, final KCFetchRemoteIssuesForVersionOperation.Response response)
	{
		// The local query runs only after the fetch has reported success.
		this.emitter.onSuccess(IssuesRepository.queryLocalIssues(this.lazySubscribe.repository, this.lazySubscribe.params));
	}

	@Override
	public void onFailure(final KCFetchRemoteIssuesForVersionOperation operation, final KCBaseOperation.Error error)
	{
		this.emitter.onError(new Exception("Fetching operation failed"));
	}
}
