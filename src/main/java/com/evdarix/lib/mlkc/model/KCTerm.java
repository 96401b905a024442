/*
 * Persists a purchasable offer as a Realm object and provides static helpers that decode its
 * JSON-encoded columns, derive its status from a linked product, and report status changes to
 * listeners. A status change takes two steps. First, setStatus (called directly or through
 * computeStatus) writes rawStatus and queues a StatusChange in a static map keyed by object id.
 * Later, onMainRealmChange drains that map and posts one notification per term to the context's
 * main handler. getTermsForScopedIssue selects the terms that apply to an issue by matching the
 * issue's identifiers against the raw scope columns, and purchase enqueues a purchase operation
 * for a term.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance methods only wrap the realmGet$/realmSet$ accessors; all behaviour beyond field access
 * lives in static methods that take the term as an argument.
 */
public class KCTerm extends RealmObject implements com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface {
    // interface ContextListener
    public interface ContextListener extends KCContextListener {
        /**
         * Runs on the context's main handler, once per drained StatusChange, with the term fetched
         * again by its object id just before the call.
         */
        void contextDidChangeStatusOfTerm(KCTerm term, Status status);
    }

    // enum Status
    public enum Status {
        /**
         * The int value is what rawStatus stores and what getTermsForScopedIssue filters on; the
         * description is what toString returns, so it is the text that appears in log messages.
         */
        NONE(0, "none"),
        PURCHASABLE(1, "purchasable");

        public final int value;
        public final String description;

        Status(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Any int other than PURCHASABLE's value maps to NONE, so 1 gives PURCHASABLE while 0, 2
         * or -1 all give NONE.
         */
        public static @NonNull Status fromInt(int status) {
            if (status == PURCHASABLE.value) {
                return PURCHASABLE;
            }
            else {
                return NONE;
            }
        }

        public int toInt() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.description;
        }
    }

    // static
    public static final String TAG = "KCTerm";

    /**
     * Pending status changes keyed by term objectId, shared across threads and drained by
     * onMainRealmChange; because put replaces by key, at most one pending change per term is kept.
     */
    public static Map<String, StatusChange> sStatusChanges;
    /**
     * Creates the synchronized map on first call; callers that copy or iterate it lock on the
     * returned map, as onMainRealmChange does.
     */
    public static Map<String, StatusChange> getStatusChanges() {
        if (sStatusChanges == null) {
            sStatusChanges = Collections.synchronizedMap(new HashMap<String, StatusChange>());
        }
        return sStatusChanges;
    }

    /**
     * A second change for the same term overwrites the first: NONE to PURCHASABLE and then back to
     * NONE before a drain leaves a single NONE entry, so listeners see only the latest status.
     */
    public static void addStatusChange(@NonNull StatusChange statusChange) {
        synchronized (getStatusChanges()) {
            getStatusChanges().put(statusChange.termObjectId, statusChange);
        }
    }

    /**
     * Derives the status from the linked product: PURCHASABLE only when a KCProduct with the
     * term's productIdentifier exists and its status is VALID, otherwise NONE. A term with no
     * productIdentifier, or whose product is not VALID, ends up NONE.
     */
    public static void computeStatus(@NonNull KCTerm term) {
        Status oldStatus = KCTerm.getStatus(term);
        Status newStatus = Status.NONE;

        KCProduct product = KCTerm.getProduct(term);
        if (product != null) {
            KCProduct.Status productStatus = KCProduct.getStatus(product);
            if (productStatus == KCProduct.Status.VALID) {
                newStatus = Status.PURCHASABLE;
            }
        }

        // Skipping the write when nothing changed leaves the object untouched; setStatus repeats
        // the same comparison on the raw int before queuing a change.
        if (oldStatus != newStatus) {
            setStatus(term, newStatus);
        }
    }

    /**
     * Looks the product up by productIdentifier in the Realm returned by Utils.getRealmInstance
     * and returns the first match, or null when the term has no identifier or no product carries
     * it.
     */
    public static @Nullable KCProduct getProduct(@NonNull KCTerm term) {
        String productIdentifier = term.getProductIdentifier();

        if (productIdentifier == null) {
            return null;
        }

        Realm mainRealm = Utils.getRealmInstance();
        RealmQuery<KCProduct> realmQuery = mainRealm.where(KCProduct.class);
        realmQuery.equalTo("productIdentifier", productIdentifier);
        return realmQuery.findFirst();
    }

