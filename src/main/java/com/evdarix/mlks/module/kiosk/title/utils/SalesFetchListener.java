/*
 * Refreshes label data after remote sales are fetched. It extends SalesRefreshListener, which
 * keeps the emitter, and adds the LabelDataSubscribe needed to produce a new label.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteSalesOperation;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.ObservableEmitter;

public class SalesFetchListener extends SalesRefreshListener {
    private final LabelDataSubscribe labelDataSubscribe;

    public SalesFetchListener(LabelDataSubscribe labelDataSubscribe, ObservableEmitter<LabelData> mObservaleEmitter) {
        super(mObservaleEmitter);
        this.labelDataSubscribe = labelDataSubscribe;
    }

    @Override
    public void contextWillStartFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {

    }

    @Override
    public void contextDidFailToFetchRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {

    }

    @Override
    public void contextDidFinishFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {
        // Only a completed fetch triggers emitLabel. It uses the emitter stored by the superclass.
        LabelDataSubscribe.emitLabel(this.labelDataSubscribe, this.mObservaleEmitter);
    }
}
