/*
 * Binds the KCCategory model to a Realm table. A managed subclass reads and writes each field
 * straight from its bound database row, and static helpers build the expected schema, resolve
 * column indices and move objects into and out of the database. A proxy gets its Realm, row and
 * column info from the thread's object context, which callers set just before constructing it and
 * clear afterwards. Imports go through JSON, object copies (copyOrUpdate, copy, update) or raw row
 * inserts (insert, insertOrUpdate), and createDetachedCopy goes the other way. The recursive
 * helpers pass one identity cache through every nested call, so shared or cyclic links among
 * categories and titles are written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is a KCCategory bound to one row. Getters and setters override the model's
 * accessors so that every read and write reaches the database instead of a Java field. The static
 * members need no instance and serve the schema and import machinery.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCCategoryRealmProxy extends KCCategory
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface {

    /**
     * Holds the native column index of each persisted KCCategory property, looked up by name in
     * the live schema, so accessors and import paths address columns by number.
     */
    public static final class KCCategoryColumnInfo extends ColumnInfo {
        public long objectIdColumn;
        public long midColumn;
        public long nameColumn;
        public long positionColumn;
        public long titlesColumn;
        public long parentCategoryColumn;
        public long subCategoriesColumn;
        /**
         * Highest column index in the object schema. OsObjectBuilder is sized from it in copy and
         * update, so it must cover every column written there.
         */
        public long maxColumnIndexValue;

        public KCCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // Seven is the number of properties registered below, the same count declared in
            // createExpectedObjectSchemaInfo.
            super(7);
            // The lookup uses the internal class name, which must match the name used in
            // createExpectedObjectSchemaInfo and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCCategory");
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.titlesColumn = addColumnDetails("titles", "titles", objectSchemaInfo);
            this.parentCategoryColumn = addColumnDetails("parentCategory", "parentCategory", objectSchemaInfo);
            this.subCategoriesColumn = addColumnDetails("subCategories", "subCategories", objectSchemaInfo);
            // Read after all columns are registered, so the value reflects the full schema of the
            // table.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor that duplicates another instance's indices through copy below. The
         * mutable flag is handed to the base class unchanged.
         */
        public KCCategoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance instead of sharing this one, so a caller can hold a copy
            // with a different mutability.
            return new KCCategoryColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCCategoryColumnInfo src = (KCCategoryColumnInfo) rawSrc;
            final KCCategoryColumnInfo dst = (KCCategoryColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.midColumn = src.midColumn;
            dst.nameColumn = src.nameColumn;
            dst.positionColumn = src.positionColumn;
            dst.titlesColumn = src.titlesColumn;
            dst.parentCategoryColumn = src.parentCategoryColumn;
            dst.subCategoriesColumn = src.subCategoriesColumn;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo on each later
     * call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext. It stays null for an instance never bound to a
     * row.
     */
    public KCCategoryColumnInfo columnInfo;
    /**
     * Carries the Realm, row, default-value flag and excluded fields of this proxy, plus whether
     * construction is still running. Nearly every accessor reads it first.
     */
    public ProxyState<KCCategory> proxyState;
    /**
     * Lazily created wrapper over the native titles list. It is reused by later calls to
     * realmGet$titles, so all callers see the same RealmList instance.
     */
    public RealmList<KCTitle> titlesList;
    /**
     * Same lazy cache as titlesList, for the subCategories list.
     */
    public RealmList<KCCategory> subCategoriesList;

    public com_evdarix_lib_mlkc_model_KCCategoryRealmProxy() {
        // proxyState is assigned only by realm$injectObjectContext, so that call must already have
        // happened during the superclass constructor. Otherwise this line throws
        // NullPointerException. After this line, setters stop taking their under-construction
        // branches.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guards against a second injection replacing the row binding of an already bound proxy.
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread holder filled by the code that creates the proxy, such as
        // newProxyInstance or the lookups in copyOrUpdate and createOrUpdateUsingJsonObject. An
        // empty context would leave this proxy bound to nothing.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCCategoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCCategory>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        // Every getter first validates the owning Realm, so a read through a closed or otherwise
        // unusable Realm fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    @Override
    public void realmSet$objectId(String value) {
        // The primary key is written only when the row itself is created, by createObjectInternal,
        // OsObject.createRowWithPrimaryKey or OsObjectBuilder, so any value arriving here during
        // construction is dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key
        proxyState.getRealm$realm().checkIfValid();
        // Once construction has finished, every call throws, even one that passes the current key
        // value.
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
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
            // While constructing, a write is kept only if the context accepted default values.
            // Otherwise the constructor's own field values are discarded and the row keeps what
            // its creator stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table using the row's index, instead
            // of the Row setter used after construction.
            final Row row = proxyState.getRow$realm();
            // mid is declared required in the schema, so null is rejected in both the construction
            // and the normal branch.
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
        // Ordinary write to the bound row after construction. The Realm was already validated
        // above.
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
        // Same construction rules as mid, except that name is nullable, so null clears the column
        // instead of throwing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the stored string, and the method returns before the string write below.
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // position is a nullable integer column. The null check must come first because getLong
        // cannot express a missing value.
        if (proxyState.getRow$realm().isNull(columnInfo.positionColumn)) {
            return null;
        }
        // The column stores 64-bit integers. Narrowing to int keeps the value exactly when it was
        // written from an Integer, as by the setters and import paths in this class.
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColumn);
    }

    @Override
    public void realmSet$position(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionColumn, row.getIndex(), true);
                return;
            }
            // The Integer is unboxed and widened to long for storage. For example, 3 is stored as
            // 3L.
            row.getTable().setLong(columnInfo.positionColumn, row.getIndex(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.positionColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.positionColumn, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<KCTitle> realmGet$titles() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (titlesList != null) {
            return titlesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.titlesColumn);
            titlesList = new RealmList<KCTitle>(KCTitle.class, osList, proxyState.getRealm$realm());
            return titlesList;
        }
    }

    @Override
    public void realmSet$titles(RealmList<KCTitle> value) {
        // Under construction, a list is taken only when defaults are accepted and the field is not
        // excluded. JSON import excludes titles when the JSON has that key, so the list is written
        // only by the import code.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("titles")) {
                return;
            }
            // An unmanaged list is rebuilt element by element. Null and already managed items are
            // kept as they are, and each unmanaged item is first persisted with copyToRealm so it
            // has a row to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<KCTitle> original = value;
                value = new RealmList<KCTitle>();
                for (KCTitle item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.titlesColumn);
        // When the new list has as many elements as the stored one, each slot is overwritten in
        // place. Otherwise the stored list is emptied and refilled. For example, 3 stored and 3
        // new gives three setRow calls, while 3 stored and 2 new gives removeAll then two addRow
        // calls.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCTitle linkedObject = value.get(i);
                // Each element must pass checkValidObject before its row index is read through the
                // RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Delete all of the existing elements and add whatever is populating the field now.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCTitle linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public KCCategory realmGet$parentCategory() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link reads as null instead of a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentCategoryColumn)) {
            return null;
        }
        // Builds a new proxy on each call, unlike the list getters, which cache their wrapper. The
        // empty exclude list and false default flag mean nothing is skipped and construction-time
        // writes are not kept.
        return proxyState.getRealm$realm().get(KCCategory.class, proxyState.getRow$realm().getLink(columnInfo.parentCategoryColumn), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$parentCategory(KCCategory value) {
        // Under construction, the link is set only when defaults are accepted and the field is not
        // excluded, the same rule as the list setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentCategory")) {
                return;
            }
            // An unmanaged parent is persisted first so that a row index exists to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = (((Realm) proxyState.getRealm$realm()).copyToRealm(value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null clears the link instead of leaving the old target.
                row.nullifyLink(columnInfo.parentCategoryColumn);
                return;
            }
            // The target is checked and its row index stored as the link. The write goes through
            // the table because the proxy is still under construction.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.parentCategoryColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentCategoryColumn);
            return;
        }
        proxyState.checkValidObject(value);
        // After construction, the link is written through the bound Row using the target's row
        // index.
        proxyState.getRow$realm().setLink(columnInfo.parentCategoryColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<KCCategory> realmGet$subCategories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subCategoriesList != null) {
            return subCategoriesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subCategoriesColumn);
            subCategoriesList = new RealmList<KCCategory>(KCCategory.class, osList, proxyState.getRealm$realm());
            return subCategoriesList;
        }
    }

    @Override
    public void realmSet$subCategories(RealmList<KCCategory> value) {
        // Mirrors realmSet$titles: the same construction guards, persisting of unmanaged items,
        // and in-place overwrite or full rebuild depending on the size match.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subCategories")) {
                return;
            }
            // Unmanaged child categories are copied into the Realm one by one, so the list holds
            // only managed items or nulls before linking.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<KCCategory> original = value;
                value = new RealmList<KCCategory>();
                for (KCCategory item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subCategoriesColumn);
        // Equal sizes overwrite links slot by slot. For example, two stored and two new children
        // means both slots are replaced without clearing the list.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCCategory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Delete all of the existing elements and add whatever is populating the field now.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCCategory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the schema this proxy expects: seven persisted properties and no computed ones.
     * Each flag triple means primary key, indexed, required. objectId is a nullable primary key,
     * mid is indexed and required, name is plain and nullable, position is indexed and nullable,
     * and the three links target KCTitle or KCCategory.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCCategory", 7, 0);
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        // The titles and subCategories properties are lists of links, and parentCategory is a
        // single link. subCategories and parentCategory point back to this same table.
        builder.addPersistedLinkProperty("titles", RealmFieldType.LIST, "KCTitle");
        builder.addPersistedLinkProperty("parentCategory", RealmFieldType.OBJECT, "KCCategory");
        builder.addPersistedLinkProperty("subCategories", RealmFieldType.LIST, "KCCategory");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load instead of rebuilding it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given live schema, so the result depends on the table
     * layout actually present.
     */
    public static KCCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCCategoryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "KCCategory";
    }

    /**
     * Holds the internal table name as a constant. It matches the name used by the schema builder
     * and the column lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCCategory";
    }

    @SuppressWarnings("cast")
    public static KCCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity three matches the three link fields that may be excluded below.
        final List<String> excludeFields = new ArrayList<String>(3);
        KCCategory obj = null;
        // With update set, an existing row with the same objectId is reused. JSONObject.isNull is
        // also true for an absent key, so a JSON object without objectId looks for the row whose
        // key is null.
        if (update) {
            Table table = realm.getTable(KCCategory.class);
            long pkColumnIndex = ((KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class)).objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only while the proxy is constructed and is cleared in
                    // finally, so a failed construction cannot leave this row in the thread's
                    // context.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCCategory.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no matching row exists. Links present in the JSON are
        // excluded from construction-time defaults because they are filled in below.
        if (obj == null) {
            if (json.has("titles")) {
                excludeFields.add("titles");
            }
            if (json.has("parentCategory")) {
                excludeFields.add("parentCategory");
            }
            if (json.has("subCategories")) {
                excludeFields.add("subCategories");
            }
            // A new object needs the key to exist in the JSON, though its value may be null. If
            // the key is missing, creation is refused.
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy) realm.createObjectInternal(KCCategory.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy) realm.createObjectInternal(KCCategory.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }
        // From here the same code fills both a reused row and a newly created one, through the
        // proxy's setters.
        final com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) obj;
        // Only keys present in the JSON are touched. Absent fields keep their stored or default
        // values, while an explicit null is passed on, which for mid throws.
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                objProxy.realmSet$mid(null);
            } else {
                objProxy.realmSet$mid((String) json.getString("mid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                objProxy.realmSet$position(null);
            } else {
                // JSONObject.getInt converts numeric strings and doubles. For example, "5" and 5.0
                // both become 5, and non-numeric text throws JSONException.
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("titles")) {
            if (json.isNull("titles")) {
                objProxy.realmSet$titles(null);
            } else {
                // The stored list is cleared before filling, so the result holds exactly the JSON
                // array's items in order. Each item is created or updated recursively with the
                // same update flag.
                objProxy.realmGet$titles().clear();
                JSONArray array = json.getJSONArray("titles");
                for (int i = 0; i < array.length(); i++) {
                    KCTitle item = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$titles().add(item);
                }
            }
        }
        if (json.has("parentCategory")) {
            if (json.isNull("parentCategory")) {
                objProxy.realmSet$parentCategory(null);
            } else {
                // A nested parent object follows the same rules as the top level, including the
                // primary-key requirement, and is linked after it is imported.
                KCCategory parentCategoryObj = io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentCategory"), update);
                objProxy.realmSet$parentCategory(parentCategoryObj);
            }
        }
        if (json.has("subCategories")) {
            if (json.isNull("subCategories")) {
                objProxy.realmSet$subCategories(null);
            } else {
                // Each element of subCategories is imported recursively as a full KCCategory
                // object, then appended in array order.
                objProxy.realmGet$subCategories().clear();
                JSONArray array = json.getJSONArray("subCategories");
                for (int i = 0; i < array.length(); i++) {
                    KCCategory item = io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$subCategories().add(item);
                }
            }
        }
        // Returns the managed proxy, whether it was found by key or newly created.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static KCCategory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when the key is seen, even with a null value. It is checked only after the whole
        // object has been read.
        boolean jsonHasPrimaryKey = false;
        // Values are gathered on a new KCCategory built with new, not on a proxy, and reach the
        // database only through the final copyToRealm.
        final KCCategory obj = new KCCategory();
        final com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may come in any order. Each branch consumes exactly one value so the reader
            // stays in step.
            String name = reader.nextName();
            if (name.equals("objectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null token must be consumed with skipValue before continuing, or the next
                    // nextName call would find the value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                } else {
                    objProxy.realmSet$objectId((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("mid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mid(null);
                } else {
                    objProxy.realmSet$mid((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$position(null);
                } else {
                    // nextInt throws if the token cannot be read as an int, so a fractional or
                    // out-of-range number fails the import.
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("titles")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$titles(null);
                } else {
                    // A fresh list is installed before reading. Each nested title is read by its
                    // own stream parser and appended in array order.
                    objProxy.realmSet$titles(new RealmList<KCTitle>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        KCTitle item = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$titles().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("parentCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentCategory(null);
                } else {
                    // The nested parent is consumed from the same reader, so its whole JSON object
                    // is read before the next key of this object.
                    KCCategory parentCategoryObj = io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$parentCategory(parentCategoryObj);
                }
            } else if (name.equals("subCategories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subCategories(null);
                } else {
                    objProxy.realmSet$subCategories(new RealmList<KCCategory>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        KCCategory item = io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$subCategories().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing objectId key rejects the whole object, after its nested objects have already
        // been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // Persists the collected object and its links. The managed copy, not obj, is what callers
        // receive.
        return realm.copyToRealm(obj);
    }

    // Wraps an existing row in a new managed proxy.
    public static com_evdarix_lib_mlkc_model_KCCategoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The thread's context carries the Realm, row and column info into
        // realm$injectObjectContext during the constructor and is cleared right after, so a later
        // construction cannot pick up this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCCategory.class), false, Collections.<String>emptyList());
        io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static KCCategory copyOrUpdate(Realm realm, KCCategoryColumnInfo columnInfo, KCCategory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy whose Realm is set is already managed. If that Realm lives on another thread the
        // call is refused, and if it is the same Realm file the object is returned unchanged.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object from a different Realm file on the same thread is not returned
                // here, so it is copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this call, so an object
        // reached twice through links gets one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCCategory) cachedRealmObject;
        }

        KCCategory realmObject = null;
        boolean canUpdate = update;
        // Only with update set is an existing row looked up by objectId, where a null key finds
        // the row whose key is null.
        if (canUpdate) {
            Table table = realm.getTable(KCCategory.class);
            long pkColumnIndex = columnInfo.objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$objectId();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to this
                    // object resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so a new object is created by copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    @SuppressWarnings("cast")
    public static KCCategory copy(Realm realm, KCCategoryColumnInfo columnInfo, KCCategory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit means this object was already copied earlier in the same call, for example
        // as the parent of a sibling.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCCategory) cachedRealmObject;
        }

        Table table = realm.getTable(KCCategory.class);
        // The builder collects the scalar values and creates the row in one step, with objectId
        // among them, so the row is created with its key.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add the primary key value
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$objectId());
        builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$mid());
        builder.addString(columnInfo.nameColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$name());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$position());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list untouched. Otherwise the managed list is
        // cleared and refilled in source order, reusing cached copies and copying the rest with
        // the caller's update flag.
        RealmList<KCTitle> titlesRealmList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$titles();
        if (titlesRealmList != null) {
            RealmList<KCTitle> titlesManagedCopy = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObjectCopy).realmGet$titles();
            titlesManagedCopy.clear();
            for (int i = 0; i < titlesRealmList.size(); i++) {
                KCTitle titlesItem = titlesRealmList.get(i);
                KCTitle cachetitles = (KCTitle) cache.get(titlesItem);
                if (cachetitles != null) {
                    titlesManagedCopy.add(cachetitles);
                } else {
                    titlesManagedCopy.add(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class), titlesItem, update, cache, flags));
                }
            }
        }

        // A null parent clears the link. Otherwise the cached copy is used when present, or the
        // parent is copied or updated recursively.
        KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$parentCategory();
        if (parentCategoryObj == null) {
            ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObjectCopy).realmSet$parentCategory(null);
        } else {
            KCCategory cacheparentCategory = (KCCategory) cache.get(parentCategoryObj);
            if (cacheparentCategory != null) {
                ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObjectCopy).realmSet$parentCategory(cacheparentCategory);
            } else {
                ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObjectCopy).realmSet$parentCategory(io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class), parentCategoryObj, update, cache, flags));
            }
        }

        // Same element handling as titles, but each child is a KCCategory and goes back through
        // copyOrUpdate in this class.
        RealmList<KCCategory> subCategoriesRealmList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$subCategories();
        if (subCategoriesRealmList != null) {
            RealmList<KCCategory> subCategoriesManagedCopy = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObjectCopy).realmGet$subCategories();
            subCategoriesManagedCopy.clear();
            for (int i = 0; i < subCategoriesRealmList.size(); i++) {
                KCCategory subCategoriesItem = subCategoriesRealmList.get(i);
                KCCategory cachesubCategories = (KCCategory) cache.get(subCategoriesItem);
                if (cachesubCategories != null) {
                    subCategoriesManagedCopy.add(cachesubCategories);
                } else {
                    subCategoriesManagedCopy.add(io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class), subCategoriesItem, update, cache, flags));
                }
            }
        }

        // Returns the new managed proxy, not the source object.
        return realmObjectCopy;
    }

    public static long insert(Realm realm, KCCategory object, Map<RealmModel,Long> cache) {
        // An object already managed by this same Realm file is not inserted again. Its current row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCCategory.class);
        long tableNativePtr = table.getNativePtr();
        KCCategoryColumnInfo columnInfo = (KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // insert never updates. An existing row with the same key, including a second row with a
        // null key, raises the duplicate primary key error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links are followed, so a cycle back to this object reuses the row index
        // instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$mid();
        // Null scalars are skipped because the row was just created and already holds the column
        // defaults.
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
        }

        // Each title is appended to the new row's list, inserting titles not yet cached. A null
        // list leaves the stored list empty.
        RealmList<KCTitle> titlesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$titles();
        if (titlesList != null) {
            OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColumn);
            for (KCTitle titlesItem : titlesList) {
                Long cacheItemIndextitles = cache.get(titlesItem);
                if (cacheItemIndextitles == null) {
                    cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, titlesItem, cache);
                }
                titlesOsList.addRow(cacheItemIndextitles);
            }
        }

        // A parent not yet seen is inserted recursively through this method, so a parent whose key
        // already exists raises the duplicate error.
        KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$parentCategory();
        if (parentCategoryObj != null) {
            Long cacheparentCategory = cache.get(parentCategoryObj);
            if (cacheparentCategory == null) {
                cacheparentCategory = insert(realm, parentCategoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColumn, rowIndex, cacheparentCategory, false);
        }

        // Children follow the same steps as titles. Since insert is recursive, an entire subtree
        // of categories is written in one call.
        RealmList<KCCategory> subCategoriesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$subCategories();
        if (subCategoriesList != null) {
            OsList subCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subCategoriesColumn);
            for (KCCategory subCategoriesItem : subCategoriesList) {
                Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                if (cacheItemIndexsubCategories == null) {
                    cacheItemIndexsubCategories = insert(realm, subCategoriesItem, cache);
                }
                subCategoriesOsList.addRow(cacheItemIndexsubCategories);
            }
        }

        return rowIndex;
    }

    /**
     * Inserts a batch with one table and column lookup shared by every element. Each element
     * follows the same rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCCategory.class);
        long tableNativePtr = table.getNativePtr();
        KCCategoryColumnInfo columnInfo = (KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        KCCategory object = null;
        while (objects.hasNext()) {
            object = (KCCategory) objects.next();
            // Objects already written during this batch, as a link target or an earlier element,
            // are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of this Realm file is recorded with its current row index and not
            // written again.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$objectId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A new row is created only when the key is unused. Otherwise the duplicate error
                // ends the batch, and rows already written stay.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            }
            Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$position();
            if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
            }

            RealmList<KCTitle> titlesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$titles();
            if (titlesList != null) {
                OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColumn);
                for (KCTitle titlesItem : titlesList) {
                    Long cacheItemIndextitles = cache.get(titlesItem);
                    if (cacheItemIndextitles == null) {
                        cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, titlesItem, cache);
                    }
                    titlesOsList.addRow(cacheItemIndextitles);
                }
            }

            KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$parentCategory();
            if (parentCategoryObj != null) {
                Long cacheparentCategory = cache.get(parentCategoryObj);
                if (cacheparentCategory == null) {
                    cacheparentCategory = insert(realm, parentCategoryObj, cache);
                }
                // The parent link is written through the Table wrapper here, using the row index
                // of the parent.
                table.setLink(columnInfo.parentCategoryColumn, rowIndex, cacheparentCategory, false);
            }

            RealmList<KCCategory> subCategoriesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$subCategories();
            if (subCategoriesList != null) {
                OsList subCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subCategoriesColumn);
                for (KCCategory subCategoriesItem : subCategoriesList) {
                    Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                    if (cacheItemIndexsubCategories == null) {
                        cacheItemIndexsubCategories = insert(realm, subCategoriesItem, cache);
                    }
                    subCategoriesOsList.addRow(cacheItemIndexsubCategories);
                }
            }

        }
    }

    public static long insertOrUpdate(Realm realm, KCCategory object, Map<RealmModel,Long> cache) {
        // Like insert, but an existing row with the same key is updated instead of rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCCategory.class);
        long tableNativePtr = table.getNativePtr();
        KCCategoryColumnInfo columnInfo = (KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is created only when none has this key. Otherwise the existing row is overwritten
        // field by field below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            // Unlike insert, nulls are written explicitly, because a reused row may still hold old
            // values. A null mid reaches a required column here.
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
        }

        // The stored list is compared by size with the source list. For example, stored [a,b] and
        // source [c,d] become [c,d] with two setRow calls, while source [c] triggers removeAll
        // then one addRow.
        OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColumn);
        RealmList<KCTitle> titlesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$titles();
        if (titlesList != null && titlesList.size() == titlesOsList.size()) {
            int objectCount = titlesList.size();
            for (int i = 0; i < objectCount; i++) {
                KCTitle titlesItem = titlesList.get(i);
                Long cacheItemIndextitles = cache.get(titlesItem);
                if (cacheItemIndextitles == null) {
                    cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, titlesItem, cache);
                }
                titlesOsList.setRow(i, cacheItemIndextitles);
            }
        } else {
            // Also taken when the source list is null, which leaves the stored list empty.
            titlesOsList.removeAll();
            if (titlesList != null) {
                for (KCTitle titlesItem : titlesList) {
                    Long cacheItemIndextitles = cache.get(titlesItem);
                    if (cacheItemIndextitles == null) {
                        cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, titlesItem, cache);
                    }
                    titlesOsList.addRow(cacheItemIndextitles);
                }
            }
        }

        KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$parentCategory();
        if (parentCategoryObj != null) {
            Long cacheparentCategory = cache.get(parentCategoryObj);
            if (cacheparentCategory == null) {
                // A parent not yet handled is inserted or updated recursively, so the whole
                // ancestor chain is brought in line.
                cacheparentCategory = insertOrUpdate(realm, parentCategoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColumn, rowIndex, cacheparentCategory, false);
        } else {
            // A null parent clears any link the reused row held.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentCategoryColumn, rowIndex);
        }

        // Same size-based overwrite or rebuild as titles. Each child is inserted or updated
        // through this method.
        OsList subCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subCategoriesColumn);
        RealmList<KCCategory> subCategoriesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$subCategories();
        if (subCategoriesList != null && subCategoriesList.size() == subCategoriesOsList.size()) {
            int objectCount = subCategoriesList.size();
            for (int i = 0; i < objectCount; i++) {
                KCCategory subCategoriesItem = subCategoriesList.get(i);
                Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                if (cacheItemIndexsubCategories == null) {
                    cacheItemIndexsubCategories = insertOrUpdate(realm, subCategoriesItem, cache);
                }
                subCategoriesOsList.setRow(i, cacheItemIndexsubCategories);
            }
        } else {
            subCategoriesOsList.removeAll();
            if (subCategoriesList != null) {
                for (KCCategory subCategoriesItem : subCategoriesList) {
                    Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                    if (cacheItemIndexsubCategories == null) {
                        cacheItemIndexsubCategories = insertOrUpdate(realm, subCategoriesItem, cache);
                    }
                    subCategoriesOsList.addRow(cacheItemIndexsubCategories);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table, pointer and column info looked up once for the
     * whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCCategory.class);
        long tableNativePtr = table.getNativePtr();
        KCCategoryColumnInfo columnInfo = (KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        KCCategory object = null;
        while (objects.hasNext()) {
            object = (KCCategory) objects.next();
            // Skips objects already handled in this batch, whether as elements or as link targets
            // reached from earlier elements.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of this Realm file only has its row index recorded. Its fields are
            // not rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$objectId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Existing rows are reused without error, unlike the batch insert.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Recorded before links are followed, so cycles resolve to this row index.
            cache.put(object, rowIndex);
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
            }
            Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$position();
            if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
            }

            OsList titlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.titlesColumn);
            RealmList<KCTitle> titlesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$titles();
            if (titlesList != null && titlesList.size() == titlesOsList.size()) {
                int objectCount = titlesList.size();
                for (int i = 0; i < objectCount; i++) {
                    KCTitle titlesItem = titlesList.get(i);
                    Long cacheItemIndextitles = cache.get(titlesItem);
                    if (cacheItemIndextitles == null) {
                        cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, titlesItem, cache);
                    }
                    titlesOsList.setRow(i, cacheItemIndextitles);
                }
            } else {
                titlesOsList.removeAll();
                if (titlesList != null) {
                    for (KCTitle titlesItem : titlesList) {
                        Long cacheItemIndextitles = cache.get(titlesItem);
                        if (cacheItemIndextitles == null) {
                            cacheItemIndextitles = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, titlesItem, cache);
                        }
                        titlesOsList.addRow(cacheItemIndextitles);
                    }
                }
            }

            KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface)object).realmGet$parentCategory();
            if (parentCategoryObj != null) {
                Long cacheparentCategory = cache.get(parentCategoryObj);
                if (cacheparentCategory == null) {
                    cacheparentCategory = insertOrUpdate(realm, parentCategoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentCategoryColumn, rowIndex, cacheparentCategory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentCategoryColumn, rowIndex);
            }

            OsList subCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subCategoriesColumn);
            RealmList<KCCategory> subCategoriesList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) object).realmGet$subCategories();
            if (subCategoriesList != null && subCategoriesList.size() == subCategoriesOsList.size()) {
                int objectCount = subCategoriesList.size();
                for (int i = 0; i < objectCount; i++) {
                    KCCategory subCategoriesItem = subCategoriesList.get(i);
                    Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                    if (cacheItemIndexsubCategories == null) {
                        cacheItemIndexsubCategories = insertOrUpdate(realm, subCategoriesItem, cache);
                    }
                    subCategoriesOsList.setRow(i, cacheItemIndexsubCategories);
                }
            } else {
                subCategoriesOsList.removeAll();
                if (subCategoriesList != null) {
                    for (KCCategory subCategoriesItem : subCategoriesList) {
                        Long cacheItemIndexsubCategories = cache.get(subCategoriesItem);
                        if (cacheItemIndexsubCategories == null) {
                            cacheItemIndexsubCategories = insertOrUpdate(realm, subCategoriesItem, cache);
                        }
                        subCategoriesOsList.addRow(cacheItemIndexsubCategories);
                    }
                }
            }

        }
    }

    public static KCCategory createDetachedCopy(KCCategory realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null. For example, with maxDepth 1
        // the root is copied at depth 0 and its children at depth 1, and anything further is cut
        // off.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object and records the shallowest depth at
        // which it was copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCCategory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCCategory();
            // Reference the Realm object in the cache avoid StackOverflow and infinite loop on recursive objects
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCCategory) cachedObject.object;
            }
            unmanagedObject = (KCCategory) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) realmObject;
        // The scalar fields, key included, are copied on every visit, including refills at a
        // shallower depth.
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$mid(realmSource.realmGet$mid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());

        // Deep copy of titles
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$titles(null);
        } else {
            RealmList<KCTitle> managedtitlesList = realmSource.realmGet$titles();
            RealmList<KCTitle> unmanagedtitlesList = new RealmList<KCTitle>();
            // The new list is attached before it is filled, so the copy is already linked while
            // its elements are copied recursively one level deeper.
            unmanagedCopy.realmSet$titles(unmanagedtitlesList);
            int nextDepth = currentDepth + 1;
            int size = managedtitlesList.size();
            for (int i = 0; i < size; i++) {
                KCTitle item = com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createDetachedCopy(managedtitlesList.get(i), nextDepth, maxDepth, cache);
                unmanagedtitlesList.add(item);
            }
        }

        // Deep copy of parentCategory
        unmanagedCopy.realmSet$parentCategory(io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createDetachedCopy(realmSource.realmGet$parentCategory(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subCategories
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$subCategories(null);
        } else {
            RealmList<KCCategory> managedsubCategoriesList = realmSource.realmGet$subCategories();
            RealmList<KCCategory> unmanagedsubCategoriesList = new RealmList<KCCategory>();
            unmanagedCopy.realmSet$subCategories(unmanagedsubCategoriesList);
            int nextDepth = currentDepth + 1;
            int size = managedsubCategoriesList.size();
            for (int i = 0; i < size; i++) {
                KCCategory item = io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createDetachedCopy(managedsubCategoriesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsubCategoriesList.add(item);
            }
        }

        // Returns the unmanaged copy, filled to the allowed depth.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with newObject's values and returns the proxy already bound to
     * that row. All columns, links included, are written through the builder in one update.
     */
    public static KCCategory update(Realm realm, KCCategoryColumnInfo columnInfo, KCCategory realmObject, KCCategory newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(KCCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$objectId());
        builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$mid());
        builder.addString(columnInfo.nameColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$name());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$position());

        {
            RealmList<KCTitle> titlesRealmList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$titles();
            if (titlesRealmList != null) {
                RealmList<KCTitle> titlesManagedCopy = new RealmList<KCTitle>();
                // The managed list is built in source order, with items reused from the cache or
                // copied and updated recursively.
                for (int i = 0; i < titlesRealmList.size(); i++) {
                    KCTitle titlesItem = titlesRealmList.get(i);
                    KCTitle cachetitles = (KCTitle) cache.get(titlesItem);
                    if (cachetitles != null) {
                        titlesManagedCopy.add(cachetitles);
                    } else {
                        // Nested titles are always copied or updated with update set to true,
                        // whatever flag the outer call used.
                        titlesManagedCopy.add(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class), titlesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.titlesColumn, titlesManagedCopy);
            } else {
                // A null source list is written as an empty list, clearing the stored links
                // instead of keeping them.
                builder.addObjectList(columnInfo.titlesColumn, new RealmList<KCTitle>());
            }
        }

        KCCategory parentCategoryObj = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$parentCategory();
        if (parentCategoryObj == null) {
            // A null parent is written as an explicit null, clearing any existing link.
            builder.addNull(columnInfo.parentCategoryColumn);
        } else {
            KCCategory cacheparentCategory = (KCCategory) cache.get(parentCategoryObj);
            if (cacheparentCategory != null) {
                builder.addObject(columnInfo.parentCategoryColumn, cacheparentCategory);
            } else {
                // The parent is likewise copied or updated with update set to true, so an existing
                // parent with the same key is overwritten.
                builder.addObject(columnInfo.parentCategoryColumn, io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class), parentCategoryObj, true, cache, flags));
            }
        }

        {
            RealmList<KCCategory> subCategoriesRealmList = ((com_evdarix_lib_mlkc_model_KCCategoryRealmProxyInterface) newObject).realmGet$subCategories();
            if (subCategoriesRealmList != null) {
                RealmList<KCCategory> subCategoriesManagedCopy = new RealmList<KCCategory>();
                for (int i = 0; i < subCategoriesRealmList.size(); i++) {
                    KCCategory subCategoriesItem = subCategoriesRealmList.get(i);
                    KCCategory cachesubCategories = (KCCategory) cache.get(subCategoriesItem);
                    if (cachesubCategories != null) {
                        subCategoriesManagedCopy.add(cachesubCategories);
                    } else {
                        // Each child category is copied or updated through copyOrUpdate with
                        // update set to true, reusing proxies already in the cache.
                        subCategoriesManagedCopy.add(io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (io.realm.com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class), subCategoriesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.subCategoriesColumn, subCategoriesManagedCopy);
            } else {
                // As with titles, a null list clears every stored child link.
                builder.addObjectList(columnInfo.subCategoriesColumn, new RealmList<KCCategory>());
            }
        }

        // All values collected above reach the row at this call, not earlier.
        builder.updateExistingObject();
        // The proxy reads from the row, so after the update it shows the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted row or closed Realm yields this fixed text instead of throwing from the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCCategory = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mid:");
        // mid is appended without a null check, since the column is required.
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titles:");
        // Lists appear only as their element counts, for example "RealmList<KCTitle>[3]", so
        // printing does not walk linked objects.
        stringBuilder.append("RealmList<KCTitle>[").append(realmGet$titles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentCategory:");
        // The parent is shown only as its type name or null, which keeps printing free of cycles
        // such as a parent whose children point back.
        stringBuilder.append(realmGet$parentCategory() != null ? "KCCategory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subCategories:");
        stringBuilder.append("RealmList<KCCategory>[").append(realmGet$subCategories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets other code reach this proxy's Realm and row without knowing its concrete type. The
        // insert and copy helpers read row indices through it.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the Realm path, the table name and the row index, so two proxies for
        // the same row hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17 and 31 combination. The row index is folded by XOR of its high and low 32
        // bits, so index 5 contributes 5 and an index of 2^32 contributes 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
