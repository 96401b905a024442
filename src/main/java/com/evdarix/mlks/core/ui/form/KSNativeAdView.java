/*
 * Vertical LinearLayout used as a native ad container, with a nested RecyclerView holder that
 * keeps a typed reference to it.
 */
package com.evdarix.mlks.core.ui.form;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @hide
 */
public final class KSNativeAdView extends LinearLayout {

    public KSNativeAdView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Keeps the container typed as KSNativeAdView, so binding code needs no cast.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @NonNull
        public final KSNativeAdView view;


        public Holder(@NonNull KSNativeAdView view) {
            super(view);
            this.view = view;
        }

        public KSNativeAdView getView() {
            return view;
        }
    }
}
