/*
 * RecyclerView holder for a native ad row that keeps the view it was built with, reachable through
 * the public field or getView.
 */
package com.evdarix.mlks.core.ui.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @hide
 */
public final class KSNativeAdViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final View view;


    public KSNativeAdViewHolder(@NonNull View view) {
        super(view);
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
