/*
 * Logs every received event at debug level with its constant name and info map, and ignores
 * subscription, error and completion signals.
 */
package com.evdarix.mlks.core.events.observers;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.core.events.KSEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class KSDebugObserver implements Observer<KSEvent> {

    //
    // Static constant properties.
    //

    @NonNull
    public static final String TAG = "KSDebugObserver";

    //
    // Implementation of Observer.
    //

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}

    @Override
    public void onNext(KSEvent ksEvent) {
        // String concatenation prints the map through its toString, or "null" when the event has
        // no infos.
        Log.d(TAG,"Event Received :" + ksEvent.getEvent().name() + " infos : " + ksEvent.getInfos());
    }

}
