/*
 * Maps the KCIssueRelease model onto a Realm table of thirteen columns, keyed by the string
 * objectId, with one link column pointing at a KCIssue row. A proxy instance wraps one row:
 * realm$injectObjectContext binds it to the realm, row and column indices that a caller placed in
 * BaseRealm.objectContext just before construction. Each realmGet$/realmSet$ pair then reads or
 * writes that row through the indices held in KCIssueReleaseColumnInfo. The static methods move
 * data into the table along several paths: from a JSONObject or streamed JSON, by copying or
 * updating through OsObjectBuilder, or by insert and insertOrUpdate, which write columns through
 * the native table pointer. createDetachedCopy goes the other way and builds unmanaged objects
 * down to a depth limit. Each path that follows parentIssue hands off to the matching static
 * method of the KCIssue proxy and passes along the same cache map.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;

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
 * Subclasses the model so that field access becomes row access. An instance is usable only after
 * realm$injectObjectContext has set columnInfo and proxyState, because every accessor below
 * dereferences both without a null check.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy extends KCIssueRelease
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface {

    /**
     * Holds the position of each KCIssueRelease column in the opened table. Positions are looked
     * up by column name rather than assumed from declaration order, so the accessors follow
     * whatever layout the file actually has.
     */
    public static final class KCIssueReleaseColumnInfo extends ColumnInfo {
        public long objectIdIndex;
        public long contentPathIndex;
        public long coverLargePathIndex;
        public long coverPathIndex;
        public long coverThumbnailPathIndex;
        public long downloadAttemptsIndex;
        public long formatIndex;
        public long positionIndex;
        public long rawKeyIndex;
        public long sizeIndex;
        public long temporaryDownloadPathIndex;
        public long parentIssueIndex;
        public long rawStatusIndex;
        /**
         * Highest column index of the table, read from the schema; copy and update pass it to each
         * OsObjectBuilder they create.
         */
        public long maxColumnIndexValue;

        public KCIssueReleaseColumnInfo(OsSchemaInfo schemaInfo) {
            // 13 matches the thirteen addColumnDetails calls that follow and the property count
            // given to the builder in createExpectedObjectSchemaInfo.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCIssueRelease");
            // Each call pairs the Java field name with the stored column name, identical for every
            // column here, and returns the index that is cached in the field.
            this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.contentPathIndex = addColumnDetails("contentPath", "contentPath", objectSchemaInfo);
            this.coverLargePathIndex = addColumnDetails("coverLargePath", "coverLargePath", objectSchemaInfo);
            this.coverPathIndex = addColumnDetails("coverPath", "coverPath", objectSchemaInfo);
            this.coverThumbnailPathIndex = addColumnDetails("coverThumbnailPath", "coverThumbnailPath", objectSchemaInfo);
            this.downloadAttemptsIndex = addColumnDetails("downloadAttempts", "downloadAttempts", objectSchemaInfo);
            this.formatIndex = addColumnDetails("format", "format", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.rawKeyIndex = addColumnDetails("rawKey", "rawKey", objectSchemaInfo);
            this.sizeIndex = addColumnDetails("size", "size", objectSchemaInfo);
            this.temporaryDownloadPathIndex = addColumnDetails("temporaryDownloadPath", "temporaryDownloadPath", objectSchemaInfo);
            this.parentIssueIndex = addColumnDetails("parentIssue", "parentIssue", objectSchemaInfo);
            this.rawStatusIndex = addColumnDetails("rawStatus", "rawStatus", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds an instance with the requested mutability and then pulls every index across with
         * copy(src, this). src must be a KCIssueReleaseColumnInfo, or the casts in copy throw
         * ClassCastException.
         */
        public KCIssueReleaseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCIssueReleaseColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCIssueReleaseColumnInfo src = (KCIssueReleaseColumnInfo) rawSrc;
            final KCIssueReleaseColumnInfo dst = (KCIssueReleaseColumnInfo) rawDst;
            dst.objectIdIndex = src.objectIdIndex;
            dst.contentPathIndex = src.contentPathIndex;
            dst.coverLargePathIndex = src.coverLargePathIndex;
            dst.coverPathIndex = src.coverPathIndex;
            dst.coverThumbnailPathIndex = src.coverThumbnailPathIndex;
            dst.downloadAttemptsIndex = src.downloadAttemptsIndex;
            dst.formatIndex = src.formatIndex;
            dst.positionIndex = src.positionIndex;
            dst.rawKeyIndex = src.rawKeyIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.temporaryDownloadPathIndex = src.temporaryDownloadPathIndex;
            dst.parentIssueIndex = src.parentIssueIndex;
            dst.rawStatusIndex = src.rawStatusIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs; after that they identify the row and
     * the column positions that every accessor uses.
     */
    public KCIssueReleaseColumnInfo columnInfo;
    public ProxyState<KCIssueRelease> proxyState;

    /**
     * This line dereferences proxyState, and only realm$injectObjectContext assigns it. For that
     * reason, every construction site in this class fills BaseRealm.objectContext first and clears
     * it afterwards. Setters called before this line take their under-construction branch.
     */
    public com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the first binding instead of rereading a
        // context that may since have been cleared.
        if (this.proxyState != null) {
            return;
        }
        // Realm, row, default-value policy and excluded fields are copied out of the shared
        // context now, because callers clear that context right after the constructor returns.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCIssueReleaseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCIssueRelease>(this);
        // The realm and row set here are what every accessor reads. acceptDefaultValue and
        // excludeFields are consulted only by setters that run before setConstructionFinished.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$objectId() {
        // Every getter first calls checkIfValid, so a realm in a state that check rejects fails
        // there rather than inside the row access. Nullable string columns come back as stored,
        // null included.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
    }

    @Override
    public void realmSet$objectId(String value) {
        // The primary key is fixed once the row exists. While the proxy is under construction the
        // value is dropped, since the row was created with its key already given. After
        // construction, any call throws RealmException, even one that passes the current value.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is an immutable key
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$contentPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contentPathIndex);
    }

    @Override
    public void realmSet$contentPath(String value) {
        // Writes made during construction come from the model's field initializers and count only
        // when the context accepted default values. newProxyInstance and the update lookups pass
        // false, so wrapping an existing row never overwrites it with initializer values.
        // createObjectInternal in createOrUpdateUsingJsonObject passes true, so a fresh row takes
        // them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.contentPathIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.contentPathIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        // After construction a write goes straight to the row once checkIfValid passes; null
        // clears this nullable column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentPathIndex, value);
    }

    @Override
    public String realmGet$coverLargePath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coverLargePathIndex);
    }

    @Override
    public void realmSet$coverLargePath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.coverLargePathIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.coverLargePathIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coverLargePathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coverLargePathIndex, value);
    }

    @Override
    public String realmGet$coverPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coverPathIndex);
    }

    @Override
    public void realmSet$coverPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.coverPathIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.coverPathIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coverPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coverPathIndex, value);
    }

    @Override
    public String realmGet$coverThumbnailPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coverThumbnailPathIndex);
    }

    @Override
    public void realmSet$coverThumbnailPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.coverThumbnailPathIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.coverThumbnailPathIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coverThumbnailPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coverThumbnailPathIndex, value);
    }

    @Override
    public Integer realmGet$downloadAttempts() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is required, so no null check is made. The stored long is narrowed by an int
        // cast that keeps only the low 32 bits: a stored 4294967303 (2^32 + 7) reads back as 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.downloadAttemptsIndex);
    }

    @Override
    public void realmSet$downloadAttempts(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                // downloadAttempts is required in the schema. Null is refused with
                // IllegalArgumentException both here, when an initializer yields null while
                // defaults are accepted, and in the managed branch below.
                throw new IllegalArgumentException("Trying to set non-nullable field 'downloadAttempts' to null.");
            }
            // intValue() is widened to long for the table call; every Integer fits without loss.
            proxyState.getRow$realm().getTable().setLong(columnInfo.downloadAttemptsIndex, proxyState.getRow$realm().getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'downloadAttempts' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.downloadAttemptsIndex, value.intValue());
    }

    @Override
    public String realmGet$format() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.formatIndex);
    }

    @Override
    public void realmSet$format(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                // format is the only required string column, so unlike the other string setters it
                // rejects null instead of calling setNull.
                throw new IllegalArgumentException("Trying to set non-nullable field 'format' to null.");
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.formatIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'format' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.formatIndex, value);
    }

    @Override
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // position is nullable, so the null check runs first and maps an empty cell to a Java null
        // rather than to a number.
        if (proxyState.getRow$realm().isNull(columnInfo.positionIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionIndex);
    }

    @Override
    public void realmSet$position(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.positionIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setLong(columnInfo.positionIndex, proxyState.getRow$realm().getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.positionIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.positionIndex, value.intValue());
    }

    @Override
    public String realmGet$rawKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rawKeyIndex);
    }

    @Override
    public void realmSet$rawKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.rawKeyIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.rawKeyIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rawKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rawKeyIndex, value);
    }

    @Override
    public Long realmGet$size() {
        proxyState.getRealm$realm().checkIfValid();
        // size is returned as the full stored long with no narrowing, unlike the Integer columns.
        if (proxyState.getRow$realm().isNull(columnInfo.sizeIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.sizeIndex);
    }

    @Override
    public void realmSet$size(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.sizeIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setLong(columnInfo.sizeIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sizeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.sizeIndex, value);
    }

    @Override
    public String realmGet$temporaryDownloadPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.temporaryDownloadPathIndex);
    }

    @Override
    public void realmSet$temporaryDownloadPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.temporaryDownloadPathIndex, proxyState.getRow$realm().getIndex(), true);
                return;
            }
            proxyState.getRow$realm().getTable().setString(columnInfo.temporaryDownloadPathIndex, proxyState.getRow$realm().getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.temporaryDownloadPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.temporaryDownloadPathIndex, value);
    }

    @Override
    public KCIssue realmGet$parentIssue() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link yields null. Otherwise the linked row index is resolved through the realm
        // into a KCIssue object, with acceptDefaultValue false and no excluded fields, so the
        // stored issue row is not overwritten by initializers.
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentIssueIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.parentIssueIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$parentIssue(KCIssue value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists parentIssue here when its JSON carries that key.
            // The initializer's link is then not written during creation, and the JSON value is
            // set afterwards.
            if (proxyState.getExcludeFields$realm().contains("parentIssue")) {
                return;
            }
            // A link can only point at a row, so an unmanaged initializer value is first copied
            // into the realm. The cast assumes the proxy's realm is a Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing the link needs no target object, so the null case is handled before
                // checkValidObject.
                row.nullifyLink(columnInfo.parentIssueIndex);
                return;
            }
            // checkValidObject rejects a value that is not usable with this proxy's realm before
            // its row index is taken as the link target.
            proxyState.checkValidObject(value);
            // The target is identified only by its row index within the KCIssue table.
            row.getTable().setLink(columnInfo.parentIssueIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentIssueIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.parentIssueIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    public Integer realmGet$rawStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rawStatusIndex);
    }

    @Override
    public void realmSet$rawStatus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
            }
            proxyState.getRow$realm().getTable().setLong(columnInfo.rawStatusIndex, proxyState.getRow$realm().getIndex(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.rawStatusIndex, value.intValue());
    }

    // Arguments after the type: isPrimaryKey, isIndexed, isRequired
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares thirteen persisted properties and no computed ones. Each column's flags here
        // must agree with the setters above: the required columns are the ones whose setters throw
        // on null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCIssueRelease", 13, 0);
        // objectId is the primary key and indexed but not required, so a null key is allowed. That
        // is why every key lookup below switches to findFirstNull when the value is null.
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("contentPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("coverLargePath", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("coverPath", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("coverThumbnailPath", RealmFieldType.STRING, false, true, false);
        // downloadAttempts, format and rawStatus are the three required columns; every other
        // scalar column here is nullable.
        builder.addPersistedProperty("downloadAttempts", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("format", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("rawKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("size", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("temporaryDownloadPath", RealmFieldType.STRING, false, false, false);
        // The link column targets the KCIssue table and takes no key, index or required flags.
        builder.addPersistedLinkProperty("parentIssue", RealmFieldType.OBJECT, "KCIssue");
        builder.addPersistedProperty("rawStatus", RealmFieldType.INTEGER, false, true, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an opened file, so the indices reflect that file's layout rather
     * than expectedObjectSchemaInfo.
     */
    public static KCIssueReleaseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCIssueReleaseColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The same table name is used by createExpectedObjectSchemaInfo, KCIssueReleaseColumnInfo
        // and ClassNameHelper.
        return "KCIssueRelease";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCIssueRelease";
    }

    /**
     * Creates or updates one row from a JSONObject and returns the managed proxy. Only keys
     * present in the JSON are written, so with update true a matching row keeps every column the
     * JSON leaves out. For example, with a stored row "a1" and input {"objectId":"a1","size":10},
     * the proxy wraps that row and only size changes.
     */
    @SuppressWarnings("cast")
    public static KCIssueRelease createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 fits the single field that can be excluded, the parentIssue link.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(KCIssueRelease.class);
            // The key column index comes from the opened schema's cached column info, so it
            // matches the file actually in use.
            long pkColumnIndex = ((KCIssueReleaseColumnInfo) realm.getSchema().getColumnInfo(KCIssueRelease.class)).objectIdIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key. An update
            // without any objectId therefore looks for the row whose key is null.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy constructor reads this context. Clearing it in finally keeps a
                    // failed construction from leaving the row bound for the next proxy that is
                    // built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCIssueRelease.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row with the key exists.
        if (obj == null) {
            if (json.has("parentIssue")) {
                // Excluding parentIssue keeps the model's initializer from writing a link while
                // the row is created; the JSON value is applied further down.
                excludeFields.add("parentIssue");
            }
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    // true lets field initializers fill the new row's columns, apart from the
                    // excluded ones; the key comes from the JSON and may be null.
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy) realm.createObjectInternal(KCIssueRelease.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy) realm.createObjectInternal(KCIssueRelease.class, json.getString("objectId"), true, excludeFields);
                }
            } else {
                // Only the create path needs the key, since a found row already has one.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }
        // From here on the proxy is fully constructed, so each setter takes its managed branch. A
        // JSON null on a required column (downloadAttempts, format, rawStatus) makes its setter
        // throw IllegalArgumentException.
        if (json.has("contentPath")) {
            if (json.isNull("contentPath")) {
                obj.realmSet$contentPath(null);
            } else {
                obj.realmSet$contentPath((String) json.getString("contentPath"));
            }
        }
        if (json.has("coverLargePath")) {
            if (json.isNull("coverLargePath")) {
                obj.realmSet$coverLargePath(null);
            } else {
                obj.realmSet$coverLargePath((String) json.getString("coverLargePath"));
            }
        }
        if (json.has("coverPath")) {
            if (json.isNull("coverPath")) {
                obj.realmSet$coverPath(null);
            } else {
                obj.realmSet$coverPath((String) json.getString("coverPath"));
            }
        }
        if (json.has("coverThumbnailPath")) {
            if (json.isNull("coverThumbnailPath")) {
                obj.realmSet$coverThumbnailPath(null);
            } else {
                obj.realmSet$coverThumbnailPath((String) json.getString("coverThumbnailPath"));
            }
        }
        if (json.has("downloadAttempts")) {
            if (json.isNull("downloadAttempts")) {
                obj.realmSet$downloadAttempts(null);
            } else {
                // getInt accepts any value org.json can coerce to an int and throws JSONException
                // otherwise. A malformed number stops the import after the earlier columns were
                // already written.
                obj.realmSet$downloadAttempts((int) json.getInt("downloadAttempts"));
            }
        }
        if (json.has("format")) {
            if (json.isNull("format")) {
                obj.realmSet$format(null);
            } else {
                obj.realmSet$format((String) json.getString("format"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                obj.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("rawKey")) {
            if (json.isNull("rawKey")) {
                obj.realmSet$rawKey(null);
            } else {
                obj.realmSet$rawKey((String) json.getString("rawKey"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                obj.realmSet$size(null);
            } else {
                // getLong keeps values beyond int range, matching the long column.
                obj.realmSet$size((long) json.getLong("size"));
            }
        }
        if (json.has("temporaryDownloadPath")) {
            if (json.isNull("temporaryDownloadPath")) {
                obj.realmSet$temporaryDownloadPath(null);
            } else {
                obj.realmSet$temporaryDownloadPath((String) json.getString("temporaryDownloadPath"));
            }
        }
        if (json.has("parentIssue")) {
            if (json.isNull("parentIssue")) {
                obj.realmSet$parentIssue(null);
            } else {
                // The nested object is imported first with the same update flag and then linked,
                // so its row is either new or an existing one matched by its own key.
                KCIssue parentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentIssue"), update);
                obj.realmSet$parentIssue(parentIssueObj);
            }
        }
        if (json.has("rawStatus")) {
            if (json.isNull("rawStatus")) {
                obj.realmSet$rawStatus(null);
            } else {
                obj.realmSet$rawStatus((int) json.getInt("rawStatus"));
            }
        }
        // obj cannot be null here: either an existing row was wrapped or createObjectInternal
        // produced one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged KCIssueRelease and copies it into the realm at the
     * end. Unlike createOrUpdateUsingJsonObject, it never looks for an existing row, and names it
     * does not know are skipped.
     */
    @TargetApi(11)
    public static KCIssueRelease createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain model object, not a proxy, so the proxy setters above are not the ones
        // these calls reach.
        KCIssueRelease obj = new KCIssueRelease();
        boolean hasObjectId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // peek chooses between reading a value and consuming a JSON null; the null still
                // has to be consumed with skipValue so the reader advances to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set for a null key as well, since the schema allows a null primary key.
                hasObjectId = true;
            } else if (name.equals("contentPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$contentPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$contentPath(null);
                }
            } else if (name.equals("coverLargePath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$coverLargePath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$coverLargePath(null);
                }
            } else if (name.equals("coverPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$coverPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$coverPath(null);
                }
            } else if (name.equals("coverThumbnailPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$coverThumbnailPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$coverThumbnailPath(null);
                }
            } else if (name.equals("downloadAttempts")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$downloadAttempts((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$downloadAttempts(null);
                }
            } else if (name.equals("format")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$format((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$format(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else if (name.equals("rawKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawKey(null);
                }
            } else if (name.equals("size")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$size((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    obj.realmSet$size(null);
                }
            } else if (name.equals("temporaryDownloadPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$temporaryDownloadPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$temporaryDownloadPath(null);
                }
            } else if (name.equals("parentIssue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parentIssue(null);
                } else {
                    // The nested object is read from the same reader, so it is consumed in place,
                    // and the KCIssue proxy's result becomes the link on obj.
                    KCIssue parentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$parentIssue(parentIssueObj);
                }
            } else if (name.equals("rawStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawStatus(null);
                }
            } else {
                // The value of an unrecognised name is consumed and discarded, together with any
                // nested object or array it holds.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been consumed, so the reader already sits past
        // the object when this throws.
        if (!hasObjectId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // copyToRealm persists obj and returns the managed copy; obj itself remains unmanaged.
        return realm.copyToRealm(obj);
    }

    // Wraps an existing row in a new proxy instance without accepting default values
    public static com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false for acceptDefaultValue keeps field initializers run during construction from
        // overwriting the existing row's columns.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCIssueRelease.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy obj = new com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry for bringing an object into this realm. An object already managed by a realm with the
     * same path is returned as is, and a managed object from another thread is refused. Otherwise,
     * update decides whether an existing row with the same objectId is overwritten through update
     * or a new row is built through copy.
     */
    public static KCIssueRelease copyOrUpdate(Realm realm, KCIssueReleaseColumnInfo columnInfo, KCIssueRelease object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so an object on the same file but
                // from another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same file, so no copy is needed. A managed object from a
                // different file falls through and is copied field by field.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache holds objects already handled in this operation, keyed by source object, so a
        // graph that reaches this object twice ends with one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCIssueRelease) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCIssueRelease.class);
            long pkColumnIndex = columnInfo.objectIdIndex;
            long rowIndex = Table.NO_MATCH;
            // The source may be managed or unmanaged; either way its objectId getter supplies the
            // key for the lookup.
            String value = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$objectId();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with that key, so the code falls back to copy, which creates one; canUpdate
            // records that choice.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // false for acceptDefaultValue so that construction leaves the found row
                    // untouched before update overwrites it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy();
                    // Cached before update runs, so links that lead back to this object reuse this
                    // proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from every scalar value of newObject, wraps it with newProxyInstance, and
     * only then sets the link. flags are passed through to the builder and to the nested KCIssue
     * copy.
     */
    public static KCIssueRelease copy(Realm realm, KCIssueReleaseColumnInfo columnInfo, KCIssueRelease newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        // A source already copied in this operation returns its earlier copy rather than a second
        // row.
        if (cachedRealmObject != null) {
            return (KCIssueRelease) cachedRealmObject;
        }

        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) newObject;

        Table table = realm.getTable(KCIssueRelease.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // All twelve scalar columns go into the builder. The link is left out because it is set
        // only after the new row is cached.
        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.contentPathIndex, realmObjectSource.realmGet$contentPath());
        builder.addString(columnInfo.coverLargePathIndex, realmObjectSource.realmGet$coverLargePath());
        builder.addString(columnInfo.coverPathIndex, realmObjectSource.realmGet$coverPath());
        builder.addString(columnInfo.coverThumbnailPathIndex, realmObjectSource.realmGet$coverThumbnailPath());
        builder.addInteger(columnInfo.downloadAttemptsIndex, realmObjectSource.realmGet$downloadAttempts());
        builder.addString(columnInfo.formatIndex, realmObjectSource.realmGet$format());
        builder.addInteger(columnInfo.positionIndex, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.rawKeyIndex, realmObjectSource.realmGet$rawKey());
        builder.addInteger(columnInfo.sizeIndex, realmObjectSource.realmGet$size());
        builder.addString(columnInfo.temporaryDownloadPathIndex, realmObjectSource.realmGet$temporaryDownloadPath());
        builder.addInteger(columnInfo.rawStatusIndex, realmObjectSource.realmGet$rawStatus());

        // The new row is cached before the link is copied so that cycles resolve to it
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        KCIssue parentIssueObj = realmObjectSource.realmGet$parentIssue();
        if (parentIssueObj == null) {
            realmObjectCopy.realmSet$parentIssue(null);
        } else {
            // A KCIssue already handled in this operation is reused. Otherwise it is copied or
            // updated with the same update flag, so a nested issue follows the same
            // create-or-overwrite rule as this release.
            KCIssue cacheparentIssue = (KCIssue) cache.get(parentIssueObj);
            if (cacheparentIssue != null) {
                realmObjectCopy.realmSet$parentIssue(cacheparentIssue);
            } else {
                io.realm.KCIssueColumnInfo kcIssueColInfo = (io.realm.KCIssueColumnInfo) realm.getSchema().getColumnInfo(KCIssue.class);
                realmObjectCopy.realmSet$parentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, kcIssueColInfo, parentIssueObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts one object through the native table pointer and returns its row index. The cache
     * maps each source object to its row index, and that is how links find their targets. An
     * object already managed in the same file just returns its existing index. An existing key
     * raises an error via throwDuplicatePrimaryKeyException instead of being overwritten.
     */
    public static long insert(Realm realm, KCIssueRelease object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.getTable(KCIssueRelease.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueReleaseColumnInfo columnInfo = (KCIssueReleaseColumnInfo) realm.getSchema().getColumnInfo(KCIssueRelease.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        long rowIndex = Table.NO_MATCH;
        // Typed as Object because createRowWithPrimaryKey and throwDuplicatePrimaryKeyException
        // take the key in generic form.
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set. Every column whose source value is null
            // is skipped below and keeps the value the new row started with.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the link is followed, so a KCIssue graph that leads back here reuses this
        // row index instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$contentPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$contentPath();
        if (realmGet$contentPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentPathIndex, rowIndex, realmGet$contentPath, false);
        }
        String realmGet$coverLargePath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverLargePath();
        if (realmGet$coverLargePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, realmGet$coverLargePath, false);
        }
        String realmGet$coverPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverPath();
        if (realmGet$coverPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverPathIndex, rowIndex, realmGet$coverPath, false);
        }
        String realmGet$coverThumbnailPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverThumbnailPath();
        if (realmGet$coverThumbnailPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, realmGet$coverThumbnailPath, false);
        }
        Integer realmGet$downloadAttempts = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$downloadAttempts();
        if (realmGet$downloadAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, realmGet$downloadAttempts, false);
        }
        String realmGet$format = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$format();
        if (realmGet$format != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formatIndex, rowIndex, realmGet$format, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        }
        String realmGet$rawKey = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawKey();
        if (realmGet$rawKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, realmGet$rawKey, false);
        }
        Long realmGet$size = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        }
        String realmGet$temporaryDownloadPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$temporaryDownloadPath();
        if (realmGet$temporaryDownloadPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, realmGet$temporaryDownloadPath, false);
        }

        KCIssue parentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$parentIssue();
        if (parentIssueObj != null) {
            // A parent already inserted with this cache is linked by its cached row index;
            // otherwise it is inserted now through the KCIssue proxy and the returned index is
            // linked.
            Long cacheparentIssue = cache.get(parentIssueObj);
            if (cacheparentIssue == null) {
                cacheparentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, parentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentIssueIndex, rowIndex, cacheparentIssue, false);
        }
        Integer realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus, false);
        }
        return rowIndex;
    }

    /**
     * Does the same per-object work as the single insert, but fetches the table, pointer and
     * column info once for the whole iterator. Objects found in the cache, including repeats
     * within the iterator, are not written again.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCIssueRelease.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueReleaseColumnInfo columnInfo = (KCIssueReleaseColumnInfo) realm.getSchema().getColumnInfo(KCIssueRelease.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCIssueRelease object = null;
        while (objects.hasNext()) {
            object = (KCIssueRelease) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null) {
                        if (otherRealm.getPath().equals(realm.getPath())) {
                            // A managed object in the same file only records its current row
                            // index, so links from other inserted objects can point at it.
                            cache.put(object, Long.valueOf(proxy.realmGet$proxyState().getRow$realm().getIndex()));
                            continue;
                        }
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Two different source objects with the same objectId make the second one
                    // throw.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$contentPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$contentPath();
                if (realmGet$contentPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentPathIndex, rowIndex, realmGet$contentPath, false);
                }
                String realmGet$coverLargePath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverLargePath();
                if (realmGet$coverLargePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, realmGet$coverLargePath, false);
                }
                String realmGet$coverPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverPath();
                if (realmGet$coverPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverPathIndex, rowIndex, realmGet$coverPath, false);
                }
                String realmGet$coverThumbnailPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverThumbnailPath();
                if (realmGet$coverThumbnailPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, realmGet$coverThumbnailPath, false);
                }
                Integer realmGet$downloadAttempts = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$downloadAttempts();
                if (realmGet$downloadAttempts != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, realmGet$downloadAttempts, false);
                }
                String realmGet$format = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$format();
                if (realmGet$format != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formatIndex, rowIndex, realmGet$format, false);
                }
                Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$position();
                if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                }
                String realmGet$rawKey = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawKey();
                if (realmGet$rawKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, realmGet$rawKey, false);
                }
                Long realmGet$size = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$size();
                if (realmGet$size != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                }
                String realmGet$temporaryDownloadPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$temporaryDownloadPath();
                if (realmGet$temporaryDownloadPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, realmGet$temporaryDownloadPath, false);
                }

                KCIssue parentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$parentIssue();
                if (parentIssueObj != null) {
                    Long cacheparentIssue = cache.get(parentIssueObj);
                    if (cacheparentIssue == null) {
                        cacheparentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, parentIssueObj, cache);
                    }
                    table.setLink(columnInfo.parentIssueIndex, rowIndex, cacheparentIssue, false);
                }
                Integer realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same key is reused instead of raising a
     * duplicate error. Every column is written, with nulls written explicitly, so the row's
     * columns are replaced by the source object's values.
     */
    public static long insertOrUpdate(Realm realm, KCIssueRelease object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.getTable(KCIssueRelease.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueReleaseColumnInfo columnInfo = (KCIssueReleaseColumnInfo) realm.getSchema().getColumnInfo(KCIssueRelease.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is overwritten column by column below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Caching before links are followed lets a graph that leads back to this object reuse the
        // row index.
        cache.put(object, rowIndex);
        String realmGet$contentPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$contentPath();
        if (realmGet$contentPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentPathIndex, rowIndex, realmGet$contentPath, false);
        } else {
            // Null is written rather than skipped, because the row may hold an older value from an
            // existing record.
            Table.nativeSetNull(tableNativePtr, columnInfo.contentPathIndex, rowIndex, false);
        }
        String realmGet$coverLargePath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverLargePath();
        if (realmGet$coverLargePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, realmGet$coverLargePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, false);
        }
        String realmGet$coverPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverPath();
        if (realmGet$coverPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverPathIndex, rowIndex, realmGet$coverPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverPathIndex, rowIndex, false);
        }
        String realmGet$coverThumbnailPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverThumbnailPath();
        if (realmGet$coverThumbnailPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, realmGet$coverThumbnailPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, false);
        }
        Integer realmGet$downloadAttempts = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$downloadAttempts();
        if (realmGet$downloadAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, realmGet$downloadAttempts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, false);
        }
        String realmGet$format = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$format();
        if (realmGet$format != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formatIndex, rowIndex, realmGet$format, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formatIndex, rowIndex, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        String realmGet$rawKey = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawKey();
        if (realmGet$rawKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, realmGet$rawKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, false);
        }
        Long realmGet$size = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
        }
        String realmGet$temporaryDownloadPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$temporaryDownloadPath();
        if (realmGet$temporaryDownloadPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, realmGet$temporaryDownloadPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, false);
        }

        KCIssue parentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$parentIssue();
        if (parentIssueObj != null) {
            Long cacheparentIssue = cache.get(parentIssueObj);
            if (cacheparentIssue == null) {
                // The parent also goes through insertOrUpdate, so a nested KCIssue with an
                // existing key is overwritten rather than inserted again.
                cacheparentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, parentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentIssueIndex, rowIndex, cacheparentIssue, false);
        } else {
            // With no parent the link is cleared, removing any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentIssueIndex, rowIndex);
        }
        Integer realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate, with the table and column lookups hoisted out of the loop
     * and cached objects skipped. When the iterator holds two different objects with the same
     * objectId, both map to one row and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCIssueRelease.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueReleaseColumnInfo columnInfo = (KCIssueReleaseColumnInfo) realm.getSchema().getColumnInfo(KCIssueRelease.class);
        long pkColumnIndex = columnInfo.objectIdIndex;
        KCIssueRelease object = null;
        while (objects.hasNext()) {
            object = (KCIssueRelease) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null) {
                        if (otherRealm.getPath().equals(realm.getPath())) {
                            cache.put(object, Long.valueOf(proxy.realmGet$proxyState().getRow$realm().getIndex()));
                            continue;
                        }
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$objectId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$contentPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$contentPath();
                if (realmGet$contentPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentPathIndex, rowIndex, realmGet$contentPath, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentPathIndex, rowIndex, false);
                }
                String realmGet$coverLargePath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverLargePath();
                if (realmGet$coverLargePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, realmGet$coverLargePath, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverLargePathIndex, rowIndex, false);
                }
                String realmGet$coverPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverPath();
                if (realmGet$coverPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverPathIndex, rowIndex, realmGet$coverPath, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverPathIndex, rowIndex, false);
                }
                String realmGet$coverThumbnailPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$coverThumbnailPath();
                if (realmGet$coverThumbnailPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, realmGet$coverThumbnailPath, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverThumbnailPathIndex, rowIndex, false);
                }
                Integer realmGet$downloadAttempts = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$downloadAttempts();
                if (realmGet$downloadAttempts != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, realmGet$downloadAttempts, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.downloadAttemptsIndex, rowIndex, false);
                }
                String realmGet$format = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$format();
                if (realmGet$format != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formatIndex, rowIndex, realmGet$format, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.formatIndex, rowIndex, false);
                }
                Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$position();
                if (realmGet$position != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
                }
                String realmGet$rawKey = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawKey();
                if (realmGet$rawKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, realmGet$rawKey, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawKeyIndex, rowIndex, false);
                }
                Long realmGet$size = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$size();
                if (realmGet$size != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
                }
                String realmGet$temporaryDownloadPath = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$temporaryDownloadPath();
                if (realmGet$temporaryDownloadPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, realmGet$temporaryDownloadPath, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.temporaryDownloadPathIndex, rowIndex, false);
                }

                KCIssue parentIssueObj = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) object).realmGet$parentIssue();
                if (parentIssueObj != null) {
                    Long cacheparentIssue = cache.get(parentIssueObj);
                    if (cacheparentIssue == null) {
                        cacheparentIssue = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, parentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentIssueIndex, rowIndex, cacheparentIssue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentIssueIndex, rowIndex);
                }
                Integer realmGet$rawStatus = ((com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface)object).realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, realmGet$rawStatus, false);
                } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following links down to maxDepth, where
     * currentDepth counts links already followed from the starting object. It returns null for a
     * null source or once currentDepth exceeds maxDepth. With maxDepth 0, for example, the copy's
     * parentIssue is null.
     */
    public static KCIssueRelease createDetachedCopy(KCIssueRelease realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCIssueRelease unmanagedObject;
        // The cache maps each source to its copy and the shallowest depth it was reached at, so a
        // shared or cyclic graph gets one copy per source object.
        if (cachedObject == null) {
            unmanagedObject = new KCIssueRelease();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCIssueRelease)cachedObject.object;
            }
            unmanagedObject = (KCIssueRelease)cachedObject.object;
            // Example with maxDepth 2: a source first reached at depth 2 had its parent cut off at
            // depth 3. When it is reached again at depth 1, minDepth drops to 1 and the fields
            // below are refilled, this time with the parent copied at depth 2.
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) realmObject;
        // unmanagedObject is a plain model instance, so these calls store values in it rather than
        // in a row.
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$contentPath(realmSource.realmGet$contentPath());
        unmanagedCopy.realmSet$coverLargePath(realmSource.realmGet$coverLargePath());
        unmanagedCopy.realmSet$coverPath(realmSource.realmGet$coverPath());
        unmanagedCopy.realmSet$coverThumbnailPath(realmSource.realmGet$coverThumbnailPath());
        unmanagedCopy.realmSet$downloadAttempts(realmSource.realmGet$downloadAttempts());
        unmanagedCopy.realmSet$format(realmSource.realmGet$format());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$rawKey(realmSource.realmGet$rawKey());
        unmanagedCopy.realmSet$size(realmSource.realmGet$size());
        unmanagedCopy.realmSet$temporaryDownloadPath(realmSource.realmGet$temporaryDownloadPath());

        // Deep copy of parentIssue
        unmanagedCopy.realmSet$parentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createDetachedCopy(realmSource.realmGet$parentIssue(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$rawStatus(realmSource.realmGet$rawStatus());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, link included,
     * and returns realmObject itself. objectId is written with the value copyOrUpdate used to find
     * this row, so the key does not change.
     */
    public static KCIssueRelease update(Realm realm, KCIssueReleaseColumnInfo columnInfo, KCIssueRelease realmObject, KCIssueRelease newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface) newObject;
        Table table = realm.getTable(KCIssueRelease.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.contentPathIndex, realmObjectSource.realmGet$contentPath());
        builder.addString(columnInfo.coverLargePathIndex, realmObjectSource.realmGet$coverLargePath());
        builder.addString(columnInfo.coverPathIndex, realmObjectSource.realmGet$coverPath());
        builder.addString(columnInfo.coverThumbnailPathIndex, realmObjectSource.realmGet$coverThumbnailPath());
        builder.addInteger(columnInfo.downloadAttemptsIndex, realmObjectSource.realmGet$downloadAttempts());
        builder.addString(columnInfo.formatIndex, realmObjectSource.realmGet$format());
        builder.addInteger(columnInfo.positionIndex, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.rawKeyIndex, realmObjectSource.realmGet$rawKey());
        builder.addInteger(columnInfo.sizeIndex, realmObjectSource.realmGet$size());
        builder.addString(columnInfo.temporaryDownloadPathIndex, realmObjectSource.realmGet$temporaryDownloadPath());

        KCIssue parentIssueObj = realmObjectSource.realmGet$parentIssue();
        if (parentIssueObj == null) {
            // A null parent is written as null so that an existing link is removed.
            builder.addNull(columnInfo.parentIssueIndex);
        } else {
            KCIssue cacheparentIssue = (KCIssue) cache.get(parentIssueObj);
            if (cacheparentIssue != null) {
                builder.addObject(columnInfo.parentIssueIndex, cacheparentIssue);
            } else {
                io.realm.KCIssueColumnInfo kcIssueColInfo = (io.realm.KCIssueColumnInfo) realm.getSchema().getColumnInfo(KCIssue.class);
                // Nested issues are always passed update true here, whatever flag the caller of
                // copyOrUpdate used.
                builder.addObject(columnInfo.parentIssueIndex, com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, kcIssueColInfo, parentIssueObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.rawStatusIndex, realmObjectSource.realmGet$rawStatus());

        // All columns collected above are written to the existing row in this single call.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // RealmObject.isValid is false for a deleted row or a closed realm, and such an object
        // prints "Invalid object" instead of failing in the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCIssueRelease = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentPath:");
        stringBuilder.append(realmGet$contentPath() != null ? realmGet$contentPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverLargePath:");
        stringBuilder.append(realmGet$coverLargePath() != null ? realmGet$coverLargePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverPath:");
        stringBuilder.append(realmGet$coverPath() != null ? realmGet$coverPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverThumbnailPath:");
        stringBuilder.append(realmGet$coverThumbnailPath() != null ? realmGet$coverThumbnailPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadAttempts:");
        // The required columns (downloadAttempts, format, rawStatus) are appended without a null
        // check.
        stringBuilder.append(realmGet$downloadAttempts());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{format:");
        stringBuilder.append(realmGet$format());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawKey:");
        stringBuilder.append(realmGet$rawKey() != null ? realmGet$rawKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temporaryDownloadPath:");
        stringBuilder.append(realmGet$temporaryDownloadPath() != null ? realmGet$temporaryDownloadPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentIssue:");
        // The linked issue is shown only by its type name, so the output does not walk into the
        // issue's own fields.
        stringBuilder.append(realmGet$parentIssue() != null ? "KCIssue" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawStatus:");
        stringBuilder.append(realmGet$rawStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: rowIndex 4294967299 (2^32 + 3) gives (2^32 + 3) ^ 1
        // = 2^32 + 2, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy aKCIssueRelease = (io.realm.com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aKCIssueRelease.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two Realm instances opened on the same file count as
        // the same realm here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCIssueRelease.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aKCIssueRelease.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
