/*
 * Maps the KCProduct model onto a six-column Realm table and serves managed reads and writes for
 * it. KCProductColumnInfo resolves each property's column index once from the opened schema, and
 * every accessor reads or writes the proxy's Row through those indexes. Proxies are built only
 * while BaseRealm.objectContext holds a realm, row and column info for the current thread: callers
 * set the context, construct, then clear it, and realm$injectObjectContext copies it into
 * proxyState. Static helpers bring data in from JSONObject, JsonReader, unmanaged objects (copy,
 * copyOrUpdate, update) and bulk insert or insertOrUpdate through native setters.
 * createDetachedCopy copies data back out to a plain KCProduct.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCProduct;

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
 * This class is used internally by Realm to define which classes are included in a Realm model and
 * to access/manipulate managed objects on the Java side (through the {@link RealmObjectProxy}) interface.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCProductRealmProxy extends KCProduct
        implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface {

    /**
     * Holds the column index of each persisted property in the opened Realm's KCProduct table, so
     * accessors address cells by number rather than by property name. Every accessor, copy, update
     * and insert reads its indexes from an instance of this class.
     */
    public static final class KCProductColumnInfo extends ColumnInfo {

        public long objectIdIndex;
        public long localizedPriceIndex;
        public long priceCurrencyIndex;
        public long priceValueIndex;
        public long productIdentifierIndex;
        public long rawStatusIndex;
        /**
         * Passed to OsObjectBuilder in copy and update so the builder can size itself for every
         * column the table has.
         */
        public long maxColumnIndex;

        public KCProductColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below and the six
            // properties declared in createExpectedObjectSchemaInfo. Adding a persisted field
            // means changing all three places together.
            super(6);
            // The schema is looked up by the same table name used in
            // createExpectedObjectSchemaInfo and ClassNameHelper, so those names must stay in
            // step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCProduct");
            this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.localizedPriceIndex = addColumnDetails("localizedPrice", "localizedPrice", objectSchemaInfo);
            this.priceCurrencyIndex = addColumnDetails("priceCurrency", "priceCurrency", objectSchemaInfo);
            this.priceValueIndex = addColumnDetails("priceValue", "priceValue", objectSchemaInfo);
            this.productIdentifierIndex = addColumnDetails("productIdentifier", "productIdentifier", objectSchemaInfo);
            this.rawStatusIndex = addColumnDetails("rawStatus", "rawStatus", objectSchemaInfo);
            // Read from the live schema, not counted here, so the value reflects the table as it
            // exists on disk.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a snapshot from another column info, passing the mutable flag to the base class,
         * then copies the index fields across.
         */
        public KCProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The base constructor does not know this subclass's fields, so each index is copied
            // explicitly after it returns.
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Gives a fresh instance carrying the same indexes, with the requested mutability.
            return new KCProductColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so passing any other ColumnInfo subclass fails with a
            // ClassCastException before anything is copied.
            final KCProductColumnInfo src = (KCProductColumnInfo) rawSrc;
            final KCProductColumnInfo dst = (KCProductColumnInfo) rawDst;
            dst.objectIdIndex = src.objectIdIndex;
            dst.localizedPriceIndex = src.localizedPriceIndex;
            dst.priceCurrencyIndex = src.priceCurrencyIndex;
            dst.priceValueIndex = src.priceValueIndex;
            dst.productIdentifierIndex = src.productIdentifierIndex;
            dst.rawStatusIndex = src.rawStatusIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy
     * used before injection fails.
     */
    public KCProductColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this proxy; it is filled
     * from the thread's object context and never replaced once set.
     */
    public ProxyState<KCProduct> proxyState;

    public com_evdarix_lib_mlkc_model_KCProductRealmProxy() {
        // Expects proxyState to be set by the time this body runs, which requires the thread's
        // object context to have been filled beforehand. Marking construction finished switches
        // the setters from their default-value branch to the normal checked write path.
        proxyState.setConstructionFinished();
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares six persisted properties and zero computed ones under the table name KCProduct.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCProduct", 6, 0);
        // The flags after the type are primary key, indexed and required. objectId is the primary
        // key, indexed, and nullable; productIdentifier and rawStatus are indexed and required,
        // which is why their setters reject null; localizedPrice, priceCurrency and priceValue may
        // hold null.
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("localizedPrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("priceCurrency", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("priceValue", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("productIdentifier", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("rawStatus", RealmFieldType.INTEGER, false, true, true);
        return builder.build();
    }

    public static KCProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCProductColumnInfo(schemaInfo);
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: once proxyState exists, a second call leaves the proxy bound
        // to its first row.
        if (this.proxyState != null) {
            return;
        }

        // This cast is correct because obtaining data from RealmObjectContext can only done from
        // an object of type RealmObjectProxy, hence the cast is safe.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Every field below comes from the thread-local context, which the callers in this class
        // fill just before constructing a proxy and clear right after.
        this.columnInfo = (KCProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCProduct>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default-value flag decides whether setter calls made during construction are
        // written to the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        // Each getter first checks the owning Realm is still valid before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
    }

    @Override
    public void realmSet$objectId(String value) {
        // While under construction, a call here is accepted and ignored, because the row was
        // already created with its primary key value.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the primary key is fixed; any attempt to change it, even to the same
        // value, throws once the Realm check passes.
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$localizedPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.localizedPriceIndex);
    }

    @Override
    public void realmSet$localizedPrice(String value) {
        // During construction the value is written only when the context allowed default values;
        // otherwise the call is silently dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Uses the table-level setter with the row index and a trailing true that marks
                // the write as a default value rather than a normal change.
                row.getTable().setNull(columnInfo.localizedPriceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.localizedPriceIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction the write goes through the row after the Realm validity check; null
        // is stored as a null cell because the column is nullable.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localizedPriceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localizedPriceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$priceCurrency() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceCurrencyIndex);
    }

    @Override
    public void realmSet$priceCurrency(String value) {
        // Same two-phase rule as localizedPrice: construction-time writes obey the default-value
        // flag, later writes go to the row after a validity check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceCurrencyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.priceCurrencyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceCurrencyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.priceCurrencyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Float realmGet$priceValue() {
        proxyState.getRealm$realm().checkIfValid();
        // The row's float reader returns a primitive, so a null cell has to be detected first to
        // return null rather than 0.0f.
        if (proxyState.getRow$realm().isNull(columnInfo.priceValueIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.priceValueIndex);
    }

    @Override
    public void realmSet$priceValue(Float value) {
        // Null is a legal value for this nullable float column in both the construction and the
        // normal path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceValueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.priceValueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceValueIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.priceValueIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$productIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdentifierIndex);
    }

    @Override
    public void realmSet$productIdentifier(String value) {
        // When default values are not accepted the method returns before the null check, so a null
        // passed during construction is dropped without error in that case.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The column is required, so null is refused with an IllegalArgumentException even
                // while the object is still being built.
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'productIdentifier' to null.");
            }
            row.getTable().setString(columnInfo.productIdentifierIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null is rejected after the Realm validity check and before any
        // write.
        if (value == null) {
            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'productIdentifier' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.productIdentifierIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$rawStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and is narrowed to int here, so a stored value outside the int
        // range wraps; for example 4294967297 reads back as 1. The column is required, so a null
        // cell is not expected.
        return (java.lang.Integer) (int) proxyState.getRow$realm().getLong(columnInfo.rawStatusIndex);
    }

    @Override
    public void realmSet$rawStatus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
            }
            // The Integer is unboxed and widened to long for storage; null has already been
            // rejected above.
            row.getTable().setLong(columnInfo.rawStatusIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
        }
        // Same widening as in the construction branch; values round-trip for the whole int range.
        proxyState.getRow$realm().setLong(columnInfo.rawStatusIndex, value.intValue());
    }

    /**
     * Returns the schema description built once at class load by createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static String getSimpleClassName() {
        return "KCProduct";
    }

    public static final class ClassNameHelper {
        /**
         * The table name the schema and column info are registered under; it matches the name
         * passed to the schema builder.
         */
        public static final String INTERNAL_CLASS_NAME = "KCProduct";
    }

    /**
     * With update true, an existing row whose objectId matches the JSON is reused and only the
     * keys present in the JSON are written onto it. Otherwise a new row is created from the JSON's
     * objectId; a JSON object without that key is rejected.
     */
    @SuppressWarnings("cast")
    public static KCProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating a new object from this JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        KCProduct obj = null;
        if (update) {
            Table table = realm.getTable(KCProduct.class);
            KCProductColumnInfo columnInfo = (KCProductColumnInfo) realm.getSchema().getColumnInfo(KCProduct.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so a JSON without objectId
            // looks up the row whose key is null; if one exists it is updated rather than
            // rejected.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled with default values disallowed, so the proxy binds to
                    // the found row without any construction-time writes.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCProduct.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this thread's
                    // context set for the next proxy.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    // A JSON null objectId creates the row with a null primary key, which the
                    // nullable key column permits.
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy) realm.createObjectInternal(KCProduct.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy) realm.createObjectInternal(KCProduct.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }

        // Each field is written only when its key is present, so absent keys leave an updated
        // row's values untouched. A JSON null for productIdentifier or rawStatus throws from the
        // setter because those columns are required.
        final com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) obj;
        if (json.has("localizedPrice")) {
            if (json.isNull("localizedPrice")) {
                objProxy.realmSet$localizedPrice(null);
            } else {
                objProxy.realmSet$localizedPrice((String) json.getString("localizedPrice"));
            }
        }
        if (json.has("priceCurrency")) {
            if (json.isNull("priceCurrency")) {
                objProxy.realmSet$priceCurrency(null);
            } else {
                objProxy.realmSet$priceCurrency((String) json.getString("priceCurrency"));
            }
        }
        if (json.has("priceValue")) {
            if (json.isNull("priceValue")) {
                objProxy.realmSet$priceValue(null);
            } else {
                // The number is read as a double and narrowed to float, so precision is lost; 0.1
                // is stored as the nearest float value.
                objProxy.realmSet$priceValue((float) json.getDouble("priceValue"));
            }
        }
        if (json.has("productIdentifier")) {
            if (json.isNull("productIdentifier")) {
                objProxy.realmSet$productIdentifier(null);
            } else {
                objProxy.realmSet$productIdentifier((String) json.getString("productIdentifier"));
            }
        }
        if (json.has("rawStatus")) {
            if (json.isNull("rawStatus")) {
                objProxy.realmSet$rawStatus(null);
            } else {
                objProxy.realmSet$rawStatus((int) json.getInt("rawStatus"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged KCProduct, then copies it into the
     * Realm; no existing row is looked up or updated. Unknown names are skipped and the primary
     * key check happens only after the whole object is consumed.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static KCProduct createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain object, so the setters calls below keep values in memory until copyToRealm
        // writes them.
        KCProduct obj = new KCProduct();
        final com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) obj;
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // Peeking first separates an explicit JSON null from a string so the nullable
                // column can receive null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    // The null token must be consumed before moving on; otherwise the next
                    // nextName call would meet a value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
                // Set for an explicit null as well, so only a missing objectId key causes the
                // error after the loop.
                hasPrimaryKey = true;
            } else if (name.equals("localizedPrice")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localizedPrice((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localizedPrice(null);
                }
            } else if (name.equals("priceCurrency")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$priceCurrency((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$priceCurrency(null);
                }
            } else if (name.equals("priceValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Read as a double and narrowed to float, losing precision the same way as the
                    // JSONObject path.
                    objProxy.realmSet$priceValue((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$priceValue(null);
                }
            } else if (name.equals("productIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productIdentifier(null);
                }
            } else if (name.equals("rawStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextInt throws NumberFormatException when the value cannot be
                    // read as an int, which ends the import.
                    objProxy.realmSet$rawStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // A JSON null here reaches the plain object's setter; whether it is rejected
                    // depends on that object's own setter rather than on this class's managed one.
                    objProxy.realmSet$rawStatus(null);
                }
            } else {
                // Skips the whole value of any unrecognized name, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        // Closing the object is required before returning so the reader is positioned after this
        // object for the caller.
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Decides whether a source object can be returned as is, reused from the cache, merged into a
     * row with the same objectId, or copied into a new row. The cache maps source objects to
     * proxies already produced during the same operation so repeated references resolve to one
     * managed object.
     */
    public static KCProduct copyOrUpdate(Realm realm, KCProductColumnInfo columnInfo, KCProduct object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects managed by a Realm on a different thread are refused before the path
                // comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at this same path is returned without any
                // copy; one from a Realm at another path falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is fetched here but only filled in the update branch below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCProduct) cachedRealmObject;
        }

        KCProduct realmObject = null;
        boolean canUpdate = update;
        // The update path looks up a row by the source's objectId, using the null search when the
        // key is null.
        if (canUpdate) {
            Table table = realm.getTable(KCProduct.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface proxyObject = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object;
            String value = proxyObject.realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy();
                    // The new proxy is cached before update runs, so later references to the same
                    // source object get this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching row means there is nothing to update, so the object falls through to
                // copy and gets a new row.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding all six values of the source object and returns a proxy bound to
     * it. A source already in the cache returns its earlier proxy instead of creating a second
     * row.
     */
    public static KCProduct copy(Realm realm, KCProductColumnInfo columnInfo, KCProduct newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (KCProduct) realmObject;
        }

        com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) newObject;
        Table table = realm.getTable(KCProduct.class);
        // The builder collects every column value and creates the row in one step, applying the
        // given import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.localizedPriceIndex, realmObjectSource.realmGet$localizedPrice());
        builder.addString(columnInfo.priceCurrencyIndex, realmObjectSource.realmGet$priceCurrency());
        builder.addFloat(columnInfo.priceValueIndex, realmObjectSource.realmGet$priceValue());
        builder.addString(columnInfo.productIdentifierIndex, realmObjectSource.realmGet$productIdentifier());
        builder.addInteger(columnInfo.rawStatusIndex, realmObjectSource.realmGet$rawStatus());

        // Create the underlying object and cache it
        com_evdarix_lib_mlkc_model_KCProductRealmProxy realmObjectCopy = newProxyFromRow(realm, builder.createNewObject());
        // Caching after creation lets later references to the same source object in this operation
        // reuse this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object into a new row and returns the row index, skipping the proxy layer by
     * using native table setters. An object already managed in this Realm returns its own row
     * index and nothing is written.
     */
    public static long insert(Realm realm, KCProduct object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCProduct.class);
        // The native pointer lets the setters below write cells directly by table, column and row.
        long tableNativePtr = table.getNativePtr();
        KCProductColumnInfo columnInfo = (KCProductColumnInfo) realm.getSchema().getColumnInfo(KCProduct.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Plain insert never overwrites: only an unused key value gets a new row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing row with the same key is handed to
            // Table.throwDuplicatePrimaryKeyException instead of being written to.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        String realmGet$localizedPrice = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$localizedPrice();
        // Null values are not written, so each such cell keeps the value the row was created with.
        if (realmGet$localizedPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, realmGet$localizedPrice, false);
        }
        String realmGet$priceCurrency = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceCurrency();
        if (realmGet$priceCurrency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, realmGet$priceCurrency, false);
        }
        Float realmGet$priceValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceValue();
        if (realmGet$priceValue != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.priceValueIndex, rowIndex, realmGet$priceValue, false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            // The Integer is widened through Number.longValue for the long column.
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are resolved once for the
     * whole iterator. Objects already in the cache are skipped, so the same object appearing twice
     * is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCProduct.class);
        long tableNativePtr = table.getNativePtr();
        KCProductColumnInfo columnInfo = (KCProductColumnInfo) realm.getSchema().getColumnInfo(KCProduct.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCProduct object = null;
        while (objects.hasNext()) {
            // Every element is cast to KCProduct, so any other model type in the iterator throws a
            // ClassCastException.
            object = (KCProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects managed in this Realm are recorded under their existing row index
                    // and not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = null;
                primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A key already present in the table is passed to the duplicate-key handler
                    // rather than written over.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$localizedPrice = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$localizedPrice();
                if (realmGet$localizedPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, realmGet$localizedPrice, false);
                }
                String realmGet$priceCurrency = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceCurrency();
                if (realmGet$priceCurrency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, realmGet$priceCurrency, false);
                }
                Float realmGet$priceValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceValue();
                if (realmGet$priceValue != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.priceValueIndex, rowIndex, realmGet$priceValue, false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, except a row with a matching objectId is reused rather than treated as a
     * duplicate. Every non-key column is then written, and null source values clear the cell, so
     * the row ends up mirroring the source object.
     */
    public static long insertOrUpdate(Realm realm, KCProduct object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCProduct.class);
        long tableNativePtr = table.getNativePtr();
        KCProductColumnInfo columnInfo = (KCProductColumnInfo) realm.getSchema().getColumnInfo(KCProduct.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only when the key is not found; otherwise the found row index
            // is kept.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$localizedPrice = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$localizedPrice();
        if (realmGet$localizedPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, realmGet$localizedPrice, false);
        } else {
            // Unlike insert, a null value is written as a null cell so an existing row's old value
            // does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, false);
        }
        String realmGet$priceCurrency = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceCurrency();
        if (realmGet$priceCurrency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, realmGet$priceCurrency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, false);
        }
        Float realmGet$priceValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceValue();
        if (realmGet$priceValue != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.priceValueIndex, rowIndex, realmGet$priceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceValueIndex, rowIndex, false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the table and column info resolved once; cached objects are
     * skipped and managed objects in this Realm are recorded without rewriting.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCProduct.class);
        long tableNativePtr = table.getNativePtr();
        KCProductColumnInfo columnInfo = (KCProductColumnInfo) realm.getSchema().getColumnInfo(KCProduct.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCProduct object = null;
        while (objects.hasNext()) {
            object = (KCProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = null;
                primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A key not found creates a new row; a found key reuses its row, whose columns
                    // are all overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$localizedPrice = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$localizedPrice();
                if (realmGet$localizedPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, realmGet$localizedPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localizedPriceIndex, rowIndex, false);
                }
                String realmGet$priceCurrency = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceCurrency();
                if (realmGet$priceCurrency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, realmGet$priceCurrency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceCurrencyIndex, rowIndex, false);
                }
                Float realmGet$priceValue = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$priceValue();
                if (realmGet$priceValue != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.priceValueIndex, rowIndex, realmGet$priceValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceValueIndex, rowIndex, false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged KCProduct holding the managed object's values, returning null past
     * maxDepth or for null input. The cache records the shallowest depth each object was reached
     * at; for example, an object first copied at depth 2 and later reached at depth 1 is refilled
     * and its recorded depth lowered to 1, while reaching it again at depth 3 returns the cached
     * copy unchanged.
     */
    public static KCProduct createDetachedCopy(KCProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCProduct unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCProduct();
            // Registering before copying fields lets a later visit to the same object find this
            // copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCProduct)cachedObject.object;
            }
            unmanagedObject = (KCProduct)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) realmObject;
        // The copy receives values through its own setters, so the managed object's data is read
        // once per field here.
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$localizedPrice(realmSource.realmGet$localizedPrice());
        unmanagedCopy.realmSet$priceCurrency(realmSource.realmGet$priceCurrency());
        unmanagedCopy.realmSet$priceValue(realmSource.realmGet$priceValue());
        unmanagedCopy.realmSet$productIdentifier(realmSource.realmGet$productIdentifier());
        unmanagedCopy.realmSet$rawStatus(realmSource.realmGet$rawStatus());
        return unmanagedObject;
    }

    /**
     * Binds a new proxy to an existing row by filling the thread's object context, constructing,
     * then clearing it. Default values are disallowed, so the proxy's construction does not write
     * to the row.
     */
    public static com_evdarix_lib_mlkc_model_KCProductRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCProduct.class), false, Collections.<String> emptyList());
        io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_KCProductRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes all six values of newObject onto the row already matched by objectId and returns the
     * existing proxy passed in. Every column, including nulls, is sent to the builder, so the
     * row's previous values are replaced.
     */
    public static KCProduct update(Realm realm, KCProductColumnInfo columnInfo, KCProduct realmObject, KCProduct newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(KCProduct.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCProductRealmProxyInterface) newObject;

        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.localizedPriceIndex, realmObjectSource.realmGet$localizedPrice());
        builder.addString(columnInfo.priceCurrencyIndex, realmObjectSource.realmGet$priceCurrency());
        builder.addFloat(columnInfo.priceValueIndex, realmObjectSource.realmGet$priceValue());
        builder.addString(columnInfo.productIdentifierIndex, realmObjectSource.realmGet$productIdentifier());
        builder.addInteger(columnInfo.rawStatusIndex, realmObjectSource.realmGet$rawStatus());

        // The builder locates the row through the objectId value it was given and updates it in
        // place.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or closed Realm yields a fixed text instead of reading from an unusable
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCProduct = proxy[");
        stringBuilder.append("{objectId:");
        // Nullable fields print the word null when empty; productIdentifier and rawStatus are
        // required, so they are appended directly.
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localizedPrice:");
        stringBuilder.append(realmGet$localizedPrice() != null ? realmGet$localizedPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceCurrency:");
        stringBuilder.append(realmGet$priceCurrency() != null ? realmGet$priceCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceValue:");
        stringBuilder.append(realmGet$priceValue() != null ? realmGet$priceValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIdentifier:");
        stringBuilder.append(realmGet$productIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawStatus:");
        stringBuilder.append(realmGet$rawStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the realm path, table name and row index, so two proxies bound to the same row
        // hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its halves; a row index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires this exact proxy class, so an unmanaged KCProduct is never equal to a proxy
        // even with identical values.
        if (o == null || com_evdarix_lib_mlkc_model_KCProductRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCProductRealmProxy aKCProduct = (com_evdarix_lib_mlkc_model_KCProductRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCProduct.proxyState.getRealm$realm().getPath();
        // Two proxies are equal only when they share the realm path, table name and row index;
        // field values are not compared.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aKCProduct.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
