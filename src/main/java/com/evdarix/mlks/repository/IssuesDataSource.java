/*
 * Declares the issue source contract: one getIssues call that returns a Single of Realm issue
 * results and is driven by a Params object. Params carries a version id and an issue id to
 * exclude. IssuesParams adds a sort field, a sort direction and a catalog flag, and AddinsParams
 * adds the issue whose add-ins are wanted. The concrete subclass decides which query
 * IssuesRepository runs.
 */
package com.evdarix.mlks.repository;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;

import io.reactivex.Single;
import io.realm.RealmResults;
import io.realm.Sort;

public interface IssuesDataSource
{
	/**
	 * In queryLocalIssues this selects the issues of one version whose inCatalog matches, leaves
	 * out the issue whose objectId equals issueObjectIdException, and sorts by sortField in the
	 * given direction.
	 */
	final class IssuesParams extends Params
	{
		@NonNull
		public final Sort sort;
		@NonNull
		public final String sortField;
		public final boolean inCatalog;

		public IssuesParams(@NonNull String versionObjectId, boolean inCatalog, @NonNull String sortField, @NonNull Sort sort, @NonNull String issueObjectIdException)
		{
			super(versionObjectId, issueObjectIdException);
			this.inCatalog = inCatalog;
			this.sortField = sortField;
			this.sort = sort;
		}

		@NonNull
		public Sort getSort()
		{
			return this.sort;
		}

		@NonNull
		public String getSortField()
		{
			return this.sortField;
		}

		public boolean isInCatalog()
		{
			return this.inCatalog;
		}
	}

	/**
	 * In queryLocalIssues only selectedIssue is used: it selects issues whose add-in parent is
	 * that issue, newest date first. The version and exclusion ids are not part of this query.
	 */
	final class AddinsParams extends Params
	{
		@NonNull
		public final KCIssue selectedIssue;

		public AddinsParams(@NonNull String versionObjectId, @NonNull String issueObjectIdException, @NonNull KCIssue selectedIssue)
		{
			super(versionObjectId, issueObjectIdException);
			this.selectedIssue = selectedIssue;
		}

		@NonNull
		public KCIssue getSelectedIssue()
		{
			return this.selectedIssue;
		}
	}


	/**
	 * queryLocalIssues only knows the two subclasses above, so any other subclass makes it return
	 * null.
	 */
	abstract class Params
	{
		@NonNull
		public final String versionObjectId;
		@NonNull
		public final String issueObjectIdException;

		public Params(@NonNull String versionObjectId, @NonNull String issueObjectIdException)
		{
			this.versionObjectId = versionObjectId;
			this.issueObjectIdException = issueObjectIdException;
		}

		@NonNull
		public String getIssueObjectIdException()
		{
			return this.issueObjectIdException;
		}

		@NonNull
		public String getVersionObjectId()
		{
			return this.versionObjectId;
		}
	}

	Single<RealmResults<KCIssue>> getIssues(@NonNull final Params params);
}