    /**
     * Decodes rawScopeIssue as a JSON list; a null column or text that fails to parse yields an
     * empty list, and the parse error is dropped silently.
     */
    public static @NonNull List<Object> getScopeIssue(@NonNull KCTerm term) {
        List<Object> list = null;
        if (term.getRawScopeIssue() != null) {
            try {
                list = KCJSON.listFromJSON(term.getRawScopeIssue());
            }
            catch (MalformedJsonException | JsonSyntaxException e) {
                // ignored
            }
        }
        return (list != null ? list : Collections.emptyList());
    }

    /**
     * Same decoding as getScopeIssue, applied to rawScopeTitle.
     */
    public static @NonNull List<Object> getScopeTitle(@NonNull KCTerm term) {
        List<Object> list = null;
        if (term.getRawScopeTitle() != null) {
            try {
                list = KCJSON.listFromJSON(term.getRawScopeTitle());
            }
            catch (MalformedJsonException | JsonSyntaxException e) {
                // ignored
            }
        }
        return (list != null ? list : Collections.emptyList());
    }

    /**
     * Same decoding as getScopeIssue, except that a parse failure is logged at error level before
     * the empty list is returned.
     */
    public static @NonNull List<Object> getScopeVersion(@NonNull KCContext context, @NonNull KCTerm term) {
        List<Object> list = null;
        if (term.getRawScopeVersion() != null) {
            try {
                list = KCJSON.listFromJSON(term.getRawScopeVersion());
            }
            catch (MalformedJsonException | JsonSyntaxException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return (list != null ? list : Collections.emptyList());
    }

    /**
     * Reads rawStatus through Status.fromInt, so an unknown stored value reads back as NONE.
     */
    public static @NonNull Status getStatus(@NonNull KCTerm term) {
        return Status.fromInt(term.getRawStatus());
    }

    /**
     * Returns every available, PURCHASABLE term whose title, version and issue scopes are each
     * either unset or contain the issue's matching identifier; the three groups are joined by AND.
     * contains is a substring test on the raw JSON text, so a rawScopeIssue of ["a1","b2"] matches
     * an issue whose mid is b2.
     */
    public static RealmResults<KCTerm> getTermsForScopedIssue(@NonNull KCIssue issue) {
        final Realm mainRealm = Utils.getRealmInstance();

        RealmQuery<KCTerm> realmQuery = mainRealm.where(KCTerm.class);
        realmQuery.equalTo("isAvailable", true);
        realmQuery.equalTo("rawStatus", Status.PURCHASABLE.toInt());

        realmQuery = realmQuery.beginGroup();
        realmQuery = realmQuery.isNull("rawScopeTitle");
        realmQuery = realmQuery.or();
        // The title mid comes from the issue's parent version's parent title; when either link is
        // null, an empty string is passed instead.
        realmQuery = realmQuery.contains("rawScopeTitle", (issue.getParentVersion() != null && issue.getParentVersion().getParentTitle() != null ? issue.getParentVersion().getParentTitle().getMid() : ""));
        realmQuery = realmQuery.endGroup();

        realmQuery = realmQuery.beginGroup();
        realmQuery = realmQuery.isNull("rawScopeVersion");
        realmQuery = realmQuery.or();
        // The version scope is matched against the parent version's mid, with the same
        // empty-string substitute when the issue has no parent version.
        realmQuery = realmQuery.contains("rawScopeVersion", (issue.getParentVersion() != null ? issue.getParentVersion().getMid() : ""));
        realmQuery = realmQuery.endGroup();

        realmQuery = realmQuery.beginGroup();
        realmQuery = realmQuery.isNull("rawScopeIssue");
        realmQuery = realmQuery.or();
        realmQuery = realmQuery.contains("rawScopeIssue", issue.getMid());
        realmQuery = realmQuery.endGroup();

        return realmQuery.findAll();
    }

    /**
     * Decodes rawUserInfo as a JSON object, falling back to an immutable empty map when the column
     * is null or the text does not parse.
     */
    public static @NonNull Map<String, Object> getUserInfo(@NonNull KCTerm term) {
        Map<String, Object> map = null;
        if (term.getRawUserInfo() != null) {
            try {
                map = KCJSON.fromJSON(term.getRawUserInfo());
            }
            catch (MalformedJsonException | JsonSyntaxException e) {
                // ignored
            }
        }
        return (map != null ? map : Collections.<String, Object> emptyMap());
    }

    /**
     * Only the object id and the status cross to the main handler. The runnable fetches the term
     * again when it runs, so a term deleted in the meantime is logged with a warning and skipped
     * rather than delivered.
     */
    public static void notifyStatusChanged(@NonNull final KCContext context, final String termObjectId, final Status status) {
        context.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                KCTerm term = KCRealm.findFirst(Utils.getRealmInstance(), KCTerm.class, termObjectId);
                if (term == null) {
                    Log.w(TAG, "Failed to notify term status change because term (objectId=" + termObjectId + " status=" + status + ") is null");
                    return;
                }

                // Listeners that do not implement ContextListener are passed over.
                for (KCContextListener listener : context.getListeners()) {
                    if (listener instanceof ContextListener) {
                        ((ContextListener) listener).contextDidChangeStatusOfTerm(term, status);
                    }
                }
            }
        });
    }

    /**
     * Copies and clears the pending map under its lock, so changes queued after this point go into
     * the next round, then posts one notification per copied entry.
     */
    public static void onMainRealmChange(@NonNull KCContext context) {
        Map<String, StatusChange> statusChangesCopy;

        synchronized (getStatusChanges()) {
            statusChangesCopy = new HashMap<>(getStatusChanges());
            getStatusChanges().clear();

            for (StatusChange statusChange : statusChangesCopy.values()) {
                notifyStatusChanged(context, statusChange.termObjectId, statusChange.status);
            }
        }
    }

    /**
     * When the settings say the device id comes from the Google account, this enqueues a purchase
     * operation carrying the term's productIdentifier and objectId.
     */
    public static void purchase(@NonNull KCContext context, @NonNull KCTerm term) {
        if (context.getSettings().isGoogleAccountDeviceId()) {
            KCPurchaseProductOperation operation = new KCPurchaseProductOperation(context, RequestContext.none());
            operation.setProductIdentifier(term.getProductIdentifier());
            operation.setTermObjectId(term.getObjectId());
            context.enqueueOperation(operation);
        }
        else {
            // On this path only the device id update is started and nothing is queued, so this
            // call alone does not purchase the term.
            context.updateDeviceIdFromGoogleAccount();
        }
    }

    /**
     * Passing null clears the column, which getTermsForScopedIssue treats as no restriction on
     * issues; any other list is stored as its JSON text.
     */
    public static void setScopeIssue(@NonNull KCTerm term, @Nullable List<Object> scopeIssue) {
        if (scopeIssue == null) {
            term.setRawScopeIssue(null);
        }
        else {
            term.setRawScopeIssue(KCJSON.toJSON(scopeIssue));
        }
    }

    /**
     * Works like setScopeIssue, but for the title scope; null means the term is not restricted by
     * title.
     */
    public static void setScopeTitle(@NonNull KCTerm term, @Nullable List<Object> scopeTitle) {
        if (scopeTitle == null) {
            term.setRawScopeTitle(null);
        }
        else {
            term.setRawScopeTitle(KCJSON.toJSON(scopeTitle));
        }
    }

    /**
     * Works like setScopeIssue, but for the version scope; null means the term is not restricted
     * by version.
     */
    public static void setScopeVersion(@NonNull KCTerm term, @Nullable List<Object> scopeVersion) {
        if (scopeVersion == null) {
            term.setRawScopeVersion(null);
        }
        else {
            term.setRawScopeVersion(KCJSON.toJSON(scopeVersion));
        }
    }

    /**
     * Null clears rawUserInfo, which getUserInfo then reads back as an empty map.
     */
    public static void setUserInfo(@NonNull KCTerm term, @Nullable Map<String, Object> userInfo) {
        if (userInfo == null) {
            term.setRawUserInfo(null);
        }
        else {
            term.setRawUserInfo(KCJSON.toJSON(userInfo));
        }
    }

    /**
     * Writes the new raw value every time, but queues a StatusChange only when the int actually
     * differs, so setting PURCHASABLE on an already PURCHASABLE term produces no notification.
     */
    public static void setStatus(@NonNull KCTerm term, @NonNull Status status) {
        int oldStatus = term.getRawStatus();
        term.setRawStatus(status.toInt());

        if (oldStatus != status.toInt()) {
            addStatusChange(new StatusChange(term.getObjectId(), status));
        }
    }

    // instance
    @Required
    @Index
    @NonNull
    public Boolean isAvailable;

    @Nullable
    public String kind;

    /**
     * Primary key, and also the key used for StatusChange entries and for the re-fetch in
     * notifyStatusChanged.
     */
    @PrimaryKey
    @NonNull
    public String objectId;

    @Required
    @Index
    @NonNull
    public String mid;

    @Nullable
    public String name;

    @Index
    @Nullable
    public Integer position;

    /**
     * Links the term to a KCProduct by value; getProduct and purchase both read it.
     */
    @Index
    @Nullable
    public String productIdentifier;

    @Required
    @Index
    @NonNull
    public Integer purchaseAttempts;

    @Required
    @Index
    @NonNull
    public Integer purchaseSuccesses;

    @Nullable
    public String rawInfo;

    // @see getScopeIssue
    @Index
    @Nullable
    public String rawScopeIssue;

    // @see getScopeTitle
    @Index
    @Nullable
    public String rawScopeTitle;

    // @see getScopeVersion
    @Index
    @Nullable
    public String rawScopeVersion;

    // @see getStatus
    @Required
    @Index
    @NonNull
    public Integer rawStatus;

    // @see getUserInfo
    @Nullable
    public String rawUserInfo;

    /**
     * Gives every required column a value: empty objectId and mid, unavailable, zero purchase
     * counters and NONE status. A term built this way is not returned by getTermsForScopedIssue
     * until isAvailable and rawStatus are changed.
     */
    public KCTerm() {
        // For a proxy instance, the object context is injected before the setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // objectId has no public setter, so it is written through the accessor directly.
        this.realmSet$objectId("");
        this.setIsAvailable(false);
        this.setMid("");
        this.setPurchaseAttempts(0);
        this.setPurchaseSuccesses(0);
        this.setRawStatus(Status.NONE.toInt());
    }

    public @NonNull Boolean getIsAvailable() {
        return this.realmGet$isAvailable();
    }

    public void setIsAvailable(@NonNull Boolean isAvailable) {
        this.realmSet$isAvailable(isAvailable);
    }

    public @Nullable String getKind() {
        return this.realmGet$kind();
    }

    public void setKind(@Nullable String kind) {
        this.realmSet$kind(kind);
    }

    public @NonNull String getObjectId() {
        return this.realmGet$objectId();
    }

    public @NonNull String getMid() {
        return this.realmGet$mid();
    }

    public void setMid(@NonNull String mid) {
        this.realmSet$mid(mid);
    }

    public @Nullable String getName() {
        return this.realmGet$name();
    }

    public void setName(@Nullable String name) {
        this.realmSet$name(name);
    }

    public @Nullable Integer getPosition() {
        return this.realmGet$position();
    }

    public void setPosition(@Nullable Integer position) {
        this.realmSet$position(position);
    }

    public @Nullable String getProductIdentifier() {
        return this.realmGet$productIdentifier();
    }

    public void setProductIdentifier(@Nullable String productIdentifier) {
        this.realmSet$productIdentifier(productIdentifier);
    }

    public @NonNull Integer getPurchaseAttempts() {
        return this.realmGet$purchaseAttempts();
    }

    public void setPurchaseAttempts(@NonNull Integer purchaseAttempts) {
        this.realmSet$purchaseAttempts(purchaseAttempts);
    }

    public @NonNull Integer getPurchaseSuccesses() {
        return this.realmGet$purchaseSuccesses();
    }

    public void setPurchaseSuccesses(@NonNull Integer purchaseSuccesses) {
        this.realmSet$purchaseSuccesses(purchaseSuccesses);
    }

    public @Nullable String getRawInfo() {
        return this.realmGet$rawInfo();
    }

    public void setRawInfo(@Nullable String rawInfo) {
        this.realmSet$rawInfo(rawInfo);
    }

    public @Nullable String getRawScopeIssue() {
        return this.realmGet$rawScopeIssue();
    }

    public void setRawScopeIssue(@Nullable String rawScopeIssue) {
        this.realmSet$rawScopeIssue(rawScopeIssue);
    }

    public @Nullable String getRawScopeTitle() {
        return this.realmGet$rawScopeTitle();
    }

    public void setRawScopeTitle(@Nullable String rawScopeTitle) {
        this.realmSet$rawScopeTitle(rawScopeTitle);
    }

    public @Nullable String getRawScopeVersion() {
        return this.realmGet$rawScopeVersion();
    }

    public void setRawScopeVersion(@Nullable String rawScopeVersion) {
        this.realmSet$rawScopeVersion(rawScopeVersion);
    }

    public @NonNull Integer getRawStatus() {
        return this.realmGet$rawStatus();
    }

    public void setRawStatus(@NonNull Integer rawStatus) {
        this.realmSet$rawStatus(rawStatus);
    }

    public @Nullable String getRawUserInfo() {
        return this.realmGet$rawUserInfo();
    }

    public void setRawUserInfo(@Nullable String rawUserInfo) {
        this.realmSet$rawUserInfo(rawUserInfo);
    }

    /**
     * Each realmGet$ accessor returns its field as-is; the public getters go through these rather
     * than reading the fields.
     */
    @Override
    public Boolean realmGet$isAvailable() {
        return isAvailable;
    }

    @Override
    public String realmGet$kind() {
        return kind;
    }

    @Override
    public String realmGet$mid() {
        return mid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$objectId() {
        return objectId;
    }

    @Override
    public Integer realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$productIdentifier() {
        return productIdentifier;
    }

    @Override
    public Integer realmGet$purchaseAttempts() {
        return purchaseAttempts;
    }

    @Override
    public Integer realmGet$purchaseSuccesses() {
        return purchaseSuccesses;
    }

    @Override
    public String realmGet$rawInfo() {
        return rawInfo;
    }

    @Override
    public String realmGet$rawScopeIssue() {
        return rawScopeIssue;
    }

    @Override
    public String realmGet$rawScopeTitle() {
        return rawScopeTitle;
    }

    @Override
    public String realmGet$rawScopeVersion() {
        return rawScopeVersion;
    }

    @Override
    public Integer realmGet$rawStatus() {
        return rawStatus;
    }

    @Override
    public String realmGet$rawUserInfo() {
        return rawUserInfo;
    }

    @Override
    public void realmSet$isAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public void realmSet$kind(String kind) {
        this.kind = kind;
    }

    @Override
    public void realmSet$mid(String mid) {
        this.mid = mid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$objectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void realmSet$position(Integer position) {
        this.position = position;
    }

    @Override
    public void realmSet$productIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public void realmSet$purchaseAttempts(Integer purchaseAttempts) {
        this.purchaseAttempts = purchaseAttempts;
    }

    @Override
    public void realmSet$purchaseSuccesses(Integer purchaseSuccesses) {
        this.purchaseSuccesses = purchaseSuccesses;
    }

    @Override
    public void realmSet$rawInfo(String rawInfo) {
        this.rawInfo = rawInfo;
    }

    @Override
    public void realmSet$rawScopeIssue(String rawScopeIssue) {
        this.rawScopeIssue = rawScopeIssue;
    }

    @Override
    public void realmSet$rawScopeTitle(String rawScopeTitle) {
        this.rawScopeTitle = rawScopeTitle;
    }

    @Override
    public void realmSet$rawScopeVersion(String rawScopeVersion) {
        this.rawScopeVersion = rawScopeVersion;
    }

    @Override
    public void realmSet$rawStatus(Integer rawStatus) {
        this.rawStatus = rawStatus;
    }

    @Override
    public void realmSet$rawUserInfo(String rawUserInfo) {
        this.rawUserInfo = rawUserInfo;
    }


    // static class StatusChange
    public static class StatusChange {
        /**
         * Immutable record of one pending change: which term changed, and the status it was set to
         * at that time.
         */
        public final String termObjectId;
        public final Status status;

        public StatusChange(String termObjectId, Status status) {
            this.termObjectId = termObjectId;
            this.status = status;
        }
    }
}
