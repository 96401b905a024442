/*
 * Base for the title-screen use cases that read from the issues repository; it stores the
 * repository passed to its constructor.
 */
package com.evdarix.mlks.module.kiosk.title.usecases;

import androidx.annotation.NonNull;

import com.evdarix.mlks.repository.IssuesRepository;

public abstract class IssuesRepositoryUseCase<R extends UseCase.RequestValues, A extends UseCase.ResponseValues> extends UseCase<R, A> {

    @NonNull
    public final IssuesRepository mIssuesRepository;

    public IssuesRepositoryUseCase(@NonNull IssuesRepository issuesRepository) {
        this.mIssuesRepository = issuesRepository;
    }
}
