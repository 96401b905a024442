/*
 * Decides, for each subscription, how getIssues obtains its issues. With lazy loading off it emits
 * the local query at once. With lazy loading on it looks up the version in Realm and fails if the
 * version is missing. If that version is marked as fetching, it attaches a listener to the
 * matching pending fetch operation so the result follows that fetch; otherwise it runs
 * refreshIssuesIfStale and queries locally once that completes. The listener classes read the
 * repository and params fields.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRetrieveProductsOperation;
import com.evdarix.lib.mlkc.utilities.Utils;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.realm.RealmResults;

public class LazyIssuesSubscribe implements SingleOnSubscribe<RealmResults<KCIssue>>
{
	public final IssuesRepository repository;
	public final IssuesDataSource.Params params;

	public LazyIssuesSubscribe(final IssuesRepository repository, final IssuesDataSource.Params params)
	{
		this.repository = repository;
		this.params = params;
	}

	@Override
	public void subscribe(@NonNull final SingleEmitter<RealmResults<KCIssue>> emitter) throws Exception
	{
		if (IssuesRepository.getConfiguration(this.repository).kioskEnableLazyLoading())
		{
			// findFirst gives null when no stored version has this objectId.
			final KCVersion kcVersion = Utils.getRealmInstance().where(KCVersion.class).equalTo("objectId", this.params.getVersionObjectId()).findFirst();
			if (kcVersion == null)
			{
				emitter.onError(new Throwable("getIssues() : version is null"));
			}
			else
			{
				// A fetch already running for this version is followed instead of starting another one
				if (KCVersion.getFetchingstate(IssuesRepository.getContext(this.repository), kcVersion).getValue() == KCVersion.FetchingState.FETCHING.getValue())
				{
					// Stays false when the version is marked as fetching but no pending operation
					// matches its id; the code then falls back to the staleness refresh below.
					boolean isMonitoring = false;
					final List<KCFetchRemoteIssuesForVersionOperation> fetchIssuesOperationList = KCBaseOperation.getPendingOperations(KCFetchRemoteIssuesForVersionOperation.class);

					for (final KCFetchRemoteIssuesForVersionOperation operation : fetchIssuesOperationList)
					{
						if (this.params.getVersionObjectId().equals(operation.getVersionObjectId()))
						{
							isMonitoring = true;
							// When the fetch has a product retrieval, FetchIssuesListener also
							// waits for it before emitting. Otherwise PendingFetchListener emits
							// as soon as the fetch succeeds.
							final KCRetrieveProductsOperation retrieveProductOperation = operation.getRetrieveProductOperation();
							if (retrieveProductOperation != null)
							{
								operation.setPrivateListener(new FetchIssuesListener(this, retrieveProductOperation, emitter));
							}
							else
							{
								operation.setPrivateListener(new PendingFetchListener(this, emitter));
							}
							// Only the first pending operation for this version is followed.
							break;
						}
					}
					if (!isMonitoring)
					{
						IssuesRepository.refreshIssuesIfStale(this.repository, kcVersion).subscribe(IssuesRepository.createFetchCallback(this.repository, emitter, this.params));
					}
				}
				else
				{
					IssuesRepository.refreshIssuesIfStale(this.repository, kcVersion).subscribe(IssuesRepository.createFetchCallback(this.repository, emitter, this.params));
				}
			}
		}
		else
		{
			// No remote work: the current local results are emitted straight away.
			emitter.onSuccess(IssuesRepository.queryLocalIssues(this.repository, this.params));
		}
	}
}
