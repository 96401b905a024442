package com.evdarix.mlks.core.utilities;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * An item of the navigation drawer: it opens a module (a fragment class, made with its no-argument constructor) or runs
 * an action.
 */
public final class KSModuleItem {

    @NonNull
    public final String title;
    @Nullable
    public final Drawable icon;
    @Nullable
    public final Class<? extends Fragment> fragmentClass;
    @Nullable
    public final Runnable customAction;

    public KSModuleItem(@NonNull String title, @Nullable Drawable icon, @NonNull Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
        this.customAction = null;
    }

    public KSModuleItem(@NonNull String title, @Nullable Drawable icon, @NonNull Runnable customAction) {
        this.title = title;
        this.icon = icon;
        this.fragmentClass = null;
        this.customAction = customAction;
    }
}
