/* Stand-in for Realm Java's OrderedRealmCollection: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    E last();

    boolean deleteAllFromRealm();
}
