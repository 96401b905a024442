/*
 * Typed wrappers over the string settings kept by KCSetting. Each getter reads the stored string,
 * returns the caller's default only when it is null, and otherwise parses it. Each setter turns
 * the value into text with String.valueOf before storing it. Reads take a KCContext while writes
 * take a plain Android Context.
 */
package com.evdarix.mlks.core.utilities.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCSetting;

@SuppressWarnings("unused")
public final class KSSetting {

    public static boolean getBoolean(@NonNull final KCContext context, @NonNull String key, boolean defValue) {
        final String value = KCSetting.getSetting(context, key);
        if (value == null)
            return defValue;

        // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
        // yields false, not defValue.
        return Boolean.valueOf(value);
    }

    public static double getDouble(@NonNull final KCContext context, @NonNull String key, double defValue) {
        final String value = KCSetting.getSetting(context, key);
        if (value == null)
            return defValue;

        // Double.valueOf throws NumberFormatException on text it cannot parse; the default covers
        // only a missing value.
        return Double.valueOf(value);
    }

    public static int getInt(@NonNull final KCContext context, @NonNull String key, int defValue ) {
        final String value = KCSetting.getSetting(context, key);
        if (value == null)
            return defValue;

        // Integer.valueOf accepts only whole decimal text: a value written by setDouble, such as 3
        // stored as "3.0", makes this throw.
        return Integer.valueOf(value);
    }

    @Nullable
    public static String getString(@NonNull final KCContext context, @NonNull String key, @Nullable String defValue) {
        final String value = KCSetting.getSetting(context, key);
        if (value == null)
            return defValue;

        return value;
    }

    public static float getFloat(@NonNull final KCContext context, @NonNull String key, float defValue ) {
        final String value = KCSetting.getSetting(context, key);
        if (value == null)
            return defValue;

        // As with the other numeric getters, unparsable text throws here instead of returning
        // defValue.
        return Float.valueOf(value);
    }

    public static void setBoolean(@NonNull final Context context, @NonNull String key, boolean value) {
        KCSetting.setSetting(context, key, String.valueOf(value));
    }

    public static void setDouble(@NonNull final Context context, @NonNull String key, double value) {
        // String.valueOf(double) always writes a decimal point, for example "3.0", so read the key
        // back with getDouble or getFloat.
        KCSetting.setSetting(context, key, String.valueOf(value));
    }

    public static void setInt(@NonNull final Context context, @NonNull String key, int value) {
        KCSetting.setSetting(context, key, String.valueOf(value));
    }

    public static void setString(@NonNull final Context context, @NonNull String key, @NonNull String value) {
        KCSetting.setSetting(context, key, value);
    }
}
