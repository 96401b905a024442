/*
 * Base listener for remote sales fetches. It stores the label-data emitter and implements all
 * three fetch callbacks as no-ops. Subclasses override only the callbacks they react to, and
 * LabelDataDisposable keeps this type to remove the listener from the activity context.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteSalesOperation;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.ObservableEmitter;

public class SalesRefreshListener implements KCFetchRemoteSalesOperation.ContextListener {

    @NonNull
    public final ObservableEmitter<LabelData> mObservaleEmitter;

    public SalesRefreshListener(@NonNull ObservableEmitter<LabelData> observaleEmitter) {
        this.mObservaleEmitter = observaleEmitter;
    }

    @Override
    public void contextWillStartFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {

    }

    @Override
    public void contextDidFailToFetchRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {

    }

    @Override
    public void contextDidFinishFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation) {

    }
}
