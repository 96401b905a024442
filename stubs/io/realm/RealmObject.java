/* Stand-in for Realm Java's RealmObject: the in-memory Realm stand-in of this folder (see README). A model object is
   managed once a store holds it, and valid until it is deleted. */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public static boolean isValid(RealmModel object) {
        return object != null && !((RealmObject) object).realmDeleted;
    }

    public static boolean isManaged(RealmModel object) {
        return ((RealmObject) object).realmStore != null;
    }

    public static void deleteFromRealm(RealmModel object) {
        RealmStore store = ((RealmObject) object).realmStore;
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.remove(object);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    /**
     * Always true here; in Realm, a managed object from an async query reads false until it has
     * loaded.
     */
    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /**
     * A listener on an unmanaged object is dropped silently here; Realm throws
     * IllegalArgumentException.
     */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (realmStore != null) realmStore.addListener(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (realmStore != null) realmStore.removeListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        if (realmStore != null) realmStore.removeListener(this, null);
    }
}
