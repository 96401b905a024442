/*
 * Shows the titles of one stored category as a grid, with native ads placed at fixed list
 * positions. The category's object ID comes in through the arguments set by newInstance or from
 * saved state, and onCreate looks it up in Realm to get the category and its titles. On first
 * creation each configured ad is fetched. Once every fetch has finished, the successful ads move
 * from pendingAds to loadedAds and the adapter is refreshed on the main thread. The adapter
 * reports titles plus loaded ads and maps each position either to an ad, keyed by that position,
 * or to a title shifted back by the ads before it.
 */
package com.evdarix.mlks.module.kiosk.catalog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.ads.KSINativeAdView;
import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;
import com.evdarix.mlks.core.ui.ads.KSNativeAdViewHolder;
import com.evdarix.mlks.models.KSNativeAd;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.KSTitlePagerFragment;
import com.evdarix.mlks.module.kiosk.catalog.views.KSKioskCatalogCategoryTitleView;

import io.realm.RealmList;
import io.realm.RealmRecyclerViewAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link KSFragment} displaying a category content.
 */
public final class KSKioskCategoryDetailFragment extends KSFragment {

    // region Properties

    /**
     * The tag used for logging
     */
    @NonNull
    private final static String TAG = KSKioskCategoryDetailFragment.class.getSimpleName();

    /**
     * The argument key
     */
    @NonNull
    private final static String CATEGORY_OBJECT_ID_KEY = "CATEGORY_OBJECT_ID_KEY";

    /**
     * The category object ID.
     */
    @Nullable
    private String categoryObjectId;

    /**
     * The category object.
     */
    @Nullable
    private KCCategory category;

    /**
     * The titles under the category.
     */
    @Nullable
    private RealmList<KCTitle> titles;

    /**
     * The recycler view.
     */
    @Nullable
    private RecyclerView recyclerView;

    /**
     * The loaded ads list.
     */
    @NonNull
    private final SparseArray<KSNativeAd<? extends View>> loadedAds = new SparseArray<>();

    /**
     * The pending ads list.
     */
    @NonNull
    private final SparseArray<KSNativeAd<? extends View>> pendingAds = new SparseArray<>();

    /**
     * The pending ad count.
     */
    private int pendingAdCount;

    // endregion

    // region Constructors

    public KSKioskCategoryDetailFragment(){
        // The framework recreates fragments through this public no-argument constructor, so all
        // state must come from the arguments or the saved bundle.
        super();
    }

    // endregion

    // region Public methods

