/*
 * Reads values out of nested Map and List structures, such as parsed JSON, using a dotted key path
 * like "a.b.0.c". Each public getter splits the path with tokenize. getFromMap and getFromList
 * then each consume one segment and hand off to one another as the current value turns out to be a
 * map or a list. Any other value ends the walk with null. The typed getters wrap that walk and
 * turn missing values, wrong types and most parse failures into null, false or 0. No state is kept
 * between calls.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class KCKeyPath {

    @NonNull
    public static String[] splitKeyPath(@NonNull final String keyPath) {
        // Empty segments are dropped, so "a..b." gives ["a", "b"]. An empty path gives an empty
        // array, and getFromMap then fails with ArrayIndexOutOfBoundsException when it reads
        // segment 0.
        return tokenize(keyPath, ".");
    }

    @Nullable
    public static Object get(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        final String[] keyPathArray = splitKeyPath(keyPath);
        // The walk starts at segment 0 of the full array. For {"a": {"b": [{"c": 5}]}} and
        // "a.b.0.c", it goes map a, map b, list index 0, then key c, and returns 5.
        return getFromMap(map, keyPathArray, 0, keyPathArray.length);
    }

    public static boolean getBoolean(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return false;
        }
        try {
            // A missing value casts to null, and unboxing it then throws NullPointerException.
            // That and the ClassCastException for a non-Boolean are both caught, so anything but a
            // stored Boolean gives false.
            return (Boolean) get(map, keyPath);
        } catch (final Throwable e) {
            return false;
        }
    }

    public static int getInt(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return 0;
        }
        final Object value = get(map, keyPath);
        // Number values are truncated by intValue, so 7.8 gives 7.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            final double doubleValue;
            try {
                // The string is parsed as a double so decimals are accepted: "3.9" becomes 3 after
                // the cast and "-3.9" becomes -3. A double beyond the int range is clamped by the
                // cast to Integer.MAX_VALUE or MIN_VALUE, and "NaN" becomes 0.
                doubleValue = Double.valueOf((String) value);
            } catch (final NumberFormatException ignored) {
                return 0;
            }
            return (int) doubleValue;
        }
        // Missing values and other types, such as Boolean or Map, give 0, which cannot be told
        // apart from a stored zero. getInteger returns null in those cases instead.
        return 0;
    }

    @Nullable
    public static Integer getInteger(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        // Going through getNumber parses strings the same way, so "3.9" ends as 3 via intValue,
        // while missing or unparsable values stay null.
        final Number value = getNumber(map, keyPath);
        return value != null ? value.intValue() : null;
    }

    @Nullable
    public static List<Object> getList(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        try {
            //noinspection unchecked
            return (List<Object>) get(map, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static <E> List<E> getNonEmptyList(@Nullable final Map<String, ?> map, @NonNull final String keyPath, @NonNull final Class<E> clazz) {
        if (map == null) {
            return null;
        }
        try {
            final List<E> list = (List<E>) get(map, keyPath);
            // An empty list is reported as null, so callers need a single check.
            return list != null && list.size() > 0 ? list : null;
        } catch (final Throwable e) {
            return null;
        }
    }

    public static long getLong(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return 0;
        }
        final Object value = get(map, keyPath);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            // Parsing through double accepts "12.7" and yields 12. Precision above 2^53 is lost,
            // so "9007199254740993" comes back as 9007199254740992.
            return (long)(double)Double.valueOf((String) value);
        }
        return 0;
    }

    @Nullable
    public static Number getNumber(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        final Object value = get(map, keyPath);
        if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof String) {
            try {
                // Any numeric string comes back as a Double, even "5". A stored number, by
                // contrast, is returned with its own type.
                return Double.valueOf((String) value);
            } catch (final NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static Number getPositiveNonNullNumber(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        final Object value = get(map, keyPath);
        final Number valueInt;
        if (value instanceof Number) {
            valueInt = (Number) value;
        } else if (value instanceof String) {
            valueInt = Double.valueOf((String) value);
        } else {
            valueInt = null;
        }
        // Zero, negatives and NaN all fail the greater-than-zero test and give null, as do values
        // that are neither Number nor String.
        return valueInt != null && valueInt.doubleValue() > 0 ? valueInt : null;
    }

    @Nullable
    public static String getString(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        try {
            // Non-String values are not converted: a stored 5 gives null, not "5".
            return (String) get(map, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static String getNonEmptyString(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        try {
            final String value = (String) get(map, keyPath);
            // An empty string is treated the same as a missing one.
            return value == null || value.length() == 0 ? null : value;
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static Map<String, Object> getMap(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        try {
            //noinspection unchecked
            return (Map<String, Object>) get(map, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static Map<String, Object> getNonEmptyMap(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        try {
            final Map<String, Object> value = (Map<String, Object>) get(map, keyPath);
            // An empty map is reported as null.
            return value != null && value.size() > 0 ? value : null;
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static List<Map<String, Object>> getMapList(@Nullable final Map<String, ?> map, @NonNull final String keyPath) {
        if (map == null) {
            return null;
        }
        List<Map<String, Object>> list;
        try {
            list = (List) getList(map, keyPath);
            if (list == null) {
                return null;
            } else if (list.size() == 0) {
                return list;
            } else if (list.size() > 0 && list.get(0) instanceof Map) {
                return list;
            }
        } catch (final Throwable e) {
            // The Throwable is printed to standard error, and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static <E> Map<String, E> getMap(@Nullable final Map<String, ?> map, @NonNull final String keyPath, @NonNull final Class<E> clazz) {
        if (map == null) {
            return null;
        }
        try {
            //noinspection unchecked
            return (Map<String, E>) get(map, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static <E> E get(@Nullable final Map<String, ?> map, @NonNull final String keyPath, @NonNull final Class<E> clazz) {
        if (map == null) {
            return null;
        }
        try {
            // The cast to E is erased at run time, so it does not throw here. A wrong type appears
            // as a ClassCastException at the caller's assignment.
            return (E) get(map, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static Object get(@Nullable final List<?> list, @NonNull final String keyPath) {
        if (list == null) {
            return null;
        }
        final String[] keyPathArray = splitKeyPath(keyPath);
        // Lets a path start at a list, so "2.name" reads key name of element 2.
        return getFromList(list, keyPathArray, 0, keyPathArray.length);
    }

    @Nullable
    public static <E> List<Map<String, E>> getMapList(@Nullable final Map<String, ?> map, @NonNull final String keyPath, @NonNull final Class<E> classOfMap) {
        if (map == null) {
            return null;
        }
        List<Map<String, E>> list;
        try {
            // Applies the same checks as the other getMapList, except that a Throwable is returned
            // as null without printing.
            list = (List) getList(map, keyPath);
            if (list == null) {
                return null;
            } else if (list.size() == 0) {
                return list;
            } else if (list.size() > 0 && list.get(0) instanceof Map) {
                return list;
            }
        } catch (final Throwable e) {
            return null;
        }
        return null;
    }

    @Nullable
    public static <E> E get(@Nullable final List<?> list, @NonNull final String keyPath, @NonNull final Class<E> clazz) {
        if (list == null) {
            return null;
        }
        try {
            return (E) get(list, keyPath);
        } catch (final Throwable e) {
            return null;
        }
    }

    @Nullable
    public static Object getFromMap(@Nullable final Map<String, ?> map, @NonNull final String[] keyPath, int index, final int length) {
        if (map == null) {
            return null;
        }
        // index must be below keyPath.length. A missing key and a key mapped to null both end the
        // walk with null.
        Object value = map.get(keyPath[index]);
        if (value == null) {
            return null;
        }
        index++;
        // When segments remain, the value's runtime type picks the next step. A Map takes the next
        // segment as a key, a List takes it as an index, and anything else goes to getFromObject.
        if (index < length) {
            if (value instanceof Map) {
                value = getFromMap((Map<String, ?>) value, keyPath, index, length);
            } else if (value instanceof List) {
                value = getFromList((List<?>) value, keyPath, index, length);
            } else {
                value = getFromObject(value, keyPath, index, length);
            }
        }
        return value;
    }

    @Nullable
    public static Object getFromList(@Nullable final List<?> list, @NonNull final String[] keyPath, int index, final int length) {
        if (list == null) {
            return null;
        }
        int listIndex;
        try {
            // Integer.valueOf accepts a sign and leading zeros, so "01" reads element 1, and "-1"
            // parses but is rejected by the range check.
            listIndex = Integer.valueOf(keyPath[index]);
        } catch (final Throwable e) {
            // A non-numeric path segment falls back to the first element
            listIndex = 0;
        }
        // An index outside 0 to size-1 gives null rather than throwing; for a two-element list,
        // "2" gives null.
        Object value = listIndex >= 0 && listIndex < list.size() ? list.get(listIndex) : null;
        if (value == null) {
            return null;
        }
        index++;
        if (index < length) {
            if (value instanceof Map) {
                value = getFromMap((Map<String, ?>) value, keyPath, index, length);
            } else if (value instanceof List) {
                value = getFromList((List<?>) value, keyPath, index, length);
            } else {
                value = getFromObject(value, keyPath, index, length);
            }
        }
        return value;
    }

    // Values that are neither maps nor lists cannot be traversed further
    @Nullable
    public static Object getFromObject(@Nullable final Object object, @NonNull final String[] keyPath, int index, final int length) {
        return null;
    }

    @NonNull
    public static String[] tokenize(@NonNull final String string, @NonNull final String delimiters) {
        // Each character of delimiters is a separator and empty tokens are skipped, so
        // tokenize("a,,b;c", ",;") gives ["a", "b", "c"].
        final StringTokenizer tokenizer = new StringTokenizer(string, delimiters);
        final List<String> array = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            array.add(tokenizer.nextToken());
        }
        return array.toArray(new String[array.size()]);
    }

}
