/*
 * Shows the issues of one title's selected version in a grid, with native ads placed at fixed
 * adapter positions among them. onCreate takes the title id from saved state or arguments,
 * restores the stored version for that title, and starts ad fetches on first creation.
 * onCreateView builds a layout of swipe-refresh container, recycler and empty-state button. The
 * adapter reads issues from a Realm result held in mIssues and shifts each position by the number
 * of loaded ads before it. onStart either polls refresh on a timer when lazy loading is enabled,
 * or reloads the Realm query once. Choosing a version from the header or the picker stores it in
 * shared preferences and re-queries the issues.
 */
package com.evdarix.mlks.module.kiosk.title;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.ads.KSINativeAdView;
import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;
import com.evdarix.mlks.core.ui.ads.KSNativeAdViewHolder;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.core.ui.issue.KSFrontIssueView;
import com.evdarix.mlks.core.ui.issue.KSIssueView;
import com.evdarix.mlks.core.utilities.model.KSTitle;
import com.evdarix.mlks.models.KSNativeAd;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.issue.KSKioskIssueFragment;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.realm.RealmChangeListener;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Registers itself as the change listener of the current issue results, so every Realm change to
 * that list re-evaluates the empty-state button through onChange.
 */
public final class KSKioskTitleFragment extends KSFragment implements RealmChangeListener<RealmResults<KCIssue>> {

    @NonNull public static final String TAG = KSKioskTitleFragment.class.getSimpleName();
    /**
     * Both keys are used for the creation arguments and for the saved state, and onCreate reads
     * saved state first.
     */
    private static final String TITLE_OBJECT_ID_KEY = "TITLE_OBJECT_ID_KEY";
    private static final String TITLE_NAME_KEY = "TITLE_NAME_KEY";
    public FrameLayout mRootLayout;
    @Nullable public RecyclerView mRecyclerView;
    @Nullable public RealmRecyclerViewAdapter<KCIssue, RecyclerView.ViewHolder> mAdapter;
    @Nullable public SwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable public KSButtonPrimary mNoIssuesButton;
    @Nullable public RealmResults<KCIssue> mIssues;
    /**
     * Static, so one flag is shared by every instance; the issue click listeners ignore taps while
     * it is true, which is set from outside through setDidScrollInLastGesture.
     */
    public static boolean mDidScrollInLastGesture = false;
    /**
     * Captured in onDestroyView and scrolled back to in onMeasure whenever the measured size
     * changes, so a re-created view returns near its old place.
     */
    public int mFirstVisiblePosition = 0;
    @Nullable public String mCurrentVersionId;
    @Nullable public KCVersion mCurrentVersion;
    /**
     * Starts at -1 and is reset to MATCH_PARENT (also -1) in onCreateView; measured sizes are
     * never negative, so the first onMeasure after each view creation always recomputes the span
     * count.
     */
    public int mViewWidth = -1;
    public int mViewHeight = -1;
    @NonNull public String mTitleName = "";
    /**
     * Ads that are shown, keyed by the adapter position they occupy; the adapter counts these keys
     * to map positions back to issue indexes.
     */
    @NonNull public final SparseArray<KSNativeAd<? extends View>> mLoadedAds = new SparseArray<>();
    /**
     * Ads whose fetch succeeded, held here until every fetch started by loadAds has finished, then
     * moved into mLoadedAds in one step.
     */
    @NonNull public final SparseArray<KSNativeAd<? extends View>> mPendingAds = new SparseArray<>();
    /**
     * Number of ad fetches still outstanding; raised once per ad before its view is built and
     * lowered on success, on failure, or when building the view throws.
     */
    public int mPendingFetchCount;

