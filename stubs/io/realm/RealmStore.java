/* Part of the in-memory stand-in for Realm Java (Realm's native core can't run on a JVM; see README): the store
   behind one configuration's Realm. It keeps the model objects themselves, per class, and reads and writes their
   fields by reflection; a write transaction holds its lock, and a commit brings the objects linked from stored
   ones into the store, then tells the change listeners on their own threads. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema();
    volatile long version;
    long schemaVersion;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private static final class Registration {
        final Object owner;
        final RealmChangeListener<Object> listener;
        final Handler handler;

        Registration(Object owner, RealmChangeListener<Object> listener, Handler handler) {
            this.owner = owner;
            this.listener = listener;
            this.handler = handler;
        }
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = configuration.schemaVersion;
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        RealmStore store = STORES.remove(configuration.getPath());
        if (store != null) {
            synchronized (store) {
                for (List<RealmModel> table : store.tables.values()) {
                    for (RealmModel object : table) {
                        ((RealmObject) object).realmDeleted = true;
                    }
                }
            }
        }
        return store != null;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // fields

    /** The persisted fields of a model class: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values at a field path ("parentVersion.objectId"), following links and lists. */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object value = get(o, field(o.getClass(), name));
                if (value instanceof List) next.addAll((List<?>) value);
                else next.add(value);
            }
            current = next;
        }
        return current;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // objects

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> List<E> all(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            if (clazz.isAssignableFrom(table.getKey())) all.addAll((List<E>) table.getValue());
        }
        return all;
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(tables.keySet());
    }

    /** Puts an object and the objects it links to into the store; with update, one of the same primary key is
     *  updated with its fields instead. Answers the stored object. */
    synchronized <E extends RealmModel> E manage(E object, boolean update) {
        return manage(object, update, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E manage(E object, boolean update, Map<Object, Object> done) {
        if (object == null) return null;
        RealmObject realmObject = (RealmObject) object;
        if (done.containsKey(object)) return (E) done.get(object);
        if (realmObject.realmStore == this) return object;
        done.put(object, object);
        Class<?> clazz = object.getClass();
        List<RealmModel> table = tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        E existing = null;
        Field key = primaryKey(clazz);
        if (key != null) {
            Object id = get(object, key);
            for (RealmModel stored : table) {
                if (Objects.equals(get(stored, key), id)) existing = (E) stored;
            }
            if (existing != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + id);
            }
        }
        manageLinks(object, update, done);
        if (existing != null) {
            for (Field field : fields(clazz)) set(existing, field, get(object, field));
            done.put(object, existing);
            return existing;
        }
        table.add(object);
        realmObject.realmStore = this;
        version++;
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void manageLinks(Object object, boolean update, Map<Object, Object> done) {
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmModel) {
                set(object, field, manage((RealmModel) value, true, done));
            } else if (value instanceof RealmList) {
                RealmList list = (RealmList) value;
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, manage((RealmModel) list.get(i), true, done));
                }
                list.store = this;
            } else if (value == null && field.getType() == RealmList.class) {
                // a managed object's list is never null in Realm: an empty one
                RealmList list = new RealmList();
                list.store = this;
                set(object, field, list);
            }
        }
    }

    synchronized void remove(RealmModel object) {
        List<RealmModel> table = tables.get(object.getClass());
        if (table == null || !table.remove(object)) return;
        ((RealmObject) object).realmDeleted = true;
        for (List<RealmModel> other : tables.values()) {
            for (RealmModel stored : other) {
                for (Field field : fields(stored.getClass())) {
                    Object value = get(stored, field);
                    if (value == object) set(stored, field, null);
                    else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(e -> e == object);
                }
            }
        }
        version++;
    }

    /** A detached deep copy of a stored object, as Realm.copyFromRealm makes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> E detach(E object, Map<Object, Object> copies) {
        if (object == null) return null;
        if (copies.containsKey(object)) return (E) copies.get(object);
        E copy = (E) newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmModel) {
                value = detach(value, copies);
            } else if (value instanceof RealmList) {
                RealmList list = new RealmList();
                for (Object element : (RealmList<?>) value) list.add(detach(element, copies));
                value = list;
            }
            set(copy, field, value);
        }
        return copy;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // transactions and listeners

    void committed() {
        synchronized (this) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (Class<?> clazz : classes()) {
                for (RealmModel object : new ArrayList<>(tables.get(clazz))) manageLinks(object, true, done);
            }
            version++;
        }
        for (Registration registration : registrations) {
            Object owner = registration.owner;
            Runnable change = () -> {
                if (registrations.contains(registration)
                        && !(owner instanceof RealmObject && ((RealmObject) owner).realmDeleted)) {
                    registration.listener.onChange(owner);
                }
            };
            if (registration.handler != null) registration.handler.post(change);
            else change.run();
        }
    }

    @SuppressWarnings("unchecked")
    void addListener(Object owner, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        registrations.add(new Registration(owner, (RealmChangeListener<Object>) listener,
                looper != null ? new Handler(looper) : null));
    }

    /** Removes the owner's listener, or all its listeners when listener is null. */
    void removeListener(Object owner, RealmChangeListener<?> listener) {
        registrations.removeIf(r -> r.owner == owner && (listener == null || r.listener == listener));
    }
}
