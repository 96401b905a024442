/*
 * Drives a kiosk title screen. It picks a version of a title, loads that version's selected issue,
 * then the other issues and the add-ins, and pushes each result into a view held only weakly. The
 * three use cases are chained through their callbacks (selected issue, then other issues, then
 * add-ins), and loadingCount counts the chains in flight so the view can show a loading state.
 * setCurrentIssue owns the per-issue Realm change listener, the preview tracker listener and the
 * status subscription. It also listens to the KC context for finished purchases and consumable
 * uses, and requests content when they concern the issue on screen.
 */
package com.evdarix.mlks.module.kiosk.title;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteSummaryOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.operations.standard.KCUseConsumableOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.core.utilities.model.KSTitle;
import com.evdarix.mlks.module.kiosk.issue.details.KSKioskIssueSummaryFragment;
import com.evdarix.mlks.module.kiosk.title.listeners.PreviewDownloadListener;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;
import com.evdarix.mlks.module.kiosk.title.usecases.GetAddinsForTitleScreen;
import com.evdarix.mlks.module.kiosk.title.usecases.GetOtherIssuesForTitleScreen;
import com.evdarix.mlks.module.kiosk.title.usecases.GetSelectedIssueForTitleScreen;
import com.evdarix.mlks.module.kiosk.title.usecases.UseCase;
import com.evdarix.mlks.module.kiosk.title.utils.IssueUtils;
import com.evdarix.mlks.repository.IssuesRepository;
import com.evdarix.mlks.utils.KSActionsUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Registered as a listener on the KC context in the constructor and removed in destroy, so each
 * instance must be destroyed to stop receiving purchase and consumable callbacks.
 */
