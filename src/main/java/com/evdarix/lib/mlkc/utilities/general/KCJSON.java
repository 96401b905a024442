/*
 * Converts JSON text into generic maps or lists, and objects back into JSON text, through one
 * shared Gson instance. The generic target types are built once as constants and reused by both
 * parse methods.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class KCJSON {

    @NonNull
    public static final Gson gson = new Gson();
    @NonNull
    public static final Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
    @NonNull
    public static final Type listType = new TypeToken<List<Object>>() {}.getType();

    @Nullable
    public static Map<String, Object> fromJSON(@NonNull final String stringJSON) throws JsonSyntaxException, MalformedJsonException {
        // Gson throws JsonSyntaxException when the text is not a JSON object. The result is marked
        // nullable, so callers must check for null.
        return gson.fromJson(stringJSON, mapType);
    }

    @Nullable
    public static List<Object> listFromJSON(@NonNull final String stringJSON) throws JsonSyntaxException, MalformedJsonException {
        return gson.fromJson(stringJSON, listType);
    }

    @NonNull
    public static String toJSON(@NonNull final Object object) {
        return gson.toJson(object);
    }

}
