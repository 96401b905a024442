/*
 * Maps the KCFeed model onto a Realm table and moves KCFeed data into and out of it. The nested
 * column-info class resolves each property's column index from the schema, and the accessor
 * methods read and write the bound row through the shared ProxyState b. Static helpers bring data
 * in: copyOrUpdate, copy and the update helper create or overwrite rows from objects, insert and
 * insertOrUpdate write through native table calls keyed by row index, and the two JSON readers
 * build objects from JSONObject or JsonReader input. Every write path locates rows by the string
 * primary key mid, recurses into the article proxy for the articles link list, and passes one
 * identity cache along so an object met twice maps to the same row. createDetachedCopy goes the
 * other way, building unmanaged copies down to a depth limit, and every accessor needs
 * realm$injectObjectContext to have set a and b first.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.feed.KCFeed;
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;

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
 * Extends the model so a proxy can stand wherever a KCFeed is expected, and overrides each
 * realmGet$/realmSet$ accessor to act on the bound row instead of on plain Java fields.
 */
public class com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy extends KCFeed
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface {

    // Column indices of the KCFeed table.
    public static final class a extends ColumnInfo {
        // "mid"
        public long f;
        // "disabled"
        public long g;
        // "isFree"
        public long h;
        // "position"
        public long i;
        // "rawContentUrl"
        public long j;
        // "rawUserInfo"
        public long k;
        // "title"
        public long l;
        // "articles"
        public long m;
        // highest column index of the table
        public long e;

        /**
         * Resolves each column by its property name from the KCFeed entry of the schema; super(8)
         * sizes the details for the eight properties. e records the highest column index, which
         * copy and the update helper pass to OsObjectBuilder as its width.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCFeed");
            this.f = this.addColumnDetails("mid", "mid", objectSchemaInfo);
            this.g = this.addColumnDetails("disabled", "disabled", objectSchemaInfo);
            this.h = this.addColumnDetails("isFree", "isFree", objectSchemaInfo);
            this.i = this.addColumnDetails("position", "position", objectSchemaInfo);
            this.j = this.addColumnDetails("rawContentUrl", "rawContentUrl", objectSchemaInfo);
            this.k = this.addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            this.l = this.addColumnDetails("title", "title", objectSchemaInfo);
            this.m = this.addColumnDetails("articles", "articles", objectSchemaInfo);
            this.e = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor behind copy(boolean): the base class receives src and the mutability
         * flag, then copy(src, this) fills the eight index fields and e declared in this class.
         */
        public a(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new a(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be instances of a, or these casts throw ClassCastException.
            // Every index field, e included, is copied, so an index field added to this class has
            // to be added here too, or copies made through copy(boolean) keep 0 for it.
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.e = src.e;
        }
    }

    /**
     * Exposes the same "KCFeed" table name that the schema builder and the column-info constructor
     * use as literals.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCFeed";
    }

    // column indices of this object's table
    public a a;
    // state of the managed object
    public ProxyState<KCFeed> b;
    // cached list of articles
    public RealmList<KCFeedArticle> c;
    // expected schema of the KCFeed table
    public static final OsObjectSchemaInfo d = a();

    /**
     * The setters consult b.isUnderConstruction() to tell default-value writes made while the
     * object is being built from normal writes; this call ends that phase. b must already be
     * assigned when this body runs, and realm$injectObjectContext is the only method in this class
     * that assigns it.
     */
    public com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy() {
        b.setConstructionFinished();
    }

    // Describes the expected schema of the KCFeed table.
    public static OsObjectSchemaInfo a() {
        // The 8 matches the eight properties added below. In each addPersistedProperty call the
        // three flags after the type mark primary key, indexed and required: mid is all three, the
        // two booleans and position are required, and the three other strings may hold null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCFeed", 8, 0);
        builder.addPersistedProperty("mid", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("disabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isFree", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rawContentUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rawUserInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        // articles holds links to rows of the KCFeedArticle table rather than stored values, so
        // the list accessors below work with row indices.
        builder.addPersistedLinkProperty("articles", RealmFieldType.LIST, "KCFeedArticle");
        return builder.build();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once b is set, so a second call cannot rebind the proxy to another row or
        // realm.
        if (this.b != null) {
            return;
        }
        // Reads the realm, row, column info, default-value flag and excluded fields that the
        // caller placed in the shared object context before constructing this proxy; the static
        // a(BaseRealm, Row), copyOrUpdate and the JSON reader set that context just around the
        // constructor call and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a = (a) context.getColumnInfo();
        this.b = new ProxyState<KCFeed>(this);
        b.setRealm$realm(context.a());
        b.setRow$realm(context.getRow());
        b.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$mid() {
        // checkIfValid guards every read and write in this class; the read then uses column f,
        // which the column-info constructor resolved for mid.
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.f);
    }

    public void realmSet$mid(String value) {
        // While the object is being built the key comes with the row's creation, so a value passed
        // here is dropped.
        if (b.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Once constructed, the key cannot change: after the validity check this throws
        // RealmException on every call, even when the value equals the stored key.
        b.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'mid' cannot be changed after object was created.");
    }

    public boolean realmGet$disabled() {
        b.getRealm$realm().checkIfValid();
        return (boolean) b.getRow$realm().getBoolean(a.g);
    }

    public void realmSet$disabled(boolean value) {
        // Pattern shared by every scalar setter below: during construction a write is kept only
        // when the context accepts default values, and it goes through the table with the last
        // argument true marking it as a default; after construction it is an ordinary checked row
        // write.
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setBoolean(a.g, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setBoolean(a.g, value);
    }

    public boolean realmGet$isFree() {
        b.getRealm$realm().checkIfValid();
        return (boolean) b.getRow$realm().getBoolean(a.h);
    }

    public void realmSet$isFree(boolean value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            row.getTable().setBoolean(a.h, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setBoolean(a.h, value);
    }

    public int realmGet$position() {
        b.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer and the cast keeps its low 32 bits; every writer in
        // this class stores an int, so the value returns unchanged.
        return (int) b.getRow$realm().getLong(a.i);
    }

    public void realmSet$position(int value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            // The int widens to long for the integer column.
            row.getTable().setLong(a.i, row.getIndex(), value, true);
            return;
        }
        b.getRealm$realm().checkIfValid();
        b.getRow$realm().setLong(a.i, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$rawContentUrl() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.j);
    }

    public void realmSet$rawContentUrl(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            // A null string is stored as an explicit null, which the schema allows because
            // rawContentUrl is not required.
            if (value == null) {
                row.getTable().setNull(a.j, row.getIndex(), true);
            } else {
                row.getTable().setString(a.j, row.getIndex(), value, true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.j);
        } else {
            b.getRow$realm().setString(a.j, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$rawUserInfo() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.k);
    }

    public void realmSet$rawUserInfo(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            // Same null handling as rawContentUrl: rawUserInfo is optional in the schema.
            if (value == null) {
                row.getTable().setNull(a.k, row.getIndex(), true);
            } else {
                row.getTable().setString(a.k, row.getIndex(), value, true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.k);
        } else {
            b.getRow$realm().setString(a.k, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        b.getRealm$realm().checkIfValid();
        return (java.lang.String) b.getRow$realm().getString(a.l);
    }

    public void realmSet$title(String value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = b.getRow$realm();
            // Same null handling again; title is the third optional string column.
            if (value == null) {
                row.getTable().setNull(a.l, row.getIndex(), true);
            } else {
                row.getTable().setString(a.l, row.getIndex(), value, true);
            }
            return;
        }
        b.getRealm$realm().checkIfValid();
        if (value == null) {
            b.getRow$realm().setNull(a.l);
        } else {
            b.getRow$realm().setString(a.l, value);
        }
    }

    public RealmList<KCFeedArticle> realmGet$articles() {
        // The list is built lazily: the first call wraps the row's OsList in a RealmList and
        // stores it in c, and later calls return that same live list, so changes made through it
        // go straight to the row.
        b.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (c != null) {
            return c;
        } else {
            OsList osList = b.getRow$realm().getModelList(a.m);
            c = new RealmList<KCFeedArticle>(KCFeedArticle.class, osList, b.getRealm$realm());
            return c;
        }
    }

    public void realmSet$articles(RealmList<KCFeedArticle> value) {
        if (b.isUnderConstruction()) {
            if (!b.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when the caller fills the list itself;
            // createOrUpdateUsingJsonObject adds "articles" to the excluded fields when its JSON
            // carries them.
            if (b.getExcludeFields$realm().contains("articles")) {
                return;
            }
            // An unmanaged list is rebuilt so the link list only receives managed objects: null
            // and already managed items are kept, every other item is copied into this realm with
            // copyToRealm first, since the link list stores row indices and a plain object has no
            // row.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) b.getRealm$realm();
                final RealmList<KCFeedArticle> original = value;
                value = new RealmList<KCFeedArticle>();
                for (KCFeedArticle item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Unlike the scalar setters, the construction branch does not return here; it falls
        // through and writes the prepared list into the row like a normal call.
        b.getRealm$realm().checkIfValid();
        OsList osList = b.getRow$realm().getModelList(a.m);
        // A null value counts as 0 objects. Example: with 3 stored links, a 3-item value
        // overwrites slots 0 to 2 in place; a 2-item value, or null, empties the list instead, and
        // for a non-null value it is then rebuilt by appending in order.
        int objects = (value == null) ? 0 : value.size();
        if (value != null && objects == osList.size()) {
            // For lists of equal lengths we are able to just update all the values.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is cast to RealmObjectProxy to read its row index, so an element
                // that is not a proxy fails the cast; unmanaged items have to go through the copy
                // step above first.
                b.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise, clear the list and add all objects again.
            osList.removeAll();
            // A null value leaves the list empty rather than restoring earlier links.
            if (value == null) {
                return;
            }
            for (RealmModel linkedObject : value) {
                b.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    // Creates a proxy bound to the given row.
    @SuppressWarnings("cast")
    public static com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy a(BaseRealm realm, Row row) {
        // The context gets this realm, the row and KCFeed's column info from the schema, with
        // default values refused and no excluded fields, just before the constructor runs, and is
        // cleared afterwards so a later construction does not pick up this row.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().a(KCFeed.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy();
        context.clear();
        return obj;
    }

    /**
     * Returns a managed KCFeed for object: a proxy already bound to a realm at this path is
     * returned as it is, an object already handled in this pass comes from cache, and otherwise
     * update chooses between overwriting the row with the same mid and creating a new row.
     */
    public static KCFeed copyOrUpdate(Realm realm, a columnInfo, KCFeed object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy whose realm differs from this one in field a is refused with
                // IllegalArgumentException; one that passes that check but lives at another path
                // falls through and is copied like an unmanaged object.
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it in this pass, so a feed
        // reached twice through the object graph yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCFeed) cachedRealmObject;
        }

        KCFeed realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(KCFeed.class);
            long pkColumnIndex = columnInfo.f;
            String value = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$mid();
            // Looks for the row whose primary-key column equals the object's mid; NO_MATCH means
            // there is none yet.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The proxy for the existing row is constructed with the context set only
                    // around its constructor, inside try/finally so the context is cleared even if
                    // construction throws; it is cached before the update so references back to
                    // this object reuse it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this mid exists, so the update falls back to a fresh copy; update is
                // still passed on, so the articles inside can be matched by their own keys.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return a(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's values and returns its proxy; unlike copyOrUpdate, it
     * does not look for a row with the same mid, and it only consults cache for newObject and its
     * articles.
     */
    public static KCFeed copy(Realm realm, a columnInfo, KCFeed newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCFeed) cachedRealmObject;
        }

        KCFeed realmObjectSource = newObject;

        Table table = realm.b(KCFeed.class);
        // The builder, sized by e, collects all scalar values, and createNewObject then creates
        // the row with them in one step before the link list is filled.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
        builder.addString(columnInfo.f, realmObjectSource.realmGet$mid());
        builder.addBoolean(columnInfo.g, realmObjectSource.realmGet$disabled());
        builder.addBoolean(columnInfo.h, realmObjectSource.realmGet$isFree());
        builder.addInteger(columnInfo.i, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.j, realmObjectSource.realmGet$rawContentUrl());
        builder.addString(columnInfo.k, realmObjectSource.realmGet$rawUserInfo());
        builder.addString(columnInfo.l, realmObjectSource.realmGet$title());

        // The new object is cached before its article list is copied.
        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy realmObjectCopy = a(realm, builder.createNewObject());
        // Caching before the article loop means any path from the articles back to newObject finds
        // this copy in cache instead of starting a second copy of the same feed.
        cache.put(newObject, realmObjectCopy);

        RealmList<KCFeedArticle> articlesList = realmObjectSource.realmGet$articles();
        if (articlesList != null) {
            RealmList<KCFeedArticle> articlesRealmList = realmObjectCopy.realmGet$articles();
            // The new row's list is cleared before appending, so it ends up with exactly the
            // source's items, in the source's order.
            articlesRealmList.clear();
            for (int i = 0; i < articlesList.size(); i++) {
                KCFeedArticle articlesItem = articlesList.get(i);
                KCFeedArticle cacheitem = (KCFeedArticle) cache.get(articlesItem);
                if (cacheitem != null) {
                    articlesRealmList.add(cacheitem);
                } else {
                    articlesRealmList.add(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.a) realm.getSchema().a(KCFeedArticle.class), articlesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    // Writes the values of newObject onto the existing row of realmObject.
    public static KCFeed a(Realm realm, a columnInfo, KCFeed realmObject, KCFeed newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Every column is rewritten, mid included, with the value that located the row; values are
        // not compared first, so unchanged fields are written again.
        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) newObject;
        Table table = realm.b(KCFeed.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
        builder.addString(columnInfo.f, realmObjectSource.realmGet$mid());
        builder.addBoolean(columnInfo.g, realmObjectSource.realmGet$disabled());
        builder.addBoolean(columnInfo.h, realmObjectSource.realmGet$isFree());
        builder.addInteger(columnInfo.i, realmObjectSource.realmGet$position());
        builder.addString(columnInfo.j, realmObjectSource.realmGet$rawContentUrl());
        builder.addString(columnInfo.k, realmObjectSource.realmGet$rawUserInfo());
        builder.addString(columnInfo.l, realmObjectSource.realmGet$title());

        RealmList<KCFeedArticle> articlesList = realmObjectSource.realmGet$articles();
        if (articlesList != null) {
            RealmList<KCFeedArticle> articlesManagedCopy = new RealmList<KCFeedArticle>();
            for (int i = 0; i < articlesList.size(); i++) {
                KCFeedArticle articlesItem = articlesList.get(i);
                KCFeedArticle cacheitem = (KCFeedArticle) cache.get(articlesItem);
                if (cacheitem != null) {
                    articlesManagedCopy.add(cacheitem);
                } else {
                    // Nested articles always go through update mode here, since this helper is
                    // only reached from copyOrUpdate when update was requested and a matching row
                    // was found.
                    articlesManagedCopy.add(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.a) realm.getSchema().a(KCFeedArticle.class), articlesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.m, articlesManagedCopy);
        } else {
            // A null source list still writes an empty list, so the row's old links are dropped
            // rather than kept.
            builder.addObjectList(columnInfo.m, new RealmList<KCFeedArticle>());
        }

        // updateExistingObject applies the collected values in one step; realmObject, the proxy
        // already bound to that row, is what the method returns.
        builder.updateExistingObject();
        return realmObject;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the schema built once by a() when the class was initialised, so each call yields
        // the same instance.
        return d;
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds new column info by resolving the indices against the given schema.
        return new a(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "KCFeed";
    }

    /**
     * Writes object straight into the table through native calls and returns its row index,
     * without building proxies; cache maps every object written in this pass to its row index.
     */
    public static long insert(Realm realm, KCFeed object, Map<RealmModel,Long> cache) {
        // An object already managed at this realm's path is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.b(KCFeed.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().a(KCFeed.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$mid();
        long rowIndex = Table.NO_MATCH;
        // With a null mid the lookup is skipped and rowIndex stays NO_MATCH, so a row keyed by
        // null is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // In insert mode an existing row with the same mid is an error, raised as a duplicate
            // primary key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the articles are written, so recursive inserts that lead back to this
        // object find its row index instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$disabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$isFree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$position(), false);
        String realmGet$rawContentUrl = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawContentUrl();
        // Null strings are not written on the freshly created row; insertOrUpdate writes null
        // explicitly instead, because its row may already hold older values.
        if (realmGet$rawContentUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$rawContentUrl, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$rawUserInfo, false);
        }
        String realmGet$title = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$title, false);
        }

        RealmList<KCFeedArticle> articlesList = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$articles();
        if (articlesList != null) {
            // The OsList is opened on this row's articles column; each article is appended by row
            // index, after inserting it through the article proxy when cache has no index for it
            // yet.
            OsList articlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.m);
            for (KCFeedArticle articlesItem : articlesList) {
                Long cacheItemIndexarticles = cache.get(articlesItem);
                if (cacheItemIndexarticles == null) {
                    cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insert(realm, articlesItem, cache);
                }
                articlesOsList.addRow(cacheItemIndexarticles);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insert steps to each element, looking up the table, native pointer
     * and column info once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(KCFeed.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().a(KCFeed.class);
        long pkColumnIndex = columnInfo.f;
        KCFeed object = null;
        while (objects.hasNext()) {
            // Every element has to be a KCFeed, or this cast throws ClassCastException.
            object = (KCFeed) objects.next();
            // Elements already in cache are skipped, so an element repeated in the iterator, or
            // already written through another object's articles, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object at this realm's path is only recorded with its row index so
                    // later references can link to it; nothing is written for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$mid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a second row with an existing mid raises a
                    // duplicate primary key exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$disabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$isFree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$position(), false);
                String realmGet$rawContentUrl = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawContentUrl();
                if (realmGet$rawContentUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$rawContentUrl, false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$rawUserInfo, false);
                }
                String realmGet$title = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$title, false);
                }

                RealmList<KCFeedArticle> articlesList = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$articles();
                if (articlesList != null) {
                    OsList articlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.m);
                    for (KCFeedArticle articlesItem : articlesList) {
                        Long cacheItemIndexarticles = cache.get(articlesItem);
                        if (cacheItemIndexarticles == null) {
                            cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insert(realm, articlesItem, cache);
                        }
                        articlesOsList.addRow(cacheItemIndexarticles);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same mid is reused and overwritten instead of raising a
     * duplicate error; a null mid still leads to creating a row keyed by null.
     */
    public static long insertOrUpdate(Realm realm, KCFeed object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.b(KCFeed.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().a(KCFeed.class);
        long pkColumnIndex = columnInfo.f;
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$mid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$disabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$isFree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$position(), false);
        String realmGet$rawContentUrl = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawContentUrl();
        if (realmGet$rawContentUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$rawContentUrl, false);
        } else {
            // Null is written explicitly because a reused row may still hold an old string from an
            // earlier write.
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$rawUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$title = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }

        // Example: stored links [p, q] and a source list of 2 overwrite both slots in place; a
        // source list of 3, or null, clears the stored list first, and a non-null list is then
        // appended in order.
        OsList articlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.m);
        RealmList<KCFeedArticle> articlesList = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$articles();
        if (articlesList != null && articlesList.size() == articlesOsList.size()) {
            // For lists of equal lengths we are able to just update all the values
            int objectCount = articlesList.size();
            for (int i = 0; i < objectCount; i++) {
                KCFeedArticle articlesItem = articlesList.get(i);
                Long cacheItemIndexarticles = cache.get(articlesItem);
                if (cacheItemIndexarticles == null) {
                    // Articles also go through insertOrUpdate, so an article whose key already
                    // exists overwrites that row rather than raising an error.
                    cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                }
                articlesOsList.setRow(i, cacheItemIndexarticles);
            }
        } else {
            // otherwise, delete everything and re-add
            articlesOsList.removeAll();
            if (articlesList != null) {
                for (KCFeedArticle articlesItem : articlesList) {
                    Long cacheItemIndexarticles = cache.get(articlesItem);
                    if (cacheItemIndexarticles == null) {
                        cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                    }
                    articlesOsList.addRow(cacheItemIndexarticles);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: elements already in cache are skipped, managed objects at this
     * path are only recorded, and each other element overwrites or creates the row for its mid.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(KCFeed.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.getSchema().a(KCFeed.class);
        long pkColumnIndex = columnInfo.f;
        KCFeed object = null;
        while (objects.hasNext()) {
            object = (KCFeed) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$mid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing mid creates a row; a matching one is reused and all its columns
                    // below are overwritten.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$disabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$isFree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$position(), false);
                String realmGet$rawContentUrl = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawContentUrl();
                if (realmGet$rawContentUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$rawContentUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                String realmGet$rawUserInfo = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$rawUserInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$title = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }

                // The article list follows the same rule as the single-object form: same length
                // overwrites slots in place, any other length or null clears and rebuilds.
                OsList articlesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.m);
                RealmList<KCFeedArticle> articlesList = ((com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) object).realmGet$articles();
                if (articlesList != null && articlesList.size() == articlesOsList.size()) {
                    // For lists of equal lengths we are able to just update all the values
                    int objectCount = articlesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        KCFeedArticle articlesItem = articlesList.get(i);
                        Long cacheItemIndexarticles = cache.get(articlesItem);
                        if (cacheItemIndexarticles == null) {
                            cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                        }
                        articlesOsList.setRow(i, cacheItemIndexarticles);
                    }
                } else {
                    // otherwise, delete everything and re-add
                    articlesOsList.removeAll();
                    if (articlesList != null) {
                        for (KCFeedArticle articlesItem : articlesList) {
                            Long cacheItemIndexarticles = cache.get(articlesItem);
                            if (cacheItemIndexarticles == null) {
                                cacheItemIndexarticles = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                            }
                            articlesOsList.addRow(cacheItemIndexarticles);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged KCFeed holding realmObject's values, following articles down to
     * maxDepth; cache maps each managed object to its copy and to the shallowest depth at which
     * that copy was filled.
     */
    public static KCFeed createDetachedCopy(KCFeed realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the limit, or for a null source, the result is null. Example: with maxDepth 1, a
        // feed at depth 0 is filled and its articles are copied at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCFeed unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCFeed();
            // The new copy is cached before its fields and articles are filled, so references back
            // to this feed reuse it instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so refilling could not reach
                // any deeper.
                return (KCFeed)cachedObject.object;
            }
            unmanagedObject = (KCFeed) cachedObject.object;
            // Seen before only at a greater depth: the same instance is refilled from this
            // shallower depth so its articles reach further. Example: met first at depth 2 with
            // maxDepth 2 it got no articles; met again at depth 1 it now gets them.
            cachedObject.minDepth = currentDepth;
        }
        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface unmanagedCopy = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) unmanagedObject;
        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface realmSource = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) realmObject;
        // These setters are KCFeed's own, because the copy was created with new KCFeed(), so this
        // proxy's primary-key setter and its exception are not involved.
        unmanagedCopy.realmSet$mid(realmSource.realmGet$mid());
        unmanagedCopy.realmSet$disabled(realmSource.realmGet$disabled());
        unmanagedCopy.realmSet$isFree(realmSource.realmGet$isFree());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$rawContentUrl(realmSource.realmGet$rawContentUrl());
        unmanagedCopy.realmSet$rawUserInfo(realmSource.realmGet$rawUserInfo());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());

        // Deep copy of articles
        if (currentDepth == maxDepth) {
            // At the depth limit the copy gets null for articles, not an empty list, which tells a
            // reader the links were cut off rather than absent.
            unmanagedCopy.realmSet$articles(null);
        } else {
            RealmList<KCFeedArticle> managedarticlesList = realmSource.realmGet$articles();
            RealmList<KCFeedArticle> unmanagedarticlesList = new RealmList<KCFeedArticle>();
            // The empty list is attached before it is filled, and the items are added to that same
            // list in source order, each copied one level deeper.
            unmanagedCopy.realmSet$articles(unmanagedarticlesList);
            int nextDepth = currentDepth + 1;
            int size = managedarticlesList.size();
            for (int i = 0; i < size; i++) {
                KCFeedArticle item = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createDetachedCopy(managedarticlesList.get(i), nextDepth, maxDepth, cache);
                unmanagedarticlesList.add(item);
            }
        }

        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    public static KCFeed createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Excluded fields for the new-object path; at most "articles" is added, when the JSON
        // supplies that list itself.
        final List<String> excludeFields = new ArrayList<String>(1);
        KCFeed obj = null;
        if (update) {
            Table table = realm.b(KCFeed.class);
            long pkColumnIndex = ((a) realm.getSchema().a(KCFeed.class)).f;
            long rowIndex = Table.NO_MATCH;
            // With org.json, isNull is true both for an absent mid and for a JSON null, so either
            // case skips the lookup and goes on to the creation path.
            if (!json.isNull("mid")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("mid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row is wrapped in a proxy with the context set only around the
                    // constructor and cleared in finally.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(KCFeed.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // When the JSON carries articles, the list is kept out of the default values at
            // creation, since it is filled from the JSON below.
            if (json.has("articles")) {
                excludeFields.add("articles");
            }
            // mid has to be present as a key: an explicit JSON null creates the object with a null
            // key, while a missing key throws IllegalArgumentException before any object is made.
            if (json.has("mid")) {
                if (json.isNull("mid")) {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy) realm.a(KCFeed.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy) realm.a(KCFeed.class, json.getString("mid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mid'.");
            }
        }
        final com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) obj;
        // Absent keys leave a field as it is, whether the object was found or newly created; a
        // JSON null for disabled, isFree or position throws IllegalArgumentException after the
        // object already exists in the realm.
        if (json.has("disabled")) {
            if (json.isNull("disabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disabled' to null.");
            } else {
                objProxy.realmSet$disabled((boolean) json.getBoolean("disabled"));
            }
        }
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
            } else {
                objProxy.realmSet$isFree((boolean) json.getBoolean("isFree"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                // The value is read with getInt and passed to the int setter.
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("rawContentUrl")) {
            if (json.isNull("rawContentUrl")) {
                objProxy.realmSet$rawContentUrl(null);
            } else {
                objProxy.realmSet$rawContentUrl((String) json.getString("rawContentUrl"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                objProxy.realmSet$rawUserInfo(null);
            } else {
                objProxy.realmSet$rawUserInfo((String) json.getString("rawUserInfo"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("articles")) {
            if (json.isNull("articles")) {
                // A JSON null empties the link list through realmSet$articles, which clears it and
                // adds nothing back.
                objProxy.realmSet$articles(null);
            } else {
                // A JSON array replaces the list: it is cleared, then each element is created or
                // updated with the same update flag and appended. Example: stored [x, y] and an
                // array of one object z leave [z].
                objProxy.realmGet$articles().clear();
                JSONArray array = json.getJSONArray("articles");
                for (int i = 0; i < array.length(); i++) {
                    KCFeedArticle item = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$articles().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static KCFeed createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Reads one JSON object from the stream into an unmanaged KCFeed, so nothing reaches the
        // realm until the whole object has been read and copied at the end.
        KCFeed obj = new KCFeed();
        final com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mid")) {
                // A null token is consumed with skipValue before the field is set, so the reader
                // moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mid(null);
                } else {
                    objProxy.realmSet$mid((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("disabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing; the exception ends parsing with
                    // the rest of the object unread.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disabled' to null.");
                } else {
                    objProxy.realmSet$disabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
                } else {
                    objProxy.realmSet$isFree((boolean) reader.nextBoolean());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("rawContentUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rawContentUrl(null);
                } else {
                    objProxy.realmSet$rawContentUrl((String) reader.nextString());
                }
            } else if (name.equals("rawUserInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rawUserInfo(null);
                } else {
                    objProxy.realmSet$rawUserInfo((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("articles")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$articles(null);
                } else {
                    // A fresh list is attached first, and each array element is read as a nested
                    // article object and appended, in array order.
                    objProxy.realmSet$articles(new RealmList<KCFeedArticle>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        KCFeedArticle item = com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$articles().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check comes after endObject, so the whole object is consumed even when it lacks
        // mid; an explicit null mid counts as present.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mid'.");
        }
        // The unmanaged object and its articles are copied into the realm as new rows; this path
        // does not look for an existing row with the same mid.
        return realm.copyToRealm(obj);
    }

    @Override
    public int hashCode() {
        // The hash combines the realm path, the table name and the row index, matching the three
        // things equals compares.
        String realmName = b.getRealm$realm().getPath();
        String tableName = b.getRow$realm().getTable().getName();
        long rowIndex = b.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Example: null path and table name with row 5 give
        // 17, 527, 16337, then 506447 plus 5, which is 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; a plain KCFeed holding the same
        // values never is.
        if (o == null || getClass() != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy aKCFeed = (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy)o;

        String path = b.getRealm$realm().getPath();
        String otherPath = aKCFeed.b.getRealm$realm().getPath();
        // Paths compare with null treated as equal to null, and the table name below follows the
        // same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.getRow$realm().getTable().getName();
        String otherTableName = aKCFeed.b.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies in the same realm and table are equal only when bound to the same row index;
        // field values are not compared.
        if (b.getRow$realm().getIndex() != aKCFeed.b.getRow$realm().getIndex()) return false;

        return true;
    }

    @Override
    public String toString() {
        // A proxy that is no longer valid prints a fixed text instead of reading its row, since
        // every getter checks validity first.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, KCFeed =
        // proxy[{mid:m1},{disabled:false},{isFree:true},{position:3},{rawContentUrl:null},{rawUserInfo:null},{title:null},{articles:RealmList<KCFeedArticle>[2]}],
        // listing only the size of the articles list.
        StringBuilder stringBuilder = new StringBuilder("KCFeed = proxy[");
        stringBuilder.append("{mid:");
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disabled:");
        stringBuilder.append(realmGet$disabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFree:");
        stringBuilder.append(realmGet$isFree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawContentUrl:");
        stringBuilder.append(realmGet$rawContentUrl() != null ? realmGet$rawContentUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rawUserInfo:");
        stringBuilder.append(realmGet$rawUserInfo() != null ? realmGet$rawUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{articles:");
        stringBuilder.append("RealmList<KCFeedArticle>[").append(realmGet$articles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }
}
