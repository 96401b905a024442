/*
 * Stores a member record in Realm: login, authentication and main-member flags, and three maps and
 * a password kept as raw strings. The static helpers convert between the raw strings and usable
 * values. Map getters turn a null or unparsable JSON string into an empty map, and map setters
 * store null for a null map. The password is stored encrypted by a Cryptography built from an
 * Android Context. useAsMainMember changes flags inside a Realm transaction on a background
 * worker, while authenticate and logout only build operations and enqueue them on the KCContext.
 */
package com.evdarix.lib.mlkc.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCAuthenticateMemberOperation;
import com.evdarix.lib.mlkc.operations.standard.KCLogoutMemberOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.Cryptography;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@SuppressWarnings({"RedundantArrayCreation", "WeakerAccess"})
public class KCMember extends RealmObject {

    // Indexed because getMainAuthenticatedMember filters on it together with isMainMember.
    @Index
    @Required
    @NonNull
    public Boolean isAuthenticated;
    // JSON text of a map; read and written through getInfo and setInfo rather than directly.
    @Nullable
    public String rawInfo;
    @Nullable
    public String rawUserInfo;
    @Nullable
    public String rawAdditionalSyncParams;
    @Index
    @Required
    @NonNull
    public String login;
    // Holds the encrypted form produced by setPassword, never the plain password.
    @Nullable
    public String rawPassword;
    @Index
    @Required
    @NonNull
    public Boolean isMainMember;
    // Primary key; the constructor defaults it to an empty string and this class has no setter for
    // it.
    @PrimaryKey
    @NonNull
    public String objectId;
    @Nullable
    public String mid;

