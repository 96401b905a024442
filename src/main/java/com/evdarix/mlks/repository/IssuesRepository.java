/*
 * Serves issues from the local Realm store and can refresh them from remote first. getIssues wraps
 * a LazyIssuesSubscribe in a Single, so no work runs until subscription. The subscriber then
 * queries locally at once, follows a fetch already running, or calls refreshIssuesIfStale, whose
 * Boolean result createFetchCallback turns into a local query. The static accessors expose the
 * configuration, context and internal steps to the subscribe and listener classes. getInstance
 * creates one shared instance lazily.
 */
package com.evdarix.mlks.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.config.KSConfiguration;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.BiConsumer;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class IssuesRepository implements IssuesDataSource
{
	@Nullable
	public static IssuesRepository instance;
	@NonNull
	public final KSConfiguration configuration;
	@NonNull
	public final KCContext context;

	//region constructor
	public IssuesRepository(@NonNull KSConfiguration configuration, @NonNull KCContext context)
	{
		this.configuration = configuration;
		this.context = context;
	}

	public static KSConfiguration getConfiguration(IssuesRepository repository)
	{
		return repository.configuration;
	}

	public static KCContext getContext(IssuesRepository repository)
	{
		return repository.context;
	}

	/**
	 * The outer check avoids locking once the instance exists. The inner check stops two threads
	 * that both saw null from each building one. After the first call, the arguments of later
	 * calls are ignored.
	 */
	public static IssuesRepository getInstance(@NonNull KSConfiguration configuration, @NonNull KCContext context)
	{
		if (instance == null)
		{
			synchronized (IssuesRepository.class)
			{
				if (instance == null)
				{
					instance = new IssuesRepository(configuration, context);
				}
			}
		}
		return instance;
	}
	//endregion

	//region IssuesDataSource
	@Override
	public Single<RealmResults<KCIssue>> getIssues(@NonNull final Params params)
	{
		// Single.create runs LazyIssuesSubscribe.subscribe once per subscriber, so each
		// subscription makes the lazy-loading decision again.
		return Single.create(new LazyIssuesSubscribe(this, params));
	}
	//endregion

	//region accessors for the subscribe and listener classes
	public static RealmResults queryLocalIssues(IssuesRepository repository, Params params)
	{
		return repository.queryLocalIssues(params);
	}

	public static BiConsumer createFetchCallback(IssuesRepository repository, SingleEmitter emitter, Params params)
	{
		return repository.createFetchCallback(emitter, params);
	}

	public static Single refreshIssuesIfStale(IssuesRepository repository, KCVersion version)
	{
		return repository.refreshIssuesIfStale(version);
	}
	//endregion

	//region internal
	public final BiConsumer<Boolean, Throwable> createFetchCallback(@NonNull final SingleEmitter<RealmResults<KCIssue>> emitter,
															   @NonNull final Params params)
	{
		return new BiConsumer<Boolean, Throwable>()
		{
			@Override
			public void accept(Boolean val, Throwable throwable) throws Exception
			{
				// RxJava passes a non-null value on success, whether it is true (fetched) or false
				// (still fresh), and null on error. So any completed refresh leads to a local
				// query, and only an error fails the Single.
				if (val != null)
				{
					emitter.onSuccess(queryLocalIssues(params));
				}
				else
				{
					emitter.onError(new Exception("fetchIssuesIfNeeded failure."));
				}
			}
		};
	}

	public final Single<Boolean> refreshIssuesIfStale(@NonNull final KCVersion version)
	{
		return Single.create(new RefreshIssuesSubscribe(this, version));
	}

	public final RealmResults<KCIssue> queryLocalIssues(@NonNull final Params params)
	{
		final RealmQuery<KCIssue> localIssueQuery = Utils.getRealmInstance().where(KCIssue.class);
		// Example: AddinsParams for selected issue "A" returns issues whose
		// addInParentIssue.objectId is "A", sorted by date descending. IssuesParams filters by
		// parentVersion.objectId and inCatalog, excludes issueObjectIdException and sorts as
		// requested. Any other Params gives null.
		return (params instanceof AddinsParams) ? localIssueQuery.equalTo("addInParentIssue.objectId", ((AddinsParams) params).getSelectedIssue().getObjectId()).findAll().sort("date", Sort.DESCENDING) :
			(params instanceof IssuesParams) ? localIssueQuery.equalTo("parentVersion.objectId", ((IssuesParams) params).getVersionObjectId()).equalTo("inCatalog", ((IssuesParams) params).isInCatalog()).notEqualTo("objectId", ((IssuesParams) params).getIssueObjectIdException()).findAll().sort(((IssuesParams) params).getSortField(), ((IssuesParams) params).getSort()) : null;
	}
	//endregion
}
