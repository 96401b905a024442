/*
 * Callback pair reporting whether a native ad view finished loading or failed.
 */
package com.evdarix.mlks.core.ui.ads;

/**
 * @hide
 */
public interface KSINativeAdViewOnLoadListener {

    void onSuccess();

    void onFailure();

}
