package com.evdarix.mlks.module.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A module that shows its content in a child fragment.
 */
public interface KSModuleContainerInterface {

    @Nullable
    Fragment getCurrentFragment();
}
