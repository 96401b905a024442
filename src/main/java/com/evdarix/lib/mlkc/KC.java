/*
 * Library entry point that builds a KCContext from an Android context and an activity getter, runs
 * its initialization at once, and exposes the context, its listener list and its settings.
 */
package com.evdarix.lib.mlkc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.KCContextSettings;

import java.util.List;

public class KC {

    public static final boolean DEBUG = false;

    public static final int REQUEST_ID_GOOGLE_ACCOUNT = 101;

    @NonNull
    public KCContext kcContext;

    /**
     * onInit runs inside the constructor, so the database, device ID and startup operations are
     * already set up when construction returns.
     */
    public KC(@NonNull Context context, @NonNull KCContext.CurrentActivityGetter currentActivityGetter) {
        this.kcContext = new KCContext(context, currentActivityGetter);
        this.kcContext.onInit(context);
    }

    @NonNull
    public KCContext context() {
        return this.kcContext;
    }

    @NonNull
    public List<KCContextListener> listeners() {
        return this.kcContext.getListeners();
    }

    @NonNull
    public KCContextSettings settings() {
        return this.kcContext.getSettings();
    }

}
