/* Stand-in for Realm Java's RealmList: the in-memory Realm stand-in of this folder (see README). The list of a stored
   object is the object's own, so it always shows what was written to it. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    transient RealmStore store;

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }

    /** Read as of the last commit: a write in progress on another thread is waited for, as Realm's isolation shows. */
    @Override
    public int size() {
        if (store != null && store.writeLock.isLocked() && !store.writeLock.isHeldByCurrentThread()) {
            store.writeLock.lock();
            store.writeLock.unlock();
        }
        return super.size();
    }

    @Override
    public E first() {
        return get(0);
    }

    @Override
    public E last() {
        return get(size() - 1);
    }

    @Override
    public boolean deleteAllFromRealm() {
        for (E object : new ArrayList<>(this)) RealmObject.deleteFromRealm((RealmModel) object);
        return true;
    }
}
