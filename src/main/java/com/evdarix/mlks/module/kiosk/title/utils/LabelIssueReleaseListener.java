/*
 * Re-emits label data whenever an issue release changes status. It delegates to
 * LabelDataSubscribe.emitLabel with the subscriber and emitter it was given.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.ObservableEmitter;

public class LabelIssueReleaseListener implements KCIssueRelease.ContextListener {
    private final LabelDataSubscribe labelDataSubscribe;
    private final ObservableEmitter<LabelData> emitter;

    public LabelIssueReleaseListener(LabelDataSubscribe labelDataSubscribe, ObservableEmitter<LabelData> emitter) {
        this.labelDataSubscribe = labelDataSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void contextDidChangeStatusOfIssueRelease(KCIssue kcIssue, KCIssueRelease kcIssueRelease, KCIssueRelease.Status status) {
        // The release and status arguments are not used. Any status change produces a fresh
        // emission through the stored emitter.
        LabelDataSubscribe.emitLabel(this.labelDataSubscribe, this.emitter);
    }
}
