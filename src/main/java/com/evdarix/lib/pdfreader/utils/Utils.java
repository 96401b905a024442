package com.evdarix.lib.pdfreader.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

public final class Utils {

    /**
     * @return Whether the screen's size class is large or extra-large.
     */
    public static boolean isLargeScreen(@NonNull Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
