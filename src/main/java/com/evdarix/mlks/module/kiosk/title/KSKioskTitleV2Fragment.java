/*
 * Shows one title's selected issue with its cover, action buttons, version picker, add-ins and
 * other issues, acting as the view half of a presenter contract. onCreate builds the presenter,
 * both issue adapters and the disposable set. onCreateView inflates and styles the layout and
 * binds click listeners that forward to the presenter, and onViewCreated reads the arguments
 * written by newInstance to start it. The presenter calls back through the show methods, and
 * showSelectedIssue subscribes to the issue's status stream, which drives the main button labels
 * and the cover state. Clicking another issue or version first resets the screen through
 * hideAllControls, and the destroy callbacks unbind listeners, release the banner and drop the
 * presenter.
 */
package com.evdarix.mlks.module.kiosk.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;
import com.evdarix.mlks.core.utilities.KSDateFormatter;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.title.adapters.HorizontalIssueAdapter;
import com.evdarix.mlks.module.kiosk.title.views.BannerAdView;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIcon;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIconFavorite;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIconPreview;
import com.evdarix.mlks.module.kiosk.title.views.CoverTitleView;
import com.evdarix.mlks.module.kiosk.title.views.ModeArticleDialogFragment;
import com.evdarix.mlks.module.kiosk.title.views.PoolBannerAdView;
import com.evdarix.mlks.module.kiosk.title.views.SelectVersionDialog;
import com.evdarix.mlks.module.kiosk.title.views.ZoomedImageView;
import com.evdarix.mlks.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.realm.RealmResults;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * KSKioskTitleV2Fragment.
 * The new Fragment components for displaying the entire titles and all the issues being the part of it.
 */

