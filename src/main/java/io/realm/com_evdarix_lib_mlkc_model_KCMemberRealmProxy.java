/*
 * Maps a KCMember model onto a Realm table of nine columns and moves data between that table,
 * plain KCMember objects and JSON input. KCMemberColumnInfo resolves each field's column key from
 * the schema; each proxy instance gets a Realm, a row and that column info from the thread-local
 * object context in realm$injectObjectContext, then its realmGet$/realmSet$ accessors read and
 * write that row directly. The static methods copy plain objects into the table (copy,
 * copyOrUpdate, update), write rows straight through native table calls (insert, insertOrUpdate),
 * build or update objects from JSON, and copy rows back out into plain objects
 * (createDetachedCopy). Rows are found and kept unique by the objectId primary key, and each bulk
 * method shares a cache map so an object met twice is only written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCMember;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one KCMember row: every getter first checks the owning Realm is still valid and
 * then reads the bound row, and every setter writes to that row unless the object is still being
 * constructed.
 */
public class com_evdarix_lib_mlkc_model_KCMemberRealmProxy extends KCMember implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface {

    // Column indices of the KCMember table
    public static final class KCMemberColumnInfo extends ColumnInfo {
        /**
         * Largest column key in the table, read from the schema; the object builders in copy and
         * update use it to size their value buffers.
         */
        public long maxColumnIndexValue;
        public long objectIdIndex;
        public long isAuthenticatedIndex;
        public long isMainMemberIndex;
        public long loginIndex;
        public long midIndex;
        public long rawAdditionalSyncParamsIndex;
        public long rawInfoIndex;
        public long rawPasswordIndex;
        public long rawUserInfoIndex;

        public KCMemberColumnInfo(OsSchemaInfo schemaInfo) {
            // Nine is the number of columns whose details are registered below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCMember");
            // Each addColumnDetails call records the field under both its Java name and its table
            // name, which are the same here, and returns the column key that the accessors use.
            this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.isAuthenticatedIndex = addColumnDetails("isAuthenticated", "isAuthenticated", objectSchemaInfo);
            this.isMainMemberIndex = addColumnDetails("isMainMember", "isMainMember", objectSchemaInfo);
            this.loginIndex = addColumnDetails("login", "login", objectSchemaInfo);
            this.midIndex = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.rawAdditionalSyncParamsIndex = addColumnDetails("rawAdditionalSyncParams", "rawAdditionalSyncParams", objectSchemaInfo);
            this.rawInfoIndex = addColumnDetails("rawInfo", "rawInfo", objectSchemaInfo);
            this.rawPasswordIndex = addColumnDetails("rawPassword", "rawPassword", objectSchemaInfo);
            this.rawUserInfoIndex = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            // Read after all columns are registered so it reflects the schema as loaded.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of another column info, keeping its column keys; the mutable flag is
         * passed to the base class unchanged.
         */
        public KCMemberColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCMemberColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            KCMemberColumnInfo src = (KCMemberColumnInfo) rawSrc;
            KCMemberColumnInfo dst = (KCMemberColumnInfo) rawDst;
            dst.objectIdIndex = src.objectIdIndex;
            dst.isAuthenticatedIndex = src.isAuthenticatedIndex;
            dst.isMainMemberIndex = src.isMainMemberIndex;
            dst.loginIndex = src.loginIndex;
            dst.midIndex = src.midIndex;
            dst.rawAdditionalSyncParamsIndex = src.rawAdditionalSyncParamsIndex;
            dst.rawInfoIndex = src.rawInfoIndex;
            dst.rawPasswordIndex = src.rawPasswordIndex;
            dst.rawUserInfoIndex = src.rawUserInfoIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    public static final class ClassNameHelper {
        /**
         * Table name used for this model's class in the schema.
         */
        public static final String INTERNAL_CLASS_NAME = "KCMember";
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same schema description.
     */
    public static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    /**
     * Set from the object context in realm$injectObjectContext; all accessors take their column
     * keys from here.
     */
    public KCMemberColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; the getters and setters dereference it
     * without a check.
     */
    public ProxyState<KCMember> proxyState;

    public com_evdarix_lib_mlkc_model_KCMemberRealmProxy() {
        // Marks construction as finished, which moves every setter out of its under-construction
        // branch and into its direct-write branch.
        this.proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to whatever the current thread's object context holds: the Realm, the row,
     * the column info, whether default values are accepted and the excluded fields. It runs only
     * while proxyState is null, so a second call keeps the first binding; callers must fill the
     * context before constructing the proxy and clear it afterwards.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (KCMemberColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * Reads objectId from the bound row; the column is nullable, so null may come back.
     */
    public String realmGet$objectId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.objectIdIndex);
    }

    /**
     * objectId is the primary key: while the object is under construction the call is ignored, and
     * after that any call throws RealmException, even if the value equals the current one.
     */
    public void realmSet$objectId(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
        }
    }

    /**
     * The column is required, so the row always holds a boolean; it is returned boxed.
     */
    public Boolean realmGet$isAuthenticated() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isAuthenticatedIndex);
    }

