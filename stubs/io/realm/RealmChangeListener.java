/* Stand-in for Realm Java's RealmChangeListener: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
