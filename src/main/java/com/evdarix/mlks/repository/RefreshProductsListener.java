/*
 * Finishes a staleness refresh that was waiting on product retrieval, using the
 * RefreshFetchListener's emitter. Successful retrieval completes it with true. Failed retrieval
 * completes it with an error, which makes createFetchCallback fail the getIssues Single.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRetrieveProductsOperation;

public class RefreshProductsListener implements KCBaseOperation.Listener<KCRetrieveProductsOperation, KCRetrieveProductsOperation.Response>
{
	public final RefreshFetchListener fetchListener;

	public RefreshProductsListener(final RefreshFetchListener fetchListener)
	{
		this.fetchListener = fetchListener;
	}

	@Override
	public void onSuccess(final KCRetrieveProductsOperation operation, final KCRetrieveProductsOperation.Response response)
	{
		this.fetchListener.emitter.onSuccess(true);
	}

	@Override
	public void onFailure(final KCRetrieveProductsOperation operation, final KCBaseOperation.Error error)
	{
		this.fetchListener.emitter.onError(new Exception("Product retrieve failure."));
	}
}
