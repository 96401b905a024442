/* Stand-in for Realm Java's RealmMigration: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
