package com.evdarix.mlks.module.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A screen that {@link com.evdarix.mlks.core.KSRootActivity} shows in its main container, with the title of its toolbar.
 */
public interface KSModuleInterface {

    @Nullable
    String getTitle(@NonNull Context context);
}
