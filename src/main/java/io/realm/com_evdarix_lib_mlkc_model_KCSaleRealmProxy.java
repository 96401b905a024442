/*
 * Maps the KCSale model onto a database row: each realmGet$ and realmSet$ accessor reads or writes
 * one column of the row held in proxyState, addressing it by a column key cached in
 * KCSaleColumnInfo. Static helpers produce managed objects from a JSONObject or a streaming
 * JsonReader, bring unmanaged objects in (copyOrUpdate, which hands off to copy or update), write
 * objects straight to native tables (insert, insertOrUpdate), and turn managed rows back into
 * unmanaged objects (createDetachedCopy). The member and term links are handled by calling the
 * matching KCMember and KCTerm proxy helpers with the same cache map, so an object reached twice
 * in one operation maps to one row. objectId is the primary key, and a lookup by it decides
 * whether a row is reused, rejected as a duplicate or created.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for a KCSale whose state lives in a table row; columnInfo and proxyState stay null
 * until realm$injectObjectContext runs, and every accessor dereferences both, so no accessor may
 * be used before that.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCSaleRealmProxy extends com.evdarix.lib.mlkc.model.KCSale
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface {

    /**
     * Holds the column key of each persisted field, looked up once by field name from the stored
     * schema, so accessors address columns by number rather than by name; maxColumnIndex sizes the
     * OsObjectBuilder used by copy and update.
     */
    public static final class KCSaleColumnInfo extends ColumnInfo {
        public long objectIdColumn;
        public long expirationDateColumn;
        public long midColumn;
        public long rawInfoColumn;
        public long automaticRenewColumn;
        public long memberColumn;
        public long termColumn;
        public long maxColumnIndex;

        public KCSaleColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 passed here matches the seven addColumnDetails calls below and the seven
            // properties in createExpectedObjectSchemaInfo; adding a field means changing all
            // three places together.
            super(7);
            // The schema is looked up by the internal class name, which must equal
            // INTERNAL_CLASS_NAME and the name given to the schema builder, or no object schema is
            // found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCSale");
            // Both name arguments are the same because no Java field is stored under a different
            // column name; the returned key is what every accessor later passes to the Row.
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.expirationDateColumn = addColumnDetails("expirationDate", "expirationDate", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.rawInfoColumn = addColumnDetails("rawInfo", "rawInfo", objectSchemaInfo);
            this.automaticRenewColumn = addColumnDetails("automaticRenew", "automaticRenew", objectSchemaInfo);
            this.memberColumn = addColumnDetails("member", "member", objectSchemaInfo);
            this.termColumn = addColumnDetails("term", "term", objectSchemaInfo);
            // Taken from the stored schema rather than counted here, so it stays correct if the
            // file holds more columns than this model declares.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * The superclass copies its own state and mutability, then copy(src, this) fills the eight
         * keys of this subclass; without that second step every column key would be left at 0.
         */
        public KCSaleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCSaleColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so passing the ColumnInfo of another model throws
            // ClassCastException instead of silently copying wrong keys.
            final KCSaleColumnInfo src = (KCSaleColumnInfo) rawSrc;
            final KCSaleColumnInfo dst = (KCSaleColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.expirationDateColumn = src.expirationDateColumn;
            dst.midColumn = src.midColumn;
            dst.rawInfoColumn = src.rawInfoColumn;
            dst.automaticRenewColumn = src.automaticRenewColumn;
            dst.memberColumn = src.memberColumn;
            dst.termColumn = src.termColumn;
            // maxColumnIndex is copied too, since copy and update size their builders from it.
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo,
     * so it must not depend on any instance state.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set by realm$injectObjectContext from the shared context; it is the same KCSaleColumnInfo
     * for every proxy made from that context.
     */
    public KCSaleColumnInfo columnInfo;
    /**
     * Holds the owning realm, the row, the default-value flag and the excluded field names; null
     * means the proxy has not been bound to a row yet.
     */
    public ProxyState<com.evdarix.lib.mlkc.model.KCSale> proxyState;

    /**
     * setConstructionFinished ends the phase in which setter calls are treated as default values;
     * the call dereferences proxyState, so it must already have been filled by
     * realm$injectObjectContext before this body runs.
     */
    public com_evdarix_lib_mlkc_model_KCSaleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Binding happens once per proxy; a second call keeps the first row and realm instead of
        // rebinding.
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by objectContext.set in newProxyInstance,
        // createOrUpdateUsingJsonObject and copyOrUpdate just before the constructor runs, and
        // this method copies its column info, row, default-value flag and excluded fields into the
        // new ProxyState.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCSaleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.evdarix.lib.mlkc.model.KCSale>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, setter calls made during construction are ignored, so field
        // initializers in KCSale cannot overwrite stored data.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$objectId() {
        // Every getter and setter checks the owning realm first, then reads or writes the row;
        // objectId is nullable in the schema, so the string may be null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    @Override
    public void realmSet$objectId(java.lang.String value) {
        // During construction the value is dropped, because the primary key is fixed when the row
        // is created with its key; once built, any assignment throws, even of the value already
        // stored.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Primary Key
            throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$expirationDate() {
        proxyState.getRealm$realm().checkIfValid();
        // expirationDate is a nullable column, so null is checked first and returned as Java null
        // instead of calling getDate on an empty cell.
        if (proxyState.getRow$realm().isNull(columnInfo.expirationDateColumn)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.expirationDateColumn);
    }

    @Override
    public void realmSet$expirationDate(java.util.Date value) {
        // During construction a default is written only when acceptDefaultValue is true, and
        // through the Table with the trailing true flag; in every other construction the
        // initializer's value is discarded.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.expirationDateColumn, row.getIndex(), true);
                } else {
                    row.getTable().setDate(columnInfo.expirationDateColumn, row.getIndex(), value, true);
                }
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // A null date clears the cell with setNull; a non-null one is stored with setDate.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.expirationDateColumn);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.expirationDateColumn, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mid() {
        // mid is a required column, so the stored value is expected to be a non-null string.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    @Override
    public void realmSet$mid(java.lang.String value) {
        // mid rejects null both as a default during construction (only when defaults are accepted)
        // and as a later assignment, with the same message the JSON import uses for its required
        // fields.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
                }
                row.getTable().setString(columnInfo.midColumn, row.getIndex(), value, true);
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.midColumn, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$rawInfo() {
        // rawInfo is the one string column that is neither indexed nor required, so it can hold
        // null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawInfoColumn);
    }

    @Override
    public void realmSet$rawInfo(java.lang.String value) {
        // Same pattern as expirationDate: null maps to setNull and any other value to setString,
        // both during construction and afterwards.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.rawInfoColumn, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.rawInfoColumn, row.getIndex(), value, true);
                }
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rawInfoColumn);
            } else {
                proxyState.getRow$realm().setString(columnInfo.rawInfoColumn, value);
            }
        }
    }

    @Override
    public boolean realmGet$automaticRenew() {
        proxyState.getRealm$realm().checkIfValid();
        // automaticRenew is required in the schema, so no null check is made before getBoolean.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.automaticRenewColumn);
    }

    @Override
    public void realmSet$automaticRenew(boolean value) {
        // A primitive boolean cannot be null, so both branches write the value directly once the
        // construction and validity checks pass.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                row.getTable().setBoolean(columnInfo.automaticRenewColumn, row.getIndex(), value, true);
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.automaticRenewColumn, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.evdarix.lib.mlkc.model.KCMember realmGet$member() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink tells an empty link from a linked row; getLink yields the linked row's index,
        // which is passed with KCMember.class to the realm to obtain the returned object, with
        // defaults off and no excluded fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.memberColumn)) {
            return null;
        }
        return (com.evdarix.lib.mlkc.model.KCMember) proxyState.getRealm$realm().a(com.evdarix.lib.mlkc.model.KCMember.class, proxyState.getRow$realm().getLink(columnInfo.memberColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$member(com.evdarix.lib.mlkc.model.KCMember value) {
        // During construction the default link is applied only when defaults are accepted and the
        // field is not excluded; after construction the value must already be managed, since no
        // copy is made on that path.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                // createOrUpdateUsingJsonObject lists member as excluded when its JSON carries the
                // key, so the initializer's KCMember is neither copied into the realm nor linked
                // before the JSON value is set.
                if (proxyState.getExcludeFields$realm().contains("member")) {
                    return;
                }
                // An unmanaged default KCMember is first copied into the same Realm so the link
                // has a row to point at; the cast means this path expects the realm to be a Realm
                // instance.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }

                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.memberColumn);
                } else {
                    // checkValidObject runs before the linked object's row index is read from its
                    // own proxy state, which only a managed object has.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.memberColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // A null value clears the link and returns early, so no validity check is made on it.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.memberColumn);
                return;
            }
            proxyState.checkValidObject(value);
            // The link stores only the target's row index in this row; the KCMember object itself
            // is not kept by the proxy.
            proxyState.getRow$realm().setLink(columnInfo.memberColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.evdarix.lib.mlkc.model.KCTerm realmGet$term() {
        proxyState.getRealm$realm().checkIfValid();
        // Mirrors realmGet$member for the term link: null for an empty link, otherwise the linked
        // row's index is passed with KCTerm.class to the realm.
        if (proxyState.getRow$realm().isNullLink(columnInfo.termColumn)) {
            return null;
        }
        return (com.evdarix.lib.mlkc.model.KCTerm) proxyState.getRealm$realm().a(com.evdarix.lib.mlkc.model.KCTerm.class, proxyState.getRow$realm().getLink(columnInfo.termColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$term(com.evdarix.lib.mlkc.model.KCTerm value) {
        // Mirrors realmSet$member for the term column, including the excludeFields check, the
        // copyToRealm of an unmanaged default and the nullifyLink path for null.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (proxyState.getAcceptDefaultValue$realm()) {
                // term is excluded by the JSON import when its key is present, so the default link
                // is skipped and the imported value set later wins.
                if (proxyState.getExcludeFields$realm().contains("term")) {
                    return;
                }
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }

                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.termColumn);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.termColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.termColumn);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.termColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the schema built once at class load, not a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Declares 7 persisted and 0 computed properties; the three booleans are primary key, indexed
     * and required, so objectId is an indexed, nullable primary key, expirationDate and mid are
     * indexed, and mid and automaticRenew are required.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCSale", 7, 0);
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("expirationDate", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("rawInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("automaticRenew", RealmFieldType.BOOLEAN, false, false, true);
        // Link properties name their target class, so the KCMember and KCTerm schemas must be
        // present in the same schema for this one to be valid.
        builder.addPersistedLinkProperty("member", RealmFieldType.OBJECT, "KCMember");
        builder.addPersistedLinkProperty("term", RealmFieldType.OBJECT, "KCTerm");
        return builder.build();
    }

    /**
     * A fresh KCSaleColumnInfo resolves every column key from the given schema; callers hold on to
     * it instead of calling this per access.
     */
    public static KCSaleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCSaleColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "KCSale";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCSale";
    }

    /**
     * With update true it first looks for a row whose objectId equals the JSON value and wraps
     * that row; otherwise, or when nothing matches, it asks the realm for an object keyed by the
     * JSON objectId, passing the excluded fields. Only keys present in the JSON are then written,
     * so absent fields keep stored or default values, and member and term are imported
     * recursively.
     */
    @SuppressWarnings("cast")
    public static com.evdarix.lib.mlkc.model.KCSale createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // member and term are marked excluded when the JSON has them, so defaults for those links
        // are not applied before the JSON values are set below; the capacity of 2 fits both.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("member")) {
            excludeFields.add("member");
        }
        if (json.has("term")) {
            excludeFields.add("term");
        }
        com.evdarix.lib.mlkc.model.KCSale obj = null;
        if (update) {
            Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
            // The column info is fetched from the realm's schema and cast, so objectIdColumn here
            // is the same key the accessors use.
            long pkColumnIndex = ((KCSaleColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class)).objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so with
            // update true a JSON without objectId looks up the row whose key is null.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are turned off because an existing row is being wrapped and its
                    // fields must not be overwritten by initial values; clear in finally empties
                    // the context even if the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing objectId is an error only on this creation path; when update found a row,
            // no key was needed.
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy) realm.a(com.evdarix.lib.mlkc.model.KCSale.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy) realm.a(com.evdarix.lib.mlkc.model.KCSale.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }
        // Each field is written only when its key is present: an explicit null clears it, a value
        // sets it, and a missing key leaves it untouched.
        if (json.has("expirationDate")) {
            if (json.isNull("expirationDate")) {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read as a long
                // of milliseconds, so 86400000 gives a Date one day after the epoch.
                Object timestamp = json.get("expirationDate");
                if (timestamp instanceof String) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(new Date(json.getLong("expirationDate")));
                }
            }
        }
        if (json.has("mid")) {
            // An explicit null here reaches realmSet$mid, which throws IllegalArgumentException
            // because mid is required.
            if (json.isNull("mid")) {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$mid(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$mid((String) json.getString("mid"));
            }
        }
        if (json.has("rawInfo")) {
            if (json.isNull("rawInfo")) {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$rawInfo(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$rawInfo((String) json.getString("rawInfo"));
            }
        }
        // automaticRenew is required, so an explicit null is rejected here; a missing key leaves
        // the stored or default value.
        if (json.has("automaticRenew")) {
            if (json.isNull("automaticRenew")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'automaticRenew' to null.");
            } else {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$automaticRenew((boolean) json.getBoolean("automaticRenew"));
            }
        }
        // A null member clears the link; an object is imported through the KCMember proxy with the
        // same update flag, so nested rows follow the same create-or-update rule before being
        // linked.
        if (json.has("member")) {
            if (json.isNull("member")) {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$member(null);
            } else {
                com.evdarix.lib.mlkc.model.KCMember memberObj = com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("member"), update);
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$member(memberObj);
            }
        }
        // Same handling as member, delegating to the KCTerm proxy with the same update flag.
        if (json.has("term")) {
            if (json.isNull("term")) {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$term(null);
            } else {
                com.evdarix.lib.mlkc.model.KCTerm termObj = com_evdarix_lib_mlkc_model_KCTermRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("term"), update);
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$term(termObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged KCSale and copies it into the realm only after the
     * whole object has been read, so a stream error or a missing objectId writes nothing for this
     * KCSale. There is no update mode: an objectId already stored is passed on to copyToRealm as
     * is.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.evdarix.lib.mlkc.model.KCSale createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain KCSale, not a proxy, so the setters below fill its fields without any row
        // behind them.
        com.evdarix.lib.mlkc.model.KCSale obj = new com.evdarix.lib.mlkc.model.KCSale();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        // Names are handled in whatever order the stream gives them; a name that appears twice is
        // applied twice, and the later value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A null objectId is consumed with skipValue and then stored as null, which the
                // schema allows.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$objectId(null);
                }
                // The key counts as present even when its value is null, so a null key passes the
                // check after endObject.
                jsonHasPrimaryKey = true;
            } else if (name.equals("expirationDate")) {
                // The token type picks the parsing: NULL clears the field, NUMBER is read as
                // milliseconds, and any other token is read as a string for
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Negative numbers are dropped and leave the field at its initial value, while
                    // 0 is kept: -5 is skipped, 1000 becomes new Date(1000).
                    if (timestamp > -1) {
                        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(new Date(timestamp));
                    }
                } else {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$expirationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mid")) {
                // A null mid is consumed and passed to realmSet$mid on the unmanaged object; the
                // required-field rule is then applied when the object is copied into the realm.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$mid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$mid(null);
                }
            } else if (name.equals("rawInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$rawInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$rawInfo(null);
                }
            } else if (name.equals("automaticRenew")) {
                // The null token is consumed before throwing, but the exception still ends the
                // read with the object unfinished.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'automaticRenew' to null.");
                } else {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$automaticRenew((boolean) reader.nextBoolean());
                }
            } else if (name.equals("member")) {
                // A null member clears the link; otherwise the nested object is read from the same
                // reader position by the KCMember proxy, which consumes it in full before the loop
                // continues.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$member(null);
                } else {
                    com.evdarix.lib.mlkc.model.KCMember memberObj =  com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$member(memberObj);
                }
            } else if (name.equals("term")) {
                // Same as member, with the nested object read by the KCTerm proxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$term(null);
                } else {
                    com.evdarix.lib.mlkc.model.KCTerm termObj =  com_evdarix_lib_mlkc_model_KCTermRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) obj).realmSet$term(termObj);
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, so the reader stays aligned with the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check can only run after endObject, because objectId may come anywhere in the
        // object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // The returned object is the managed copy, not the unmanaged obj that was filled above.
        return realm.copyToRealm(obj);
    }

    /**
     * The context is filled, the constructor binds the proxy to row through
     * realm$injectObjectContext, and the context is cleared so the next construction does not
     * reuse this row.
     */
    public static com_evdarix_lib_mlkc_model_KCSaleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class), false, Collections.<String>emptyList());
        io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed KCSale for object. A managed object is rejected with the other-thread
     * message if the first comparison between its realm and this one fails, and returned as is if
     * both realms share a path; anything else goes through the cache, then to update when update
     * is true and a row with the same objectId exists, or else to copy.
     */
    public static com.evdarix.lib.mlkc.model.KCSale copyOrUpdate(Realm realm, KCSaleColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCSale object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same database file; an object managed by a realm at another
                // path falls through and is copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed proxies already made in this operation, so
        // an object reached twice, or through a cycle of links, is not written twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.evdarix.lib.mlkc.model.KCSale) cachedRealmObject;
        } else {
            com.evdarix.lib.mlkc.model.KCSale realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
                long pkColumnIndex = columnInfo.objectIdColumn;
                long rowIndex = Table.NO_MATCH;
                // The source object's key decides the lookup: null searches for the row whose key
                // is null, any other string for an exact match.
                String value = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$objectId();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // With no matching row, canUpdate becomes false and copy creates the row; update
                // is still passed on so linked objects can be updated.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy();
                        // The proxy is cached before update runs, so a link that leads back to
                        // this object during update resolves to the same row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            com.evdarix.lib.mlkc.model.KCSale realmResult = null;
            if (canUpdate) {
                realmResult = update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                realmResult = copy(realm, columnInfo, object, update, cache, flags);
            }
            return realmResult;
        }
    }

    /**
     * Creates a new row from newObject's plain fields in one builder call, wraps it in a proxy and
     * caches it before resolving links, so a cycle back to newObject finds the cached proxy
     * instead of making a second row. Links are then set through the proxy setters, reusing cached
     * targets or calling the KCMember and KCTerm copyOrUpdate with the same update flag.
     */
    public static com.evdarix.lib.mlkc.model.KCSale copy(Realm realm, KCSaleColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCSale newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.evdarix.lib.mlkc.model.KCSale) cachedRealmObject;
        } else {
            Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
            // The builder is sized by maxColumnIndex and collects values by column key until
            // createNewObject writes them as one new row.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            // objectId is passed with the other fields, so the row is created with its key in the
            // same call.
            builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$objectId());
            builder.addDate(columnInfo.expirationDateColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$expirationDate());
            builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$mid());
            builder.addString(columnInfo.rawInfoColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$rawInfo());
            builder.addBoolean(columnInfo.automaticRenewColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$automaticRenew());

            // newProxyInstance binds the proxy with defaults off, so KCSale's initializers do not
            // touch the new row.
            io.realm.com_evdarix_lib_mlkc_model_KCSaleRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
            // Caching here, before the links are resolved, is what keeps a cycle through member or
            // term from recursing forever.
            cache.put(newObject, realmObject);

            com.evdarix.lib.mlkc.model.KCMember memberObj = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$member();
            if (memberObj != null) {
                // A member already brought in during this operation is linked directly; otherwise
                // it is copied or updated first and the result linked.
                com.evdarix.lib.mlkc.model.KCMember cachemember = (com.evdarix.lib.mlkc.model.KCMember) cache.get(memberObj);
                if (cachemember != null) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$member(cachemember);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$member(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.copyOrUpdate(realm, (io.realm.KCMemberColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCMember.class), memberObj, update, cache, flags));
                }
            } else {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$member(null);
            }

            com.evdarix.lib.mlkc.model.KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$term();
            if (termObj != null) {
                // Same lookup as for member: a cached KCTerm is linked directly, else copyOrUpdate
                // of the KCTerm proxy supplies the managed object.
                com.evdarix.lib.mlkc.model.KCTerm cacheterm = (com.evdarix.lib.mlkc.model.KCTerm) cache.get(termObj);
                if (cacheterm != null) {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$term(cacheterm);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$term(com_evdarix_lib_mlkc_model_KCTermRealmProxy.copyOrUpdate(realm, (io.realm.KCTermColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCTerm.class), termObj, update, cache, flags));
                }
            } else {
                ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmSet$term(null);
            }
            return realmObject;
        }
    }

    /**
     * Writes object straight to the native table without making a proxy and returns its row index;
     * an object already managed by a realm at the same path just returns its own index. A stored
     * row with the same objectId makes throwDuplicatePrimaryKeyException throw; null fields are
     * not written, so a new row keeps its column defaults there.
     */
    public static long insert(Realm realm, com.evdarix.lib.mlkc.model.KCSale object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
        // The native pointer is taken once and passed to each static setter below.
        long tableNativePtr = table.getNativePtr();
        KCSaleColumnInfo columnInfo = (KCSaleColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        // A null key searches for the row whose key is null, since objectId is nullable.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key in one step; the other fields are filled in
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the links are written, so a cycle that leads back here
        // reuses this row instead of inserting a duplicate.
        cache.put(object, rowIndex);
        java.util.Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$expirationDate();
        if (realmGet$expirationDate != null) {
            // The Date is stored as its getTime millisecond value; for a null date nothing is
            // written.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, realmGet$expirationDate.getTime(), false);
        }
        java.lang.String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        java.lang.String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$rawInfo();
        if (realmGet$rawInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, realmGet$rawInfo, false);
        }
        // automaticRenew is written every time, because a primitive has no null to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.automaticRenewColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$automaticRenew(), false);

        com.evdarix.lib.mlkc.model.KCMember member = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$member();
        if (member != null) {
            // A linked KCMember already inserted in this operation is reused by row index;
            // otherwise it is inserted first and its new index linked.
            Long cacheMember = cache.get(member);
            if (cacheMember == null) {
                cacheMember = com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insert(realm, member, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.memberColumn, rowIndex, cacheMember, false);
        }

        com.evdarix.lib.mlkc.model.KCTerm term = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$term();
        if (term != null) {
            // Same handling as member for the term link.
            Long cacheTerm = cache.get(term);
            if (cacheTerm == null) {
                cacheTerm = com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, term, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.termColumn, rowIndex, cacheTerm, false);
        }
        return rowIndex;
    }

    /**
     * Applies the per-object insert to each KCSale from the iterator, with the table, pointer and
     * column info fetched once for the whole batch. Objects already in the cache are skipped, and
     * managed objects from the same path only record their existing row index; a duplicate key
     * throws and stops the batch at that object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
        long tableNativePtr = table.getNativePtr();
        KCSaleColumnInfo columnInfo = (KCSaleColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        com.evdarix.lib.mlkc.model.KCSale object = null;
        while (objects.hasNext()) {
            object = (com.evdarix.lib.mlkc.model.KCSale) objects.next();
            // The cache check makes repeats within the batch, and objects already written as links
            // of earlier ones, no-ops.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue skips the key lookup, so no second row is made for an object
                        // that is already stored.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Throws for a key that already exists, whether it was stored before the batch
                    // or inserted earlier in the same batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$expirationDate();
                if (realmGet$expirationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, realmGet$expirationDate.getTime(), false);
                }
                java.lang.String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                }
                java.lang.String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$rawInfo();
                if (realmGet$rawInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, realmGet$rawInfo, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.automaticRenewColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$automaticRenew(), false);

                com.evdarix.lib.mlkc.model.KCMember member = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$member();
                if (member != null) {
                    Long cacheMember = cache.get(member);
                    if (cacheMember == null) {
                        cacheMember = com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insert(realm, member, cache);
                    }
                    // Here the link goes through table.setLink rather than the static
                    // nativeSetLink used by the single-object insert.
                    table.setLink(columnInfo.memberColumn, rowIndex, cacheMember, false);
                }

                com.evdarix.lib.mlkc.model.KCTerm term = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$term();
                if (term != null) {
                    Long cacheTerm = cache.get(term);
                    if (cacheTerm == null) {
                        cacheTerm = com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, term, cache);
                    }
                    table.setLink(columnInfo.termColumn, rowIndex, cacheTerm, false);
                }
            }
        }
    }

    /**
     * Like insert, but a stored row with the same objectId is reused instead of rejected, and
     * every field is written, including nulls, so stored values are replaced. Null links are
     * cleared with nativeNullifyLink, and linked objects are written with insertOrUpdate of their
     * own proxies.
     */
    public static long insertOrUpdate(Realm realm, com.evdarix.lib.mlkc.model.KCSale object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
        long tableNativePtr = table.getNativePtr();
        KCSaleColumnInfo columnInfo = (KCSaleColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; an existing row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$expirationDate();
        if (realmGet$expirationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, realmGet$expirationDate.getTime(), false);
        } else {
            // Writing null here, unlike insert, is what clears a date stored earlier on the reused
            // row.
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, false);
        }
        java.lang.String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            // The same null write is applied to mid even though the schema marks it as required.
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        java.lang.String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$rawInfo();
        if (realmGet$rawInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, realmGet$rawInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.automaticRenewColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$automaticRenew(), false);

        com.evdarix.lib.mlkc.model.KCMember member = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$member();
        if (member != null) {
            Long cacheMember = cache.get(member);
            if (cacheMember == null) {
                cacheMember = com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insertOrUpdate(realm, member, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.memberColumn, rowIndex, cacheMember, false);
        } else {
            // Clearing the link matters for a reused row that may still point at an older
            // KCMember.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.memberColumn, rowIndex);
        }

        com.evdarix.lib.mlkc.model.KCTerm term = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$term();
        if (term != null) {
            Long cacheTerm = cache.get(term);
            if (cacheTerm == null) {
                cacheTerm = com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, term, cache);
            }
            // The cached or newly written row index of the KCTerm becomes the link target.
            Table.nativeSetLink(tableNativePtr, columnInfo.termColumn, rowIndex, cacheTerm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.termColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table, pointer and column info are fetched once, cached
     * objects are skipped, managed objects from the same path record their row index, and every
     * other object creates or overwrites the row with its key, writing nulls and clearing links as
     * the single-object version does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
        long tableNativePtr = table.getNativePtr();
        KCSaleColumnInfo columnInfo = (KCSaleColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCSale.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        com.evdarix.lib.mlkc.model.KCSale object = null;
        while (objects.hasNext()) {
            object = (com.evdarix.lib.mlkc.model.KCSale) objects.next();
            // An object met earlier in this batch, directly or as a link, is not written a second
            // time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Creates a row only when no row has this key; unlike the batch insert, a
                    // match is overwritten rather than rejected.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                java.util.Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$expirationDate();
                if (realmGet$expirationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, realmGet$expirationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateColumn, rowIndex, false);
                }
                java.lang.String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
                }
                java.lang.String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$rawInfo();
                if (realmGet$rawInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, realmGet$rawInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawInfoColumn, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.automaticRenewColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$automaticRenew(), false);

                com.evdarix.lib.mlkc.model.KCMember member = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$member();
                if (member != null) {
                    Long cacheMember = cache.get(member);
                    if (cacheMember == null) {
                        cacheMember = com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insertOrUpdate(realm, member, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.memberColumn, rowIndex, cacheMember, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.memberColumn, rowIndex);
                }

                com.evdarix.lib.mlkc.model.KCTerm term = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) object).realmGet$term();
                if (term != null) {
                    Long cacheTerm = cache.get(term);
                    if (cacheTerm == null) {
                        cacheTerm = com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, term, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.termColumn, rowIndex, cacheTerm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.termColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed KCSale, following links down to maxDepth. The caller's
     * object is at currentDepth, links are copied at currentDepth + 1, so with maxDepth 0 member
     * and term come back null, and with maxDepth 1 they are copied but their own links are
     * requested at depth 2. The cache maps each source to its copy and the smallest depth at which
     * it was reached.
     */
    public static com.evdarix.lib.mlkc.model.KCSale createDetachedCopy(com.evdarix.lib.mlkc.model.KCSale realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, null is returned and the caller's field is set
        // to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.evdarix.lib.mlkc.model.KCSale unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.evdarix.lib.mlkc.model.KCSale();
            // The copy is cached before any link is followed, so a cycle back to this object
            // returns the same instance instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached before at the same or a smaller depth, so the earlier copy already goes
                // at least as deep.
                return (com.evdarix.lib.mlkc.model.KCSale) cachedObject.object;
            }
            // The same instance is refilled so its links can go deeper: seen first at depth 2 with
            // maxDepth 2, its links were null, and met again at depth 1 they are copied at depth
            // 2.
            unmanagedObject = (com.evdarix.lib.mlkc.model.KCSale) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
            ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$objectId(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$objectId());
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$expirationDate(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$expirationDate());
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$mid(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$mid());
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$rawInfo(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$rawInfo());
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$automaticRenew(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$automaticRenew());

        // Deep copy of member
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$member(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createDetachedCopy(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$member(), currentDepth + 1, maxDepth, cache));

        // Deep copy of term
        ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) unmanagedObject).realmSet$term(com_evdarix_lib_mlkc_model_KCTermRealmProxy.createDetachedCopy(((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) realmObject).realmGet$term(), currentDepth + 1, maxDepth, cache));

        // The result holds no reference to the row; later changes to the database do not show in
        // it.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject and returns realmObject.
     * Values are collected in an OsObjectBuilder and written by one updateExistingObject call; the
     * objectId written is newObject's, which is the key copyOrUpdate used to find this row. Links
     * come from the cache or from copyOrUpdate with update forced to true, and null links are
     * written as null.
     */
    public static com.evdarix.lib.mlkc.model.KCSale update(Realm realm, KCSaleColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCSale realmObject, com.evdarix.lib.mlkc.model.KCSale newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.b(com.evdarix.lib.mlkc.model.KCSale.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$objectId());
        builder.addDate(columnInfo.expirationDateColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$expirationDate());
        builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$mid());
        builder.addString(columnInfo.rawInfoColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$rawInfo());
        builder.addBoolean(columnInfo.automaticRenewColumn, ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$automaticRenew());

        com.evdarix.lib.mlkc.model.KCMember memberObj = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$member();
        if (memberObj != null) {
            com.evdarix.lib.mlkc.model.KCMember cachemember = (com.evdarix.lib.mlkc.model.KCMember) cache.get(memberObj);
            if (cachemember != null) {
                builder.addObject(columnInfo.memberColumn, cachemember);
            } else {
                // update is passed as true here whatever the caller's flag was, since this path
                // only runs in update mode.
                builder.addObject(columnInfo.memberColumn, com_evdarix_lib_mlkc_model_KCMemberRealmProxy.copyOrUpdate(realm, (io.realm.KCMemberColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCMember.class), memberObj, true, cache, flags));
            }
        } else {
            // addNull clears the link in the stored row; skipping it would leave the old KCMember
            // linked.
            builder.addNull(columnInfo.memberColumn);
        }

        com.evdarix.lib.mlkc.model.KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCSaleRealmProxyInterface) newObject).realmGet$term();
        if (termObj != null) {
            com.evdarix.lib.mlkc.model.KCTerm cacheterm = (com.evdarix.lib.mlkc.model.KCTerm) cache.get(termObj);
            if (cacheterm != null) {
                builder.addObject(columnInfo.termColumn, cacheterm);
            } else {
                builder.addObject(columnInfo.termColumn, com_evdarix_lib_mlkc_model_KCTermRealmProxy.copyOrUpdate(realm, (io.realm.KCTermColumnInfo) realm.getSchema().a(com.evdarix.lib.mlkc.model.KCTerm.class), termObj, true, cache, flags));
            }
        } else {
            builder.addNull(columnInfo.termColumn);
        }

        // All columns gathered above, links included, are written to the existing row in this
        // single call.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An object whose row is no longer valid prints a fixed text instead of reading columns
        // that cannot be read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCSale = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expirationDate:");
        stringBuilder.append(realmGet$expirationDate() != null ? realmGet$expirationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mid:");
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawInfo:");
        stringBuilder.append(realmGet$rawInfo() != null ? realmGet$rawInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{automaticRenew:");
        stringBuilder.append(realmGet$automaticRenew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{member:");
        // Linked objects are shown only by class name, so printing never walks into member or
        // term.
        stringBuilder.append(realmGet$member() != null ? "KCMember" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{term:");
        stringBuilder.append(realmGet$term() != null ? "KCTerm" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Equal proxies give equal hashes because the same three parts as equals are used: realm path,
     * table name and row index. The value depends on the row index, so it shifts if the row moves.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: for 4294967297 the high and low words are both 1,
        // so the XOR gives 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in realms at
     * the same path, regardless of which Java instance holds them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged KCSale, or any other subclass, is never
        // equal to a proxy.
        if (o == null || com_evdarix_lib_mlkc_model_KCSaleRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCSaleRealmProxy aKCSale = (com_evdarix_lib_mlkc_model_KCSaleRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCSale.proxyState.getRealm$realm().getPath();
        // A null path on both sides counts as a match; a null on one side only does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCSale.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index check comes last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aKCSale.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }
}