    @NonNull
    public static KSKioskCategoryDetailFragment newInstance(@NonNull final KCCategory category) {
        // Only the object ID goes into the arguments; onCreate queries Realm again for the
        // category itself.
        final KSKioskCategoryDetailFragment fragment = new KSKioskCategoryDetailFragment();
        final Bundle args = new Bundle();
        args.putString(CATEGORY_OBJECT_ID_KEY, category.getObjectId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(@NonNull final Context context) {
        // Returns null until onCreate has found the category, or when there is no root activity.
        if (category == null || mRootActivity == null) return null;
        return mRootActivity.getAppConfiguration().categoryName(category);
    }

    private void loadNativeAds() {
        pendingAds.clear();
        loadedAds.clear();
        if (mRootActivity == null) return;
        // Each key of this SparseArray is copied into loadedAds and later read by the adapter as
        // the list position of that ad.
        final SparseArray<KSNativeAd<? extends View>> ads = mRootActivity.getAppConfiguration().nativeAdsForCatalogDetail(mRootActivity);
        for (int i = 0; i < ads.size(); i++) {
            // The listener runs later and needs an effectively final copy of the loop index.
            final int adIndex = i;
            try {
                // The counter is raised before the view is built, so every started ad counts, and
                // each exit path below lowers it once.
                pendingAdCount++;
                final Class<? extends View> nativeAdViewClass = ads.valueAt(i).getView();
                // The ad's view class is built through its public constructor that takes a
                // KSRootActivity; if that constructor is missing or fails, one of the catches
                // below skips the ad.
                final KSINativeAdView nativeAdView = (KSINativeAdView) nativeAdViewClass.getConstructor(KSRootActivity.class).newInstance(mRootActivity);
                nativeAdView.fetch(new KSINativeAdViewOnLoadListener() {
                    @Override
                    public void onFailure() {
                        // A failed fetch adds nothing to pendingAds but still counts toward
                        // completion.
                        pendingAdCount--;
                        flushPendingAds();
                    }

                    @Override
                    public void onSuccess() {
                        // The ad is stored under its original key so it keeps its configured
                        // position.
                        pendingAds.append(ads.keyAt(adIndex), ads.valueAt(adIndex));
                        pendingAdCount--;
                        flushPendingAds();
                    }
                }, null);
            } catch (IllegalAccessException e) {
                // A reflection failure is only logged, and the ad is dropped from the count.
                Log.e(TAG, e.getMessage());
                pendingAdCount--;
            } catch (java.lang.InstantiationException e) {
                Log.e(TAG, e.getMessage());
                pendingAdCount--;
            } catch (NoSuchMethodException e) {
                Log.e(TAG, e.getMessage());
                pendingAdCount--;
            } catch (InvocationTargetException e) {
                Log.e(TAG, e.getMessage());
                pendingAdCount--;
            }
        }
    }

    private void flushPendingAds() {
        // Nothing moves until every fetch has answered. For example, three ads start the counter
        // at 3; after two successes and one failure it reaches 0 and two ads move to loadedAds.
        if (pendingAdCount == 0) {
            for (int i = 0; i < pendingAds.size(); i++) {
                loadedAds.append(pendingAds.keyAt(i), pendingAds.valueAt(i));
            }
            pendingAds.clear();
            // Posting to the main looper makes the adapter refresh run on the main thread,
            // whatever thread the fetch callback used.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // If the view does not exist yet, the ads still show later, because
                    // getItemCount and getItemViewType read loadedAds directly.
                    if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    // endregion

    // region Fragment methods

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are requested only on first creation; after a restore, loadedAds stays empty and
        // only titles are listed.
        if (savedInstanceState == null) {
            final Bundle args = getArguments();
            if (args != null) {
                categoryObjectId = args.getString(CATEGORY_OBJECT_ID_KEY);
            }
            loadNativeAds();
        } else {
            categoryObjectId = savedInstanceState.getString(CATEGORY_OBJECT_ID_KEY);
        }

        // Fetch the category
        category = Utils.getRealmInstance().where(KCCategory.class).equalTo("objectId", categoryObjectId).findFirst();
        if (category != null) titles = category.getTitles();

        final Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(this.getTitle(activity.getApplicationContext()));
        }
    }

    /**
     * Returns no view when there is no root activity or context.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mRootActivity == null) return null;
        final KSConfiguration configuration = mRootActivity.getAppConfiguration();
        final Context context = getContext();
        if (context == null) return null;
        // This anonymous RecyclerView works out the grid column count from its own measured width.
        recyclerView = new RecyclerView(context) {
            /**
             * The last set width used for measurement.
             */
            private int lastWidth = -1;

            /**
             * The last set height used for measurement.
             */
            private int lastHeight = -1;

            @Override
            protected void onMeasure(final int widthSpec, final int heightSpec) {
                final int width = MeasureSpec.getSize(widthSpec);
                final int height = MeasureSpec.getSize(heightSpec);

                // The span count is recomputed only when the measured size changes, not on every
                // measure pass.
                if (width != lastWidth || height != lastHeight) {
                    lastWidth = width;
                    lastHeight = height;

                    // For example, a width of 1080 with a cell width of 300 gives 3 columns.
                    final int numCol = (int) Math.floor(width / configuration.issueViewCellWidth(context));
                    if (recyclerView != null) {
                        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        // At least one column is used, so a zero or very narrow width still lays
                        // out.
                        layoutManager.setSpanCount(numCol < 1 ? 1 : numCol);
                    }
                }

                super.onMeasure(widthSpec, heightSpec);
            }
        };

        if (configuration.catalogLargeThumbnails()) {
            recyclerView.setPadding(0, configuration.themeDefaultPadding(context), 0, 0);
        }
        // One column is only a starting value; the first onMeasure replaces it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Passing true makes the Realm adapter update itself when the category's titles list
        // changes.
        recyclerView.setAdapter(new RealmRecyclerViewAdapter<KCTitle, RecyclerView.ViewHolder>(titles, true) {
            @Override
            public int getItemCount() {
                // For example, 10 titles with ads at positions 2 and 5 give 12 items.
                return super.getItemCount() + loadedAds.size();
            }

            /**
             * Counts the ads placed before the given adapter position.
             */
            private int countAdsBefore(final int position) {
                // For example, with ads at 2 and 5, position 6 has two ads before it and maps to
                // title index 4.
                int number = 0;
                for (int i = 0; i < loadedAds.size(); i++) {
                    if (loadedAds.keyAt(i) < position) number++;
                }
                return number;
            }

            @Override
            public int getItemViewType(int position) {
                // An ad gets the hash code of its view class as its type, so each ad class has its
                // own type; titles use 0.
                for (int i = 0; i < loadedAds.size(); i++) {
                    if (loadedAds.keyAt(i) == position) {
                        return loadedAds.valueAt(i).getView().hashCode();
                    }
                }
                return 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof KSKioskCatalogCategoryTitleView.Holder) {
                    final KSKioskCatalogCategoryTitleView titleView = ((KSKioskCatalogCategoryTitleView.Holder) holder).getTitleView();
                    // The size check skips positions whose shifted index falls past the end of the
                    // titles list.
                    if (titles != null && titles.size() > (position - countAdsBefore(position))) {
                        titleView.setTitle(titles.get(position - countAdsBefore(position)));
                    }
                    // The listener is set again on each bind, so it always reads the title this
                    // view currently shows.
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (category == null) return;
                            final FragmentActivity activity = getActivity();
                            // The click is ignored unless the host is a KSRootActivity and a title
                            // has been bound.
                            if (!(activity instanceof KSRootActivity) || titleView.getTitle() == null) return;
                            final Map<String, Object> data = new HashMap<>(1);
                            data.put("title", titleView.getTitle().getMid());
                            // A click event carrying the title's mid is sent before the title
                            // pager fragment is pushed.
                            mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CATEGORY_DETAIL_ON_CLICK_TITLE, data));
                            ((KSRootActivity) activity).pushFragment(KSTitlePagerFragment.newInstance(category, titleView.getTitle()));
                        }
                    });
                } else if (holder instanceof KSNativeAdViewHolder) {
                    if (((KSNativeAdViewHolder) holder).getView() instanceof KSINativeAdView) {
                        final KSINativeAdView nativeAdView = (KSINativeAdView) ((KSNativeAdViewHolder) holder).getView();
                        // Loading only when not already loaded keeps a rebind from reloading the
                        // ad.
                        if (!nativeAdView.isLoaded()) {
                            nativeAdView.load(null, null);
                        }
                    }
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // The ad is matched by its class hash code; if building its view throws, the loop
                // goes on and may end with a title view instead.
                for (int j = 0; j < loadedAds.size(); j++) {
                    if (loadedAds.valueAt(j).getView().hashCode() == viewType) {
                        try {
                            // Each holder gets a new ad view instance, separate from the one built
                            // for fetching in loadNativeAds.
                            final View nativeAdView = loadedAds.valueAt(j).getView().getConstructor(KSRootActivity.class).newInstance(mRootActivity);
                            nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.issueViewCellHeight(context)));
                            return new KSNativeAdViewHolder(nativeAdView);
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
                // Every type that matches no loaded ad, including 0, gets a title cell sized from
                // the configuration.
                final KSKioskCatalogCategoryTitleView titleView = new KSKioskCatalogCategoryTitleView(mRootActivity);
                titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.issueViewCellHeight(context)));
                return new KSKioskCatalogCategoryTitleView.Holder(titleView);
            }

            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                // Recycled title and ad views are each told to recycle so they can release what
                // they hold.
                super.onViewRecycled(holder);
                if (holder instanceof KSKioskCatalogCategoryTitleView.Holder) {
                    ((KSKioskCatalogCategoryTitleView.Holder) holder).getTitleView().recycle();
                } else if (holder instanceof KSNativeAdViewHolder) {
                    if (((KSNativeAdViewHolder) holder).getView() instanceof KSINativeAdView) {
                        ((KSINativeAdView) ((KSNativeAdViewHolder) holder).getView()).recycle();
                    }
                }
            }
        });


        return recyclerView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the object ID is saved; onCreate reads it back and queries the category again.
        outState.putString(CATEGORY_OBJECT_ID_KEY, categoryObjectId);
    }

    // endregion

}
