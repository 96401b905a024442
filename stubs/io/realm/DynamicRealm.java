/* Stand-in for Realm Java's DynamicRealm, as Migrations uses it: it hands the stored schema to the migration
   (see README). */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
