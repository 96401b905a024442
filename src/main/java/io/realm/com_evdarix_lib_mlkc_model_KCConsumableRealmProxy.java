/*
 * Maps the KCConsumable model onto a 15-column table. A subclass of the model reads and writes a
 * live row through its realmGet$/realmSet$ accessors. Static helpers build or refresh rows from
 * JSON objects and streams, from unmanaged objects (copyOrUpdate, copy, update) and by direct
 * native inserts, and can turn rows back into unmanaged detached copies. Column positions are
 * resolved once into KCConsumableColumnInfo and used by every accessor and helper. A proxy is
 * bound to its row through a thread-local object context that the creating code fills just before
 * the constructor runs and clears afterwards. Links to KCTerm and KCSale are delegated to those
 * types' proxies, sharing one cache map so repeated references resolve to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;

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
 * Managed view of one KCConsumable row. It extends the model so it can be handed out wherever a
 * KCConsumable is expected, but every accessor reads or writes the row held in proxyState instead
 * of Java fields.
 */
@SuppressWarnings("all")
public class com_evdarix_lib_mlkc_model_KCConsumableRealmProxy extends KCConsumable
    implements RealmObjectProxy, com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface {

  /**
   * Holds the native column key of each persisted property, looked up by property name at runtime,
   * so the accessors never rely on the order of columns in the stored file.
   */
  public static final class KCConsumableColumnInfo extends ColumnInfo {
    /**
     * Each *Index field holds the key that addColumnDetails returned for the property of the same
     * name. Getters, setters and all static helpers reach columns only through these fields.
     */
    public long objectIdIndex;
    public long midIndex;
    public long positionIndex;
    public long isUsedIndex;
    public long expiresDateIndex;
    public long rawScopeDayIndex;
    public long rawScopeIssueIndex;
    public long rawScopeMonthIndex;
    public long rawScopeNumberIndex;
    public long rawScopePeriodicityIndex;
    public long rawScopeTitleIndex;
    public long rawScopeVersionIndex;
    public long rawScopeYearIndex;
    public long termIndex;
    public long saleIndex;
    /**
     * Highest column index the schema reports for this class. It is passed to every
     * OsObjectBuilder created in copy and update, and it is copied along with the index fields.
     */
    public long maxColumnIndex;

    /**
     * Resolves every column from the live schema. The value 15 passed to super matches the number
     * of addColumnDetails calls below, so adding a property means raising that count, adding a
     * line here and adding a line in copy(ColumnInfo, ColumnInfo).
     */
    public KCConsumableColumnInfo(OsSchemaInfo schemaInfo) {
      super(15);
      // The class name looked up here must match the name given to the builder in
      // createExpectedObjectSchemaInfo and returned by getSimpleClassName, or no schema entry is
      // found.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCConsumable");
      this.objectIdIndex = addColumnDetails("objectId", "objectId", objectSchemaInfo);
      this.midIndex = addColumnDetails("mid", "mid", objectSchemaInfo);
      this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
      this.isUsedIndex = addColumnDetails("isUsed", "isUsed", objectSchemaInfo);
      this.expiresDateIndex = addColumnDetails("expiresDate", "expiresDate", objectSchemaInfo);
      this.rawScopeDayIndex = addColumnDetails("rawScopeDay", "rawScopeDay", objectSchemaInfo);
      this.rawScopeIssueIndex = addColumnDetails("rawScopeIssue", "rawScopeIssue", objectSchemaInfo);
      this.rawScopeMonthIndex = addColumnDetails("rawScopeMonth", "rawScopeMonth", objectSchemaInfo);
      this.rawScopeNumberIndex = addColumnDetails("rawScopeNumber", "rawScopeNumber", objectSchemaInfo);
      this.rawScopePeriodicityIndex = addColumnDetails("rawScopePeriodicity", "rawScopePeriodicity", objectSchemaInfo);
      this.rawScopeTitleIndex = addColumnDetails("rawScopeTitle", "rawScopeTitle", objectSchemaInfo);
      this.rawScopeVersionIndex = addColumnDetails("rawScopeVersion", "rawScopeVersion", objectSchemaInfo);
      this.rawScopeYearIndex = addColumnDetails("rawScopeYear", "rawScopeYear", objectSchemaInfo);
      this.termIndex = addColumnDetails("term", "term", objectSchemaInfo);
      this.saleIndex = addColumnDetails("sale", "sale", objectSchemaInfo);
      // Read after all columns are registered, so it reflects the full set of columns the schema
      // holds for this class.
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Copy constructor behind copy(boolean). The base class records the mutability flag, then
     * copy(src, this) fills every index field so the new instance does not depend on src
     * afterwards.
     */
    public KCConsumableColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a separate instance, so a caller can keep an immutable snapshot or a mutable working
     * copy without changing this one.
     */
    @Override
    public final ColumnInfo copy(boolean mutable) {
      return new KCConsumableColumnInfo(this, mutable);
    }

    /**
     * Copies field by field. Both arguments must really be KCConsumableColumnInfo, or the casts
     * throw ClassCastException. Any new index field has to be copied here too, or copies keep the
     * long default of zero for it.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final KCConsumableColumnInfo src = (KCConsumableColumnInfo) rawSrc;
      final KCConsumableColumnInfo dst = (KCConsumableColumnInfo) rawDst;
      dst.objectIdIndex = src.objectIdIndex;
      dst.midIndex = src.midIndex;
      dst.positionIndex = src.positionIndex;
      dst.isUsedIndex = src.isUsedIndex;
      dst.expiresDateIndex = src.expiresDateIndex;
      dst.rawScopeDayIndex = src.rawScopeDayIndex;
      dst.rawScopeIssueIndex = src.rawScopeIssueIndex;
      dst.rawScopeMonthIndex = src.rawScopeMonthIndex;
      dst.rawScopeNumberIndex = src.rawScopeNumberIndex;
      dst.rawScopePeriodicityIndex = src.rawScopePeriodicityIndex;
      dst.rawScopeTitleIndex = src.rawScopeTitleIndex;
      dst.rawScopeVersionIndex = src.rawScopeVersionIndex;
      dst.rawScopeYearIndex = src.rawScopeYearIndex;
      dst.termIndex = src.termIndex;
      dst.saleIndex = src.saleIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Schema this class declares. It is built once when the class is loaded and handed out by
   * getExpectedObjectSchemaInfo, so every caller receives the same instance.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column map this instance uses for every row access. It is assigned from the object context in
   * realm$injectObjectContext, not by the constructor.
   */
  public KCConsumableColumnInfo columnInfo;
  /**
   * Holds the realm, the row, the accept-default flag and the excluded link names for this
   * instance. It stays null until realm$injectObjectContext runs.
   */
  public ProxyState<KCConsumable> proxyState;

  /**
   * Marks construction as finished, so later setter calls write straight to the row instead of
   * taking the default-value branch. proxyState must already be non-null here; the only code in
   * this class that assigns it is realm$injectObjectContext, which reads the context that
   * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject set just before calling new.
   */
  public com_evdarix_lib_mlkc_model_KCConsumableRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Binds this instance to the row described by the current thread's object context. The early
   * return makes any later call a no-op, so an instance is bound once and keeps that row.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The context must have been filled on this same thread just before. Every creator in this
    // class calls objectContext.set before new and clear afterwards.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (KCConsumableColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<KCConsumable>(this);
    // Realm and row come from the context. Every accessor uses them: the realm for checkIfValid
    // and the row for reads and writes.
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // acceptDefaultValue decides whether setters called while the object is under construction
    // store their value. excludeFields names link properties those setters must skip even when
    // defaults are accepted.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Every getter first calls checkIfValid on the realm, so use on a closed realm or from the wrong
   * thread fails there before the row is touched.
   */
  @SuppressWarnings("cast")
  public String realmGet$objectId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdIndex);
  }

  /**
   * The primary key can't be reassigned. While under construction the call returns without effect,
   * because the key was already supplied when the row was created. On a finished object
   * checkIfValid runs first and then a RealmException is thrown in every case.
   */
  public void realmSet$objectId(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // Primary key field 'objectId' cannot be changed after object was created.
    throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
  }

  /**
   * Plain string read from the mid column. The schema marks mid as required, and the setter
   * refuses null in both of its modes.
   */
  @SuppressWarnings("cast")
  public String realmGet$mid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midIndex);
  }

  /**
   * Setters work in two modes. Under construction, the value is stored only when
   * acceptDefaultValue is true, through Table.setString with a final true that flags it as a
   * default value. Otherwise the realm is checked and the row is written directly. mid is
   * required, so null throws IllegalArgumentException in either mode.
   */
  public void realmSet$mid(String value) {
    if (proxyState.isUnderConstruction()) {
      // With defaults refused, a value the model assigns during construction is dropped and the
      // column keeps whatever the row already holds.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
      }
      row.getTable().setString(columnInfo.midIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.midIndex, value);
  }

  /**
   * isNull is tested first because the column is nullable and getLong cannot return null. The long
   * is then narrowed to int, which holds any value the setter stored from an Integer.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$position() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.positionIndex)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.positionIndex);
  }

  /**
   * Nullable integer. Null becomes setNull in both modes instead of an exception, unlike mid and
   * isUsed.
   */
  public void realmSet$position(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.positionIndex, row.getIndex(), true);
        return;
      }
      // The Integer is unboxed and widened to long for storage, for example 7 becomes 7L.
      row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.positionIndex);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.positionIndex, value);
  }

  /**
   * isUsed is a required column, so getBoolean is read with no null check and the Boolean return
   * is always the boxed stored value.
   */
  @SuppressWarnings("cast")
  public Boolean realmGet$isUsed() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isUsedIndex);
  }

  /**
   * Rejects null in both branches because the schema marks isUsed as required.
   */
  public void realmSet$isUsed(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isUsed' to null.");
      }
      row.getTable().setBoolean(columnInfo.isUsedIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'isUsed' to null.");
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isUsedIndex, value);
  }

  /**
   * Null is tested first so a missing date comes back as null rather than going through getDate.
   */
  @SuppressWarnings("cast")
  public java.util.Date realmGet$expiresDate() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.expiresDateIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.expiresDateIndex);
  }

  /**
   * Nullable date. Null clears the column; any other Date is stored through setDate, as a flagged
   * default during construction or directly afterwards.
   */
  public void realmSet$expiresDate(java.util.Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.expiresDateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.expiresDateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.expiresDateIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.expiresDateIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeDay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeDayIndex);
  }

  /**
   * This is the first of eight rawScope* setters. All eight columns are nullable, so null is
   * written with setNull instead of being rejected. The eight differ only in the column index they
   * use.
   */
  public void realmSet$rawScopeDay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      // During construction, null goes through the table-level setNull with the default flag set,
      // mirroring how a non-null value is written.
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeDayIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeDayIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeDayIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeDayIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeIssue() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeIssueIndex);
  }

  /**
   * Same two-mode pattern as rawScopeDay, applied to the rawScopeIssue column.
   */
  public void realmSet$rawScopeIssue(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeIssueIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeIssueIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeIssueIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeIssueIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeMonth() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeMonthIndex);
  }

  /**
   * Same two-mode pattern, applied to the rawScopeMonth column. Any string, including an empty
   * one, is stored as given.
   */
  public void realmSet$rawScopeMonth(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeMonthIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeMonthIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeMonthIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeMonthIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeNumber() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeNumberIndex);
  }

  /**
   * Same two-mode pattern for rawScopeNumber. The value is kept as a string; nothing here parses
   * it as a number.
   */
  public void realmSet$rawScopeNumber(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeNumberIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeNumberIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeNumberIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeNumberIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopePeriodicity() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopePeriodicityIndex);
  }

  /**
   * Same two-mode pattern for rawScopePeriodicity.
   */
  public void realmSet$rawScopePeriodicity(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopePeriodicityIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopePeriodicityIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopePeriodicityIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopePeriodicityIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeTitle() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeTitleIndex);
  }

  /**
   * Same two-mode pattern for rawScopeTitle.
   */
  public void realmSet$rawScopeTitle(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeTitleIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeTitleIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeTitleIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeTitleIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeVersionIndex);
  }

  /**
   * Same two-mode pattern for rawScopeVersion. The value is kept as a string and never compared or
   * parsed here.
   */
  public void realmSet$rawScopeVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeVersionIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeVersionIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeVersionIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeVersionIndex, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$rawScopeYear() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawScopeYearIndex);
  }

  /**
   * Same two-mode pattern for rawScopeYear. The value is kept as a string; no numeric range is
   * checked.
   */
  public void realmSet$rawScopeYear(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rawScopeYearIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rawScopeYearIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rawScopeYearIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rawScopeYearIndex, value);
  }

  /**
   * A null link yields null. Otherwise the linked row's index is turned into a KCTerm object
   * through realm.get, with acceptDefaultValue false and no excluded fields.
   */
  @SuppressWarnings("cast")
  public KCTerm realmGet$term() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.termIndex)) {
      return null;
    }
    return (KCTerm) proxyState.getRealm$realm().get(KCTerm.class, proxyState.getRow$realm().getLink(columnInfo.termIndex), false, Collections.<String>emptyList());
  }

  /**
   * During construction the link is skipped when defaults are refused or when "term" is in
   * excludeFields. createOrUpdateUsingJsonObject puts it there when the JSON carries a term, so
   * that no default is written before the JSON value. An unmanaged value is first copied into the
   * realm with copyToRealm, so the link points at a managed row.
   */
  public void realmSet$term(KCTerm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("term")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = (((Realm) proxyState.getRealm$realm()).copyToRealm(value));
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.termIndex);
      } else {
        proxyState.checkValidObject(value);
        // The final true flags the link as a default value, matching the scalar setters'
        // construction branch.
        row.getTable().setLink(columnInfo.termIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    // Outside construction nothing is copied. The value reaches checkValidObject and the
    // RealmObjectProxy cast as it is, so callers pass a KCTerm that is already managed in this
    // realm.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.termIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.termIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  /**
   * Same lookup as realmGet$term, resolving the sale link into a KCSale object or null.
   */
  @SuppressWarnings("cast")
  public KCSale realmGet$sale() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.saleIndex)) {
      return null;
    }
    return (KCSale) proxyState.getRealm$realm().get(KCSale.class, proxyState.getRow$realm().getLink(columnInfo.saleIndex), false, Collections.<String>emptyList());
  }

  /**
   * Mirrors realmSet$term for the sale link. During construction the excluded name checked is
   * "sale", and an unmanaged KCSale is copied with copyToRealm first.
   */
  public void realmSet$sale(KCSale value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("sale")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = (((Realm) proxyState.getRealm$realm()).copyToRealm(value));
      }
      Row row =  proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.saleIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.saleIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }
    // Outside construction the sale value is validated with checkValidObject and linked by its row
    // index. Null clears the link with nullifyLink.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.saleIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.saleIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  /**
   * Describes the columns this class expects. 15 matches the persisted properties added below, and
   * 0 is the capacity for another kind of property that this class doesn't use.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("KCConsumable", 15, 0);
    // The booleans after the type are primary key, indexed and required. objectId is the primary
    // key and may be null. mid and isUsed are required. position and expiresDate are indexed but
    // nullable.
    builder.addPersistedProperty("objectId", RealmFieldType.STRING, true, true, false);
    builder.addPersistedProperty("mid", RealmFieldType.STRING, false, true, true);
    builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, true, false);
    builder.addPersistedProperty("isUsed", RealmFieldType.BOOLEAN, false, true, true);
    builder.addPersistedProperty("expiresDate", RealmFieldType.DATE, false, true, false);
    // The rawScope* strings are neither indexed nor required, which is why their setters accept
    // null.
    builder.addPersistedProperty("rawScopeDay", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeIssue", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeMonth", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopePeriodicity", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeTitle", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rawScopeYear", RealmFieldType.STRING, false, false, false);
    // Link properties name their target by internal class name, so KCTerm and KCSale must be
    // present in the same schema.
    builder.addPersistedLinkProperty("term", RealmFieldType.OBJECT, "KCTerm");
    builder.addPersistedLinkProperty("sale", RealmFieldType.OBJECT, "KCSale");
    return builder.build();
  }

  /**
   * Returns the schema built once at class load; it is not rebuilt per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a fresh column map from the live schema. The schema must contain "KCConsumable", or the
   * constructor finds nothing under that name.
   */
  public static KCConsumableColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new KCConsumableColumnInfo(schemaInfo);
  }

  /**
   * Internal class name, identical to the name used in the schema builder and the column lookup.
   */
  public static String getSimpleClassName() {
    return "KCConsumable";
  }

  /**
   * Exposes the same internal name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "KCConsumable";
  }

  /**
   * Creates a row from a JSONObject, or with update true refreshes the row whose objectId matches.
   * Nested term and sale objects are handled recursively by their proxies with the same update
   * flag. Fields missing from the JSON are left as they are; JSON nulls are passed to the setters.
   */
  @SuppressWarnings("cast")
  public static KCConsumable createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    KCConsumable obj = null;
    // With update true, the row is looked up by primary key first. org.json's isNull is also true
    // when the key is absent, so JSON with no objectId searches for the row whose key is null.
    if (update) {
      Table table = realm.getTable(KCConsumable.class);
      KCConsumableColumnInfo columnInfo = (KCConsumableColumnInfo) realm.getSchema().getColumnInfo(KCConsumable.class);
      long pkColumnIndex = columnInfo.objectIdIndex;
      long rowIndex = Table.NO_MATCH;
      if (json.isNull("objectId")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
      }
      // On a match, a proxy is bound to the existing row with acceptDefaultValue false, so only
      // the JSON fields below change it.
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCConsumable.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_evdarix_lib_mlkc_model_KCConsumableRealmProxy();
        } finally {
          // Cleared in finally so the thread-local context never outlives this construction, even
          // when the constructor throws.
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched. A new row is created with the key from the
    // JSON.
    if (obj == null) {
      // Links present in the JSON are excluded from default values during creation, because the
      // JSON values below set them right after.
      final List<String> jsonFieldNames = new ArrayList<String>(2);
      if (json.has("term")) {
        jsonFieldNames.add("term");
      }
      if (json.has("sale")) {
        jsonFieldNames.add("sale");
      }
      if (json.has("objectId")) {
        if (json.isNull("objectId")) {
          // An explicit JSON null creates the row with a null primary key, which the schema
          // permits because objectId is not required.
          obj = (io.realm.com_evdarix_lib_mlkc_model_KCConsumableRealmProxy) realm.createObjectInternal(KCConsumable.class, null, true, jsonFieldNames);
        } else {
          obj = (io.realm.com_evdarix_lib_mlkc_model_KCConsumableRealmProxy) realm.createObjectInternal(KCConsumable.class, json.getString("objectId"), true, jsonFieldNames);
        }
      } else {
        // Without an objectId key no row can be created. With update true this point is reached
        // only after the null-key search above found no row.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
      }
    }
    // A JSON null for mid reaches realmSet$mid(null), which throws IllegalArgumentException
    // because mid is required; the same holds for isUsed below.
    if (json.has("mid")) {
      if (json.isNull("mid")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$mid(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$mid((String) json.getString("mid"));
      }
    }
    // org.json's getInt also accepts numeric strings, so "position": "7" stores 7. Text that can't
    // be read as a number throws JSONException.
    if (json.has("position")) {
      if (json.isNull("position")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$position(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$position((int) json.getInt("position"));
      }
    }
    if (json.has("isUsed")) {
      if (json.isNull("isUsed")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$isUsed(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$isUsed((boolean) json.getBoolean("isUsed"));
      }
    }
    // Dates come in two forms: a string is parsed with JsonUtils.stringToDate, and any other value
    // is read with getLong as milliseconds since the epoch.
    if (json.has("expiresDate")) {
      if (json.isNull("expiresDate")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(null);
      } else {
        // The raw value is fetched once so its type can pick the parsing route.
        Object timestamp = json.get("expiresDate");
        if (timestamp instanceof String) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(new Date(json.getLong("expiresDate")));
        }
      }
    }
    // The rawScope* fields follow one rule: absent key, no change; JSON null, column set to null;
    // otherwise the string value.
    if (json.has("rawScopeDay")) {
      if (json.isNull("rawScopeDay")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeDay(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeDay((String) json.getString("rawScopeDay"));
      }
    }
    if (json.has("rawScopeIssue")) {
      if (json.isNull("rawScopeIssue")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeIssue(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeIssue((String) json.getString("rawScopeIssue"));
      }
    }
    if (json.has("rawScopeMonth")) {
      if (json.isNull("rawScopeMonth")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeMonth(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeMonth((String) json.getString("rawScopeMonth"));
      }
    }
    if (json.has("rawScopeNumber")) {
      if (json.isNull("rawScopeNumber")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeNumber(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeNumber((String) json.getString("rawScopeNumber"));
      }
    }
    if (json.has("rawScopePeriodicity")) {
      if (json.isNull("rawScopePeriodicity")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopePeriodicity(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopePeriodicity((String) json.getString("rawScopePeriodicity"));
      }
    }
    if (json.has("rawScopeTitle")) {
      if (json.isNull("rawScopeTitle")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeTitle(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeTitle((String) json.getString("rawScopeTitle"));
      }
    }
    if (json.has("rawScopeVersion")) {
      if (json.isNull("rawScopeVersion")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeVersion(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeVersion((String) json.getString("rawScopeVersion"));
      }
    }
    if (json.has("rawScopeYear")) {
      if (json.isNull("rawScopeYear")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeYear(null);
      } else {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeYear((String) json.getString("rawScopeYear"));
      }
    }
    // A nested term object is created or updated first by the KCTerm proxy, then linked. A JSON
    // null clears the link.
    if (json.has("term")) {
      if (json.isNull("term")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$term(null);
      } else {
        // The same update flag is passed down, so with update true an existing KCTerm with a
        // matching key is refreshed rather than duplicated, as far as that proxy does so.
        KCTerm termObj = com_evdarix_lib_mlkc_model_KCTermRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("term"), update);
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$term(termObj);
      }
    }
    // Same handling for sale, delegated to the KCSale proxy.
    if (json.has("sale")) {
      if (json.isNull("sale")) {
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$sale(null);
      } else {
        KCSale saleObj = com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sale"), update);
        ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$sale(saleObj);
      }
    }
    // Returns a managed proxy in both the update and the create paths.
    return obj;
  }

  /**
   * Reads one JSON object from a stream into an unmanaged KCConsumable and then copies it into the
   * realm. The stream is read only once, so the primary key can be checked only after the whole
   * object has been consumed.
   */
  @SuppressWarnings("cast")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static KCConsumable createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Values are collected on a plain model object first, because the primary key may appear after
    // other fields in the stream.
    KCConsumable obj = new KCConsumable();
    // Set as soon as an objectId name is seen, even if its value is null, so an explicit null key
    // still counts as present.
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("objectId")) {
        // peek avoids calling nextString on a JSON null; a null token is consumed with skipValue
        // and then stored as null.
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$objectId((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$objectId(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("mid")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$mid((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$mid(null);
        }
      } else if (name.equals("position")) {
        // nextInt throws if the number does not fit an int or is not a whole number, which aborts
        // the whole import.
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$position((int) reader.nextInt());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$position(null);
        }
      } else if (name.equals("isUsed")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$isUsed((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$isUsed(null);
        }
      } else if (name.equals("expiresDate")) {
        // Three token kinds are handled: null clears the date, a number is milliseconds since the
        // epoch, and anything else is parsed as a date string.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          // Only values above -1 are stored, so 0 becomes the epoch while -1 or -5 leaves the
          // field untouched.
          if (timestamp > -1) {
            ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(new Date(timestamp));
          }
        } else {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$expiresDate(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("rawScopeDay")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeDay((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeDay(null);
        }
      } else if (name.equals("rawScopeIssue")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeIssue((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeIssue(null);
        }
      } else if (name.equals("rawScopeMonth")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeMonth((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeMonth(null);
        }
      } else if (name.equals("rawScopeNumber")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeNumber((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeNumber(null);
        }
      } else if (name.equals("rawScopePeriodicity")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopePeriodicity((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopePeriodicity(null);
        }
      } else if (name.equals("rawScopeTitle")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeTitle((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeTitle(null);
        }
      } else if (name.equals("rawScopeVersion")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeVersion((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeVersion(null);
        }
      } else if (name.equals("rawScopeYear")) {
        if (reader.peek() != JsonToken.NULL) {
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeYear((String) reader.nextString());
        } else {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$rawScopeYear(null);
        }
      } else if (name.equals("term")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$term(null);
        } else {
          // The nested object is read by the KCTerm proxy from the same reader, which leaves the
          // reader positioned after it.
          KCTerm termObj = com_evdarix_lib_mlkc_model_KCTermRealmProxy.createUsingJsonStream(realm, reader);
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$term(termObj);
        }
      } else if (name.equals("sale")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$sale(null);
        } else {
          // Same nested handling for sale, read by the KCSale proxy.
          KCSale saleObj = com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createUsingJsonStream(realm, reader);
          ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) obj).realmSet$sale(saleObj);
        }
      } else {
        // Unknown names are skipped with their values, so extra JSON fields don't break the
        // import.
        reader.skipValue();
      }
    }
    // Closes the object before the key check, so the reader is past this object even when the
    // exception below is thrown.
    reader.endObject();
    // A stream without any objectId name is rejected once the object has been fully read; nothing
    // has been written to the realm at that point.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
    }
    // Copies the assembled object, with any nested links, into the realm and returns the managed
    // copy.
    return realm.copyToRealm(obj);
  }

  /**
   * Returns the managed counterpart of object. An object already managed by a realm at the same
   * path is returned as it is. With update true and a row with the same objectId, that row is
   * overwritten through update; otherwise a new row is made through copy. The cache maps unmanaged
   * sources to results so shared references are copied once.
   */
  public static KCConsumable copyOrUpdate(Realm realm, KCConsumableColumnInfo columnInfo, KCConsumable object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
        // Objects from a realm on another thread are refused before the path check, even when the
        // path is the same.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives here, so no copy is made and the cache is
        // not consulted.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A source already handled during this operation, for example a KCConsumable reached twice
    // through links, returns its earlier result.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (KCConsumable) cachedRealmObject;
    }

    KCConsumable realmObject = null;
    boolean canUpdate = update;
    // canUpdate starts as the caller's flag and drops to false when no row has the key, which
    // turns the call into a plain copy.
    if (canUpdate) {
      Table table = realm.getTable(KCConsumable.class);
      long pkColumnIndex = columnInfo.objectIdIndex;
      String value = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$objectId();
      long rowIndex = Table.NO_MATCH;
      // A null key is searched with findFirstNull, since the primary key column allows null.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Binds a proxy to the matched row with acceptDefaultValue false, so constructing it
          // does not overwrite any stored column.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCConsumableRealmProxy();
          // Cached before update runs, so links that lead back to this object find the existing
          // row instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // For example, update true and a key already in the table goes to update; update false, or a
    // key not found, goes to copy.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from newObject: scalar columns go through one OsObjectBuilder, then links
   * are set on the new proxy, recursing through copyOrUpdate for targets not yet in the cache.
   */
  public static KCConsumable copy(Realm realm, KCConsumableColumnInfo columnInfo, KCConsumable newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // The cache check is repeated because copy can also be reached directly, not only through
    // copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (KCConsumable) cachedRealmObject;
    }

    // The builder collects values against column indices and writes them in one step when
    // createNewObject runs.
    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(KCConsumable.class), columnInfo.maxColumnIndex, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.objectIdIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$objectId());
    // A null mid is passed to the builder as is; this code performs no null check before the row
    // is created.
    builder.addString(columnInfo.midIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$mid());
    builder.addInteger(columnInfo.positionIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$position());
    builder.addBoolean(columnInfo.isUsedIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$isUsed());
    builder.addDate(columnInfo.expiresDateIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$expiresDate());
    builder.addString(columnInfo.rawScopeDayIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeDay());
    builder.addString(columnInfo.rawScopeIssueIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeIssue());
    builder.addString(columnInfo.rawScopeMonthIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeMonth());
    builder.addString(columnInfo.rawScopeNumberIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeNumber());
    builder.addString(columnInfo.rawScopePeriodicityIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopePeriodicity());
    builder.addString(columnInfo.rawScopeTitleIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeTitle());
    builder.addString(columnInfo.rawScopeVersionIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeVersion());
    builder.addString(columnInfo.rawScopeYearIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeYear());

    // Create the underlying object and cache it before setting any object references
    Row row = builder.createNewObject();
    // The new proxy is bound to the created row through the object context; newProxyInstance
    // refuses default values.
    com_evdarix_lib_mlkc_model_KCConsumableRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // Caching before the links are set lets a cycle such as consumable to term and back to the
    // same consumable resolve to this row instead of looping.
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm objects
    KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$term();
    // A null source link is written as null explicitly, so the new row never links anything the
    // source doesn't.
    if (termObj == null) {
      realmObjectCopy.realmSet$term(null);
    } else {
      // A term already copied in this operation is reused, so two consumables sharing one
      // unmanaged KCTerm end up sharing one row.
      KCTerm cachetermObj = (KCTerm) cache.get(termObj);
      if (cachetermObj != null) {
        realmObjectCopy.realmSet$term(cachetermObj);
      } else {
        // An uncached term goes through KCTerm's copyOrUpdate with the same update flag and cache,
        // so nested objects follow the same create-or-update rule.
        realmObjectCopy.realmSet$term(com_evdarix_lib_mlkc_model_KCTermRealmProxy.copyOrUpdate(realm, (io.realm.KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class), termObj, update, cache, flags));
      }
    }
    // Same three-way handling for sale: null, cached or copied through KCSale's copyOrUpdate.
    KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$sale();
    if (saleObj == null) {
      realmObjectCopy.realmSet$sale(null);
    } else {
      KCSale cachesaleObj = (KCSale) cache.get(saleObj);
      if (cachesaleObj != null) {
        realmObjectCopy.realmSet$sale(cachesaleObj);
      } else {
        realmObjectCopy.realmSet$sale(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.copyOrUpdate(realm, (io.realm.KCSaleColumnInfo) realm.getSchema().getColumnInfo(KCSale.class), saleObj, update, cache, flags));
      }
    }

    // Returns the proxy bound to the new row, not the source object.
    return realmObjectCopy;
  }

  /**
   * Writes one object straight into the table with native calls and returns its row index. A row
   * with the same key makes it throw. The cache maps each written object to its row index so links
   * shared between objects are inserted once.
   */
  public static long insert(Realm realm, KCConsumable object, Map<RealmModel,Long> cache) {
    // An object already managed by a realm at the same path needs no write; its existing row index
    // is returned as is.
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(KCConsumable.class);
    // The native table pointer is fetched once and reused by every native call below.
    long tableNativePtr = table.getNativePtr();
    KCConsumableColumnInfo columnInfo = (KCConsumableColumnInfo) realm.getSchema().getColumnInfo(KCConsumable.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$objectId();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      // A null key is looked up with nativeFindFirstNull, so only one row with a null key can ever
      // be inserted.
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      // The row is created with its key in one call, which keeps the key column filled from the
      // start.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // An existing key throws through throwDuplicatePrimaryKeyException, so insert never
      // overwrites data; insertOrUpdate is the method that reuses the row.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the links are written, so a link chain that leads back to this object finds
    // its row index here.
    cache.put(object, rowIndex);
    String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$mid();
    // Only non-null values are written; a null field leaves the freshly created row's column at
    // the value a new row starts with.
    if (realmGet$mid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
    }
    Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$position();
    if (realmGet$position != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
    }
    Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$isUsed();
    if (realmGet$isUsed != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUsedIndex, rowIndex, realmGet$isUsed, false);
    }
    java.util.Date realmGet$expiresDate = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$expiresDate();
    if (realmGet$expiresDate != null) {
      // Dates are stored as the millisecond value from getTime.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, realmGet$expiresDate.getTime(), false);
    }
    String realmGet$rawScopeDay = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeDay();
    if (realmGet$rawScopeDay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, realmGet$rawScopeDay, false);
    }
    String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeIssue();
    if (realmGet$rawScopeIssue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
    }
    String realmGet$rawScopeMonth = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeMonth();
    if (realmGet$rawScopeMonth != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, realmGet$rawScopeMonth, false);
    }
    String realmGet$rawScopeNumber = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeNumber();
    if (realmGet$rawScopeNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, realmGet$rawScopeNumber, false);
    }
    String realmGet$rawScopePeriodicity = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopePeriodicity();
    if (realmGet$rawScopePeriodicity != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, realmGet$rawScopePeriodicity, false);
    }
    String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeTitle();
    if (realmGet$rawScopeTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
    }
    String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeVersion();
    if (realmGet$rawScopeVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
    }
    String realmGet$rawScopeYear = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeYear();
    if (realmGet$rawScopeYear != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, realmGet$rawScopeYear, false);
    }

    // Links are written only when set. A target not yet in the cache is inserted first through
    // KCTerm's insert, which can throw on a duplicate key of its own.
    KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$term();
    if (termObj != null) {
      Long cachetermObj = cache.get(termObj);
      if (cachetermObj == null) {
        // The nested insert records the target in the same cache, so a later object linking the
        // same KCTerm reuses that row index.
        cachetermObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, termObj, cache));
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.termIndex, rowIndex, cachetermObj.longValue(), false);
    }

    // Same handling for sale, inserted through KCSale's insert when it is not cached.
    KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$sale();
    if (saleObj != null) {
      Long cachesaleObj = cache.get(saleObj);
      if (cachesaleObj == null) {
        cachesaleObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insert(realm, saleObj, cache));
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.saleIndex, rowIndex, cachesaleObj.longValue(), false);
    }
    // Returns the index of the created row, which callers can put into their own caches.
    return rowIndex;
  }

  /**
   * Batch form of insert. Table, pointer and column map are fetched once for the whole iterator,
   * and each element follows the single-object rules. The method has no return value and records
   * results only in the cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(KCConsumable.class);
    long tableNativePtr = table.getNativePtr();
    KCConsumableColumnInfo columnInfo = (KCConsumableColumnInfo) realm.getSchema().getColumnInfo(KCConsumable.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    KCConsumable object = null;
    while (objects.hasNext()) {
      // Each element is cast to KCConsumable, so the iterator must hold only this type or the cast
      // throws ClassCastException.
      object = (KCConsumable) objects.next();
      // Objects already in the cache, for example inserted earlier as a link target, are skipped
      // entirely.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Managed objects of this realm are only recorded with their existing row index; no
          // columns are written.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
          // As in the single insert, a key already present throws and stops the batch; rows
          // written before that point stay in the table.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$mid();
        if (realmGet$mid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        }
        Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$isUsed();
        if (realmGet$isUsed != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isUsedIndex, rowIndex, realmGet$isUsed, false);
        }
        java.util.Date realmGet$expiresDate = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$expiresDate();
        if (realmGet$expiresDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, realmGet$expiresDate.getTime(), false);
        }
        String realmGet$rawScopeDay = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeDay();
        if (realmGet$rawScopeDay != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, realmGet$rawScopeDay, false);
        }
        String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeIssue();
        if (realmGet$rawScopeIssue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
        }
        String realmGet$rawScopeMonth = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeMonth();
        if (realmGet$rawScopeMonth != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, realmGet$rawScopeMonth, false);
        }
        String realmGet$rawScopeNumber = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeNumber();
        if (realmGet$rawScopeNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, realmGet$rawScopeNumber, false);
        }
        String realmGet$rawScopePeriodicity = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopePeriodicity();
        if (realmGet$rawScopePeriodicity != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, realmGet$rawScopePeriodicity, false);
        }
        String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeTitle();
        if (realmGet$rawScopeTitle != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
        }
        String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeVersion();
        if (realmGet$rawScopeVersion != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
        }
        String realmGet$rawScopeYear = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeYear();
        if (realmGet$rawScopeYear != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, realmGet$rawScopeYear, false);
        }

        KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$term();
        if (termObj != null) {
          Long cachetermObj = cache.get(termObj);
          if (cachetermObj == null) {
            cachetermObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, termObj, cache));
          }
          // Links here go through table.setLink rather than the native static call used by the
          // single insert; the arguments are the same column, row, target index and default flag.
          table.setLink(columnInfo.termIndex, rowIndex, cachetermObj.longValue(), false);
        }

        KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$sale();
        if (saleObj != null) {
          Long cachesaleObj = cache.get(saleObj);
          if (cachesaleObj == null) {
            cachesaleObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insert(realm, saleObj, cache));
          }
          table.setLink(columnInfo.saleIndex, rowIndex, cachesaleObj.longValue(), false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same key is reused instead of raising an error. Every column
   * is written, with null values stored as null and empty links cleared, so the row ends up
   * matching the object rather than merging with old data.
   */
  public static long insertOrUpdate(Realm realm, KCConsumable object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(KCConsumable.class);
    long tableNativePtr = table.getNativePtr();
    KCConsumableColumnInfo columnInfo = (KCConsumableColumnInfo) realm.getSchema().getColumnInfo(KCConsumable.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$objectId();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A row is created only when the key is new; otherwise the existing row index is kept and
    // overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$mid();
    if (realmGet$mid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
    } else {
      // A null value is written explicitly with nativeSetNull, so an old value in the reused row
      // does not survive.
      Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
    }
    Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$position();
    if (realmGet$position != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
    }
    Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$isUsed();
    if (realmGet$isUsed != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUsedIndex, rowIndex, realmGet$isUsed, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isUsedIndex, rowIndex, false);
    }
    java.util.Date realmGet$expiresDate = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$expiresDate();
    if (realmGet$expiresDate != null) {
      // Dates are written as milliseconds from getTime, or cleared when null, for the same reason.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, realmGet$expiresDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, false);
    }
    String realmGet$rawScopeDay = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeDay();
    if (realmGet$rawScopeDay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, realmGet$rawScopeDay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, false);
    }
    String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeIssue();
    if (realmGet$rawScopeIssue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, false);
    }
    String realmGet$rawScopeMonth = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeMonth();
    if (realmGet$rawScopeMonth != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, realmGet$rawScopeMonth, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, false);
    }
    String realmGet$rawScopeNumber = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeNumber();
    if (realmGet$rawScopeNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, realmGet$rawScopeNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, false);
    }
    String realmGet$rawScopePeriodicity = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopePeriodicity();
    if (realmGet$rawScopePeriodicity != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, realmGet$rawScopePeriodicity, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, false);
    }
    String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeTitle();
    if (realmGet$rawScopeTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, false);
    }
    String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeVersion();
    if (realmGet$rawScopeVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, false);
    }
    String realmGet$rawScopeYear = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeYear();
    if (realmGet$rawScopeYear != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, realmGet$rawScopeYear, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, false);
    }

    KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$term();
    if (termObj != null) {
      Long cachetermObj = cache.get(termObj);
      if (cachetermObj == null) {
        // Nested targets go through insertOrUpdate too, so an existing KCTerm with the same key is
        // refreshed rather than rejected.
        cachetermObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, termObj, cache));
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.termIndex, rowIndex, cachetermObj.longValue(), false);
    } else {
      // A null term clears any link the reused row already had.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.termIndex, rowIndex);
    }

    KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$sale();
    if (saleObj != null) {
      Long cachesaleObj = cache.get(saleObj);
      if (cachesaleObj == null) {
        cachesaleObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insertOrUpdate(realm, saleObj, cache));
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.saleIndex, rowIndex, cachesaleObj.longValue(), false);
    } else {
      // A null sale likewise clears the old link.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.saleIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate with the same overwrite and null-clearing rules, reusing one
   * table pointer and column map for all elements.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(KCConsumable.class);
    long tableNativePtr = table.getNativePtr();
    KCConsumableColumnInfo columnInfo = (KCConsumableColumnInfo) realm.getSchema().getColumnInfo(KCConsumable.class);
    long pkColumnIndex = columnInfo.objectIdIndex;
    KCConsumable object = null;
    while (objects.hasNext()) {
      object = (KCConsumable) objects.next();
      // The cache check lets an object that was already written as a link target, or that appears
      // twice in the iterator, be handled only once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        String primaryKeyValue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          // Unlike the batch insert, a matching key is not an error; the row found is overwritten.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$mid = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$mid();
        if (realmGet$mid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.midIndex, rowIndex, realmGet$mid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.midIndex, rowIndex, false);
        }
        Integer realmGet$position = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$position();
        if (realmGet$position != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        Boolean realmGet$isUsed = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$isUsed();
        if (realmGet$isUsed != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isUsedIndex, rowIndex, realmGet$isUsed, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isUsedIndex, rowIndex, false);
        }
        java.util.Date realmGet$expiresDate = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$expiresDate();
        if (realmGet$expiresDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, realmGet$expiresDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.expiresDateIndex, rowIndex, false);
        }
        String realmGet$rawScopeDay = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeDay();
        if (realmGet$rawScopeDay != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, realmGet$rawScopeDay, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeDayIndex, rowIndex, false);
        }
        String realmGet$rawScopeIssue = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeIssue();
        if (realmGet$rawScopeIssue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, realmGet$rawScopeIssue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeIssueIndex, rowIndex, false);
        }
        String realmGet$rawScopeMonth = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeMonth();
        if (realmGet$rawScopeMonth != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, realmGet$rawScopeMonth, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeMonthIndex, rowIndex, false);
        }
        String realmGet$rawScopeNumber = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeNumber();
        if (realmGet$rawScopeNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, realmGet$rawScopeNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeNumberIndex, rowIndex, false);
        }
        String realmGet$rawScopePeriodicity = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopePeriodicity();
        if (realmGet$rawScopePeriodicity != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, realmGet$rawScopePeriodicity, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopePeriodicityIndex, rowIndex, false);
        }
        String realmGet$rawScopeTitle = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeTitle();
        if (realmGet$rawScopeTitle != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, realmGet$rawScopeTitle, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeTitleIndex, rowIndex, false);
        }
        String realmGet$rawScopeVersion = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeVersion();
        if (realmGet$rawScopeVersion != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, realmGet$rawScopeVersion, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeVersionIndex, rowIndex, false);
        }
        String realmGet$rawScopeYear = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface)object).realmGet$rawScopeYear();
        if (realmGet$rawScopeYear != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, realmGet$rawScopeYear, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rawScopeYearIndex, rowIndex, false);
        }

        KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$term();
        if (termObj != null) {
          Long cachetermObj = cache.get(termObj);
          if (cachetermObj == null) {
            cachetermObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, termObj, cache));
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.termIndex, rowIndex, cachetermObj.longValue(), false);
        } else {
          // A null term clears the link of a reused row so it cannot keep pointing at an old
          // target.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.termIndex, rowIndex);
        }

        KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) object).realmGet$sale();
        if (saleObj != null) {
          Long cachesaleObj = cache.get(saleObj);
          if (cachesaleObj == null) {
            cachesaleObj = Long.valueOf(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insertOrUpdate(realm, saleObj, cache));
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.saleIndex, rowIndex, cachesaleObj.longValue(), false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.saleIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy of realmObject and follows links up to maxDepth. For example, with
   * maxDepth 0 the root at depth 0 is copied but its term and sale, at depth 1, come back null.
   * The cache maps each managed object to its copy and the smallest depth it was reached at.
   */
  public static KCConsumable createDetachedCopy(KCConsumable realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null link, null is returned, which becomes a null link on the
    // parent copy.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
    KCConsumable unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new KCConsumable();
      // A new copy is cached with its depth before fields are filled, so a cycle back to this
      // object returns the same copy.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy made at the same or a smaller depth has already followed links at least as far,
        // so it is returned as is. For example, a copy made at depth 1 serves a later visit at
        // depth 2.
        return (KCConsumable)cachedObject.object;
      }
      // Reached again at a smaller depth, for example depth 1 after depth 2: the same copy is
      // refilled so its links can reach one level deeper, and the new minimum depth is recorded.
      unmanagedObject = (KCConsumable) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$objectId(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$objectId());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$mid(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$mid());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$position(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$position());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$isUsed(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$isUsed());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$expiresDate(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$expiresDate());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeDay(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeDay());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeIssue(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeIssue());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeMonth(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeMonth());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeNumber(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeNumber());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopePeriodicity(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopePeriodicity());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeTitle(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeTitle());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeVersion(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeVersion());
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$rawScopeYear(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$rawScopeYear());

    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$term(com_evdarix_lib_mlkc_model_KCTermRealmProxy.createDetachedCopy(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$term(), currentDepth + 1, maxDepth, cache));
    ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) unmanagedObject).realmSet$sale(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createDetachedCopy(((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) realmObject).realmGet$sale(), currentDepth + 1, maxDepth, cache));

    // Returns the same unmanaged instance that is stored in the cache, so every reference to one
    // row within this call shares it.
    return unmanagedObject;
  }

  /**
   * Creates a proxy bound to row. The object context must be filled first because the proxy reads
   * its realm, row and column map from it when it is bound.
   */
  public static com_evdarix_lib_mlkc_model_KCConsumableRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Default values are ignored for the new proxy
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // acceptDefaultValue false keeps the model's own default values from overwriting the columns
    // the builder has already written.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCConsumable.class), false, Collections.<String>emptyList());
    com_evdarix_lib_mlkc_model_KCConsumableRealmProxy obj = new com_evdarix_lib_mlkc_model_KCConsumableRealmProxy();
    // Clearing right after construction keeps the context from leaking into the next proxy created
    // on this thread.
    objectContext.clear();
    return obj;
  }

  /**
   * Overwrites the existing row behind realmObject with every field of newObject, links included,
   * in one OsObjectBuilder write. Link targets are resolved through the cache or through
   * copyOrUpdate with update true.
   */
  public static KCConsumable update(Realm realm, KCConsumableColumnInfo columnInfo, KCConsumable realmObject, KCConsumable newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(KCConsumable.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
    // The primary key is written with the same value that was used to find the row in
    // copyOrUpdate, so the key stays unchanged.
    builder.addString(columnInfo.objectIdIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$objectId());
    builder.addString(columnInfo.midIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$mid());
    builder.addInteger(columnInfo.positionIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$position());
    builder.addBoolean(columnInfo.isUsedIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$isUsed());
    builder.addDate(columnInfo.expiresDateIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$expiresDate());
    builder.addString(columnInfo.rawScopeDayIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeDay());
    builder.addString(columnInfo.rawScopeIssueIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeIssue());
    builder.addString(columnInfo.rawScopeMonthIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeMonth());
    builder.addString(columnInfo.rawScopeNumberIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeNumber());
    builder.addString(columnInfo.rawScopePeriodicityIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopePeriodicity());
    builder.addString(columnInfo.rawScopeTitleIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeTitle());
    builder.addString(columnInfo.rawScopeVersionIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeVersion());
    builder.addString(columnInfo.rawScopeYearIndex, ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$rawScopeYear());

    KCTerm termObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$term();
    if (termObj == null) {
      // A null link is written as an explicit null so an old link on the row is removed.
      builder.addNull(columnInfo.termIndex);
    } else {
      KCTerm cachetermObj = (KCTerm) cache.get(termObj);
      if (cachetermObj != null) {
        // A target already handled in this operation is linked directly, without being copied
        // again.
        builder.addObject(columnInfo.termIndex, cachetermObj);
      } else {
        // Uncached targets always use update true here, whatever flag the outer call received, so
        // an existing KCTerm with the same key is refreshed.
        builder.addObject(columnInfo.termIndex, com_evdarix_lib_mlkc_model_KCTermRealmProxy.copyOrUpdate(realm, (io.realm.KCTermColumnInfo) realm.getSchema().getColumnInfo(KCTerm.class), termObj, true, cache, flags));
      }
    }
    KCSale saleObj = ((com_evdarix_lib_mlkc_model_KCConsumableRealmProxyInterface) newObject).realmGet$sale();
    if (saleObj == null) {
      builder.addNull(columnInfo.saleIndex);
    } else {
      KCSale cachesaleObj = (KCSale) cache.get(saleObj);
      if (cachesaleObj != null) {
        builder.addObject(columnInfo.saleIndex, cachesaleObj);
      } else {
        // Same rule for sale: uncached targets are created or refreshed through KCSale's
        // copyOrUpdate with update true.
        builder.addObject(columnInfo.saleIndex, com_evdarix_lib_mlkc_model_KCSaleRealmProxy.copyOrUpdate(realm, (io.realm.KCSaleColumnInfo) realm.getSchema().getColumnInfo(KCSale.class), saleObj, true, cache, flags));
      }
    }

    // All collected values, scalars and links, are applied to the existing row in this one call.
    builder.updateExistingObject();
    // Returns the proxy that was bound to the row in copyOrUpdate; no new proxy is made.
    return realmObject;
  }

  /**
   * Renders each field as {name:value}. It returns "Invalid object" when the row is no longer
   * valid, and shows links only by their type name or null.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // The validity check comes first because every getter below would otherwise fail inside
    // checkIfValid.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("KCConsumable = proxy[");
    stringBuilder.append("{objectId:");
    stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mid:");
    stringBuilder.append(realmGet$mid());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{position:");
    stringBuilder.append(realmGet$position() != null ? realmGet$position() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isUsed:");
    stringBuilder.append(realmGet$isUsed());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{expiresDate:");
    stringBuilder.append(realmGet$expiresDate() != null ? realmGet$expiresDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawScopeDay:");
    stringBuilder.append(realmGet$rawScopeDay() != null ? realmGet$rawScopeDay() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawScopeIssue:");
    stringBuilder.append(realmGet$rawScopeIssue() != null ? realmGet$rawScopeIssue() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawScopeMonth:");
    stringBuilder.append(realmGet$rawScopeMonth() != null ? realmGet$rawScopeMonth() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawScopeNumber:");
    stringBuilder.append(realmGet$rawScopeNumber() != null ? realmGet$rawScopeNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawScopePeriodicity:");
    stringBuilder.append(realmGet$rawScopePeriodicity() != null ? realmGet$rawScopePeriodicity() : "null");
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
    stringBuilder.append("{rawScopeYear:");
    stringBuilder.append(realmGet$rawScopeYear() != null ? realmGet$rawScopeYear() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{term:");
    // Linked objects are not expanded, so a term that links back to this consumable cannot cause
    // endless recursion.
    stringBuilder.append(realmGet$term() != null ? "KCTerm" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sale:");
    stringBuilder.append(realmGet$sale() != null ? "KCSale" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes the row binding to the rest of the library, which uses it for the realm and row checks
   * seen in copyOrUpdate and the insert methods.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hash built from realm path, table name and row index, matching the three things equals
   * compares, so two proxies on one row hash alike.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits. For example, index 2^32 + 3 gives (2^32 + 3) XOR 1
    // = 2^32 + 2, which narrows to 2.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they are this exact class and point at the same row of the same
   * table in a realm at the same path. Field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An unmanaged KCConsumable is never equal to a proxy, because the class test requires this
    // exact proxy class.
    if (o == null || com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.class != o.getClass()) return false;

    com_evdarix_lib_mlkc_model_KCConsumableRealmProxy aKCConsumable = (com_evdarix_lib_mlkc_model_KCConsumableRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aKCConsumable.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aKCConsumable.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indices are compared last, after the cheaper path and table-name checks have passed.
    if (proxyState.getRow$realm().getIndex() != aKCConsumable.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