public class KSKioskTitleV2Presenter
        implements KSKioskTitleV2Contract.Presenter, KCUseConsumableOperation.ContextListener, KCPurchaseProductOperation.ContextListener {
    public static final String TAG = "KSKioskTitleV2Presenter";

    /**
     * Weak so the presenter does not keep the view alive; every view call first checks get() for
     * null and skips the update when the view is gone.
     */
    @NonNull
    public final WeakReference<KSKioskTitleV2Contract.View> viewRef;
    /**
     * Members that are both main and authenticated; an empty result means nobody is logged in,
     * which is what drives showLoginButton.
     */
    @NonNull
    public final RealmResults<KCMember> loggedInMembers;
    @NonNull
    public final PreviewDownloadListener previewListener;
    @NonNull
    public final GetSelectedIssueForTitleScreen selectedIssueUseCase;
    @NonNull
    public final GetAddinsForTitleScreen addinsUseCase;
    @NonNull
    public final GetOtherIssuesForTitleScreen otherIssuesUseCase;
    @NonNull
    public KSRootActivity activity;
    @NonNull
    public KSConfiguration configuration;
    /**
     * Taken from the activity; the click handlers that report analytics push a KSEvent here
     * carrying the issue or title mid and name.
     */
    @NonNull
    public PublishSubject<KSEvent> eventsSubject;
    @Nullable
    public KCIssue selectedIssue;
    /**
     * Preview of the selected issue, set in setCurrentIssue; it is also the key under which
     * previewListener is registered with KSIssueTracker, so it must still hold the old value when
     * that listener is removed.
     */
    @Nullable
    public KCIssue previewIssue;
    /**
     * Subscription to the preview issue's status; replaced in setCurrentIssue and disposed there
     * and in clear.
     */
    @Nullable
    public Disposable statusSubscription;
    /**
     * Number of use case chains started but not yet finished; see updateLoadingCount.
     */
    public int loadingCount = 0;

    public KSKioskTitleV2Presenter(@NonNull KSKioskTitleV2Contract.View view, @NonNull KSRootActivity activity) {
        // The query runs at construction, but listening to it starts only in initContent.
        loggedInMembers = Utils.getRealmInstance()
                .where(KCMember.class)
                .equalTo("isMainMember", true)
                .equalTo("isAuthenticated", true)
                .findAll();

        activity.getKCContext()
                .addListener(this);
        viewRef = new WeakReference<>(view);
        previewListener = new PreviewDownloadListener(activity, viewRef);
        this.activity = activity;
        eventsSubject = activity.getKSEvents();
        this.configuration = activity.getAppConfiguration();

        final IssuesRepository issuesRepository = IssuesRepository.getInstance(configuration, activity.getKCContext());

        selectedIssueUseCase = new GetSelectedIssueForTitleScreen(issuesRepository);
        // First step of the chain. On success it makes the issue current before asking for the
        // other issues of its parent version, so selectedIssue is already set when the next step
        // reads it. The count is not decremented here because the chain continues; only a failure
        // ends it at this step.
        selectedIssueUseCase.setCallback(new UseCase.Callback<GetSelectedIssueForTitleScreen.ResponseValues>() {
            @Override
            public void onSuccess(GetSelectedIssueForTitleScreen.ResponseValues responseValues) {
                setCurrentIssue(responseValues.getSelectedIssue());
                otherIssuesUseCase.execute(
                        new GetOtherIssuesForTitleScreen.RequestValues(
                                responseValues.getSelectedIssue().getParentVersion().getObjectId(),
                                responseValues.getSelectedIssue().getObjectId()
                        )
                );
            }

            @Override
            public void onFailure() {
                updateLoadingCount(-1);
            }
        });

        addinsUseCase = new GetAddinsForTitleScreen(issuesRepository);
        addinsUseCase.setCallback(new UseCase.Callback<GetAddinsForTitleScreen.ResponseValues>() {
            @Override
            public void onSuccess(GetAddinsForTitleScreen.ResponseValues response) {
                // Last step of the chain, so it releases the count that was added when the chain
                // started.
                updateLoadingCount(-1);
                KSKioskTitleV2Contract.View view = viewRef.get();
                if (view != null) {
                    view.showAddins(response.getAddins());
                }
            }

            @Override
            public void onFailure() {
                updateLoadingCount(-1);
            }
        });

        otherIssuesUseCase = new GetOtherIssuesForTitleScreen(issuesRepository);
        // Middle step. After showing the other issues it always starts the add-ins step, passing
        // the current selectedIssue or an empty id when none is set; the version id comes from
        // this response rather than from the issue.
        otherIssuesUseCase.setCallback(new UseCase.Callback<GetOtherIssuesForTitleScreen.ResponseValues>() {
            @Override
            public void onSuccess(GetOtherIssuesForTitleScreen.ResponseValues response) {
                KSKioskTitleV2Contract.View view = viewRef.get();
                if (view != null) {
                    view.showOtherIssues(response.getOtherIssues());
                }
                addinsUseCase.execute(
                        new GetAddinsForTitleScreen.RequestValues(
                                response.getVersionObjectId(),
                                selectedIssue != null ? selectedIssue.getObjectId() : "",
                                selectedIssue
                        )
                );
            }

            @Override
            public void onFailure() {
                updateLoadingCount(-1);
            }
        });
    }

    @Override
    public void destroy() {
        // The KC context is reached through activity, so these calls and clear must run before
        // activity is set to null below.
        activity.getKCContext()
                .removeListener(this);
        clear();
        activity = null;
        viewRef.clear();
        selectedIssueUseCase.setCallback(null);
        addinsUseCase.setCallback(null);
        otherIssuesUseCase.setCallback(null);
        loggedInMembers.removeAllChangeListeners();
        if (selectedIssue != null) {
            selectedIssue.removeAllChangeListeners();
        }
    }

    @Override
    public void clear() {
        selectedIssueUseCase.dispose();
        addinsUseCase.dispose();
        otherIssuesUseCase.dispose();
        // After the use cases are disposed, the count is zeroed by adding its negation (for
        // example 2 plus -2 gives 0), which also tells a live view that loading has stopped.
        updateLoadingCount(-loadingCount);
        loggedInMembers.removeAllChangeListeners();
        if (statusSubscription != null) {
            statusSubscription.dispose();
        }
        // Removes the tracker listener keyed by the current previewIssue; a listener added for an
        // earlier preview was already removed in setCurrentIssue.
        KSIssueTracker.getInstance(activity.getKCContext())
                .removeListener(previewIssue, previewListener);
    }

    @Override
    public void initContent(@Nullable String titleMid) {
        // Registered here rather than in the constructor; clear and destroy remove it, so
        // initContent must be called again after clear to resume login-button updates.
        loggedInMembers.addChangeListener(new RealmChangeListener<RealmResults<KCMember>>() {
            @Override
            public void onChange(@ParametersAreNonnullByDefault RealmResults<KCMember> members) {
                KSKioskTitleV2Contract.View view = viewRef.get();
                if (view != null) {
                    view.showLoginButton(loggedInMembers.isEmpty());
                }
            }
        });

        // With no title id nothing is selected and the screen waits for onSelectVersion or a
        // click. A title id that matches no stored title, or a title with no user version, is
        // likewise ignored.
        if (!TextUtils.isEmpty(titleMid)) {
            KCTitle title = Utils.getRealmInstance()
                    .where(KCTitle.class)
                    .equalTo("objectId", titleMid)
                    .findFirst();
            if (title != null) {
                KCVersion userVersion = KSTitle.getUserVersion(activity, title);
                if (userVersion != null) {
                    selectVersion(userVersion);
                }
            }
        }
    }

    @Override
    public Observable<KSKioskTitleV2Contract.Status> observeStatus(@NonNull String issueObjectId) {
        return IssueUtils.observeStatus(activity, configuration, issueObjectId);
    }

    @Override
    public Observable<LabelData> observeLabelData(@NonNull String issueObjectId) {
        return IssueUtils.observeLabelData(activity, configuration, issueObjectId);
    }

    @Override
    public void onClickPreview() {
        showOfflineModeIfNeeded();

        // A download is requested only when a default release exists and is not already
        // downloading, so repeated taps don't start it twice; the analytics event fires either
        // way.
        if (previewIssue != null) {
            KCIssueRelease defaultRelease = KCIssue.getDefaultRelease(activity.getKCContext(), previewIssue);
            if (defaultRelease != null && KCIssueRelease.getStatus(defaultRelease) != KCIssueRelease.Status.DOWNLOADING) {
                KSActionsUtils.requestIssueContent(
                        activity,
                        previewIssue,
                        RequestContext.none()
                );
            }
            Map<String, Object> params = new HashMap<>();
            params.put("issueMid", previewIssue.getMid());
            params.put("issueName", previewIssue.getName());
            eventsSubject.onNext(new KSEvent(KSEvent.Event.TITLE_ON_CLICK_PREVIEW, params));
        }
    }

    @Override
    public void onMainAction() {
        showOfflineModeIfNeeded();

        if (selectedIssue != null) {
            // When the consumable button applies, the tap shows the start-use message for the
            // first valid consumable instead of downloading. The content request is made later in
            // contextDidFinishUsingConsumable if the finished use is for this same issue.
            if (com.evdarix.mlks.utils.Utils.shouldConsumableButtonDisplay(configuration, selectedIssue)) {
                com.evdarix.mlks.utils.Utils.showConsumableStartUseMessage(activity, selectedIssue, KCConsumableUtils.getValidConsumableForIssue()
                        .get(0));
            } else {
                KSActionsUtils.requestIssueContent(
                        activity,
                        selectedIssue,
                        new RequestContext(RequestContext.MAIN_ACTION_TITLE_V2_BUTTON)
                );
            }
        }
    }

    @Override
    public void onClickSummary() {
        showOfflineModeIfNeeded();

        if (selectedIssue != null) {
            // The summary opens as its own fragment on the back stack, identified by the issue's
            // mid and objectId.
            activity.pushFragmentToBackStack(KSKioskIssueSummaryFragment.newInstance(
                    selectedIssue.getMid(),
                    selectedIssue.getObjectId())
            );
            Map<String, Object> params = new HashMap<>(1);
            params.put("issueMid", selectedIssue.getMid());
            params.put("issueName", selectedIssue.getName());
            eventsSubject.onNext(new KSEvent(KSEvent.Event.TITLE_ON_CLICK_SUMMARY, params));
        }
    }

    @Override
    public void onSelectVersion(@NonNull KCVersion version) {
        selectVersion(version);
    }

    @Override
    public void onClickOtherIssue(@NonNull KCIssue issue) {
        showOfflineModeIfNeeded();
        // The issue is shown at once, and the chain then starts at the other-issues step, skipping
        // the selected-issue lookup. The count added here is released by the add-ins step or by a
        // failure. The event is sent even when the issue has no parent version.
        setCurrentIssue(issue);
        KCVersion version = issue.getParentVersion();
        if (version != null) {
            otherIssuesUseCase.execute(new GetOtherIssuesForTitleScreen.RequestValues(version.getObjectId(), issue.getObjectId()));
            updateLoadingCount(1);
        }

        Map<String, Object> params = new HashMap<>(1);
        params.put("issueMid", issue.getMid());
        params.put("issueName", issue.getName());
        eventsSubject.onNext(new KSEvent(KSEvent.Event.TITLE_V2_OTHER_ISSUE, params));
    }

    @Override
    public void onClickAddin(@NonNull KCIssue issue) {
        showOfflineModeIfNeeded();
        setCurrentIssue(issue);
        // Other issues for an add-in come from the version of its parent issue, not from the
        // add-in itself. Without a parent or version the add-in is shown but no list is reloaded
        // and the count is not touched. Unlike onClickOtherIssue, no event is sent.
        KCIssue addInParentIssue = issue.getAddInParentIssue();
        if (addInParentIssue != null) {
            KCVersion version = addInParentIssue.getParentVersion();
            if (version != null) {
                otherIssuesUseCase.execute(new GetOtherIssuesForTitleScreen.RequestValues(
                        version.getObjectId(),
                        issue.getObjectId()
                ));
                updateLoadingCount(1);
            }
        }
    }


    @Override
    public void toggleCurrentTitleIsFavorite() {
        if (selectedIssue != null) {
            // An add-in's title is reached through its parent issue; a regular issue uses its own
            // parent version.
            KCVersion version = null;
            if (selectedIssue.getIsAddIn()) {
                if (selectedIssue.getAddInParentIssue() != null) {
                    version = selectedIssue.getAddInParentIssue()
                            .getParentVersion();
                }
            } else {
                version = selectedIssue.getParentVersion();
            }

            if (version != null) {
                KCTitle title = version.getParentTitle();
                if (title != null) {
                    Realm realm = Utils.getRealmInstance();
                    // The flag is written inside a Realm transaction, because managed Realm
                    // objects can only be changed within one.
                    realm.beginTransaction();
                    title.setIsFavorite(!title.isFavorite());
                    realm.commitTransaction();
                    // The toggle is stored even when the view is gone; only the event and the view
                    // update depend on a live view.
                    KSKioskTitleV2Contract.View view = viewRef.get();
                    if (view != null) {
                        final Map<String, Object> params = new HashMap<>(1);
                        params.put("isAdded", title.isFavorite());
                        params.put("titleMid", title.getMid());
                        params.put("titleName", TextUtils.isEmpty(title.getName()) ? "" : title.getName());
                        eventsSubject.onNext(new KSEvent(KSEvent.Event.TITLE_V2_ON_CLICK_FAVORITE, params));
                        view.toggleCurrentTitleIsFavorite(title.isFavorite());
                    }
                }
            }
        }
    }

    @Override
    public void contextDidFinishUsingConsumable(
            @NonNull KCUseConsumableOperation useConsumableOperation,
            @Nullable KCConsumable consumable,
            @Nullable KCIssue issue
    ) {
        // Only a consumable use finished for the issue on screen, matched by objectId, triggers a
        // content request; uses for other issues are ignored.
        if (issue != null && selectedIssue != null && selectedIssue.getObjectId()
                .equals(issue.getObjectId())) {
            KSActionsUtils.requestIssueContent(
                    activity,
                    issue,
                    RequestContext.none()
            );
        }
    }

    @Override
    public void contextDidFinishPurchasingProduct(
            @NonNull KCPurchaseProductOperation operation,
            int productId,
            @NonNull RequestContext requestContext
    ) {
        // The operation carries only the issue's objectId, so the issue is read back from Realm;
        // if it is not stored locally nothing happens.
        KCIssue issue = Utils.getRealmInstance()
                .where(KCIssue.class)
                .equalTo("objectId", operation.getIssueObjectId())
                .findFirst();
        if (issue != null && selectedIssue != null && selectedIssue.getObjectId()
                .equals(issue.getObjectId())) {
            KSActionsUtils.requestIssueContent(
                    activity,
                    issue,
                    RequestContext.none()
            );
        }
    }

    /**
     * The start and failure callbacks need no action here.
     */
    @Override
    public void contextWillStartUsingConsumable(
            @NonNull KCUseConsumableOperation useConsumableOperation,
            @Nullable KCConsumable consumable,
            @Nullable KCIssue issue
    ) {

    }

    @Override
    public void contextDidFailToUseConsumable(@NonNull KCUseConsumableOperation useConsumableOperation,
                                              @Nullable KCConsumable consumable,
                                              @Nullable KCIssue kcIssue) {

    }

    @Override
    public void contextWillStartPurchasingProduct(
            @NonNull KCPurchaseProductOperation operation,
            @NonNull RequestContext requestContext
    ) {

    }

    @Override
    public void contextDidFailToPurchaseProduct(@NonNull KCPurchaseProductOperation operation,
                                                int productId,
                                                @NonNull RequestContext requestContext) {


    }

    public final void selectVersion(@NonNull KCVersion version) {
        showOfflineModeIfNeeded();
        // Starts a full chain and adds one to the count. The version list and the saved choice
        // below are handled immediately, without waiting for the result.
        selectedIssueUseCase.execute(new GetSelectedIssueForTitleScreen.RequestValues(version.getObjectId()));
        updateLoadingCount(1);
        KCTitle title = version.getParentTitle();
        if (title != null) {
            RealmResults<KCVersion> versions = Utils.getRealmInstance()
                    .where(KCVersion.class)
                    .equalTo("parentTitle.objectId", title.getObjectId())
                    .findAll();

            // Finds the position of the chosen version among the title's versions by objectId. For
            // versions A, B, C with B chosen, index is 1. If there is no match, index ends equal
            // to the number of versions.
            int index = 0;
            for (KCVersion curVersion : versions) {
                if (curVersion.getObjectId()
                        .equals(version.getObjectId())) {
                    break;
                }
                index++;
            }
            KSKioskTitleV2Contract.View view = viewRef.get();
            if (view != null) {
                view.showVersions(versions, index);
            }
            // Remembers the choice per title under a key built from the title mid (title mid X
            // gives version_X), with the version mid as the value.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("version_" + title.getMid(), version.getMid())
                    .apply();
        } else {
            Log.e(TAG, "Unable to store currentVersion in sharedPreferences because parentTitle is null.");
        }
    }

    public final void showIssueSummary() {
        if (selectedIssue != null) {
            // With articles already stored, the summary is shown when enabled and article mode
            // always. Otherwise a remote summary fetch is queued, and the change listener set in
            // setCurrentIssue shows the same views once the article count becomes positive.
            if (selectedIssue.getNumberOfArticles() > 0) {
                KSKioskTitleV2Contract.View view = viewRef.get();
                if (view != null) {
                    if (configuration.summaryForTitleV2Enabled()) {
                        view.showSummary();
                    }
                    view.showArticleMode();
                }
            } else {
                KCFetchRemoteSummaryOperation operation = new KCFetchRemoteSummaryOperation(activity.getKCContext());
                operation.setIssueObjectId(selectedIssue.getObjectId());
                activity.getKCContext()
                        .enqueueOperation(operation);
            }
        }
    }

    // Tracks pending use case executions; the view shows loading while any are running.
    public final void updateLoadingCount(int delta) {
        // Two overlapping chains give 1 and 2, then 1 (still loading) and finally 0, which reports
        // not loading.
        loadingCount += delta;
        KSKioskTitleV2Contract.View view = viewRef.get();
        if (view != null) {
            view.notifyLoadingStatus(loadingCount != 0);
        }
    }

    public final void setCurrentIssue(@Nullable KCIssue issue) {
        // Everything wired to the previous issue is torn down first, before the new issue's
        // listeners and subscription are attached.
        if (selectedIssue != null) {
            selectedIssue.removeAllChangeListeners();
        }

        if (statusSubscription != null) {
            statusSubscription.dispose();
        }

        // Uses the old previewIssue, because it is reassigned only after this point.
        KSIssueTracker.getInstance(activity.getKCContext())
                .removeListener(previewIssue, previewListener);

        selectedIssue = issue;
        if (selectedIssue != null) {
            previewIssue = KCIssue.getPreview(selectedIssue);

            final KCVersion version = selectedIssue.getParentVersion();
            // Covers the case where showIssueSummary had to queue a fetch because the issue had no
            // articles yet.
            selectedIssue.addChangeListener(new RealmChangeListener<KCIssue>() {
                @Override
                public void onChange(@ParametersAreNonnullByDefault KCIssue newIssue) {
                    if (newIssue.getNumberOfArticles() > 0) {
                        KSKioskTitleV2Contract.View view = viewRef.get();
                        if (view != null) {
                            if (configuration.summaryForTitleV2Enabled()) {
                                view.showSummary();
                            }
                            view.showArticleMode();
                        }
                    }
                }
            });

            showIssueSummary();

            // Preview wiring happens only when a preview exists and the configuration enables it
            // for this issue; otherwise showPreview is not called for this issue.
            if (previewIssue != null && configuration.kioskEnablePreviewForIssue(selectedIssue)) {
                KSIssueTracker.getInstance(activity.getKCContext())
                        .addListener(previewIssue, previewListener);
                statusSubscription = observeStatus(previewIssue.getObjectId()).subscribe(new Consumer<KSKioskTitleV2Contract.Status>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull KSKioskTitleV2Contract.Status status) throws Exception {
                        KSKioskTitleV2Contract.View view = viewRef.get();
                        if (view != null) {
                            // The preview is shown in both branches; only the second flag depends
                            // on the status.
                            if (status.getIssueStatus() != 2) {
                                view.showPreview(true, false);
                            } else {
                                view.showPreview(true, true);
                            }
                        }
                    }
                });
            }

            boolean isFavorite = false;
            KSKioskTitleV2Contract.View view = viewRef.get();
            // The favourite button and favourite state apply only to issues with no add-in parent;
            // for add-ins isFavorite stays false.
            if (selectedIssue.getAddInParentIssue() == null) {
                if (view != null) {
                    view.showFavoriteButton();
                }

                if (version != null) {
                    KCTitle title = version.getParentTitle();
                    if (title != null) {
                        isFavorite = title.isFavorite();
                    }
                }
            }

            if (view != null) {
                view.showSelectedIssue(selectedIssue, isFavorite);
                // The login button is refreshed here as well, because the members listener fires
                // only on changes and does not report the current state.
                view.showLoginButton(loggedInMembers.isEmpty());
            }
        }
    }

    public final void showOfflineModeIfNeeded() {
        // Offline mode is shown only when the setting allows it and the app is currently offline;
        // the calling action still runs afterwards.
        if (configuration.settingsOfflineModeEnabled() && com.evdarix.mlks.utils.Utils.isOfflineMode(activity.getApplicationContext())) {
            KSKioskTitleV2Contract.View view = viewRef.get();
            if (view != null) {
                view.showOfflineMode();
            }
        }
    }

    @Override
    public void onClickLoginButton() {
        com.evdarix.mlks.utils.Utils.displayAccountModule(activity, false);
    }

}
