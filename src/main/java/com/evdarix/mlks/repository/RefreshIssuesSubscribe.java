/*
 * Starts a remote issue fetch for a version only when its last fetch is older than the configured
 * auto-refresh interval. After such a fetch it reports through RefreshFetchListener; when the data
 * is still fresh it emits false at once.
 */
package com.evdarix.mlks.repository;

import com.evdarix.lib.mlkc.model.KCVersion;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.Date;

public class RefreshIssuesSubscribe implements SingleOnSubscribe<Boolean>
{
	public final IssuesRepository repository;
	public final KCVersion version;

	public RefreshIssuesSubscribe(final IssuesRepository repository, final KCVersion version)
	{
		this.repository = repository;
		this.version = version;
	}

	@Override
	public void subscribe(@NonNull final SingleEmitter<Boolean> emitter) throws Exception
	{
		// The age is in milliseconds, as given by Date.getTime. Example: an interval of 600000 and
		// a last fetch 700000 ago starts a fetch; an age exactly equal to the interval does not.
		if (IssuesRepository.getConfiguration(this.repository).kioskAutoRefreshTimeInterval() < new Date().getTime() - KCVersion.getLastFetchTime(IssuesRepository.getContext(this.repository), this.version))
		{
			KCVersion.fetchIssues(IssuesRepository.getContext(this.repository), this.version, new RefreshFetchListener(this, emitter));
		}
		else
		{
			emitter.onSuccess(false);
		}
	}
}