    /**
     * Writes isAuthenticated. Once construction is done it writes straight to the row after the
     * validity check; during construction it writes only if the context accepts default values and
     * otherwise ignores the call. Null is rejected with IllegalArgumentException in both branches
     * because the column is required.
     */
    public void realmSet$isAuthenticated(Boolean value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAuthenticated' to null.");
            }
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isAuthenticatedIndex, value.booleanValue());
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAuthenticated' to null.");
            }
            // Goes through the table with the row's index; the trailing true marks this as a
            // default-value write.
            row.getTable().setBoolean(this.columnInfo.isAuthenticatedIndex, row.getIndex(), value.booleanValue(), true);
        }
    }

    public Boolean realmGet$isMainMember() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isMainMemberIndex);
    }

    /**
     * Same rules as realmSet$isAuthenticated: required column, null throws, and during
     * construction a value is written only when defaults are accepted.
     */
    public void realmSet$isMainMember(Boolean value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMainMember' to null.");
            }
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isMainMemberIndex, value.booleanValue());
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMainMember' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.isMainMemberIndex, row.getIndex(), value.booleanValue(), true);
        }
    }

    public String realmGet$login() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.loginIndex);
    }

    /**
     * login is a required, indexed string column, so null throws IllegalArgumentException; during
     * construction the value is written only when the context accepts default values.
     */
    public void realmSet$login(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'login' to null.");
            }
            this.proxyState.getRow$realm().setString(this.columnInfo.loginIndex, value);
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'login' to null.");
            }
            row.getTable().setString(this.columnInfo.loginIndex, row.getIndex(), value, true);
        }
    }

    public String realmGet$mid() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.midIndex);
    }

    /**
     * mid is nullable, so a null value clears the column instead of throwing; the
     * under-construction branch follows the same accept-default-value rule as the other setters.
     */
    public void realmSet$mid(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.midIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.midIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.midIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.midIndex, row.getIndex(), value, true);
            }
        }
    }

    public String realmGet$rawAdditionalSyncParams() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.rawAdditionalSyncParamsIndex);
    }

    /**
     * Nullable column: null clears it, any other string replaces it; during construction it is
     * written only when defaults are accepted.
     */
    public void realmSet$rawAdditionalSyncParams(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.rawAdditionalSyncParamsIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.rawAdditionalSyncParamsIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.rawAdditionalSyncParamsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.rawAdditionalSyncParamsIndex, row.getIndex(), value, true);
            }
        }
    }

    public String realmGet$rawInfo() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.rawInfoIndex);
    }

    /**
     * Nullable column with the same null handling and construction rules as realmSet$mid.
     */
    public void realmSet$rawInfo(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.rawInfoIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.rawInfoIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.rawInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.rawInfoIndex, row.getIndex(), value, true);
            }
        }
    }

    public String realmGet$rawPassword() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.rawPasswordIndex);
    }

    /**
     * Nullable column with the same null handling and construction rules as realmSet$mid.
     */
    public void realmSet$rawPassword(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.rawPasswordIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.rawPasswordIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.rawPasswordIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.rawPasswordIndex, row.getIndex(), value, true);
            }
        }
    }

    public String realmGet$rawUserInfo() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.rawUserInfoIndex);
    }

    /**
     * Nullable column with the same null handling and construction rules as realmSet$mid.
     */
    public void realmSet$rawUserInfo(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.rawUserInfoIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.rawUserInfoIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.rawUserInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.rawUserInfoIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns the shared instance built at class load rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Describes the table: nine persisted properties and no computed ones. The flags after the
     * type are primary key, indexed and required: objectId is the primary key and indexed but
     * nullable; isAuthenticated, isMainMember and login are indexed and required; the other five
     * strings are nullable and not indexed. These flags match the setters, which reject null only
     * for required columns.
     */
    public static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCMember", 9, 0);
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("isAuthenticated", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("isMainMember", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("login", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawAdditionalSyncParams", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawPassword", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Resolves the column keys against the given live schema, which may differ from the expected
     * schema built above.
     */
    public static KCMemberColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCMemberColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "KCMember";
    }

    /**
     * Creates or updates a managed KCMember from a JSONObject. With update set, it first looks for
     * a row whose objectId matches; a missing objectId key counts as null here, since isNull is
     * true for absent names. If no row is found, or update is false, objectId must be present
     * (null allowed) or IllegalArgumentException is thrown. After that only keys present in the
     * JSON are written, so absent keys keep the row's current values; a JSON null for
     * isAuthenticated, isMainMember or login throws from the setter.
     */
    public static KCMember createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        com_evdarix_lib_mlkc_model_KCMemberRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(KCMember.class);
            long pkColumnIndex = ((KCMemberColumnInfo) realm.getSchema().getColumnInfo(KCMember.class)).objectIdIndex;
            long rowIndex;
            if (json.isNull("objectId")) {
                // Looks up the row whose primary key is null; -1 means no such row exists.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be filled before the proxy is constructed so
                    // realm$injectObjectContext binds it to the found row; the finally block
                    // clears it even if construction throws, so the next proxy on this thread does
                    // not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCMember.class), false, Collections.emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCMemberRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (realmObject == null) {
            if (!json.has("objectId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            } else if (json.isNull("objectId")) {
                // Creates a new row keyed by a null objectId; the true argument lets it accept
                // default values during construction.
                realmObject = (com_evdarix_lib_mlkc_model_KCMemberRealmProxy) realm.createObjectInternal(KCMember.class, null, true, excludeFields);
            } else {
                realmObject = (com_evdarix_lib_mlkc_model_KCMemberRealmProxy) realm.createObjectInternal(KCMember.class, json.getString("objectId"), true, excludeFields);
            }
        }
        // Each field below is set only when its key is present; for example
        // {"objectId":"a","mid":null} on a new row sets mid to null and leaves login,
        // isAuthenticated and isMainMember at their defaults.
        if (json.has("isAuthenticated")) {
            if (json.isNull("isAuthenticated")) {
                realmObject.realmSet$isAuthenticated(null);
            } else {
                realmObject.realmSet$isAuthenticated(Boolean.valueOf(json.getBoolean("isAuthenticated")));
            }
        }
        if (json.has("isMainMember")) {
            if (json.isNull("isMainMember")) {
                realmObject.realmSet$isMainMember(null);
            } else {
                realmObject.realmSet$isMainMember(Boolean.valueOf(json.getBoolean("isMainMember")));
            }
        }
        if (json.has("login")) {
            if (json.isNull("login")) {
                realmObject.realmSet$login(null);
            } else {
                realmObject.realmSet$login(json.getString("login"));
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                realmObject.realmSet$mid(null);
            } else {
                realmObject.realmSet$mid(json.getString("mid"));
            }
        }
        if (json.has("rawAdditionalSyncParams")) {
            if (json.isNull("rawAdditionalSyncParams")) {
                realmObject.realmSet$rawAdditionalSyncParams(null);
            } else {
                realmObject.realmSet$rawAdditionalSyncParams(json.getString("rawAdditionalSyncParams"));
            }
        }
        if (json.has("rawInfo")) {
            if (json.isNull("rawInfo")) {
                realmObject.realmSet$rawInfo(null);
            } else {
                realmObject.realmSet$rawInfo(json.getString("rawInfo"));
            }
        }
        if (json.has("rawPassword")) {
            if (json.isNull("rawPassword")) {
                realmObject.realmSet$rawPassword(null);
            } else {
                realmObject.realmSet$rawPassword(json.getString("rawPassword"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                realmObject.realmSet$rawUserInfo(null);
            } else {
                realmObject.realmSet$rawUserInfo(json.getString("rawUserInfo"));
            }
        }
        return realmObject;
    }

    @TargetApi(11)
    public static KCMember createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        KCMember obj = new KCMember();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set whether or not the value was null, because only the presence of the key is
                // required.
                jsonHasPrimaryKey = true;
            } else if (name.equals("isAuthenticated")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isAuthenticated(Boolean.valueOf(reader.nextBoolean()));
                } else {
                    reader.skipValue();
                    obj.realmSet$isAuthenticated(null);
                }
            } else if (name.equals("isMainMember")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isMainMember(Boolean.valueOf(reader.nextBoolean()));
                } else {
                    reader.skipValue();
                    obj.realmSet$isMainMember(null);
                }
            } else if (name.equals("login")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$login(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$login(null);
                }
            } else if (name.equals("mid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mid(null);
                }
            } else if (name.equals("rawAdditionalSyncParams")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawAdditionalSyncParams(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawAdditionalSyncParams(null);
                }
            } else if (name.equals("rawInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawInfo(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawInfo(null);
                }
            } else if (name.equals("rawPassword")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawPassword(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawPassword(null);
                }
            } else if (!name.equals("rawUserInfo")) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.NULL) {
                obj.realmSet$rawUserInfo(reader.nextString());
            } else {
                reader.skipValue();
                obj.realmSet$rawUserInfo(null);
            }
        }
        // Consumes the closing brace so the reader can continue past this object.
        reader.endObject();
        if (jsonHasPrimaryKey) {
            return (KCMember) realm.copyToRealm(obj);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
    }

    /**
     * Returns a managed KCMember for object. A managed object from a Realm on another thread
     * throws IllegalArgumentException; one already managed by a Realm at the same path is returned
     * unchanged. An object already in the cache returns its earlier copy. With update set, an
     * existing row with the same objectId is updated in place through update; otherwise, or if no
     * row matches, a new row is written through copy.
     */
    public static KCMember copyOrUpdate(Realm realm, KCMemberColumnInfo columnInfo, KCMember object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            // Objects whose Realm is null are unmanaged and pass this check; only a managed object
            // whose thread id differs from this Realm's fails it.
            if (!(((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() == null || ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId == realm.threadId)) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so the same object reached twice in one
        // operation maps to one managed result.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (KCMember) cachedRealmObject;
        }
        KCMember realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCMember.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            String value = object.realmGet$objectId();
            // A null primary key is matched with findFirstNull, any other with a string search on
            // the objectId column.
            long rowIndex = value == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex == -1) {
                // No row with this key exists, so the object is copied as a new row even though
                // update was requested.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCMemberRealmProxy();
                    // Cached before update runs so any later reference to the same object in this
                    // operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes newObject as a new row: all nine field values go into an OsObjectBuilder,
     * createNewObject makes the row, and newProxyFromRow wraps it. The result is cached under
     * newObject before returning; a cache hit returns the earlier copy without writing.
     */
    public static KCMember copy(Realm realm, KCMemberColumnInfo columnInfo, KCMember newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCMember) cachedRealmObject;
        }
        // The builder is sized by maxColumnIndexValue so every column key fits; flags are passed
        // through to control how the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(KCMember.class), columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.objectIdIndex, newObject.realmGet$objectId());
        builder.addBoolean(columnInfo.isAuthenticatedIndex, newObject.realmGet$isAuthenticated());
        builder.addBoolean(columnInfo.isMainMemberIndex, newObject.realmGet$isMainMember());
        builder.addString(columnInfo.loginIndex, newObject.realmGet$login());
        builder.addString(columnInfo.midIndex, newObject.realmGet$mid());
        builder.addString(columnInfo.rawAdditionalSyncParamsIndex, newObject.realmGet$rawAdditionalSyncParams());
        builder.addString(columnInfo.rawInfoIndex, newObject.realmGet$rawInfo());
        builder.addString(columnInfo.rawPasswordIndex, newObject.realmGet$rawPassword());
        builder.addString(columnInfo.rawUserInfoIndex, newObject.realmGet$rawUserInfo());
        com_evdarix_lib_mlkc_model_KCMemberRealmProxy realmObjectCopy = newProxyFromRow(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row through native table calls and returns its row index. An
     * object already managed by a Realm at the same path is not written again; its row index is
     * returned. If a row with the same objectId exists, throwDuplicatePrimaryKeyException is
     * called. Null field values are skipped, so those columns keep whatever the new row was
     * created with.
     */
    public static long insert(Realm realm, KCMember object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCMember.class);
        long tableNativePtr = table.getNativePtr();
        KCMemberColumnInfo columnInfo = (KCMemberColumnInfo) realm.getSchema().getColumnInfo(KCMember.class);
        long pkColumnKey = columnInfo.objectIdIndex;
        String primaryKeyValue = object.realmGet$objectId();
        // A null key searches for a null primary key; -1 means the key is free and a new row is
        // created with it.
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, mapping this object to its row index.
        cache.put(object, Long.valueOf(rowIndex));
        Boolean boolValue = object.realmGet$isAuthenticated();
        if (boolValue != null) {
            // The trailing false passes a non-default write to the native call.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAuthenticatedIndex, rowIndex, boolValue.booleanValue(), false);
        }
        boolValue = object.realmGet$isMainMember();
        if (boolValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainMemberIndex, rowIndex, boolValue.booleanValue(), false);
        }
        String stringValue = object.realmGet$login();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loginIndex, rowIndex, stringValue, false);
        }
        stringValue = object.realmGet$mid();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, stringValue, false);
        }
        stringValue = object.realmGet$rawAdditionalSyncParams();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, stringValue, false);
        }
        stringValue = object.realmGet$rawInfo();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, stringValue, false);
        }
        stringValue = object.realmGet$rawPassword();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawPasswordIndex, rowIndex, stringValue, false);
        }
        stringValue = object.realmGet$rawUserInfo();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, stringValue, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insert: the table, native pointer and column info are fetched once and
     * reused for every object. Objects already in the cache are skipped, so an object repeated in
     * the iterator is written once. Each element is cast to KCMember, and a duplicate objectId
     * triggers throwDuplicatePrimaryKeyException as in the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCMember.class);
        long tableNativePtr = table.getNativePtr();
        KCMemberColumnInfo columnInfo = (KCMemberColumnInfo) realm.getSchema().getColumnInfo(KCMember.class);
        long pkColumnKey = columnInfo.objectIdIndex;
        while (objects.hasNext()) {
            RealmModel object = (KCMember) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Already managed by this Realm: only its existing row index is recorded,
                    // nothing is written.
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    // Accessors are called through the proxy interface, which both plain KCMember
                    // objects and proxies implement.
                    String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$objectId();
                    long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, Long.valueOf(rowIndex));
                    Boolean boolValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$isAuthenticated();
                    if (boolValue != null) {
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAuthenticatedIndex, rowIndex, boolValue.booleanValue(), false);
                    }
                    boolValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$isMainMember();
                    if (boolValue != null) {
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainMemberIndex, rowIndex, boolValue.booleanValue(), false);
                    }
                    String stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$login();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.loginIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$mid();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawAdditionalSyncParams();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawInfo();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawPassword();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.rawPasswordIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawUserInfo();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, stringValue, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same objectId is reused instead of raising a duplicate
     * error, and every field is written: a null value is written as null rather than skipped, so
     * it overwrites what the row held. An object already managed by a Realm at the same path only
     * returns its row index.
     */
    public static long insertOrUpdate(Realm realm, KCMember object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCMember.class);
        long tableNativePtr = table.getNativePtr();
        KCMemberColumnInfo columnInfo = (KCMemberColumnInfo) realm.getSchema().getColumnInfo(KCMember.class);
        long pkColumnKey = columnInfo.objectIdIndex;
        String primaryKeyValue = object.realmGet$objectId();
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        // Only a missing key creates a new row; an existing one is overwritten field by field
        // below.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Boolean boolValue = object.realmGet$isAuthenticated();
        if (boolValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAuthenticatedIndex, rowIndex, boolValue.booleanValue(), false);
        } else {
            // Null is written explicitly so an update clears the old value; insert leaves it
            // untouched instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.isAuthenticatedIndex, rowIndex, false);
        }
        boolValue = object.realmGet$isMainMember();
        if (boolValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainMemberIndex, rowIndex, boolValue.booleanValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isMainMemberIndex, rowIndex, false);
        }
        String stringValue = object.realmGet$login();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loginIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loginIndex, rowIndex, false);
        }
        stringValue = object.realmGet$mid();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
        }
        stringValue = object.realmGet$rawAdditionalSyncParams();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, false);
        }
        stringValue = object.realmGet$rawInfo();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, false);
        }
        stringValue = object.realmGet$rawPassword();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawPasswordIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawPasswordIndex, rowIndex, false);
        }
        stringValue = object.realmGet$rawUserInfo();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate, sharing one table pointer and column info across the
     * iterator. Cached objects are skipped and objects already managed by this Realm only record
     * their row index. Otherwise each object reuses or creates the row for its objectId and every
     * field is overwritten, with null values written as null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCMember.class);
        long nativePtr = table.getNativePtr();
        KCMemberColumnInfo columnInfo = (KCMemberColumnInfo) realm.getSchema().getColumnInfo(KCMember.class);
        long pkColumnKey = columnInfo.objectIdIndex;
        while (objects.hasNext()) {
            RealmModel object = (KCMember) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$objectId();
                    long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(nativePtr, pkColumnKey) : Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue);
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                    }
                    cache.put(object, Long.valueOf(rowIndex));
                    Boolean boolValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$isAuthenticated();
                    if (boolValue != null) {
                        Table.nativeSetBoolean(nativePtr, columnInfo.isAuthenticatedIndex, rowIndex, boolValue.booleanValue(), false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.isAuthenticatedIndex, rowIndex, false);
                    }
                    boolValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$isMainMember();
                    if (boolValue != null) {
                        Table.nativeSetBoolean(nativePtr, columnInfo.isMainMemberIndex, rowIndex, boolValue.booleanValue(), false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.isMainMemberIndex, rowIndex, false);
                    }
                    String stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$login();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.loginIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.loginIndex, rowIndex, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$mid();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.midIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.midIndex, rowIndex, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawAdditionalSyncParams();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.rawAdditionalSyncParamsIndex, rowIndex, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawInfo();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.rawInfoIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.rawInfoIndex, rowIndex, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawPassword();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.rawPasswordIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.rawPasswordIndex, rowIndex, false);
                    }
                    stringValue = ((com_evdarix_lib_mlkc_model_KCMemberRealmProxyInterface) object).realmGet$rawUserInfo();
                    if (stringValue != null) {
                        Table.nativeSetString(nativePtr, columnInfo.rawUserInfoIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.rawUserInfoIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Copies a managed KCMember into a plain KCMember. Null input or currentDepth above maxDepth
     * gives null. The cache keeps the shallowest depth each source was copied at: for example, a
     * source first cached at depth 2 and met again at depth 1 reuses the same plain object, sets
     * minDepth to 1 and copies the fields again, while meeting it at depth 3 returns the cached
     * copy unchanged.
     */
    public static KCMember createDetachedCopy(KCMember realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        KCMember unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new KCMember();
            // The entry is stored before the fields are copied, so repeated reaches of the same
            // source find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (KCMember) cachedObject.object;
        } else {
            unmanagedObject = (KCMember) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All nine fields are copied by value; the plain object keeps no link to the row.
        unmanagedObject.realmSet$objectId(realmObject.realmGet$objectId());
        unmanagedObject.realmSet$isAuthenticated(realmObject.realmGet$isAuthenticated());
        unmanagedObject.realmSet$isMainMember(realmObject.realmGet$isMainMember());
        unmanagedObject.realmSet$login(realmObject.realmGet$login());
        unmanagedObject.realmSet$mid(realmObject.realmGet$mid());
        unmanagedObject.realmSet$rawAdditionalSyncParams(realmObject.realmGet$rawAdditionalSyncParams());
        unmanagedObject.realmSet$rawInfo(realmObject.realmGet$rawInfo());
        unmanagedObject.realmSet$rawPassword(realmObject.realmGet$rawPassword());
        unmanagedObject.realmSet$rawUserInfo(realmObject.realmGet$rawUserInfo());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context, constructing the
     * proxy so it binds to that row, and clearing the context again. Default values are not
     * accepted and no fields are excluded.
     */
    public static com_evdarix_lib_mlkc_model_KCMemberRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCMember.class), false, Collections.emptyList());
        com_evdarix_lib_mlkc_model_KCMemberRealmProxy obj = new com_evdarix_lib_mlkc_model_KCMemberRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites an existing row with every field of newObject, nulls included, using an
     * OsObjectBuilder and updateExistingObject. realmObject is not read here; it is only returned,
     * so callers get back the proxy they already bound to the row.
     */
    public static KCMember update(Realm realm, KCMemberColumnInfo columnInfo, KCMember realmObject, KCMember newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(KCMember.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.objectIdIndex, newObject.realmGet$objectId());
        builder.addBoolean(columnInfo.isAuthenticatedIndex, newObject.realmGet$isAuthenticated());
        builder.addBoolean(columnInfo.isMainMemberIndex, newObject.realmGet$isMainMember());
        builder.addString(columnInfo.loginIndex, newObject.realmGet$login());
        builder.addString(columnInfo.midIndex, newObject.realmGet$mid());
        builder.addString(columnInfo.rawAdditionalSyncParamsIndex, newObject.realmGet$rawAdditionalSyncParams());
        builder.addString(columnInfo.rawInfoIndex, newObject.realmGet$rawInfo());
        builder.addString(columnInfo.rawPasswordIndex, newObject.realmGet$rawPassword());
        builder.addString(columnInfo.rawUserInfoIndex, newObject.realmGet$rawUserInfo());
        // The builder holds all nine values including objectId, so the update is applied to the
        // row identified by that key.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Builds a text form such as KCMember = proxy[{objectId:a},{isAuthenticated:true},...], with
     * "null" for each null string field. A deleted or closed object gives "Invalid object" instead
     * of reading the row.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCMember = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAuthenticated:");
        // isAuthenticated, isMainMember and login are required columns, so no null check is done
        // for them.
        stringBuilder.append(realmGet$isAuthenticated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMainMember:");
        stringBuilder.append(realmGet$isMainMember());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{login:");
        stringBuilder.append(realmGet$login());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mid:");
        stringBuilder.append(realmGet$mid() != null ? realmGet$mid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawAdditionalSyncParams:");
        stringBuilder.append(realmGet$rawAdditionalSyncParams() != null ? realmGet$rawAdditionalSyncParams() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawInfo:");
        stringBuilder.append(realmGet$rawInfo() != null ? realmGet$rawInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawPassword:");
        stringBuilder.append(realmGet$rawPassword() != null ? realmGet$rawPassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawUserInfo:");
        stringBuilder.append(realmGet$rawUserInfo() != null ? realmGet$rawUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the Realm internals access to this proxy's binding.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index together, matching the three things
     * equals compares. The row index is folded to an int by XORing its high and low 32 bits; for
     * example index 5 contributes 5. Starting from 17, each part is added after multiplying the
     * running result by 31.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = ((((result * 31) + (realmName != null ? realmName.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) ((rowIndex >>> 32) ^ rowIndex);
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point to the same row: same Realm
     * path, same table name and same row index. Field values are not compared, so two rows holding
     * identical data are still unequal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a plain KCMember is never equal to a proxy even when its fields
        // match.
        if (o == null || com_evdarix_lib_mlkc_model_KCMemberRealmProxy.class != o.getClass()) {
            return false;
        }
        com_evdarix_lib_mlkc_model_KCMemberRealmProxy aKCMember = (com_evdarix_lib_mlkc_model_KCMemberRealmProxy) o;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aKCMember.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCMember.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        if (this.proxyState.getRow$realm().getIndex() == aKCMember.proxyState.getRow$realm().getIndex()) {
            return true;
        }
        return false;
    }
}
