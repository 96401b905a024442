/*
 * Maps the KCVersion model onto rows of a Realm table. A proxy subclass sends every getter and
 * setter to its bound row through ProxyState, and static helpers build the table schema, resolve
 * column indexes, import JSON, copy or bulk-insert objects, and make detached copies. Rows are
 * keyed by the nullable string objectId. Each import path looks a row up by that key and then
 * either creates one or, in update modes, reuses it. A proxy is never built with arguments: the
 * caller fills the thread-local BaseRealm.objectContext with realm, row and column info,
 * constructs the proxy, which reads them in realm$injectObjectContext, and then clears the
 * context. A shared cache map links each source object to its copy or row index, so repeated or
 * cyclic links to KCTitle are written once per object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of KCVersion whose property accessors work on the bound row instead of Java fields. An
 * instance can be used only after proxyState and columnInfo have been filled from the thread-local
 * object context.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCVersionRealmProxy extends KCVersion
        implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface {

    /**
     * Holds the column index of each persisted KCVersion property, resolved by name from the
     * schema, so the accessors can address cells by number. The eight lookups match the super(8)
     * capacity and the eight properties declared in createExpectedObjectSchemaInfo. Adding a
     * property means changing this constructor, copy and the schema together.
     */
    public static final class KCVersionColumnInfo extends ColumnInfo {
        public long objectIdColumn;
        public long inCatalogColumn;
        public long isMainVersionColumn;
        public long midColumn;
        public long nameColumn;
        public long positionColumn;
        public long rawUserInfoColumn;
        public long parentTitleColumn;
        /**
         * Read from the object schema rather than counted here. copy and update use it to size
         * OsObjectBuilder so that every column index above fits.
         */
        public long maxColumnIndex;

        public KCVersionColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            // Each addColumnDetails call maps a Java field name to the stored column name,
            // identical here. It returns the index that every accessor and static helper uses for
            // that property.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCVersion");
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.inCatalogColumn = addColumnDetails("inCatalog", "inCatalog", objectSchemaInfo);
            this.isMainVersionColumn = addColumnDetails("isMainVersion", "isMainVersion", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.rawUserInfoColumn = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            this.parentTitleColumn = addColumnDetails("parentTitle", "parentTitle", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor reached through copy(boolean). The base class copies its own state with
         * the mutability flag, then copy(src, this) carries over the eight indexes and
         * maxColumnIndex.
         */
        public KCVersionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCVersionColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be KCVersionColumnInfo, or the casts throw ClassCastException. Every
         * index field, including maxColumnIndex, is overwritten, so the destination ends up
         * matching the source exactly.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCVersionColumnInfo src = (KCVersionColumnInfo) rawSrc;
            final KCVersionColumnInfo dst = (KCVersionColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.inCatalogColumn = src.inCatalogColumn;
            dst.isMainVersionColumn = src.isMainVersionColumn;
            dst.midColumn = src.midColumn;
            dst.nameColumn = src.nameColumn;
            dst.positionColumn = src.positionColumn;
            dst.rawUserInfoColumn = src.rawUserInfoColumn;
            dst.parentTitleColumn = src.parentTitleColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance,
     * which describes the table layout the rest of the class assumes.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences
     * them, so using a proxy before injection throws NullPointerException.
     */
    public KCVersionColumnInfo columnInfo;
    public ProxyState<KCVersion> proxyState;

    /**
     * Construction makes sense only with BaseRealm.objectContext already set, as createFromRow,
     * copyOrUpdate and createOrUpdateUsingJsonObject do. proxyState must be non-null by the time
     * this body runs, or setConstructionFinished throws. Marking construction finished ends the
     * window in which the setters take their under-construction branch.
     */
    public com_evdarix_lib_mlkc_model_KCVersionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guards against a second injection: once proxyState exists, the row binding is never
        // replaced, even if the thread-local context has changed since.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the values read here are whatever the constructing caller
        // set on this thread just before construction. The cast assumes that caller stored a
        // KCVersionColumnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCVersionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCVersion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default-value flag and the exclude list are kept because the setters consult
        // them while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    @Override
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is written when the row is created
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$inCatalog() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inCatalogColumn);
    }

    @Override
    public void realmSet$inCatalog(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
            }
            // Writes through the Table with the row index and a trailing true, which marks this as
            // a default-value write. The plain Row setter used after construction has no such
            // flag.
            row.getTable().setBoolean(columnInfo.inCatalogColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.inCatalogColumn, (boolean) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isMainVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMainVersionColumn);
    }

    @Override
    public void realmSet$isMainVersion(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMainVersion' to null.");
            }
            row.getTable().setBoolean(columnInfo.isMainVersionColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isMainVersion' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isMainVersionColumn, (boolean) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    @Override
    public void realmSet$mid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            }
            row.getTable().setString(columnInfo.midColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.midColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.positionColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColumn);
    }

    @Override
    public void realmSet$position(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.positionColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.positionColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.positionColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawUserInfoColumn);
    }

    @Override
    public void realmSet$rawUserInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawUserInfoColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawUserInfoColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rawUserInfoColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawUserInfoColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public KCTitle realmGet$parentTitle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentTitleColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(KCTitle.class, proxyState.getRow$realm().getLink(columnInfo.parentTitleColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$parentTitle(KCTitle value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentTitle")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // copyToRealm returns the managed copy, which replaces value so that the row index
                // read below belongs to a row in this Realm.
                value = (KCTitle) ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.parentTitleColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.parentTitleColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction, unlike the branch above, an unmanaged value is not copied in. It
        // goes straight to checkValidObject, and the link then stores the target proxy's row
        // index.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentTitleColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.parentTitleColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each addPersistedProperty call reads (name, type, primary key, indexed, required). objectId
     * is the indexed, nullable primary key. inCatalog, isMainVersion and mid are indexed and
     * required; position is indexed and nullable; name and rawUserInfo are plain nullable columns.
     * The count 8 equals the seven scalar columns plus the parentTitle link to KCTitle.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCVersion", 8, 0);
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("inCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("isMainVersion", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("parentTitle", RealmFieldType.OBJECT, "KCTitle");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static KCVersionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCVersionColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table-level name, KCVersion, that the schema lookups in this class and
     * ClassNameHelper use.
     */
    public static String getSimpleClassName() {
        return "KCVersion";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCVersion";
    }

    /**
     * Imports one JSON object. With update set, an existing row with the same objectId is reused;
     * otherwise a new row is created with that key. Each property present in the JSON is then
     * written through the proxy setters, so absent keys leave the row unchanged and an explicit
     * JSON null follows each setter's rules. For example, {"objectId":"a","mid":null} fails with
     * IllegalArgumentException from realmSet$mid.
     */
    public static KCVersion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because parentTitle is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        KCVersion obj = null;
        if (update) {
            Table table = realm.getTable(KCVersion.class);
            long pkColumnIndex = ((KCVersionColumnInfo) realm.getSchema().getColumnInfo(KCVersion.class)).objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key. So with update
            // set, a JSON object without objectId looks up the row whose key is null.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy for the found row is built with default values refused, so the model's
                // initial field values cannot overwrite stored data. The finally block clears the
                // thread-local context even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCVersion.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no existing row matched the key.
        if (obj == null) {
            // Excluding parentTitle keeps any initial value for that link from being written while
            // the new object is constructed; the JSON value is applied further down.
            if (json.has("parentTitle")) {
                excludeFields.add("parentTitle");
            }
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy) realm.createObjectInternal(KCVersion.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy) realm.createObjectInternal(KCVersion.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                // A new row cannot be created without its key, so JSON lacking objectId fails
                // here. A present but null objectId creates the row with a null key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }

        // Each present key goes through the proxy setter, so the required-field null checks in
        // those setters apply to JSON input too.
        if (json.has("inCatalog")) {
            if (json.isNull("inCatalog")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$inCatalog(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$inCatalog(json.getBoolean("inCatalog"));
            }
        }
        if (json.has("isMainVersion")) {
            if (json.isNull("isMainVersion")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$isMainVersion(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$isMainVersion(json.getBoolean("isMainVersion"));
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$mid(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$mid((String) json.getString("mid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // org.json's getInt converts other numeric values, so a JSON 7.9 is stored as 7.
        if (json.has("position")) {
            if (json.isNull("position")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$position(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$rawUserInfo(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$rawUserInfo((String) json.getString("rawUserInfo"));
            }
        }
        if (json.has("parentTitle")) {
            if (json.isNull("parentTitle")) {
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$parentTitle(null);
            } else {
                // The nested object is imported recursively with the same update flag, so it may
                // match an existing KCTitle by its own key before being linked.
                KCTitle parentTitleObj = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentTitle"), update);
                ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) obj).realmSet$parentTitle(parentTitleObj);
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged KCVersion field by field, then copies it into the
     * Realm in one step. Unlike the JSONObject variant, it never looks for an existing row. Key
     * order in the stream does not matter, since all values are collected before the copy.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static KCVersion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        KCVersion obj = new KCVersion();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A JSON null must be consumed with skipValue before moving on; otherwise the
                // reader would still be positioned on it when nextName is called.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set even for a null key, so a null objectId is accepted and only a missing one
                // is rejected after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("inCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inCatalog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inCatalog(null);
                }
            } else if (name.equals("isMainVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isMainVersion((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isMainVersion(null);
                }
            } else if (name.equals("mid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mid(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else if (name.equals("rawUserInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawUserInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawUserInfo(null);
                }
            } else if (name.equals("parentTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parentTitle(null);
                } else {
                    // The nested object is read from the same reader, which is left just past that
                    // object so the loop continues with the next name.
                    KCTitle parentTitleObj = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$parentTitle(parentTitleObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object has been consumed before the error is
        // raised.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // The unmanaged object is handed to copyToRealm to be persisted. The managed object
        // returned here, not obj, is what callers get back.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying an object graph into this Realm. Already-managed objects from the
     * same file are returned unchanged, and those bound to another thread are rejected. Otherwise
     * the cache is consulted so each source object maps to one result. With update set, an
     * existing row with the same objectId is refreshed by update; in every other case copy inserts
     * a new row.
     */
    public static KCVersion copyOrUpdate(Realm realm, KCVersionColumnInfo columnInfo, KCVersion object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from another thread fails even
                // when both Realms share a file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives here. A different file
                // falls through and the object is copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is shared across the whole recursive copy, so an object reached twice, such as
        // one KCTitle linked from several versions, yields the same managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCVersion) cachedRealmObject;
        }

        KCVersion realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCVersion.class);
            long pkColumnIndex = columnInfo.objectIdColumn;
            String value = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching row, the update request silently turns into an insert through copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy();
                    // Cached before update runs, so links that lead back to this object resolve to
                    // the existing row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source's scalar values in one builder pass, wraps it in a proxy,
     * and then sets the link separately. A cache hit returns the earlier copy without touching the
     * table.
     */
    public static KCVersion copy(Realm realm, KCVersionColumnInfo columnInfo, KCVersion newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCVersion) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) newObject;

        Table table = realm.getTable(KCVersion.class);
        // The builder collects values keyed by column index and is sized by maxColumnIndex. The
        // row, with its primary key, is made by createNewObject below, and the import flags are
        // passed on to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.objectIdColumn, realmObjectSource.realmGet$objectId());
        builder.addBoolean(columnInfo.inCatalogColumn, realmObjectSource.realmGet$inCatalog());
        builder.addBoolean(columnInfo.isMainVersionColumn, realmObjectSource.realmGet$isMainVersion());
        builder.addString(columnInfo.midColumn, realmObjectSource.realmGet$mid());
        builder.addString(columnInfo.nameColumn, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.positionColumn, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.rawUserInfoColumn, realmObjectSource.realmGet$rawUserInfo());

        // the new row is cached before the link is copied, so cyclic references resolve to it
        com_evdarix_lib_mlkc_model_KCVersionRealmProxy realmObjectCopy = createFromRow(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // The link is read from the source object, not from the copy, and resolved through the
        // cache first. A KCTitle not yet seen is copied or updated recursively with the same
        // update flag.
        KCTitle parentTitleObj = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) newObject).realmGet$parentTitle();
        if (parentTitleObj == null) {
            realmObjectCopy.realmSet$parentTitle(null);
        } else {
            KCTitle cachedparentTitle = (KCTitle) cache.get(parentTitleObj);
            if (cachedparentTitle != null) {
                realmObjectCopy.realmSet$parentTitle(cachedparentTitle);
            } else {
                realmObjectCopy.realmSet$parentTitle(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class), parentTitleObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the table without creating proxies and returns its row index.
     * An object already managed by this Realm's file returns its current row index. Otherwise a
     * new row is created, and an existing row with the same objectId raises the duplicate-key
     * error. Null field values are skipped, so those cells are left as the new row has them.
     */
    public static long insert(Realm realm, KCVersion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCVersion.class);
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the Realm's current schema, since this static path has no proxy
        // whose columnInfo could be reused.
        KCVersionColumnInfo columnInfo = (KCVersionColumnInfo) realm.getSchema().getColumnInfo(KCVersion.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // insert never overwrites. Finding the key, including a null key when another row
            // already has a null key, raises the duplicate primary key error instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the link is written, so a cycle leading back to this
        // object finds it instead of inserting it again.
        cache.put(object, rowIndex);
        Boolean aBoolean = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$inCatalog();
        if (aBoolean != null) {
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, aBoolean, false);
        }
        Boolean aBoolean1 = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$isMainVersion();
        if (aBoolean1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, aBoolean1, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        // Read as Number and written through longValue, so an Integer position of -3 is stored as
        // the long -3.
        Number aLong = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$position();
        if (aLong != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, aLong.longValue(), false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        }

        KCTitle parentTitleObj = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$parentTitle();
        if (parentTitleObj != null) {
            // The cache maps each object already written to its row index, so a KCTitle shared by
            // several versions is inserted once and linked by index afterwards.
            Long cacheparentTitle = cache.get(parentTitleObj);
            if (cacheparentTitle == null) {
                cacheparentTitle = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, parentTitleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentTitleColumn, rowIndex, (long) cacheparentTitle, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert over one iterator, sharing the table pointer, column info and cache
     * across all items. Objects already in the cache, or already managed by this file, are
     * skipped; the latter are recorded with their row index. The rest follow the same
     * create-or-throw rule, so one duplicate key stops the loop after earlier items have already
     * been added.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCVersion.class);
        long tableNativePtr = table.getNativePtr();
        KCVersionColumnInfo columnInfo = (KCVersionColumnInfo) realm.getSchema().getColumnInfo(KCVersion.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        while (objects.hasNext()) {
            // Each element is cast to KCVersion, so an iterator that mixes in other model types
            // fails with ClassCastException.
            RealmModel object = (KCVersion) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean aBoolean = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$inCatalog();
            if (aBoolean != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, aBoolean, false);
            }
            Boolean aBoolean1 = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$isMainVersion();
            if (aBoolean1 != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, aBoolean1, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            }
            Number aLong = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$position();
            if (aLong != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, aLong.longValue(), false);
            }
            String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$rawUserInfo();
            if (realmGet$rawUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
            }

            KCTitle parentTitleObj = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$parentTitle();
            if (parentTitleObj != null) {
                Long cacheparentTitle = cache.get(parentTitleObj);
                if (cacheparentTitle == null) {
                    cacheparentTitle = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, parentTitleObj, cache);
                }
                table.setLink(columnInfo.parentTitleColumn, rowIndex, cacheparentTitle, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same objectId is reused instead of raising an error, and
     * every column is written. A null value explicitly stores null, and a null parentTitle clears
     * the link. The row therefore mirrors the object: a version whose name is null wipes a
     * previously stored name.
     */
    public static long insertOrUpdate(Realm realm, KCVersion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCVersion.class);
        long tableNativePtr = table.getNativePtr();
        KCVersionColumnInfo columnInfo = (KCVersionColumnInfo) realm.getSchema().getColumnInfo(KCVersion.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row. Otherwise the found row is overwritten in place at the
        // same index.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean aBoolean = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$inCatalog();
        if (aBoolean != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, aBoolean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
        }
        Boolean aBoolean1 = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$isMainVersion();
        if (aBoolean1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, aBoolean1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Number aLong = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$position();
        if (aLong != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, aLong.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
        }

        KCTitle parentTitleObj = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$parentTitle();
        if (parentTitleObj != null) {
            Long cacheparentTitle = cache.get(parentTitleObj);
            if (cacheparentTitle == null) {
                // Nested titles also go through insertOrUpdate, so an existing KCTitle with the
                // same key is overwritten rather than duplicated.
                cacheparentTitle = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, parentTitleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentTitleColumn, rowIndex, cacheparentTitle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentTitleColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It skips objects already cached or managed by this file, and
     * for every other object writes all columns to the row found or created by its objectId.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCVersion.class);
        long tableNativePtr = table.getNativePtr();
        KCVersionColumnInfo columnInfo = (KCVersionColumnInfo) realm.getSchema().getColumnInfo(KCVersion.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        while (objects.hasNext()) {
            RealmModel object = (KCVersion) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean aBoolean = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$inCatalog();
            if (aBoolean != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, aBoolean, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
            }
            Boolean aBoolean1 = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$isMainVersion();
            if (aBoolean1 != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, aBoolean1, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isMainVersionColumn, rowIndex, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
            }
            Number aLong = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$position();
            if (aLong != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, aLong.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
            }
            String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$rawUserInfo();
            if (realmGet$rawUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
            }

            KCTitle parentTitleObj = ((com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) object).realmGet$parentTitle();
            if (parentTitleObj != null) {
                Long cacheparentTitle = cache.get(parentTitleObj);
                if (cacheparentTitle == null) {
                    cacheparentTitle = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, parentTitleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentTitleColumn, rowIndex, cacheparentTitle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentTitleColumn, rowIndex);
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context, constructing, and
     * clearing it. Default values are refused, so construction cannot change the row's stored
     * values.
     */
    public static com_evdarix_lib_mlkc_model_KCVersionRealmProxy createFromRow(BaseRealm baseRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(KCVersion.class), false, Collections.<String> emptyList());
        io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_KCVersionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Builds an unmanaged copy of a managed KCVersion, following links up to maxDepth levels. With
     * maxDepth 1, the version at depth 0 and its parentTitle at depth 1 are copied, while the
     * title's own links at depth 2 come back null.
     */
    public static KCVersion createDetachedCopy(KCVersion realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Also returns null for a null source, which is how a missing parentTitle ends up null in
        // the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCVersion unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCVersion();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at this depth or a shallower one is reused as is. If the object
            // was first reached deeper, its links may have been cut short, so the same instance is
            // refilled here and minDepth is lowered. For example, an object first seen at depth 3
            // with maxDepth 3 and then reached at depth 1 gets two more levels of links.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCVersion) cachedObject.object;
            }
            unmanagedObject = (KCVersion) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$inCatalog(realmSource.realmGet$inCatalog());
        unmanagedCopy.realmSet$isMainVersion(realmSource.realmGet$isMainVersion());
        unmanagedCopy.realmSet$mid(realmSource.realmGet$mid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$rawUserInfo(realmSource.realmGet$rawUserInfo());

        // Only the link consumes a depth level. Scalar fields are always copied for any object
        // within the limit.
        int nextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$parentTitle(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createDetachedCopy(realmSource.realmGet$parentTitle(), nextDepth, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row from newObject in one builder pass, including a
     * null link. It returns the managed realmObject passed in rather than a new proxy.
     */
    public static KCVersion update(Realm realm, KCVersionColumnInfo columnInfo, KCVersion realmObject, KCVersion newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCVersionRealmProxyInterface) newObject;
        Table table = realm.getTable(KCVersion.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.objectIdColumn, realmObjectSource.realmGet$objectId());
        builder.addBoolean(columnInfo.inCatalogColumn, realmObjectSource.realmGet$inCatalog());
        builder.addBoolean(columnInfo.isMainVersionColumn, realmObjectSource.realmGet$isMainVersion());
        builder.addString(columnInfo.midColumn, realmObjectSource.realmGet$mid());
        builder.addString(columnInfo.nameColumn, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.positionColumn, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.rawUserInfoColumn, realmObjectSource.realmGet$rawUserInfo());

        KCTitle parentTitleObj = realmObjectSource.realmGet$parentTitle();
        if (parentTitleObj == null) {
            builder.addNull(columnInfo.parentTitleColumn);
        } else {
            KCTitle cachedparentTitle = (KCTitle) cache.get(parentTitleObj);
            if (cachedparentTitle != null) {
                builder.addObject(columnInfo.parentTitleColumn, cachedparentTitle);
            } else {
                // Nested titles are always copied with update true here, so a title with a
                // matching key is refreshed instead of duplicated.
                builder.addObject(columnInfo.parentTitleColumn, com_evdarix_lib_mlkc_model_KCTitleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class), parentTitleObj, true, cache, flags));
            }
        }

        // All values collected above, including the link, are written to the existing row by this
        // single call.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid, without touching the row.
     * Otherwise it lists every field in declaration order, for example KCVersion =
     * proxy[{objectId:a},{inCatalog:true},...]. The link is shown only as the type name KCTitle or
     * as null, so cyclic graphs cannot recurse here.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCVersion = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("inCatalog:");
        stringBuilder.append(realmGet$inCatalog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isMainVersion:");
        stringBuilder.append(realmGet$isMainVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mid:");
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("rawUserInfo:");
        stringBuilder.append(realmGet$rawUserInfo() != null ? realmGet$rawUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("parentTitle:");
        stringBuilder.append(realmGet$parentTitle() != null ? "KCTitle" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity here is the Realm file path, table name and row index, not field values, so two
     * proxies for the same row hash equally. The result starts at 17, and each part is added after
     * multiplying by 31. The 64-bit row index is folded by XOR of its halves, so row index 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Consistent with hashCode: equal only to another proxy of exactly this class that points at
     * the same row index of the same table in a file with the same path. An unmanaged KCVersion is
     * never equal to a proxy, since its class differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || com_evdarix_lib_mlkc_model_KCVersionRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCVersionRealmProxy aKCVersion = (com_evdarix_lib_mlkc_model_KCVersionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCVersion.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCVersion.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aKCVersion.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
