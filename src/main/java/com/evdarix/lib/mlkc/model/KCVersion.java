/*
 * Defines a Realm-persisted catalog version of a title and the bookkeeping around fetching its
 * issues. Fetch progress and the last fetch time are kept as the keys "fetchingState" and
 * "lastFetchDate" inside the JSON held in rawUserInfo. getUserInfo parses that JSON and
 * setUserInfo writes it back. fetchIssuesWithDates marks the version FETCHING, enqueues a remote
 * fetch operation and, when the operation reports back, stores NONE on failure or FINISHED plus
 * the current time on success. Each write is posted to the context's background handler, which
 * re-reads the version there by objectId and changes it in its own transaction.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Version MLKC entity.
 */
public class KCVersion extends RealmObject {

    public static final @NonNull String TAG = "KCVersion";
    /**
     * Contains embedded user info.
     */
    @Nullable
    public String rawUserInfo;
    /**
     * Primary key.
     */
    @PrimaryKey
    @NonNull
    public String objectId = "";
    /**
     * Catalog presence flag.
     */
    @Index
    @Required
    @NonNull
    public Boolean inCatalog = false;
    /**
     * Set to true if the version is the main version of the title.
     */
    @Index
    @Required
    @NonNull
    public Boolean isMainVersion = false;
    /**
     * Version MID.
     */
    @Index
    @Required
    @NonNull
    public String mid = "";
    /**
     * Reference to the parent title object.
     */
    @Nullable
    public KCTitle parentTitle;

    /**
     * Public available attributes.
     */
    @Nullable
    public String name;
    /**
     * Position for sorting.
     */
    @Index
    @Nullable
    public Integer position;

    /**
     * Ressource (text, image, video etc.) that are known from the User layer
     * , stored but not understood by the core.
     */
    @Nullable
    public String getRawUserInfo() {
        return rawUserInfo;
    }

    public void setRawUserInfo(@Nullable final String userInfo) {
        this.rawUserInfo = userInfo;
    }

    /**
     * Primary key.
     */
    @NonNull
    public String getObjectId() {
        return objectId;
    }

    /**
     * Catalog presence flag.
     */
    @NonNull
    public Boolean getInCatalog() {
        return inCatalog;
    }

    public void setInCatalog(@NonNull final Boolean in_catalog) {
        this.inCatalog = in_catalog;
    }

    /**
     * Version MID.
     */
    @NonNull
    public String getMid() {
        return mid;
    }

    public void setMid(@NonNull final String mid) {
        this.mid = mid;
    }

