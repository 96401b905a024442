/*
 * Shows the tutorial through the root activity the first time the app starts, but only when the
 * app configuration enables it. Every other event and stream signal is ignored.
 */
package com.evdarix.mlks.core.events.observers;

import androidx.annotation.NonNull;

import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class KSTutorialObserver implements Observer<KSEvent> {

    //
    // Public.
    //

    public KSTutorialObserver(@NonNull KSRootActivity activity) {
        this.activity = activity;
    }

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
        switch (ksEvent.getEvent()) {

            case APP_FIRST_START:
                // The configuration is read when the event arrives, not at construction.
                if (this.activity.getAppConfiguration().tutorialEnabled()) {
                    this.activity.displayTutorial();
                }
                break;

        }
    }

    //
    // Properties.
    //

    @NonNull
    public final KSRootActivity activity;

}
