package com.evdarix.mlks.core.ui.ads;

import androidx.annotation.Nullable;

/**
 * @hide
 */
public interface KSINativeAdView {

    /**
     * Start request ad loading.
     *
     * @param onLoadListener on load listener
     * @param uid            uid of the ad
     */
    void load(@Nullable KSINativeAdViewOnLoadListener onLoadListener, @Nullable String uid);

    /**
     * Fetch already loaded ads.
     *
     * @param onLoadListener on load listener
     * @param uid            uid of the ad
     */
    void fetch(@Nullable KSINativeAdViewOnLoadListener onLoadListener, @Nullable String uid);

    /**
     * Return indication the the ad is successfully loaded.
     *
     * @return boolean True if ad is loaded or false otherwise.
     */
    boolean isLoaded();

    /**
     * Recycles the ad.
     */
    void recycle();
}
