/*
 * Backs the KCIssue model with a Realm row: each realmGet$/realmSet$ accessor reads or writes one
 * column of the row held in proxyState, using column indices that KCIssueColumnInfo resolves once
 * from the "KCIssue" schema. Static helpers move whole objects in and out of the store: JSON
 * import (tree and stream), copyOrUpdate/copy/update through OsObjectBuilder, and bulk
 * insert/insertOrUpdate that write straight through native Table calls. A proxy only works after
 * the thread-local BaseRealm.objectContext has been filled and realm$injectObjectContext has
 * copied it into proxyState, so every place here that constructs a proxy sets that context first
 * and clears it afterwards. The link fields recurse into this class for addInParentIssue and
 * previewParentIssue and into the KCVersion proxy for parentVersion, sharing an identity cache
 * across the recursion so that each source object maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCVersion;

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
 * A KCIssue subclass whose state lives in a Realm row rather than in Java fields: every override
 * reads or writes through proxyState. Each accessor first calls checkIfValid on the owning Realm,
 * so a call on a closed or otherwise invalid instance is stopped before the row is touched.
 * Identity for equals and hashCode is the Realm path, table name and row index, not the field
 * values, so two proxies on the same row compare equal.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCIssueRealmProxy extends KCIssue
        implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface {

    /**
     * Holds the native column index of every KCIssue property, looked up by name once per schema,
     * so the accessors address columns by number rather than by name. The field list, the schema
     * constructor and copy(ColumnInfo, ColumnInfo) must stay in step: a field left out of copy
     * keeps the default 0 in every copy, and accessors would then address whatever column has
     * index 0.
     */
    public static final class KCIssueColumnInfo extends ColumnInfo {
        /**
         * Column index of the string primary key; copyOrUpdate, the JSON lookup and all insert
         * paths search this column with findFirstString, or findFirstNull when the key is null.
         */
        public long objectIdColumn;
        public long dateColumn;
        public long yearColumn;
        public long monthColumn;
        public long dayColumn;
        public long hasRightColumn;
        public long hasRightFromCatalogColumn;
        public long inLibraryColumn;
        public long inCatalogColumn;
        public long isAddInColumn;
        public long isFreeColumn;
        public long isPreviewColumn;
        public long midColumn;
        public long nameColumn;
        public long numberColumn;
        public long numberOfArticlesColumn;
        public long positionColumn;
        public long productIdentifierColumn;
        public long purchaseAttemptsColumn;
        public long purchaseSuccessesColumn;
        public long rawStatusColumn;
        public long rawUserInfoColumn;
        /**
         * Index of a link column whose target is another KCIssue row; previewParentIssueColumn
         * below works the same way.
         */
        public long addInParentIssueColumn;
        public long previewParentIssueColumn;
        /**
         * Link column whose target lives in the KCVersion table, so copies and inserts through it
         * are handed to the KCVersion proxy.
         */
        public long parentVersionColumn;
        /**
         * Not a property column: the largest column index in the schema, passed to OsObjectBuilder
         * in copy and update.
         */
        public long maxColumnIndex;

        /**
         * Resolves every column of the "KCIssue" object schema by name; the schema must contain
         * all 25 properties declared in createExpectedObjectSchemaInfo.
         */
        public KCIssueColumnInfo(OsSchemaInfo schemaInfo) {
            // 25 is the number of columns registered below: 22 value properties plus 3 links. It
            // has to change with them.
            super(25);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCIssue");
            // Each addColumnDetails call maps the Java field name to the stored column name,
            // identical here, and returns the index that the matching accessor then uses.
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.dateColumn = addColumnDetails("date", "date", objectSchemaInfo);
            this.yearColumn = addColumnDetails("year", "year", objectSchemaInfo);
            this.monthColumn = addColumnDetails("month", "month", objectSchemaInfo);
            this.dayColumn = addColumnDetails("day", "day", objectSchemaInfo);
            this.hasRightColumn = addColumnDetails("hasRight", "hasRight", objectSchemaInfo);
            this.hasRightFromCatalogColumn = addColumnDetails("hasRightFromCatalog", "hasRightFromCatalog", objectSchemaInfo);
            this.inLibraryColumn = addColumnDetails("inLibrary", "inLibrary", objectSchemaInfo);
            this.inCatalogColumn = addColumnDetails("inCatalog", "inCatalog", objectSchemaInfo);
            this.isAddInColumn = addColumnDetails("isAddIn", "isAddIn", objectSchemaInfo);
            this.isFreeColumn = addColumnDetails("isFree", "isFree", objectSchemaInfo);
            this.isPreviewColumn = addColumnDetails("isPreview", "isPreview", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.numberColumn = addColumnDetails("number", "number", objectSchemaInfo);
            this.numberOfArticlesColumn = addColumnDetails("numberOfArticles", "numberOfArticles", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.productIdentifierColumn = addColumnDetails("productIdentifier", "productIdentifier", objectSchemaInfo);
            this.purchaseAttemptsColumn = addColumnDetails("purchaseAttempts", "purchaseAttempts", objectSchemaInfo);
            this.purchaseSuccessesColumn = addColumnDetails("purchaseSuccesses", "purchaseSuccesses", objectSchemaInfo);
            this.rawStatusColumn = addColumnDetails("rawStatus", "rawStatus", objectSchemaInfo);
            this.rawUserInfoColumn = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            this.addInParentIssueColumn = addColumnDetails("addInParentIssue", "addInParentIssue", objectSchemaInfo);
            this.previewParentIssueColumn = addColumnDetails("previewParentIssue", "previewParentIssue", objectSchemaInfo);
            this.parentVersionColumn = addColumnDetails("parentVersion", "parentVersion", objectSchemaInfo);
            // Read after all columns are registered, so it covers every index handed out above.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of src: super records the mutable flag, and copy(src, this) then transfers
         * every index.
         */
        public KCIssueColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would hold 0 in every index field, since super
            // only handles the base class state.
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the requested mutability; the indices are plain longs
         * copied by value, so later changes to either instance do not reach the other.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCIssueColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either side is column info of another model,
            // so this may only be paired with KCIssueColumnInfo instances.
            final KCIssueColumnInfo src = (KCIssueColumnInfo) rawSrc;
            final KCIssueColumnInfo dst = (KCIssueColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.dateColumn = src.dateColumn;
            dst.yearColumn = src.yearColumn;
            dst.monthColumn = src.monthColumn;
            dst.dayColumn = src.dayColumn;
            dst.hasRightColumn = src.hasRightColumn;
            dst.hasRightFromCatalogColumn = src.hasRightFromCatalogColumn;
            dst.inLibraryColumn = src.inLibraryColumn;
            dst.inCatalogColumn = src.inCatalogColumn;
            dst.isAddInColumn = src.isAddInColumn;
            dst.isFreeColumn = src.isFreeColumn;
            dst.isPreviewColumn = src.isPreviewColumn;
            dst.midColumn = src.midColumn;
            dst.nameColumn = src.nameColumn;
            dst.numberColumn = src.numberColumn;
            dst.numberOfArticlesColumn = src.numberOfArticlesColumn;
            dst.positionColumn = src.positionColumn;
            dst.productIdentifierColumn = src.productIdentifierColumn;
            dst.purchaseAttemptsColumn = src.purchaseAttemptsColumn;
            dst.purchaseSuccessesColumn = src.purchaseSuccessesColumn;
            dst.rawStatusColumn = src.rawStatusColumn;
            dst.rawUserInfoColumn = src.rawUserInfoColumn;
            dst.addInParentIssueColumn = src.addInParentIssueColumn;
            dst.previewParentIssueColumn = src.previewParentIssueColumn;
            dst.parentVersionColumn = src.parentVersionColumn;
            // maxColumnIndex is copied too, so a copy can still size an OsObjectBuilder in copy
            // and update.
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * every time.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext and null until then; every accessor dereferences it
     * without a check.
     */
    public KCIssueColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and excluded fields for this proxy; the
     * constructor and every accessor depend on it being non-null.
     */
    public ProxyState<KCIssue> proxyState;

    /**
     * The constructor relies on proxyState already being set: realm$injectObjectContext must have
     * run on this instance from a prepared objectContext by this point, otherwise this line throws
     * NullPointerException. Marking construction finished switches every setter from its
     * construction branch, which writes defaults or drops the value, to the normal write branch
     * with checkIfValid.
     */
    public com_evdarix_lib_mlkc_model_KCIssueRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call is ignored, so the realm and row bound the first time stay in place for
        // the life of the proxy.
        if (this.proxyState != null) {
            return;
        }
        // The context is a thread-local that the creating code fills with set(...) just before
        // constructing the proxy and clears right after; it is read here to supply column info,
        // row, default-value flag and excluded fields.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with KCIssue column info, which every
        // objectContext.set call in this class passes.
        this.columnInfo = (KCIssueColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCIssue>(this);
        proxyState.setRealm$realm(context.a());
        // The row taken here is the one every later getter and setter of this proxy reads and
        // writes; there is no way to rebind it.
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the proxy is under construction are
        // written to the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded field names are consulted only by the three link setters, and only during
        // construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Lets the static helpers reach another proxy's row and realm through the RealmObjectProxy
     * interface, for example to read a link target's row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The key column is not required in the schema, so the returned value may be null; since the
     * key is unique, at most one row can hold a null key.
     */
    @Override
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    @Override
    public void realmSet$objectId(String value) {
        // Assignments while the proxy is under construction are dropped here whatever
        // acceptDefaultValue says, so the key the row was created with stays.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked before the exception, so a call on an invalid Realm reports that
        // problem first; either way the key never changes after creation.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    /**
     * date is an optional column, so isNull is checked before getDate and an empty cell comes back
     * as null.
     */
    @Override
    public Date realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateColumn)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.dateColumn);
    }

    /**
     * Same two-phase pattern as every value setter: while under construction the write goes
     * through the Table only if the context accepts default values, and after construction it goes
     * through the Row after checkIfValid. For this optional column a null value clears the cell in
     * both phases.
     */
    @Override
    public void realmSet$date(Date value) {
        if (proxyState.isUnderConstruction()) {
            // Every objectContext.set call in this class passes false here, so for proxies built
            // by this class construction-time assignments leave the row untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes in this phase go through the Table with the row index and a trailing true,
            // the form used for default values, instead of through Row.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null Date clears the cell here too; the column is optional, so no exception is
                // raised.
                row.getTable().setNull(columnInfo.dateColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateColumn, row.getIndex(), value, true);
            return;
        }

        // Outside construction the Realm is checked before any write, so a setter on a closed or
        // invalid Realm does not reach the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null Date clears the cell through the Row, matching the nullable column declared
            // in the schema.
            proxyState.getRow$realm().setNull(columnInfo.dateColumn);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateColumn, value);
    }

    /**
     * year, month, day, number and position share this shape: isNull first, then the stored long
     * narrowed to int.
     */
    @Override
    public Integer realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.yearColumn)) {
            return null;
        }
        // The long cell is narrowed with (int); values written by these setters come from an
        // Integer, so they come back unchanged, e.g. 2 stored as 2L reads back as 2.
        return (int) proxyState.getRow$realm().getLong(columnInfo.yearColumn);
    }

    /**
     * Optional integer column: a null value clears the cell in both phases, any other Integer is
     * unboxed and widened to long.
     */
    @Override
    public void realmSet$year(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearColumn, row.getIndex(), true);
                return;
            }
            // The Integer is unboxed and widened for setLong; for example 11 is stored as 11L with
            // the default-value flag set.
            row.getTable().setLong(columnInfo.yearColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null year clears the column; no exception is raised because the schema declares it
        // optional.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.yearColumn, value);
    }

    /**
     * Reads month with the same null check and int narrowing as realmGet$year.
     */
    @Override
    public Integer realmGet$month() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthColumn);
    }

    /**
     * Writes month with the same optional-integer rules as realmSet$year.
     */
    @Override
    public void realmSet$month(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.monthColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.monthColumn, value);
    }

    /**
     * Reads day with the same null check and int narrowing as realmGet$year.
     */
    @Override
    public Integer realmGet$day() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dayColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayColumn);
    }

    /**
     * Writes day with the same optional-integer rules as realmSet$year.
     */
    @Override
    public void realmSet$day(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dayColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dayColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dayColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dayColumn, value);
    }

    /**
     * No isNull check: the column is required, so getBoolean's primitive result is boxed and never
     * null. The six other boolean getters below follow this pattern.
     */
    @Override
    public Boolean realmGet$hasRight() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasRightColumn);
    }

    /**
     * hasRight is required, so null is rejected in both phases, where optional fields would be
     * cleared instead. During construction with default values accepted, a null assignment makes
     * proxy creation fail with this exception.
     */
    @Override
    public void realmSet$hasRight(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null check comes after the acceptDefaultValue test, so with default values not
            // accepted even a null passes silently.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasRight' to null.");
            }
            row.getTable().setBoolean(columnInfo.hasRightColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null Boolean is refused before the Row is touched, so the stored
        // value stays as it was.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'hasRight' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.hasRightColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$hasRightFromCatalog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasRightFromCatalogColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight: null throws IllegalArgumentException in
     * both phases.
     */
    @Override
    public void realmSet$hasRightFromCatalog(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasRightFromCatalog' to null.");
            }
            row.getTable().setBoolean(columnInfo.hasRightFromCatalogColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'hasRightFromCatalog' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.hasRightFromCatalogColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$inLibrary() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.inLibraryColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight for inLibrary.
     */
    @Override
    public void realmSet$inLibrary(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inLibrary' to null.");
            }
            row.getTable().setBoolean(columnInfo.inLibraryColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inLibrary' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.inLibraryColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$inCatalog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.inCatalogColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight for inCatalog.
     */
    @Override
    public void realmSet$inCatalog(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
            }
            row.getTable().setBoolean(columnInfo.inCatalogColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.inCatalogColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$isAddIn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAddInColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight for isAddIn.
     */
    @Override
    public void realmSet$isAddIn(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAddIn' to null.");
            }
            row.getTable().setBoolean(columnInfo.isAddInColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isAddIn' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isAddInColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$isFree() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFreeColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight for isFree.
     */
    @Override
    public void realmSet$isFree(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
            }
            row.getTable().setBoolean(columnInfo.isFreeColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isFreeColumn, value);
    }

    /**
     * Required column read without a null check, like realmGet$hasRight.
     */
    @Override
    public Boolean realmGet$isPreview() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPreviewColumn);
    }

    /**
     * Same required-boolean rules as realmSet$hasRight for isPreview.
     */
    @Override
    public void realmSet$isPreview(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPreview' to null.");
            }
            row.getTable().setBoolean(columnInfo.isPreviewColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isPreview' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isPreviewColumn, value);
    }

    /**
     * mid is the only required string column; the setter below refuses null in every phase, so
     * values written through it are never null.
     */
    @Override
    public String realmGet$mid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    /**
     * Unlike the optional strings, a null mid throws IllegalArgumentException instead of clearing
     * the cell.
     */
    @Override
    public void realmSet$mid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The exception is raised before any write, so a failed construction-time assignment
            // leaves the cell as the row was created.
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

    /**
     * name is optional and, unlike most columns, not indexed in the schema; null comes back as
     * stored.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    /**
     * Optional string: a null value clears the cell in both phases, any other value is stored as
     * given, including an empty string.
     */
    @Override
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
        // Null clears the column through the Row rather than storing an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
    }

    /**
     * number is optional and not indexed; the getter checks isNull before narrowing the long to
     * int.
     */
    @Override
    public Integer realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numberColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberColumn);
    }

    /**
     * Optional-integer rules as for realmSet$year: null clears, any other Integer is widened to
     * long.
     */
    @Override
    public void realmSet$number(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.numberColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.numberColumn, value);
    }

    /**
     * Required column: read without an isNull check and narrowed to int.
     */
    @Override
    public Integer realmGet$numberOfArticles() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberOfArticlesColumn);
    }

    /**
     * numberOfArticles is required, so null throws in both phases instead of clearing the cell.
     */
    @Override
    public void realmSet$numberOfArticles(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // As with the required booleans, this check only runs when default values are accepted
            // during construction.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfArticles' to null.");
            }
            row.getTable().setLong(columnInfo.numberOfArticlesColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfArticles' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.numberOfArticlesColumn, value);
    }

    /**
     * Optional integer read with a null check, like realmGet$year.
     */
    @Override
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.positionColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColumn);
    }

    /**
     * Optional-integer rules as for realmSet$year for position.
     */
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

    /**
     * Optional string column; null comes back as stored.
     */
    @Override
    public String realmGet$productIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productIdentifierColumn);
    }

    /**
     * Optional-string rules as for realmSet$name: null clears, any other value is stored.
     */
    @Override
    public void realmSet$productIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdentifierColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.productIdentifierColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productIdentifierColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productIdentifierColumn, value);
    }

    /**
     * Required integer read without a null check and narrowed to int.
     */
    @Override
    public Integer realmGet$purchaseAttempts() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseAttemptsColumn);
    }

    /**
     * Required-integer rules as for realmSet$numberOfArticles: null throws in both phases.
     */
    @Override
    public void realmSet$purchaseAttempts(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
            }
            row.getTable().setLong(columnInfo.purchaseAttemptsColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.purchaseAttemptsColumn, value);
    }

    /**
     * Required integer read without a null check and narrowed to int.
     */
    @Override
    public Integer realmGet$purchaseSuccesses() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseSuccessesColumn);
    }

    /**
     * Required-integer rules as for realmSet$numberOfArticles for purchaseSuccesses.
     */
    @Override
    public void realmSet$purchaseSuccesses(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
            }
            row.getTable().setLong(columnInfo.purchaseSuccessesColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.purchaseSuccessesColumn, value);
    }

    /**
     * Required integer read without a null check and narrowed to int.
     */
    @Override
    public Integer realmGet$rawStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rawStatusColumn);
    }

    /**
     * Required-integer rules as for realmSet$numberOfArticles for rawStatus.
     */
    @Override
    public void realmSet$rawStatus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
            }
            row.getTable().setLong(columnInfo.rawStatusColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.rawStatusColumn, value);
    }

    /**
     * Optional, non-indexed string column; null comes back as stored.
     */
    @Override
    public String realmGet$rawUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rawUserInfoColumn);
    }

    /**
     * Optional-string rules as for realmSet$name for rawUserInfo.
     */
    @Override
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
     * Link getter: an empty link yields null; otherwise the linked row index from getLink is
     * handed to the owning realm together with KCIssue.class, so each call returns an object bound
     * to that target row.
     */
    @Override
    public KCIssue realmGet$addInParentIssue() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink must be checked first, because getLink on an empty link has no row index to
        // hand on.
        if (proxyState.getRow$realm().isNullLink(columnInfo.addInParentIssueColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().a(KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.addInParentIssueColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with two phases. During construction it does nothing if default values are
     * refused or the field is in the excluded list; an unmanaged value is first copied into the
     * Realm with copyToRealm, then linked by row index. After construction the value is linked as
     * given, so it must already be a managed proxy.
     */
    @Override
    public void realmSet$addInParentIssue(KCIssue value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Callers that set this link themselves after creation, as the JSON import does, put
            // the name in the excluded list so the construction-time value is not written first.
            if (proxyState.getExcludeFields$realm().contains("addInParentIssue")) {
                return;
            }
            // Only here is an unmanaged target copied in; the cast to Realm means this path needs
            // a Realm rather than another BaseRealm kind.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // A null target clears the link instead of leaving an earlier target in place.
            if (value == null) {
                row.nullifyLink(columnInfo.addInParentIssueColumn);
                return;
            }
            // The value is checked before its row index is read, because the link stores only that
            // index.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.addInParentIssueColumn, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Outside construction the Realm is checked first, then null clears the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.addInParentIssueColumn);
            return;
        }
        // No copyToRealm in this phase: the cast to RealmObjectProxy on the next line throws
        // ClassCastException for an unmanaged KCIssue.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.addInParentIssueColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same read path as realmGet$addInParentIssue, for the previewParentIssue column.
     */
    @Override
    public KCIssue realmGet$previewParentIssue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.previewParentIssueColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().a(KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.previewParentIssueColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-phase link rules as realmSet$addInParentIssue, keyed on the name
     * "previewParentIssue" in the excluded list.
     */
    @Override
    public void realmSet$previewParentIssue(KCIssue value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The excluded-list entry must match the field name exactly, as
            // createOrUpdateUsingJsonObject adds it.
            if (proxyState.getExcludeFields$realm().contains("previewParentIssue")) {
                return;
            }
            // An unmanaged preview parent is copied in whole, so its own links are copied along
            // with it.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.previewParentIssueColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.previewParentIssueColumn, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.previewParentIssueColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.previewParentIssueColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same read path as the KCIssue links, but the target row belongs to the KCVersion table, so
     * KCVersion.class is passed.
     */
    @Override
    public KCVersion realmGet$parentVersion() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentVersionColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().a(KCVersion.class, proxyState.getRow$realm().getLink(columnInfo.parentVersionColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same two-phase link rules as realmSet$addInParentIssue, with a KCVersion target and the
     * excluded name "parentVersion".
     */
    @Override
    public void realmSet$parentVersion(KCVersion value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the caller will set parentVersion itself after creation.
            if (proxyState.getExcludeFields$realm().contains("parentVersion")) {
                return;
            }
            // An unmanaged KCVersion is copied in through the Realm before its row index can be
            // used.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.parentVersionColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.parentVersionColumn, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentVersionColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.parentVersionColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares the layout the stored "KCIssue" table must have: 22 value properties and 3 links,
     * 25 in all, with no computed properties (the trailing 0). The required flags here are what
     * the setters enforce: a property declared required, such as hasRight or mid, has a setter
     * that throws on null, while the optional ones clear the cell.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 25 must match the properties added below and the super(25) in
        // KCIssueColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCIssue", 25, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        // date, year, month and day are optional and indexed; their getters check isNull and
        // return null for an empty cell.
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("year", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("month", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("day", RealmFieldType.INTEGER, false, true, false);
        // All seven booleans, hasRight through isPreview, are indexed and required.
        builder.addPersistedProperty("hasRight", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("hasRightFromCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("inLibrary", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("inCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("isAddIn", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("isFree", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("isPreview", RealmFieldType.BOOLEAN, false, true, true);
        // mid is the only required string property; objectId, name, productIdentifier and
        // rawUserInfo may hold null.
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        // name, number and rawUserInfo are the only properties declared without an index.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("number", RealmFieldType.INTEGER, false, false, false);
        // numberOfArticles, purchaseAttempts, purchaseSuccesses and rawStatus are the required
        // integers; year, month, day, number and position are optional.
        builder.addPersistedProperty("numberOfArticles", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("productIdentifier", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("purchaseAttempts", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("purchaseSuccesses", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("rawStatus", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        // Links are declared with the target class name; two point back into KCIssue itself, so
        // issues can form chains and even cycles, which the caches in the copy and insert paths
        // have to handle.
        builder.addPersistedLinkProperty("addInParentIssue", RealmFieldType.OBJECT, "KCIssue");
        builder.addPersistedLinkProperty("previewParentIssue", RealmFieldType.OBJECT, "KCIssue");
        builder.addPersistedLinkProperty("parentVersion", RealmFieldType.OBJECT, "KCVersion");
        // The built info is what expectedObjectSchemaInfo holds for the life of the process.
        return builder.build();
    }

    /**
     * Returns the instance built at class load; repeated calls return the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates new column info for the given schema; the column indices are resolved by name at
     * this point.
     */
    public static KCIssueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCIssueColumnInfo(schemaInfo);
    }

    /**
     * The plain model name, matching the table and schema name used throughout this class.
     */
    public static String getSimpleClassName() {
        return "KCIssue";
    }

    /**
     * Same name as getSimpleClassName, exposed as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCIssue";
    }

    /**
     * Imports one JSON object as a managed KCIssue. With update true an existing row with the same
     * objectId is reused and only the keys present in the JSON are overwritten; otherwise, or when
     * no row matches, a new object is created with that key. Nested issue and version objects are
     * imported recursively with the same update flag and then linked.
     */
    public static KCIssue createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 3 matches the three link fields, the only names ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_evdarix_lib_mlkc_model_KCIssueRealmProxy obj = null;
        // Fields absent from the JSON keep their stored values on the update path, because each
        // setter below runs only when its key is present.
        if (update) {
            Table table = realm.b(KCIssue.class);
            long pkColumnIndex = ((KCIssueColumnInfo) realm.getSchema().a(KCIssue.class)).objectIdColumn;
            long rowIndex;
            // JSONObject.isNull is also true when the key is missing, so an update without
            // objectId searches for the row whose key is null; if none exists, the create branch
            // below then throws for the missing key.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            // -1 means no row has that key, and obj stays null so the create branch runs.
            if (rowIndex != -1L) {
                // The context is filled before the constructor and cleared in finally, so the
                // proxy binds to the found row and a failure cannot leave the context set for the
                // next construction on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(KCIssue.class), false, Collections.<String>emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no matching row was found.
        if (obj == null) {
            // links present in the JSON are set below, so they are excluded when the object is created
            if (json.has("addInParentIssue")) {
                excludeFields.add("addInParentIssue");
            }
            if (json.has("previewParentIssue")) {
                excludeFields.add("previewParentIssue");
            }
            if (json.has("parentVersion")) {
                excludeFields.add("parentVersion");
            }
            // The key check comes after the excluded list is built but before anything is created,
            // so JSON without objectId creates nothing.
            if (!json.has("objectId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
            // A JSON null key is passed on as null; the key column is not required.
            if (json.isNull("objectId")) {
                obj = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy) realm.a(KCIssue.class, null, true, excludeFields);
            } else {
                obj = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy) realm.a(KCIssue.class, json.getString("objectId"), true, excludeFields);
            }
        }

        // Each field is written only when its key is present: a missing key leaves the row as it
        // is, and an explicit null goes to the setter as null.
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                // date accepts a string, parsed by JsonUtils.stringToDate, or a number read with
                // getLong as milliseconds since the epoch; for example 1500 becomes one and a half
                // seconds after the epoch.
                Object timestamp = json.get("date");
                if (timestamp instanceof String) {
                    obj.realmSet$date(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$date(new Date(json.getLong("date")));
                }
            }
        }
        // getInt also accepts numeric strings, so "7" and 7 store the same value; for the optional
        // integers an explicit null clears the column.
        if (json.has("year")) {
            if (json.isNull("year")) {
                obj.realmSet$year(null);
            } else {
                obj.realmSet$year(json.getInt("year"));
            }
        }
        if (json.has("month")) {
            if (json.isNull("month")) {
                obj.realmSet$month(null);
            } else {
                obj.realmSet$month(json.getInt("month"));
            }
        }
        if (json.has("day")) {
            if (json.isNull("day")) {
                obj.realmSet$day(null);
            } else {
                obj.realmSet$day(json.getInt("day"));
            }
        }
        // For required booleans an explicit JSON null reaches the setter and throws
        // IllegalArgumentException, so the import stops part-way, with earlier fields already
        // written.
        if (json.has("hasRight")) {
            if (json.isNull("hasRight")) {
                obj.realmSet$hasRight(null);
            } else {
                obj.realmSet$hasRight(json.getBoolean("hasRight"));
            }
        }
        if (json.has("hasRightFromCatalog")) {
            if (json.isNull("hasRightFromCatalog")) {
                obj.realmSet$hasRightFromCatalog(null);
            } else {
                obj.realmSet$hasRightFromCatalog(json.getBoolean("hasRightFromCatalog"));
            }
        }
        if (json.has("inLibrary")) {
            if (json.isNull("inLibrary")) {
                obj.realmSet$inLibrary(null);
            } else {
                obj.realmSet$inLibrary(json.getBoolean("inLibrary"));
            }
        }
        if (json.has("inCatalog")) {
            if (json.isNull("inCatalog")) {
                obj.realmSet$inCatalog(null);
            } else {
                obj.realmSet$inCatalog(json.getBoolean("inCatalog"));
            }
        }
        if (json.has("isAddIn")) {
            if (json.isNull("isAddIn")) {
                obj.realmSet$isAddIn(null);
            } else {
                obj.realmSet$isAddIn(json.getBoolean("isAddIn"));
            }
        }
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                obj.realmSet$isFree(null);
            } else {
                obj.realmSet$isFree(json.getBoolean("isFree"));
            }
        }
        if (json.has("isPreview")) {
            if (json.isNull("isPreview")) {
                obj.realmSet$isPreview(null);
            } else {
                obj.realmSet$isPreview(json.getBoolean("isPreview"));
            }
        }
        // mid is required, so "mid": null throws here just like the required booleans.
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                obj.realmSet$mid(null);
            } else {
                obj.realmSet$mid(json.getString("mid"));
            }
        }
        // name is optional: "name": null clears it, and getString returns other values as text.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name(json.getString("name"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                obj.realmSet$number(null);
            } else {
                obj.realmSet$number(json.getInt("number"));
            }
        }
        // numberOfArticles, purchaseAttempts, purchaseSuccesses and rawStatus are required, so a
        // JSON null for any of them throws.
        if (json.has("numberOfArticles")) {
            if (json.isNull("numberOfArticles")) {
                obj.realmSet$numberOfArticles(null);
            } else {
                obj.realmSet$numberOfArticles(json.getInt("numberOfArticles"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                obj.realmSet$position(json.getInt("position"));
            }
        }
        if (json.has("productIdentifier")) {
            if (json.isNull("productIdentifier")) {
                obj.realmSet$productIdentifier(null);
            } else {
                obj.realmSet$productIdentifier(json.getString("productIdentifier"));
            }
        }
        // getInt narrows a non-integral number, so 2.9 is stored as 2.
        if (json.has("purchaseAttempts")) {
            if (json.isNull("purchaseAttempts")) {
                obj.realmSet$purchaseAttempts(null);
            } else {
                obj.realmSet$purchaseAttempts(json.getInt("purchaseAttempts"));
            }
        }
        if (json.has("purchaseSuccesses")) {
            if (json.isNull("purchaseSuccesses")) {
                obj.realmSet$purchaseSuccesses(null);
            } else {
                obj.realmSet$purchaseSuccesses(json.getInt("purchaseSuccesses"));
            }
        }
        if (json.has("rawStatus")) {
            if (json.isNull("rawStatus")) {
                obj.realmSet$rawStatus(null);
            } else {
                obj.realmSet$rawStatus(json.getInt("rawStatus"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                obj.realmSet$rawUserInfo(null);
            } else {
                obj.realmSet$rawUserInfo(json.getString("rawUserInfo"));
            }
        }
        // A nested object is imported by a recursive call with the same update flag and its
        // managed result is linked; an explicit null clears the link.
        if (json.has("addInParentIssue")) {
            if (json.isNull("addInParentIssue")) {
                obj.realmSet$addInParentIssue(null);
            } else {
                obj.realmSet$addInParentIssue(createOrUpdateUsingJsonObject(realm, json.getJSONObject("addInParentIssue"), update));
            }
        }
        if (json.has("previewParentIssue")) {
            if (json.isNull("previewParentIssue")) {
                obj.realmSet$previewParentIssue(null);
            } else {
                obj.realmSet$previewParentIssue(createOrUpdateUsingJsonObject(realm, json.getJSONObject("previewParentIssue"), update));
            }
        }
        // parentVersion is delegated to the KCVersion proxy's own JSON import, then linked like
        // the issue links.
        if (json.has("parentVersion")) {
            if (json.isNull("parentVersion")) {
                obj.realmSet$parentVersion(null);
            } else {
                obj.realmSet$parentVersion(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentVersion"), update));
            }
        }
        // The returned object is managed: either the proxy on the found row or the newly created
        // one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged KCIssue, then copies it into the
     * Realm as a whole at the end. It never looks up existing rows; the final copyToRealm decides
     * what happens for a key that already exists. Nested issues and versions are read and copied
     * in by recursive calls before they are linked.
     */
    @TargetApi(11)
    public static KCIssue createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values collect on an unmanaged object first, so nothing reaches the Realm until the
        // whole JSON object has been read.
        final KCIssue obj = new KCIssue();
        reader.beginObject();
        // Set when the objectId key is seen, even with a null value; the check after the loop uses
        // it.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A NULL token must be consumed with skipValue before moving on, otherwise the
                // next nextName would meet the unread value.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("date")) {
                // date handles three token kinds: NULL clears it, NUMBER is read as epoch
                // milliseconds, and anything else is parsed as a date string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$date(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps above -1 are applied; -1 or any lower number leaves date as
                    // the unmanaged object had it. For example 1000 sets one second after the
                    // epoch, while -5 is read and skipped.
                    if (timestamp > -1L) {
                        obj.realmSet$date(new Date(timestamp));
                    }
                } else {
                    // A non-numeric, non-null token such as a string goes to
                    // JsonUtils.stringToDate.
                    obj.realmSet$date(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("year")) {
                // The integer fields below all use nextInt for a value and skipValue plus null for
                // a JSON null.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$year(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$year(null);
                }
            } else if (name.equals("month")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$month(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$month(null);
                }
            } else if (name.equals("day")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$day(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$day(null);
                }
            } else if (name.equals("hasRight")) {
                // nextBoolean requires a true or false token; a number or string here makes the
                // reader throw IllegalStateException.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hasRight(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$hasRight(null);
                }
            } else if (name.equals("hasRightFromCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hasRightFromCatalog(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$hasRightFromCatalog(null);
                }
            } else if (name.equals("inLibrary")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inLibrary(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inLibrary(null);
                }
            } else if (name.equals("inCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inCatalog(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inCatalog(null);
                }
            } else if (name.equals("isAddIn")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isAddIn(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isAddIn(null);
                }
            } else if (name.equals("isFree")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isFree(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isFree(null);
                }
            } else if (name.equals("isPreview")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isPreview(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isPreview(null);
                }
            } else if (name.equals("mid")) {
                // String fields are read with nextString, which also accepts a number token and
                // returns its text.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mid(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mid(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for a value that is not exactly an int,
                    // such as 1.5 or 3000000000.
                    obj.realmSet$number(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$number(null);
                }
            } else if (name.equals("numberOfArticles")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$numberOfArticles(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$numberOfArticles(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else if (name.equals("productIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$productIdentifier(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$productIdentifier(null);
                }
            } else if (name.equals("purchaseAttempts")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$purchaseAttempts(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$purchaseAttempts(null);
                }
            } else if (name.equals("purchaseSuccesses")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$purchaseSuccesses(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$purchaseSuccesses(null);
                }
            } else if (name.equals("rawStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawStatus(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawStatus(null);
                }
            } else if (name.equals("rawUserInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawUserInfo(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawUserInfo(null);
                }
            } else if (name.equals("addInParentIssue")) {
                // A JSON null here is consumed and clears the link on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$addInParentIssue(null);
                } else {
                    // The nested object is fully read and copied into the Realm by the recursive
                    // call before it is linked to this unmanaged object.
                    obj.realmSet$addInParentIssue(createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("previewParentIssue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$previewParentIssue(null);
                } else {
                    obj.realmSet$previewParentIssue(createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("parentVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parentVersion(null);
                } else {
                    // parentVersion is read by the KCVersion proxy's stream reader, which consumes
                    // the nested object.
                    obj.realmSet$parentVersion(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else {
                // Unknown keys, including any nested value under them, are skipped so extra JSON
                // fields are tolerated.
                reader.skipValue();
            }
        }
        // endObject is called before the key check, so the reader is already past this object even
        // when the call throws.
        reader.endObject();
        // The key must have appeared, even as null; nested objects have already been copied in by
        // the time this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // The unmanaged object, with its already-managed links, is copied in as a whole, and the
        // managed result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the thread-local context carries the realm, row and
     * KCIssue column info into the constructor, with default values refused and no excluded
     * fields.
     */
    public static com_evdarix_lib_mlkc_model_KCIssueRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are refused, so construction-time assignments cannot overwrite what the
        // row already holds.
        objectContext.set(realm, row, realm.getSchema().a(KCIssue.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCIssueRealmProxy proxy = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
        // Cleared right after construction, so the next proxy built on this thread cannot pick up
        // this row.
        objectContext.clear();
        return proxy;
    }

    /**
     * Returns a managed KCIssue for object: the object itself if already managed in this Realm
     * file, a cached result if this source was seen earlier in the same copy, the existing row
     * updated with object's values when update is true and the key exists, or a fresh copy
     * otherwise.
     */
    public static KCIssue copyOrUpdate(Realm realm, KCIssueColumnInfo columnInfo,
                                                    KCIssue object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a Realm at the same path is returned unchanged; nothing is
        // copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed source whose realm fails this comparison with the target is refused
                // before any lookup or write.
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object from a different file falls through and is copied like an
                // unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Fetched up front because the update branch below fills it to build the proxy on the
        // found row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts across one whole copy, so
        // the same source reached twice, or through a cycle of links, yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCIssue) cachedRealmObject;
        } else {
            KCIssue realmObject = null;
            // canUpdate starts as update and drops to false when no row has the key, so update()
            // only runs against an existing row.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(KCIssue.class);
                long pkColumnIndex = columnInfo.objectIdColumn;
                String value = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$objectId();
                long rowIndex;
                // A null key looks for the single row whose key is null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // -1 means no such row; the object is then created by copy instead, still passing
                // update on to its links.
                if (rowIndex != -1L) {
                    try {
                        // The found row is wrapped with the same context pattern as
                        // newProxyInstance and cached before update runs, so links leading back to
                        // this object resolve to this proxy.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // With no existing row there is nothing to update, so the object falls through
                    // to copy.
                    canUpdate = false;
                }
            }

            // update overwrites the found row; copy creates a new one.
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, (KCIssue) object, cache, flags);
            } else {
                return copy(realm, columnInfo, (KCIssue) object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from every value field of newObject in one OsObjectBuilder call, then sets
     * the three links one by one on the new proxy. update is passed on to the link copies, so
     * linked objects are updated or created by the same rule as the top-level call.
     */
    public static KCIssue copy(Realm realm, KCIssueColumnInfo columnInfo,
                                            KCIssue newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second check of the cache, for callers that reach copy directly without copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCIssue) cachedRealmObject;
        } else {
            com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject;

            Table table = realm.b(KCIssue.class);
            // maxColumnIndex sizes the builder so any column index can be addressed; the flags are
            // the caller's import flags.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.objectIdColumn, realmObjectSource.realmGet$objectId());
            builder.addDate(columnInfo.dateColumn, realmObjectSource.realmGet$date());
            builder.addInteger(columnInfo.yearColumn, realmObjectSource.realmGet$year());
            builder.addInteger(columnInfo.monthColumn, realmObjectSource.realmGet$month());
            builder.addInteger(columnInfo.dayColumn, realmObjectSource.realmGet$day());
            builder.addBoolean(columnInfo.hasRightColumn, realmObjectSource.realmGet$hasRight());
            builder.addBoolean(columnInfo.hasRightFromCatalogColumn, realmObjectSource.realmGet$hasRightFromCatalog());
            builder.addBoolean(columnInfo.inLibraryColumn, realmObjectSource.realmGet$inLibrary());
            builder.addBoolean(columnInfo.inCatalogColumn, realmObjectSource.realmGet$inCatalog());
            builder.addBoolean(columnInfo.isAddInColumn, realmObjectSource.realmGet$isAddIn());
            builder.addBoolean(columnInfo.isFreeColumn, realmObjectSource.realmGet$isFree());
            builder.addBoolean(columnInfo.isPreviewColumn, realmObjectSource.realmGet$isPreview());
            builder.addString(columnInfo.midColumn, realmObjectSource.realmGet$mid());
            builder.addString(columnInfo.nameColumn, realmObjectSource.realmGet$name());
            builder.addInteger(columnInfo.numberColumn, realmObjectSource.realmGet$number());
            builder.addInteger(columnInfo.numberOfArticlesColumn, realmObjectSource.realmGet$numberOfArticles());
            builder.addInteger(columnInfo.positionColumn, realmObjectSource.realmGet$position());
            builder.addString(columnInfo.productIdentifierColumn, realmObjectSource.realmGet$productIdentifier());
            builder.addInteger(columnInfo.purchaseAttemptsColumn, realmObjectSource.realmGet$purchaseAttempts());
            builder.addInteger(columnInfo.purchaseSuccessesColumn, realmObjectSource.realmGet$purchaseSuccesses());
            builder.addInteger(columnInfo.rawStatusColumn, realmObjectSource.realmGet$rawStatus());
            builder.addString(columnInfo.rawUserInfoColumn, realmObjectSource.realmGet$rawUserInfo());

            // Create the object and cache it before the links are set
            com_evdarix_lib_mlkc_model_KCIssueRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Caching before the links means a link chain that returns to newObject finds
            // realmObjectCopy here instead of copying it again without end.
            cache.put(newObject, realmObjectCopy);

            // Links go through the proxy setters rather than the builder, because their targets
            // may need copying first; a null source link clears the column.
            KCIssue addInParentIssueObj = realmObjectSource.realmGet$addInParentIssue();
            if (addInParentIssueObj == null) {
                realmObjectCopy.realmSet$addInParentIssue(null);
            } else {
                // The cache is consulted first; only an unseen target is passed to copyOrUpdate,
                // which may return an existing row when update is true.
                KCIssue cachedaddInParentIssue = (KCIssue) cache.get(addInParentIssueObj);
                if (cachedaddInParentIssue != null) {
                    realmObjectCopy.realmSet$addInParentIssue(cachedaddInParentIssue);
                } else {
                    // The column info passed here is cast to KCIssueColumnInfo, since the target
                    // is another KCIssue.
                    KCIssue copiedaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm,(KCIssueColumnInfo) realm.getSchema().a(KCIssue.class), addInParentIssueObj, update, cache, flags);
                    realmObjectCopy.realmSet$addInParentIssue(copiedaddInParentIssue);
                }
            }
            KCIssue previewParentIssueObj = realmObjectSource.realmGet$previewParentIssue();
            if (previewParentIssueObj == null) {
                realmObjectCopy.realmSet$previewParentIssue(null);
            } else {
                KCIssue cachedpreviewParentIssue = (KCIssue) cache.get(previewParentIssueObj);
                if (cachedpreviewParentIssue != null) {
                    realmObjectCopy.realmSet$previewParentIssue(cachedpreviewParentIssue);
                } else {
                    KCIssue copiedpreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm,(KCIssueColumnInfo) realm.getSchema().a(KCIssue.class), previewParentIssueObj, update, cache, flags);
                    realmObjectCopy.realmSet$previewParentIssue(copiedpreviewParentIssue);
                }
            }
            // parentVersion follows the same cache-then-copy steps, using KCVersion's own proxy
            // and column info.
            KCVersion parentVersionObj = realmObjectSource.realmGet$parentVersion();
            if (parentVersionObj == null) {
                realmObjectCopy.realmSet$parentVersion(null);
            } else {
                KCVersion cachedparentVersion = (KCVersion) cache.get(parentVersionObj);
                if (cachedparentVersion != null) {
                    realmObjectCopy.realmSet$parentVersion(cachedparentVersion);
                } else {
                    // The KCVersion copy shares this cache, so a version reached from several
                    // issues becomes one row.
                    KCVersion copiedparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.copyOrUpdate(realm,(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.KCVersionColumnInfo) realm.getSchema().a(KCVersion.class), parentVersionObj, update, cache, flags);
                    realmObjectCopy.realmSet$parentVersion(copiedparentVersion);
                }
            }
            // The returned proxy is bound to the newly created row.
            return realmObjectCopy;
        }
    }

    /**
     * Writes one object straight into the table through native calls, without building a proxy,
     * and returns its row index. It creates a row for a new key and throws for a key that already
     * exists; null fields are not written, so the new row keeps its column defaults for them.
     */
    public static long insert(Realm realm, KCIssue object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed in this same Realm file needs no write; its current row
            // index is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.b(KCIssue.class);
        // The native pointer is taken once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().a(KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        long rowIndex;
        // The key is read before the row exists because createRowWithPrimaryKey needs it; a null
        // key looks for the row holding null.
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // -1 means the key is free, so a row is created with it; otherwise
        // throwDuplicatePrimaryKeyException stops the insert before any field is written.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the links are followed, so a link back to this object,
        // directly or through a cycle, reuses this row instead of recursing again.
        cache.put(object, rowIndex);
        // Each value field is written only when non-null; the trailing false selects the
        // non-default form of the native setter.
        Date realmGet$date = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            // A Date is stored as its getTime() milliseconds; new Date(1500) becomes 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        }
        // The Integer getters are read as Number so longValue widens them for nativeSetLong; 12
        // becomes 12L.
        Number realmGet$year = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year.longValue(), false);
        }
        Number realmGet$month = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month.longValue(), false);
        }
        Number realmGet$day = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day.longValue(), false);
        }
        // A null Boolean skips the write here rather than failing, leaving the column as the row
        // was created.
        Boolean realmGet$hasRight = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRight();
        if (realmGet$hasRight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
        }
        Boolean realmGet$hasRightFromCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRightFromCatalog();
        if (realmGet$hasRightFromCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
        }
        Boolean realmGet$inLibrary = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inLibrary();
        if (realmGet$inLibrary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
        }
        Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        }
        Boolean realmGet$isAddIn = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isAddIn();
        if (realmGet$isAddIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
        }
        Boolean realmGet$isFree = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isFree();
        if (realmGet$isFree != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
        }
        Boolean realmGet$isPreview = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isPreview();
        if (realmGet$isPreview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
        }
        // Strings follow the same rule: null is skipped, and any other value is written as given.
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        Number realmGet$number = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number.longValue(), false);
        }
        Number realmGet$numberOfArticles = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$numberOfArticles();
        if (realmGet$numberOfArticles != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles.longValue(), false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
        }
        Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseAttempts();
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts.longValue(), false);
        }
        Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseSuccesses();
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus.longValue(), false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        }

        // A link target is looked up in the cache first; an unseen target is inserted recursively
        // with this same method, which also throws if its key already exists.
        KCIssue addInParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$addInParentIssue();
        if (addInParentIssueObj != null) {
            Long cacheaddInParentIssue = cache.get(addInParentIssueObj);
            if (cacheaddInParentIssue == null) {
                cacheaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, addInParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cacheaddInParentIssue, false);
        }

        KCIssue previewParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$previewParentIssue();
        if (previewParentIssueObj != null) {
            Long cachepreviewParentIssue = cache.get(previewParentIssueObj);
            if (cachepreviewParentIssue == null) {
                cachepreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, previewParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cachepreviewParentIssue, false);
        }

        // KCVersion targets are inserted through that class's own insert, sharing this cache.
        KCVersion parentVersionObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$parentVersion();
        if (parentVersionObj != null) {
            Long cacheparentVersion = cache.get(parentVersionObj);
            if (cacheparentVersion == null) {
                cacheparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, parentVersionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cacheparentVersion, false);
        }
        // The index is the created row, also stored in the cache under object.
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator with the same rules as the single insert, resolving
     * table, pointer and column info once for the whole batch. Objects already in the cache are
     * skipped, so an object reached earlier as a link target is not inserted twice.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().a(KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        KCIssue object = null;
        // An empty iterator writes nothing and leaves the cache as it was.
        while (objects.hasNext()) {
            // The cast requires every element to be a KCIssue; any other model type throws
            // ClassCastException.
            object = (KCIssue) objects.next();
            // Objects already recorded in the cache, for example as a link target of an earlier
            // element, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A managed object from this file is only recorded with its row index; nothing
                    // is written and the loop moves on.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex;
                Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key throws out of the loop; rows written for earlier objects in
                    // the batch are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the fields and links, for the same cycle reason as the single
                // insert.
                cache.put(object, rowIndex);
                Date realmGet$date = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                }
                Number realmGet$year = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year.longValue(), false);
                }
                Number realmGet$month = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month.longValue(), false);
                }
                Number realmGet$day = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day.longValue(), false);
                }
                Boolean realmGet$hasRight = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRight();
                if (realmGet$hasRight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
                }
                Boolean realmGet$hasRightFromCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRightFromCatalog();
                if (realmGet$hasRightFromCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
                }
                Boolean realmGet$inLibrary = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inLibrary();
                if (realmGet$inLibrary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
                }
                Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inCatalog();
                if (realmGet$inCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
                }
                Boolean realmGet$isAddIn = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isAddIn();
                if (realmGet$isAddIn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
                }
                Boolean realmGet$isFree = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isFree();
                if (realmGet$isFree != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
                }
                Boolean realmGet$isPreview = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isPreview();
                if (realmGet$isPreview != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
                }
                String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                }
                String realmGet$name = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                Number realmGet$number = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number.longValue(), false);
                }
                Number realmGet$numberOfArticles = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$numberOfArticles();
                if (realmGet$numberOfArticles != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles.longValue(), false);
                }
                Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
                }
                Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts.longValue(), false);
                }
                Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus.longValue(), false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
                }

                KCIssue addInParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$addInParentIssue();
                if (addInParentIssueObj != null) {
                    Long cacheaddInParentIssue = cache.get(addInParentIssueObj);
                    if (cacheaddInParentIssue == null) {
                        cacheaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, addInParentIssueObj, cache);
                    }
                    // In the batch path links are written through table.setLink on the same table
                    // rather than the static native call.
                    table.setLink(columnInfo.addInParentIssueColumn, rowIndex, cacheaddInParentIssue, false);
                }

                KCIssue previewParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$previewParentIssue();
                if (previewParentIssueObj != null) {
                    Long cachepreviewParentIssue = cache.get(previewParentIssueObj);
                    if (cachepreviewParentIssue == null) {
                        cachepreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, previewParentIssueObj, cache);
                    }
                    table.setLink(columnInfo.previewParentIssueColumn, rowIndex, cachepreviewParentIssue, false);
                }

                // A KCVersion link target is inserted with that class's single insert if it is not
                // yet in the cache.
                KCVersion parentVersionObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$parentVersion();
                if (parentVersionObj != null) {
                    Long cacheparentVersion = cache.get(parentVersionObj);
                    if (cacheparentVersion == null) {
                        cacheparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, parentVersionObj, cache);
                    }
                    table.setLink(columnInfo.parentVersionColumn, rowIndex, cacheparentVersion, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused instead of rejected, and every column is
     * written: null values are stored as null and null links are nullified, so the row ends up
     * matching the object instead of keeping old values.
     */
    public static long insertOrUpdate(Realm realm, KCIssue object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed object from this same file is returned by its row index without rewriting
            // any field.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.b(KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().a(KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        long rowIndex;
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // No duplicate check: an existing row is simply overwritten in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the fields and links so cycles back to this object stop at this row.
        cache.put(object, rowIndex);
        Date realmGet$date = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        } else {
            // Clearing on null is what lets an upsert remove a value the object no longer has.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
        }
        Number realmGet$year = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearColumn, rowIndex, false);
        }
        Number realmGet$month = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthColumn, rowIndex, false);
        }
        Number realmGet$day = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dayColumn, rowIndex, false);
        }
        Boolean realmGet$hasRight = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRight();
        if (realmGet$hasRight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasRightColumn, rowIndex, false);
        }
        Boolean realmGet$hasRightFromCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRightFromCatalog();
        if (realmGet$hasRightFromCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, false);
        }
        Boolean realmGet$inLibrary = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inLibrary();
        if (realmGet$inLibrary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, false);
        }
        Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
        }
        Boolean realmGet$isAddIn = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isAddIn();
        if (realmGet$isAddIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAddInColumn, rowIndex, false);
        }
        Boolean realmGet$isFree = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isFree();
        if (realmGet$isFree != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFreeColumn, rowIndex, false);
        }
        Boolean realmGet$isPreview = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isPreview();
        if (realmGet$isPreview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, false);
        }
        // Strings are written or cleared in the same way; an empty string is written as a value,
        // not as null.
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Number realmGet$number = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColumn, rowIndex, false);
        }
        Number realmGet$numberOfArticles = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$numberOfArticles();
        if (realmGet$numberOfArticles != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, false);
        }
        Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseAttempts();
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, false);
        }
        Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseSuccesses();
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
        }

        // Link targets are upserted with the same method, so a linked issue whose key exists is
        // updated too.
        KCIssue addInParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$addInParentIssue();
        if (addInParentIssueObj != null) {
            Long cacheaddInParentIssue = cache.get(addInParentIssueObj);
            if (cacheaddInParentIssue == null) {
                cacheaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, addInParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cacheaddInParentIssue, false);
        } else {
            // A null link is nullified so that an earlier link on a reused row is removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex);
        }

        KCIssue previewParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$previewParentIssue();
        if (previewParentIssueObj != null) {
            Long cachepreviewParentIssue = cache.get(previewParentIssueObj);
            if (cachepreviewParentIssue == null) {
                cachepreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, previewParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cachepreviewParentIssue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex);
        }

        // A KCVersion target is upserted through that class's insertOrUpdate, sharing this cache.
        KCVersion parentVersionObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$parentVersion();
        if (parentVersionObj != null) {
            Long cacheparentVersion = cache.get(parentVersionObj);
            if (cacheparentVersion == null) {
                cacheparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, parentVersionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cacheparentVersion, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex);
        }
        // The index is either the reused row or the newly created one.
        return rowIndex;
    }

    /**
     * Upserts every object from the iterator with the same rules as the single insertOrUpdate,
     * resolving table, pointer and column info once for the batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().a(KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        KCIssue object = null;
        while (objects.hasNext()) {
            object = (KCIssue) objects.next();
            // Objects already in the cache, for example as a link target of an earlier element,
            // are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A managed object from this file is only recorded by its row index; its
                    // values are not rewritten.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex;
                Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                // As in the single upsert, an existing row is reused without a duplicate-key
                // error.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before any field is written so cycles resolve to this row.
                cache.put(object, rowIndex);
                Date realmGet$date = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                } else {
                    // Null values clear the column, so a reused row drops values the object no
                    // longer has.
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
                }
                Number realmGet$year = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearColumn, rowIndex, false);
                }
                Number realmGet$month = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monthColumn, rowIndex, false);
                }
                Number realmGet$day = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dayColumn, rowIndex, false);
                }
                Boolean realmGet$hasRight = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRight();
                if (realmGet$hasRight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasRightColumn, rowIndex, false);
                }
                Boolean realmGet$hasRightFromCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$hasRightFromCatalog();
                if (realmGet$hasRightFromCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, false);
                }
                Boolean realmGet$inLibrary = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inLibrary();
                if (realmGet$inLibrary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, false);
                }
                Boolean realmGet$inCatalog = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$inCatalog();
                if (realmGet$inCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
                }
                Boolean realmGet$isAddIn = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isAddIn();
                if (realmGet$isAddIn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAddInColumn, rowIndex, false);
                }
                Boolean realmGet$isFree = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isFree();
                if (realmGet$isFree != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isFreeColumn, rowIndex, false);
                }
                Boolean realmGet$isPreview = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$isPreview();
                if (realmGet$isPreview != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, false);
                }
                String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
                }
                String realmGet$name = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                Number realmGet$number = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberColumn, rowIndex, false);
                }
                Number realmGet$numberOfArticles = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$numberOfArticles();
                if (realmGet$numberOfArticles != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, false);
                }
                Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, false);
                }
                Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, false);
                }
                Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
                }

                // Links are upserted recursively for unseen targets and written by row index; a
                // null link is nullified.
                KCIssue addInParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$addInParentIssue();
                if (addInParentIssueObj != null) {
                    Long cacheaddInParentIssue = cache.get(addInParentIssueObj);
                    if (cacheaddInParentIssue == null) {
                        cacheaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, addInParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cacheaddInParentIssue, false);
                } else {
                    // Nullifying here removes a link left from an earlier version of the row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex);
                }

                KCIssue previewParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$previewParentIssue();
                if (previewParentIssueObj != null) {
                    Long cachepreviewParentIssue = cache.get(previewParentIssueObj);
                    if (cachepreviewParentIssue == null) {
                        cachepreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, previewParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cachepreviewParentIssue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex);
                }

                // The KCVersion link follows the same rules through that class's insertOrUpdate.
                KCVersion parentVersionObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) object).realmGet$parentVersion();
                if (parentVersionObj != null) {
                    Long cacheparentVersion = cache.get(parentVersionObj);
                    if (cacheparentVersion == null) {
                        cacheparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, parentVersionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cacheparentVersion, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged KCIssue from a managed one, following links down to maxDepth. The cache
     * keys each source object to its copy and the smallest depth it was copied at, so a shared
     * target becomes one shared unmanaged object and cycles end.
     */
    public static KCIssue createDetachedCopy(KCIssue realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth beyond maxDepth yields null, so links at that level come out empty; with maxDepth
        // 0 the top object is copied but its three links are null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCIssue unmanagedObject;
        // A first visit creates a new unmanaged object and records it with its current depth.
        if (cachedObject == null) {
            unmanagedObject = new KCIssue();
            // Reference the Unmanaged data object and its current depth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Check if the cached Unmanaged data object need to be updated.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCIssue) cachedObject.object;
            } else {
                // The existing instance is reused rather than replaced, so references already
                // handed out see the refilled values.
                unmanagedObject = (KCIssue) cachedObject.object;
                cachedObject.minDepth = currentDepth; // For updating the snapshot depth if the object is present in the cache.
            }
        }

        // Every value field is copied, including objectId, since the unmanaged copy has no row to
        // hold the key.
        com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface unmanagedCopy = unmanagedObject;
        com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) realmObject;

        // Copy all standard fields of this object.
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$year(realmSource.realmGet$year());
        unmanagedCopy.realmSet$month(realmSource.realmGet$month());
        unmanagedCopy.realmSet$day(realmSource.realmGet$day());
        unmanagedCopy.realmSet$hasRight(realmSource.realmGet$hasRight());
        unmanagedCopy.realmSet$hasRightFromCatalog(realmSource.realmGet$hasRightFromCatalog());
        unmanagedCopy.realmSet$inLibrary(realmSource.realmGet$inLibrary());
        unmanagedCopy.realmSet$inCatalog(realmSource.realmGet$inCatalog());
        unmanagedCopy.realmSet$isAddIn(realmSource.realmGet$isAddIn());
        unmanagedCopy.realmSet$isFree(realmSource.realmGet$isFree());
        unmanagedCopy.realmSet$isPreview(realmSource.realmGet$isPreview());
        unmanagedCopy.realmSet$mid(realmSource.realmGet$mid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$numberOfArticles(realmSource.realmGet$numberOfArticles());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$productIdentifier(realmSource.realmGet$productIdentifier());
        unmanagedCopy.realmSet$purchaseAttempts(realmSource.realmGet$purchaseAttempts());
        unmanagedCopy.realmSet$purchaseSuccesses(realmSource.realmGet$purchaseSuccesses());
        unmanagedCopy.realmSet$rawStatus(realmSource.realmGet$rawStatus());
        unmanagedCopy.realmSet$rawUserInfo(realmSource.realmGet$rawUserInfo());

        // Deep clone ref objects recursively up to maxDepth
        unmanagedCopy.realmSet$addInParentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createDetachedCopy(realmSource.realmGet$addInParentIssue(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$previewParentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createDetachedCopy(realmSource.realmGet$previewParentIssue(), currentDepth + 1, maxDepth, cache));
        // The KCVersion link goes through that class's own createDetachedCopy with the same cache
        // and depth limit.
        unmanagedCopy.realmSet$parentVersion(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createDetachedCopy(realmSource.realmGet$parentVersion(), currentDepth + 1, maxDepth, cache));

        // The result is not managed: later changes to it do not reach the Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all fields of newObject, links included, in one
     * builder call through updateExistingObject, and returns realmObject itself. Nested targets
     * not yet in the cache are passed to copyOrUpdate with update forced to true, whatever the
     * top-level caller asked.
     */
    public static KCIssue update(Realm realm, KCIssueColumnInfo columnInfo, KCIssue realmObject, KCIssue newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.b(KCIssue.class);
        // The builder collects every value before anything is written to this row.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$objectId());
        // The key is added as well as the other fields, so the builder holds newObject's full
        // state.
        builder.addDate(columnInfo.dateColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$date());
        builder.addInteger(columnInfo.yearColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$year());
        builder.addInteger(columnInfo.monthColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$month());
        builder.addInteger(columnInfo.dayColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$day());
        builder.addBoolean(columnInfo.hasRightColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$hasRight());
        builder.addBoolean(columnInfo.hasRightFromCatalogColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$hasRightFromCatalog());
        builder.addBoolean(columnInfo.inLibraryColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$inLibrary());
        builder.addBoolean(columnInfo.inCatalogColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$inCatalog());
        builder.addBoolean(columnInfo.isAddInColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$isAddIn());
        builder.addBoolean(columnInfo.isFreeColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$isFree());
        builder.addBoolean(columnInfo.isPreviewColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$isPreview());
        builder.addString(columnInfo.midColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$mid());
        builder.addString(columnInfo.nameColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$name());
        builder.addInteger(columnInfo.numberColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$number());
        builder.addInteger(columnInfo.numberOfArticlesColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$numberOfArticles());
        builder.addInteger(columnInfo.positionColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$position());
        builder.addString(columnInfo.productIdentifierColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$productIdentifier());
        builder.addInteger(columnInfo.purchaseAttemptsColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$purchaseAttempts());
        builder.addInteger(columnInfo.purchaseSuccessesColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$purchaseSuccesses());
        builder.addInteger(columnInfo.rawStatusColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$rawStatus());
        builder.addString(columnInfo.rawUserInfoColumn, ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$rawUserInfo());

        // Unlike copy, links are added to the builder here (addObject or addNull) so they are
        // written together with the value fields.
        KCIssue addInParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$addInParentIssue();
        if (addInParentIssueObj == null) {
            // addNull clears a link that the stored row may still hold.
            builder.addNull(columnInfo.addInParentIssueColumn);
        } else {
            KCIssue cacheaddInParentIssue = (KCIssue) cache.get(addInParentIssueObj);
            if (cacheaddInParentIssue != null) {
                builder.addObject(columnInfo.addInParentIssueColumn, cacheaddInParentIssue);
            } else {
                // A nested target is copied or updated with update forced to true before it is
                // added as a link.
                KCIssue copiedaddInParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm,(KCIssueColumnInfo) realm.getSchema().a(KCIssue.class), addInParentIssueObj, true, cache, flags);
                builder.addObject(columnInfo.addInParentIssueColumn, copiedaddInParentIssue);
            }
        }
        KCIssue previewParentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$previewParentIssue();
        if (previewParentIssueObj == null) {
            builder.addNull(columnInfo.previewParentIssueColumn);
        } else {
            KCIssue cachepreviewParentIssue = (KCIssue) cache.get(previewParentIssueObj);
            if (cachepreviewParentIssue != null) {
                builder.addObject(columnInfo.previewParentIssueColumn, cachepreviewParentIssue);
            } else {
                KCIssue copiedpreviewParentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm,(KCIssueColumnInfo) realm.getSchema().a(KCIssue.class), previewParentIssueObj, true, cache, flags);
                builder.addObject(columnInfo.previewParentIssueColumn, copiedpreviewParentIssue);
            }
        }
        KCVersion parentVersionObj = ((com_evdarix_lib_mlkc_model_KCIssueRealmProxyInterface) newObject).realmGet$parentVersion();
        if (parentVersionObj == null) {
            builder.addNull(columnInfo.parentVersionColumn);
        } else {
            KCVersion cacheparentVersion = (KCVersion) cache.get(parentVersionObj);
            if (cacheparentVersion != null) {
                builder.addObject(columnInfo.parentVersionColumn, cacheparentVersion);
            } else {
                // The KCVersion target uses that class's copyOrUpdate and column info, again with
                // update true.
                KCVersion copiedparentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.copyOrUpdate(realm,(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.KCVersionColumnInfo) realm.getSchema().a(KCVersion.class), parentVersionObj, true, cache, flags);
                builder.addObject(columnInfo.parentVersionColumn, copiedparentVersion);
            }
        }

        // All values collected above are applied to this row in this one call; until here nothing
        // of this row has been written.
        builder.updateExistingObject();
        // The same proxy that copyOrUpdate cached is returned, now reflecting newObject's values.
        return realmObject;
    }

    /**
     * Hashes the identity that equals compares: Realm path, table name and row index, so two
     * proxies on the same row share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and multiplies by 31 per component; with a null path, a null table name and
        // row 5 the result is 31 * (31 * 17) + 5 = 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into 32 bits by XOR of its halves: index 5 gives 5, and index
        // 4294967299 (high half 1, low half 3) gives 1 ^ 3 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the Realm path, table name and row index, whatever
     * their field values; an unmanaged KCIssue or a subclass never equals a proxy because the
     * class must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must be exactly this proxy class, so a plain KCIssue with the same values is
        // not equal.
        if (o == null || com_evdarix_lib_mlkc_model_KCIssueRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCIssueRealmProxy aKCIssue = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCIssue.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, a null and a non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCIssue.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after path and table name already match.
        if (proxyState.getRow$realm().getIndex() != aKCIssue.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
