/*
 * Finds the issue to show as selected for a title version by running the same date-descending
 * repository query as the other-issues use case and taking its first result. execute subscribes
 * and adds the subscription to disposables. dispose() clears the composite, and any subscription
 * disposed while still pending reports onFailure through its doOnDispose action. Both a null
 * result and an empty result are reported as failure, so onSuccess always carries an issue.
 */
package com.evdarix.mlks.module.kiosk.title.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.repository.IssuesDataSource;
import com.evdarix.mlks.repository.IssuesRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.realm.RealmResults;
import io.realm.Sort;

public final class GetSelectedIssueForTitleScreen extends IssuesRepositoryUseCase<GetSelectedIssueForTitleScreen.RequestValues, GetSelectedIssueForTitleScreen.ResponseValues> {

    @NonNull
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GetSelectedIssueForTitleScreen(@NonNull IssuesRepository issuesRepository) {
        super(issuesRepository);
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void execute(@Nullable RequestValues requestValues) {
        // Only a missing request returns early; with a null callback the query still runs and its
        // outcome is dropped in accept.
        if (requestValues == null) {
            if (mCallback != null) {
                mCallback.onFailure();
            }
            return;
        }

        this.disposables.add(
                this.mIssuesRepository.getIssues(
                        new IssuesDataSource.IssuesParams(
                                requestValues.getVersionObjectId(),
                                true,
                                "date",
                                Sort.DESCENDING,
                                ""
                        )
                ).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mCallback != null) {
                            mCallback.onFailure();
                        }
                    }
                })
                        .subscribe(new BiConsumer<RealmResults<KCIssue>, Throwable>() {
                            @Override
                            public void accept(RealmResults<KCIssue> issues, Throwable throwable) throws Exception {
                                if (mCallback != null) {
                                    // The isEmpty check is needed because first() on an empty
                                    // RealmResults throws. With the descending "date" sort,
                                    // first() returns the issue with the latest date.
                                    if (issues != null && !issues.isEmpty()) {
                                        mCallback.onSuccess(new ResponseValues(
                                                issues.first()
                                        ));
                                    } else {
                                        mCallback.onFailure();
                                    }
                                }
                            }
                        })
        );
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        @NonNull
        public final KCIssue selectedIssue;

        public ResponseValues(@NonNull KCIssue selectedIssue) {
            this.selectedIssue = selectedIssue;
        }

        public KCIssue getSelectedIssue() {
            return selectedIssue;
        }
    }

    /**
     * Only the version id is needed, because the selected issue is derived from the query rather
     * than supplied by the caller.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        @NonNull
        public final String versionObjectId;

        public RequestValues(@NonNull String versionObjectId) {
            this.versionObjectId = versionObjectId;
        }

        public String getVersionObjectId() {
            return versionObjectId;
        }
    }
}
