/*
 * Static helpers that coerce an untyped Object into an int, long, String, List or Map, returning 0
 * or null instead of failing when the value has the wrong shape. The casts check only the outer
 * type at run time; generic element types are not checked, so a returned Map<String, Object> may
 * still hold keys of other types. asMapList builds on asList, and isNonEmptyString builds on
 * asNonEmptyString.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Data type validator and converter
 *
 * Provides a set of utility methods to validate/convert common data types.
 *
 * <ul>
 *     <li>{@link #asList(Object)}</li>
 *     <li>{@link #asMap(Object)}</li>
 *     <li>{@link #asMap(Object, Class)}</li>
 *     <li>{@link #asMapList(Object)}</li>
 *     <li>{@link #asString(Object)}</li>
 *     <li>{@link #asNonEmptyString(Object)}</li>
 *     <li>{@link #asNonEmptyMap(Object)}</li>
 * </ul>
 *
 */

public class KCValidator {

    /* CONVERSIONS */

    public static int asInt(@NonNull Object value) {
        // Number covers Integer, Double, Long and so on; intValue narrows, so 3.9 gives 3 and a
        // Long beyond the int range wraps.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            // Strings are parsed as double first so decimals are accepted: "12.7" gives 12, and an
            // unparsable string leaves 0.
            double valueD = 0;
            try {
                valueD = Double.valueOf((String) value);
            } catch (NumberFormatException e) {}
            return (int) valueD;
        }
        // Any other type, such as Boolean, yields 0.
        return 0;
    }

    /**
     * Only the cast to List is checked at run time, so any non-List gives null, while a List of
     * any element type is returned as is.
     */
    public static @Nullable List<Object> asList(@NonNull Object value) {
        List<Object> result = null;
        try {
            result = (List<Object>) value;
        } catch (ClassCastException e) {}
        return result;
    }

    public static long asLong(@NonNull Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            // Parsed via double, so "5.9" gives 5; unlike asInt, an unparsable string throws
            // NumberFormatException from here.
            return (long) Double.valueOf((String) value).doubleValue();
        }
        return 0;
    }

    /**
     * Any Map passes whatever its key and value types; non-maps give null.
     */
    public static @Nullable Map<String, Object> asMap(@NonNull Object value) {
        Map<String, Object> result = null;
        try {
            result = (Map<String, Object>) value;
        } catch (ClassCastException e) {}
        return result;
    }

    public static @Nullable <E> Map<String, E> asMap(@NonNull Object value, @NonNull Class<E> typeClass) {
        Map<String, E> result = null;
        try {
            result = (Map<String, E>) value;
        } catch (ClassCastException e) {}
        return result;
    }

    /**
     * Empty lists are accepted; otherwise only the first element is checked to be a Map, so later
     * elements are not verified.
     */
    public static @Nullable List<Map<String, Object>> asMapList(@NonNull Object value) {
        List<Map<String, Object>> result = null;
        try {
            List<Object> list = asList(value);
            if (list == null) {
                return null;
            } else if (list.size() == 0) {
                // The cast goes through List<?> because List<Object> cannot be cast directly to
                // List<Map<String, Object>>.
                result = (List<Map<String, Object>>)(List<?>) list;
            } else if ((list.size() > 0) && (list.get(0) instanceof Map)) {
                result = (List<Map<String, Object>>)(List<?>) list;
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Non-maps and maps with no entries both give null, so a non-null result has at least one
     * entry.
     */
    public static @Nullable Map<String, Object> asNonEmptyMap(@NonNull Object value) {
        Map<String, Object> result = null;
        try {
            result = (Map<String, Object>) value;
            if (result.size() <= 0) {
                result = null;
            }
        } catch (ClassCastException e) {}
        return result;
    }

    /**
     * Unlike the other converters this accepts null; non-String values such as numbers give null
     * rather than their text.
     */
    public static @Nullable String asNonEmptyString(@Nullable Object value) {
        String result = null;
        if (value == null) {
            result = null;
        } else if (value instanceof String) {
            result = (String) value;
            if (result.length() == 0) {
                result = null;
            }
        }
        return result;
    }

    /**
     * No conversion happens: a Number gives null, not its text.
     */
    public static @Nullable String asString(@NonNull Object value) {
        String result = null;
        try {
            result = (String) value;
        } catch (ClassCastException e) {}
        return result;
    }

    /* VALIDATIONS */

    public static boolean isNonEmptyString(Object object) {
        // True only for a String of at least one character; a whitespace-only string still counts
        // as non-empty.
        return asNonEmptyString(object) != null;
    }
}
