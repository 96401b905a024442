package com.evdarix.lib.mlkc.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KCSetting {
    public static final String TAG = "KCSetting";

    @Nullable
    public static String getSetting(@NonNull KCContext context, @NonNull String key) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getAndroidContext());
            String prefKey = "MLKCSettingsDict";

            // When nothing has been saved yet, the default "{}" parses to an empty object.
            JSONObject settings = new JSONObject(sharedPreferences.getString(prefKey, "{}"));

            // Throws JSONException when the key is absent, so a missing setting is logged and
            // returns null.
            return settings.getString(key);

        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        return null;
    }

    public static void setSetting(@NonNull Context context, @NonNull String key, @NonNull String value) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String prefKey = "MLKCSettingsDict";

            JSONObject settings = new JSONObject(sharedPreferences.getString(prefKey, "{}"));
            // Replaces any value already stored under the same key.
            settings.put(key, value);

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefKey, settings.toString()).apply();

        } catch (JSONException e) {
            // If the stored text does not parse, nothing is written, and the new value is dropped.
            e.printStackTrace();
        }
    }
}
