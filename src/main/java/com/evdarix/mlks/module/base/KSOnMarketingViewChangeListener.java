package com.evdarix.mlks.module.base;

/**
 * Told by {@link com.evdarix.mlks.core.KSRootActivity#notifyMarketingViewChange()} that the marketing views changed.
 */
public interface KSOnMarketingViewChangeListener {

    void onMarketingViewChange();
}
