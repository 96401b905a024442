package com.evdarix.mlks;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evdarix.mlks.batch.listeners.BatchListener;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * The launcher activity.
 */
public class KioskActivity extends KSRootActivity {

    @NonNull
    @Override
    public KSConfiguration createAppConfiguration() {
        return new KioskConfiguration();
    }

    /** Batch's default listener follows the events, as the root activity's observers do. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mConfiguration is read only after super.onCreate; Batch's default listener is set up
        // only when the configuration turns it on.
        if (mConfiguration.batchUseDefaultListener()) BatchListener.init(this);
    }
}
