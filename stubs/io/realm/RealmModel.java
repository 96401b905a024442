/* Stand-in for Realm Java's RealmModel: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

public interface RealmModel {
}