public class KSKioskTitleV2Fragment extends KSFragment implements KSKioskTitleV2Contract.View,
                                                                  SelectVersionDialog.Listener,
                                                                  CoverTitleView.CoverListener
{
    //region UI Fields
    public FrameLayout            rootView;
    /**
     * Holds at most one banner view: loadBannerAd adds one only while the container has no
     * children, and releaseBannerAd empties it.
     */
    public FrameLayout            adContainer;
    public CoverTitleView         coverTitleView;
    public ProgressBar            loadingProgress;
    /**
     * Made visible on every status update, with a label that follows the issue status.
     */
    public TextView               mainActionButton;
    /**
     * Shown with the zoomed cover and hidden when the issue is available, unless
     * refreshSignInButton brings it back as a sign-in button; its click handler tells the two
     * roles apart by its text.
     */
    public TextView               zoomedMainActionButton;
    public ButtonIconPreview      previewButton;
    public ButtonIcon     summaryButton;
    public View                   versionButton;
    public TextView               versionText;
    public TextView               loginButton;
    public ButtonIconFavorite     favoriteButton;
    public TextView               issueTitleView;
    public TextView               issueDateView;
    public TextView               articleModeButton;
    public ImageView              backgroundImage;
    /**
     * Set to null in onDestroyView, so onClickCover checks it before use.
     */
    public ZoomedImageView        zoomedImageView;

    public TextView               addinsTitleView;
    public RecyclerView           addinsRecycler;
    public TextView               otherIssuesTitleView;
    public RecyclerView           otherIssuesRecycler;
    //endregion fields

    public CompositeDisposable     disposables;

    //region Events
    public String titleName = "";
    /**
     * Taken from the activity in onCreate and set to null in onDestroy, so each use checks it
     * first.
     */
    @Nullable public PublishSubject<KSEvent>        eventSubject;
    //endregion

    //region Listener
    public BannerAdView bannerAdView;
    //endregion Listener
    //region other fields
    public KSConfiguration                  configuration;
    /**
     * Both adapters are built in onCreate with the same font and attached to their recyclers in
     * onCreateView; their click listeners are set in bindListeners and removed in unbindListeners.
     */
    public HorizontalIssueAdapter           addinsAdapter;
    public HorizontalIssueAdapter           otherIssuesAdapter;
    /**
     * Created in onCreate with this fragment as its view; onDestroyView only clears it, while
     * onDestroy destroys it and sets it to null.
     */
    public KSKioskTitleV2Contract.Presenter presenter;
    /**
     * Last issue passed to showSelectedIssue; onClickCover uses it to fill the zoomed cover, and
     * onDestroyView resets it to null.
     */
    public KCIssue                          selectedIssue;
    //endregion

    //region NewIntance
    public static KSKioskTitleV2Fragment newInstance(@NonNull KCTitle title) {
        // Only the title's object id and name travel in the arguments, under the keys that
        // onViewCreated reads back; changing a key on one side alone would leave the screen
        // without content.
        KSKioskTitleV2Fragment fragment = new KSKioskTitleV2Fragment();
        // -- all title arg
        Bundle titleArgs = new Bundle();
        titleArgs.putString("TITLE_OBJECT_ID_KEY", title.getObjectId());
        titleArgs.putString("TITLE_NAME_KEY", title.getName());
        fragment.setArguments(titleArgs);
        return fragment;
    }
    //endregion

    //region Implementation Ks Fragment
    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        // The heading comes from a fixed string resource, so it is the same for every title and
        // does not use the title's name.
        return context.getString(R.string.fragment_catalog_favorite_title);
    }
    //endregion

    //region Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity attachedActivity = this.mRootActivity;
        // Without an attached activity nothing is built here: configuration, presenter, adapters
        // and disposables stay null, and onCreateView then returns no view.
        if (attachedActivity == null) {
            // KSFragment has not been attached to any Activity, cannot initialize android resources
            return;
        }

        // The application context is only used to resolve the font handed to both adapters.
        final Context context = attachedActivity.getApplicationContext();

        configuration = mRootActivity.getAppConfiguration();
        eventSubject = mRootActivity.getKSEvents();

        // The presenter gets this fragment as its view, so its callbacks land in the show methods
        // below.
        presenter = new KSKioskTitleV2Presenter(this, mRootActivity);

        // -- Additional adapter and delegate
        addinsAdapter = new HorizontalIssueAdapter(mRootActivity, configuration.frontIssueFontFace(context));
        otherIssuesAdapter = new HorizontalIssueAdapter(mRootActivity, configuration.frontIssueFontFace(context));
        // The set is reused across issues: hideAllControls and onDestroyView clear it, which
        // disposes the current subscriptions but, unlike dispose, still allows new ones to be
        // added.
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Mirrors the guard in onCreate; when that guard returned early, configuration is null and
        // inflation must not go on.
        if (mRootActivity == null) {
            // KSFragment has not been attached to any Activity, cannot initialize android resources
            return null;
        }

        final Context context = getContext();
        if (context == null) {
            // KSFragment is not attached to a valid Context, cannot get resources of them
            return null;
        }

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = (FrameLayout) inflater.inflate(R.layout.titlev2_fragment, container, false);
        rootView.setBackgroundColor(configuration.themeMainBackgroundColor());

        adContainer = rootView.findViewById(R.id.containerNativeAd);
        coverTitleView = rootView.findViewById(R.id.viewCoverTitle);
        mainActionButton = rootView.findViewById(R.id.buttonMainAction);
        zoomedMainActionButton = rootView.findViewById(R.id.buttonMainActionZoomed);
        previewButton = rootView.findViewById(R.id.buttonPreview);
        summaryButton = rootView.findViewById(R.id.buttonSummary);
        versionButton = rootView.findViewById(R.id.buttonVersion);
        versionText = rootView.findViewById(R.id.buttonVersionText);
        loginButton = rootView.findViewById(R.id.buttonConnection);
        favoriteButton = rootView.findViewById(R.id.buttonFavorite);
        issueDateView = rootView.findViewById(R.id.textSelectedIssueDate);
        issueTitleView = rootView.findViewById(R.id.textSelectedIssueTitle);
        articleModeButton = rootView.findViewById(R.id.textSelectedIssueArticleMode);
        zoomedImageView = rootView.findViewById(R.id.zoomedImageView);
        backgroundImage = rootView.findViewById(R.id.backgroundSelectedIssue);
        loadingProgress = rootView.findViewById(R.id.progressLoading);


        articleModeButton.setTypeface(configuration.frontIssueTitleFontFace());
        issueTitleView.setTypeface(configuration.frontIssueTitleFontFace());
        mainActionButton.setTypeface(configuration.frontIssueFontFace(mRootActivity));
        zoomedMainActionButton.setTypeface(configuration.frontIssueFontFace(mRootActivity));
        versionText.setTypeface(configuration.frontIssueFontFace(mRootActivity));
        loginButton.setTypeface(configuration.frontIssueFontFace(mRootActivity));

        // Registers this fragment as the cover listener, so taps on the cover reach onClickCover.
        coverTitleView.setZoom(this);

        ViewUtils.setIndterminateProgressColor(loadingProgress, ContextCompat.getColor(context, R.color.theme_primary));

        // -- Setup other objects
        addinsTitleView = rootView.findViewById(R.id.textAddins);
        addinsTitleView.setTypeface(configuration.frontIssueFontFace(mRootActivity));
        addinsRecycler = rootView.findViewById(R.id.recyclerAddins);
        otherIssuesTitleView = rootView.findViewById(R.id.textAllIsssues);
        otherIssuesTitleView.setTypeface(configuration.frontIssueFontFace(mRootActivity));
        otherIssuesRecycler = rootView.findViewById(R.id.recyclerOtherIssues);
        // Each recycler gets a horizontal layout and its own adapter; the adapters outlive the
        // view, which is why onDestroyView detaches them again.
        setupRecyclerView(rootView, otherIssuesRecycler, otherIssuesAdapter);
        setupRecyclerView(rootView, addinsRecycler, addinsAdapter);

        // Listeners are bound last because they reference the views and adapters looked up above.
        bindListeners();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the presenter is never started and the screen stays empty.
        if (getArguments() != null) {
            titleName = getArguments().getString("TITLE_NAME_KEY");
            // Load Issues with titles arguments
            presenter.initContent(getArguments().getString("TITLE_OBJECT_ID_KEY"));
        }

    }

    @Override
    public void onDestroy() {
        // onDestroyView has already cleared the presenter; destroy is its final release, and the
        // null reference makes the later null checks skip it.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        addinsAdapter.destroy();
        otherIssuesAdapter.destroy();

        eventSubject = null;
        // After this, listeners that check mRootActivity, such as the article mode button, do
        // nothing.
        mRootActivity = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Listeners go first so no tap reaches the presenter during teardown; then the banner is
        // released and the status subscriptions are cleared so no update touches views that are
        // going away.
        unbindListeners();
        releaseBannerAd();
        disposables.clear();

        // Cancels any pending blurred background load into the image before the view is dropped.
        Glide.with(getContext()).clear(backgroundImage);

        if (coverTitleView != null) {
            coverTitleView.destroy();
            coverTitleView = null;
        }

        if (presenter != null) {
            presenter.clear();
        }

        // The selected issue belongs to this view; a recreated view waits for the next
        // showSelectedIssue.
        selectedIssue = null;

        // The adapters live until onDestroy, so they are detached here and no longer hold
        // recyclers that die with the view.
        addinsRecycler.setAdapter(null);
        otherIssuesRecycler.setAdapter(null);

        // Cleared and then nulled so that onClickCover, which checks for null, ignores late taps.
        zoomedImageView.clear();
        zoomedImageView = null;

        super.onDestroyView();
    }
    //endregion lifecycle

    //region Clickzoom
    @Override
    public void onClickCover() {
        // Cover state 5 sends a tap to the main action, the same as the main button; state 0 opens
        // the zoom view; any other state does nothing.
        if (coverTitleView.getState() == 5) {
            presenter.onMainAction();
        } else if (coverTitleView.getState() == 0 && zoomedImageView != null) {
            // The zoom event is sent before showing, and only while the activity's event stream is
            // still held.
            if (eventSubject != null) {
                eventSubject.onNext(new KSEvent(KSEvent.Event.TITLE_V2_ON_CLICK_ZOOM, null));
            }

            // Without a selected issue the zoom view is shown with whatever cover it already
            // holds.
            if (selectedIssue != null) {
                zoomedImageView.setExpandedCover(getContext(), selectedIssue);
            }

            zoomedImageView.show();
        }

    }
    //endregion

    //region bind/model/listener
    public final void releaseBannerAd() {
        // Calling it again does nothing because the reference is dropped; emptying the container
        // lets loadBannerAd add a fresh banner later.
        if (bannerAdView != null) {
            bannerAdView.detach();
            adContainer.removeAllViews();
            bannerAdView = null;
        }
    }

    /**
     * Clears each listener that bindListeners sets; the version button's listener comes from
     * showVersions and is not touched here.
     */
    public final void unbindListeners() {
        coverTitleView.setPlayPauseListener(null);
        mainActionButton.setOnClickListener(null);
        zoomedMainActionButton.setOnClickListener(null);
        previewButton.setOnClickListener(null);
        summaryButton.setOnClickListener(null);
        favoriteButton.setOnClickListener(null);
        loginButton.setOnClickListener(null);
        addinsAdapter.setListener(null);
        otherIssuesAdapter.setListener(null);
        articleModeButton.setOnClickListener(null);
    }

    public final void bindListeners() {
        // -- Bind listener
        articleModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRootActivity is null after onDestroy, so a late tap pushes nothing.
                if (mRootActivity != null) {
                    mRootActivity.pushFragmentToBackStack(new ModeArticleDialogFragment());
                }
            }
        });

        // The cover's play/pause control and the main button both lead to the presenter's main
        // action.
        coverTitleView.setPlayPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMainAction();
            }
        });
        mainActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMainAction();
            }
        });
        zoomedMainActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom view closes first, then the button's label decides the route. For
                // example, an available issue hides this button; with the login button visible,
                // refreshSignInButton shows it again with the sign-in text, so a tap goes to
                // onClickLoginButton instead of the main action.
                zoomedImageView.hide();
                if (!TextUtils.isEmpty(zoomedMainActionButton.getText())
                        && zoomedMainActionButton.getText().equals(getString(R.string.common_signin_button_text))) {
                    presenter.onClickLoginButton();
                } else {
                    presenter.onMainAction();
                }
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickPreview();
            }
        });
        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickSummary();
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleCurrentTitleIsFavorite();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickLoginButton();
            }
        });
        // Adapter to component
        addinsAdapter.setListener(new HorizontalIssueAdapter.Listener() {
            @Override
            public void onClickHorizontalIssue(KCIssue issue, HorizontalIssueAdapter.ViewHolder viewHolder) {
                // Hide the download button of the clicked issue
                ViewUtils.switchVisibility(viewHolder.downloadButtonView, View.INVISIBLE);
                // The clicked card's download button is hidden and the whole screen reset before
                // the presenter switches issue, so the old issue's controls stay hidden until the
                // show methods reveal them again.
                hideAllControls();
                presenter.onClickAddin(issue);
            }
        });
        otherIssuesAdapter.setListener(new HorizontalIssueAdapter.Listener() {
            @Override
            public void onClickHorizontalIssue(KCIssue issue, HorizontalIssueAdapter.ViewHolder viewHolder) {
                // Hide the download button of the clicked issue
                ViewUtils.switchVisibility(viewHolder.downloadButtonView, View.INVISIBLE);
                // Same reset as for add-ins, but the presenter is told the issue came from the
                // other-issues list.
                hideAllControls();
                presenter.onClickOtherIssue(issue);
            }
        });
    }

    //endregion

    //region IView
    @Override
    public void notifyLoadingStatus(boolean isLoading) {
        // When loading ends the spinner becomes GONE, so it leaves no blank space in the layout.
        ViewUtils.switchVisibility(loadingProgress, isLoading ? View.VISIBLE : View.GONE);
    }

    public final void loadBannerAd() {
        // Only an empty container gets a banner, so repeated showSelectedIssue calls do not stack
        // ads; if the pool returns no banner, or a banner without a view, nothing is added.
        if (adContainer.getChildCount() == 0) {
            bannerAdView = PoolBannerAdView.getInstance(mRootActivity).getBanner();
            if (bannerAdView != null) {
                View adView = bannerAdView.getView();
                if (adView != null) {
                    adContainer.addView(adView);
                    bannerAdView.load(new KSINativeAdViewOnLoadListener() {
                        @Override
                        public void onSuccess() {
                            // The container is made visible only once the ad loads; on failure it
                            // keeps its previous visibility.
                            ViewUtils.switchVisibility(adContainer, View.VISIBLE);
                        }

                        @Override
                        public void onFailure() {}
                    });
                }
            }
        }
    }

    @Override
    public void showAddins(@NonNull RealmResults<KCIssue> addins) {
        // An empty result leaves the section as it was, which after hideAllControls means hidden.
        if (!addins.isEmpty()) {
            ViewUtils.switchVisibility(addinsTitleView, View.VISIBLE, false);
            ViewUtils.switchVisibility(addinsRecycler, View.VISIBLE, false);
            addinsAdapter.updateData(addins);
        }
    }

    @Override
    public void showArticleMode() {
        ViewUtils.switchVisibility(articleModeButton, View.VISIBLE);
    }

    @Override
    public void showOfflineMode() {
        Toast.makeText(getContext(), R.string.settings_offline_mode_title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectedIssue(@NonNull KCIssue issue, boolean isCurrentTitleIsFavorite) {
        // Stored before the context check, so it is kept even if the method returns early below.
        selectedIssue = issue;

        final Context context = getContext();
        if (context == null) {
            // Fragment is detached
            return;
        }

        coverTitleView.setCover(context, issue);
        addinsTitleView.setText(configuration.getTitleV2AddinsTitle(context, issue));

        // Each call adds one subscription. Older ones are cleared only by hideAllControls or
        // onDestroyView, which the issue and version click paths run first. Stream errors are
        // swallowed, so after an error the buttons keep their last state.
        disposables.add(
                presenter.observeStatus(issue.getObjectId())
                        .subscribe(new Consumer<KSKioskTitleV2Contract.Status>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull KSKioskTitleV2Contract.Status status) throws Exception {
                                ViewUtils.switchVisibility(mainActionButton, View.VISIBLE);
                                // The zoomed button is hidden only for an available issue; a
                                // downloading issue, for example, shows it with the downloading
                                // label.
                                ViewUtils.switchVisibility(zoomedMainActionButton, status.getIssueStatus() == KSKioskTitleV2Contract.ISSUE_STATUS_AVAILABLE ? View.GONE : View.VISIBLE);

                                // Paused uses the downloadable label but puts the cover in its
                                // pause state, and only downloading passes the progress to the
                                // cover. Available leaves the zoomed label unchanged because that
                                // button was just hidden.
                                switch (status.getIssueStatus()) {
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_PURCHASABLE:
                                        mainActionButton.setText(getString(R.string.ks_core_issue_status_purchasable, status.getLocalizedPrice()));
                                        zoomedMainActionButton.setText(getString(R.string.ks_core_issue_status_purchasable, status.getLocalizedPrice()));
                                        coverTitleView.changeState(CoverTitleView.STATE_NORMAL);
                                        break;
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADABLE:
                                        mainActionButton.setText(R.string.ks_core_issue_status_downloadable);
                                        zoomedMainActionButton.setText(R.string.ks_core_issue_status_downloadable);
                                        coverTitleView.changeState(CoverTitleView.STATE_NORMAL);
                                        break;
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_PAUSED:
                                        mainActionButton.setText(R.string.ks_core_issue_status_downloadable);
                                        zoomedMainActionButton.setText(R.string.ks_core_issue_status_downloadable);
                                        coverTitleView.changeState(CoverTitleView.STATE_PAUSE);
                                        break;
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADING:
                                        mainActionButton.setText(R.string.ks_core_issue_status_downloading);
                                        zoomedMainActionButton.setText(R.string.ks_core_issue_status_downloading);
                                        coverTitleView.changeState(CoverTitleView.STATE_DOWNLOAD, status.getDownloadProgress());
                                        break;
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_INSTALLING:
                                        mainActionButton.setText(R.string.ks_core_issue_status_installing);
                                        zoomedMainActionButton.setText(R.string.ks_core_issue_status_installing);
                                        coverTitleView.changeState(CoverTitleView.STATE_INSTALL);
                                        break;
                                    case KSKioskTitleV2Contract.ISSUE_STATUS_AVAILABLE:
                                        mainActionButton.setText(R.string.ks_core_issue_status_read);
                                        coverTitleView.changeState(CoverTitleView.STATE_AVAILABLE);
                                        break;
                                }

                                // Runs after every status so the zoomed button can take the
                                // sign-in role once the status has hidden it.
                                refreshSignInButton();
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
                                    throws Exception {
                                // Errors are ignored
                            }
                        })
        );

        updateFavoriteState(isCurrentTitleIsFavorite);
        issueTitleView.setText(titleName);

        // With no date the view keeps its previous text but is still made visible below.
        if (issue.getDate() != null) {
            issueDateView.setText(KSDateFormatter.getInstance().mediumFormat(issue.getDate()));
        }

        ViewUtils.switchVisibility(issueDateView, View.VISIBLE, false);

        // The blurred background reuses the cover: the previous request is cleared, the image is
        // blurred and then tinted in that order, and the placeholder color shows while loading and
        // when the cover is null.
        if (configuration.kioskEnableBlurredBackground()) {
            Glide.with(getContext()).clear(backgroundImage);
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(new ColorDrawable(configuration.kioskBlurredBackgroundPlaceHolderColor()))
                    .fallback(new ColorDrawable(configuration.kioskBlurredBackgroundPlaceHolderColor()))
                    .transforms(new BlurTransformation(35, 7),new ColorFilterTransformation(configuration.frontIssueViewBackgroundColorFilter()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext())
                    .load(KCIssue.cover(issue))
                    .apply(options).into(backgroundImage);
        } else {
            // Without blur the view is simply filled with the placeholder color.
            backgroundImage.setBackgroundColor(configuration.kioskBlurredBackgroundPlaceHolderColor());
        }

        // Called for every selected issue; the empty-container check in loadBannerAd keeps this to
        // one banner.
        loadBannerAd();

    }

    @Override
    public void showLoginButton(boolean isVisible) {
        // A change to login visibility can switch the zoomed button to sign-in, so it is rechecked
        // here; hiding the login button does not undo a sign-in label that is already set.
        ViewUtils.switchVisibility(loginButton, isVisible ? View.VISIBLE : View.GONE);
        refreshSignInButton();
    }

    @Override
    public void showFavoriteButton() {
        ViewUtils.switchVisibility(favoriteButton, View.VISIBLE);
    }

    @Override
    public void showSummary() {
        ViewUtils.switchVisibility(summaryButton, View.VISIBLE, false);
    }

    @Override
    public void showPreview(boolean isClipping, boolean animate) {
        // When clipping is off the button becomes GONE, yet show still receives the animate flag.
        ViewUtils.switchVisibility(previewButton, isClipping ? View.VISIBLE : View.GONE, false);
        previewButton.show(animate);
    }

    @Override
    public void showOtherIssues(@NonNull RealmResults<KCIssue> issues) {
        if (!issues.isEmpty()) {
            ViewUtils.switchVisibility(otherIssuesTitleView, View.VISIBLE, false);
            ViewUtils.switchVisibility(otherIssuesRecycler, View.VISIBLE, false);
            otherIssuesAdapter.updateData(issues);
        }
    }

    @Override
    public void showVersions(@NonNull final RealmResults<KCVersion> versions, final int selectedIndex) {
        // A single version shows no picker; selectedIndex must be a valid index into versions
        // because it is read directly for the label.
        if (versions.size() > 1) {
            ViewUtils.switchVisibility(versionButton, View.VISIBLE, false);
            versionText.setText(versions.get(selectedIndex).getName());
            // The listener is replaced on each call so the dialog gets the latest versions, and
            // the choice comes back through onSelectVersion.
            versionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectVersionDialog.newInstance(
                            getContext(),
                            versions,
                            KSKioskTitleV2Fragment.this
                    );
                }
            });
        }
    }

    @Override
    public void toggleCurrentTitleIsFavorite(boolean isFavorite) {
        updateFavoriteState(isFavorite);

        // Only adding a favorite raises a toast; removing one just updates the button.
        if (isFavorite) {
            Toast.makeText(getContext(), R.string.ks_kiosk_front_issue_view_detail_added_favorite, Toast.LENGTH_LONG).show();
        }
    }
    //endregion

    //region privates

    public final void setupRecyclerView(@NonNull View rootview, @NonNull RecyclerView recyclerView, @NonNull HorizontalIssueAdapter adapter) {
        // Horizontal and not reversed, so cards scroll left to right in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public final void updateFavoriteState(boolean isCurrentTitleIsFavorite) {
        favoriteButton.show(isCurrentTitleIsFavorite);
    }

    public final void hideAllControls() {
        // Clearing the subscriptions first stops the old issue's status updates, which would
        // otherwise make the main buttons visible again after they are hidden below.
        disposables.clear();
        updateFavoriteState(false);
        coverTitleView.changeState(CoverTitleView.STATE_RESET);
        ViewUtils.switchVisibility(favoriteButton, View.GONE);
        ViewUtils.switchVisibility(previewButton, View.GONE);
        ViewUtils.switchVisibility(summaryButton, View.GONE);
        ViewUtils.switchVisibility(versionButton, View.GONE);
        ViewUtils.switchVisibility(otherIssuesTitleView, View.GONE);
        ViewUtils.switchVisibility(addinsTitleView, View.GONE);
        ViewUtils.switchVisibility(addinsRecycler, View.GONE);
        ViewUtils.switchVisibility(otherIssuesRecycler, View.GONE);
        ViewUtils.switchVisibility(articleModeButton, View.GONE);
        ViewUtils.switchVisibility(mainActionButton, View.GONE);
        ViewUtils.switchVisibility(zoomedMainActionButton, View.GONE);
        ViewUtils.switchVisibility(loginButton, View.GONE);
    }

    public final void refreshSignInButton() {
        // The button becomes a sign-in button only when it is hidden, which the status stream does
        // for available issues, and the login button is shown; the zoomed click handler checks
        // this text.
        if (zoomedMainActionButton.getVisibility() == View.GONE
                && loginButton.getVisibility() == View.VISIBLE) {
            zoomedMainActionButton.setText(R.string.common_signin_button_text);
            ViewUtils.switchVisibility(zoomedMainActionButton, View.VISIBLE);
        }
    }

    @Override
    public void onSelectVersion(KCVersion version) {
        // Same reset as an issue click, done before the presenter loads the chosen version.
        hideAllControls();
        presenter.onSelectVersion(version);
    }

    //endregion
}