    /**
     * Reference to the parent title object.
     */
    @Nullable
    public KCTitle getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(@Nullable final KCTitle parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * @return whether this version is the main version of the title.
     */
    @NonNull
    public Boolean isMainVersion() {
        return isMainVersion;
    }

    public void setIsMainVersion(@NonNull final Boolean isMainVersion) {
        this.isMainVersion = isMainVersion;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable final String name) {
        this.name = name;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public void setPosition(@Nullable final Integer position) {
        this.position = position;
    }

    /**
     * Stored in user info as its int value, not its name, so the numbers 0, 1 and 2 must stay
     * stable for data already saved.
     */
    public enum FetchingState {
        NONE(0, "none"),
        FETCHING(1, "fetching"),
        FINISHED(2, "finished");

        public final int value;
        public final String description;

        FetchingState(final int value, @NonNull final String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Any unknown number falls back to NONE. For example, 2 gives FINISHED and 7 gives NONE.
         */
        @NonNull
        public static FetchingState fromInt(final int value) {
            switch (value) {
                case 1:
                    return FETCHING;
                case 2:
                    return FINISHED;
                case 0:
                default:
                    return NONE;
            }
        }

        public int getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            return description;
        }
    }

    /**
     * Reads the int under "fetchingState" from the parsed user info and maps it through fromInt,
     * so an out-of-range value reads as NONE.
     */
    @NonNull
    public static FetchingState getFetchingstate(@NonNull final KCContext KCCtx, @NonNull final KCVersion version) {
        return FetchingState.fromInt(KCKeyPath.getInt(getUserInfo(KCCtx, version), "fetchingState"));
    }

    /**
     * The stored value is the epoch milliseconds written by setLastFetchDate.
     */
    public static long getLastFetchTime(@NonNull final KCContext KCCtx, @NonNull final KCVersion version) {
        return KCKeyPath.getLong(getUserInfo(KCCtx, version), "lastFetchDate");
    }

    /**
     * Never returns null. A missing, null-parsing or malformed rawUserInfo gives an empty map,
     * which is immutable, so callers that add keys must copy it first, as the setters below do.
     */
    @NonNull
    public static Map<String, Object> getUserInfo(@NonNull final KCContext KCCtx, @NonNull final KCVersion version) {
        if (version.getRawUserInfo() == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> result = KCJSON.fromJSON(version.getRawUserInfo());
            if(result == null)
                return Collections.emptyMap();
            return result;
        } catch (final MalformedJsonException | JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Returns at once: the write happens later on the background handler's thread, so a read made
     * right after this call may still show the old state.
     */
    public static void setFetchingState(@NonNull final KCContext KCCtx, @NonNull final KCVersion version, @NonNull final FetchingState state) {

        // Only the id is captured because a managed Realm object cannot be used on another thread.
        // The runnable looks up its own copy by this key.
        final String versionObjectId = version.getObjectId();

        KCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final Realm realmInstance = Utils.getRealmInstance();
                KCVersion versionCopy = realmInstance
                    .where(KCVersion.class)
                    .equalTo("objectId", versionObjectId)
                    .findFirst();

                // If the version was deleted before the runnable ran, nothing is written and no
                // transaction is opened.
                if (versionCopy == null) {
                    return;
                }

                // The user info is read after beginTransaction, so the read, the merge and the
                // write all happen inside one transaction on the background Realm.
                realmInstance.beginTransaction();

                // Copies into a HashMap so the other keys already stored, such as lastFetchDate,
                // are kept and only fetchingState is replaced.
                final Map<String, Object> newUserInfo = new HashMap<>(getUserInfo(KCCtx, versionCopy));
                newUserInfo.put("fetchingState", state.getValue());
                setUserInfo(versionCopy, newUserInfo);
                realmInstance.commitTransaction();
            }
        });
    }

    /**
     * Follows the same posted lookup, transaction and merge steps as setFetchingState, but for the
     * "lastFetchDate" key.
     */
    public static void setLastFetchDate(@NonNull final KCContext KCCtx, @NonNull final KCVersion version, @NonNull final Date lastFetchDate) {

        final String versionObjectId = version.getObjectId();

        KCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final Realm realmInstance = Utils.getRealmInstance();
                KCVersion versionCopy = realmInstance
                        .where(KCVersion.class)
                        .equalTo("objectId", versionObjectId)
                        .findFirst();

                if (versionCopy == null) {
                    return;
                }

                realmInstance.beginTransaction();
                final Map<String, Object> newUserInfo = new HashMap<>(getUserInfo(KCCtx, versionCopy));
                // Stores the date as epoch milliseconds, a long, which is the form
                // getLastFetchTime reads back.
                newUserInfo.put("lastFetchDate", lastFetchDate.getTime());
                setUserInfo(versionCopy, newUserInfo);
                realmInstance.commitTransaction();
            }
        });
    }

    /**
     * Replaces the whole blob: a null map clears rawUserInfo, and any other map is serialized to
     * JSON. On a managed version, the caller must already be inside a write transaction.
     */
    public static void setUserInfo(@NonNull final KCVersion version, @Nullable final Map<String, Object> newUserInfo) {
        if (newUserInfo == null) {
            version.setRawUserInfo(null);
        } else {
            version.setRawUserInfo(KCJSON.toJSON(newUserInfo));
        }
    }

    /**
     * Passes null start and end dates and no listener to fetchIssuesWithDates.
     */
    public static void fetchIssues(@NonNull final KCContext KCCtx, @NonNull final KCVersion version) {
        fetchIssuesWithDates(KCCtx, version, null, null, null);
    }

    public static void fetchIssues(@NonNull final KCContext KCCtx, @NonNull final KCVersion version, KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response> listener) {
        fetchIssuesWithDates(KCCtx, version, null, null, listener);
    }

    /**
     * Start and end dates are passed to the operation unchanged, nulls included.
     */
    public static void fetchIssuesWithDates(@NonNull final KCContext KCCtx, @NonNull final KCVersion version, final Date startDate, final Date endDate, @Nullable KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response> listener) {
        Log.i("KCersion", "fetching issues:" + version.getName() + "(" + version.getMid() + ")");

        final String versionObjectId = version.getObjectId();

        KCFetchRemoteIssuesForVersionOperation op = new KCFetchRemoteIssuesForVersionOperation(KCCtx);
        op.setVersionObjectId(versionObjectId);
        op.setStartDate(startDate);
        op.setEndDate(endDate);

        // Setting FETCHING is posted to the background handler before the operation is enqueued.
        setFetchingState(KCCtx, version, KCVersion.FetchingState.FETCHING);
        op.setListener(new KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response>() {
            @Override
            public void onFailure(@NonNull KCFetchRemoteIssuesForVersionOperation operation, @NonNull KCBaseOperation.Error error) {
                // Re-queries by the captured objectId on the background thread, then calls
                // setFetchingState, which posts a second runnable. So NONE is stored two handler
                // turns after this callback.
                KCCtx.getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KCVersion version = Utils.getRealmInstance()
                                .where(KCVersion.class)
                                .equalTo("objectId", versionObjectId)
                                .findFirst();
                        if(version != null)
                            setFetchingState(KCCtx, version, FetchingState.NONE);
                    }
                });

                // The caller's listener is called right away, not after the posted state change,
                // so it may still see FETCHING when it reads the version.
                if(listener != null)
                    listener.onFailure(operation, error);
            }

            @Override
            public void onSuccess(@NonNull KCFetchRemoteIssuesForVersionOperation operation, @NonNull KCFetchRemoteIssuesForVersionOperation.Response result) {
                KCCtx.getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KCVersion version = Utils.getRealmInstance()
                                .where(KCVersion.class)
                                .equalTo("objectId", versionObjectId)
                                .findFirst();
                        // FINISHED and the fetch date are each posted separately and committed in
                        // two separate transactions, so a reader can briefly see one without the
                        // other.
                        if(version != null) {
                            setFetchingState(KCCtx, version, FetchingState.FINISHED);
                            setLastFetchDate(KCCtx, version, new Date());
                        }
                    }
                });

                if(listener != null)
                    listener.onSuccess(operation, result);
            }
        });

        // Enqueuing hands the operation to the context. Its outcome arrives only through the
        // listener set above.
        KCCtx.enqueueOperation(op);
    }
}
