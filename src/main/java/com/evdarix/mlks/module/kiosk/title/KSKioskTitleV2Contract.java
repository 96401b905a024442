/*
 * Sets out the presenter–view contract for the kiosk title screen. The view forwards user actions
 * to the presenter, and the presenter pushes results back through the View display calls. The
 * presenter also provides one RxJava observable of label data and one of Status for each issue id.
 * Status combines one of six issue-state constants with a localized price and a download
 * percentage. clear and destroy end the presenter's work.
 */
package com.evdarix.mlks.module.kiosk.title;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface KSKioskTitleV2Contract {

    interface Presenter {
        /**
         * The issue id may be null, so the presenter must handle starting without a specific
         * issue.
         */
        void initContent(@Nullable final String issueId);

        void onSelectVersion(@NonNull final KCVersion version);

        void onClickAddin(@NonNull final KCIssue issue);

        void onClickOtherIssue(@NonNull final KCIssue issue);

        void onClickPreview();

        void onClickSummary();

        void onClickLoginButton();

        void toggleCurrentTitleIsFavorite();

        void onMainAction();

        /**
         * Each call returns a stream for the given issue id; callers subscribe per issue.
         */
        @NonNull
        Observable<LabelData> observeLabelData(@NonNull final String issueId);

        @NonNull
        Observable<Status> observeStatus(@NonNull final String issueId);

        void clear();

        void destroy();
    }

    interface View {

        /**
         * The boolean tells the view whether to hide its subscription buttons for this issue.
         */
        void showSelectedIssue(@NonNull final KCIssue issue, boolean hideSubscriptionButtons);

        void showVersions(@NonNull final RealmResults<KCVersion> versions, int versionIndex);

        void showAddins(@NonNull final RealmResults<KCIssue> addins);

        void showOtherIssues(@NonNull final RealmResults<KCIssue> otherIssues);

        void showLoginButton(boolean isUserNotConnected);

        /**
         * Both flags are passed together, so the view can decide about preview and summary
         * controls in a single call.
         */
        void showPreview(boolean hasPreview, boolean hasSummary);

        void showSummary();

        void showArticleMode();

        void showOfflineMode();

        void toggleCurrentTitleIsFavorite(boolean isCurrentTitleFavorite);

        /**
         * The view only learns whether anything is loading, not what or how much.
         */
        void notifyLoadingStatus(boolean isLoadingSomething);

        void showFavoriteButton();
    }

    /**
     * SOURCE retention means lint checks the annotation, but it is not kept at runtime, so any int
     * still compiles and runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ISSUE_STATUS_PURCHASABLE, ISSUE_STATUS_DOWNLOADABLE, ISSUE_STATUS_DOWNLOADING, ISSUE_STATUS_PAUSED, ISSUE_STATUS_INSTALLING, ISSUE_STATUS_AVAILABLE})
    @interface IssueStatus {

    }

    /**
     * These are interface fields, so they are implicitly public static final. They take the
     * distinct values 0 to 5 listed in the IntDef above.
     */
    int ISSUE_STATUS_PURCHASABLE = 0,
            ISSUE_STATUS_DOWNLOADABLE = 1,
            ISSUE_STATUS_DOWNLOADING = 2,
            ISSUE_STATUS_PAUSED = 3,
            ISSUE_STATUS_INSTALLING = 4,
            ISSUE_STATUS_AVAILABLE = 5;

    /**
     * An immutable value object: every field is final and set once in the constructor, and the
     * getters return those same values.
     */
    final class Status {

        @IssueStatus
        public final int issueStatus;

        @Nullable
        public final String localizedPrice;

        /**
         * The 0–100 range is only a lint hint. The constructor does not check it, so a value such
         * as 150 would be stored unchanged.
         */
        @IntRange(from = 0, to = 100)
        public final int downloadProgress;

        /**
         * The constructor stores its arguments without validation; localizedPrice may be null.
         */
        public Status(@IssueStatus int issueStatus, @Nullable String localizedPrice, @IntRange(from = 0, to = 100) int downloadProgress) {
            this.issueStatus = issueStatus;
            this.localizedPrice = localizedPrice;
            this.downloadProgress = downloadProgress;
        }

        @IntRange(from = 0, to = 100)
        public int getDownloadProgress() {
            return downloadProgress;
        }

        @IssueStatus
        public int getIssueStatus() {
            return issueStatus;
        }

        @Nullable
        public String getLocalizedPrice() {
            return localizedPrice;
        }
    }
}
