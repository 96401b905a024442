/*
 * Hosts the catalog as a child fragment inside an otherwise empty FrameLayout and takes its
 * toolbar title from the app configuration.
 */
package com.evdarix.mlks.module.kiosk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.core.KSApplication;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.catalog.KSKioskCatalogFragment;

/**
 * The kiosk, the default module: it shows the catalog ({@link KSKioskCatalogFragment}). As the root screen, the toolbar
 * shows the app's logo rather than its title.
 */
public final class KSKioskFragment extends KSFragment {

    /**
     * One id per process, shared by every instance, so the child fragment manager finds the same
     * container again after re-creation.
     */
    private static final int contentContainerId = View.generateViewId();

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return ((KSApplication) context.getApplicationContext()).getAppConfiguration().kioskTitle(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(contentContainerId);
        // After re-creation the child manager restores the catalog itself; replacing it again here
        // would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(contentContainerId, new KSKioskCatalogFragment())
                    .commit();
        }
        return layout;
    }
}
