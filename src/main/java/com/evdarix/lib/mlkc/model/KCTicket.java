/*
 * Persists a ticket as a Realm object: its expiry date, whether it has been used or has hit its
 * download limit, an optional lifetime and a link to a KCIssueRelease. The public getters and
 * setters go through the realmGet$/realmSet$ accessors, which read and write the fields directly,
 * and the constructor fills every required column with a default.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class KCTicket extends RealmObject implements com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface {
    /**
     * Required and indexed; the constructor sets it, so it is not null on a newly built ticket.
     */
    @Required
    @Index
    @NonNull
    public Date expirationDate;

    @Required
    @Index
    @NonNull
    public Boolean isUsed;

    /**
     * Not indexed, unlike isUsed; its getter is named isDownloadLimitExceeded rather than
     * following the getIs pattern.
     */
    @Required
    @NonNull
    public Boolean isDownloadLimitExceeded;

    @Required
    @Index
    @NonNull
    public String mid;

    /**
     * There is no public setter for the primary key; it can only be written through
     * realmSet$objectId.
     */
    @PrimaryKey
    @NonNull
    public String objectId;

    /**
     * Link to another Realm object with no nullability annotation; the constructor leaves it
     * unset, so it stays null until setIssueRelease is called.
     */
    public KCIssueRelease issueRelease;

    /**
     * Nullable with no default, so a new ticket has no lifetime until one is set.
     */
    @Index
    @Nullable
    public Long lifetime;

    /**
     * Fills the required columns with an empty objectId and mid, not used and limit not exceeded;
     * issueRelease and lifetime are left null.
     */
    public KCTicket() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$objectId("");
        // new Date() records the current time, so a fresh ticket's expirationDate equals its
        // creation moment until it is overwritten.
        this.setExpirationDate(new Date());
        this.setIsUsed(false);
        this.setDownloadLimitExceeded(false);
        this.setMid("");
    }

    public @NonNull Date getExpirationDate() {
        return this.realmGet$expirationDate();
    }

    public void setExpirationDate(@NonNull Date expirationDate) {
        this.realmSet$expirationDate(expirationDate);
    }

    public @NonNull Boolean getIsUsed() {
        return this.realmGet$isUsed();
    }

    public void setIsUsed(@NonNull Boolean isUsed) {
        this.realmSet$isUsed(isUsed);
    }

    public @NonNull Boolean isDownloadLimitExceeded() {
        return this.realmGet$isDownloadLimitExceeded();
    }

    public void setDownloadLimitExceeded(@NonNull Boolean downloadLimitExceeded) {
        this.realmSet$isDownloadLimitExceeded(downloadLimitExceeded);
    }

    public @NonNull String getMid() {
        return this.realmGet$mid();
    }

    public @NonNull String getObjectId() {
        return this.realmGet$objectId();
    }

    public KCIssueRelease getIssueRelease() {
        return this.realmGet$issueRelease();
    }

    public void setIssueRelease(KCIssueRelease issueRelease) {
        this.realmSet$issueRelease(issueRelease);
    }

    public @Nullable Long getLifetime() {
        return this.realmGet$lifetime();
    }

    public void setLifetime(@Nullable Long lifetime) {
        this.realmSet$lifetime(lifetime);
    }

    public void setMid(@NonNull String mid) {
        this.realmSet$mid(mid);
    }

    /**
     * These accessors return and assign fields directly; the public methods above delegate to
     * them.
     */
    @Override
    public Date realmGet$expirationDate() {
        return expirationDate;
    }

    @Override
    public Boolean realmGet$isDownloadLimitExceeded() {
        return isDownloadLimitExceeded;
    }

    @Override
    public Boolean realmGet$isUsed() {
        return isUsed;
    }

    @Override
    public KCIssueRelease realmGet$issueRelease() {
        return issueRelease;
    }

    @Override
    public Long realmGet$lifetime() {
        return lifetime;
    }

    @Override
    public String realmGet$mid() {
        return mid;
    }

    @Override
    public String realmGet$objectId() {
        return objectId;
    }

    @Override
    public void realmSet$expirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public void realmSet$isDownloadLimitExceeded(Boolean isDownloadLimitExceeded) {
        this.isDownloadLimitExceeded = isDownloadLimitExceeded;
    }

    @Override
    public void realmSet$isUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

    @Override
    public void realmSet$issueRelease(KCIssueRelease issueRelease) {
        this.issueRelease = issueRelease;
    }

    @Override
    public void realmSet$lifetime(Long lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    public void realmSet$mid(String mid) {
        this.mid = mid;
    }

    @Override
    public void realmSet$objectId(String objectId) {
        this.objectId = objectId;
    }
}
