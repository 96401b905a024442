package com.evdarix.lib.pdfreader.utils.drawable;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

/**
 * A plain color with an intrinsic size, e.g. a page's placeholder until its image is loaded.
 */
public class SizedColorDrawable extends ColorDrawable {

    public final int width;
    public final int height;

    public SizedColorDrawable(@ColorInt int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
