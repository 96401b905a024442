/* Stand-in for Realm Java's Case: the in-memory Realm stand-in of this folder (see README). */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
