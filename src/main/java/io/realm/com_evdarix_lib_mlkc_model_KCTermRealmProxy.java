/*
 * Maps the KCTerm model onto one database table with fifteen columns keyed by the string primary
 * key objectId, and keeps each managed object in step with its stored row. KCTermColumnInfo
 * resolves each column index once per schema; every proxy then reads and writes its Row through
 * proxyState and those indexes. Static helpers move data in: from a detached KCTerm (copy, update,
 * copyOrUpdate, insert, insertOrUpdate), from a JSONObject, or from a JsonReader stream.
 * createDetachedCopy moves data out. Every proxy is built by first filling the thread-local
 * BaseRealm.objectContext with realm, row and column info. realm$injectObjectContext consumes that
 * context, and the context is cleared right after the constructor returns.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCTerm;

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
 * Managed form of KCTerm: each realmGet$/realmSet$ override reads or writes the bound row rather
 * than a Java field. So two proxies on the same row always see the same values, and any access
 * fails once the owning Realm is not valid.
 */
public class com_evdarix_lib_mlkc_model_KCTermRealmProxy extends KCTerm
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface {

    /**
     * Holds the column index for each of the fifteen persisted fields as resolved against one open
     * schema. A proxy reads these public longs on every access, so they must match the table
     * layout of the Realm the proxy belongs to.
     */
    public static final class KCTermColumnInfo extends ColumnInfo {
        public long objectIdIndex;
        public long isAvailableIndex;
        public long kindIndex;
        public long midIndex;
        public long nameIndex;
        public long positionIndex;
        public long productIdentifierIndex;
        public long purchaseAttemptsIndex;
        public long purchaseSuccessesIndex;
        public long rawInfoIndex;
        public long rawScopeIssueIndex;
        public long rawScopeTitleIndex;
        public long rawScopeVersionIndex;
        public long rawStatusIndex;
        public long rawUserInfoIndex;
        /**
         * Highest column index reported by the schema; copy and update pass it to OsObjectBuilder
         * together with the table.
         */
        public long maxColumnIndex;

        public KCTermColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the superclass is the number of addColumnDetails calls below,
            // one per persisted field; adding or removing a field means changing both.
            super(15);
            // Looked up under the same name as ClassNameHelper.INTERNAL_CLASS_NAME and the name
            // given to OsObjectSchemaInfo.Builder, so the three strings must stay equal.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCTerm");
            // The first argument is the Java field name and the second the column name in the
            // file; here they are identical for every field, so each index is looked up by the
            // field's own name.
            this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.isAvailableIndex = addColumnDetails("isAvailable", "isAvailable", objectSchemaInfo);
            this.kindIndex = addColumnDetails("kind", "kind", objectSchemaInfo);
            this.midIndex = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.productIdentifierIndex = addColumnDetails("productIdentifier", "productIdentifier", objectSchemaInfo);
            this.purchaseAttemptsIndex = addColumnDetails("purchaseAttempts", "purchaseAttempts", objectSchemaInfo);
            this.purchaseSuccessesIndex = addColumnDetails("purchaseSuccesses", "purchaseSuccesses", objectSchemaInfo);
            this.rawInfoIndex = addColumnDetails("rawInfo", "rawInfo", objectSchemaInfo);
            this.rawScopeIssueIndex = addColumnDetails("rawScopeIssue", "rawScopeIssue", objectSchemaInfo);
            this.rawScopeTitleIndex = addColumnDetails("rawScopeTitle", "rawScopeTitle", objectSchemaInfo);
            this.rawScopeVersionIndex = addColumnDetails("rawScopeVersion", "rawScopeVersion", objectSchemaInfo);
            this.rawStatusIndex = addColumnDetails("rawStatus", "rawStatus", objectSchemaInfo);
            this.rawUserInfoIndex = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            // Read after all columns are registered; it bounds the column indexes that builders
            // created from this info may address.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); the superclass takes the mutable flag, and
         * copy(src, this) then fills every index from src.
         */
        public KCTermColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns an independent instance with the same indexes, so later changes through a
            // mutable copy do not alter this one.
            return new KCTermColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if given another ColumnInfo subclass, so only
            // infos for KCTerm may be passed here.
            final KCTermColumnInfo src = (KCTermColumnInfo) rawSrc;
            final KCTermColumnInfo dst = (KCTermColumnInfo) rawDst;
            dst.objectIdIndex = src.objectIdIndex;
            dst.isAvailableIndex = src.isAvailableIndex;
            dst.kindIndex = src.kindIndex;
            dst.midIndex = src.midIndex;
            dst.nameIndex = src.nameIndex;
            dst.positionIndex = src.positionIndex;
            dst.productIdentifierIndex = src.productIdentifierIndex;
            dst.purchaseAttemptsIndex = src.purchaseAttemptsIndex;
            dst.purchaseSuccessesIndex = src.purchaseSuccessesIndex;
            dst.rawInfoIndex = src.rawInfoIndex;
            dst.rawScopeIssueIndex = src.rawScopeIssueIndex;
            dst.rawScopeTitleIndex = src.rawScopeTitleIndex;
            dst.rawScopeVersionIndex = src.rawScopeVersionIndex;
            dst.rawStatusIndex = src.rawStatusIndex;
            dst.rawUserInfoIndex = src.rawUserInfoIndex;
            // maxColumnIndex is copied as well, so builders made from a copy get the same bound as
            // from the source.
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Keeps the name of the table and schema class in one constant; getSimpleClassName returns it.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCTerm";
    }

    /**
     * Returns the simple (non-qualified) class name of the model.
     *
     * @return the simple model class name.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Set only by realm$injectObjectContext from the object context; every accessor indexes the
     * row through it.
     */
    public KCTermColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; that method treats null as "not yet bound"
     * and returns early otherwise.
     */
    public ProxyState<KCTerm> proxyState;

    public com_evdarix_lib_mlkc_model_KCTermRealmProxy() {
        // Relies on proxyState having been set already, since only realm$injectObjectContext
        // assigns it. After this call, setters stop using the construction-time path and write
        // through the row with validity checks.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the injection run once; a second call keeps the first realm, row and column info
        // instead of reading whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }

        // Each caller in this file that builds a proxy fills this thread-local context just before
        // calling the constructor and clears it right after. Reading it at any other time gives
        // values left by some other creation, or none.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry a KCTermColumnInfo, which newProxyFromRow and
        // copyOrUpdate supply from the schema or their argument.
        this.columnInfo = (KCTermColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the object is still under construction reach the
        // row or are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Field names to leave out; the callers in this file always pass an empty list here.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        // Every getter checks the Realm first, so a read on a closed or otherwise invalid instance
        // fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // objectId is a nullable column in buildSchemaInfo, so this can return null; the cast only
        // restates the static type.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
    }

    @Override
    public void realmSet$objectId(String value) {
        // Setting the key during construction is ignored without error, because the row already
        // carries its key from createRowWithPrimaryKey or the object builder.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the key is fixed. Every call fails with RealmException, even one that
        // passes the current value, and it fails only after the validity check.
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @Override
    public Boolean realmGet$isAvailable() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAvailableIndex);
    }

    /**
     * Setters in this class share one two-phase pattern. While proxyState is under construction,
     * they either drop the value or write it to the table marked as a default. Afterwards, they
     * check validity and write through the row.
     */
    @Override
    public void realmSet$isAvailable(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, a value handed over during construction is discarded
            // and the row keeps what the builder or key-based creation stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Checked even during construction: isAvailable is a required column, so null fails
            // here rather than inside the table.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAvailable' to null.");
            }
            // The final true flags the write as a default value; it goes through the Table with
            // the row index because the proxy is not yet fully built.
            row.getTable().setBoolean(columnInfo.isAvailableIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction every write is preceded by the same validity check as the getters.
        proxyState.getRealm$realm().checkIfValid();
        // Null is rejected with IllegalArgumentException before any write, so the stored value
        // stays unchanged.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isAvailable' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isAvailableIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$kind() {
        // kind is nullable, so this returns null when the column holds null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kindIndex);
    }

    @Override
    public void realmSet$kind(String value) {
        // Same construction-time path as isAvailable, except that null is allowed and stored as a
        // default null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null during construction becomes a default-flagged null rather than an error,
                // because kind is optional in the schema.
                row.getTable().setNull(columnInfo.kindIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.kindIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column explicitly; setString is not used for null.
            proxyState.getRow$realm().setNull(columnInfo.kindIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.kindIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mid() {
        // mid is required and indexed in the schema, so a valid row never returns null here.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midIndex);
    }

    @Override
    public void realmSet$mid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Required column: null fails during construction too, with the same message as after
            // it.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            }
            // Stored as a default-flagged value while the object is still under construction.
            row.getTable().setString(columnInfo.midIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null assigned to a live object fails before the row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.midIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // name is nullable and unindexed; returns null when unset.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Nullable string path: null becomes setNull, anything else setString, both flagged as
            // defaults.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null after construction clears the stored name.
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @Override
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // position is the only nullable integer column, so it is the only integer getter that
        // checks isNull before reading; without the check a null cell would come back as a number.
        if (proxyState.getRow$realm().isNull(columnInfo.positionIndex)) {
            return null;
        }
        // The stored long is narrowed to int, so a value outside the int range written by other
        // means would wrap; for example 2147483648 reads back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionIndex);
    }

    @Override
    public void realmSet$position(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Same construction-time path as the nullable strings, but the value is written as a
            // long.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionIndex, row.getIndex(), true);
                return;
            }
            // intValue() unboxes the Integer and widens it to long for storage; no precision is
            // lost in this direction.
            row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column, which realmGet$position then reports as null.
            proxyState.getRow$realm().setNull(columnInfo.positionIndex);
            return;
        }
        // The row holds a long, so any Integer value fits.
        proxyState.getRow$realm().setLong(columnInfo.positionIndex, value.intValue());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$productIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        // productIdentifier is nullable but indexed in the schema.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdentifierIndex);
    }

    @Override
    public void realmSet$productIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Nullable: during construction a null is stored as a default null, not rejected.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdentifierIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.productIdentifierIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null after construction clears the stored identifier.
            proxyState.getRow$realm().setNull(columnInfo.productIdentifierIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productIdentifierIndex, value);
    }

    @Override
    public Integer realmGet$purchaseAttempts() {
        proxyState.getRealm$realm().checkIfValid();
        // No isNull check because the column is required; the long is narrowed to int as in
        // realmGet$position.
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseAttemptsIndex);
    }

    @Override
    public void realmSet$purchaseAttempts(Integer value) {
        // Required integer column: construction-time writes follow the non-null pattern used by
        // mid.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null fails here, so a JSON null for this key also fails when routed through this
            // setter.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
            }
            // Widened to long and written as a default while under construction.
            row.getTable().setLong(columnInfo.purchaseAttemptsIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null on a live object fails before any write.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.purchaseAttemptsIndex, value.intValue());
    }

    @Override
    public Integer realmGet$purchaseSuccesses() {
        proxyState.getRealm$realm().checkIfValid();
        // Required counter column read as long and narrowed to int, the same as purchaseAttempts.
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseSuccessesIndex);
    }

    @Override
    public void realmSet$purchaseSuccesses(Integer value) {
        // Same required-integer pattern as purchaseAttempts.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Rejects null even during construction.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
            }
            row.getTable().setLong(columnInfo.purchaseSuccessesIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null is refused after construction as well.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
        }
        // Writes through the row once validity has been confirmed.
        proxyState.getRow$realm().setLong(columnInfo.purchaseSuccessesIndex, value.intValue());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawInfo() {
        proxyState.getRealm$realm().checkIfValid();
        // rawInfo is nullable and unindexed in the schema.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawInfoIndex);
    }

    @Override
    public void realmSet$rawInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction null and non-null values are both written as defaults.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawInfoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawInfoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column.
            proxyState.getRow$realm().setNull(columnInfo.rawInfoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawInfoIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawScopeIssue() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable, indexed string column.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeIssueIndex);
    }

    @Override
    public void realmSet$rawScopeIssue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes follow the shared nullable-string path.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawScopeIssueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawScopeIssueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null after construction stores null rather than failing.
            proxyState.getRow$realm().setNull(columnInfo.rawScopeIssueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawScopeIssueIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawScopeTitle() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable, indexed string column read directly from the row.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeTitleIndex);
    }

    @Override
    public void realmSet$rawScopeTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Same nullable construction path as rawScopeIssue.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawScopeTitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawScopeTitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column.
            proxyState.getRow$realm().setNull(columnInfo.rawScopeTitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawScopeTitleIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawScopeVersion() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable, indexed string column.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeVersionIndex);
    }

    @Override
    public void realmSet$rawScopeVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes are marked as defaults.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawScopeVersionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawScopeVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the stored version string.
            proxyState.getRow$realm().setNull(columnInfo.rawScopeVersionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawScopeVersionIndex, value);
    }

    @Override
    public Integer realmGet$rawStatus() {
        proxyState.getRealm$realm().checkIfValid();
        // rawStatus is required, so the getter skips the null check and narrows the long to int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.rawStatusIndex);
    }

    @Override
    public void realmSet$rawStatus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Required integer: null is refused before the default-flagged write.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
            }
            row.getTable().setLong(columnInfo.rawStatusIndex, row.getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null is refused after construction too.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
        }
        // The Integer is widened to long for storage.
        proxyState.getRow$realm().setLong(columnInfo.rawStatusIndex, value.intValue());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rawUserInfo() {
        // Nullable, unindexed string column.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawUserInfoIndex);
    }

    @Override
    public void realmSet$rawUserInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Same nullable construction path as the other optional strings.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawUserInfoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.rawUserInfoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null clears the column.
            proxyState.getRow$realm().setNull(columnInfo.rawUserInfoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawUserInfoIndex, value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single schema built once when the class is initialised, not a fresh one on
        // each call.
        return schemaInfo;
    }

    public static KCTermColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves every column index against the given schema; the result is what the static
        // helpers and each proxy's columnInfo use.
        return new KCTermColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static KCTerm createDetachedCopy(KCTerm realmObject, int currentDepth, int maxDepth,
                                            Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond maxDepth or for a null source. KCTerm has no links, so only the call
        // for the root object does real work; with maxDepth 0 the root is copied at depth 0.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source to its detached copy and the smallest depth at which it was
        // reached, so one source yields one copy per detach run.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCTerm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCTerm();
            // The empty copy is registered before the fields are filled, so a repeat visit during
            // this run finds it.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a lower depth: for example, cached at minDepth 1 and
                // met again at depth 2 gives back the existing copy unchanged.
                return (KCTerm) cachedObject.object;
            }
            unmanagedObject = (KCTerm) cachedObject.object;
            // Met at a smaller depth than before, say depth 0 after 1: the same instance is
            // reused, minDepth drops to 0, and the fields below are filled again.
            cachedObject.minDepth = currentDepth;
        }
        // Values are read through the managed getters and assigned through the plain object's
        // setters, one field at a time in schema order.
        unmanagedObject.realmSet$objectId(realmObject.realmGet$objectId());
        unmanagedObject.realmSet$isAvailable(realmObject.realmGet$isAvailable());
        unmanagedObject.realmSet$kind(realmObject.realmGet$kind());
        unmanagedObject.realmSet$mid(realmObject.realmGet$mid());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$productIdentifier(realmObject.realmGet$productIdentifier());
        unmanagedObject.realmSet$purchaseAttempts(realmObject.realmGet$purchaseAttempts());
        unmanagedObject.realmSet$purchaseSuccesses(realmObject.realmGet$purchaseSuccesses());
        unmanagedObject.realmSet$rawInfo(realmObject.realmGet$rawInfo());
        unmanagedObject.realmSet$rawScopeIssue(realmObject.realmGet$rawScopeIssue());
        unmanagedObject.realmSet$rawScopeTitle(realmObject.realmGet$rawScopeTitle());
        unmanagedObject.realmSet$rawScopeVersion(realmObject.realmGet$rawScopeVersion());
        unmanagedObject.realmSet$rawStatus(realmObject.realmGet$rawStatus());
        unmanagedObject.realmSet$rawUserInfo(realmObject.realmGet$rawUserInfo());
        // The returned object is not tied to any Realm; later changes to it do not reach the row.
        return unmanagedObject;
    }

    public static KCTerm update(Realm realm, KCTermColumnInfo columnInfo, KCTerm realmObject, KCTerm newObject, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Builds a full set of the fields of newObject and writes it over the existing row behind
        // realmObject.
        Table table = realm.getTable(KCTerm.class);
        // The builder collects one value per column index and applies them together when asked.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // The key is written too; copyOrUpdate found this row by the same objectId, so it stays
        // the same value.
        builder.addString(columnInfo.objectIdIndex, newObject.realmGet$objectId());
        // Every column is set from newObject, so nulls from it reach nullable columns instead of
        // leaving old values in place.
        builder.addBoolean(columnInfo.isAvailableIndex, newObject.realmGet$isAvailable());
        builder.addString(columnInfo.kindIndex, newObject.realmGet$kind());
        builder.addString(columnInfo.midIndex, newObject.realmGet$mid());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addInteger(columnInfo.positionIndex, newObject.realmGet$position());
        builder.addString(columnInfo.productIdentifierIndex, newObject.realmGet$productIdentifier());
        builder.addInteger(columnInfo.purchaseAttemptsIndex, newObject.realmGet$purchaseAttempts());
        builder.addInteger(columnInfo.purchaseSuccessesIndex, newObject.realmGet$purchaseSuccesses());
        builder.addString(columnInfo.rawInfoIndex, newObject.realmGet$rawInfo());
        builder.addString(columnInfo.rawScopeIssueIndex, newObject.realmGet$rawScopeIssue());
        builder.addString(columnInfo.rawScopeTitleIndex, newObject.realmGet$rawScopeTitle());
        builder.addString(columnInfo.rawScopeVersionIndex, newObject.realmGet$rawScopeVersion());
        builder.addInteger(columnInfo.rawStatusIndex, newObject.realmGet$rawStatus());
        builder.addString(columnInfo.rawUserInfoIndex, newObject.realmGet$rawUserInfo());

        // Writes all collected values to the existing row of the same key instead of creating a
        // new one.
        builder.updateExistingObject();
        // Returns the managed proxy passed in, which now reflects the written values; newObject
        // itself stays detached.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields a fixed text instead of failing in the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result: KCTerm = proxy[{objectId:a},{isAvailable:true},{kind:null},...], with
        // one brace group per field in schema order.
        StringBuilder stringBuilder = new StringBuilder("KCTerm = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("objectId:");
        // Nullable values are printed as the literal text null.
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAvailable:");
        // Required fields are appended directly because the getters never return null for them.
        stringBuilder.append(realmGet$isAvailable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kind:");
        stringBuilder.append(realmGet$kind() != null ? realmGet$kind() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mid:");
        // mid is required, so no null guard is needed here.
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        // position is the only integer field that can be null, hence the guard.
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIdentifier:");
        stringBuilder.append(realmGet$productIdentifier() != null ? realmGet$productIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseAttempts:");
        // Required counters print as plain numbers.
        stringBuilder.append(realmGet$purchaseAttempts());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseSuccesses:");
        stringBuilder.append(realmGet$purchaseSuccesses());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawInfo:");
        stringBuilder.append(realmGet$rawInfo() != null ? realmGet$rawInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawScopeIssue:");
        stringBuilder.append(realmGet$rawScopeIssue() != null ? realmGet$rawScopeIssue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawScopeTitle:");
        stringBuilder.append(realmGet$rawScopeTitle() != null ? realmGet$rawScopeTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawScopeVersion:");
        stringBuilder.append(realmGet$rawScopeVersion() != null ? realmGet$rawScopeVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawStatus:");
        stringBuilder.append(realmGet$rawStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawUserInfo:");
        stringBuilder.append(realmGet$rawUserInfo() != null ? realmGet$rawUserInfo() : "null");
        stringBuilder.append("}");
        // Closes the outer bracket opened with the class label.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the row binding to code that only knows the RealmObjectProxy interface, such as
        // copyOrUpdate and insert.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity is built from the Realm file path, the table name and the row index, matching
        // the three checks in equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Uses the usual 17/31 mixing; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: row 5 contributes 5, while row 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Same instance is trivially equal, without reading the row.
        if (this == o) return true;
        if (o == null) return false;
        // Requires exactly this proxy class; a detached KCTerm with the same values never equals a
        // proxy.
        if (com_evdarix_lib_mlkc_model_KCTermRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCTermRealmProxy aKCTerm = (com_evdarix_lib_mlkc_model_KCTermRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCTerm.proxyState.getRealm$realm().getPath();
        // Proxies from different Realm files are unequal even when they hold the same row index.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCTerm.proxyState.getRow$realm().getTable().getName();
        // Guards against equal indexes in different tables of the same file.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table and row index all match; field values are never compared.
        if (proxyState.getRow$realm().getIndex() != aKCTerm.proxyState.getRow$realm().getIndex()) return false;

        // Reaching here means both proxies point at the same stored row.
        return true;
    }

    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    public static OsObjectSchemaInfo buildSchemaInfo() {
        // Class name, room for fifteen persisted properties, and none of the second kind.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCTerm", 15, 0);
        // Flags are primary key, indexed, required: objectId is the key column and may hold null.
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        // Indexed and required; the required flags match exactly the five setters that reject
        // null.
        builder.addPersistedProperty("isAvailable", RealmFieldType.BOOLEAN, false, true, true);
        // kind is neither indexed nor required.
        builder.addPersistedProperty("kind", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        // position is indexed but optional, which is why its getter checks for null.
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("productIdentifier", RealmFieldType.STRING, false, true, false);
        // Required and indexed counter; purchaseSuccesses and rawStatus use the same flags.
        builder.addPersistedProperty("purchaseAttempts", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("purchaseSuccesses", RealmFieldType.INTEGER, false, true, true);
        // rawInfo, like kind, name and rawUserInfo, is optional and unindexed.
        builder.addPersistedProperty("rawInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawScopeIssue", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("rawScopeTitle", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("rawScopeVersion", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("rawStatus", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        // The property order here fixes nothing about the column indexes; KCTermColumnInfo
        // resolves each index by name.
        return builder.build();
    }

    public static com_evdarix_lib_mlkc_model_KCTermRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        // Uses the thread's shared context object; newProxyFromRow must not be called while
        // another creation on this thread is still using it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false means setters called during construction leave the row as it
        // is; no fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCTerm.class), false, Collections.<String> emptyList());
        // The constructor picks up realm, row and column info from the context just set.
        com_evdarix_lib_mlkc_model_KCTermRealmProxy obj = new com_evdarix_lib_mlkc_model_KCTermRealmProxy();
        // Clearing afterwards keeps a later, unrelated proxy creation from binding to this row.
        objectContext.clear();
        return obj;
    }

    public static KCTerm createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                       boolean update)
        throws JSONException {
        // An always-empty list handed to createObjectInternal, so every field is eligible.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_evdarix_lib_mlkc_model_KCTermRealmProxy obj = null;
        // With update true an existing row with the same objectId is reused; with false a new row
        // is always requested.
        if (update) {
            Table table = realm.getTable(KCTerm.class);
            long pkColumnIndex = ((KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class)).objectIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key looks up the row whose key is null, since the key column is
            // nullable.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString throws JSONException if objectId is absent, because has() is only
                // checked later on the create path.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false on this path, matching newProxyFromRow.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCTerm.class), false, Collections.<String> emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCTermRealmProxy();
                } finally {
                    // The finally block clears the context even if construction throws, so the
                    // thread is not left holding this row.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the key; creation then needs an explicit key.
        if (obj == null) {
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    // A present but null key creates the row whose key is null; the true argument
                    // is passed with an empty exclusion list.
                    obj = (com_evdarix_lib_mlkc_model_KCTermRealmProxy) realm.createObjectInternal(KCTerm.class, null, true, excludeFields);
                } else {
                    obj = (com_evdarix_lib_mlkc_model_KCTermRealmProxy) realm.createObjectInternal(KCTerm.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                // A missing key is an error rather than a default, because a key cannot be set
                // after creation.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }
        // Each optional block changes a column only when the key is present; keys that are missing
        // leave the stored value untouched.
        if (json.has("isAvailable")) {
            if (json.isNull("isAvailable")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$isAvailable(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$isAvailable((boolean) json.getBoolean("isAvailable"));
            }
        }
        // Because obj is a managed proxy, these calls go through the setters above, so each write
        // is checked for validity and nullability.
        if (json.has("kind")) {
            if (json.isNull("kind")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$kind(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$kind((String) json.getString("kind"));
            }
        }
        // A JSON null for mid reaches a setter that throws IllegalArgumentException, since the
        // column is required.
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$mid(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$mid((String) json.getString("mid"));
            }
        }
        // name accepts null and clears the column.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // getInt converts the JSON value to int; a non-numeric value throws JSONException.
        if (json.has("position")) {
            if (json.isNull("position")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$position(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$position((int) json.getInt("position"));
            }
        }
        // A null value clears productIdentifier.
        if (json.has("productIdentifier")) {
            if (json.isNull("productIdentifier")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$productIdentifier(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$productIdentifier((String) json.getString("productIdentifier"));
            }
        }
        // purchaseAttempts is required: a JSON null fails in the setter.
        if (json.has("purchaseAttempts")) {
            if (json.isNull("purchaseAttempts")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseAttempts(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseAttempts((int) json.getInt("purchaseAttempts"));
            }
        }
        // purchaseSuccesses is required as well.
        if (json.has("purchaseSuccesses")) {
            if (json.isNull("purchaseSuccesses")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseSuccesses(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseSuccesses((int) json.getInt("purchaseSuccesses"));
            }
        }
        // rawInfo accepts null.
        if (json.has("rawInfo")) {
            if (json.isNull("rawInfo")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawInfo(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawInfo((String) json.getString("rawInfo"));
            }
        }
        // rawScopeIssue accepts null.
        if (json.has("rawScopeIssue")) {
            if (json.isNull("rawScopeIssue")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeIssue(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeIssue((String) json.getString("rawScopeIssue"));
            }
        }
        // rawScopeTitle accepts null.
        if (json.has("rawScopeTitle")) {
            if (json.isNull("rawScopeTitle")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeTitle(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeTitle((String) json.getString("rawScopeTitle"));
            }
        }
        // rawScopeVersion accepts null.
        if (json.has("rawScopeVersion")) {
            if (json.isNull("rawScopeVersion")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeVersion(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeVersion((String) json.getString("rawScopeVersion"));
            }
        }
        // A JSON null for rawStatus fails in the required-field setter.
        if (json.has("rawStatus")) {
            if (json.isNull("rawStatus")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawStatus(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawStatus((int) json.getInt("rawStatus"));
            }
        }
        // rawUserInfo accepts null.
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawUserInfo(null);
            } else {
                ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawUserInfo((String) json.getString("rawUserInfo"));
            }
        }
        // Returns the managed proxy, whether it was found by key or newly created.
        return obj;
    }

    @TargetApi(11)
    public static KCTerm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether the objectId name appeared at all; a null value still counts as present.
        boolean jsonHasPrimaryKey = false;
        // Values are gathered in a detached object first and only copied into the Realm after the
        // whole JSON object has been read.
        KCTerm obj = new KCTerm();
        // The stream must be positioned at the start of a JSON object; otherwise beginObject
        // throws.
        reader.beginObject();
        // Reads name/value pairs in any order; if a name repeats, the last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A JSON null must be consumed with skipValue before moving on, otherwise the next
                // nextName would see the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$objectId(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$objectId((String) reader.nextString());
                }
                // Set for both null and non-null keys; only a missing name fails below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("isAvailable")) {
                // nextBoolean throws if the token is not a boolean.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$isAvailable(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$isAvailable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("kind")) {
                // Same null handling as the key: consume the token, then assign null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$kind(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$kind((String) reader.nextString());
                }
            } else if (name.equals("mid")) {
                // For mid, the null is kept on the detached object; what happens to it is decided
                // later by copyToRealm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$mid(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$mid((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                // Strings are read with nextString, which also accepts numbers written as JSON
                // numbers.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("position")) {
                // nextInt throws NumberFormatException for a value that does not fit in int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$position(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("productIdentifier")) {
                // A null token is skipped and null is assigned.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$productIdentifier(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$productIdentifier((String) reader.nextString());
                }
            } else if (name.equals("purchaseAttempts")) {
                // Counter read as int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseAttempts(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseAttempts((int) reader.nextInt());
                }
            } else if (name.equals("purchaseSuccesses")) {
                // Counter read as int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseSuccesses(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$purchaseSuccesses((int) reader.nextInt());
                }
            } else if (name.equals("rawInfo")) {
                // A null token is consumed before null is assigned.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawInfo(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawInfo((String) reader.nextString());
                }
            } else if (name.equals("rawScopeIssue")) {
                // Same null handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeIssue(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeIssue((String) reader.nextString());
                }
            } else if (name.equals("rawScopeTitle")) {
                // Same null handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeTitle(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeTitle((String) reader.nextString());
                }
            } else if (name.equals("rawScopeVersion")) {
                // Same null handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeVersion(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawScopeVersion((String) reader.nextString());
                }
            } else if (name.equals("rawStatus")) {
                // rawStatus is read as int like the counters.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawStatus(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawStatus((int) reader.nextInt());
                }
            } else if (name.equals("rawUserInfo")) {
                // Last known field; anything after this branch is unrecognised.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawUserInfo(null);
                } else {
                    ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) obj).realmSet$rawUserInfo((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader can continue past this object.
        reader.endObject();
        // Checked only after the whole object is read, so the key may appear in any position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // A single copy creates the managed row with all gathered values; the detached obj is not
        // returned.
        return realm.copyToRealm(obj);
    }

    public static KCTerm copyOrUpdate(Realm realm, KCTermColumnInfo columnInfo, KCTerm object, boolean update,
                                      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects that are already proxies get special handling: same-thread objects from this
        // Realm file come back as they are.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm1 = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy owned by a Realm on another thread is refused before any lookup, even if
                // it points at a different file.
                if (realm1.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already managed here, so it is
                // returned without copying.
                if (realm1.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this operation maps to its managed result, so it is not
        // copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCTerm) cachedRealmObject;
        }

        KCTerm realmObject = null;
        // canUpdate starts as the caller's choice and is cleared when no row holds the key, which
        // sends the call to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCTerm.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            String value = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            // A null key looks up the row whose key is null, matching the nullable key column.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No existing row: fall back to copy and create one.
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the found row using the column info passed in;
                    // acceptDefaultValue is false, so no field is written here.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCTermRealmProxy();
                    // Cached before update runs, so repeated references to the same detached
                    // object map to this one managed proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The context is cleared even if construction fails.
                    objectContext.clear();
                }
            }
        }
        // update writes every field of object over the found row; copy creates a new row with
        // them.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static KCTerm copy(Realm realm, KCTermColumnInfo columnInfo, KCTerm newObject, boolean update,
                              Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit returns the proxy made earlier in this operation instead of creating a
        // second row with the same key.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCTerm) cachedRealmObject;
        }

        Table table = realm.getTable(KCTerm.class);
        // flags come from the caller and steer how the builder applies the values.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Every field is collected, nulls included, in the same order as update.
        builder.addString(columnInfo.objectIdIndex, newObject.realmGet$objectId());
        builder.addBoolean(columnInfo.isAvailableIndex, newObject.realmGet$isAvailable());
        builder.addString(columnInfo.kindIndex, newObject.realmGet$kind());
        builder.addString(columnInfo.midIndex, newObject.realmGet$mid());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addInteger(columnInfo.positionIndex, newObject.realmGet$position());
        builder.addString(columnInfo.productIdentifierIndex, newObject.realmGet$productIdentifier());
        builder.addInteger(columnInfo.purchaseAttemptsIndex, newObject.realmGet$purchaseAttempts());
        builder.addInteger(columnInfo.purchaseSuccessesIndex, newObject.realmGet$purchaseSuccesses());
        builder.addString(columnInfo.rawInfoIndex, newObject.realmGet$rawInfo());
        builder.addString(columnInfo.rawScopeIssueIndex, newObject.realmGet$rawScopeIssue());
        builder.addString(columnInfo.rawScopeTitleIndex, newObject.realmGet$rawScopeTitle());
        builder.addString(columnInfo.rawScopeVersionIndex, newObject.realmGet$rawScopeVersion());
        builder.addInteger(columnInfo.rawStatusIndex, newObject.realmGet$rawStatus());
        builder.addString(columnInfo.rawUserInfoIndex, newObject.realmGet$rawUserInfo());

        // createNewObject builds the row from the collected values, and newProxyFromRow binds a
        // fresh proxy to it.
        com_evdarix_lib_mlkc_model_KCTermRealmProxy realmObject = newProxyFromRow(realm, builder.createNewObject());
        // The cache maps the detached source to the new proxy, so later references reuse it.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static long insert(Realm realm, KCTerm object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path needs no write; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCTerm.class);
        // Works on the native table pointer directly, without building proxies, so nothing is
        // returned except row indexes.
        long tableNativePtr = table.getNativePtr();
        KCTermColumnInfo columnInfo = (KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        // Typed as Object because createRowWithPrimaryKey and the duplicate error take the key
        // generically; the cast to String below matches the string key column.
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        // A null key searches for the row whose key is null.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row holds the key, so a new row is created with only the key set.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A row with this key already exists, so insert reports a duplicate key instead of
            // overwriting it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes so batch callers can skip this object next time.
        cache.put(object, rowIndex);
        Boolean realmGet$isAvailable = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$isAvailable();
        // Null values are skipped, so the new row keeps the column's initial value instead of
        // receiving null.
        if (realmGet$isAvailable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, realmGet$isAvailable, false);
        }
        String realmGet$kind = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$kind();
        // Each non-null string goes straight to the native table; false marks it as an ordinary
        // write, not a default.
        if (realmGet$kind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kindIndex, rowIndex, realmGet$kind, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$mid();
        // mid is written only when non-null.
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$name();
        // name is written only when non-null.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$position();
        // Integers are widened to long through Number.longValue.
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position.longValue(), false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$productIdentifier();
        // productIdentifier is written only when non-null.
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
        }
        Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$purchaseAttempts();
        // purchaseAttempts is widened to long when present.
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, realmGet$purchaseAttempts.longValue(), false);
        }
        Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$purchaseSuccesses();
        // purchaseSuccesses is widened to long when present.
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
        }
        String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawInfo();
        if (realmGet$rawInfo != null) {
            // rawInfo is written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, realmGet$rawInfo, false);
        }
        String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeIssue();
        if (realmGet$rawScopeIssue != null) {
            // rawScopeIssue is written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
        }
        String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeTitle();
        if (realmGet$rawScopeTitle != null) {
            // rawScopeTitle is written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
        }
        String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeVersion();
        if (realmGet$rawScopeVersion != null) {
            // rawScopeVersion is written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            // rawStatus is widened to long when present.
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            // rawUserInfo is the last field written.
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, realmGet$rawUserInfo, false);
        }
        // Callers receive the row index, not a proxy.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are resolved once for the whole
     * iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCTerm.class);
        long tableNativePtr = table.getNativePtr();
        KCTermColumnInfo columnInfo = (KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCTerm object = null;
        while (objects.hasNext()) {
            // The cast fails with ClassCastException if the iterator yields any other model type.
            object = (KCTerm) objects.next();
            // Objects already in the cache were handled earlier, so a repeat in the same batch is
            // skipped rather than reported as a duplicate.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed by this file are only recorded, under their current
                    // row index.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    // The key is looked up per object, so a key repeated in the batch under a
                    // different object hits the duplicate check below.
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // An existing key stops the batch at this object; rows inserted before it in
                    // the batch are not removed here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached right after the row exists, before the column writes.
                cache.put(object, rowIndex);
                Boolean realmGet$isAvailable = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$isAvailable();
                if (realmGet$isAvailable != null) {
                    // As in the single insert, null values leave the fresh row's columns
                    // untouched.
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, realmGet$isAvailable, false);
                }
                String realmGet$kind = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$kind();
                if (realmGet$kind != null) {
                    // String columns are written only when non-null.
                    Table.nativeSetString(tableNativePtr, columnInfo.kindIndex, rowIndex, realmGet$kind, false);
                }
                String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
                }
                String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$position();
                if (realmGet$position != null) {
                    // position is widened to long when present.
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position.longValue(), false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
                }
                Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    // Counters are widened to long when present.
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, realmGet$purchaseAttempts.longValue(), false);
                }
                Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
                }
                String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawInfo();
                if (realmGet$rawInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, realmGet$rawInfo, false);
                }
                String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeIssue();
                if (realmGet$rawScopeIssue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
                }
                String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeTitle();
                if (realmGet$rawScopeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
                }
                String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeVersion();
                if (realmGet$rawScopeVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    // Last column of the object; the loop then moves to the next element.
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, realmGet$rawUserInfo, false);
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, KCTerm object, Map<RealmModel, Long> cache) {
        // Same shortcut as insert: an object managed by this file returns its own row index.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(KCTerm.class);
        long tableNativePtr = table.getNativePtr();
        KCTermColumnInfo columnInfo = (KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        // Typed as String here, since no generic duplicate error is raised on this path.
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Creates a row only when the key is absent; an existing row is reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the writes, so batch callers skip repeats.
        cache.put(object, rowIndex);
        Boolean realmGet$isAvailable = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$isAvailable();
        // Unlike insert, every column is written: a null value sets the cell to null, so stale
        // values from the reused row do not survive.
        if (realmGet$isAvailable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, realmGet$isAvailable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, false);
        }
        String realmGet$kind = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$kind();
        if (realmGet$kind != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kindIndex, rowIndex, realmGet$kind, false);
        } else {
            // kind is set to null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.kindIndex, rowIndex, false);
        }
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        } else {
            // mid is nulled the same way when the source value is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
        }
        String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // name is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position.longValue(), false);
        } else {
            // position is cleared on null, which realmGet$position then reports as null.
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
        } else {
            // productIdentifier is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, false);
        }
        Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$purchaseAttempts();
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, realmGet$purchaseAttempts.longValue(), false);
        } else {
            // purchaseAttempts is nulled when the source is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, false);
        }
        Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$purchaseSuccesses();
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
        } else {
            // purchaseSuccesses is nulled when the source is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, false);
        }
        String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawInfo();
        if (realmGet$rawInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, realmGet$rawInfo, false);
        } else {
            // rawInfo is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, false);
        }
        String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeIssue();
        if (realmGet$rawScopeIssue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
        } else {
            // rawScopeIssue is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, false);
        }
        String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeTitle();
        if (realmGet$rawScopeTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
        } else {
            // rawScopeTitle is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, false);
        }
        String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawScopeVersion();
        if (realmGet$rawScopeVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
        } else {
            // rawScopeVersion is cleared on null.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, false);
        }
        Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
        } else {
            // rawStatus is nulled when the source is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface)object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, realmGet$rawUserInfo, false);
        } else {
            // rawUserInfo is cleared on null; after this every column reflects the source object.
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, false);
        }
        // Returns the index of the created or reused row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table and column info are resolved once, then each new
     * element is upserted by key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(KCTerm.class);
        long tableNativePtr = table.getNativePtr();
        KCTermColumnInfo columnInfo = (KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCTerm object = null;
        while (objects.hasNext()) {
            object = (KCTerm) objects.next();
            // Elements already in the cache are skipped, so an object listed twice is written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed by this file are only recorded with their row index.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    // A later element with the same key as an earlier one finds that row and
                    // overwrites it, so the last one in iteration order wins.
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing key creates a fresh row; there is no duplicate error on this path.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the column writes, matching the single-object form.
                cache.put(object, rowIndex);
                Boolean realmGet$isAvailable = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$isAvailable();
                if (realmGet$isAvailable != null) {
                    // Each column is written or nulled, exactly as in the single-object upsert.
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, realmGet$isAvailable, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAvailableIndex, rowIndex, false);
                }
                String realmGet$kind = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$kind();
                if (realmGet$kind != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.kindIndex, rowIndex, realmGet$kind, false);
                } else {
                    // kind is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.kindIndex, rowIndex, false);
                }
                String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
                } else {
                    // mid is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
                }
                String realmGet$name = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    // name is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Number realmGet$position = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position.longValue(), false);
                } else {
                    // position is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
                }
                String realmGet$productIdentifier = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, realmGet$productIdentifier, false);
                } else {
                    // productIdentifier is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierIndex, rowIndex, false);
                }
                Number realmGet$purchaseAttempts = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, realmGet$purchaseAttempts.longValue(), false);
                } else {
                    // purchaseAttempts is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsIndex, rowIndex, false);
                }
                Number realmGet$purchaseSuccesses = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, realmGet$purchaseSuccesses.longValue(), false);
                } else {
                    // purchaseSuccesses is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesIndex, rowIndex, false);
                }
                String realmGet$rawInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawInfo();
                if (realmGet$rawInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, realmGet$rawInfo, false);
                } else {
                    // rawInfo is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawInfoIndex, rowIndex, false);
                }
                String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeIssue();
                if (realmGet$rawScopeIssue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
                } else {
                    // rawScopeIssue is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, false);
                }
                String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeTitle();
                if (realmGet$rawScopeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
                } else {
                    // rawScopeTitle is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, false);
                }
                String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawScopeVersion();
                if (realmGet$rawScopeVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
                } else {
                    // rawScopeVersion is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, false);
                }
                Number realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus.longValue(), false);
                } else {
                    // rawStatus is nulled when absent.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, realmGet$rawUserInfo, false);
                } else {
                    // Final column of the element; the loop then takes the next element from the
                    // iterator.
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoIndex, rowIndex, false);
                }
            }
        }
    }
}
