/*
 * Maps KCCarouselSlide objects onto a Realm table of six nullable string columns keyed by
 * mObjectId, and moves their data in and out of that table. SlideColumnInfo resolves each column's
 * index from the schema once, and every accessor and import path then addresses columns by those
 * indices. A proxy is built while the thread-local objectContext holds its realm, row and column
 * info: realm$injectObjectContext copies them into proxyState, and the creating methods clear the
 * context afterwards. Data comes in from JSON objects and streams, from copyOrUpdate/copy/update
 * through OsObjectBuilder, and from insert/insertOrUpdate writing through native table pointers;
 * createDetachedCopy takes it back out into an unmanaged object. Equality and hashing go by realm
 * path, table name and row index, not by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;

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

@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy extends KCCarouselSlide
        implements RealmObjectProxy, com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface {

    /**
     * Holds one column index per persisted field, each resolved by name from the "KCCarouselSlide"
     * object schema. Accessors and import methods read these longs instead of looking columns up
     * by name on every call, so an instance has to match the schema of the realm it serves.
     */
    public static final class SlideColumnInfo extends ColumnInfo {
        /**
         * Index of the primary-key column; every lookup by key in this class searches this column.
         */
        public long objectIdIndex;
        public long largeScreenBackgroundUrlIndex;
        public long smallScreenBackgroundUrlIndex;
        public long largeScreenForegroundUrlIndex;
        public long smallScreenForegroundUrlIndex;
        public long actionIndex;
        /**
         * Read from the object schema rather than counted, and passed to OsObjectBuilder as its
         * size bound in copy and update.
         */
        public long maxColumnIndex;

        public SlideColumnInfo(OsSchemaInfo schemaInfo) {
            // Six is the number of persisted properties, the same count given to the schema
            // builder in createExpectedObjectSchemaInfo.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCCarouselSlide");
            // Each call passes the same name for both name arguments, and the returned index is
            // kept for all later reads and writes of that field.
            this.objectIdIndex = this.addColumnDetails("mObjectId", "mObjectId", objectSchemaInfo);
            this.largeScreenBackgroundUrlIndex = this.addColumnDetails("mLargeScreenBackgroundUrl", "mLargeScreenBackgroundUrl", objectSchemaInfo);
            this.smallScreenBackgroundUrlIndex = this.addColumnDetails("mSmallScreenBackgroundUrl", "mSmallScreenBackgroundUrl", objectSchemaInfo);
            this.largeScreenForegroundUrlIndex = this.addColumnDetails("mLargeScreenForegroundUrl", "mLargeScreenForegroundUrl", objectSchemaInfo);
            this.smallScreenForegroundUrlIndex = this.addColumnDetails("mSmallScreenForegroundUrl", "mSmallScreenForegroundUrl", objectSchemaInfo);
            this.actionIndex = this.addColumnDetails("mAction", "mAction", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copying constructor: the base class takes the source and the mutability flag, then
         * copy(src, this) transfers the seven index fields this subclass adds.
         */
        public SlideColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        @SuppressWarnings("UnusedDeclaration")
        public final ColumnInfo copy(boolean immutable) {
            // Builds a fresh SlideColumnInfo from this one through the copying constructor, which
            // fills every index field.
            return new SlideColumnInfo(this, immutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to SlideColumnInfo, so passing any other ColumnInfo subtype
            // fails with ClassCastException before anything is copied.
            final SlideColumnInfo src = (SlideColumnInfo) rawSrc;
            final SlideColumnInfo dst = (SlideColumnInfo) rawDst;
            dst.objectIdIndex = src.objectIdIndex;
            dst.largeScreenBackgroundUrlIndex = src.largeScreenBackgroundUrlIndex;
            dst.smallScreenBackgroundUrlIndex = src.smallScreenBackgroundUrlIndex;
            dst.largeScreenForegroundUrlIndex = src.largeScreenForegroundUrlIndex;
            dst.smallScreenForegroundUrlIndex = src.smallScreenForegroundUrlIndex;
            dst.actionIndex = src.actionIndex;
            // maxColumnIndex is copied along with the six column indices, so a copy can size an
            // OsObjectBuilder just as the source does.
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public static SlideColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves every column index against the given schema; that schema must contain a
        // "KCCarouselSlide" object schema.
        return new SlideColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Same string as INTERNAL_CLASS_NAME and the name given to the schema builder, so all
        // three must change together.
        return "KCCarouselSlide";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCCarouselSlide";
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; the getters and setters read it without a null check.
     */
    public SlideColumnInfo columnInfo;
    /**
     * Holds the realm and row this proxy reads and writes; it stays null until
     * realm$injectObjectContext fills it.
     */
    public ProxyState<KCCarouselSlide> proxyState;

    /**
     * The body calls proxyState directly, so proxyState must already hold a value when it runs;
     * the creating methods below fill objectContext before calling new and clear it afterwards.
     */
    public com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns here, so an already injected proxy keeps its first row and realm.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the caller filled just before construction; the cast
        // below requires that context to carry this class's SlideColumnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SlideColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCCarouselSlide>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        // Copying acceptDefaultValue here is what lets the string setters decide whether to write
        // while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$mObjectId() {
        // The realm's validity check runs before each read, and the value then comes straight from
        // the row's column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
    }

    /**
     * Outside construction it runs the validity check first, so an invalid realm reports through
     * checkIfValid rather than through this RealmException; during construction the value is
     * simply ignored.
     */
    @Override
    public void realmSet$mObjectId(String value) {
        // The primary key can only be written while the object is being built.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'mObjectId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$mLargeScreenBackgroundUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.largeScreenBackgroundUrlIndex);
    }

    /**
     * During construction, the value is written only if acceptDefaultValue is set, and it goes
     * through the Table with the row index and a final true argument; afterwards it goes through
     * the Row once the realm passes its validity check. A null value maps to setNull in both
     * paths, so setting null after creation stores a null in the column rather than skipping the
     * write.
     */
    @Override
    public void realmSet$mLargeScreenBackgroundUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.largeScreenBackgroundUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.largeScreenBackgroundUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.largeScreenBackgroundUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.largeScreenBackgroundUrlIndex, value);
    }

    @Override
    public String realmGet$mSmallScreenBackgroundUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.smallScreenBackgroundUrlIndex);
    }

    /**
     * Follows the same construction, default-value and null rules as
     * realmSet$mLargeScreenBackgroundUrl, for the small-screen background column.
     */
    @Override
    public void realmSet$mSmallScreenBackgroundUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallScreenBackgroundUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallScreenBackgroundUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallScreenBackgroundUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallScreenBackgroundUrlIndex, value);
    }

    @Override
    public String realmGet$mLargeScreenForegroundUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.largeScreenForegroundUrlIndex);
    }

    /**
     * Follows the same construction, default-value and null rules as
     * realmSet$mLargeScreenBackgroundUrl, for the large-screen foreground column.
     */
    @Override
    public void realmSet$mLargeScreenForegroundUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.largeScreenForegroundUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.largeScreenForegroundUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.largeScreenForegroundUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.largeScreenForegroundUrlIndex, value);
    }

    @Override
    public String realmGet$mSmallScreenForegroundUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.smallScreenForegroundUrlIndex);
    }

    /**
     * Follows the same construction, default-value and null rules as
     * realmSet$mLargeScreenBackgroundUrl, for the small-screen foreground column.
     */
    @Override
    public void realmSet$mSmallScreenForegroundUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallScreenForegroundUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallScreenForegroundUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallScreenForegroundUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallScreenForegroundUrlIndex, value);
    }

    @Override
    public String realmGet$mAction() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.actionIndex);
    }

    /**
     * Follows the same construction, default-value and null rules as
     * realmSet$mLargeScreenBackgroundUrl, for the mAction column.
     */
    @Override
    public void realmSet$mAction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.actionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionIndex, value);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts are six persisted properties and no computed ones, and they must match the
        // addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCCarouselSlide", 6, 0);
        // The flags mark mObjectId as primary key and indexed but not required, so a null key is
        // allowed; the lookups elsewhere handle that case with findFirstNull.
        builder.addPersistedProperty("mObjectId", RealmFieldType.STRING, true, true, false);
        // The remaining five columns are neither primary key, indexed nor required, so each may
        // hold null.
        builder.addPersistedProperty("mLargeScreenBackgroundUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mSmallScreenBackgroundUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mLargeScreenForegroundUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mSmallScreenForegroundUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mAction", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSchemaInfo;
    }

    /**
     * With update set, it first searches for a row whose key equals the JSON "mObjectId" value, or
     * whose key is null when the JSON value is null, and wraps a match in a proxy. Without update,
     * or when nothing matches, the JSON must contain "mObjectId" or an IllegalArgumentException is
     * thrown. Only the other fields present in the JSON are then written. For example,
     * {"mObjectId":"s1","mAction":null} with a matching row sets only mAction to null and leaves
     * the four URL columns as they were.
     */
    @SuppressWarnings("cast")
    public static KCCarouselSlide createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        KCCarouselSlide obj = null;
        if (update) {
            Table table = realm.b(KCCarouselSlide.class);
            long pkColumnIndex = ((SlideColumnInfo) realm.getSchema().a(KCCarouselSlide.class)).objectIdIndex;
            long rowIndex = -1L;
            // isNull is also true when the key is absent, so a JSON object without "mObjectId"
            // searches for the null-key row here.
            if (json.isNull("mObjectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("mObjectId"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled so that the proxy constructed on the next line binds
                    // to the found row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(KCCarouselSlide.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Here the key must be present in the JSON; an explicit JSON null is passed as a null
            // key, and absence throws below.
            if (json.has("mObjectId")) {
                if (json.isNull("mObjectId")) {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy) realm.a(KCCarouselSlide.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy) realm.a(KCCarouselSlide.class, json.getString("mObjectId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mObjectId'.");
            }
        }

        // Each field is guarded by has(), so a key missing from the JSON leaves that column
        // untouched, while an explicit null writes null through the setter.
        if (json.has("mLargeScreenBackgroundUrl")) {
            if (json.isNull("mLargeScreenBackgroundUrl")) {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mLargeScreenBackgroundUrl(null);
            } else {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mLargeScreenBackgroundUrl((String) json.getString("mLargeScreenBackgroundUrl"));
            }
        }
        if (json.has("mSmallScreenBackgroundUrl")) {
            if (json.isNull("mSmallScreenBackgroundUrl")) {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mSmallScreenBackgroundUrl(null);
            } else {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mSmallScreenBackgroundUrl((String) json.getString("mSmallScreenBackgroundUrl"));
            }
        }
        if (json.has("mLargeScreenForegroundUrl")) {
            if (json.isNull("mLargeScreenForegroundUrl")) {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mLargeScreenForegroundUrl(null);
            } else {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mLargeScreenForegroundUrl((String) json.getString("mLargeScreenForegroundUrl"));
            }
        }
        if (json.has("mSmallScreenForegroundUrl")) {
            if (json.isNull("mSmallScreenForegroundUrl")) {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mSmallScreenForegroundUrl(null);
            } else {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mSmallScreenForegroundUrl((String) json.getString("mSmallScreenForegroundUrl"));
            }
        }
        if (json.has("mAction")) {
            if (json.isNull("mAction")) {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mAction(null);
            } else {
                ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) obj).realmSet$mAction((String) json.getString("mAction"));
            }
        }
        // mObjectId is never passed to a setter here; the key is fixed either by the found row or
        // by the value handed over when the object is first obtained.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged KCCarouselSlide and hands it
     * to copyToRealm. Names it does not know are skipped along with their values, and a JSON null
     * is consumed with skipValue before null is stored. The key check runs only after endObject,
     * so on a missing "mObjectId" the reader has already consumed the whole object when the
     * exception is thrown.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static KCCarouselSlide createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        KCCarouselSlide obj = new KCCarouselSlide();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mObjectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mObjectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mObjectId(null);
                }
                // The key counts as present even when its value is null, so {"mObjectId":null}
                // passes the check below and is copied with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("mLargeScreenBackgroundUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mLargeScreenBackgroundUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mLargeScreenBackgroundUrl(null);
                }
            } else if (name.equals("mSmallScreenBackgroundUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mSmallScreenBackgroundUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mSmallScreenBackgroundUrl(null);
                }
            } else if (name.equals("mLargeScreenForegroundUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mLargeScreenForegroundUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mLargeScreenForegroundUrl(null);
                }
            } else if (name.equals("mSmallScreenForegroundUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mSmallScreenForegroundUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mSmallScreenForegroundUrl(null);
                }
            } else if (name.equals("mAction")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mAction((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mAction(null);
                }
            } else {
                // skipValue also consumes a nested object or array, so unknown fields of any shape
                // leave the reader on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mObjectId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the thread context is filled with the realm, the row
     * and this class's column info, the constructor picks them up, and the context is cleared
     * again.
     */
    public static com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().a(KCCarouselSlide.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy proxyObject = new io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * An object already managed by a realm with the same path is returned unchanged; a managed
     * object whose realm fails the .a comparison is rejected. A cache hit returns the proxy made
     * earlier for the same source object. With update, a row with the same key is looked up: for
     * example, key "s1" found at row 4 is wrapped in a proxy and overwritten by update, while a
     * key not found sets canUpdate to false and copy creates a new row instead.
     */
    public static KCCarouselSlide copyOrUpdate(Realm realm, SlideColumnInfo columnInfo, KCCarouselSlide object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)cachedRealmObject).realmGet$proxyState().getRealm$realm();
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Only a realm with the same path counts as the same realm; a managed object from
                // another path falls through and is copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lets a source object reached several times within one operation map to a
        // single managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCCarouselSlide) cachedRealmObject;
        }

        KCCarouselSlide realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(KCCarouselSlide.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            String value = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) object).realmGet$mObjectId();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy();
                    // The wrapping proxy is cached before update runs, so later lookups of the
                    // same source during this operation reuse it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, even on the path where no matching row was
        // found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row holding all six values, including nulls, through OsObjectBuilder, wraps it
     * with newProxyInstance and caches the proxy under the source object. A cache hit returns the
     * earlier copy without writing anything.
     */
    public static KCCarouselSlide copy(Realm realm, SlideColumnInfo columnInfo, KCCarouselSlide newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCCarouselSlide) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) newObject;
        Table table = realm.b(KCCarouselSlide.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$mObjectId());
        builder.addString(columnInfo.largeScreenBackgroundUrlIndex, realmObjectSource.realmGet$mLargeScreenBackgroundUrl());
        builder.addString(columnInfo.smallScreenBackgroundUrlIndex, realmObjectSource.realmGet$mSmallScreenBackgroundUrl());
        builder.addString(columnInfo.largeScreenForegroundUrlIndex, realmObjectSource.realmGet$mLargeScreenForegroundUrl());
        builder.addString(columnInfo.smallScreenForegroundUrlIndex, realmObjectSource.realmGet$mSmallScreenForegroundUrl());
        builder.addString(columnInfo.actionIndex, realmObjectSource.realmGet$mAction());

        // createNewObject produces the row that the new proxy then wraps.
        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * An object already managed by a realm with the same path returns its own row index without
     * writing or caching anything. Otherwise a row is created with the object's key, and only the
     * non-null string fields are written, so a null field keeps whatever the new row starts with.
     * If any row already has that key, including a null key, throwDuplicatePrimaryKeyException is
     * called instead.
     */
    public static long insert(Realm realm, KCCarouselSlide object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.b(KCCarouselSlide.class);
        long tableNativePtr = table.getNativePtr();
        SlideColumnInfo columnInfo = (SlideColumnInfo) realm.getSchema().a(KCCarouselSlide.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) object).realmGet$mObjectId();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // The row is created with its key already set, so the key column is not written again
            // below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the other fields are written, under the source object as
        // key.
        cache.put(object, rowIndex);
        String realmGet$mLargeScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenBackgroundUrl();
        if (realmGet$mLargeScreenBackgroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, realmGet$mLargeScreenBackgroundUrl, false);
        }
        String realmGet$mSmallScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenBackgroundUrl();
        if (realmGet$mSmallScreenBackgroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, realmGet$mSmallScreenBackgroundUrl, false);
        }
        String realmGet$mLargeScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenForegroundUrl();
        if (realmGet$mLargeScreenForegroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, realmGet$mLargeScreenForegroundUrl, false);
        }
        String realmGet$mSmallScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenForegroundUrl();
        if (realmGet$mSmallScreenForegroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, realmGet$mSmallScreenForegroundUrl, false);
        }
        String realmGet$mAction = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mAction();
        if (realmGet$mAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$mAction, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column info once, then inserts each object with the
     * same rules as the single-object insert. Objects already in the cache are skipped, so the
     * same instance appearing twice in the iterator is written once. Each element is cast to
     * KCCarouselSlide, so an element of another model type fails with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.b(KCCarouselSlide.class);
        long tableNativePtr = table.getNativePtr();
        SlideColumnInfo columnInfo = (SlideColumnInfo) realm.getSchema().a(KCCarouselSlide.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCCarouselSlide object = null;
        while (objects.hasNext()) {
            object = (KCCarouselSlide) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same realm path is recorded with its existing row
                    // index and nothing is written for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) object).realmGet$mObjectId();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A key that already exists, whether from an earlier element of this batch or
                    // from stored data, goes to throwDuplicatePrimaryKeyException.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$mLargeScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenBackgroundUrl();
                if (realmGet$mLargeScreenBackgroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, realmGet$mLargeScreenBackgroundUrl, false);
                }
                String realmGet$mSmallScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenBackgroundUrl();
                if (realmGet$mSmallScreenBackgroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, realmGet$mSmallScreenBackgroundUrl, false);
                }
                String realmGet$mLargeScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenForegroundUrl();
                if (realmGet$mLargeScreenForegroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, realmGet$mLargeScreenForegroundUrl, false);
                }
                String realmGet$mSmallScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenForegroundUrl();
                if (realmGet$mSmallScreenForegroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, realmGet$mSmallScreenForegroundUrl, false);
                }
                String realmGet$mAction = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mAction();
                if (realmGet$mAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$mAction, false);
                }
            }
        }
    }

    /**
     * Unlike insert, an existing row with the same key is reused and overwritten instead of
     * raising a duplicate-key error. Every column is written, and a null field is written with
     * nativeSetNull, so it clears a stored value. For example, an object with key "s1" and mAction
     * null, against a stored row "s1" with mAction "open", leaves that row with mAction null.
     */
    public static long insertOrUpdate(Realm realm, KCCarouselSlide object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.b(KCCarouselSlide.class);
        long tableNativePtr = table.getNativePtr();
        SlideColumnInfo columnInfo = (SlideColumnInfo) realm.getSchema().a(KCCarouselSlide.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) object).realmGet$mObjectId();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A row is created only when no row has this key, including the case of a null key.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mLargeScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenBackgroundUrl();
        if (realmGet$mLargeScreenBackgroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, realmGet$mLargeScreenBackgroundUrl, false);
        } else {
            // Writing null explicitly is what lets an update erase a previously stored value.
            Table.nativeSetNull(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, false);
        }
        String realmGet$mSmallScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenBackgroundUrl();
        if (realmGet$mSmallScreenBackgroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, realmGet$mSmallScreenBackgroundUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, false);
        }
        String realmGet$mLargeScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenForegroundUrl();
        if (realmGet$mLargeScreenForegroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, realmGet$mLargeScreenForegroundUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, false);
        }
        String realmGet$mSmallScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenForegroundUrl();
        if (realmGet$mSmallScreenForegroundUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, realmGet$mSmallScreenForegroundUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, false);
        }
        String realmGet$mAction = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mAction();
        if (realmGet$mAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$mAction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table and column info once, then applies the single-object insertOrUpdate rules
     * to each element the cache does not yet hold. Same-path managed objects are only recorded by
     * their row index. Duplicate keys within the batch resolve to the same row, so the element
     * written last leaves its values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.b(KCCarouselSlide.class);
        long tableNativePtr = table.getNativePtr();
        SlideColumnInfo columnInfo = (SlideColumnInfo) realm.getSchema().a(KCCarouselSlide.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCCarouselSlide object = null;
        while (objects.hasNext()) {
            object = (KCCarouselSlide) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) object).realmGet$mObjectId();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    // A matching row, from stored data or from an earlier element in this batch,
                    // is reused without error.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$mLargeScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenBackgroundUrl();
                if (realmGet$mLargeScreenBackgroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, realmGet$mLargeScreenBackgroundUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.largeScreenBackgroundUrlIndex, rowIndex, false);
                }
                String realmGet$mSmallScreenBackgroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenBackgroundUrl();
                if (realmGet$mSmallScreenBackgroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, realmGet$mSmallScreenBackgroundUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallScreenBackgroundUrlIndex, rowIndex, false);
                }
                String realmGet$mLargeScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mLargeScreenForegroundUrl();
                if (realmGet$mLargeScreenForegroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, realmGet$mLargeScreenForegroundUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.largeScreenForegroundUrlIndex, rowIndex, false);
                }
                String realmGet$mSmallScreenForegroundUrl = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mSmallScreenForegroundUrl();
                if (realmGet$mSmallScreenForegroundUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, realmGet$mSmallScreenForegroundUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallScreenForegroundUrlIndex, rowIndex, false);
                }
                String realmGet$mAction = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface)object).realmGet$mAction();
                if (realmGet$mAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, rowIndex, realmGet$mAction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null for a null object or when currentDepth exceeds maxDepth. An object already
     * copied at the same or a shallower depth returns the cached copy unchanged. If it is reached
     * at a shallower depth than before, the same unmanaged object is refilled and minDepth is
     * lowered: seen first at depth 2 and again at depth 1, the copy is refilled and minDepth
     * becomes 1, while a later visit at depth 3 just returns it.
     */
    public static KCCarouselSlide createDetachedCopy(KCCarouselSlide realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        KCCarouselSlide unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCCarouselSlide();
            // The new copy is cached with its depth before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (KCCarouselSlide) cachedObject.object;
            }
            unmanagedObject = (KCCarouselSlide) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) realmObject;
        // All six fields, including the key, are read from the managed source and passed to the
        // unmanaged copy's setters.
        unmanagedCopy.realmSet$mObjectId(realmSource.realmGet$mObjectId());
        unmanagedCopy.realmSet$mLargeScreenBackgroundUrl(realmSource.realmGet$mLargeScreenBackgroundUrl());
        unmanagedCopy.realmSet$mSmallScreenBackgroundUrl(realmSource.realmGet$mSmallScreenBackgroundUrl());
        unmanagedCopy.realmSet$mLargeScreenForegroundUrl(realmSource.realmGet$mLargeScreenForegroundUrl());
        unmanagedCopy.realmSet$mSmallScreenForegroundUrl(realmSource.realmGet$mSmallScreenForegroundUrl());
        unmanagedCopy.realmSet$mAction(realmSource.realmGet$mAction());
        return unmanagedObject;
    }

    /**
     * Writes all six values of newObject, nulls included, into the row that realmObject already
     * wraps, and returns that proxy rather than newObject. The key written is the one that
     * copyOrUpdate used to find this row, so it matches the stored key.
     */
    public static KCCarouselSlide update(Realm realm, SlideColumnInfo columnInfo, KCCarouselSlide realmObject, KCCarouselSlide newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxyInterface) newObject;
        Table table = realm.b(KCCarouselSlide.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$mObjectId());
        builder.addString(columnInfo.largeScreenBackgroundUrlIndex, realmObjectSource.realmGet$mLargeScreenBackgroundUrl());
        builder.addString(columnInfo.smallScreenBackgroundUrlIndex, realmObjectSource.realmGet$mSmallScreenBackgroundUrl());
        builder.addString(columnInfo.largeScreenForegroundUrlIndex, realmObjectSource.realmGet$mLargeScreenForegroundUrl());
        builder.addString(columnInfo.smallScreenForegroundUrlIndex, realmObjectSource.realmGet$mSmallScreenForegroundUrl());
        builder.addString(columnInfo.actionIndex, realmObjectSource.realmGet$mAction());
        // updateExistingObject makes the builder overwrite the row matched by the key instead of
        // creating a new one.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object reads no fields and yields only the fixed text.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces for example KCCarouselSlide =
        // proxy[{mObjectId:s1},{mLargeScreenBackgroundUrl:null},...,{mAction:open}] with fields in
        // schema order; each getter runs twice, once for the null test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("KCCarouselSlide = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("mObjectId:");
        stringBuilder.append(realmGet$mObjectId() != null ? realmGet$mObjectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mLargeScreenBackgroundUrl:");
        stringBuilder.append(realmGet$mLargeScreenBackgroundUrl() != null ? realmGet$mLargeScreenBackgroundUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mSmallScreenBackgroundUrl:");
        stringBuilder.append(realmGet$mSmallScreenBackgroundUrl() != null ? realmGet$mSmallScreenBackgroundUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mLargeScreenForegroundUrl:");
        stringBuilder.append(realmGet$mLargeScreenForegroundUrl() != null ? realmGet$mLargeScreenForegroundUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mSmallScreenForegroundUrl:");
        stringBuilder.append(realmGet$mSmallScreenForegroundUrl() != null ? realmGet$mSmallScreenForegroundUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mAction:");
        stringBuilder.append(realmGet$mAction() != null ? realmGet$mAction() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the realm and row binding that copyOrUpdate, insert and insertOrUpdate inspect
        // to recognise objects already managed by a given realm.
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its contents: realm path, table name and row index,
     * combined starting at 17 with multiplier 31, consistent with equals. The long index is folded
     * into an int by XOR of its high and low 32 bits, so row index 5 contributes (int)(5 ^ 0) = 5.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires exactly this proxy class, so a plain unmanaged KCCarouselSlide never equals a
        // proxy, even with identical fields.
        if (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy aKCCarouselSlide = (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy)o;

        // Paths are compared with a null-safe test: two null paths match, and exactly one null
        // path does not.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCCarouselSlide.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCCarouselSlide.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only realm path, table name and row index are compared, so two proxies on the same row
        // are equal, and proxies on different rows with identical values are not.
        if (proxyState.getRow$realm().getIndex() != aKCCarouselSlide.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
