/* Stand-in for Realm Java's FieldAttribute, as Migrations uses it (see README). */
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
