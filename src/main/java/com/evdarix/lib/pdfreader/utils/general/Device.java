package com.evdarix.lib.pdfreader.utils.general;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public final class Device {

    /** The smallest width, in dp, from which a screen is a tablet's. */
    public static final int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * @return The metrics of the device's display (no {@link Context} needed).
     */
    @NonNull
    public static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * @return Whether the screen is a phone's (smallest width under 600dp).
     */
    public static boolean isSmallScreen(@NonNull Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < TABLET_SMALLEST_WIDTH_DP;
    }
}
