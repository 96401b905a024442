package com.evdarix.mlks.utils;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evdarix.lib.mlkc.KC;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCLogoutMemberOperation;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCSupportEmail;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.model.KSSetting;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

/**
 * Utility class for common member and issue actions in the application
 */
@SuppressWarnings("unused")
public final class KSActionsUtils {

    //region Fields
    public static final String logTag = "KSActionsUtils";
    //endregion

    //region Utility methods
    /**
     * Allows to log in.
     *
     * @param activity {@link KSRootActivity} that has launched the login operation.
     * @param login    The log in {@code String}.
     * @param password The password {@code String}.
     */
    public static void loginMember(@NonNull final KSRootActivity activity, @Nullable final String login, @Nullable final String password) {

        // If login or password is invalid, does not do anything
        if ((login == null) ||
                (login.equals("")) ||
                (password == null) ||
                (password.equals("") && activity.getAppConfiguration().loginPasswordEnabled())) {

            // Shows an error popup
            activity.showMessage(
                    activity.getString(R.string.ks_core_popup_error_title),
                    activity.getString(R.string.ks_core_popup_fail_authentication_text));

            // A null login or password is always rejected, and so is an empty login; an empty
            // password is accepted only when loginPasswordEnabled() is false.
            return;
        }

        // Gets the KC context
        final KCContext context = activity.getKC().context();

        // Checks connection
        if (Utils.isConnected(activity)) {

            // A single emission moves the Realm work and authentication onto the KC background
            // handler's looper, so none of it runs on the calling thread.
            Flowable.just(new Object())
                    .observeOn(AndroidSchedulers.from(context.getBackgroundHandler().getLooper()))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {

                            // Gets the Realm instance
                            Realm realm = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance();
                            // The member lookup or creation, password and main-member change are
                            // committed together, and authentication starts only after the commit.
                            realm.beginTransaction();

                            // Gets or creates the member
                            KCMember member = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCMember.class).equalTo("login", login).findFirst();

                            // An existing member with the same login is reused, so logging in
                            // again does not create a second member for that login.
                            if (member == null) {

                                // Creates the member
                                member = KCRealm.createWithObjectId(realm, KCMember.class);

                                // Sets the login
                                member.setLogin(login);
                            }

                            // Sets the password
                            KCMember.setPassword(context.getAndroidContext(), member, password);

                            // Uses the member as main member
                            KCMember.useAsMainMember(context, member);

                            // Commits changes
                            realm.commitTransaction();

                            // Authenticates the member
                            KCMember.authenticate(context, member);
                        }
                    });
        } else {

            // Shows an error popup
            activity.showMessage("Error", "No network connection");
        }
    }

    /**
     * Allows to log out.
     *
     * @param activity {@link KSRootActivity} that has launched the logout operation.
     */
    public static void logoutMember(@NonNull final KSRootActivity activity) {

        // A null listener means the caller is not notified when the logout operation finishes.
        KSActionsUtils.logoutMember(activity, null);
    }

    /**
     * Allows to purchase a term.
     *
     * @param context The KC {@link KCContext}.
     * @param term    The {@link KCTerm} to purchase.
     */
    public static void purchaseTerm(@NonNull final KCContext context, final KCTerm term) {
        KCTerm.purchase(context, term);
    }

    /**
     * Allows to remove the content of an issue.
     *
     * @param context The KC {@link KCContext}.
     * @param issue   The {@link KCIssue} to remove the content of.
     */
    public static void removeIssueContent(@NonNull final KCContext context, @NonNull final KCIssue issue) {

        // A null platform key is passed through to KCIssue.removeContent.
        KSActionsUtils.removeIssueContent(context, issue, null);
    }

    /**
     * Allows to request the content of an issue.
     *
     * @param activity       The {@link KSRootActivity}.
     * @param issue          The {@link KCIssue} to request the content of.
     * @param requestContext The {@link RequestContext} of the request.
     */
    public static void requestIssueContent(@NonNull final KSRootActivity activity, @NonNull final KCIssue issue, @NonNull final RequestContext requestContext) {

        // A null platform key is passed through to the main overload.
        KSActionsUtils.requestIssueContent(activity, issue, null, requestContext);
    }

    /**
     * Allows to download the content of an issue if it is owned and not downloaded yet.
     *
     * @param activity The {@link KSRootActivity}.
     * @param issue    {@link KCIssue} to download the content of.
     * @param useTrigger If true, the download is requested with a trigger request context. Otherwise, with no request context.
     */
    public static void downloadIssueIfNeeded(@NonNull final KSRootActivity activity, @NonNull final KCIssue issue, boolean useTrigger) {

        // Gets the context
        KCContext context = activity.getKCContext();
        KCIssueRelease issueRelease = KCIssue.getDefaultRelease(context, issue);
        // A missing default release maps to NONE, which falls into the default case below, so
        // nothing is downloaded.
        KCIssueRelease.Status status = issueRelease != null ? KCIssueRelease.getStatus(issueRelease) : KCIssueRelease.Status.NONE;
        // A null Locale makes String.format apply no localization, so the log line reads the same
        // on every device.
        Log.i(logTag, String.format((Locale) null, "Download request for issue named %s with mid: %s (download status %d)", issue.getName(), issue.getMid(), status.toInt()));

        // Depending on the settings is needed to download the issue on Wifi only.
        if (KSSetting.getBoolean(context, "WIFI_ONLY", false) && !Utils.isWifiConnected(activity)) {
            // WIFI_ONLY defaults to false; when it is set and Wi-Fi is not connected, the download
            // is skipped silently, after the attempt has been logged.
            return;
        }

        switch (status) {

            // A paused release is resumed the same way as a fresh one; neither status can occur
            // with a null release, because a null release maps to NONE.
            case PAUSED:
            case DOWNLOADABLE:
                // Only an owned issue is downloaded; a downloadable release of an issue that is
                // not owned is left alone.
                if (KCIssue.getStatus(issue) == KCIssue.Status.OWNED) {
                    // AUTODOWNLOAD marks the request as trigger-driven; otherwise no request
                    // context is passed.
                    KCIssueRelease.download(context, issueRelease, useTrigger ? new RequestContext(RequestContext.AUTODOWNLOAD) : RequestContext.none());
                }
                break;

            default:
                break;
        }

    }

    /**
     * Allows to send an email to the support.
     *
     * @param activity {@link KSRootActivity} used for the process.
     * @param sendCopy Flag forwarded to the support email sender.
     * @param listener {@link KCSupportEmail.Listener} to get notified about the process status.
     */
    public static void sendSupportEmail(@NonNull final KSRootActivity activity, boolean sendCopy, @Nullable KCSupportEmail.Listener listener) {

        // Gets the application configuration
        KSConfiguration appConfiguration = activity.getAppConfiguration();

        // Gets the support receiver
        String supportReceiver = appConfiguration.aboutContactSupportReceiver();

        // If support receiver is valid, sends the email
        if (supportReceiver != null) {

            // Gets the KC
            KC kc = activity.getKC();

            // Gets the application version
            String appVersion = appConfiguration.appVersion();

            // Sends the email
            KCSupportEmail.sendSupportEmail(
                    kc.context(),
                    supportReceiver,
                    activity.getString(R.string.ks_support_email_title),
                    String.format("%s%s", activity.getString(R.string.ks_support_email_content), "\n\n\n\n--\n\n"),
                    Utils.getTechnicalInfosForEmailSignature(activity.getKCContext(), appVersion != null ? appVersion : "", String.valueOf(appConfiguration.appBuildNumber())),
                    sendCopy,
                    listener
            );
        }
    }

    /**
     * Logs out the main authenticated member and does nothing when there is none; the listener may
     * be null.
     */
    public static void logoutMember(@NonNull final KSRootActivity activity, final KCBaseOperation.Listener<KCLogoutMemberOperation, KCLogoutMemberOperation.Response> listener) {

        // Gets the current main authenticated member to logout it
        final KCMember member = KCMember.getMainAuthenticatedMember();

        if (member != null) {

            // Checks if any pending download or installation is in progress
            final boolean anyPendingDownloadOrInstallation = com.evdarix.lib.mlkc.utilities.Utils.isAnyPendingDownloadOrInstallation();

            // If there are pending download or installation, alerts the user
            if (anyPendingDownloadOrInstallation) {

                // Choosing "no" only closes the dialog, and the member stays logged in with
                // downloads untouched.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.ks_core_popup_warning_logout_will_cancel_download)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Deletes the contents of any issue is downloading, paused, queued, downloaded or installing
                                RealmResults<KCIssueRelease> issueReleases = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(KCIssueRelease.class)
                                        .equalTo("rawStatus",  KCIssueRelease.Status.DOWNLOADING.toInt()).or()
                                        .equalTo("rawStatus",  KCIssueRelease.Status.PAUSED.toInt()).or()
                                        .equalTo("rawStatus",  KCIssueRelease.Status.QUEUED.toInt()).or()
                                        .equalTo("rawStatus",  KCIssueRelease.Status.INSTALLING.toInt()).or()
                                        .equalTo("rawStatus",  KCIssueRelease.Status.DOWNLOADED.toInt())
                                        .findAll();

                                // Deletes the contents
                                for (KCIssueRelease issueRelease : issueReleases) {
                                    // Releases without a parent issue are skipped; an issue with
                                    // several matching releases is removed once per release.
                                    if (issueRelease.getParentIssue() != null) {
                                        KSActionsUtils.removeIssueContent(activity.getKCContext(), issueRelease.getParentIssue());
                                    }
                                }

                                // Logout runs only after the contents of every matching release
                                // have been removed.
                                KCMember.logout(activity.getKCContext(), member, listener);
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
            }

            // Otherwise, just logs out the user
            else {
                // With nothing pending, logout happens at once without asking.
                KCMember.logout(activity.getKCContext(), member, listener);
            }
        }
    }

    public static void removeIssueContent(@NonNull final KCContext context, @NonNull final KCIssue issue, @Nullable String platformKey) {

        // Removes the content of the issue
        KCIssue.removeContent(context, issue, platformKey);
    }

    public static void requestIssueContent(@NonNull final KSRootActivity activity, @NonNull final KCIssue issue, @Nullable String platformKey, @NonNull final RequestContext requestContext) {

        // If the issue is an add-in and has no right, requests content of the parent issue
        if (issue.getIsAddIn() && issue.getAddInParentIssue() != null && !issue.getAddInParentIssue().getHasRight()) {
            // An add-in whose parent lacks rights requests its parent instead, climbing until an
            // issue is not such an add-in.
            KSActionsUtils.requestIssueContent(activity, issue.getAddInParentIssue(), platformKey, requestContext);
            return;
        }

        KC kc = activity.getKC();
        KCIssue.Status status = KCIssue.getStatus(issue);
        KCIssueRelease issueReleaseToOpenOrInstall = KCIssue.getIssueReleaseToOpenOrInstall(kc.context(), issue, platformKey);

        KCMember member = KCMember.getMainAuthenticatedMember();
        boolean isAuthenticationRequired = activity.getAppConfiguration().memberEnableAuthentication();

        // The request is refused only when authentication is enabled, no member is logged in, the
        // issue has status NONE and it has no release to open or install.
        if (isAuthenticationRequired && member == null && status == KCIssue.Status.NONE && issueReleaseToOpenOrInstall == null) {
            Utils.showMessage(activity, R.string.ks_core_popup_error_title, R.string.ks_core_popup_issue_cannot_be_downloaded);
            return;
        }

        // In offline mode, content is requested only for an owned issue whose release is already
        // local or installing; otherwise a warning toast is shown.
        if (Utils.isOfflineMode(activity)) {

            switch (status) {

                case OWNED:

                    if (issueReleaseToOpenOrInstall != null) {

                        KCIssueRelease.Status releaseStatus = KCIssueRelease.getStatus(issueReleaseToOpenOrInstall);

                        switch (releaseStatus) {

                            // These release states need no network, so the request can go ahead
                            // offline.
                            case DOWNLOADED:
                            case INSTALLING:
                            case AVAILABLE:
                                KCIssue.requestContent(kc.context(), issue, platformKey, requestContext);
                                break;

                            default:
                                Toast.makeText(activity, R.string.ks_popup_warning_offline_mode, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                    else {
                        Toast.makeText(activity, R.string.ks_popup_warning_offline_mode, Toast.LENGTH_LONG).show();
                    }
                    break;

                // Unowned or purchase-related states cannot be served offline; any other issue
                // status is ignored without a message.
                case NONE:
                case PURCHASING:
                case PURCHASABLE:
                    Toast.makeText(activity, R.string.ks_popup_warning_offline_mode, Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }

        }
        else {

            List<KCConsumable> validKCConsumables = KCConsumableUtils.getValidConsumableForIssue();
            // An issue with status NONE and at least one valid consumable gets the consumable
            // prompt for the first one instead of a content request.
            if (status == KCIssue.Status.NONE && !validKCConsumables.isEmpty()) {
                Utils.showConsumableStartUseMessage(activity, issue, validKCConsumables.get(0));
            }
            else {
                KCIssue.requestContent(kc.context(), issue, platformKey, requestContext);
            }
        }
    }

    //endregion
}
