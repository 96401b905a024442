/* Stand-in for Realm Java's RealmObjectSchema, as Migrations uses it: a class's field names (see README). */
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    final Set<String> fieldNames = new LinkedHashSet<>();

    /**
     * Type and attributes are ignored and a repeated name is accepted; Realm throws on a field
     * that already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public Set<String> getFieldNames() {
        return fieldNames;
    }
}
