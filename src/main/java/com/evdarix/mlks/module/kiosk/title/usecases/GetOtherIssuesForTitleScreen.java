/*
 * Loads the issues of a title version other than the one already selected and reports them to the
 * use case callback. execute builds IssuesParams from the version id, a true flag, the "date"
 * field with descending sort, and the selected issue's object id, then subscribes to the
 * repository result and adds the subscription to disposables. dispose() clears that composite, and
 * any subscription disposed while still pending reports onFailure through its doOnDispose action.
 * A successful response carries the version id as well as the results, so the receiver can match
 * them to the request it made.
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

public final class GetOtherIssuesForTitleScreen extends IssuesRepositoryUseCase<GetOtherIssuesForTitleScreen.RequestValues, GetOtherIssuesForTitleScreen.ResponseValues> {

    /**
     * Holds every subscription that execute starts; clear() disposes them but keeps the composite
     * usable for later calls.
     */
    @NonNull
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GetOtherIssuesForTitleScreen(@NonNull IssuesRepository issuesRepository) {
        super(issuesRepository);
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void execute(@Nullable RequestValues requestValues) {
        // Only a missing request stops the query. A null callback still subscribes, and the result
        // is then dropped because accept checks mCallback.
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
                                requestValues.getSelectedIssueObjectId()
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
                                    if (issues != null) {
                                        mCallback.onSuccess(new ResponseValues(
                                                requestValues.getVersionObjectId(),
                                                issues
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
        public final String versionObjectId;

        @NonNull
        public final RealmResults<KCIssue> otherIssues;

        public ResponseValues(@NonNull String versionObjectId, @NonNull RealmResults<KCIssue> otherIssues) {
            this.versionObjectId = versionObjectId;
            this.otherIssues = otherIssues;
        }

        public RealmResults<KCIssue> getOtherIssues() {
            return otherIssues;
        }

        @NonNull
        public String getVersionObjectId() {
            return versionObjectId;
        }
    }

    /**
     * Both ids are required and go to IssuesParams with the version id first and the selected
     * issue id last.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        @NonNull
        public final String versionObjectId;

        @NonNull
        public final String selectedIssueObjectId;

        public RequestValues(@NonNull String versionObjectId, @NonNull String selectedIssueObjectId) {
            this.versionObjectId = versionObjectId;
            this.selectedIssueObjectId = selectedIssueObjectId;
        }

        public String getSelectedIssueObjectId() {
            return selectedIssueObjectId;
        }

        public String getVersionObjectId() {
            return versionObjectId;
        }
    }
}
