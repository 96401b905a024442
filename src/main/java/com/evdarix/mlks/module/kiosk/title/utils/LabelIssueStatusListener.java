/*
 * Re-emits label data each time the issue's status changes. It calls LabelDataSubscribe.emitLabel
 * with the stored subscriber and emitter.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.ObservableEmitter;

public class LabelIssueStatusListener implements KCIssue.ContextListener {
    private final LabelDataSubscribe labelDataSubscribe;
    private final ObservableEmitter<LabelData> emitter;

    public LabelIssueStatusListener(LabelDataSubscribe labelDataSubscribe, ObservableEmitter<LabelData> emitter) {
        this.labelDataSubscribe = labelDataSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void contextDidChangeStatusOfIssue(KCIssue kcIssue, KCIssue.Status status) {
        // The new status is ignored. emitLabel receives only the subscriber and emitter.
        LabelDataSubscribe.emitLabel(this.labelDataSubscribe, this.emitter);
    }
}
