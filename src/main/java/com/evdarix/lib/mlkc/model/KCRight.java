/*
 * Realm model for one reading right, where each non-null field narrows which issues the right
 * covers. The static applyFiltersOnIssueQuery turns a right into conditions on a KCIssue query:
 * exact matches on the title, version and issue ids, on the date and on the number, plus inclusive
 * date and number ranges. Realm joins chained conditions with AND, so an issue must pass every
 * condition that is set. Null fields add no condition.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * <p>
 * This model holds some additional information about which user account
 * is allowed to read issues.
 * <p>
 *
 */
public class KCRight extends RealmObject {


    /**
     * Adds conditions to the given query in place and also returns it, so a caller can keep
     * chaining. For example, issueNumberStart 5 and issueNumberEnd 10 with every other filter null
     * selects issues numbered 5 to 10, both ends included.
     */
    public static RealmQuery<KCIssue> applyFiltersOnIssueQuery(@NonNull KCRight right, RealmQuery<KCIssue> query) {

        // Starts the chain with a condition that matches every row, so a right whose filter fields
        // are all null still selects all issues.
        query.alwaysTrue();

        if (right.getTitleMid() != null) {
            // Follows the issue's parentVersion link, then that version's parentTitle link, and
            // matches the title's mid.
            query = query.equalTo("parentVersion.parentTitle.mid", right.getTitleMid());
        }

        if (right.getVersionMid() != null) {
            query = query.equalTo("parentVersion.mid", right.getVersionMid());
        }

        if (right.getIssueMid() != null) {
            query = query.equalTo("mid", right.getIssueMid());
        }

        if (right.getIssueDate() != null) {
            // The exact date and the date range can both be set, and both then apply. An exact
            // date outside the range gives an empty result.
            query = query.equalTo("date", right.getIssueDate());
        }

        if (right.getIssueDateStart() != null) {
            // Both date bounds are inclusive. If only one bound is set, the range is open on the
            // other side.
            query = query.greaterThanOrEqualTo("date", right.getIssueDateStart());
        }

        if (right.getIssueDateEnd() != null) {
            query = query.lessThanOrEqualTo("date", right.getIssueDateEnd());
        }

        if (right.getIssueNumber() != null) {
            // The exact number and the number range can also be set together, like the dates.
            query = query.equalTo("number", right.getIssueNumber());
        }

        if (right.getIssueNumberStart() != null) {
            query = query.greaterThanOrEqualTo("number", right.getIssueNumberStart());
        }

        if (right.getIssueNumberEnd() != null) {
            query = query.lessThanOrEqualTo("number", right.getIssueNumberEnd());
        }

        return query;
    }

    //region Realm Properties
    @PrimaryKey
    @NonNull
    public String objectId = "";

    /**
     * Required and defaulted to the empty string, so it is never null even before a value is
     * assigned.
     */
    @Index
    @Required
    @NonNull
    public String mid = "";

    /**
     * Indexed so that rights for one account can be looked up quickly.
     */
    @Index
    @Nullable
    public String accountMid;

    @Index
    @Nullable
    public String titleMid;

    @Index
    @Nullable
    public String versionMid;

    @Index
    @Nullable
    public String issueMid;

    @Index
    @Nullable
    public Date issueDate;

    @Index
    @Nullable
    public Date issueDateStart;

    @Index
    @Nullable
    public Date issueDateEnd;

    @Index
    @Nullable
    public Integer issueNumber;

    @Index
    @Nullable
    public Integer issueNumberStart;

    @Index
    @Nullable
    public Integer issueNumberEnd;

    /**
     * Unlike the other reference fields, this one has no index.
     */
    @Nullable
    public String termMid;
    //endregion

    //region Setters
    public void setAccountMid(@Nullable String accountMid) {
        this.accountMid = accountMid;
    }

    public void setTitleMid(@Nullable String titleMid) {
        this.titleMid = titleMid;
    }

    public void setVersionMid(@Nullable String versionMid) {
        this.versionMid = versionMid;
    }

    public void setIssueMid(@Nullable String issueMid) {
        this.issueMid = issueMid;
    }

    public void setIssueDate(@Nullable Date issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDateStart(@Nullable Date issueDateStart) {
        this.issueDateStart = issueDateStart;
    }

    public void setIssueDateEnd(@Nullable Date issueDateEnd) {
        this.issueDateEnd = issueDateEnd;
    }

    public void setIssueNumber(@Nullable Integer issueNumber) {
        this.issueNumber = issueNumber;
    }

    public void setIssueNumberStart(@Nullable Integer issueNumberStart) {
        this.issueNumberStart = issueNumberStart;
    }

    public void setIssueNumberEnd(@Nullable Integer issueNumberEnd) {
        this.issueNumberEnd = issueNumberEnd;
    }

    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public void setTermMid(@Nullable String termMid) {
        this.termMid = termMid;
    }

    //endregion

    //region Getters
    @Nullable
    public String getAccountMid() {
        return accountMid;
    }

    @Nullable
    public String getTitleMid() {
        return titleMid;
    }

    @Nullable
    public String getVersionMid() {
        return versionMid;
    }

    @Nullable
    public String getIssueMid() {
        return issueMid;
    }

    @Nullable
    public Date getIssueDate() {
        return issueDate;
    }

    @Nullable
    public Date getIssueDateStart() {
        return issueDateStart;
    }

    @Nullable
    public Date getIssueDateEnd() {
        return issueDateEnd;
    }

    @Nullable
    public Integer getIssueNumber() {
        return issueNumber;
    }

    @Nullable
    public Integer getIssueNumberStart() {
        return issueNumberStart;
    }

    @Nullable
    public Integer getIssueNumberEnd() {
        return issueNumberEnd;
    }

    @NonNull
    public String getMid() {
        return mid;
    }

    @NonNull
    public String getObjectId() {
        return objectId;
    }

    @Nullable
    public String getTermMid() {
        return termMid;
    }
    //endregion

}
