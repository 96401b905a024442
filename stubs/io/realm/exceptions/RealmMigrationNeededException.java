/* Stand-in for Realm Java's exception of this name (Realm's native core can't run on a JVM; see README). */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
