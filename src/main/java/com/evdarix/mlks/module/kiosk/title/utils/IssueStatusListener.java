/*
 * Turns issue status callbacks into updates on an RxJava status stream. Each change triggers
 * StatusSubscribe.emitStatus with the subscriber and emitter given at construction.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;

import io.reactivex.ObservableEmitter;

public class IssueStatusListener implements KCIssue.ContextListener {
    private final StatusSubscribe statusSubscribe;
    private final ObservableEmitter<KSKioskTitleV2Contract.Status> emitter;

    public IssueStatusListener(StatusSubscribe statusSubscribe, ObservableEmitter<KSKioskTitleV2Contract.Status> emitter) {
        this.statusSubscribe = statusSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void contextDidChangeStatusOfIssue(KCIssue kcIssue, KCIssue.Status status) {
        // The reported issue and status are not forwarded. emitStatus works from the stored
        // subscriber and emitter alone.
        StatusSubscribe.emitStatus(statusSubscribe, emitter);
    }
}
