/*
 * Favorite toggle button: init adds a fixed favorite icon after the base setup, and show switches
 * the button background between a primary-colored look and the plain one.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;

public class ButtonIconFavorite extends ButtonIcon {

    public ButtonIconFavorite(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init(@NonNull Context context, @Nullable AttributeSet atts, int defStyleAttr, int defStyleRes) {
        // Base init must run first so the inflated image view exists before setIcon writes to it.
        super.init(context, atts, defStyleAttr, defStyleRes);
        setIcon(R.drawable.ic_favorite_white_24dp);
    }

    /**
     * true selects the primary background and false the default one; the icon itself never
     * changes.
     */
    public void show(boolean isOn) {
        if (isOn) {
            setBackgroundResource(R.drawable.bg_button_icon_primary);
        } else {
            setBackgroundResource(R.drawable.bg_button_icon);
        }
    }

    public ButtonIconFavorite(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonIconFavorite(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonIconFavorite(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
