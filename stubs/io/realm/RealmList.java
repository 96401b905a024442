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
