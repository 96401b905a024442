/*
 * Static helpers for Realm objects whose primary key is a string field named "objectId": they
 * create objects with a random UUID key, find and delete them by key, and convert query results to
 * and from lists of string-keyed maps using reflection. getObjectId caches each class's reflected
 * getter in a shared static map. toSerializableList reads every getter, turning linked objects
 * into their objectId and dates into epoch milliseconds. importSerializableList reverses that: it
 * creates or updates objects by objectId and resolves links by lookup. It opens and commits its
 * own transaction only when none is active; createObject and deletion need a write transaction the
 * caller has opened.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class KCRealm {

    public @NonNull static final String logTag = KCRealm.class.getSimpleName();

    /**
     * Per-class cache of the reflected getObjectId method. A null value is stored for classes
     * without one, so the reflection lookup runs once per class. It is a plain HashMap shared by
     * every caller of getObjectId.
     */
    public @NonNull static java.util.Map<Class<? extends RealmObject>,Method> objectIdMethods = new HashMap<>();

    public @NonNull static java.util.Map<Class<? extends RealmObject>,Method> getObjectIdMethods() {
        return objectIdMethods;
    }

    /**
     * Uses a random UUID string as the primary key value, so the class's primary key must be a
     * String and the realm must already be in a write transaction.
     */
    public static @NonNull <E extends RealmObject> E createWithObjectId(@NonNull Realm realm, @NonNull Class<E> clazz) {
        return realm.createObject(clazz, UUID.randomUUID().toString());
    }

    /**
     * The key comes from getObjectId. When that yields null, a warning is logged and the realm is
     * left unchanged; otherwise the first object matching that key is removed.
     */
    public static void deleteObject(@NonNull KCContext context, @NonNull Realm realm, @NonNull RealmObject object) {
        java.lang.String objectId = getObjectId(object);
        if (objectId != null) {
            RealmResults results = realm.where(object.getClass()).equalTo("objectId", objectId).findAll();
            results.deleteFromRealm(0);
        } else {
            Log.w(logTag, "Unable to delete object id for object of class " + object.getClass());
        }
    }

    /**
     * Returns null when no object has the given objectId.
     */
    public static @Nullable <E extends RealmObject> E findFirst(@NonNull Realm realm, @NonNull Class<E> clazz, @NonNull java.lang.String objectId) {
        return realm.where(clazz).equalTo("objectId", objectId).findFirst();
    }

    /**
     * getMethod also finds public inherited methods, so this works for both plain model instances
     * and their runtime subclasses. A missing method prints a stack trace and caches null; later
     * calls for that class then skip reflection and return null. Invocation failures also end in a
     * null result.
     */
    public static @Nullable String getObjectId(@NonNull RealmObject object) {
        Class clazz = object.getClass();
        if (!getObjectIdMethods().containsKey(clazz)) {
            Method method = null;
            try {
                method = clazz.getMethod("getObjectId");
            } catch (SecurityException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            getObjectIdMethods().put(object.getClass(), method);
        }
        Method method = getObjectIdMethods().get(clazz);
        java.lang.String objectId = null;
        if (method != null) {
            try {
                objectId = (java.lang.String) method.invoke(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return objectId;
    }

    /**
     * Delegates with ignoreSubObjects set to false, so every matched setter is applied.
     */
    public static <E extends RealmObject> void importSerializableList(@NonNull KCContext context, @NonNull Realm realm, @NonNull Class<E> clazz, @NonNull List<java.util.Map <String,Object>> list) {
        importSerializableList(context, realm, clazz, list, false);
    }

    /**
     * Field names are derived from the first element's runtime class, so all elements are assumed
     * to share it. "getCreatedAt" maps to "createdAt", and "realmGet$createdAt" maps to
     * "createdAt". The internal proxyState accessor is excluded, and static methods are ignored.
     */
    public static @NonNull <E extends RealmObject> List<java.util.Map<String, Object>> toSerializableList(@NonNull RealmResults<E> list) {
        List<java.util.Map<String, Object>> genericMapList = new ArrayList<>();
        if (!list.isEmpty()) {
            Class<? extends RealmObject> clazz = list.first().getClass();

            List<java.lang.String> fields = new ArrayList<>();
            List<Method> getters = new ArrayList<>();
            // Local cache of the realmGet$objectId method per linked-object class. A class without
            // that method is stored with null, and the containsKey check keeps it from being
            // looked up again.
            java.util.Map<Class, Method> objectIdGetters = new HashMap<>();
            for (Method method : clazz.getDeclaredMethods()) {
                if ((method.getName().startsWith("get")) && (!Modifier.isStatic(method.getModifiers()))) {
                    java.lang.String set = method.getName().substring(3);
                    java.lang.String field = set.substring(0, 1).toLowerCase() + set.substring(1);
                    getters.add(method);
                    fields.add(field);
                } else if ((method.getName().startsWith("realmGet$")) && (!Modifier.isStatic(method.getModifiers()))) {
                    java.lang.String field = method.getName().substring(9);
                    if (!field.equals("proxyState")) {
                        getters.add(method);
                        fields.add(field);
                    }
                }
            }

            // A reflection failure prints its stack trace and ends the loop. The maps finished
            // before it are still returned; the map being filled is dropped.
            try {
                for (RealmObject realmObject : list) {
                    java.util.Map<java.lang.String, Object> genericMap = new HashMap<>();
                    int index = 0;
                    for (Method method : getters) {
                        Object value = method.invoke(realmObject);
                        java.lang.String field = fields.get(index);

                        // A linked object is written as its objectId string. The lookup uses
                        // getDeclaredMethod, which only sees methods declared on that exact class,
                        // so classes without it leave the field out of the map.
                        if (value instanceof RealmObject) {
                            RealmObject realmSubObject = (RealmObject) value;
                            Class subClazz = realmSubObject.getClass();
                            Method objectIdGetter = objectIdGetters.get(subClazz);
                            if (objectIdGetter == null) {
                                if (!objectIdGetters.containsKey(subClazz)) {
                                    try {
                                        objectIdGetter = realmSubObject.getClass().getDeclaredMethod("realmGet$objectId");
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    }
                                    objectIdGetters.put(subClazz, objectIdGetter);
                                }
                            }
                            if (objectIdGetter != null) {
                                genericMap.put(field, objectIdGetter.invoke(realmSubObject));
                            }
                        } else if (value instanceof Date) {
                            Date date = (Date) value;
                            genericMap.put(field, date.getTime());
                        } else if (!(value instanceof RealmList)) {
                            // Lists are not serialized
                            genericMap.put(field, value);
                        }
                        index += 1;
                    }
                    genericMapList.add(genericMap);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return genericMapList;
        }
        // An empty result gives an immutable empty list, while non-empty results give a mutable
        // ArrayList.
        return Collections.emptyList();
    }

    /**
     * If the realm is already in a transaction, the caller owns it and this method never commits
     * or cancels it. Otherwise the method opens one and commits it once every entry is applied, or
     * cancels it on failure.
     */
    public static <E extends RealmObject> void importSerializableList(@NonNull KCContext context, @NonNull Realm realm, @NonNull Class<E> clazz, @NonNull List<Map<String, Object>> list, boolean ignoreSubObjects) {
        boolean autoCloseTransaction = !realm.isInTransaction();
        if (autoCloseTransaction) {
            realm.beginTransaction();
        }

        List<java.lang.String> fields = new ArrayList<>();
        List<Method> setters = new ArrayList<>();
        // Used only in the debug log lines.
        java.lang.String className = clazz.getSimpleName().replace("RealmProxy", "");

        // Setter discovery mirrors the getter scan in toSerializableList, so "setCreatedAt" and
        // "realmSet$createdAt" both map to the "createdAt" key.
        for (Method method : clazz.getDeclaredMethods()) {
            if ((method.getName().startsWith("set")) && (!Modifier.isStatic(method.getModifiers()))) {
                java.lang.String set = method.getName().substring(3);
                java.lang.String field = set.substring(0, 1).toLowerCase() + set.substring(1);
                setters.add(method);
                fields.add(field);
            } else if ((method.getName().startsWith("realmSet$")) && (!Modifier.isStatic(method.getModifiers()))) {
                java.lang.String field = method.getName().substring(9);
                if (!field.equals("proxyState")) {
                    setters.add(method);
                    fields.add(field);
                }
            }
        }

        try {
            for (Map<java.lang.String, Object> genericMap : list) {
                java.lang.String objectId;
                // Entries without a usable objectId are logged and skipped. Each other entry
                // updates the existing object with that key, or creates one with it.
                if ((objectId = KCKeyPath.getNonEmptyString(genericMap, "objectId")) != null) {
                    RealmObject object;
                    if ((object = realm.where(clazz).equalTo("objectId", objectId).findFirst()) == null) {
                        object = realm.createObject(clazz, objectId);
                        Log.d(logTag, "Create object: " + className + "@" + objectId);
                    } else {
                        Log.d(logTag, "Update object: " + className + "@" + objectId);
                    }
                    int index = 0;
                    for (Method method : setters) {
                        java.lang.String field = fields.get(index);
                        Class<?> paramClazz = RealmObject.class;
                        Class argumentClazz = method.getParameterTypes()[0];
                        // Link fields take their map value as the target's objectId and set the
                        // result of a lookup, which is null when no such object exists. A missing
                        // key leaves the link unchanged, while an explicit null clears it. Link
                        // fields are written even when ignoreSubObjects is true; that flag only
                        // suppresses the non-link branches below.
                        if (paramClazz.isAssignableFrom(argumentClazz)) {
                            if (genericMap.containsKey(field)) {
                                if (genericMap.get(field) != null) {
                                    RealmObject subObject;
                                    subObject = (RealmObject) realm.where(argumentClazz).equalTo("objectId", (java.lang.String) genericMap.get(field)).findFirst();
                                    method.invoke(object, subObject);
                                } else {
                                    method.invoke(object, new Object[]{null});
                                }
                            }
                        } else if (!ignoreSubObjects) {
                            if (Date.class.isAssignableFrom(argumentClazz)) {
                                if (genericMap.containsKey(field)) {
                                    if (genericMap.get(field) != null) {
                                        // The stored number is read as epoch milliseconds,
                                        // matching the Date output of toSerializableList.
                                        long time = KCValidator.asLong(genericMap.get(field));
                                        Date date = new Date(time);
                                        method.invoke(object, date);
                                    } else {
                                        method.invoke(object, new Object[]{null});
                                    }
                                }
                            } else if (Long.class.isAssignableFrom(argumentClazz)) {
                                if (genericMap.containsKey(field)) {
                                    method.invoke(object, KCValidator.asLong(genericMap.get(field)));
                                }
                            } else if (Integer.class.isAssignableFrom(argumentClazz)) {
                                if (genericMap.containsKey(field)) {
                                    method.invoke(object, KCValidator.asInt(genericMap.get(field)));
                                }
                            } else {
                                if (genericMap.containsKey(field)) {
                                    method.invoke(object, genericMap.get(field));
                                }
                            }
                        }
                        index += 1;
                    }
                } else {
                    Log.w(logTag, "Skipping serializable object because objectId is invalid or missing");
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            if (autoCloseTransaction) {
                realm.cancelTransaction();
            }
            throw new RuntimeException(e);
        } catch (RuntimeException e) {
            if (autoCloseTransaction) {
                realm.cancelTransaction();
            }
            throw e;
        }

        // When the caller owns the transaction, nothing is committed here, so the imported changes
        // join the caller's other writes in one commit.
        if (autoCloseTransaction) {
            realm.commitTransaction();
        }
    }
}
