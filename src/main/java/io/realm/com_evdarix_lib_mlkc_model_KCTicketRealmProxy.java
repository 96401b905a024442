/*
 * Binds the KCTicket model to a Realm table. It declares the table's expected schema, resolves
 * column indices into the nested column-info class, and wraps rows in proxy objects whose getters
 * and setters read and write the row directly. Static entry points bring data in: copyOrUpdate and
 * copy turn an object graph into managed rows, the two JSON methods parse objects or streams, and
 * the insert and insertOrUpdate pairs write rows through native table calls and return row indices
 * instead of proxies. The copy, insert and detach methods each take a cache keyed by the source
 * object, so a ticket or its linked KCIssueRelease is handled once and reference cycles end.
 * Proxies are built only while the thread's object context is set, and realm$injectObjectContext
 * reads that context once per instance.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTicket;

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
 * Its accessors read and write the row held in b, at the column indices kept in a, rather than any
 * inherited field; equals, hashCode and toString likewise work from the row.
 */
public class com_evdarix_lib_mlkc_model_KCTicketRealmProxy extends KCTicket
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface {

    // Schema this proxy expects for the KCTicket table
    public static final OsObjectSchemaInfo c = a();
    // Column indices of the KCTicket table
    public a a;
    // Managed state of this proxy
    public ProxyState<KCTicket> b;

    /**
     * Expects b to be filled already by realm$injectObjectContext from the thread's object
     * context. Marking construction finished moves every setter out of its construction branch,
     * where values may be dropped or written as defaults, into normal checked writes.
     */
    public com_evdarix_lib_mlkc_model_KCTicketRealmProxy() {
        b.setConstructionFinished();
    }

    // Builds the schema this proxy expects for the KCTicket table
    public static OsObjectSchemaInfo a() {
        // Sized for seven persisted properties and no computed ones. The three boolean flags on
        // each property are, in order, primary key, indexed and required.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCTicket", 7, 0);
        // objectId is the primary key, indexed and nullable, which is why every key lookup below
        // uses findFirstNull when the key is null.
        builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("expirationDate", RealmFieldType.DATE, false, true, true);
        builder.addPersistedProperty("isUsed", RealmFieldType.BOOLEAN, false, true, true);
        // isDownloadLimitExceeded is the one scalar column that is not indexed; it is still
        // required, matching its setter refusing null.
        builder.addPersistedProperty("isDownloadLimitExceeded", RealmFieldType.BOOLEAN, false, false, true);
        // lifetime is the only nullable scalar apart from the key, so its getter checks isNull and
        // its setter may write null instead of throwing.
        builder.addPersistedProperty("lifetime", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
        // The link column targets the KCIssueRelease table by its internal name; it can be
        // cleared, as realmSet$issueRelease and insertOrUpdate do with nullifyLink.
        builder.addPersistedLinkProperty("issueRelease", RealmFieldType.OBJECT, "KCIssueRelease");
        return builder.build();
    }

    public static final class ClassNameHelper {
        /**
         * Internal table name returned by getSimpleClassName. The schema builder, the column info
         * and the JSON error messages repeat the same literal, so they must change together.
         */
        public static final String INTERNAL_CLASS_NAME = "KCTicket";
    }

    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Resolves the column indices against schemaInfo, which must contain a KCTicket table because
     * the constructor of a looks it up by that name.
     */
    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Returns the schema built once when the class was loaded, so repeated calls share one
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return c;
    }

    // Creates a proxy bound to the given row
    public static com_evdarix_lib_mlkc_model_KCTicketRealmProxy a(BaseRealm realm, Row row) {
        // The context is thread-local: it is set just for the constructor below to pick up through
        // realm$injectObjectContext, then cleared so the next proxy built on this thread cannot
        // inherit this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the realm's schema rather than from a caller, and default values
        // are refused (false), so setters reached during construction leave the new row alone.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCTicket.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCTicketRealmProxy obj = new com_evdarix_lib_mlkc_model_KCTicketRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed KCTicket for object: the object itself when it already belongs to this
     * realm file, the cached result when this copy saw it before, the existing row updated when
     * update is set and a row with the same objectId exists, and otherwise a fresh copy. A managed
     * object from a realm on another thread makes it throw IllegalArgumentException.
     */
    public static KCTicket copyOrUpdate(Realm realm, a columnInfo, KCTicket object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // Only managed proxies carry a realm; an unmanaged KCTicket, or a proxy without one,
            // goes on to the copy steps.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm1 = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so even an object from the same
                // file is refused when its realm instance belongs to another thread.
                if (realm1.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already stored, so it is
                // returned as is; a managed object from another file falls through and is copied.
                if (realm1.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole copy, so shared or
        // circular references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCTicket) cachedRealmObject;
        } else {
            KCTicket realmObject = null;
            boolean canUpdate = update;
            // With update set, the primary key decides between updating and inserting: for
            // objectId "t1" an existing row holding "t1" is reused, and a null key matches the row
            // whose key is null.
            if (canUpdate) {
                Table table = realm.getTable(KCTicket.class);
                long pkColumnIndex = columnInfo.f;
                String value = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Wraps the found row with the caller's column info. The proxy is cached
                        // before its fields are overwritten, so links that lead back to this
                        // ticket resolve to it.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new com_evdarix_lib_mlkc_model_KCTicketRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Cleared in finally so a failing constructor cannot leave this row in the
                        // thread's context.
                        objectContext.clear();
                    }
                } else {
                    // No row holds this key, so the object is inserted rather than updated.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites the found row with object's values and links, using the same cache
                // and flags.
                return a(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                // The original update flag is passed on, so linked releases are still updated by
                // key even though this ticket itself is new.
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Inserts newObject as a new row and returns its proxy. Scalar values are staged in an
     * OsObjectBuilder and written together when the row is created; the link is set afterwards
     * through the proxy. A cache hit returns the earlier copy and writes nothing.
     */
    public static KCTicket copy(Realm realm, a columnInfo, KCTicket newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCTicket) cachedRealmObject;
        } else {
            Table table = realm.getTable(KCTicket.class);
            // columnInfo.e, the table's highest column index, sizes the builder; flags are handed
            // to the builder unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.f, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$objectId());
            // The required fields expirationDate, isUsed, isDownloadLimitExceeded and mid are
            // staged from newObject's getters; lifetime is staged as a possibly null Long.
            builder.addDate(columnInfo.g, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$expirationDate());
            builder.addBoolean(columnInfo.h, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$isUsed());
            builder.addBoolean(columnInfo.i, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$isDownloadLimitExceeded());
            builder.addInteger(columnInfo.j, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$lifetime());
            builder.addString(columnInfo.k, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$mid());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            // The new row is wrapped by a(realm, row), which takes the column info from the
            // realm's schema rather than the columnInfo argument.
            com_evdarix_lib_mlkc_model_KCTicketRealmProxy realmObjectCopy = a(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add any object fields that needs to be handled using object references
            KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$issueRelease();
            // A missing release is set through the proxy setter, which nullifies the link column.
            if (issueReleaseObj == null) {
                realmObjectCopy.realmSet$issueRelease(null);
            } else {
                // A release already handled in this copy is reused, so two tickets sharing one
                // release end up linked to the same row.
                KCIssueRelease cacheissueRelease = (KCIssueRelease) cache.get(issueReleaseObj);
                if (cacheissueRelease != null) {
                    realmObjectCopy.realmSet$issueRelease(cacheissueRelease);
                } else {
                    // Otherwise the release goes through its own copyOrUpdate with the same update
                    // flag, cache and flags, which may in turn follow further links.
                    com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.a issueReleaseColumnInfo = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.a) realm.getSchema().getColumnInfo(KCIssueRelease.class);
                    realmObjectCopy.realmSet$issueRelease(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.copyOrUpdate(realm, issueReleaseColumnInfo, issueReleaseObj, update, cache, flags));
                }
            }
            return realmObjectCopy;
        }
    }

    /**
     * Finds or creates the ticket by objectId and then applies each field present in json. Fields
     * absent from json keep their current values, while an explicit JSON null is written as null,
     * which throws for the required fields. A new row without an objectId key in json raises
     * IllegalArgumentException.
     */
    public static KCTicket createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Holds at most the link field name, which row creation must skip because the link is set
        // further down.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_evdarix_lib_mlkc_model_KCTicketRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(KCTicket.class);
            long pkColumnIndex = ((a) realm.getSchema().getColumnInfo(KCTicket.class)).f;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is also true when the key is absent, so an update request without
            // objectId looks for the row whose key is null.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The found row is wrapped with default values refused, as in the other key
                    // lookups.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCTicket.class), false, Collections.<String> emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCTicketRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is off or no row matched the key.
        if (obj == null) {
            // The linked object is set further below, so it is left out when the row is created
            if (json.has("issueRelease")) {
                excludeFields.add("issueRelease");
            }
            // The key check comes before any row is created, so a missing key leaves the realm
            // unchanged.
            if (!json.has("objectId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
            if (json.isNull("objectId")) {
                // The key is supplied at creation because it cannot be set afterwards:
                // realmSet$objectId throws once construction is finished.
                obj = (com_evdarix_lib_mlkc_model_KCTicketRealmProxy) realm.createObjectInternal(KCTicket.class, null, true, excludeFields);
            } else {
                obj = (com_evdarix_lib_mlkc_model_KCTicketRealmProxy) realm.createObjectInternal(KCTicket.class, json.getString("objectId"), true, excludeFields);
            }
        }

        if (json.has("expirationDate")) {
            if (json.isNull("expirationDate")) {
                obj.realmSet$expirationDate(null);
            } else {
                // Dates arrive either as a string parsed by JsonUtils.stringToDate or as a number
                // read as milliseconds since the epoch, so 0 becomes 1970-01-01T00:00:00Z.
                Object timestamp = json.get("expirationDate");
                if (timestamp instanceof String) {
                    obj.realmSet$expirationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$expirationDate(new Date(json.getLong("expirationDate")));
                }
            }
        }
        if (json.has("isUsed")) {
            if (json.isNull("isUsed")) {
                // isUsed is required, so a JSON null reaches a setter that throws
                // IllegalArgumentException and fails the whole call after the row already exists.
                obj.realmSet$isUsed(null);
            } else {
                obj.realmSet$isUsed(json.getBoolean("isUsed"));
            }
        }
        if (json.has("isDownloadLimitExceeded")) {
            if (json.isNull("isDownloadLimitExceeded")) {
                obj.realmSet$isDownloadLimitExceeded(null);
            } else {
                // Read with getBoolean, which accepts JSON booleans and the strings "true" and
                // "false" in any case.
                obj.realmSet$isDownloadLimitExceeded(json.getBoolean("isDownloadLimitExceeded"));
            }
        }
        if (json.has("lifetime")) {
            if (json.isNull("lifetime")) {
                // lifetime is nullable, so a JSON null clears it; any other value is read with
                // getLong.
                obj.realmSet$lifetime(null);
            } else {
                obj.realmSet$lifetime(json.getLong("lifetime"));
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                obj.realmSet$mid(null);
            } else {
                // mid is required, so only a non-null string can be stored; the JSON null branch
                // throws.
                obj.realmSet$mid(json.getString("mid"));
            }
        }
        // The link comes last; the nested object goes through KCIssueRelease's own JSON handler
        // with the same update flag, and the returned release is linked by the setter.
        if (json.has("issueRelease")) {
            if (json.isNull("issueRelease")) {
                obj.realmSet$issueRelease(null);
            } else {
                KCIssueRelease issueReleaseObj = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("issueRelease"), update);
                obj.realmSet$issueRelease(issueReleaseObj);
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static KCTicket createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        final KCTicket obj = new KCTicket();
        // Values are set through the accessor interface on a plain KCTicket, not a proxy, so no
        // row exists yet.
        final com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // A null token must still be consumed with skipValue, or the reader stays on it
                // and the next nextName call fails.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
                // Set whether the key was a string or null, so only a missing name triggers the
                // error below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("expirationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$expirationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are epoch milliseconds; only values of zero or more are
                    // applied, so -1 leaves expirationDate as the object already had it.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$expirationDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$expirationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isUsed")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean requires a JSON boolean token; a string such as "true" makes the
                    // reader throw.
                    objProxy.realmSet$isUsed(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isUsed(null);
                }
            } else if (name.equals("isDownloadLimitExceeded")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isDownloadLimitExceeded(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isDownloadLimitExceeded(null);
                }
            } else if (name.equals("lifetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong also accepts numeric strings and doubles that fit exactly in a
                    // long.
                    objProxy.realmSet$lifetime(reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetime(null);
                }
            } else if (name.equals("mid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mid(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mid(null);
                }
            } else if (name.equals("issueRelease")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$issueRelease(null);
                } else {
                    // The nested release is parsed from the same reader by the release's own
                    // stream method before being linked.
                    KCIssueRelease issueReleaseObj = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$issueRelease(issueReleaseObj);
                }
            } else {
                // Unknown names are skipped along with their whole value, nested or not.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader is left past this object even when the key
        // was missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // The parsed unmanaged graph is handed to copyToRealm, whose managed result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Writes object as a new row and returns its row index without creating a proxy; a managed
     * object of this realm file only returns its current row index. A row that already holds the
     * same objectId is reported through Table.throwDuplicatePrimaryKeyException instead of being
     * reused.
     */
    public static long insert(Realm realm, KCTicket object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final RealmObjectProxy realmObjectProxy = objectProxy;
            final BaseRealm baseRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KCTicket.class);
        // The raw table pointer lets the static native setters below be called directly.
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().getColumnInfo(KCTicket.class);
        long pkColumnIndex = columnInfo.f;
        // A null key is looked up as a null entry, the same way copyOrUpdate does it.
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, because objectId cannot be changed
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
           Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the link is followed, so any nested insert that reaches this ticket again
        // finds its row index instead of inserting it twice.
        cache.put(object, rowIndex);

        // Add all non-"object reference" fields

            Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$expirationDate();
            // Only non-null values are written here; a null Date, Boolean, Long or String leaves
            // that column as the new row was created.
            if (realmGet$expirationDate != null) {
                // Dates are stored as milliseconds from getTime; the trailing false on each native
                // setter marks a regular write, not a default one.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.g, rowIndex, realmGet$expirationDate.getTime(), false);
            }
            Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isUsed();
            if (realmGet$isUsed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGet$isUsed, false);
            }
            Boolean realmGet$isDownloadLimitExceeded = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isDownloadLimitExceeded();
            if (realmGet$isDownloadLimitExceeded != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, realmGet$isDownloadLimitExceeded, false);
            }
            Long realmGet$lifetime = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$lifetime();
            if (realmGet$lifetime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, realmGet$lifetime, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mid, false);
            }

        // Finally add any object fields that needs to be handled using object references
        KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$issueRelease();
        if (issueReleaseObj != null) {
            // A release already written in this pass is linked by its cached row index; otherwise
            // it is inserted first and its index used.
            Long cacheissueRelease = cache.get(issueReleaseObj);
            if (cacheissueRelease == null) {
                cacheissueRelease = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insert(realm, issueReleaseObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.l, rowIndex, cacheissueRelease, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every ticket from the iterator by the same rules as the single-object insert, but
     * looks up the table, pointer and column info once for the batch and returns nothing; row
     * indices are left only in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCTicket.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().getColumnInfo(KCTicket.class);
        long pkColumnIndex = columnInfo.f;
        KCTicket object = null;
        while (objects.hasNext()) {
            object = (KCTicket) objects.next();
            // Objects already in cache, such as a ticket repeated in the iterator, are skipped
            // without a second write.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                final RealmObjectProxy realmObjectProxy = objectProxy;
                final BaseRealm baseRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                    // A managed ticket of this file is only recorded in cache with its row index,
                    // so later links to it resolve without writing.
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // A key already in the table is reported here, the same as the single-object
                // insert.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            // Add all non-"object reference" fields

            Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$expirationDate();
            // As in the single insert, null values are skipped rather than written.
            if (realmGet$expirationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.g, rowIndex, realmGet$expirationDate.getTime(), false);
            }
            Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isUsed();
            if (realmGet$isUsed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGet$isUsed, false);
            }
            Boolean realmGet$isDownloadLimitExceeded = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isDownloadLimitExceeded();
            if (realmGet$isDownloadLimitExceeded != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, realmGet$isDownloadLimitExceeded, false);
            }
            Long realmGet$lifetime = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$lifetime();
            if (realmGet$lifetime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, realmGet$lifetime, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mid, false);
            }

            KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$issueRelease();
            if (issueReleaseObj != null) {
                Long cacheissueRelease = cache.get(issueReleaseObj);
                if (cacheissueRelease == null) {
                    // Releases not yet written are inserted through the same cache, so two tickets
                    // sharing a release link to one row.
                    cacheissueRelease = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insert(realm, issueReleaseObj, cache);
                }
                // The link is set through the Table wrapper rather than the static native call
                // used elsewhere; the trailing false again marks a regular write.
                table.setLink(columnInfo.l, rowIndex, cacheissueRelease, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same objectId is reused and overwritten instead of rejected,
     * and every column is written, so a null value clears what the row held. Returns the row
     * index.
     */
    public static long insertOrUpdate(Realm realm, KCTicket object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final RealmObjectProxy realmObjectProxy = objectProxy;
            final BaseRealm baseRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(KCTicket.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().getColumnInfo(KCTicket.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; for objectId "t1" already present, its row index is
        // kept and the writes below replace its values.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        // Add all non-"object reference" fields

            Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$expirationDate();
            if (realmGet$expirationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.g, rowIndex, realmGet$expirationDate.getTime(), false);
            } else {
                // The explicit null clears any old value of a reused row; insert skips this step.
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isUsed();
            if (realmGet$isUsed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGet$isUsed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            Boolean realmGet$isDownloadLimitExceeded = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isDownloadLimitExceeded();
            if (realmGet$isDownloadLimitExceeded != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, realmGet$isDownloadLimitExceeded, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            Long realmGet$lifetime = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$lifetime();
            // For lifetime 3600 the number is stored as is; for a null lifetime the column is set
            // to null.
            if (realmGet$lifetime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, realmGet$lifetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
            }

        // Finally add any object fields that needs to be handled using object references
        KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$issueRelease();
        if (issueReleaseObj != null) {
            Long cacheissueRelease = cache.get(issueReleaseObj);
            if (cacheissueRelease == null) {
                // The release is upserted with its own insertOrUpdate, so update by key carries
                // through the link.
                cacheissueRelease = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insertOrUpdate(realm, issueReleaseObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.l, rowIndex, cacheissueRelease, false);
        } else {
            // A missing release clears the link, matching the explicit nulls written for the
            // scalar columns.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.l, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same per-object steps, with table, pointer and column info
     * looked up once and results left only in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCTicket.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().getColumnInfo(KCTicket.class);
        long pkColumnIndex = columnInfo.f;
        KCTicket object = null;
        while (objects.hasNext()) {
            object = (KCTicket) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                final RealmObjectProxy realmObjectProxy = objectProxy;
                final BaseRealm baseRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                    // A managed ticket of this file is recorded with its row index and its values
                    // are not rewritten.
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // Existing keys are reused here, where the insert batch would report a duplicate.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            // Add all non-"object reference" fields

            Date realmGet$expirationDate = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$expirationDate();
            if (realmGet$expirationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.g, rowIndex, realmGet$expirationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isUsed();
            if (realmGet$isUsed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGet$isUsed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            Boolean realmGet$isDownloadLimitExceeded = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$isDownloadLimitExceeded();
            if (realmGet$isDownloadLimitExceeded != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, realmGet$isDownloadLimitExceeded, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            Long realmGet$lifetime = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$lifetime();
            if (realmGet$lifetime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, realmGet$lifetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }
            String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
            }

            KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) object).realmGet$issueRelease();
            if (issueReleaseObj != null) {
                Long cacheissueRelease = cache.get(issueReleaseObj);
                if (cacheissueRelease == null) {
                    cacheissueRelease = com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insertOrUpdate(realm, issueReleaseObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.l, rowIndex, cacheissueRelease, false);
            } else {
                // Each ticket without a release has its link cleared, even on a reused row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.l, rowIndex);
            }
        }
    }

    /**
     * Copies realmObject into an unmanaged KCTicket and follows the link one level deeper; returns
     * null when realmObject is null or currentDepth exceeds maxDepth. The release is requested at
     * currentDepth + 1, so with currentDepth 0 and maxDepth 0 the link is asked for at depth 1,
     * beyond the limit.
     */
    public static KCTicket createDetachedCopy(KCTicket realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so a ticket reached twice yields one unmanaged
        // copy and records the shallowest depth it was copied at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCTicket unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCTicket();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or shallower, so its link was followed at least as
                // far as it could be now; the existing copy is returned unchanged.
                return (KCTicket) cachedObject.object;
            }
            // First copied deeper, for example at depth 2 and now reached at 1: the same object is
            // filled again so its link can go one level further, and minDepth drops to 1.
            unmanagedObject = (KCTicket) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$objectId(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$objectId());
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$expirationDate(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$expirationDate());
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$isUsed(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$isUsed());
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$isDownloadLimitExceeded(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$isDownloadLimitExceeded());
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$lifetime(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$lifetime());
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$mid(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$mid());

        // Deep copy of issueRelease
        ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) unmanagedObject).realmSet$issueRelease(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createDetachedCopy(((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) realmObject).realmGet$issueRelease(), currentDepth + 1, maxDepth, cache));

        // The copy is returned whether or not its release was copied.
        return unmanagedObject;
    }

    // Writes the values of newObject into the existing row behind realmObject
    public static KCTicket a(Realm realm, a columnInfo, KCTicket realmObject, KCTicket newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Overwrites every column of realmObject's row with newObject's values, nulls included, in
        // one builder pass; realmObject is the proxy copyOrUpdate found by primary key, and it is
        // returned unchanged.
        Table table = realm.getTable(KCTicket.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.f, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$objectId());
        // Scalar values are staged in the same order as in copy, so a change to one method's
        // columns must be mirrored in the other.
        builder.addDate(columnInfo.g, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$expirationDate());
        builder.addBoolean(columnInfo.h, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$isUsed());
        builder.addBoolean(columnInfo.i, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$isDownloadLimitExceeded());
        builder.addInteger(columnInfo.j, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$lifetime());
        builder.addString(columnInfo.k, ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$mid());

        // Add the (managed/unmanaged) RealmObject reference field
        KCIssueRelease issueReleaseObj = ((com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface) newObject).realmGet$issueRelease();
        // A null release is staged as null so the row's old link is removed.
        if (issueReleaseObj == null) {
            builder.addNull(columnInfo.l);
        } else {
            // Cached releases are linked as they are; others are copied or updated by key with
            // update forced to true, since this path runs only for updates.
            KCIssueRelease cacheissueRelease = (KCIssueRelease) cache.get(issueReleaseObj);
            if (cacheissueRelease != null) {
                builder.addObject(columnInfo.l, cacheissueRelease);
            } else {
                com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.a issueReleaseColumnInfo = (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.a) realm.getSchema().getColumnInfo(KCIssueRelease.class);
                builder.addObject(columnInfo.l, com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.copyOrUpdate(realm, issueReleaseColumnInfo, issueReleaseObj, true, cache, flags));
            }
        }

        // Writes the staged values into the row matched by objectId; the key value staged is the
        // one that row was found by.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Runs at most once per proxy: later calls return early because b is already set. It copies
     * realm, row, default-value policy and excluded fields from the thread's current object
     * context, so it yields a usable proxy only while that context is set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Column info is taken as the context holds it; the cast to a throws if the context was
        // set for another table.
        this.a = (a) context.getColumnInfo();
        this.b = new ProxyState<KCTicket>(this);
        b.setRealm$realm(context.getRealm());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        // Each accessor checks the realm with checkIfValid before it touches the row.
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.f);
    }

    /**
     * objectId is fixed at row creation: during construction a call is ignored, and afterwards it
     * throws RealmException even for an unchanged value.
     */
    @Override
    public void realmSet$objectId(String value) {
        if (b.isUnderConstruction()) {
            return;
        }
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$expirationDate() {
        b.getRealm$realm().checkIfValid();
        return (java.util.Date) b.getRow$realm().getDate(a.g);
    }

    /**
     * During construction a write happens only when default values are accepted, and it is marked
     * as a default by the trailing true; otherwise the value is dropped so it cannot replace what
     * the row was created with.
     */
    @Override
    public void realmSet$expirationDate(Date value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                // expirationDate is required, so null is refused both during construction and
                // afterwards.
                throw new IllegalArgumentException("Trying to set non-nullable field 'expirationDate' to null.");
            }
            row.getTable().setDate(a.g, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'expirationDate' to null.");
        }
        b.getRow$realm().setDate(a.g, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isUsed() {
        b.getRealm$realm().checkIfValid();
        // The column is required, so no null check is made before reading.
        return (java.lang.Boolean) b.getRow$realm().getBoolean(a.h);
    }

    /**
     * Follows the same construction and null rules as realmSet$expirationDate, writing the isUsed
     * column.
     */
    @Override
    public void realmSet$isUsed(Boolean value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUsed' to null.");
            }
            row.getTable().setBoolean(a.h, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isUsed' to null.");
        }
        b.getRow$realm().setBoolean(a.h, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isDownloadLimitExceeded() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) b.getRow$realm().getBoolean(a.i);
    }

    /**
     * Same rules again for isDownloadLimitExceeded: required, with default writes only while under
     * construction.
     */
    @Override
    public void realmSet$isDownloadLimitExceeded(Boolean value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDownloadLimitExceeded' to null.");
            }
            row.getTable().setBoolean(a.i, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isDownloadLimitExceeded' to null.");
        }
        b.getRow$realm().setBoolean(a.i, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$lifetime() {
        b.getRealm$realm().checkIfValid();
        // Row.getLong returns a primitive, so this check is what lets an empty nullable column
        // come back as null.
        if (b.getRow$realm().isNull(a.j)) {
            return null;
        }
        return (long) b.getRow$realm().getLong(a.j);
    }

    @Override
    public void realmSet$lifetime(Long value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                // lifetime is nullable, so null becomes setNull here and after construction
                // instead of an exception.
                row.getTable().setNull(a.j, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(a.j, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.j);
            return;
        }
        b.getRow$realm().setLong(a.j, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mid() {
        b.getRealm$realm().checkIfValid();
        // mid is required, so the string read here is expected to be non-null.
        return (java.lang.String) b.getRow$realm().getString(a.k);
    }

    @Override
    public void realmSet$mid(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            }
            row.getTable().setString(a.k, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
        }
        b.getRow$realm().setString(a.k, value);
    }

    @Override
    @SuppressWarnings("cast")
    public KCIssueRelease realmGet$issueRelease() {
        b.getRealm$realm().checkIfValid();
        // An empty link returns null; otherwise the linked row is wrapped in a new KCIssueRelease
        // proxy from the same realm on each call.
        if (b.getRow$realm().isNullLink(a.l)) {
            return null;
        }
        return b.getRealm$realm().get(KCIssueRelease.class, b.getRow$realm().getLink(a.l), false, Collections.<String>emptyList());
    }

    /**
     * Links this ticket's row to value's row. Only in the construction branch is an unmanaged
     * value first copied into the realm; after construction, checkValidObject decides whether
     * value can be linked.
     */
    @Override
    public void realmSet$issueRelease(KCIssueRelease value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skip the field if it is excluded
            //noinspection SuspiciousMethodCalls
            if (b.getExcludeFields$realm().contains("issueRelease")) {
                return;
            }
            // Add linked target to the current transaction if the target isn't managed
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) b.getRealm$realm();
                value = realm.copyToRealm(value);
            }
            Row row = b.getRow$realm();
            if (value == null) {
                row.nullifyLink(a.l);
                return;
            }
            // Makes sure value is a valid managed object of this realm before its row index is
            // taken.
            b.checkValidObject(value);
            // The trailing true marks this as a default write, as in the other construction
            // branches.
            row.getTable().setLink(a.l, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().nullifyLink(a.l);
            return;
        }
        b.checkValidObject(value);
        // Stores only the target's row index, so the link follows that row rather than the value
        // object.
        b.getRow$realm().setLink(a.l, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * Combines realm path, table name and row index, the same three things equals compares, so
     * proxies for one row hash alike. The index is folded to an int with rowIndex ^ (rowIndex >>>
     * 32): index 5 gives 5, and index 2^32 + 5 gives 5 ^ 1 = 4.
     */
    @Override
    public int hashCode() {
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both are of this exact class and point at the same row index of
     * the same table in the same realm file; row values are not compared, and a plain unmanaged
     * KCTicket is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (com_evdarix_lib_mlkc_model_KCTicketRealmProxy.class != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCTicketRealmProxy aKCTicket = (com_evdarix_lib_mlkc_model_KCTicketRealmProxy)o;

        String path = b.getRealm$realm().getPath();
        String otherPath = aKCTicket.b.getRealm$realm().getPath();
        // Null paths on both sides count as equal; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aKCTicket.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.getRow$realm().getIndex() != aKCTicket.b.getRow$realm().getIndex()) return false;

        return true;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted row or one from a closed realm, is reported without
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like KCTicket =
        // proxy[{objectId:t1},{expirationDate:...},...,{issueRelease:KCIssueRelease}], each field
        // in its own braces.
        StringBuilder stringBuilder = new StringBuilder("KCTicket = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("objectId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("expirationDate");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$expirationDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isUsed");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isUsed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isDownloadLimitExceeded");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isDownloadLimitExceeded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("lifetime");
        stringBuilder.append(":");
        // lifetime is printed as "null" when empty; the required fields are printed directly.
        stringBuilder.append(realmGet$lifetime() != null ? realmGet$lifetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("mid");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("issueRelease");
        stringBuilder.append(":");
        // For the link only presence is shown, printing the target class name rather than the
        // release's contents.
        stringBuilder.append(realmGet$issueRelease() != null ? "KCIssueRelease" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Column indices of the KCTicket table resolved against one schema; proxies read and write
     * their row by these indices instead of by field name.
     */
    public static final class a extends ColumnInfo {
        // Column index of objectId
        public long f;
        // Column index of expirationDate
        public long g;
        // Column index of isUsed
        public long h;
        // Column index of isDownloadLimitExceeded
        public long i;
        // Column index of lifetime
        public long j;
        // Column index of mid
        public long k;
        // Column index of issueRelease
        public long l;
        // Highest column index of the table
        public long e;

        /**
         * Looks up the KCTicket table in schemaInfo by name and records each column's index; the
         * schema must contain all seven properties named here.
         */
        public a(OsSchemaInfo schemaInfo) {
            // Room for seven column details, one per property in the schema.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCTicket");
            this.f = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.g = addColumnDetails("expirationDate", "expirationDate", objectSchemaInfo);
            this.h = addColumnDetails("isUsed", "isUsed", objectSchemaInfo);
            this.i = addColumnDetails("isDownloadLimitExceeded", "isDownloadLimitExceeded", objectSchemaInfo);
            this.j = addColumnDetails("lifetime", "lifetime", objectSchemaInfo);
            this.k = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.l = addColumnDetails("issueRelease", "issueRelease", objectSchemaInfo);
            // Highest column index, which sizes OsObjectBuilder in copy and in the update path.
            this.e = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: copy(src, this) fills this class's indices from src, and mutable is
         * passed on to ColumnInfo.
         */
        public a(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Returns a new instance with the same indices and the requested mutability.
            return new a(this, mutable);
        }

        /**
         * Both arguments must be instances of a, or the casts throw ClassCastException; every
         * index field, e included, is copied, so a new field must be added here too.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.e = src.e;
        }
    }
}