    // Fills the @Required fields so a freshly created instance is never persisted with nulls in
    // them.
    public KCMember() {

        // True only for Realm-generated proxy subclasses; a plain instance skips the injection.
        if(this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // DEFAULT FIELDS NOT NULL VALUES

        this.objectId = "";
        this.setIsAuthenticated(false);
        this.setIsMainMember(false);
        this.setLogin("");

    }

    public @NonNull Boolean getIsAuthenticated() {
        return this.isAuthenticated;
    }
    public void setIsAuthenticated(@NonNull Boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }
    public @NonNull String getLogin() {
        return this.login;
    }
    public void setLogin(@NonNull String login) {
        this.login = login;
    }
    public @NonNull Boolean getIsMainMember() {
        return this.isMainMember;
    }
    public void setIsMainMember(@NonNull Boolean isMainMember) {
        this.isMainMember = isMainMember;
    }
    public @NonNull String getObjectId() {
        return this.objectId;
    }
    public @Nullable String getRawUserInfo() {
        return this.rawUserInfo;
    }
    public void setRawUserInfo(@Nullable String rawUserInfo) {
        this.rawUserInfo = rawUserInfo;
    }
    public @Nullable String getRawInfo() {
        return this.rawInfo;
    }
    public void setRawInfo(@Nullable String rawInfo) {
        this.rawInfo = rawInfo;
    }
    public @Nullable String getRawPassword() {
        return this.rawPassword;
    }
    public void setRawPassword(@Nullable String rawPassword) {
        this.rawPassword = rawPassword;
    }
    public @Nullable String getRawAdditionalSyncParams() {
        return this.rawAdditionalSyncParams;
    }
    public void setRawAdditionalSyncParams(@Nullable String rawAdditionalSyncParams) {
        this.rawAdditionalSyncParams = rawAdditionalSyncParams;
    }

    public @Nullable String getMid() {
        return this.mid;
    }

    public void setMid(@Nullable String mid) {
        this.mid = mid;
    }

    // Never actually returns null: a missing value or JSON that throws on parsing both yield
    // Collections.emptyMap(), which cannot be modified. For example, a rawUserInfo of "{broken"
    // gives an empty map.
    @Nullable
    public static Map<String, Object> getUserInfo(@NonNull KCMember member) {
        if(member.getRawUserInfo() == null) {
            return Collections.emptyMap();
        }
        try {
            return KCJSON.fromJSON(member.getRawUserInfo());
        } catch (MalformedJsonException | JsonSyntaxException e) {
            return Collections.emptyMap();
        }
    }

    // A null map clears the stored JSON instead of storing an empty object.
    public static void setUserInfo(@NonNull KCMember member, @Nullable Map<String, Object> userInfo) {
        // Notes : Assume info is valid
        if(userInfo == null) {
            member.setRawUserInfo(null);
            return;
        }
        member.setRawUserInfo(KCJSON.toJSON(userInfo));
    }

    // Same fallback as getUserInfo: a null or unparsable rawInfo gives an empty immutable map.
    @Nullable
    public static Map<String, Object> getInfo(@NonNull KCMember member) {
        if(member.getRawInfo() == null) {
            return Collections.emptyMap();
        }
        try {
            return KCJSON.fromJSON(member.getRawInfo());
        } catch (MalformedJsonException | JsonSyntaxException e) {
            return Collections.emptyMap();
        }
    }

    public static void setInfo(@NonNull KCMember member, @Nullable Map<String, Object> info) {
        // Notes : Assume info is valid
        if(info == null) {
            member.setRawInfo(null);
            return;
        }
        member.setRawInfo(KCJSON.toJSON(info));
    }

    // Its result is passed straight into the authentication operation, so a broken value
    // authenticates with no extra parameters.
    @Nullable
    public static Map<String, Object> getAdditionalSyncParams(@NonNull KCMember member) {
        if(member.getRawAdditionalSyncParams() == null) {
            return Collections.emptyMap();
        }
        try {
            return KCJSON.fromJSON(member.getRawAdditionalSyncParams());
        } catch (MalformedJsonException | JsonSyntaxException e) {
            return Collections.emptyMap();
        }
    }

    public static void setAdditionalSyncParams(@NonNull KCMember member, @Nullable Map<String, Object> additionalSyncParams) {
        // Notes : Assume additionalSyncParams is valid
        if(additionalSyncParams == null) {
            member.setRawAdditionalSyncParams(null);
            return;
        }
        member.setRawAdditionalSyncParams(KCJSON.toJSON(additionalSyncParams));
    }

    // A null result can mean no password was stored or that decryption threw. The exception is
    // only printed, so callers cannot tell these apart.
    @Nullable
    public static String getPassword(Context context, @NonNull KCMember member) {
        if(member.getRawPassword() == null) {
            return null;
        }
        Cryptography cryptography = new Cryptography(context);
        try {
            return cryptography.decryptData(member.getRawPassword());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // If encryption throws, rawPassword keeps its previous value rather than being cleared.
    public static void setPassword(Context context, @NonNull KCMember member, @Nullable String password) {
        if(password == null) {
            member.setRawPassword(null);
            return;
        }
        Cryptography cryptography = new Cryptography(context);
        try {
            member.setRawPassword(cryptography.encryptData(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the first member flagged both main and authenticated, or null if none matches.
    @Nullable
    public static KCMember getMainAuthenticatedMember() {
        return Utils.getRealmInstance().where(KCMember.class).equalTo("isMainMember", true).equalTo("isAuthenticated", true).findFirst();
    }

    // Keeps one main member. Every other member flagged main is cleared, then the given member is
    // flagged.
    public static void useAsMainMember(@NonNull KCContext context, @NonNull KCMember member) {
        context.ensureInBackgroundWorker();
        Realm realm = Utils.getRealmInstance();
        // Joins a transaction the caller already opened and commits only one it began itself, so
        // the caller keeps control of the commit.
        boolean automaticTransaction = !realm.isInTransaction();
        if(automaticTransaction) {
            realm.beginTransaction();
        }
        // Copies the results into a list before changing the queried flag, so iteration does not
        // depend on the results shifting as members stop matching.
        for (KCMember anMember : new ArrayList<>(realm.where(KCMember.class).equalTo("isMainMember", true).findAll())) {
            // Compares by objectId so the target member, if already main, is not switched off and
            // back on.
            if(!anMember.getObjectId().equals(member.getObjectId())) {
                anMember.setIsMainMember(false);
            }
        }
        member.setIsMainMember(true);
        if(automaticTransaction) {
            realm.commitTransaction();
        }
    }

    // Decrypts the password now; if decryption fails, the operation is enqueued with a null
    // password. Authentication itself runs later, when the context executes the queue.
    public static void authenticate(@NonNull KCContext context, @NonNull KCMember member) {
        KCAuthenticateMemberOperation memberAuthenticationOperation = new KCAuthenticateMemberOperation(context);
        memberAuthenticationOperation.setLogin(member.getLogin());
        memberAuthenticationOperation.setPassword(getPassword(context.getAndroidContext(), member));
        memberAuthenticationOperation.setAdditionalSyncParams(getAdditionalSyncParams(member));
        context.enqueueOperation(memberAuthenticationOperation);
    }

    // Identifies the member to the operation only by objectId; no completion listener is attached.
    public static void logout(@NonNull KCContext context, @NonNull KCMember member) {
        KCLogoutMemberOperation memberLogoutOperation = new KCLogoutMemberOperation(context);
        memberLogoutOperation.setMemberObjectId(member.getObjectId());
        context.enqueueOperation(memberLogoutOperation);
    }

    // Same as the other logout, but the listener receives the operation's response.
    public static void logout(@NonNull KCContext context, @NonNull KCMember member, KCBaseOperation.Listener<KCLogoutMemberOperation,KCLogoutMemberOperation.Response> listener) {
        KCLogoutMemberOperation memberLogoutOperation = new KCLogoutMemberOperation(context);
        memberLogoutOperation.setMemberObjectId(member.getObjectId());
        memberLogoutOperation.setListener(listener);
        context.enqueueOperation(memberLogoutOperation);
    }
}
