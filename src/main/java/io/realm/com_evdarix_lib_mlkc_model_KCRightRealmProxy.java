/*
 * Maps the KCRight model onto a Realm table of thirteen columns keyed by the string objectId, so a
 * managed instance reads and writes its fields straight from a native row instead of Java fields.
 * KCRightColumnInfo resolves each property name to a column index once per schema, and every
 * accessor, copy and insert routine below finds its column through that object. A proxy gets its
 * realm, row and column info from the thread-local BaseRealm.objectContext, which callers set just
 * before constructing a proxy and clear right after. Data comes in as a JSON object or stream, by
 * copying an unmanaged KCRight through an OsObjectBuilder, or by bulk insert that writes native
 * cells directly. createDetachedCopy goes the other way and returns an unmanaged copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCRight;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of KCRight. Every realmGet$ and realmSet$ override reads or writes the row held
 * in proxyState, after checking through checkIfValid that the owning realm can still be used, so
 * values live in the database and not in the inherited fields.
 */
public class com_evdarix_lib_mlkc_model_KCRightRealmProxy extends KCRight
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface {

 /**
  * Holds the column index of every KCRight property for one schema. One constructor resolves the
  * indices from native schema info by name; the other copies them from an existing instance, which
  * is how copy(boolean) makes its duplicates.
  */
 public static final class KCRightColumnInfo extends ColumnInfo {
  
  /**
   * Column index of the primary key, used by every lookup by key in the static methods below.
   */
  public long objectIdIndex;
  public long midIndex;
  public long termMidIndex;
  public long issueDateIndex;
  public long issueDateEndIndex;
  public long issueDateStartIndex;
  public long issueMidIndex;
  public long issueNumberIndex;
  public long issueNumberStartIndex;
  public long issueNumberEndIndex;
  public long titleMidIndex;
  public long versionMidIndex;
  public long accountMidIndex;
  /**
   * Highest column index reported by the schema; it is passed to each OsObjectBuilder made in copy
   * and update.
   */
  public long maxColumnIndexValue;
  
  public KCRightColumnInfo(OsSchemaInfo schemaInfo) {
    // Thirteen is the number of columns registered below. Adding a property means raising this
    // count, adding a field and adding an addColumnDetails call.
    super(13);
    // Looks up the table's schema by the internal name KCRight, the same string as
    // ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName.
    OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCRight");
    // Each call pairs the Java field name with the stored column name, which are identical for
    // every property here, and returns the column index kept in the matching field.
    this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
    this.midIndex = addColumnDetails("mid", "mid", objectSchemaInfo);
    this.termMidIndex = addColumnDetails("termMid", "termMid", objectSchemaInfo);
    this.issueDateIndex = addColumnDetails("issueDate", "issueDate", objectSchemaInfo);
    this.issueDateEndIndex = addColumnDetails("issueDateEnd", "issueDateEnd", objectSchemaInfo);
    this.issueDateStartIndex = addColumnDetails("issueDateStart", "issueDateStart", objectSchemaInfo);
    this.issueMidIndex = addColumnDetails("issueMid", "issueMid", objectSchemaInfo);
    this.issueNumberIndex = addColumnDetails("issueNumber", "issueNumber", objectSchemaInfo);
    this.issueNumberStartIndex = addColumnDetails("issueNumberStart", "issueNumberStart", objectSchemaInfo);
    this.issueNumberEndIndex = addColumnDetails("issueNumberEnd", "issueNumberEnd", objectSchemaInfo);
    this.titleMidIndex = addColumnDetails("titleMid", "titleMid", objectSchemaInfo);
    this.versionMidIndex = addColumnDetails("versionMid", "versionMid", objectSchemaInfo);
    this.accountMidIndex = addColumnDetails("accountMid", "accountMid", objectSchemaInfo);
    // Read after all columns are registered, from the same schema object, so it covers every index
    // stored above.
    this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
  }

  /**
   * The base constructor handles the shared state according to mutable, then copy(src, this) fills
   * in the thirteen index fields and maxColumnIndexValue.
   */
  public KCRightColumnInfo(ColumnInfo src, boolean mutable) {
    super(src, mutable);
    copy(src, this);
  }

  @Override
  public final ColumnInfo copy(boolean mutable) {
    // Returns a new instance rather than this one, so a caller can keep one copy while another is
    // replaced.
    return new KCRightColumnInfo(this, mutable);
  }
  
  @Override
  public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
    // Both casts throw ClassCastException if either argument is a ColumnInfo of another model.
    final KCRightColumnInfo src = (KCRightColumnInfo) rawSrc;
    final KCRightColumnInfo dst = (KCRightColumnInfo) rawDst;
    // Every field must appear in this list; a field left out would stay at its Java default of 0
    // in the copy and point accessors at the wrong column.
    dst.objectIdIndex = src.objectIdIndex;
    dst.midIndex = src.midIndex;
    dst.termMidIndex = src.termMidIndex;
    dst.issueDateIndex = src.issueDateIndex;
    dst.issueDateEndIndex = src.issueDateEndIndex;
    dst.issueDateStartIndex = src.issueDateStartIndex;
    dst.issueMidIndex = src.issueMidIndex;
    dst.issueNumberIndex = src.issueNumberIndex;
    dst.issueNumberStartIndex = src.issueNumberStartIndex;
    dst.issueNumberEndIndex = src.issueNumberEndIndex;
    dst.titleMidIndex = src.titleMidIndex;
    dst.versionMidIndex = src.versionMidIndex;
    dst.accountMidIndex = src.accountMidIndex;
    dst.maxColumnIndexValue = src.maxColumnIndexValue;
  }
}

  /**
   * Built once when the class loads and returned as the same object by
   * getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Assigned only in realm$injectObjectContext; all accessors dereference it without a null check.
   */
  public KCRightColumnInfo columnInfo;
  /**
   * Carries the realm, row, default-value flag and excluded fields for this instance; it is null
   * until realm$injectObjectContext runs.
   */
  public ProxyState<KCRight> proxyState;

  public com_evdarix_lib_mlkc_model_KCRightRealmProxy() {
    // setConstructionFinished is called on proxyState, so realm$injectObjectContext must already
    // have assigned it when this body runs. After this, isUnderConstruction is what the setters
    // consult to pick their branch.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // The guard keeps the first binding: a repeated call returns early instead of rebinding the
    // proxy to whatever row the thread-local context holds at that moment.
    if (this.proxyState != null) {
      return;
    }

    // Reads the per-thread context that newProxyInstance, copyOrUpdate and
    // createOrUpdateUsingJsonObject fill in right before they construct a proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast requires the context to carry KCRight column info; each set call shown passes the
    // info looked up for KCRight.class.
    this.columnInfo = (KCRightColumnInfo) context.getColumnInfo();

    // Each proxy gets its own ProxyState tied to this instance, filled from the context in the
    // four calls that follow.
    this.proxyState = new ProxyState<KCRight>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // The default flag and excluded fields are taken as given; the callers shown pass false and an
    // empty list.
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$objectId() {
    // The realm check runs before the row is read, so a getter on an unusable realm fails here
    // rather than inside the row access.
    proxyState.getRealm$realm().checkIfValid();
    // The result may be null, since objectId is not marked required in the schema built below.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
  }

  public void realmSet$objectId(String value) {
    // During construction the call is dropped whatever the default flag says, so the key given
    // when the row was created stays in place.
    if (proxyState.isUnderConstruction()) {
      return;
    }

    // Primary Key
    proxyState.getRealm$realm().checkIfValid();
    // Outside construction every call throws, even one passing the current value; a different key
    // needs a different object.
    throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public String realmGet$mid() {
    // Same pattern as every string getter: validate the realm, then read the cell at the column
    // index from columnInfo.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midIndex);
  }

  public void realmSet$mid(String value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, construction-time writes are ignored and the row keeps the
      // value it was created with.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // mid is the only required column, so null is rejected in both branches before anything is
      // written.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
      }
      // In the construction branch the write goes through the row's table and row index rather
      // than through the row accessor used after construction.
      row.getTable().setString(columnInfo.midIndex, row.getIndex(), value, true);
      return;
    }

    // Outside construction the realm check comes before the null check, so an invalid realm fails
    // first even when value is null.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.midIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$termMid() {
    proxyState.getRealm$realm().checkIfValid();
    // May return null, because termMid is a nullable column.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.termMidIndex);
  }

  public void realmSet$termMid(String value) {
    // Same two phases as realmSet$mid, but termMid accepts null: a null value clears the cell
    // instead of throwing.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // A null default clears the cell and returns before the string write.
        row.getTable().setNull(columnInfo.termMidIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.termMidIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // Clearing is done with setNull, which keeps a null distinct from an empty string.
      proxyState.getRow$realm().setNull(columnInfo.termMidIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.termMidIndex, value);
  }

  public Date realmGet$issueDate() {
    proxyState.getRealm$realm().checkIfValid();
    // The cell is tested with isNull first, so a null date comes back as null instead of reaching
    // getDate.
    if (proxyState.getRow$realm().isNull(columnInfo.issueDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.issueDateIndex);
  }

  /**
   * Nullable date: null clears the cell, any other Date is stored; the construction branch does
   * the same only when defaults are accepted.
   */
  public void realmSet$issueDate(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueDateIndex, row.getIndex(), true);
        return;
      }
      // Construction-time date write through the table at this row's index.
      row.getTable().setDate(columnInfo.issueDateIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueDateIndex);
      return;
    }
    // The Date is handed to the row as is; the insert routines below instead pass getTime()
    // milliseconds.
    proxyState.getRow$realm().setDate(columnInfo.issueDateIndex, value);
  }

  public Date realmGet$issueDateEnd() {
    proxyState.getRealm$realm().checkIfValid();
    // Null check first, as for issueDate, so an empty cell returns null.
    if (proxyState.getRow$realm().isNull(columnInfo.issueDateEndIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.issueDateEndIndex);
  }

  /**
   * Same rules as realmSet$issueDate, applied to the issueDateEnd column.
   */
  public void realmSet$issueDateEnd(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueDateEndIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.issueDateEndIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueDateEndIndex);
      return;
    }
    // Stores the given Date in the issueDateEnd column of this row.
    proxyState.getRow$realm().setDate(columnInfo.issueDateEndIndex, value);
  }

  public Date realmGet$issueDateStart() {
    proxyState.getRealm$realm().checkIfValid();
    // An empty cell returns null; otherwise the stored date is read.
    if (proxyState.getRow$realm().isNull(columnInfo.issueDateStartIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.issueDateStartIndex);
  }

  /**
   * Same rules as the other date setters: ignored during construction without defaults, null
   * clears, any Date is stored.
   */
  public void realmSet$issueDateStart(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueDateStartIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.issueDateStartIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueDateStartIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.issueDateStartIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$issueMid() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns null for an empty cell, since issueMid is nullable.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.issueMidIndex);
  }

  /**
   * Nullable string setter with the same construction and post-construction branches as
   * realmSet$termMid.
   */
  public void realmSet$issueMid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueMidIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.issueMidIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueMidIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.issueMidIndex, value);
  }

  public Integer realmGet$issueNumber() {
    proxyState.getRealm$realm().checkIfValid();
    // isNull is checked first so an empty integer cell yields null instead of a number.
    if (proxyState.getRow$realm().isNull(columnInfo.issueNumberIndex)) {
      return null;
    }
    // The stored long is cast to int, which keeps only the low 32 bits: a stored 4294967297 would
    // read back as 1. Values written by the setters below come from an Integer and so always fit.
    return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberIndex);
  }

  /**
   * Null clears the cell; a non-null Integer is unboxed and widened to long for storage. The null
   * test comes first, so unboxing never sees null.
   */
  public void realmSet$issueNumber(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueNumberIndex, row.getIndex(), true);
        return;
      }
      // Construction-time write of the widened value through the table.
      row.getTable().setLong(columnInfo.issueNumberIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueNumberIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.issueNumberIndex, value);
  }

  public Integer realmGet$issueNumberStart() {
    proxyState.getRealm$realm().checkIfValid();
    // Same null test and int cast as realmGet$issueNumber.
    if (proxyState.getRow$realm().isNull(columnInfo.issueNumberStartIndex)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberStartIndex);
  }

  /**
   * Same rules as realmSet$issueNumber, for the issueNumberStart column.
   */
  public void realmSet$issueNumberStart(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueNumberStartIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setLong(columnInfo.issueNumberStartIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueNumberStartIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.issueNumberStartIndex, value);
  }

  public Integer realmGet$issueNumberEnd() {
    proxyState.getRealm$realm().checkIfValid();
    // Null for an empty cell, otherwise the long cast to int.
    if (proxyState.getRow$realm().isNull(columnInfo.issueNumberEndIndex)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberEndIndex);
  }

  /**
   * Same rules as realmSet$issueNumber, for the issueNumberEnd column.
   */
  public void realmSet$issueNumberEnd(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.issueNumberEndIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setLong(columnInfo.issueNumberEndIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.issueNumberEndIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.issueNumberEndIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$titleMid() {
    proxyState.getRealm$realm().checkIfValid();
    // Nullable string read; the cast only restates the declared type.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleMidIndex);
  }

  /**
   * Nullable string setter: null clears the cell, anything else is stored; construction writes
   * happen only with defaults accepted.
   */
  public void realmSet$titleMid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.titleMidIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.titleMidIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.titleMidIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.titleMidIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$versionMid() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns the cell as stored, null included.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.versionMidIndex);
  }

  /**
   * Same rules as realmSet$titleMid, for the versionMid column.
   */
  public void realmSet$versionMid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.versionMidIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.versionMidIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.versionMidIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.versionMidIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$accountMid() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns the cell as stored, null included.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountMidIndex);
  }

  /**
   * Same rules as the other nullable string setters, for the accountMid column.
   */
  public void realmSet$accountMid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.accountMidIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.accountMidIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.accountMidIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.accountMidIndex, value);
  }

  /**
   * Describes the table that this proxy expects: one entry per property with its type and its
   * primary key, index and required flags.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 13 here equals the number of addPersistedProperty calls that follow.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCRight", 13, 0);
    // objectId is the primary key, indexed and not required, which is why the lookups below search
    // with findFirstNull when the key is null.
    builder.addPersistedProperty("objectId", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    // mid is the only required property; its setter rejects null to match.
    builder.addPersistedProperty("mid", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
    // termMid is the only property without an index; the other twelve are indexed.
    builder.addPersistedProperty("termMid", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
    // The three date properties are stored as DATE columns and read with getDate or written as
    // timestamps.
    builder.addPersistedProperty("issueDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("issueDateEnd", RealmFieldType.DATE, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("issueDateStart", RealmFieldType.DATE, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("issueMid", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    // The three number properties are INTEGER columns, exposed as Integer and read back through a
    // long-to-int cast.
    builder.addPersistedProperty("issueNumber", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("issueNumberStart", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("issueNumberEnd", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("titleMid", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("versionMid", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    builder.addPersistedProperty("accountMid", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
    // Each call builds a new schema object; the static field above calls it once.
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    // Returns the shared instance built at class load, not a new one.
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call makes a fresh KCRightColumnInfo and repeats the name lookups against schemaInfo.
   */
  public static KCRightColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new KCRightColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    // Same name as INTERNAL_CLASS_NAME and the schema name used in KCRightColumnInfo.
    return "KCRight";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "KCRight";
  }

  /**
   * Returns a managed KCRight for the JSON: with update true an existing row with the same
   * objectId is reused, otherwise a new row is made. Only keys present in the JSON are written, so
   * absent keys leave their columns as they were and unknown keys are ignored.
   */
  @SuppressWarnings("cast")
  public static KCRight createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // No fields are excluded when a new object is created here.
    final List<String> excludeFields = Collections.<String> emptyList();
    KCRight obj = null;
    // Only with update true is an existing row searched for; otherwise the method goes straight to
    // creating one.
    if (update) {
      Table table = realm.getTable(KCRight.class);
      KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
      long pkColumnIndex = columnInfo.objectIdIndex;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is also true when the key is absent, so with update and no objectId the
      // search looks for the row whose key is null. If no such row exists, the has check below
      // throws.
      if (json.isNull("objectId")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context holds the found row only while the proxy is built and is cleared in finally,
        // so an exception cannot leave this row bound for the next proxy made on this thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCRight.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached without update, or with update when no row matched the key.
    if (obj == null) {
      // A new row needs its key up front: a JSON null creates it with a null key, and a missing
      // key throws before anything is written.
      if (json.has("objectId")) {
        if (json.isNull("objectId")) {
          obj = (io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy) realm.createObjectInternal(KCRight.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy) realm.createObjectInternal(KCRight.class, json.getString("objectId"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
      }
    }
    // For each field, a JSON null calls the setter with null and any other value is converted
    // first. For mid a null reaches realmSet$mid, which throws IllegalArgumentException.
    if (json.has("mid")) {
      if (json.isNull("mid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$mid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$mid((String) json.getString("mid"));
      }
    }
    // termMid accepts null, so both branches write.
    if (json.has("termMid")) {
      if (json.isNull("termMid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$termMid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$termMid((String) json.getString("termMid"));
      }
    }
    // Dates accept two JSON shapes: a string goes through JsonUtils.stringToDate, and anything
    // else is read with getLong as milliseconds, so 1000 becomes new Date(1000).
    if (json.has("issueDate")) {
      if (json.isNull("issueDate")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDate(null);
      } else {
        Object timestamp = json.get("issueDate");
        if (timestamp instanceof String) {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDate(new Date(json.getLong("issueDate")));
        }
      }
    }
    // Same two shapes as issueDate, for issueDateEnd.
    if (json.has("issueDateEnd")) {
      if (json.isNull("issueDateEnd")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateEnd(null);
      } else {
        Object timestamp = json.get("issueDateEnd");
        if (timestamp instanceof String) {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateEnd(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateEnd(new Date(json.getLong("issueDateEnd")));
        }
      }
    }
    // Same two shapes as issueDate, for issueDateStart.
    if (json.has("issueDateStart")) {
      if (json.isNull("issueDateStart")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateStart(null);
      } else {
        Object timestamp = json.get("issueDateStart");
        if (timestamp instanceof String) {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateStart(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueDateStart(new Date(json.getLong("issueDateStart")));
        }
      }
    }
    // Plain nullable string, handled like termMid.
    if (json.has("issueMid")) {
      if (json.isNull("issueMid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueMid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueMid((String) json.getString("issueMid"));
      }
    }
    // getInt reads the JSON value as an int; the setter then widens it to long for the column, and
    // a JSON null clears the column.
    if (json.has("issueNumber")) {
      if (json.isNull("issueNumber")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumber(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumber((int) json.getInt("issueNumber"));
      }
    }
    // Same conversion as issueNumber, for issueNumberStart.
    if (json.has("issueNumberStart")) {
      if (json.isNull("issueNumberStart")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumberStart(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumberStart((int) json.getInt("issueNumberStart"));
      }
    }
    // Same conversion as issueNumber, for issueNumberEnd.
    if (json.has("issueNumberEnd")) {
      if (json.isNull("issueNumberEnd")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumberEnd(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$issueNumberEnd((int) json.getInt("issueNumberEnd"));
      }
    }
    // Nullable string, null clears the column.
    if (json.has("titleMid")) {
      if (json.isNull("titleMid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$titleMid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$titleMid((String) json.getString("titleMid"));
      }
    }
    // Nullable string, null clears the column.
    if (json.has("versionMid")) {
      if (json.isNull("versionMid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$versionMid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$versionMid((String) json.getString("versionMid"));
      }
    }
    // Last field; the JSON key names used throughout match the column names in the schema.
    if (json.has("accountMid")) {
      if (json.isNull("accountMid")) {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$accountMid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj).realmSet$accountMid((String) json.getString("accountMid"));
      }
    }
    // The result is managed: either the proxy over the row found by key or the object returned by
    // createObjectInternal.
    return obj;
  }

  /**
   * Reads one JSON object from the stream into a new unmanaged KCRight, then copies it into the
   * realm with copyToRealm. Nothing reaches the realm until the whole object has been read and the
   * key checked.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @SuppressWarnings("cast")
  public static KCRight createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // A plain KCRight, not this proxy, so the realmSet$ calls in the loop do not go through the
    // row-backed setters above and no row rules apply until copyToRealm.
    final KCRight obj = new KCRight();
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface objProxy = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) obj;
    reader.beginObject();
    // Set whenever the objectId name is seen, even with a null value, so only a missing key fails
    // the check after the loop.
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("objectId")) {
        // For every known name a NULL token is consumed with skipValue before null is set, which
        // keeps the reader positioned at the next name.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$objectId((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$objectId(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("mid")) {
        if (reader.peek() != JsonToken.NULL) {
          // mid is read as a string here; a null value is only rejected later, when copyToRealm
          // builds the row.
          objProxy.realmSet$mid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$mid(null);
        }
      } else if (name.equals("termMid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$termMid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$termMid(null);
        }
      } else if (name.equals("issueDate")) {
        // Dates come in three shapes: a NULL token clears the field, a NUMBER is milliseconds, and
        // any other token is read as a string for JsonUtils.stringToDate.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$issueDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          // Only non-negative numbers are applied: 0 gives new Date(0), while -5 is consumed and
          // the field keeps its previous value.
          if (timestamp > -1) {
            objProxy.realmSet$issueDate(new Date(timestamp));
          }
        } else {
          // Any token other than NULL or NUMBER is read with nextString, which throws
          // IOException-family errors for tokens it cannot read as a string.
          objProxy.realmSet$issueDate((Date) JsonUtils.stringToDate((String) reader.nextString()));
        }
      } else if (name.equals("issueDateEnd")) {
        // Same three shapes as issueDate, for issueDateEnd.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$issueDateEnd(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          // As for issueDate, a negative number is consumed without being applied.
          if (timestamp > -1) {
            objProxy.realmSet$issueDateEnd(new Date(timestamp));
          }
        } else {
          objProxy.realmSet$issueDateEnd((Date) JsonUtils.stringToDate((String) reader.nextString()));
        }
      } else if (name.equals("issueDateStart")) {
        // Same three shapes as issueDate, for issueDateStart.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$issueDateStart(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            objProxy.realmSet$issueDateStart(new Date(timestamp));
          }
        } else {
          objProxy.realmSet$issueDateStart((Date) JsonUtils.stringToDate((String) reader.nextString()));
        }
      } else if (name.equals("issueMid")) {
        // Nullable string: NULL is skipped and null is set; anything else is read with nextString.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$issueMid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$issueMid(null);
        }
      } else if (name.equals("issueNumber")) {
        // nextInt reads the number as an int; the cast only restates the type.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$issueNumber((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$issueNumber(null);
        }
      } else if (name.equals("issueNumberStart")) {
        // Same handling as issueNumber, for issueNumberStart.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$issueNumberStart((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$issueNumberStart(null);
        }
      } else if (name.equals("issueNumberEnd")) {
        // Same handling as issueNumber, for issueNumberEnd.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$issueNumberEnd((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$issueNumberEnd(null);
        }
      } else if (name.equals("titleMid")) {
        // Nullable string, handled like issueMid.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$titleMid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$titleMid(null);
        }
      } else if (name.equals("versionMid")) {
        // Nullable string, handled like issueMid.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$versionMid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$versionMid(null);
        }
      } else if (name.equals("accountMid")) {
        // Nullable string, handled like issueMid.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$accountMid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$accountMid(null);
        }
      } else {
        // Values of unknown names are skipped whole, nested objects and arrays included, so extra
        // JSON keys are tolerated.
        reader.skipValue();
      }
    }
    // Closes the object before the key check, so the reader ends after this object even when the
    // check then throws.
    reader.endObject();
    // A missing key fails only once the whole object has been consumed; the unmanaged object is
    // then discarded.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
    }
    // copyToRealm stores the unmanaged object in this realm and returns the managed version.
    return realm.copyToRealm(obj);
  }

  // Wraps an existing row in a new managed proxy.
  public static com_evdarix_lib_mlkc_model_KCRightRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Sets the thread-local context that realm$injectObjectContext reads, builds the proxy, then
    // clears the context so the next proxy made on this thread cannot pick up this row.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCRight.class), false, Collections.<String>emptyList());
    com_evdarix_lib_mlkc_model_KCRightRealmProxy obj = new com_evdarix_lib_mlkc_model_KCRightRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed KCRight for object. An already managed object in the same realm file comes
   * back unchanged and a cached one is reused; otherwise the row with the same objectId is updated
   * when update is true and such a row exists, or a new row is made by copy.
   */
  public static KCRight copyOrUpdate(Realm realm, KCRightColumnInfo columnInfo, KCRight object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
        // The thread test comes before the path test, so a managed object from another thread
        // throws even when both realms share a path.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this realm, so it is returned without
        // copying; a managed object from a different file on the same thread falls through and is
        // copied like an unmanaged one.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // cache maps each source object to the proxy already made for it in this call chain, so the
    // same input yields one managed object.
    Object cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (KCRight) cachedRealmObject;
    }

    KCRight realmObject = null;
    // canUpdate starts as update and drops to false when no row holds the key, turning the request
    // into a plain copy.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(KCRight.class);
      long pkColumnIndex = columnInfo.objectIdIndex;
      long rowIndex = Table.NO_MATCH;
      Object value = object.realmGet$objectId();
      // A null key is matched with findFirstNull, since objectId is nullable.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, (String) value);
      }
      if (rowIndex != Table.NO_MATCH) {
        try {
          // The context is set only around the proxy construction and cleared in finally.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy();
          // The source is cached before update runs, so a later reference to it in the same chain
          // resolves to this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    if (canUpdate) {
      // The found row is overwritten with the source's values and the same proxy is returned.
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      // Reached with update false, or with update true when no row holds the key.
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row holding all thirteen values read from newObject, wraps it with
   * newProxyInstance and records the pair in cache; a newObject already in cache returns its
   * earlier proxy instead.
   */
  public static KCRight copy(Realm realm, KCRightColumnInfo columnInfo, KCRight newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (KCRight) cachedRealmObject;
    }

    // The source is read through the interface getters, which works for both unmanaged objects and
    // proxies.
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) newObject;
    Table table = realm.getTable(KCRight.class);
    // The builder collects every column value first and the row is made only in createNewObject,
    // so the key and all fields arrive together.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
    builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
    // mid is added as read; a null here meets the required column when the row is created.
    builder.addString(columnInfo.midIndex, realmObjectSource.realmGet$mid());
    builder.addString(columnInfo.termMidIndex, realmObjectSource.realmGet$termMid());
    // Dates, integers and strings each go through the builder method for their column type.
    builder.addDate(columnInfo.issueDateIndex, realmObjectSource.realmGet$issueDate());
    builder.addDate(columnInfo.issueDateEndIndex, realmObjectSource.realmGet$issueDateEnd());
    builder.addDate(columnInfo.issueDateStartIndex, realmObjectSource.realmGet$issueDateStart());
    builder.addString(columnInfo.issueMidIndex, realmObjectSource.realmGet$issueMid());
    builder.addInteger(columnInfo.issueNumberIndex, realmObjectSource.realmGet$issueNumber());
    builder.addInteger(columnInfo.issueNumberStartIndex, realmObjectSource.realmGet$issueNumberStart());
    builder.addInteger(columnInfo.issueNumberEndIndex, realmObjectSource.realmGet$issueNumberEnd());
    builder.addString(columnInfo.titleMidIndex, realmObjectSource.realmGet$titleMid());
    builder.addString(columnInfo.versionMidIndex, realmObjectSource.realmGet$versionMid());
    builder.addString(columnInfo.accountMidIndex, realmObjectSource.realmGet$accountMid());

    // createNewObject returns the new row, which newProxyInstance binds to a fresh proxy.
    com_evdarix_lib_mlkc_model_KCRightRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // Cached after creation so later references to newObject in the same chain reuse this row.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Writes object as a new row through native table calls, without creating a proxy, and returns
   * the row index. A managed object already in this realm file just returns its current row index
   * and nothing is written.
   */
  public static long insert(Realm realm, KCRight object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(KCRight.class);
    // The native pointer is fetched once and reused for every cell write below.
    long tableNativePtr = table.getNativePtr();
    KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$objectId();
    long rowIndex = Table.NO_MATCH;
    // A null key is searched with nativeFindFirstNull, any other key with nativeFindFirstString.
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
    }
    // A row already holding the key is an error here: throwDuplicatePrimaryKeyException is called
    // instead of reusing the row, unlike in insertOrUpdate.
    if (rowIndex == Table.NO_MATCH) {
      // The new row is created with its key set, so the cells below only fill the other columns.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String)primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached by source object before the cells are written, letting the batch form skip this
    // object if it appears again.
    cache.put(object, rowIndex);
    String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$mid();
    // Null values are skipped rather than written, so those cells keep whatever the new row was
    // created with.
    if (realmGet$mid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
    }
    String realmGet$termMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$termMid();
    if (realmGet$termMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.termMidIndex, rowIndex, realmGet$termMid, false);
    }
    java.util.Date realmGet$issueDate = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDate();
    if (realmGet$issueDate != null) {
      // Dates are stored as getTime() milliseconds through nativeSetTimestamp.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateIndex, rowIndex, realmGet$issueDate.getTime(), false);
    }
    java.util.Date realmGet$issueDateEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateEnd();
    if (realmGet$issueDateEnd != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, realmGet$issueDateEnd.getTime(), false);
    }
    java.util.Date realmGet$issueDateStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateStart();
    if (realmGet$issueDateStart != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, realmGet$issueDateStart.getTime(), false);
    }
    String realmGet$issueMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueMid();
    if (realmGet$issueMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.issueMidIndex, rowIndex, realmGet$issueMid, false);
    }
    Integer realmGet$issueNumber = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumber();
    if (realmGet$issueNumber != null) {
      // The Integer is unboxed to long only after the null check.
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, realmGet$issueNumber, false);
    }
    Integer realmGet$issueNumberStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberStart();
    if (realmGet$issueNumberStart != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, realmGet$issueNumberStart, false);
    }
    Integer realmGet$issueNumberEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberEnd();
    if (realmGet$issueNumberEnd != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, realmGet$issueNumberEnd, false);
    }
    String realmGet$titleMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$titleMid();
    if (realmGet$titleMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleMidIndex, rowIndex, realmGet$titleMid, false);
    }
    String realmGet$versionMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$versionMid();
    if (realmGet$versionMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.versionMidIndex, rowIndex, realmGet$versionMid, false);
    }
    String realmGet$accountMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$accountMid();
    if (realmGet$accountMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.accountMidIndex, rowIndex, realmGet$accountMid, false);
    }
    // The index of the newly created row.
    return rowIndex;
  }

  /**
   * Batch form of insert: the table, native pointer and column info are fetched once, then each
   * object not already in cache gets the same steps as the single form, including the duplicate
   * key error.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(KCRight.class);
    long tableNativePtr = table.getNativePtr();
    KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    KCRight object = null;
    while (objects.hasNext()) {
      object = (KCRight) objects.next();
      // An object seen earlier in this iterator, or in an earlier call with the same cache, is
      // skipped, so repeats are written once.
      if(!cache.containsKey(object)) {
        // A managed object already in this realm file only records its row index and is not
        // rewritten.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String)primaryKeyValue);
        } else {
          // A duplicate key throws here, and objects before it in the iterator keep the rows
          // already written for them.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before its cells are written, as in the single form.
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$mid();
        // As in the single form, null values are skipped and leave the new row's cells untouched.
        if (realmGet$mid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        }
        String realmGet$termMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$termMid();
        if (realmGet$termMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.termMidIndex, rowIndex, realmGet$termMid, false);
        }
        java.util.Date realmGet$issueDate = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDate();
        if (realmGet$issueDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateIndex, rowIndex, realmGet$issueDate.getTime(), false);
        }
        java.util.Date realmGet$issueDateEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateEnd();
        if (realmGet$issueDateEnd != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, realmGet$issueDateEnd.getTime(), false);
        }
        java.util.Date realmGet$issueDateStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateStart();
        if (realmGet$issueDateStart != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, realmGet$issueDateStart.getTime(), false);
        }
        String realmGet$issueMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueMid();
        if (realmGet$issueMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.issueMidIndex, rowIndex, realmGet$issueMid, false);
        }
        Integer realmGet$issueNumber = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumber();
        if (realmGet$issueNumber != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, realmGet$issueNumber, false);
        }
        Integer realmGet$issueNumberStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberStart();
        if (realmGet$issueNumberStart != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, realmGet$issueNumberStart, false);
        }
        Integer realmGet$issueNumberEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberEnd();
        if (realmGet$issueNumberEnd != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, realmGet$issueNumberEnd, false);
        }
        String realmGet$titleMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$titleMid();
        if (realmGet$titleMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.titleMidIndex, rowIndex, realmGet$titleMid, false);
        }
        String realmGet$versionMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$versionMid();
        if (realmGet$versionMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.versionMidIndex, rowIndex, realmGet$versionMid, false);
        }
        String realmGet$accountMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$accountMid();
        if (realmGet$accountMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.accountMidIndex, rowIndex, realmGet$accountMid, false);
        }
      }
    }
  }

  /**
   * Like insert, but an existing row with the same objectId is reused and overwritten instead of
   * raising a duplicate key error; returns the row index written.
   */
  public static long insertOrUpdate(Realm realm, KCRight object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(KCRight.class);
    long tableNativePtr = table.getNativePtr();
    KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$objectId();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
    }
    // A new row is created only when no row has the key; otherwise the found row is written in
    // place.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String)primaryKeyValue);
    }
    // Cached by source object so the batch form can skip it if it appears again.
    cache.put(object, rowIndex);
    String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$mid();
    // Every column is written on both branches: null values go through nativeSetNull, so a reused
    // row keeps no stale values from before.
    if (realmGet$mid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
    }
    String realmGet$termMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$termMid();
    if (realmGet$termMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.termMidIndex, rowIndex, realmGet$termMid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.termMidIndex, rowIndex, false);
    }
    java.util.Date realmGet$issueDate = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDate();
    if (realmGet$issueDate != null) {
      // Dates are written as getTime() milliseconds, null dates as nativeSetNull.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateIndex, rowIndex, realmGet$issueDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueDateIndex, rowIndex, false);
    }
    java.util.Date realmGet$issueDateEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateEnd();
    if (realmGet$issueDateEnd != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, realmGet$issueDateEnd.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, false);
    }
    java.util.Date realmGet$issueDateStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateStart();
    if (realmGet$issueDateStart != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, realmGet$issueDateStart.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, false);
    }
    String realmGet$issueMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueMid();
    if (realmGet$issueMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.issueMidIndex, rowIndex, realmGet$issueMid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueMidIndex, rowIndex, false);
    }
    Integer realmGet$issueNumber = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumber();
    // The Integer is widened to long after the null check; null clears the cell.
    if (realmGet$issueNumber != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, realmGet$issueNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, false);
    }
    Integer realmGet$issueNumberStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberStart();
    if (realmGet$issueNumberStart != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, realmGet$issueNumberStart, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, false);
    }
    Integer realmGet$issueNumberEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberEnd();
    if (realmGet$issueNumberEnd != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, realmGet$issueNumberEnd, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, false);
    }
    String realmGet$titleMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$titleMid();
    if (realmGet$titleMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleMidIndex, rowIndex, realmGet$titleMid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleMidIndex, rowIndex, false);
    }
    String realmGet$versionMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$versionMid();
    if (realmGet$versionMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.versionMidIndex, rowIndex, realmGet$versionMid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.versionMidIndex, rowIndex, false);
    }
    String realmGet$accountMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$accountMid();
    if (realmGet$accountMid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.accountMidIndex, rowIndex, realmGet$accountMid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.accountMidIndex, rowIndex, false);
    }
    // Index of the row found or created above.
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: table and column info are looked up once before the loop, then
   * each object gets the same find-or-create and full overwrite as the single form.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(KCRight.class);
    long tableNativePtr = table.getNativePtr();
    KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    KCRight object = null;
    while (objects.hasNext()) {
      object = (KCRight) objects.next();
      // Objects already in cache are skipped, so an object repeated in the iterator is written
      // once.
      if(!cache.containsKey(object)) {
        // A managed object already in this realm file only records its row index.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        Object primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // No duplicate error here: a missing row is created, an existing one is reused.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, (String)primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$mid();
        // Each column gets either its value or nativeSetNull, as in the single form.
        if (realmGet$mid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
        }
        String realmGet$termMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$termMid();
        if (realmGet$termMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.termMidIndex, rowIndex, realmGet$termMid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.termMidIndex, rowIndex, false);
        }
        java.util.Date realmGet$issueDate = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDate();
        if (realmGet$issueDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateIndex, rowIndex, realmGet$issueDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueDateIndex, rowIndex, false);
        }
        java.util.Date realmGet$issueDateEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateEnd();
        if (realmGet$issueDateEnd != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, realmGet$issueDateEnd.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueDateEndIndex, rowIndex, false);
        }
        java.util.Date realmGet$issueDateStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueDateStart();
        if (realmGet$issueDateStart != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, realmGet$issueDateStart.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueDateStartIndex, rowIndex, false);
        }
        String realmGet$issueMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueMid();
        if (realmGet$issueMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.issueMidIndex, rowIndex, realmGet$issueMid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueMidIndex, rowIndex, false);
        }
        Integer realmGet$issueNumber = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumber();
        if (realmGet$issueNumber != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, realmGet$issueNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberIndex, rowIndex, false);
        }
        Integer realmGet$issueNumberStart = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberStart();
        if (realmGet$issueNumberStart != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, realmGet$issueNumberStart, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberStartIndex, rowIndex, false);
        }
        Integer realmGet$issueNumberEnd = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$issueNumberEnd();
        if (realmGet$issueNumberEnd != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, realmGet$issueNumberEnd, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberEndIndex, rowIndex, false);
        }
        String realmGet$titleMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$titleMid();
        if (realmGet$titleMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.titleMidIndex, rowIndex, realmGet$titleMid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.titleMidIndex, rowIndex, false);
        }
        String realmGet$versionMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$versionMid();
        if (realmGet$versionMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.versionMidIndex, rowIndex, realmGet$versionMid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.versionMidIndex, rowIndex, false);
        }
        String realmGet$accountMid = ((com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface)object).realmGet$accountMid();
        if (realmGet$accountMid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.accountMidIndex, rowIndex, realmGet$accountMid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.accountMidIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged KCRight holding the current values of realmObject. cache maps each managed
   * object to its copy and the shallowest depth it was copied at.
   */
  public static KCRight createDetachedCopy(KCRight realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Depth past maxDepth yields null, as does a null input: with maxDepth 0 a call at depth 0
    // copies and a call at depth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    KCRight standaloneObject;
    if (cachedObject == null) {
      // First visit: a new plain object is made and cached with the current depth as its minDepth.
      standaloneObject = new KCRight();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
    } else {
      // A standalone object already exists, update it.
      if (currentDepth >= cachedObject.minDepth) {
        // Reached at the same or a deeper level than before, so the earlier copy is returned
        // unchanged; with minDepth 2 and currentDepth 3 the cached object comes back.
        return (KCRight) cachedObject.object;
      }
      // Reached at a shallower level: the same object is refilled and minDepth lowered, for
      // example from 2 to 1.
      standaloneObject = (KCRight) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface standaloneObjectProxy = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) standaloneObject;
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface realmObjectProxy = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) realmObject;
    // All thirteen fields are copied, objectId included; the target is a plain KCRight, so the
    // proxy's primary key guard does not run.
    standaloneObjectProxy.realmSet$objectId(realmObjectProxy.realmGet$objectId());
    standaloneObjectProxy.realmSet$mid(realmObjectProxy.realmGet$mid());
    standaloneObjectProxy.realmSet$termMid(realmObjectProxy.realmGet$termMid());
    standaloneObjectProxy.realmSet$issueDate(realmObjectProxy.realmGet$issueDate());
    standaloneObjectProxy.realmSet$issueDateEnd(realmObjectProxy.realmGet$issueDateEnd());
    standaloneObjectProxy.realmSet$issueDateStart(realmObjectProxy.realmGet$issueDateStart());
    standaloneObjectProxy.realmSet$issueMid(realmObjectProxy.realmGet$issueMid());
    standaloneObjectProxy.realmSet$issueNumber(realmObjectProxy.realmGet$issueNumber());
    standaloneObjectProxy.realmSet$issueNumberStart(realmObjectProxy.realmGet$issueNumberStart());
    standaloneObjectProxy.realmSet$issueNumberEnd(realmObjectProxy.realmGet$issueNumberEnd());
    standaloneObjectProxy.realmSet$titleMid(realmObjectProxy.realmGet$titleMid());
    standaloneObjectProxy.realmSet$versionMid(realmObjectProxy.realmGet$versionMid());
    standaloneObjectProxy.realmSet$accountMid(realmObjectProxy.realmGet$accountMid());
    return standaloneObject;
  }

  /**
   * Overwrites the row behind realmObject with all thirteen values from newObject through an
   * OsObjectBuilder and returns realmObject, the same proxy, which then reads the new values.
   */
  public static KCRight update(Realm realm, KCRightColumnInfo columnInfo, KCRight realmObject, KCRight newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // realmObjectTarget is cast but not read; the write goes through the builder and the table.
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface realmObjectTarget = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) realmObject;
    com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface realmObjectSource = (com_evdarix_lib_mlkc_model_KCRightRealmProxyInterface) newObject;
    Table table = realm.getTable(KCRight.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
    // objectId is passed along with the rest; copyOrUpdate found this row by that same key.
    builder.addString(columnInfo.objectIdIndex, realmObjectSource.realmGet$objectId());
    builder.addString(columnInfo.midIndex, realmObjectSource.realmGet$mid());
    builder.addString(columnInfo.termMidIndex, realmObjectSource.realmGet$termMid());
    builder.addDate(columnInfo.issueDateIndex, realmObjectSource.realmGet$issueDate());
    builder.addDate(columnInfo.issueDateEndIndex, realmObjectSource.realmGet$issueDateEnd());
    builder.addDate(columnInfo.issueDateStartIndex, realmObjectSource.realmGet$issueDateStart());
    builder.addString(columnInfo.issueMidIndex, realmObjectSource.realmGet$issueMid());
    builder.addInteger(columnInfo.issueNumberIndex, realmObjectSource.realmGet$issueNumber());
    builder.addInteger(columnInfo.issueNumberStartIndex, realmObjectSource.realmGet$issueNumberStart());
    builder.addInteger(columnInfo.issueNumberEndIndex, realmObjectSource.realmGet$issueNumberEnd());
    builder.addString(columnInfo.titleMidIndex, realmObjectSource.realmGet$titleMid());
    builder.addString(columnInfo.versionMidIndex, realmObjectSource.realmGet$versionMid());
    builder.addString(columnInfo.accountMidIndex, realmObjectSource.realmGet$accountMid());

    // Writes the collected values into the existing row instead of creating a new one.
    builder.updateExistingObject();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An object whose row is gone or whose realm can no longer be used prints Invalid object
    // instead of reading cells.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Builds KCRight = proxy[ followed by one {name:value} block per field, e.g. KCRight =
    // proxy[{objectId:a},{mid:b},{termMid:null},...].
    StringBuilder stringBuilder = new StringBuilder("KCRight = proxy[");
    stringBuilder.append("{objectId:");
    // Each nullable field is fetched twice, once for the test and once for the text, and prints
    // null when empty.
    stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mid:");
    // mid has no null check because the schema marks it required.
    stringBuilder.append(realmGet$mid());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{termMid:");
    stringBuilder.append(realmGet$termMid() != null ? realmGet$termMid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueDate:");
    // Dates are appended through their own toString.
    stringBuilder.append(realmGet$issueDate() != null ? realmGet$issueDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueDateEnd:");
    stringBuilder.append(realmGet$issueDateEnd() != null ? realmGet$issueDateEnd() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueDateStart:");
    stringBuilder.append(realmGet$issueDateStart() != null ? realmGet$issueDateStart() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueMid:");
    stringBuilder.append(realmGet$issueMid() != null ? realmGet$issueMid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueNumber:");
    // Integer fields print their decimal value or null.
    stringBuilder.append(realmGet$issueNumber() != null ? realmGet$issueNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueNumberStart:");
    stringBuilder.append(realmGet$issueNumberStart() != null ? realmGet$issueNumberStart() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{issueNumberEnd:");
    stringBuilder.append(realmGet$issueNumberEnd() != null ? realmGet$issueNumberEnd() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{titleMid:");
    stringBuilder.append(realmGet$titleMid() != null ? realmGet$titleMid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{versionMid:");
    stringBuilder.append(realmGet$versionMid() != null ? realmGet$versionMid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{accountMid:");
    stringBuilder.append(realmGet$accountMid() != null ? realmGet$accountMid() : "null");
    stringBuilder.append("}");
    // Closes the bracket opened in the StringBuilder constructor.
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Exposes the state used by the RealmObjectProxy checks in copyOrUpdate and the insert
    // methods.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Hashes the same three things equals compares, realm path, table name and row index, so equal
    // proxies hash alike.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Starts at 17 and multiplies by 31 before adding each part, with 0 for a null path or table
    // name.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits: for rowIndex 4294967299 the shift gives 1, the xor
    // gives 4294967298 and the int cast keeps 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal when they share the class, the realm path, the table name and the row
    // index; field values are never compared.
    if (this == o) return true;
    // The exact class test means an unmanaged KCRight is never equal to a proxy, even with
    // identical values.
    if (o == null || com_evdarix_lib_mlkc_model_KCRightRealmProxy.class != o.getClass()) return false;

    com_evdarix_lib_mlkc_model_KCRightRealmProxy aKCRight = (com_evdarix_lib_mlkc_model_KCRightRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aKCRight.proxyState.getRealm$realm().getPath();
    // A null path matches only another null path.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aKCRight.proxyState.getRow$realm().getTable().getName();
    // Table names are compared the same way, with null matching only null.
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, after path and table name agree.
    if (proxyState.getRow$realm().getIndex() != aKCRight.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
