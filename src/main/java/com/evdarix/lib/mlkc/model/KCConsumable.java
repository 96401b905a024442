/*
 * Realm-stored consumable that links to a KCTerm and a KCSale and holds a used flag, an optional
 * expiry date and position, and eight scope values, each kept as a raw JSON string. The static
 * getScope helpers parse a raw string through KCJSON.fromJSON into a map and fall back to an empty
 * map when it is absent, parses to null or is malformed. The static setScope helpers do the
 * reverse with KCJSON.toJSON, and clear the field when given null. use() does not touch the object
 * itself; it enqueues a KCUseConsumableOperation on the context, carrying the consumable and issue
 * ids.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.standard.KCUseConsumableOperation;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class KCConsumable extends RealmObject {

    /**
     * Log tag for the JSON parse errors reported by the scope getters.
     */
    @NonNull
    public static final String TAG = KCConsumable.class.getSimpleName();

    @PrimaryKey
    @NonNull
    public String objectId;
    @Index
    @Required
    @NonNull
    public String mid;
    @Nullable
    public KCTerm term;
    @Nullable
    public KCSale sale;
    /**
     * The rawScope fields hold JSON text written by the matching setScope helper; null means no
     * scope of that kind.
     */
    @Nullable
    public String rawScopeDay;
    @Nullable
    public String rawScopeIssue;
    @Nullable
    public String rawScopeMonth;
    @Nullable
    public String rawScopeNumber;
    @Nullable
    public String rawScopePeriodicity;
    @Nullable
    public String rawScopeTitle;
    @Nullable
    public String rawScopeVersion;
    @Nullable
    public String rawScopeYear;
    /**
     * Required by Realm, so it must never be null; the constructor starts it at false.
     */
    @Index
    @Required
    @NonNull
    public Boolean isUsed;
    @Index
    @Nullable
    public Date expiresDate;
    @Index
    @Nullable
    public Integer position;

    /**
     * Realm needs a public no-argument constructor. Empty ids and an unused flag give the required
     * fields valid values before the object is filled in.
     */
    public KCConsumable() {
        this.objectId = "";
        this.mid = "";
        this.isUsed = false;
    }

    /**
     * Three cases end in an empty map: a null raw string (no parse is tried), a parse that returns
     * null, and a parse exception, which is logged under TAG. Collections.emptyMap is immutable,
     * so callers must not write into the result.
     */
    @NonNull
    public static Map<String, Object> getScopeDay(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopeDay() == null) {
            return Collections.emptyMap();
        }
        try {
            // fromJSON can throw the checked MalformedJsonException, which is why it is caught
            // next to Gson's JsonSyntaxException.
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeDay());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Same fallback rules as getScopeDay, applied to the issue scope string.
     */
    @NonNull
    public static Map<String, Object> getScopeIssue(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopeIssue() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeIssue());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Same fallback rules as getScopeDay, applied to the month scope string.
     */
    @NonNull
    public static Map<String, Object> getScopeMonth(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopeMonth() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeMonth());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Same fallback rules as getScopeDay, applied to the number scope string.
     */
    @NonNull
    public static Map<String, Object> getScopeNumber(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopeNumber() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeNumber());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Same fallback rules as getScopeDay, applied to the periodicity scope string.
     */
    @NonNull
    public static Map<String, Object> getScopePeriodicity(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopePeriodicity() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopePeriodicity());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Same fallback rules as getScopeDay, applied to the title scope string.
     */
    @NonNull
    public static Map<String, Object> getScopeTitle(@NonNull KCContext context, @NonNull KCConsumable consumable) {
        if (consumable.getRawScopeTitle() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeTitle());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            Log.e(TAG, exception.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Takes no context and does not log, so a malformed version string gives an empty map with no
     * trace, just like a missing one.
     */
    @NonNull
    public static Map<String, Object> getScopeVersion(@NonNull KCConsumable consumable) {
        if (consumable.getRawScopeVersion() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeVersion());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            return Collections.emptyMap();
        }
    }

    /**
     * Like getScopeVersion, it has no context parameter and returns an empty map on a parse
     * failure without logging.
     */
    @NonNull
    public static Map<String, Object> getScopeYear(@NonNull KCConsumable consumable) {
        if (consumable.getRawScopeYear() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> scope = KCJSON.fromJSON(consumable.getRawScopeYear());
            return scope == null ? Collections.<String, Object>emptyMap() : scope;
        } catch (MalformedJsonException | JsonSyntaxException exception) {
            return Collections.emptyMap();
        }
    }

    /**
     * A null map clears the stored string, so getScopeDay later returns an empty map. Any non-null
     * map is serialized, even an empty one. On a managed object this must run inside a Realm write
     * transaction, like any field change.
     */
    public static void setScopeDay(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeDay) {
        if (scopeDay == null) {
            consumable.setRawScopeDay(null);
        } else {
            consumable.setRawScopeDay(KCJSON.toJSON(scopeDay));
        }
    }

    /**
     * Null clears the issue scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeIssue(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeIssue) {
        if (scopeIssue == null) {
            consumable.setRawScopeIssue(null);
        } else {
            consumable.setRawScopeIssue(KCJSON.toJSON(scopeIssue));
        }
    }

    /**
     * Null clears the month scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeMonth(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeMonth) {
        if (scopeMonth == null) {
            consumable.setRawScopeMonth(null);
        } else {
            consumable.setRawScopeMonth(KCJSON.toJSON(scopeMonth));
        }
    }

    /**
     * Null clears the number scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeNumber(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeNumber) {
        if (scopeNumber == null) {
            consumable.setRawScopeNumber(null);
        } else {
            consumable.setRawScopeNumber(KCJSON.toJSON(scopeNumber));
        }
    }

    /**
     * Null clears the periodicity scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopePeriodicity(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopePeriodicity) {
        if (scopePeriodicity == null) {
            consumable.setRawScopePeriodicity(null);
        } else {
            consumable.setRawScopePeriodicity(KCJSON.toJSON(scopePeriodicity));
        }
    }

    /**
     * Null clears the title scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeTitle(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeTitle) {
        if (scopeTitle == null) {
            consumable.setRawScopeTitle(null);
        } else {
            consumable.setRawScopeTitle(KCJSON.toJSON(scopeTitle));
        }
    }

    /**
     * Null clears the version scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeVersion(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeVersion) {
        if (scopeVersion == null) {
            consumable.setRawScopeVersion(null);
        } else {
            consumable.setRawScopeVersion(KCJSON.toJSON(scopeVersion));
        }
    }

    /**
     * Null clears the year scope string; otherwise the map is stored as JSON text.
     */
    public static void setScopeYear(@NonNull KCConsumable consumable, @Nullable Map<String, Object> scopeYear) {
        if (scopeYear == null) {
            consumable.setRawScopeYear(null);
        } else {
            consumable.setRawScopeYear(KCJSON.toJSON(scopeYear));
        }
    }

    /**
     * Only the two object ids go into the operation, not the Realm objects. isUsed is not changed
     * here; any state change happens later, when the context runs the queued operation.
     */
    public static void use(@NonNull KCContext context, @NonNull KCConsumable consumable, @NonNull KCIssue issue) {
        KCUseConsumableOperation operation = new KCUseConsumableOperation(context);
        operation.setConsumableObjectId(consumable.getObjectId());
        operation.setIssueObjectId(issue.getObjectId());
        context.enqueueOperation(operation);
    }

    @Nullable
    public Date getExpiresDate() {
        return this.expiresDate;
    }

    @NonNull
    public String getMid() {
        return this.mid;
    }

    @NonNull
    public String getObjectId() {
        return this.objectId;
    }

    @Nullable
    public Integer getPosition() {
        return this.position;
    }

    @Nullable
    public String getRawScopeDay() {
        return this.rawScopeDay;
    }

    @Nullable
    public String getRawScopeIssue() {
        return this.rawScopeIssue;
    }

    @Nullable
    public String getRawScopeMonth() {
        return this.rawScopeMonth;
    }

    @Nullable
    public String getRawScopeNumber() {
        return this.rawScopeNumber;
    }

    @Nullable
    public String getRawScopePeriodicity() {
        return this.rawScopePeriodicity;
    }

    @Nullable
    public String getRawScopeTitle() {
        return this.rawScopeTitle;
    }

    @Nullable
    public String getRawScopeVersion() {
        return this.rawScopeVersion;
    }

    @Nullable
    public String getRawScopeYear() {
        return this.rawScopeYear;
    }

    @Nullable
    public KCSale getSale() {
        return this.sale;
    }

    @Nullable
    public KCTerm getTerm() {
        return this.term;
    }

    /**
     * Non-null for objects built by the constructor, which sets it to false.
     */
    @NonNull
    public Boolean getUsed() {
        return this.isUsed;
    }

    public void setExpiresDate(@Nullable Date expiresDate) {
        this.expiresDate = expiresDate;
    }

    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
    }

    public void setRawScopeDay(@Nullable String rawScopeDay) {
        this.rawScopeDay = rawScopeDay;
    }

    public void setRawScopeIssue(@Nullable String rawScopeIssue) {
        this.rawScopeIssue = rawScopeIssue;
    }

    public void setRawScopeMonth(@Nullable String rawScopeMonth) {
        this.rawScopeMonth = rawScopeMonth;
    }

    public void setRawScopeNumber(@Nullable String rawScopeNumber) {
        this.rawScopeNumber = rawScopeNumber;
    }

    public void setRawScopePeriodicity(@Nullable String rawScopePeriodicity) {
        this.rawScopePeriodicity = rawScopePeriodicity;
    }

    public void setRawScopeTitle(@Nullable String rawScopeTitle) {
        this.rawScopeTitle = rawScopeTitle;
    }

    public void setRawScopeVersion(@Nullable String rawScopeVersion) {
        this.rawScopeVersion = rawScopeVersion;
    }

    public void setRawScopeYear(@Nullable String rawScopeYear) {
        this.rawScopeYear = rawScopeYear;
    }

    public void setSale(@NonNull KCSale sale) {
        this.sale = sale;
    }

    public void setTerm(@Nullable KCTerm term) {
        this.term = term;
    }

    /**
     * Both getUsed and this setter read and write the isUsed field.
     */
    public void setUsed(@NonNull Boolean used) {
        this.isUsed = used;
    }

}
