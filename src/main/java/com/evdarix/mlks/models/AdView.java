/*
 * Declares what an ad view offers: whether it has loaded, its backing View, fetching and loading
 * with an optional listener and ad format, and recycling.
 */
package com.evdarix.mlks.models;

import android.view.View;

import androidx.annotation.Nullable;

import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;

// Interface for ad views
@SuppressWarnings("WeakerAccess")
public interface AdView {
    boolean isLoaded();
    View getView();
    void fetch(@Nullable final KSINativeAdViewOnLoadListener listener, @Nullable final String adFormat);
    void load(@Nullable final KSINativeAdViewOnLoadListener listener, @Nullable final String adFormat);
    void recycle();
}
