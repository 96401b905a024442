/*
 * Turns issue-release status callbacks into updates on an RxJava stream. Each time the release
 * status changes, it calls StatusSubscribe.emitStatus with the stored subscriber and emitter.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;

import io.reactivex.ObservableEmitter;

public class IssueReleaseStatusListener implements KCIssueRelease.ContextListener {
    private final StatusSubscribe statusSubscribe;
    private final ObservableEmitter<KSKioskTitleV2Contract.Status> emitter;

    public IssueReleaseStatusListener(StatusSubscribe statusSubscribe, ObservableEmitter<KSKioskTitleV2Contract.Status> emitter) {
        this.statusSubscribe = statusSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void contextDidChangeStatusOfIssueRelease(KCIssue kcIssue, KCIssueRelease kcIssueRelease, KCIssueRelease.Status status) {
        // The issue, release and status arguments are ignored. What gets emitted depends only on
        // the subscriber and emitter passed here.
        StatusSubscribe.emitStatus(statusSubscribe, emitter);
    }
}
