/*
 * One search hit as parsed by Gson, keyed by the JSON names in each @SerializedName, plus two
 * fields filled on the client: mMainTitle, set through setMainTitle, and mCoverPath, derived from
 * mIssueMid on first use by getCoverPath. All parsed fields are final and are only read through
 * getters, so only these two client fields change after construction.
 */
package com.evdarix.lib.mlkc.model.api.search.response;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evdarix.lib.mlkc.model.KCIssue;

import java.util.List;

public final class SearchResult {

    @NonNull
    @SerializedName("publication_date")
    public final String mPublicationDate;

    @SerializedName("start_page")
    public final int mStartPage;

    @NonNull
    @SerializedName("issue_mid")
    public final String mIssueMid;

    @NonNull
    @SerializedName("mid")
    public final String mMid;

    /**
     * Kept as a nullable String, unlike the float score in SearchSuggestion, so no arithmetic is
     * done on it here.
     */
    @Nullable
    @SerializedName("score")
    public final String mScore;

    @NonNull
    @SerializedName("title")
    public final String mTitle;

    @NonNull
    @SerializedName("title_mid")
    public final String mTitleMid;

    @NonNull
    @SerializedName("highlights")
    public final List<String> mHighlights;

    /**
     * The date parts come as separate ints next to the string mPublicationDate; nothing here
     * checks that they agree.
     */
    @SerializedName("month")
    public final int mMonth;

    @SerializedName("year")
    public final int mYear;

    @SerializedName("day")
    public final int mDay;

    @NonNull
    @SerializedName("version_mid")
    public final String mVersionMid;

    @SerializedName("is_free")
    public final boolean mIsFree;

    @NonNull
    @SerializedName("product_id")
    public final String mProductId;

    /**
     * Starts as the empty string instead of null, so getMainTitle returns "" until setMainTitle is
     * called; the setter itself accepts null.
     */
    public String mMainTitle = "";

    /**
     * Cache for getCoverPath; null means the path has not been computed yet.
     */
    public String mCoverPath;

    public SearchResult(@NonNull String publicationDate, int startPage, @NonNull String issueMid, @NonNull String mid, @Nullable String score,
                        @NonNull String title, @NonNull String titleMid, @NonNull List<String> highlights, int month, int year,
                        int day, @NonNull String versionMid, boolean isFree, @NonNull String productId) {
        super();
        mPublicationDate = publicationDate;
        mStartPage = startPage;
        mIssueMid = issueMid;
        mMid = mid;
        mScore = score;
        mTitle = title;
        mTitleMid = titleMid;
        mHighlights = highlights;
        mMonth = month;
        mYear = year;
        mDay = day;
        mVersionMid = versionMid;
        mIsFree = isFree;
        mProductId = productId;
    }

    /**
     * Computes the path once from mIssueMid with KCIssue.coverThumbnail and stores it, so later
     * calls return the stored value. When mIssueMid is null or empty, nothing is computed and null
     * is returned. If coverThumbnail returns null, the call is repeated next time.
     */
    public String getCoverPath() {
        if (mCoverPath == null && !TextUtils.isEmpty(mIssueMid)) {
            mCoverPath = KCIssue.coverThumbnail(mIssueMid);
        }
        return mCoverPath;
    }

    public int getDay() {
        return mDay;
    }

    @NonNull
    public List<String> getHighlights() {
        return mHighlights;
    }

    @NonNull
    public String getIssueMid() {
        return mIssueMid;
    }

    public String getMainTitle() {
        return mMainTitle;
    }

    public void setMainTitle(String mainTitle) {
        mMainTitle = mainTitle;
    }

    @NonNull
    public String getMid() {
        return mMid;
    }

    public int getMonth() {
        return mMonth;
    }

    @NonNull
    public String getProductId() {
        return mProductId;
    }

    @NonNull
    public String getPublicationDate() {
        return mPublicationDate;
    }

    @Nullable
    public String getScore() {
        return mScore;
    }

    public int getStartPage() {
        return mStartPage;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getTitleMid() {
        return mTitleMid;
    }

    @NonNull
    public String getVersionMid() {
        return mVersionMid;
    }

    public int getYear() {
        return mYear;
    }

    public boolean isFree() {
        return mIsFree;
    }

}
