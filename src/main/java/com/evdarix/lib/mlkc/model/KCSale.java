package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * <p>
 * This model holds some additional information about a purchase
 * </p>
 */
public class KCSale extends RealmObject {

    //region Realm Properties
    @PrimaryKey
    @NonNull
    public String objectId = "";

    /**
     * Required and indexed, defaulting to the empty string so it is never null.
     */
    @Index
    @Required
    @NonNull
    public String mid = "";

    /**
     * Link to another Realm object; it stays null until a member is set.
     */
    @Nullable
    public KCMember member;
    @Nullable
    public KCTerm term;

    /**
     * Free-form text kept exactly as given; nothing in this class parses it.
     */
    @Nullable
    public String rawInfo;

    /**
     * Indexed so that queries by expiry date, such as finding sales that have lapsed, can use the
     * index.
     */
    @Index
    @Nullable
    public Date expirationDate;

    /**
     * Primitive field, so a new sale defaults to false until it is set.
     */
    public boolean automaticRenew;
    //endregion

    //region Setters
    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public void setMember(@Nullable KCMember member) {
        this.member = member;
    }

    public void setTerm(@Nullable KCTerm term) {
        this.term = term;
    }

    public void setAutomaticRenew(boolean automaticRenew) {
        this.automaticRenew = automaticRenew;
    }

    public void setRawInfo(@Nullable String rawInfo) {
        this.rawInfo = rawInfo;
    }

    public void setExpirationDate(@Nullable Date expirationDate) {
        this.expirationDate = expirationDate;
    }
    //endregion

    //region Getters
    @NonNull
    public String getMid() {
        return this.mid;
    }

    @NonNull
    public String getObjectId() {
        return this.objectId;
    }

    @Nullable
    public KCMember getMember() {
        return this.member;
    }

    @Nullable
    public KCTerm getTerm() {
        return this.term;
    }

    @Nullable
    public String getRawInfo() {
        return this.rawInfo;
    }

    @Nullable
    public Date getExpirationDate() {
        return this.expirationDate;
    }

    public boolean getAutomaticRenew() {
        return this.automaticRenew;
    }
    //endregion

}
