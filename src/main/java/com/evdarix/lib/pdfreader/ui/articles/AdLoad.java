/*
 * Declares an ad lifecycle of load, unload and preload, with preload reporting through a
 * Callback's onFinish hook.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import androidx.annotation.NonNull;

public interface AdLoad {

    void loadAd();

    void unloadAd();

    void preLoadAd(@NonNull final Callback callback);

    interface Callback {

        void onFinish();
    }
}
