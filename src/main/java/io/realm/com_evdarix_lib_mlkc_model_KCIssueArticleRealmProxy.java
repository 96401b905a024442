/*
 * Binds the KCIssueArticle model to a row of the KCIssueArticle table in a Realm database. Every
 * realmGet$ and realmSet$ call reads or writes one column of the row held in proxyState, using
 * column keys cached in KCIssueArticleColumnInfo. Instances are created only while a thread-local
 * BaseRealm.objectContext holds the realm, row and column info, which realm$injectObjectContext
 * copies into proxyState. The static methods bring data in from JSON objects, JSON streams or
 * unmanaged objects (copy, update, insert, insertOrUpdate) and take it out again as detached
 * copies. Rows are found by the objectId primary key, which may be null, and the single issue link
 * is passed to the KCIssue proxy's matching method with a shared cache map, so an object already
 * in the map is reused rather than written again.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;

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
 * Subclass of KCIssueArticle whose accessors read and write a Realm row instead of Java fields,
 * and the type of every managed object that newProxyInstance, copy and the JSON importer build
 * here.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy extends KCIssueArticle
        implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface {

    /**
     * Column keys for the seven persisted properties, looked up once per schema by property name
     * so that accessors address columns without string lookups.
     */
    public static final class KCIssueArticleColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column, also used by the insert, update and JSON paths to search
         * for an existing row.
         */
        public long objectIdColumn;
        public long abstractTextColumn;
        public long positionColumn;
        public long startPageColumn;
        public long rubricNameColumn;
        public long titleColumn;
        /**
         * Key of the link column that points at a KCIssue row.
         */
        public long issueColumn;
        /**
         * Highest column index reported by the schema, passed to each OsObjectBuilder created in
         * copy and update.
         */
        public long maxColumnIndex;

        public KCIssueArticleColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed here equals the seven properties registered below.
            super(7);
            // Looks the schema entry up by the same internal name used in
            // createExpectedSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCIssueArticle");
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.abstractTextColumn = addColumnDetails("abstractText", "abstractText", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.startPageColumn = addColumnDetails("startPage", "startPage", objectSchemaInfo);
            this.rubricNameColumn = addColumnDetails("rubricName", "rubricName", objectSchemaInfo);
            this.titleColumn = addColumnDetails("title", "title", objectSchemaInfo);
            this.issueColumn = addColumnDetails("issue", "issue", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean); copy(src, this) then fills the seven keys and maxColumnIndex from
         * src.
         */
        public KCIssueArticleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCIssueArticleColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is the ColumnInfo of another
            // model.
            final KCIssueArticleColumnInfo src = (KCIssueArticleColumnInfo) rawSrc;
            final KCIssueArticleColumnInfo dst = (KCIssueArticleColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.abstractTextColumn = src.abstractTextColumn;
            dst.positionColumn = src.positionColumn;
            dst.startPageColumn = src.startPageColumn;
            dst.rubricNameColumn = src.rubricNameColumn;
            dst.titleColumn = src.titleColumn;
            dst.issueColumn = src.issueColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedSchemaInfo();

    /**
     * Filled by realm$injectObjectContext; every accessor takes its column keys from here.
     */
    public KCIssueArticleColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded field names of this object, and stays
     * null until realm$injectObjectContext runs.
     */
    public ProxyState<KCIssueArticle> proxyState;

    /**
     * Dereferences proxyState, so it only succeeds once realm$injectObjectContext has filled it
     * from the thread's object context; each creation site in this class sets that context before
     * calling new and clears it afterwards. After construction is marked finished, the setters
     * take their managed branch instead of the construction branch.
     */
    public com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call does nothing, so the state captured at the first injection is kept for the
        // life of the object.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local and holds whatever the caller set just before constructing
        // this object, which is why every set is followed by a clear.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCIssueArticleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCIssueArticle>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context set in this class passes false here, so setters called during construction
        // of those proxies return without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$objectId() {
        // checkIfValid guards every read before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$abstractText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.abstractTextColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is a nullable integer, so a null cell must be caught first, because getLong
        // has no null result.
        if (proxyState.getRow$realm().isNull(columnInfo.positionColumn)) {
            return null;
        }
        // Values written through realmSet$position come from an Integer, so the cast back to int
        // loses nothing.
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$startPage() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null check as position: a missing start page reads as null, not 0.
        if (proxyState.getRow$realm().isNull(columnInfo.startPageColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.startPageColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$rubricName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rubricNameColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColumn);
    }

    @SuppressWarnings("cast")
    @Override
    public KCIssue realmGet$issue() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link yields null instead of a proxy over a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.issueColumn)) {
            return null;
        }
        // The linked row is wrapped as a managed KCIssue with false and an empty exclude list, the
        // same values newProxyInstance places in the object context.
        return proxyState.getRealm$realm().get(KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.issueColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$objectId(String value) {
        // The object is already managed so we cannot change primary key columns
        if (proxyState.isUnderConstruction()) {
            // During construction the key has already been written by the call that created the
            // row, so the incoming value is dropped.
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // checkIfValid runs before the throw, so an invalid realm is reported ahead of the key
            // error.
            throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$abstractText(String value) {
        // Construction branch: writes go straight to the table, and only when the context allowed
        // default values; with acceptDefaultValue false the row keeps whatever it already holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // abstractText is nullable in the schema, so null is stored with setNull rather
                // than passed to setString.
                row.getTable().setNull(columnInfo.abstractTextColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.abstractTextColumn, row.getIndex(), value, true);
            }
        } else {
            // Managed branch: after the realm check the value is written through the row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.abstractTextColumn);
            } else {
                proxyState.getRow$realm().setString(columnInfo.abstractTextColumn, value);
            }
        }
    }

    @Override
    public void realmSet$position(Integer value) {
        // Same two branches as realmSet$abstractText, for a nullable integer column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // null must take the setNull path, because passing it to setLong would unbox it and
            // throw NullPointerException.
            if (value == null) {
                row.getTable().setNull(columnInfo.positionColumn, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.positionColumn, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.positionColumn);
            } else {
                // The Integer is unboxed to the long the row stores.
                proxyState.getRow$realm().setLong(columnInfo.positionColumn, value);
            }
        }
    }

    @Override
    public void realmSet$startPage(Integer value) {
        // Construction and managed branches mirror realmSet$position.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startPageColumn, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.startPageColumn, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startPageColumn);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.startPageColumn, value);
            }
        }
    }

    @Override
    public void realmSet$rubricName(String value) {
        // Construction and managed branches mirror realmSet$abstractText.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rubricNameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rubricNameColumn, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.rubricNameColumn);
            } else {
                proxyState.getRow$realm().setString(columnInfo.rubricNameColumn, value);
            }
        }
    }

    @Override
    public void realmSet$title(String value) {
        // Construction and managed branches mirror realmSet$abstractText.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleColumn, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titleColumn);
            } else {
                proxyState.getRow$realm().setString(columnInfo.titleColumn, value);
            }
        }
    }

    @Override
    public void realmSet$issue(KCIssue value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON importer has listed issue as excluded, because that importer
            // sets the link itself after the row is created.
            if (proxyState.getExcludeFields$realm().contains("issue")) {
                return;
            }
            // A link can only point at a row, so an unmanaged KCIssue is first copied into this
            // realm to obtain one.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value leaves the link empty during construction.
                row.nullifyLink(columnInfo.issueColumn);
            } else {
                // checkValidObject is applied to the value before its row index is read for the
                // link.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.issueColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // nullifyLink clears only the link; the KCIssue row it pointed to stays in the
                // table.
                proxyState.getRow$realm().nullifyLink(columnInfo.issueColumn);
            } else {
                proxyState.checkValidObject(value);
                // No copyToRealm happens on this branch, so the cast to RealmObjectProxy requires
                // value to be a managed proxy whose row supplies the target index.
                proxyState.getRow$realm().setLink(columnInfo.issueColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo createExpectedSchemaInfo() {
        // The 7 equals the number of properties added below, and the class name must match the one
        // KCIssueArticleColumnInfo looks up.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCIssueArticle", 7, 0);
        // The flags after the type are primary key, indexed and required: objectId is the primary
        // key and, not being required, may be null, which is why lookups elsewhere fall back to
        // findFirstNull.
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("abstractText", RealmFieldType.STRING, false, false, false);
        // position and startPage are indexed, nullable integers, matching the Integer accessors.
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("startPage", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("rubricName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        // Single link to a row of the KCIssue class in the same schema.
        builder.addPersistedLinkProperty("issue", RealmFieldType.OBJECT, "KCIssue");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSchemaInfo;
    }

    public static KCIssueArticleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCIssueArticleColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same string used for the schema lookups.
     */
    public static String getSimpleClassName() {
        return "KCIssueArticle";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCIssueArticle";
    }

    /**
     * With update true, a row whose objectId matches the JSON is reused; otherwise a new row is
     * created. Then every field present in the JSON overwrites the row, while absent fields stay
     * as they are. The nested issue object is imported with the same update flag.
     */
    public static KCIssueArticle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(KCIssueArticle.class);
            // The column key comes from the realm's schema, not from a caller, so this method
            // needs no ColumnInfo argument.
            long pkColumnIndex = ((KCIssueArticleColumnInfo) realm.getSchema().getColumnInfo(KCIssueArticle.class)).objectIdColumn;
            long objKey;
            // org.json's isNull is true both for a JSON null and for a missing key, so a JSON
            // without objectId searches for the row whose key is null.
            if (json.isNull("objectId")) {
                objKey = table.findFirstNull(pkColumnIndex);
            } else {
                objKey = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            // On a match a proxy is built over that row with default values off; the context is
            // cleared in finally so a failed construction does not leave it set for the next
            // object built on this thread.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(KCIssueArticle.class), false, Collections.<String>emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            // Linked objects are set below, so they are kept out of the default values
            if (json.has("issue")) {
                excludeFields.add("issue");
            }
            // Checked after the update lookup: a JSON missing objectId with update true first
            // searches for a null key, and it throws here only if no such row exists.
            if (!json.has("objectId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
            if (json.isNull("objectId")) {
                // createObjectInternal receives the key and the exclude list, with true so that
                // default values may be applied while the object is constructed.
                obj = (com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy) realm.createObjectInternal(KCIssueArticle.class, null, true, excludeFields);
            } else {
                obj = (com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy) realm.createObjectInternal(KCIssueArticle.class, json.getString("objectId"), true, excludeFields);
            }
        }
        // From here on obj is fully constructed, so each setter takes its managed branch and
        // writes directly to the row.
        if (json.has("abstractText")) {
            if (json.isNull("abstractText")) {
                obj.realmSet$abstractText(null);
            } else {
                obj.realmSet$abstractText(json.getString("abstractText"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number.
                obj.realmSet$position(json.getInt("position"));
            }
        }
        if (json.has("startPage")) {
            if (json.isNull("startPage")) {
                obj.realmSet$startPage(null);
            } else {
                obj.realmSet$startPage(json.getInt("startPage"));
            }
        }
        if (json.has("rubricName")) {
            if (json.isNull("rubricName")) {
                obj.realmSet$rubricName(null);
            } else {
                obj.realmSet$rubricName(json.getString("rubricName"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title(json.getString("title"));
            }
        }
        // Handled last, after the row exists, which is why issue was kept out of the default
        // values above.
        if (json.has("issue")) {
            if (json.isNull("issue")) {
                obj.realmSet$issue(null);
            } else {
                // The nested object goes through KCIssue's own JSON import with the same update
                // flag, and its result becomes the link.
                obj.realmSet$issue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("issue"), update));
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static KCIssueArticle createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain KCIssueArticle, not this proxy, so nothing touches the realm until copyToRealm
        // at the end.
        final KCIssueArticle obj = new KCIssueArticle();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A JSON null must be consumed with skipValue before null is stored, or the reader
                // would stay on that token and the next nextName would fail.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set for a null key too, so only an absent objectId makes the import fail.
                jsonHasPrimaryKey = true;
            } else if (name.equals("abstractText")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$abstractText(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$abstractText(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also accepts a numeric string, and throws NumberFormatException when
                    // the value is not a whole number within int range.
                    obj.realmSet$position(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else if (name.equals("startPage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$startPage(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$startPage(null);
                }
            } else if (name.equals("rubricName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rubricName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rubricName(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$title(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$title(null);
                }
            } else if (name.equals("issue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$issue(null);
                } else {
                    // KCIssue's stream method receives the reader at the nested object and has to
                    // leave it just past that object for this loop to read the next name.
                    obj.realmSet$issue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else {
                // Unknown names are ignored, and skipValue passes over nested values whole.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a JSON missing the key is still read to its end before
        // the import fails.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Builds an unmanaged copy that follows links up to maxDepth levels. With currentDepth 0 and
     * maxDepth 0 the article is copied, but its issue, requested at depth 1, becomes null.
     */
    public static KCIssueArticle createDetachedCopy(KCIssueArticle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its copy and the smallest depth at which it was
        // copied, so shared or cyclic references end up as one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCIssueArticle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCIssueArticle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this path reaches it at a smaller depth
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and reached again at depth 3 is
                // returned as is; reached again at depth 1, it is refilled so its links can go one
                // level deeper.
                return (KCIssueArticle) cachedObject.object;
            }
            unmanagedObject = (KCIssueArticle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Fields are filled after the cache entry exists, so a cycle back to this object finds the
        // entry instead of recursing forever.
        unmanagedObject.realmSet$objectId(realmObject.realmGet$objectId());
        unmanagedObject.realmSet$abstractText(realmObject.realmGet$abstractText());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$startPage(realmObject.realmGet$startPage());
        unmanagedObject.realmSet$rubricName(realmObject.realmGet$rubricName());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$issue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createDetachedCopy(realmObject.realmGet$issue(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Writes one object as a new row without building a managed proxy, and returns that row's key.
     */
    public static long insert(Realm realm, KCIssueArticle object, Map<RealmModel, Long> cache) {
        // An object already stored in a realm with the same path is not written again; its row
        // index is returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCIssueArticle.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueArticleColumnInfo columnInfo = (KCIssueArticleColumnInfo) realm.getSchema().getColumnInfo(KCIssueArticle.class);
        long objectKey;
        String realmGet$objectId = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$objectId();
        if (realmGet$objectId == null) {
            objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
        } else {
            objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, realmGet$objectId);
        }
        // A result of -1 means no row holds this key; a row that is found makes insert fail with a
        // duplicate-key exception rather than overwrite it.
        if (objectKey == -1) {
            objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, realmGet$objectId);
        } else {
            Table.throwDuplicatePrimaryKeyException(realmGet$objectId);
        }
        // Cached before the issue link is followed, so any later visit to this object through the
        // same cache reuses this row.
        cache.put(object, objectKey);
        String realmGet$abstractText = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$abstractText();
        // A fresh row needs no explicit null, so null fields are skipped; insertOrUpdate writes
        // the nulls because its row may hold older values.
        if (realmGet$abstractText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.abstractTextColumn, objectKey, realmGet$abstractText, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, objectKey, realmGet$position, false);
        }
        Integer realmGet$startPage = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$startPage();
        if (realmGet$startPage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startPageColumn, objectKey, realmGet$startPage, false);
        }
        String realmGet$rubricName = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$rubricName();
        if (realmGet$rubricName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rubricNameColumn, objectKey, realmGet$rubricName, false);
        }
        String realmGet$title = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColumn, objectKey, realmGet$title, false);
        }
        KCIssue realmGet$issue = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$issue();
        if (realmGet$issue != null) {
            // A KCIssue already written in this batch is linked by its cached key instead of being
            // inserted again.
            Long cache$issue = cache.get(realmGet$issue);
            if (cache$issue == null) {
                cache$issue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, realmGet$issue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.issueColumn, objectKey, cache$issue, false);
        }
        return objectKey;
    }

    /**
     * Batch form of insert: table and column info are fetched once, and objects already in the
     * cache, including repeats within the iterator, are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCIssueArticle.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueArticleColumnInfo columnInfo = (KCIssueArticleColumnInfo) realm.getSchema().getColumnInfo(KCIssueArticle.class);
        long objectKey;
        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface object = null;
        while (objects.hasNext()) {
            // Every element must be a KCIssueArticle, or this cast throws ClassCastException.
            object = (KCIssueArticle)objects.next();
            if(!cache.containsKey(object)) {
                // An object already stored in this realm only records its row index, so later
                // links to it can use that index.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put((RealmModel) object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String realmGet$objectId = object.realmGet$objectId();
                if (realmGet$objectId == null) {
                    objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
                } else {
                    objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, realmGet$objectId);
                }
                if (objectKey == -1) {
                    objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, realmGet$objectId);
                } else {
                    // As in the single insert, an existing key makes the batch fail at this
                    // object, leaving earlier objects already written.
                    Table.throwDuplicatePrimaryKeyException(realmGet$objectId);
                }
                cache.put((RealmModel) object, objectKey);
                String realmGet$abstractText = object.realmGet$abstractText();
                if (realmGet$abstractText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.abstractTextColumn, objectKey, realmGet$abstractText, false);
                }
                Integer realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, objectKey, realmGet$position, false);
                }
                Integer realmGet$startPage = object.realmGet$startPage();
                if (realmGet$startPage != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.startPageColumn, objectKey, realmGet$startPage, false);
                }
                String realmGet$rubricName = object.realmGet$rubricName();
                if (realmGet$rubricName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rubricNameColumn, objectKey, realmGet$rubricName, false);
                }
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColumn, objectKey, realmGet$title, false);
                }
                KCIssue realmGet$issue = object.realmGet$issue();
                if (realmGet$issue != null) {
                    // Reuses a KCIssue row written earlier in the batch, or inserts it now and
                    // caches its key.
                    Long cache$issue = cache.get(realmGet$issue);
                    if (cache$issue == null) {
                        cache$issue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, realmGet$issue, cache);
                    }
                    table.setLink(columnInfo.issueColumn, objectKey, cache$issue, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row found by objectId is overwritten instead of rejected, and every
     * column is written, null included, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, KCIssueArticle object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCIssueArticle.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueArticleColumnInfo columnInfo = (KCIssueArticleColumnInfo) realm.getSchema().getColumnInfo(KCIssueArticle.class);
        long objectKey;
        String realmGet$objectId = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$objectId();
        if (realmGet$objectId == null) {
            objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
        } else {
            objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, realmGet$objectId);
        }
        // Only a missing key creates a row; an existing row becomes the target of the writes
        // below.
        if (objectKey == -1) {
            objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, realmGet$objectId);
        }
        cache.put(object, objectKey);
        String realmGet$abstractText = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$abstractText();
        if (realmGet$abstractText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.abstractTextColumn, objectKey, realmGet$abstractText, false);
        } else {
            // An explicit null clears any value left from an earlier write to this row.
            Table.nativeSetNull(tableNativePtr, columnInfo.abstractTextColumn, objectKey, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, objectKey, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, objectKey, false);
        }
        Integer realmGet$startPage = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$startPage();
        if (realmGet$startPage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startPageColumn, objectKey, realmGet$startPage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startPageColumn, objectKey, false);
        }
        String realmGet$rubricName = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$rubricName();
        if (realmGet$rubricName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rubricNameColumn, objectKey, realmGet$rubricName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rubricNameColumn, objectKey, false);
        }
        String realmGet$title = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColumn, objectKey, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColumn, objectKey, false);
        }
        KCIssue realmGet$issue = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface)object).realmGet$issue();
        if (realmGet$issue != null) {
            Long cache$issue = cache.get(realmGet$issue);
            if (cache$issue == null) {
                // The nested issue goes through KCIssue's insertOrUpdate, matching this method's
                // mode.
                cache$issue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, realmGet$issue, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.issueColumn, objectKey, cache$issue, false);
        } else {
            // A null issue removes any existing link from the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.issueColumn, objectKey);
        }
        return objectKey;
    }

    /**
     * Batch upsert with the same steps per object as the single insertOrUpdate, skipping objects
     * the cache already holds.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCIssueArticle.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueArticleColumnInfo columnInfo = (KCIssueArticleColumnInfo) realm.getSchema().getColumnInfo(KCIssueArticle.class);
        long objectKey;
        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface object = null;
        while (objects.hasNext()) {
            object = (KCIssueArticle)objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put((RealmModel) object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String realmGet$objectId = object.realmGet$objectId();
                if (realmGet$objectId == null) {
                    objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
                } else {
                    // Non-null keys are matched by exact string; null keys match the single row
                    // whose key is null.
                    objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, realmGet$objectId);
                }
                if (objectKey == -1) {
                    objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, realmGet$objectId);
                }
                cache.put((RealmModel) object, objectKey);
                String realmGet$abstractText = object.realmGet$abstractText();
                if (realmGet$abstractText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.abstractTextColumn, objectKey, realmGet$abstractText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.abstractTextColumn, objectKey, false);
                }
                Integer realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, objectKey, realmGet$position, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, objectKey, false);
                }
                Integer realmGet$startPage = object.realmGet$startPage();
                if (realmGet$startPage != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.startPageColumn, objectKey, realmGet$startPage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startPageColumn, objectKey, false);
                }
                String realmGet$rubricName = object.realmGet$rubricName();
                if (realmGet$rubricName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rubricNameColumn, objectKey, realmGet$rubricName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rubricNameColumn, objectKey, false);
                }
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColumn, objectKey, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColumn, objectKey, false);
                }
                KCIssue realmGet$issue = object.realmGet$issue();
                if (realmGet$issue != null) {
                    Long cache$issue = cache.get(realmGet$issue);
                    if (cache$issue == null) {
                        cache$issue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, realmGet$issue, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.issueColumn, objectKey, cache$issue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.issueColumn, objectKey);
                }
            }
        }
    }

    public static com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCIssueArticle.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy obj = new com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy();
        // Cleared right after construction so the next proxy built on this thread cannot pick up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself if it already lives in a realm at the same path, a cached copy if
     * one was made in this operation, an updated existing row when update is true and a row with
     * the same objectId exists, and otherwise a new row made by copy.
     */
    public static KCIssueArticle copyOrUpdate(Realm realm, KCIssueArticleColumnInfo columnInfo, KCIssueArticle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects managed on another thread are rejected before anything is read from
                // them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // Managed objects from a realm with a different path fall through and are copied
                // like unmanaged ones.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmModel cachedRealmObject = cache.get(object);
        // An object already copied in this operation returns the same managed result, so repeated
        // references share one row.
        if (cachedRealmObject != null) {
            return (KCIssueArticle) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCIssueArticle.class);
            long pkColumnIndex = columnInfo.objectIdColumn;
            String value = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) object).realmGet$objectId();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnIndex);
            } else {
                objKey = table.findFirstString(pkColumnIndex, value);
            }
            if (objKey == Table.NO_MATCH) {
                // No row has this key, so the call falls back to a plain copy even though update
                // was requested.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy();
                    // Cached before update runs, so nested copies that reach this object again
                    // link to the existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, so nested objects can be updated even when
        // this object gets a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the scalar fields with one builder call, wraps it in a proxy, and
     * then sets the issue link through that proxy's managed setter.
     */
    public static KCIssueArticle copy(Realm realm, KCIssueArticleColumnInfo columnInfo, KCIssueArticle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCIssueArticle) cachedRealmObject;
        }

        KCIssueArticle realmObjectSource = newObject;

        Table table = realm.getTable(KCIssueArticle.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$objectId());
        builder.addString(columnInfo.abstractTextColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$abstractText());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$position());
        builder.addInteger(columnInfo.startPageColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$startPage());
        builder.addString(columnInfo.rubricNameColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$rubricName());
        builder.addString(columnInfo.titleColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$title());

        // createNewObject inserts the row with every column added above, and newProxyInstance
        // wraps that row.
        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before the link is handled, so a KCIssue graph that leads back to this object
        // reuses this proxy instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        KCIssue issueObj = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$issue();
        if (issueObj == null) {
            realmObjectCopy.realmSet$issue(null);
        } else {
            // A KCIssue already copied during this operation is reused.
            KCIssue cacheissue = (KCIssue) cache.get(issueObj);
            if (cacheissue != null) {
                realmObjectCopy.realmSet$issue(cacheissue);
            } else {
                // Otherwise the KCIssue is copied or updated with the caller's update flag and the
                // same cache and flags.
                realmObjectCopy.realmSet$issue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (io.realm.KCIssueColumnInfo) realm.getSchema().getColumnInfo(KCIssue.class), issueObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject, nulls and the link
     * included, and returns realmObject.
     */
    public static KCIssueArticle update(Realm realm, KCIssueArticleColumnInfo columnInfo, KCIssueArticle realmObject, KCIssueArticle newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        KCIssueArticle realmObjectSource = newObject;

        Table table = realm.getTable(KCIssueArticle.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // objectId is queued with the other columns and holds the same value copyOrUpdate used to
        // find realmObject.
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$objectId());
        builder.addString(columnInfo.abstractTextColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$abstractText());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$position());
        builder.addInteger(columnInfo.startPageColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$startPage());
        builder.addString(columnInfo.rubricNameColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$rubricName());
        builder.addString(columnInfo.titleColumn, ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$title());

        KCIssue issueObj = ((com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxyInterface) realmObjectSource).realmGet$issue();
        if (issueObj == null) {
            // A null issue is queued so that the update clears any existing link.
            builder.addNull(columnInfo.issueColumn);
        } else {
            KCIssue cacheissue = (KCIssue) cache.get(issueObj);
            if (cacheissue != null) {
                builder.addObject(columnInfo.issueColumn, cacheissue);
            } else {
                // The nested KCIssue always uses update true here, because this branch is reached
                // only in update mode.
                builder.addObject(columnInfo.issueColumn, com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (io.realm.KCIssueColumnInfo) realm.getSchema().getColumnInfo(KCIssue.class), issueObj, true, cache, flags));
            }
        }

        // The queued column values are written to the existing row by this call.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Deleted objects and objects of a closed realm print a fixed text instead of failing on
        // column reads.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form KCIssueArticle = proxy[{objectId:...},{abstractText:null},...], with
        // the fields in schema order.
        StringBuilder stringBuilder = new StringBuilder("KCIssueArticle = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{abstractText:");
        stringBuilder.append(realmGet$abstractText() != null ? realmGet$abstractText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startPage:");
        stringBuilder.append(realmGet$startPage() != null ? realmGet$startPage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rubricName:");
        stringBuilder.append(realmGet$rubricName() != null ? realmGet$rubricName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issue:");
        // Only the type name is printed for a linked issue, not its fields.
        stringBuilder.append(realmGet$issue() != null ? "KCIssue" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity is the realm path, table name and row index, the same three values equals
        // compares, so proxies over the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With both names null the result is 17*31*31 plus the index term, which is 16337 plus
        // that term.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; for rowIndex 5 the high half is 0 and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain unmanaged KCIssueArticle never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy aKCIssueArticle = (com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCIssueArticle.proxyState.getRealm$realm().getPath();
        // Null paths count as equal only when both are null.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCIssueArticle.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aKCIssueArticle.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
