/* Stand-in for Realm Java's Realm (its native core can't run on a JVM; see README): a handle on the in-memory store
   of its configuration. A write transaction is one thread's at a time, as in Realm. */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Context applicationContext;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized File filesDir() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        synchronized (store) {
            // A migration runs only when the configured version is higher than the stored one; a
            // lower configured version passes silently here, unlike Realm, which throws
            // IllegalArgumentException for it.
            if (store.schemaVersion < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(), "Migration is required");
                }
                for (Class<?> clazz : store.classes()) {
                    RealmObjectSchema schema = store.schema.get(clazz.getSimpleName());
                    if (schema == null) schema = store.schema.create(clazz.getSimpleName());
                    for (Field field : RealmStore.fields(clazz)) schema.fieldNames.add(field.getName());
                }
                configuration.migration.migrate(new DynamicRealm(store.schema), store.schemaVersion,
                        configuration.schemaVersion);
                store.schemaVersion = configuration.schemaVersion;
            }
        }
        return new Realm(store, configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Only marks this handle as closed, and the other methods here keep working on a closed Realm,
     * unlike Realm, which throws IllegalStateException on most calls to a closed instance.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Has an empty body in this stub, unlike Realm, where refresh brings the instance up to the
     * latest version of its data.
     */
    public void refresh() {
    }

    // ---------------------------------------------------------------------------------------------------------------
    // transactions

    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.committed();
        } finally {
            store.writeLock.unlock();
        }
    }

    // Ends the write transaction without a commit's notices. The store keeps the objects themselves, so what was
    // written stays, as when executeTransaction's transaction throws.
    public void cancelTransaction() {
        checkInTransaction();
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            store.writeLock.unlock();
            throw e;
        }
        commitTransaction();
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, () -> store.all(clazz));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = RealmStore.newInstance(clazz);
        // The key value goes into the @PrimaryKey field if the class has one; without such a field
        // the value is ignored here, unlike Realm, which throws for a class with no primary key.
        for (Field field : RealmStore.fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                RealmStore.set(object, field, primaryKeyValue);
            }
        }
        return store.manage(object, false);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.manage(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.manage(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(copyToRealmOrUpdate(object));
        return stored;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : objects) detached.add(RealmStore.detach(object, copies));
        return detached;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (RealmModel object : store.all(clazz)) store.remove(object);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // listeners

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        store.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        store.removeListener(this, null);
    }
}
