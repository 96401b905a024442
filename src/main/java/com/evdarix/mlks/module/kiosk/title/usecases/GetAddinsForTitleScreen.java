/*
 * Loads the add-in issues that belong to a selected issue of a title version and reports them to
 * the use case callback. execute wraps the version id, selected issue id and selected issue in
 * AddinsParams, subscribes to the repository result, and adds the subscription to disposables.
 * dispose() clears that composite, which disposes any pending subscription, and the doOnDispose
 * action then reports onFailure. A non-null result, even an empty one, is reported through
 * onSuccess.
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

public final class GetAddinsForTitleScreen extends IssuesRepositoryUseCase<GetAddinsForTitleScreen.RequestValues, GetAddinsForTitleScreen.ResponseValues> {

    @NonNull
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GetAddinsForTitleScreen(@NonNull IssuesRepository issuesRepository) {
        super(issuesRepository);
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void execute(@Nullable RequestValues requestValues) {
        // Unlike the other title-screen use cases, this one also returns early when there is no
        // callback, because there would be no one to notify; onFailure can only fire when the
        // callback exists.
        if (requestValues == null || mCallback == null) {
            if (mCallback != null) {
                mCallback.onFailure();
            }
            return;
        }

        this.disposables.add(
                this.mIssuesRepository.getIssues(
                        new IssuesDataSource.AddinsParams(
                                requestValues.getVersionObjectId(),
                                requestValues.getSelectedIssueObjectId(),
                                requestValues.getSelectedIssue()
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
                                        mCallback.onSuccess(new ResponseValues(issues));
                                    } else {
                                        mCallback.onFailure();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Wraps the query result without copying it, so callers see whatever the repository returned.
     */
    public static final class ResponseValues implements UseCase.ResponseValues {

        @NonNull
        public final RealmResults<KCIssue> addins;

        public ResponseValues(@NonNull RealmResults<KCIssue> addins) {
            this.addins = addins;
        }

        public RealmResults<KCIssue> getAddins() {
            return addins;
        }
    }

    /**
     * All three values are required and are passed to AddinsParams in the order version id,
     * selected issue id, selected issue.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        @NonNull
        public final String versionObjectId;
        @NonNull
        public final String selectedIssueObjectId;
        @NonNull
        public final KCIssue selectedIssue;

        public RequestValues(@NonNull String versionObjectId, @NonNull String selectedIssueObjectId, @NonNull KCIssue selectedIssue) {
            this.versionObjectId = versionObjectId;
            this.selectedIssueObjectId = selectedIssueObjectId;
            this.selectedIssue = selectedIssue;
        }

        @NonNull
        public KCIssue getSelectedIssue() {
            return selectedIssue;
        }

        @NonNull
        public String getSelectedIssueObjectId() {
            return selectedIssueObjectId;
        }

        @NonNull
        public String getVersionObjectId() {
            return versionObjectId;
        }
    }
}