    /**
     * Create instance with title object id.
     *
     * @param title title to fetch versions and issues with.
     * @return instance of KSKioskTitleFragment.
     */
    @NonNull
    public static KSKioskTitleFragment newInstance(@NonNull KCTitle title) {

        // Only the title's object id and name go into the arguments, and onCreate looks the title
        // up again in Realm from that id.
        KSKioskTitleFragment fragment = new KSKioskTitleFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_OBJECT_ID_KEY, title.getObjectId());
        args.putString(TITLE_NAME_KEY, title.getName());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static setter for the shared scroll flag that the click listeners of all instances read.
     */
    public static void setDidScrollInLastGesture(boolean didScrollInLastGesture) {
        mDidScrollInLastGesture = didScrollInLastGesture;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stays null when there is neither saved state nor arguments, in which case no version is
        // restored.
        String titleObjectId = null;

        // Saved state wins over the creation arguments; when saved state has no name the name
        // falls back to an empty string.
        if (savedInstanceState != null) {

            titleObjectId = savedInstanceState.getString(TITLE_OBJECT_ID_KEY);
            mTitleName = savedInstanceState.getString(TITLE_NAME_KEY, "");

        } else if (getArguments() != null) {

            titleObjectId = getArguments().getString(TITLE_OBJECT_ID_KEY, null);
            mTitleName = getArguments().getString(TITLE_NAME_KEY, "");
        }

        // Restore the version the user selected for this title.
        if (titleObjectId != null) {

            // findFirst returns null when no title with this id is stored, and the version restore
            // is then skipped.
            KCTitle title = (KCTitle) Utils.getRealmInstance().where(KCTitle.class).equalTo("objectId", titleObjectId).findFirst();

            Context context = getContext();

            if (title != null && context != null) {

                // A version is set only when one is returned here; otherwise mCurrentVersion and
                // mCurrentVersionId keep their previous values.
                KCVersion version = KSTitle.getUserVersion(context, title);

                if (version != null) {
                    setCurrentVersion(version);
                }
            }
        }

        // Ads are fetched only on first creation, not when the fragment is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            loadAds();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning null gives the fragment no view; this happens when it has no root activity or
        // context yet.
        if (mRootActivity == null) {
            return null;
        }

        final Context context = getContext();

        if (context == null) {
            return null;
        }

        final KSConfiguration appConfiguration = mRootActivity.getAppConfiguration();
        mRootLayout = new FrameLayout(mRootActivity);
        mSwipeRefreshLayout = new SwipeRefreshLayout(mRootActivity);
        mRootLayout.addView(mSwipeRefreshLayout);
        // Disabled so the user cannot pull to refresh; the spinner is only driven by setRefreshing
        // inside refresh.
        mSwipeRefreshLayout.setEnabled(false);
        RelativeLayout rootLayout = new RelativeLayout(mRootActivity);

        mViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        // Built with auto-update on; mIssues may still be null here, and reloadIssues supplies the
        // real results later through updateData.
        mAdapter = new RealmRecyclerViewAdapter<KCIssue, RecyclerView.ViewHolder>(mIssues, true) {

            /**
             * Counts how many ads are before a certain position to remove them from adapter positions.
             */
            private int countAdsBefore(int position) {

                int total = 0;

                for (int i = 0; i < mLoadedAds.size(); i++) {

                    if (mLoadedAds.keyAt(i) < position) {

                        total++;
                    }
                }

                return total;
            }

            @Override
            public int getItemCount() {

                // Total rows are the issues plus every loaded ad, because the ads occupy their own
                // adapter positions.
                return super.getItemCount() + mLoadedAds.size();
            }

            @Override
            public int getItemViewType(int position) {

                // Position 0 is always type 0, the front issue header, even if an ad is keyed at
                // 0.
                if (position == 0) {

                    return 0;
                }

                for (int i = 0; i < mLoadedAds.size(); i++) {

                    // Only cell-type ads at their exact key get their own view type, the hash code
                    // of the ad's view class, so each ad class gets its own holder pool; any other
                    // position from 1 up returns 1.
                    if (mLoadedAds.valueAt(i).getType() == KSNativeAd.KS_NATIVE_AD_CELL && position == mLoadedAds.keyAt(i)) {

                        return mLoadedAds.valueAt(i).getView().hashCode();
                    }
                }

                return 1;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                // Maps the adapter position back to an issue index by removing the ads placed
                // before it.
                int adjustedPosition = position - countAdsBefore(position);

                // The size check keeps positions past the last issue from reading the results; the
                // holder type then decides whether an issue view is bound.
                if (mIssues != null && mIssues.isValid() && mIssues.size() > adjustedPosition) {

                    if (holder instanceof KSFrontIssueView.Holder) {

                        ((KSFrontIssueView.Holder) holder).getHeaderView().setIssue(mIssues.get(adjustedPosition));

                    } else if (holder instanceof KSIssueView.Holder) {

                        ((KSIssueView.Holder) holder).getIssueView().setIssue(mIssues.get(adjustedPosition));
                    }
                }

                // Ad views are loaded on their first bind, with the title name passed as a
                // parameter, and a view that already reports loaded is not loaded again.
                if (holder instanceof KSNativeAdViewHolder) {

                    KSNativeAdViewHolder nativeAdViewHolder = (KSNativeAdViewHolder) holder;

                    if(nativeAdViewHolder.getView() instanceof KSINativeAdView) {
                        if(!((KSINativeAdView) nativeAdViewHolder.getView()).isLoaded()) {
                            ((KSINativeAdView) nativeAdViewHolder.getView()).load(null, "titre=" + mTitleName);
                        }
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // A view type equal to an ad class hash builds that ad view through its public
                // constructor taking the root activity, sized like an issue cell.
                for (int i = 0; i < mLoadedAds.size(); i++) {

                    if (mLoadedAds.valueAt(i).getView().hashCode() == viewType) {

                        try {

                            Constructor<? extends View> ctor = mLoadedAds.valueAt(i).getView().getConstructor(KSRootActivity.class);
                            View view = ctor.newInstance(mRootActivity);
                            view.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    appConfiguration.issueViewCellHeight(mRootActivity)
                            ));
                            return new KSNativeAdViewHolder(view);

                        } catch (IllegalAccessException e) {

                            Log.e(TAG, e.getMessage());
                        } catch (java.lang.InstantiationException e) {

                            Log.e(TAG, e.getMessage());
                        } catch (NoSuchMethodException e) {

                            Log.e(TAG, e.getMessage());
                        } catch (InvocationTargetException e) {

                            Log.e(TAG, e.getMessage());
                        }
                    }
                }

                // Every non-zero type that did not yield an ad view becomes a regular issue cell
                // sized by the configuration.
                if (viewType != 0) {

                    final KSIssueView issueView = new KSIssueView(mRootActivity);

                    issueView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            appConfiguration.issueViewCellHeight(mRootActivity)
                    ));

                    issueView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps that end a scroll gesture, or land on a cell with no bound
                            // issue, do nothing.
                            if (!mDidScrollInLastGesture && issueView.getIssue() != null) {

                                // Event "ON_CLICK_OTHER_ISSUE".
                                Map<String, Object> dataAnyOtherIssue = new HashMap<>(1);
                                // Sends the mid and name of the tapped issue with the event before
                                // opening it.
                                dataAnyOtherIssue.put("issueMid", issueView.getIssue().getMid());
                                dataAnyOtherIssue.put("issueName", issueView.getIssue().getName());
                                mRootActivity.getKSEvents().onNext(
                                        new KSEvent(
                                                KSEvent.Event.TITLE_ON_CLICK_OTHER_ISSUE,
                                                dataAnyOtherIssue
                                        )
                                );

                                openIssue(issueView.getIssue());
                            }
                        }
                    });

                    return new KSIssueView.Holder(issueView);
                }

                // Type 0 is the front header, using its own configured height instead of the cell
                // height.
                final KSFrontIssueView frontIssueView = new KSFrontIssueView(mRootActivity);

                frontIssueView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        appConfiguration.frontIssueViewHeight(mRootActivity)
                ));

                frontIssueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mDidScrollInLastGesture && frontIssueView.getIssue() != null) {

                            // Event "ON_CLICK_FRONT_ISSUE_VIEW".
                            Map<String, Object> dataFrontIssueView = new HashMap<>(1);
                            dataFrontIssueView.put("issueMid", frontIssueView.getIssue().getMid());
                            mRootActivity.getKSEvents().onNext(
                                    new KSEvent(
                                            KSEvent.Event.TITLE_ON_CLICK_FRONT_ISSUE_VIEW,
                                            dataFrontIssueView
                                    )
                            );

                            openIssue(frontIssueView.getIssue());
                        }
                    }
                });

                // Choosing a version in the header stores it, then either refreshes with a reload
                // when lazy loading is on or re-queries Realm directly.
                frontIssueView.setOnSelectVersionListener(new KSFrontIssueView.OnSelectVersionListerer() {
                    @Override
                    public void onSelectVersion(@NonNull KCVersion version) {
                        setCurrentVersion(version);
                        if (appConfiguration.kioskEnableLazyLoading()) {
                            refresh(true);
                        } else {
                            reloadIssues();
                        }
                    }
                });

                return new KSFrontIssueView.Holder(frontIssueView);
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

                // Releases each view's resources when its holder is recycled; ad views are
                // recycled only when they implement the native ad view interface.
                super.onViewRecycled(holder);

                if (holder instanceof KSFrontIssueView.Holder) {

                    ((KSFrontIssueView.Holder) holder).getHeaderView().recycle();

                } else if (holder instanceof KSIssueView.Holder) {

                    ((KSIssueView.Holder) holder).getIssueView().recycle();

                } else if (holder instanceof KSNativeAdViewHolder) {

                    KSNativeAdViewHolder nativeAdViewHolder = (KSNativeAdViewHolder) holder;

                    if (nativeAdViewHolder.getView() instanceof KSINativeAdView) {

                        ((KSINativeAdView) nativeAdViewHolder.getView()).recycle();
                    }
                }
            }
        };

        // Starts with one span; onMeasure replaces the count once the width is known.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1);

        mRecyclerView = new RecyclerView(context) {

            @Override
            public void onMeasure(int widthSpec, int heightSpec) {

                int width = MeasureSpec.getSize(widthSpec);
                int height = MeasureSpec.getSize(heightSpec);

                // Recomputes only when the size changed, so a plain re-measure at the same size
                // keeps the span count and scroll position.
                if (width != mViewWidth || height != mViewHeight) {

                    mViewWidth = width;
                    mViewHeight = height;

                    // Span count is floor(width / cell width) with a minimum of 1; for example,
                    // 1080 / 300 is 3.6, giving 3 columns, and 200 / 300 is 0.66, which floors to
                    // 0 and is raised to 1.
                    float span = mViewWidth * 1f / appConfiguration.issueViewCellWidth(context);

                    span = (float) Math.floor(span);

                    if (span < 1) {
                        span = 1;
                    }

                    layoutManager.setSpanCount((int) span);
                    // Changing spans reflows the grid, so the saved first visible item is scrolled
                    // back into view.
                    layoutManager.scrollToPosition(mFirstVisiblePosition);
                }

                super.onMeasure(widthSpec, heightSpec);
            }
        };

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Looks up an ad keyed at this position; it spans the full row only when it is a
                // row-type ad whose class hash equals the item's view type.
                for (int i = 0; i < mLoadedAds.size(); i++) {

                    KSNativeAd<? extends View> nativeAd = mLoadedAds.get(position);

                    if (nativeAd != null &&
                            nativeAd.getView().hashCode() == mRecyclerView.getAdapter().getItemViewType(position)) {

                        if (nativeAd.getType() == KSNativeAd.KS_NATIVE_AD_ROW) {

                            return layoutManager.getSpanCount();
                        }
                    }
                }

                // Every non-zero type takes one column, and the header at type 0 spans the full
                // row.
                if (mRecyclerView.getAdapter().getItemViewType(position) != 0) {

                    return 1;
                }

                return layoutManager.getSpanCount();
            }
        });

        mRecyclerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The paging listener is attached only when the configuration enables paging.
        if (appConfiguration.kioskEnablePaging()) {
            mRecyclerView.addOnScrollListener(new PagingScrollListener());
        }

        rootLayout.addView(mRecyclerView);

        RelativeLayout.LayoutParams ksSmallPrimaryButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        ksSmallPrimaryButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The down-arrow icon is tinted with the primary button text color when the drawable
        // exists; a missing drawable leaves the button without an icon.
        Drawable drawableForDownIcon = ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_down_black_24dp);
        if (drawableForDownIcon != null) {
            DrawableCompat.setTint(drawableForDownIcon, appConfiguration.themePrimaryButtonTextColor());
        }
        mNoIssuesButton = new KSButtonPrimary(mRootActivity);
        // Hidden at first; updateEmptyView shows it once a version has an empty, already fetched
        // issue list.
        mNoIssuesButton.setVisibility(View.GONE);
        mNoIssuesButton.setLayoutParams(ksSmallPrimaryButtonLayoutParams);
        mNoIssuesButton.setText(R.string.ks_kiosk_version_no_issues_message);
        mNoIssuesButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableForDownIcon, null);
        mNoIssuesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state button opens the version picker so the user can switch
                // to another version.
                showVersionPicker();
            }
        });
        rootLayout.addView(mNoIssuesButton);

        // The final hierarchy is root frame, swipe-refresh layout, then a relative layout holding
        // the recycler with the button centered over it.
        mSwipeRefreshLayout.addView(rootLayout);

        return mRootLayout;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The layout params check skips views that never got params; the first fully visible
        // position is read from the grid manager for onMeasure to restore later.
        if(mRecyclerView != null && mRecyclerView.getLayoutParams() != null) {
            mFirstVisiblePosition = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (mRootActivity != null) {
            // The home banner is handled by the configuration against the root layout each time
            // the fragment resumes.
            mRootActivity.getAppConfiguration().showHomeBannerIfNeeded(mRootLayout, mRootActivity);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

        // Only the parent title's id is saved, and only while the current version is still a valid
        // Realm object; the version itself comes back from the stored preference in onCreate.
        if (mCurrentVersion != null && mCurrentVersion.isValid() && mCurrentVersion.getParentTitle() != null) {

            outState.putString(TITLE_OBJECT_ID_KEY, mCurrentVersion.getParentTitle().getObjectId());
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        if (mRootActivity != null) {

            final KSConfiguration appConfiguration = mRootActivity.getAppConfiguration();

            if (appConfiguration.kioskEnableLazyLoading()) {

                // With lazy loading, emits at once and then every interval plus 1000 ms until
                // onStop, on RxJava's computation scheduler; with a 60000 ms interval, ticks fall
                // at 0, 61000 and 122000 ms.
                Flowable.interval(
                        0,
                        appConfiguration.kioskAutoRefreshTimeInterval() + 1000,
                        TimeUnit.MILLISECONDS
                ).repeat()
                        .compose(bindUntilEvent(FragmentEvent.STOP))
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(@NonNull Object o) throws Exception {
                                        // Asks for a Realm reload only while no results have been
                                        // loaded yet; later ticks only fetch remotely when refresh
                                        // decides to.
                                        KSKioskTitleFragment.this.refresh(mIssues == null);
                                    }
                                }
                        );

            } else {

                // Without lazy loading, the list is only re-queried from Realm, with no remote
                // fetch here.
                reloadIssues();
            }
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        if (mIssues != null) {

            // Stops change notifications while stopped; reloadIssues attaches the listener again
            // to the new results.
            mIssues.removeChangeListener(this);
        }
    }

    /**
     * Create or update adapter data source with mIssues.
     * If adapter is already initialised update only its dataSource.
     * Adapter dataSource can be update with Realm results (Lazy-loading).
     */
    public final void reloadIssues() {

        if (mRootActivity != null) {
            // The query and the listener swap run on the handler of the main looper held by the
            // library context, so results and listener belong to that thread.
            mRootActivity.getKCContext().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Detaches from the old results first, so a replaced result set can no longer
                    // call onChange.
                    if (mIssues != null) {
                        mIssues.removeChangeListener(KSKioskTitleFragment.this);
                    }
                    // Selects the current version's issues that are in the catalog and are not
                    // add-ins, newest first, which makes the last item the oldest issue used for
                    // paging.
                    mIssues = Utils.getRealmInstance().where(KCIssue.class)
                            .equalTo("parentVersion.objectId", mCurrentVersionId)
                            .equalTo("inCatalog", true)
                            .equalTo("isAddIn", false)
                            .sort("date", Sort.DESCENDING)
                            .findAll();

                    if (mAdapter != null) {
                        // Swaps the adapter's data; with auto-update on, later Realm changes
                        // redraw the list without another call.
                        mAdapter.updateData(mIssues);
                    }
                    if (mIssues != null) {
                        mIssues.addChangeListener(KSKioskTitleFragment.this);
                    }
                }
            });
        }
    }

    /**
     * Load native ads for current product category. This will be called when opening ths activity.
     */
    public final void loadAds() {

        // Both maps are cleared before any early return, so a missing activity or context leaves
        // no ads shown.
        mPendingAds.clear();
        mLoadedAds.clear();

        if (mRootActivity == null) {
            return;
        }

        Context context = getContext();

        if (context == null) {
            return;
        }

        // The configuration returns ads keyed by the adapter position each will occupy.
        final SparseArray<KSNativeAd<? extends View>> nativeAds =
                mRootActivity.getAppConfiguration().nativeAdsForCategory(context);

        for (int i = 0; i < nativeAds.size(); i++) {

            try {

                // Raised before the reflective construction, so each catch below can lower it
                // again and keep the count balanced.
                mPendingFetchCount++;

                // Final copy of the index for the listener, which reads the key and ad back from
                // nativeAds.
                final int position = i;

                Constructor<? extends View> ctor = nativeAds.valueAt(i).getView().getConstructor(KSRootActivity.class);
                // A throwaway instance of the ad's view class is built only to run the fetch; the
                // displayed view is built later in onCreateViewHolder.
                KSINativeAdView view = (KSINativeAdView) ctor.newInstance(mRootActivity);

                view.fetch(new KSINativeAdViewOnLoadListener() {
                    @Override
                    public void onSuccess() {

                        // Only successful fetches are recorded, under the same position key the
                        // configuration gave.
                        mPendingAds.append(nativeAds.keyAt(position), nativeAds.valueAt(position));

                        mPendingFetchCount--;
                        // Each finished fetch tries to apply, but the ads are merged only when the
                        // last outstanding fetch finishes.
                        applyPendingAds();
                    }

                    @Override
                    public void onFailure() {

                        mPendingFetchCount--;
                        applyPendingAds();
                    }
                }, "titre=" + mTitleName);

            } catch (IllegalAccessException e) {

                Log.e(TAG, e.getMessage());
                mPendingFetchCount--;
            } catch (java.lang.InstantiationException e) {

                Log.e(TAG, e.getMessage());
                mPendingFetchCount--;
            } catch (NoSuchMethodException e) {

                Log.e(TAG, e.getMessage());
                mPendingFetchCount--;
            } catch (InvocationTargetException e) {

                Log.e(TAG, e.getMessage());
                mPendingFetchCount--;
            }
        }
    }

    /**
     * When all ad fetches are done, moves the fetched ads into the displayed ads and refreshes the list.
     */
    public final void applyPendingAds() {

        // Applies only when no fetch is outstanding; for example, with three fetches, two
        // successes and one failure, the third callback brings the count to zero and the two
        // successful ads are merged.
        if (mPendingFetchCount == 0) {

            for (int i = 0; i < mPendingAds.size(); i++) {

                mLoadedAds.append(mPendingAds.keyAt(i), mPendingAds.valueAt(i));
            }

            // Posts to the main looper so the adapter is notified on the UI thread whatever thread
            // the fetch callback arrives on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView != null) {
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });

            // Cleared after copying, so the next batch starts empty.
            mPendingAds.clear();
        }
    }

    /**
     * Set current version for title object id to mCurrentVersion and store it in sharedPreferences.
     */
    public final void setCurrentVersion(@NonNull KCVersion currentVersion) {

        // The fields are updated even when the version has no parent title; only the preference
        // write is skipped then.
        mCurrentVersion = currentVersion;
        mCurrentVersionId = currentVersion.getObjectId();

        if (currentVersion.getParentTitle() == null) {
            Log.e(TAG, "Unable to store currentVersion in sharedPreferences because parentTitle is null.");
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Stored under "version_" plus the title's mid with the version's mid as value; apply
        // writes asynchronously.
        preferences.edit().putString("version_" + currentVersion.getParentTitle().getMid(), currentVersion.getMid()).apply();
    }

    /**
     * For each Title it's possible to have n versions. This method shows a kind of "version picker".
     */
    public final void showVersionPicker() {

        // Needs a current version with a parent title to know which title's versions to list.
        if (mCurrentVersion == null || mCurrentVersion.getParentTitle() == null || mRootActivity == null) {
            return;
        }

        final KSConfiguration appConfiguration = mRootActivity.getAppConfiguration();
        // Lists every in-catalog version of the same title; names are collected in the same order,
        // so a dialog index maps to the same index in these results.
        final RealmResults<KCVersion> versions = Utils.getRealmInstance()
                .where(KCVersion.class)
                .equalTo("parentTitle.objectId", mCurrentVersion.getParentTitle().getObjectId())
                .equalTo("inCatalog", true)
                .findAll();

        final List<String> names = new ArrayList<>();

        for (KCVersion version : versions) {
            names.add(version.getName());
        }

        new AlertDialog.Builder(mRootActivity)
                .setTitle(mRootActivity.getString(R.string.ks_kiosk_version_picker_title))
                .setItems(names.toArray(new CharSequence[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Guards against an index past the results, leaving no version selected.
                        final KCVersion sVersion = which < versions.size() ? versions.get(which) : null;

                        if (sVersion != null) {
                            setCurrentVersion(sVersion);
                        }

                        // The list is refreshed or re-queried even when no version was selected.
                        if (appConfiguration.kioskEnableLazyLoading()) {
                            refresh(true);
                        } else {
                            reloadIssues();
                        }

                        // Event "PRESENT_VERSION".
                        Map<String, Object> dataPresentVersion = new HashMap<>(1);
                        // When no version was selected, the event is still sent with empty data.
                        if (sVersion != null) {
                            dataPresentVersion.put("versionMid", sVersion.getMid());
                        }
                        mRootActivity.getKSEvents().onNext(
                                new KSEvent(
                                        KSEvent.Event.KIOSK_PRESENT_VERSION,
                                        dataPresentVersion
                                )
                        );
                    }
                })
                .setNegativeButton(mRootActivity.getString(R.string.ks_kiosk_version_picker_cancel), null)
                .show()
                .getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(appConfiguration.themeMainTextColor());
    }

    @Override
    public void onChange(@ParametersAreNonnullByDefault RealmResults<KCIssue> kcIssues) {

        updateEmptyView();
    }

    /**
     * Hide/show no issue view.
     */
    public final void updateEmptyView() {

        if (mNoIssuesButton == null || mRootActivity == null) {
            return;
        }

        // Shows the button only for a valid, empty result for a chosen version whose last fetch
        // time is non-zero; an empty list with a zero fetch time keeps it hidden.
        if (mIssues != null && mIssues.isValid() && mIssues.size() == 0 && mCurrentVersion != null) {
            long lastFetchTimeForCurrentVersion = KCVersion.getLastFetchTime(mRootActivity.getKCContext(), mCurrentVersion);

            if (lastFetchTimeForCurrentVersion != 0) {
                mNoIssuesButton.setVisibility(View.VISIBLE);
            } else {
                mNoIssuesButton.setVisibility(View.GONE);
            }
        } else {

            mNoIssuesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Paging listener.
     * Fetches older issues when the list is scrolled near its end.
     */
    public class PagingScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Blocks repeated page requests until the user scrolls back away from the end of the list.
         */
        public Boolean loadingMore = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            // The cast holds because the recycler uses a GridLayoutManager, which extends
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();

            if (totalItemCount > 0) {

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Triggers once the last row is visible; with 20 items, last visible 19 fetches,
                // 17 resets the flag, and 18 does neither. The item count includes ad rows.
                if (!loadingMore && lastVisibleItem > totalItemCount - 2
                        && mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {

                    loadingMore = true;

                    // The last adapter item is the oldest issue, because reloadIssues sorts by
                    // date descending.
                    fetchIssuesSince(mAdapter.getData().last());

                } else if (lastVisibleItem < totalItemCount - 2) {

                    loadingMore = false;
                }
            }
        }
    }

    /**
     * Fetch issues older than the given one for the current version.
     * This is used for paging purposes.
     *
     * @param startFromIssue Last issue currently displayed for mCurrentVersion.
     */
    public final void fetchIssuesSince(KCIssue startFromIssue) {

        // Uses a static date shared by all callers; a page is skipped when this start date was
        // already fetched successfully.
        Date lastDate = KCFetchRemoteIssuesForVersionOperation.lastIssueDateFetched;
        boolean canFetch = (lastDate == null || !lastDate.equals(startFromIssue.getDate()));
        KCVersion version = mCurrentVersion;

        if (canFetch && startFromIssue != null && version != null) {

            // Requests issues from the oldest shown issue's date, and the listener records that
            // date once the request succeeds.
            KCVersion.fetchIssuesWithDates(getRootActivity().getKCContext(), version, null, startFromIssue.getDate(), new FetchIssuesListener(startFromIssue.getDate()));
        }
    }

    /**
     * Records the page's start date only on success, so after a failure the same date can be
     * requested again when the list end is reached.
     */
    public class FetchIssuesListener implements KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response> {

        public final Date startDate;

        public FetchIssuesListener(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public void onSuccess(KCFetchRemoteIssuesForVersionOperation operation, KCFetchRemoteIssuesForVersionOperation.Response response) {

            if (startDate != null) {
                KCFetchRemoteIssuesForVersionOperation.lastIssueDateFetched = startDate;
            }
        }

        @Override
        public void onFailure(KCFetchRemoteIssuesForVersionOperation operation, KCBaseOperation.Error error) {
        }
    }


    /**
     * Called by the front/regular issue view. Opens the issue content directly or pushes the issue fragment,
     * depending on the issue status and its add-ins.
     *
     * @param issue Issue to open.
     */
    public final void openIssue(@NonNull final KCIssue issue) {

        if (mRootActivity == null) {
            return;
        }

        // The issue's status selects the branch below.
        KCIssue.Status issueStatus = KCIssue.getStatus(issue);

        switch (issueStatus) {
            case OWNED:
                // An owned issue with add-ins opens the issue fragment, and one without add-ins
                // requests its content directly.
                if (!KCIssue.getAddIns(issue).isEmpty()) {
                    mRootActivity.pushFragmentToBackStack(
                            KSKioskIssueFragment.newInstance(issue)
                    );
                } else {
                    KSActionsUtils.requestIssueContent(mRootActivity, issue, RequestContext.none());
                }
                break;
            default:
                // For any other status, add-ins also open the issue fragment; otherwise content is
                // requested only when a release to open or install exists, and the issue fragment
                // is shown if none does.
                if (!KCIssue.getAddIns(issue).isEmpty()) {
                    mRootActivity.pushFragmentToBackStack(
                            KSKioskIssueFragment.newInstance(issue)
                    );
                } else {
                    if (KCIssue.getIssueReleaseToOpenOrInstall(mRootActivity.getKCContext(), issue, null) != null) {
                        KSActionsUtils.requestIssueContent(mRootActivity, issue, RequestContext.none());
                    } else {
                        mRootActivity.pushFragmentToBackStack(
                                KSKioskIssueFragment.newInstance(issue)
                        );
                    }
                }
                break;
        }
    }

    /**
     * Fetch issues of the current version when the refresh interval is over, handling offline mode
     * and missing network.
     *
     * @param reloadIssuesAfterUpdate Whether {@link #reloadIssues()} should be called.
     */
    public final void refresh(final boolean reloadIssuesAfterUpdate) {

        // No refresh is done without a root activity or context.
        if (mRootActivity == null) {
            return;
        }

        final Context context = getContext();

        if (context == null) {
            return;
        }

        final KSConfiguration appConfiguration = mRootActivity.getAppConfiguration();

        // In offline mode, only a warning is shown on the UI thread, plus an optional local
        // reload, and no network request is made.
        if (appConfiguration.settingsOfflineModeEnabled() && com.evdarix.mlks.utils.Utils.isOfflineMode(context)) {
            if (mSwipeRefreshLayout != null) {
                mRootActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.evdarix.mlks.utils.Utils.showOfflineModeWarning(mSwipeRefreshLayout, appConfiguration);
                    }
                });
            }
            if (reloadIssuesAfterUpdate) {
                reloadIssues();
            }
            return;
        }

        // Connected: the work moves to the library's background handler looper, and the version is
        // read from a Realm instance on that thread.
        if (com.evdarix.mlks.utils.Utils.isConnected(context)) {

            final KCContext kcContext = mRootActivity.getKCContext();

            Flowable.just(new Object())
                    .observeOn(AndroidSchedulers.from(kcContext.getBackgroundHandler().getLooper()))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {

                            final KCVersion version = Utils.getRealmInstance()
                                    .where(KCVersion.class)
                                    .equalTo("objectId", mCurrentVersionId)
                                    .findFirst();

                            // No version is stored under the current id, so there is nothing to
                            // fetch.
                            if (version == null) {
                                return;
                            }

                            long now = new Date().getTime();
                            long lastFetch = KCVersion.getLastFetchTime(kcContext, version);

                            // An ongoing fetch is trusted only within two intervals of its last
                            // fetch time; for example, with a 60000 ms interval, 90 s after the
                            // last fetch is skipped, while 130 s falls through and starts a new
                            // fetch.
                            if (KCVersion.getFetchingstate(kcContext, version).getValue() == KCVersion.FetchingState.FETCHING.getValue() &&
                                    now - lastFetch <= appConfiguration.kioskAutoRefreshTimeInterval() * 2) {
                                if (reloadIssuesAfterUpdate) {
                                    reloadIssues();
                                }
                                Log.v(TAG, "FetchIssueForVersion : " + version.getName() + "(" + version.getMid() + "). A current operation is already fetching issues");
                            } else {
                                // A new fetch starts only once the refresh interval has passed
                                // since the last fetch.
                                if (now - lastFetch > appConfiguration.kioskAutoRefreshTimeInterval()) {

                                    if (mSwipeRefreshLayout != null) {
                                        mRootActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Shows the spinner on the UI thread while the fetch
                                                // runs.
                                                mSwipeRefreshLayout.setRefreshing(true);
                                            }
                                        });
                                    }

                                    KCVersion.fetchIssues(
                                            mRootActivity.getKC().context(),
                                            version,
                                            new KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation,KCFetchRemoteIssuesForVersionOperation.Response>() {
                                                @Override
                                                public void onSuccess(KCFetchRemoteIssuesForVersionOperation operation, KCFetchRemoteIssuesForVersionOperation.Response response) {

                                                    // A successful fetch always re-queries the list,
                                                    // whatever the flag passed in.
                                                    reloadIssues();

                                                    if (mSwipeRefreshLayout != null) {
                                                        mRootActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mSwipeRefreshLayout.setRefreshing(false);
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailure(KCFetchRemoteIssuesForVersionOperation operation, KCBaseOperation.Error error) {

                                                    // A failed fetch only stops the spinner and keeps
                                                    // the list as it was.
                                                    if (mSwipeRefreshLayout != null) {
                                                        mRootActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mSwipeRefreshLayout.setRefreshing(false);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                    );

                                } else {
                                    if (reloadIssuesAfterUpdate) {
                                        reloadIssues();
                                    }
                                    // Remaining wait for the log; with a 60000 ms interval and a
                                    // last fetch 45000 ms ago, it logs 15s remaining.
                                    long delta = appConfiguration.kioskAutoRefreshTimeInterval() - (now - lastFetch);
                                    Log.v(TAG, "FetchIssueForVersion : " + version.getName() + "(" + version.getMid() + "). Time interval is not over. " + (delta / 1000) + "s remaining");
                                }
                            }
                        }
                    });

        } else if (reloadIssuesAfterUpdate) {
            // With no connection and a reload requested, a no-network toast is shown on the main
            // thread; with no connection and no reload requested, nothing happens.
            Single.just(new Object()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Object, Throwable>() {
                        @Override
                        public void accept(Object o, Throwable throwable) throws Exception {
                            Context context = getContext();
                            if (o != null && context != null) {
                                Toast.makeText(
                                        context,
                                        R.string.ks_core_popup_no_network_connection_text,
                                        Toast.LENGTH_LONG
                                ).show();
                            }
                        }
                    });

            // Still shows whatever issues are stored locally even without a connection.
            reloadIssues();
        }
    }
}
