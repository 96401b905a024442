/*
 * Pairs a layout type, row or cell, with the class of view used to show a native ad. That class
 * must be a View that also implements KSINativeAdView.
 */
package com.evdarix.mlks.models;

import android.view.View;

import androidx.annotation.NonNull;

import com.evdarix.mlks.core.ui.ads.KSINativeAdView;

public final class KSNativeAd<T extends View & KSINativeAdView> {

    /**
     * The type constants are 0 for a row and 1 for a cell; the constructor accepts any int without
     * checking it.
     */
    public static final int KS_NATIVE_AD_ROW = 0;
    public static final int KS_NATIVE_AD_CELL = 1;

    public final int type;
    @NonNull
    public final Class<T> viewClass;

    public KSNativeAd(final int type, @NonNull final Class<T> viewClass) {
        this.type = type;
        this.viewClass = viewClass;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public Class<T> getView() {
        return viewClass;
    }
}
