/*
 * Maps the KCTitle model onto a Realm table and keeps the Java object and the stored row in step.
 * The proxy subclass answers every realmGet$ and realmSet$ call by reading or writing the native
 * row held in proxyState, using column keys cached in a shared KCTitleColumnInfo. Static helpers
 * describe the expected schema, copy or update unmanaged objects into a realm, bulk insert through
 * raw table calls, import JSON and build detached unmanaged copies. A proxy gets its realm, row
 * and options from the per-thread BaseRealm.objectContext, so each factory sets that context,
 * constructs the proxy and then clears it. Category links are stored as a list of KCCategory rows
 * and are handed element by element to the KCCategory proxy's matching helper.
 */
package io.realm;

import android.annotation.TargetApi;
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
 * Managed form of KCTitle. Each accessor first calls checkIfValid on the owning realm and then
 * goes through the row in proxyState, so a proxy is only usable while that realm is open and on
 * its own thread. Values are never cached in Java fields except the categories list wrapper.
 */
public class com_evdarix_lib_mlkc_model_KCTitleRealmProxy extends KCTitle
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface {

    /**
     * Holds the column key of every persisted KCTitle property, looked up by name in the "KCTitle"
     * object schema. Accessors and bulk writers index rows by these long keys instead of by name,
     * so all of them depend on this class matching the schema.
     */
    public static final class KCTitleColumnInfo extends ColumnInfo {
        public long objectIdColumn;
        public long inCatalogColumn;
        public long infoColumn;
        public long midColumn;
        public long nameColumn;
        public long periodicityColumn;
        public long positionColumn;
        public long rawUserInfoColumn;
        public long categoriesColumn;
        public long mIsFavoriteColumn;
        /**
         * Highest column index reported by the schema. copy and update pass it to OsObjectBuilder
         * to size the builder for one row.
         */
        public long maxColumnIndex;

        public KCTitleColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 must equal the number of addColumnDetails calls below, one per persisted
            // property including the categories link list.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCTitle");
            // Each call takes the Java field name, the internal column name and the schema, and
            // returns the key that is stored here; in this class both names are identical.
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.inCatalogColumn = addColumnDetails("inCatalog", "inCatalog", objectSchemaInfo);
            this.infoColumn = addColumnDetails("info", "info", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.periodicityColumn = addColumnDetails("periodicity", "periodicity", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.rawUserInfoColumn = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            this.categoriesColumn = addColumnDetails("categories", "categories", objectSchemaInfo);
            this.mIsFavoriteColumn = addColumnDetails("mIsFavorite", "mIsFavorite", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutable flag, and
         * copy(src, this) then fills every key from src.
         */
        public KCTitleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCTitleColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCTitleColumnInfo src = (KCTitleColumnInfo) rawSrc;
            final KCTitleColumnInfo dst = (KCTitleColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.inCatalogColumn = src.inCatalogColumn;
            dst.infoColumn = src.infoColumn;
            dst.midColumn = src.midColumn;
            dst.nameColumn = src.nameColumn;
            dst.periodicityColumn = src.periodicityColumn;
            dst.positionColumn = src.positionColumn;
            dst.rawUserInfoColumn = src.rawUserInfoColumn;
            dst.categoriesColumn = src.categoriesColumn;
            dst.mIsFavoriteColumn = src.mIsFavoriteColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so later calls
     * share the same description instead of rebuilding it.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Shared key cache handed over by realm$injectObjectContext; the proxy reads keys from it but
     * does not own or change it.
     */
    public KCTitleColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the accept-default flag and the excluded field names; it is null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<KCTitle> proxyState;
    /**
     * Lazily created by realmGet$categories and then reused, so one proxy hands out a single
     * RealmList view of its link list.
     */
    public RealmList<KCCategory> categoriesList;

    /**
     * By the time this body runs proxyState must already be non-null, or this call throws
     * NullPointerException. Once construction is marked finished, the setters stop taking their
     * under-construction branch, where defaults may apply, and write through the row normally.
     */
    public com_evdarix_lib_mlkc_model_KCTitleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a second call keeps the existing state instead of reading a
        // context that a factory may already have cleared.
        if (this.proxyState != null) {
            return;
        }
        // Depends on call order: a factory must call objectContext.set just before constructing
        // the proxy, as newProxyInstance does, or this reads whatever the thread's context
        // currently holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCTitleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCTitle>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied from the context; newProxyInstance and the update lookups pass false here, so
        // initial values written during construction do not overwrite an existing row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    public void realmSet$objectId(String value) {
        // While under construction the call is silently ignored, because the key is fixed when the
        // row is created (createObjectInternal or createRowWithPrimaryKey receive it). After
        // construction every call throws, even one that passes the current value.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field can't be used.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$inCatalog() {
        // The column is required in the schema, so the boolean is read without a null check and
        // autoboxes to a non-null Boolean.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inCatalogColumn);
    }

    public void realmSet$inCatalog(Boolean value) {
        // Under construction a value is only stored when the context allows defaults; otherwise
        // the call does nothing, which protects an existing row from initial values assigned while
        // the proxy is being built.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
            }
            // Writes through the table with the final argument true, marking this as a default
            // value, unlike the row setter used after construction.
            row.getTable().setBoolean(columnInfo.inCatalogColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // inCatalog is required, so null throws in both branches; checkIfValid runs first, so a
        // closed or wrong-thread realm is reported before the null.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.inCatalogColumn, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$info() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.infoColumn);
    }

    /**
     * info is nullable, so null is stored with setNull instead of throwing. The construction
     * branch follows the same accept-default rule as the other setters.
     */
    public void realmSet$info(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.infoColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.infoColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.infoColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.infoColumn, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mid() {
        // mid is a required, indexed string; the getter still returns whatever the row holds
        // without any null handling.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    /**
     * Because mid is required, null throws IllegalArgumentException after construction, and also
     * during construction when defaults are accepted; when defaults are not accepted the null is
     * ignored instead.
     */
    public void realmSet$mid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    /**
     * name is nullable and not indexed; null clears the column, any other string replaces it.
     */
    public void realmSet$name(String value) {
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
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$periodicity() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.periodicityColumn);
    }

    /**
     * periodicity is nullable and indexed; the setter handles null and non-null like name.
     */
    public void realmSet$periodicity(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.periodicityColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.periodicityColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.periodicityColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.periodicityColumn, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.positionColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColumn);
    }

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
            // Null has already returned above, so the unboxing of value cannot throw; the int is
            // widened to long for the integer column.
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

    @SuppressWarnings("cast")
    public String realmGet$rawUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawUserInfoColumn);
    }

    /**
     * rawUserInfo is a nullable string stored as is; no parsing happens in this class.
     */
    public void realmSet$rawUserInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    /**
     * checkIfValid runs on every call even when the cached list is returned, so a closed realm
     * still throws here.
     */
    public RealmList<KCCategory> realmGet$categories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (categoriesList != null) {
            return categoriesList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesColumn);
            // The RealmList wraps the native OsList for this row and column, so changes through it
            // go straight to the stored links.
            categoriesList = new RealmList<KCCategory>(KCCategory.class, osList, proxyState.getRealm$realm());
            return categoriesList;
        }
    }

    /**
     * Under construction, an unmanaged list is rebuilt so that every unmanaged element is first
     * copied into the realm with copyToRealm, while null and already managed elements are added as
     * they are. Unlike the scalar setters, the construction branch then falls through to the write
     * below. The excludeFields check lets callers such as createOrUpdateUsingJsonObject skip this
     * default and fill the list themselves.
     */
    public void realmSet$categories(RealmList<KCCategory> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("categories")) {
                return;
            }
            // A managed list is left as it is, since its elements already have rows that can be
            // linked.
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

        // Both branches below read each element's row index through RealmObjectProxy, so every
        // element must be a managed proxy by this point; checkValidObject is run on each one
        // first.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesColumn);
        // Equal lengths overwrite each slot in place with setRow; e.g. replacing stored [A, B]
        // with [C, D] makes two setRow calls. Different lengths empty the list and append every
        // element with addRow.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCCategory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value ends with the link list empty; the list column itself is never set to
            // null.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                KCCategory linkedObject = (KCCategory) value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * mIsFavorite is primitive and required, so neither the getter nor the setter has a null path.
     */
    public boolean realmGet$mIsFavorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mIsFavoriteColumn);
    }

    public void realmSet$mIsFavorite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mIsFavoriteColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsFavoriteColumn, value);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 10 persisted properties, which must agree with KCTitleColumnInfo; the trailing
        // 0 declares no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCTitle",
            10, 0);
        // Arguments after the type: primary key, indexed, required
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        // Only objectId is the primary key; inCatalog, mid, periodicity and position are indexed;
        // inCatalog, mid and mIsFavorite are required, which is why their setters reject null.
        builder.addPersistedProperty("inCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("info", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("periodicity", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        // categories links to rows of the KCCategory table, so it has no primary key, index or
        // required flags.
        builder.addPersistedLinkProperty("categories", RealmFieldType.LIST, "KCCategory");
        builder.addPersistedProperty("mIsFavorite", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against a concrete schema; the accessors later use the resulting
     * object through columnInfo.
     */
    public static KCTitleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCTitleColumnInfo(schemaInfo);
    }

    /**
     * Both this and INTERNAL_CLASS_NAME return the same "KCTitle" name that the schema and
     * ColumnInfo lookups use.
     */
    public static String getSimpleClassName() {
        return "KCTitle";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCTitle";
    }

    /**
     * With update true, looks up an existing row by objectId (a JSON null key is matched with
     * findFirstNull) and wraps it in a proxy. If update is false or no row matches, a new object
     * is created with the key from the JSON, which must contain objectId. Then each field present
     * in the JSON is written through the proxy setters, so keys that are absent leave stored
     * values unchanged. Nested categories are imported recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static KCTitle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Names of fields whose defaults the new object should skip; the capacity is 1 because
        // only categories can be added.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_evdarix_lib_mlkc_model_KCTitleRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(KCTitle.class);
            long objectIdColumn = ((KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class)).objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(objectIdColumn);
            } else {
                rowIndex = table.findFirstString(objectIdColumn, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Accept-default false and an empty exclusion list wrap the existing row
                    // without letting initial values overwrite it; the finally clears the
                    // thread-local context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCTitle.class), false, Collections.<String>emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCTitleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON brings its own categories, the default list is skipped at creation
            // because the list is cleared and refilled below anyway.
            if (json.has("categories")) {
                excludeFields.add("categories");
            }
            // The key must be present even as an explicit null; a null key is passed on to
            // createObjectInternal as null.
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    obj = (com_evdarix_lib_mlkc_model_KCTitleRealmProxy) realm.createObjectInternal(KCTitle.class, null, true, excludeFields);
                } else {
                    obj = (com_evdarix_lib_mlkc_model_KCTitleRealmProxy) realm.createObjectInternal(KCTitle.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                // Reached only on the create path; on the update path a missing objectId is looked
                // up as null instead, and this check is skipped when a row is found.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }

        if (json.has("inCatalog")) {
            if (json.isNull("inCatalog")) {
                // An explicit JSON null reaches the proxy setter, which throws because inCatalog
                // is required.
                obj.realmSet$inCatalog(null);
            } else {
                obj.realmSet$inCatalog((boolean) json.getBoolean("inCatalog"));
            }
        }
        if (json.has("info")) {
            if (json.isNull("info")) {
                obj.realmSet$info(null);
            } else {
                obj.realmSet$info((String) json.getString("info"));
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                obj.realmSet$mid(null);
            } else {
                obj.realmSet$mid((String) json.getString("mid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("periodicity")) {
            if (json.isNull("periodicity")) {
                obj.realmSet$periodicity(null);
            } else {
                obj.realmSet$periodicity((String) json.getString("periodicity"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                // The int from getInt is boxed into the Integer setter; the cast before it does
                // not change the value.
                obj.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                obj.realmSet$rawUserInfo(null);
            } else {
                obj.realmSet$rawUserInfo((String) json.getString("rawUserInfo"));
            }
        }
        if (json.has("categories")) {
            if (json.isNull("categories")) {
                obj.realmSet$categories(null);
            } else {
                // Clearing first makes the stored list match the JSON array in its order; clear
                // only removes links from this title, the previously linked category rows stay in
                // their table.
                obj.realmGet$categories().clear();
                JSONArray array = json.getJSONArray("categories");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is created or updated in the KCCategory table with the
                    // same update flag and then linked at the end of the list.
                    KCCategory item = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$categories().add(item);
                }
            }
        }
        if (json.has("mIsFavorite")) {
            if (json.isNull("mIsFavorite")) {
                // mIsFavorite is a primitive required field, so a JSON null is an error rather
                // than a reset; the exception stops the rest of the import.
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsFavorite' to null.");
            } else {
                obj.realmSet$mIsFavorite((boolean) json.getBoolean("mIsFavorite"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged KCTitle and only at the end copies it into the
     * realm with copyToRealm. There is no update path, and names this method does not know are
     * skipped. Fields missing from the stream keep the values the new KCTitle already had.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static KCTitle createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Unmanaged holder for the values read; nothing is written to the realm until the final
        // copyToRealm.
        final KCTitle obj = new KCTitle();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // The token is peeked first because a JSON null must be consumed with skipValue;
                // nextString on a NULL token throws.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set for a null key too, so an explicit null satisfies the presence check after
                // the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("inCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inCatalog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inCatalog(null);
                }
            } else if (name.equals("info")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$info((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$info(null);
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
            } else if (name.equals("periodicity")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$periodicity((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$periodicity(null);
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
            } else if (name.equals("categories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$categories(null);
                } else {
                    // A fresh list is installed before the array is read and filled through
                    // realmGet$categories; each call to the KCCategory reader must consume exactly
                    // one array element for this loop to stay aligned.
                    obj.realmSet$categories(new RealmList<KCCategory>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        KCCategory item = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$categories().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mIsFavorite")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mIsFavorite((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // The null is consumed before throwing, but the exception still aborts the
                    // whole import.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsFavorite' to null.");
                }
            } else {
                // Skips the whole value of an unknown name, including any nested object or array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the closing brace so the key may appear anywhere in the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: sets the thread-local context, constructs the proxy, whose
     * injection step reads that context, and clears it right after.
     */
    public static com_evdarix_lib_mlkc_model_KCTitleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCTitle.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCTitleRealmProxy obj = new com_evdarix_lib_mlkc_model_KCTitleRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the input unchanged if it is already managed by a realm at the same path, and throws
     * for a managed object from another thread. Otherwise it checks cache, which maps source
     * objects to their managed counterparts within one operation. With update true it looks for a
     * row with the same objectId: a match goes to update, no match falls back to copy, which
     * creates a new row.
     */
    public static KCTitle copyOrUpdate(Realm realm, KCTitleColumnInfo columnInfo, KCTitle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Lets a source object reached several times in one operation map to a single managed
        // object instead of creating duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCTitle) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_KCTitleRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCTitle.class);
            long objectIdColumn = columnInfo.objectIdColumn;
            String value = object.realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(objectIdColumn);
            } else {
                rowIndex = table.findFirstString(objectIdColumn, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row with this key, so the object is created as new even though an update was
                // asked for.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCTitleRealmProxy();
                    // Cached before update runs, so any later reference to the same source object
                    // in this operation resolves to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy receives the caller's update flag, not canUpdate, so nested categories can still be
        // updated even when this title itself is new.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates the row from every scalar field in a single OsObjectBuilder pass, wraps it, and only
     * then links the categories. The new proxy is cached before the categories are processed, so a
     * nested reference back to newObject finds this copy instead of creating another row.
     */
    public static KCTitle copy(Realm realm, KCTitleColumnInfo columnInfo, KCTitle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCTitle) cachedRealmObject;
        }

        Table table = realm.getTable(KCTitle.class);
        // flags is the caller's ImportFlag set, passed unchanged to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        builder.addString(columnInfo.objectIdColumn, newObject.realmGet$objectId());
        builder.addBoolean(columnInfo.inCatalogColumn, newObject.realmGet$inCatalog());
        builder.addString(columnInfo.infoColumn, newObject.realmGet$info());
        builder.addString(columnInfo.midColumn, newObject.realmGet$mid());
        builder.addString(columnInfo.nameColumn, newObject.realmGet$name());
        builder.addString(columnInfo.periodicityColumn, newObject.realmGet$periodicity());
        builder.addInteger(columnInfo.positionColumn, newObject.realmGet$position());
        builder.addString(columnInfo.rawUserInfoColumn, newObject.realmGet$rawUserInfo());
        builder.addBoolean(columnInfo.mIsFavoriteColumn, newObject.realmGet$mIsFavorite());

        // createNewObject writes the row with all scalar values set above; newProxyInstance then
        // wraps that row with defaults ignored.
        com_evdarix_lib_mlkc_model_KCTitleRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<KCCategory> categoriesUnmanagedList = newObject.realmGet$categories();
        if (categoriesUnmanagedList != null) {
            RealmList<KCCategory> categoriesManagedList = managedCopy.realmGet$categories();
            // Cleared before appending so the stored links follow the source order; elements
            // already copied in this operation come from cache, the rest are copied or updated
            // recursively with the same update flag.
            categoriesManagedList.clear();
            for (int i = 0; i < categoriesUnmanagedList.size(); i++) {
                KCCategory categoriesUnmanagedItem = categoriesUnmanagedList.get(i);
                KCCategory cachecategories = (KCCategory) cache.get(categoriesUnmanagedItem);
                if (cachecategories != null) {
                    categoriesManagedList.add(cachecategories);
                } else {
                    categoriesManagedList.add(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class), categoriesUnmanagedItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object through raw table calls without building proxies and returns its row
     * index. A managed object from a realm at the same path only returns its existing index. Null
     * fields are skipped, leaving those columns as the newly created row has them.
     */
    public static long insert(Realm realm, KCTitle object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCTitle.class);
        long tableNativePtr = table.getNativePtr();
        KCTitleColumnInfo columnInfo = (KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class);
        long objectIdColumn = columnInfo.objectIdColumn;
        String primaryKeyValue = object.realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, objectIdColumn);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, objectIdColumn, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, objectIdColumn, primaryKeyValue);
        } else {
            // An existing row with the same key is reported through
            // throwDuplicatePrimaryKeyException instead of being reused; this separates insert
            // from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the categories are handled, so a nested insert that reaches this object
        // again finds its row index in cache.
        cache.put(object, rowIndex);
        Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            // The final false is the default-value flag: these writes are real values, not
            // defaults.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        }
        String realmGet$info = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$info();
        if (realmGet$info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        String realmGet$periodicity = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$periodicity();
        if (realmGet$periodicity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.periodicityColumn, rowIndex, realmGet$periodicity, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        }

        RealmList<KCCategory> realmGet$categories = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$categories();
        if (realmGet$categories != null) {
            // Links are appended to the new row's list; a category not yet in cache is inserted
            // through the KCCategory helper, which also records it in cache.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumn);
            for (KCCategory kCCategoryItem : realmGet$categories) {
                Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                if (cacheItemIndexkCCategory == null) {
                    cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insert(realm, kCCategoryItem, cache);
                }
                osList.addRow(cacheItemIndexkCCategory);
            }
        }
        // mIsFavorite is primitive, so it is written on every insert, including when it is false.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsFavoriteColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mIsFavorite(), false);
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, but the table, native pointer and column info
     * are looked up once for the whole iterator. Objects already in cache are skipped, and managed
     * objects of this realm only record their existing index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCTitle.class);
        long tableNativePtr = table.getNativePtr();
        KCTitleColumnInfo columnInfo = (KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class);
        long objectIdColumn = columnInfo.objectIdColumn;
        KCTitle object = null;
        while (objects.hasNext()) {
            object = (KCTitle) objects.next();
            // Skips objects handled earlier in this call, including those reached through nested
            // category inserts.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, objectIdColumn);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, objectIdColumn, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, objectIdColumn, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$inCatalog();
            if (realmGet$inCatalog != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
            }
            String realmGet$info = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$info();
            if (realmGet$info != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            }
            String realmGet$periodicity = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$periodicity();
            if (realmGet$periodicity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.periodicityColumn, rowIndex, realmGet$periodicity, false);
            }
            Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$position();
            if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
            }
            String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$rawUserInfo();
            if (realmGet$rawUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
            }

            RealmList<KCCategory> realmGet$categories = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$categories();
            if (realmGet$categories != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumn);
                for (KCCategory kCCategoryItem : realmGet$categories) {
                    Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                    if (cacheItemIndexkCCategory == null) {
                        cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insert(realm, kCCategoryItem, cache);
                    }
                    osList.addRow(cacheItemIndexkCCategory);
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsFavoriteColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mIsFavorite(), false);
        }
    }

    /**
     * Upserts by objectId: finds or creates the row, then writes every scalar column, storing null
     * where the source is null so older values do not survive. The categories list is rewritten to
     * match the source, and nested categories are upserted as well.
     */
    public static long insertOrUpdate(Realm realm, KCTitle object,
            Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCTitle.class);
        long tableNativePtr = table.getNativePtr();
        KCTitleColumnInfo columnInfo = (KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class);
        long objectIdColumn = columnInfo.objectIdColumn;
        String primaryKeyValue = object.realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, objectIdColumn);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, objectIdColumn, primaryKeyValue);
        }
        // No duplicate check here: an existing row is overwritten field by field.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, objectIdColumn, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        } else {
            // Unlike insert, nulls are written, so a null in the source replaces the stored value
            // instead of leaving it.
            Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
        }
        String realmGet$info = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$info();
        if (realmGet$info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.infoColumn, rowIndex, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        String realmGet$periodicity = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$periodicity();
        if (realmGet$periodicity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.periodicityColumn, rowIndex, realmGet$periodicity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.periodicityColumn, rowIndex, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
        }

        // The list is opened before looking at the source so its current size can be compared; a
        // null source list leaves the stored list empty.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumn);
        RealmList<KCCategory> realmGet$categories = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$categories();
        // Equal sizes overwrite slot by slot with setRow; e.g. stored [A, B] and source [B, C]
        // give two setRow calls. Different sizes clear the list and append in source order.
        if (realmGet$categories != null && realmGet$categories.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objectCount = realmGet$categories.size();
            for (int i = 0; i < objectCount; i++) {
                KCCategory kCCategoryItem = realmGet$categories.get(i);
                Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                if (cacheItemIndexkCCategory == null) {
                    cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, kCCategoryItem, cache);
                }
                osList.setRow(i, cacheItemIndexkCCategory);
            }
        } else {
            osList.removeAll();
            if (realmGet$categories != null) {
                for (KCCategory kCCategoryItem : realmGet$categories) {
                    Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                    if (cacheItemIndexkCCategory == null) {
                        cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, kCCategoryItem, cache);
                    }
                    osList.addRow(cacheItemIndexkCCategory);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsFavoriteColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mIsFavorite(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: looks up the table, pointer and column info once, then upserts
     * each object not already in cache with the same null-clearing and list rewriting as the
     * single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCTitle.class);
        long tableNativePtr = table.getNativePtr();
        KCTitleColumnInfo columnInfo = (KCTitleColumnInfo) realm.getSchema().getColumnInfo(KCTitle.class);
        long objectIdColumn = columnInfo.objectIdColumn;
        KCTitle object = null;
        while (objects.hasNext()) {
            object = (KCTitle) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, objectIdColumn);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, objectIdColumn, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, objectIdColumn, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$inCatalog();
            if (realmGet$inCatalog != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
            }
            String realmGet$info = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$info();
            if (realmGet$info != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.infoColumn, rowIndex, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
            }
            String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
            }
            String realmGet$periodicity = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$periodicity();
            if (realmGet$periodicity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.periodicityColumn, rowIndex, realmGet$periodicity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.periodicityColumn, rowIndex, false);
            }
            Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$position();
            if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
            }
            String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$rawUserInfo();
            if (realmGet$rawUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
            }

            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumn);
            RealmList<KCCategory> realmGet$categories = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$categories();
            if (realmGet$categories != null && realmGet$categories.size() == osList.size()) {
                // For lists of equal lengths, set each element directly
                int objectCount = realmGet$categories.size();
                for (int i = 0; i < objectCount; i++) {
                    KCCategory kCCategoryItem = realmGet$categories.get(i);
                    Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                    if (cacheItemIndexkCCategory == null) {
                        cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, kCCategoryItem, cache);
                    }
                    osList.setRow(i, cacheItemIndexkCCategory);
                }
            } else {
                osList.removeAll();
                if (realmGet$categories != null) {
                    for (KCCategory kCCategoryItem : realmGet$categories) {
                        Long cacheItemIndexkCCategory = cache.get(kCCategoryItem);
                        if (cacheItemIndexkCCategory == null) {
                            cacheItemIndexkCCategory = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, kCCategoryItem, cache);
                        }
                        osList.addRow(cacheItemIndexkCCategory);
                    }
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsFavoriteColumn, rowIndex, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) object).realmGet$mIsFavorite(), false);
        }
    }

    /**
     * Builds an unmanaged KCTitle from a managed one, following categories down to maxDepth. cache
     * maps each source to its copy and the smallest depth it was reached at, so shared references
     * are copied once. At currentDepth == maxDepth the categories list is set to null; above
     * maxDepth, or for a null source, the method returns null. E.g. with maxDepth 0 the scalars
     * are copied and categories is null.
     */
    public static KCTitle createDetachedCopy(KCTitle realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCTitle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCTitle();
            // A new copy is cached before its fields are filled, so a reference back to this
            // source during the recursion returns the same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCTitle) cachedObject.object;
            }
            unmanagedObject = (KCTitle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) realmObject;
        // The setters run on the new unmanaged object, the getters on the managed source.
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$inCatalog(realmSource.realmGet$inCatalog());
        unmanagedCopy.realmSet$info(realmSource.realmGet$info());
        unmanagedCopy.realmSet$mid(realmSource.realmGet$mid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$periodicity(realmSource.realmGet$periodicity());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$rawUserInfo(realmSource.realmGet$rawUserInfo());

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$categories(null);
        } else {
            RealmList<KCCategory> managedcategoriesList = realmSource.realmGet$categories();
            // The new list is attached before it is filled, and each category is copied one level
            // deeper; nextDepth never exceeds maxDepth here because currentDepth is below it.
            RealmList<KCCategory> unmanagedcategoriesList = new RealmList<KCCategory>();
            unmanagedCopy.realmSet$categories(unmanagedcategoriesList);
            int nextDepth = currentDepth + 1;
            int size = managedcategoriesList.size();
            for (int i = 0; i < size; i++) {
                KCCategory item = com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createDetachedCopy(managedcategoriesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcategoriesList.add(item);
            }
        }

        unmanagedCopy.realmSet$mIsFavorite(realmSource.realmGet$mIsFavorite());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with newObject's values in one
     * OsObjectBuilder.updateExistingObject call and returns realmObject itself. Categories are
     * first turned into managed objects, from cache or by copyOrUpdate with update forced to true.
     * A null source list is written as an empty list, so existing links are removed.
     */
    public static KCTitle update(Realm realm, KCTitleColumnInfo columnInfo, KCTitle realmObject, KCTitle newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(KCTitle.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // objectId is written as well; it is the same key that located the row in copyOrUpdate.
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$objectId());
        builder.addBoolean(columnInfo.inCatalogColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$inCatalog());
        builder.addString(columnInfo.infoColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$info());
        builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$mid());
        builder.addString(columnInfo.nameColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.periodicityColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$periodicity());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$position());
        builder.addString(columnInfo.rawUserInfoColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$rawUserInfo());

        RealmList<KCCategory> managedcategoriesList = ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$categories();
        if (managedcategoriesList != null) {
            RealmList<KCCategory> categoriesList = new RealmList<KCCategory>();
            for (int i = 0; i < managedcategoriesList.size(); i++) {
                KCCategory categoriesItem = managedcategoriesList.get(i);
                KCCategory cachekCategory = (KCCategory) cache.get(categoriesItem);
                if (cachekCategory != null) {
                    categoriesList.add(cachekCategory);
                } else {
                    com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo categoryColumnInfo = (com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.KCCategoryColumnInfo) realm.getSchema().getColumnInfo(KCCategory.class);
                    // Update is forced to true for nested categories here, regardless of how this
                    // title was reached.
                    categoriesList.add(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, categoryColumnInfo, categoriesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.categoriesColumn, categoriesList);
        } else {
            builder.addObjectList(columnInfo.categoriesColumn, new RealmList<KCCategory>());
        }
        builder.addBoolean(columnInfo.mIsFavoriteColumn, ((com_evdarix_lib_mlkc_model_KCTitleRealmProxyInterface) newObject).realmGet$mIsFavorite());

        // All columns collected above are applied together to the existing row.
        builder.updateExistingObject();
        return realmObject;
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // An invalid proxy, e.g. after its realm was closed or its row deleted, prints a fixed
        // marker instead of touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like KCTitle =
        // proxy[{objectId:abc},{inCatalog:true},...,{mIsFavorite:false}], each field in its own
        // braces and separated by commas.
        StringBuilder stringBuilder = new StringBuilder("KCTitle = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("objectId");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("inCatalog");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$inCatalog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("info");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$info() != null ? realmGet$info() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mid");
        stringBuilder.append(":");
        // mid has no null substitution since the column is required; StringBuilder.append would
        // print "null" for a null String anyway.
        stringBuilder.append("").append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("periodicity");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$periodicity() != null ? realmGet$periodicity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("position");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("rawUserInfo");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$rawUserInfo() != null ? realmGet$rawUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("categories");
        stringBuilder.append(":");
        // Only the size is printed, e.g. RealmList<KCCategory>[3], so linked categories are not
        // read.
        stringBuilder.append("RealmList<KCCategory>[").append(realmGet$categories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mIsFavorite");
        stringBuilder.append(":");
        stringBuilder.append("").append(realmGet$mIsFavorite());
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
        // Identity is the realm path, the table name and the row index, matching equals, so
        // proxies for the same row hash alike whatever their field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its halves; e.g. 0x100000002 gives 1 xor 2
        // = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain KCTitle is never equal to a proxy even with
        // identical field values.
        if (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCTitleRealmProxy aKCTitle = (com_evdarix_lib_mlkc_model_KCTitleRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCTitle.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCTitle.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but different rows are unequal even if every field matches; field
        // values are never compared.
        if (proxyState.getRow$realm().getIndex() != aKCTitle.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
