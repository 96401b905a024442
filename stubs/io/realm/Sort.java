/* Stand-in for Realm Java's Sort: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
