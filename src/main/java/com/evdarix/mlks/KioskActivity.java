package com.evdarix.mlks;

import androidx.annotation.NonNull;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * The launcher activity.
 */
public final class KioskActivity extends KSRootActivity {

    @NonNull
    @Override
    public KSConfiguration createAppConfiguration() {
        return new KioskConfiguration();
    }
}
