/*
 * Supplies KioskConfiguration as the configuration its base application class creates.
 */
package com.evdarix.mlks;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSApplication;

/**
 * The app.
 */
public final class KioskApplication extends KSApplication {

    @Override
    public KSConfiguration createAppConfiguration() {
        return new KioskConfiguration();
    }
}
