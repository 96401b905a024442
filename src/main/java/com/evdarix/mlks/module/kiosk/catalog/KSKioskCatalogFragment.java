/*
 * Shows a kiosk catalog as one vertical RecyclerView: a header row that holds the marketing view,
 * an optional favorites row, one row per Realm category sorted by position, and native ad rows
 * placed at slots keyed in displayedAds. onCreate registers for remote carousel fetch callbacks,
 * starts the ad fetches and runs the Realm queries. onCreateView builds the list, its adapter, the
 * floating search button and the optional favorites banner, and attaches Realm change listeners
 * that refresh the adapter; onDestroyView detaches them and saves the scroll position. Ad fetches
 * are buffered in pendingAds while pendingAdCount counts those still outstanding, and only when it
 * reaches zero does publishLoadedAds move them into displayedAds and refresh the list on the main
 * thread.
 */
package com.evdarix.mlks.module.kiosk.catalog;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCarouselsOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.vendor.afc.WeakArrayList;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.ads.KSINativeAdView;
import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;
import com.evdarix.mlks.core.ui.ads.KSNativeAdViewHolder;
import com.evdarix.mlks.models.KSNativeAd;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.catalog.views.KSKioskCatalogCategoryView;
import com.evdarix.mlks.module.kiosk.catalog.views.KSKioskCatalogFavoriteView;
import com.evdarix.mlks.module.kiosk.search.SearchFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;

/**
 * Implements the carousel fetch listener so a finished remote fetch can reload the marketing view
 * and rebind the header row.
 */
public final class KSKioskCatalogFragment extends KSFragment implements KCFetchRemoteCarouselsOperation.ContextListener {

    @NonNull
    public static final String TAG = KSKioskCatalogFragment.class.getSimpleName();

    /**
     * Wraps a vertical LinearLayout that receives the marketing view in onBindViewHolder and is
     * emptied again in onViewRecycled.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final LinearLayout container;

        public HeaderViewHolder(@NonNull LinearLayout view) {
            super(view);
            container = view;
        }

        @NonNull
        public LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * Fixed view types for the non-ad rows; ad rows use the hash code of their ad view class as
     * their view type instead.
     */
    @IntDef({ViewType.HEADER, ViewType.FAVORITES, ViewType.CATEGORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {

        int HEADER = 0;
        int FAVORITES = 1;
        int CATEGORY = 2;
    }

    /**
     * Every category view created by onCreateViewHolder is added here, so onMeasure can push a
     * changed column count to each of them.
     */
    public final WeakArrayList<KSKioskCatalogCategoryView> categoryViews = new WeakArrayList<>();

    @Nullable
    public RecyclerView recyclerView;

    @Nullable
    public FrameLayout rootLayout;

    @Nullable
    public View marketingView;
    /**
     * Number of ad fetches started by loadNativeAds that have not yet reported success, failure or
     * a construction exception; publishLoadedAds acts only when it is zero.
     */
    public int pendingAdCount;

    /**
     * Queried once in onCreate and kept for the fragment's lifetime, so a recreated view reuses
     * the same live results.
     */
    @Nullable
    public RealmResults<KCCategory> categories;

    @Nullable
    public RealmResults<KCTitle> favoriteTitles;

    /**
     * Any change to the category results triggers a full adapter refresh; it is attached only
     * between onCreateView and onDestroyView.
     */
    @NonNull
    private final RealmChangeListener<RealmResults<KCCategory>> categoriesChangeListener = new RealmChangeListener<RealmResults<KCCategory>>() {
        @Override
        public void onChange(@NonNull final RealmResults<KCCategory> results) {
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * Refreshes the whole list because a change in favorites can add or remove the favorites row
     * and shift every later position.
     */
    @NonNull
    private final RealmChangeListener<RealmResults<KCTitle>> favoritesChangeListener = new RealmChangeListener<RealmResults<KCTitle>>() {
        @Override
        public void onChange(@NonNull final RealmResults<KCTitle> results) {
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * Keyed by slot among the rows after the headers: an ad with key k sits at adapter position
     * headerCount + k, e.g. key 1 with two headers lands at position 3.
     */
    @NonNull
    public final SparseArray<KSNativeAd<? extends View>> displayedAds = new SparseArray<>();

    //Used as a buffer when multiple ads are fetched simultaneously
    @NonNull
    public final SparseArray<KSNativeAd<? extends View>> pendingAds = new SparseArray<>();

    /**
     * Saved in onDestroyView and restored when the next view is created.
     */
    public int scrollPosition = 0;
    /**
     * Starts at 2 and is only replaced by a measured count above 2.
     */
    public int columnCount = 2;

    @Override
    public String getTitle(@NonNull final Context context) {
        return context.getString(R.string.ks_kiosk_title);
    }

    public boolean showSearchButton() { return true; }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the setup only while the queries are unset, so a repeated onCreate on the same
        // instance does not register twice or restart the ad fetches.
        if (categories == null) {
            // add listener
            if (mRootActivity != null) {
                // Paired with removeListener in onDestroy.
                mRootActivity.getKCContext().addListener(this);
            }
            loadNativeAds();

            final Realm realm = Utils.getRealmInstance();
            // Categories are listed in ascending order of their stored position field.
            categories = realm.where(KCCategory.class).findAll().sort("position");
            // Only titles flagged as favorite feed the favorites row.
            favoriteTitles = realm.where(KCTitle.class).equalTo("mIsFavorite", true).findAll();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without an activity or a context no view is built and the fragment shows nothing.
        if (mRootActivity == null) {
            return null;
        }

        final Context context = getContext();
        if (context == null) {
            return null;
        }

        rootLayout = new FrameLayout(context);
        final KSConfiguration configuration = mRootActivity.getAppConfiguration();

        // Loaded before the adapter exists so the first header bind already has the marketing view
        // to insert.
        refreshMarketingView();

        recyclerView = new RecyclerView(context) {

            @Override
            public void onMeasure(final int widthSpec, final int heightSpec) {
                super.onMeasure(widthSpec, heightSpec);

                if (recyclerView != null) {
                    // Columns are how many category cells fit in the measured width, e.g. 1080 px
                    // wide with 300 px cells gives 3.
                    final int newColumnCount = (int) Math.floor(recyclerView.getMeasuredWidth() / configuration.catalogCategoryCellWidth(context));
                    // A count of 2 or less is ignored, so once raised the column count can change
                    // between larger values but never returns to 2.
                    if (newColumnCount != columnCount && newColumnCount > 2) {
                        columnCount = newColumnCount;

                        // update category views internal layout manager.
                        for (final KSKioskCatalogCategoryView categoryView : categoryViews) {
                            // Each known category view gets the new count as its inner prefetch
                            // count.
                            categoryView.setInitialItemPrefetchItemCount(columnCount);
                        }
                    }
                }
            }
        };

        recyclerView.setBackgroundColor(configuration.themeMainBackgroundColor());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Restores the position saved by the previous onDestroyView, or the top on first creation.
        recyclerView.getLayoutManager().scrollToPosition(scrollPosition);

        // Auto update is off; the Realm change listeners attached below call notifyDataSetChanged
        // instead.
        recyclerView.setAdapter(new RealmRecyclerViewAdapter<KCCategory, RecyclerView.ViewHolder>(categories, false) {

            // Two headers when favorites exist, else one; every position calculation below
            // subtracts this.
            public final int getHeaderCount() {
                // if favorite are displayed, there are two headers, otherwise, there is only one header
                return favoriteTitles != null && !favoriteTitles.isEmpty() ? 2 : 1;
            }

            // Counts ads whose key is before this row's slot: with two headers, ads at keys 1 and
            // 4, position 5 has slot 3, only key 1 is earlier, so the offset is 1.
            public final int getAdOffset(final int position) {
                int adOffset = 0;
                for (int i = 0; i < displayedAds.size(); i++) {
                    if (displayedAds.keyAt(i) < position - getHeaderCount()) {
                        adOffset++;
                    }
                }
                return adOffset;
            }

            @Override
            public int getItemCount() {
                // Total rows are the headers plus every category plus every displayed ad.
                return getHeaderCount() + super.getItemCount() + displayedAds.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is always the header, and position 1 is favorites only when there are
                // favorite titles.
                if (position == 0) {
                    return ViewType.HEADER;
                } else if (position == 1 && favoriteTitles != null && !favoriteTitles.isEmpty()) {
                    return ViewType.FAVORITES;
                }

                // A row matching an ad slot reports its ad view class's hash code, so ads of the
                // same class share one view type and can reuse holders.
                for (int i = 0; i < displayedAds.size(); i++) {
                    if (getHeaderCount() + displayedAds.keyAt(i) == position) {
                        return displayedAds.valueAt(i).getView().hashCode();
                    }
                }

                return ViewType.CATEGORY;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
                // Builds the row view for its type; header and category rows use the fixed
                // constants, and anything else is taken as an ad type.
                switch (viewType) {
                    case ViewType.HEADER: {
                        final LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        return new HeaderViewHolder(linearLayout);
                    }
                    case ViewType.FAVORITES: {
                        final KSKioskCatalogFavoriteView favoriteView = new KSKioskCatalogFavoriteView(mRootActivity);
                        favoriteView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.catalogCategoryHeight(mRootActivity)));

                        return new KSKioskCatalogFavoriteView.Holder(favoriteView);
                    }
                    case ViewType.CATEGORY: {
                        final KSKioskCatalogCategoryView categoryView = new KSKioskCatalogCategoryView(mRootActivity);
                        categoryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.catalogCategoryHeight(context)));
                        // Recorded so later column count changes reach this view.
                        categoryViews.add(categoryView);

                        return new KSKioskCatalogCategoryView.Holder(categoryView);
                    }
                    default:
                    {
                        // There's an ad at this position in the list
                        for (int i = 0; i < displayedAds.size(); i++) {
                            // Finds the ad whose class hash equals the requested type and
                            // instantiates that class reflectively through its single Context
                            // constructor.
                            if (displayedAds.valueAt(i).getView().hashCode() == viewType) {
                                try {
                                    final View adView = displayedAds.valueAt(i).getView().getConstructor(Context.class).newInstance(context);
                                    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    return new KSNativeAdViewHolder(adView);
                                } catch (IllegalAccessException e) {
                                    // Reflection failures are only logged; the search then
                                    // continues and may end at the blank fallback row.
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

                        // Blank fallback holder used when no ad matches the type or every
                        // construction attempt failed, so the row is empty.
                        return new RecyclerView.ViewHolder(new View(context)) {
                            @Override
                            public String toString() {
                                return super.toString();
                            }
                        };
                    }
                }
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
                // Binding dispatches on the holder class rather than on the position's view type.
                if (viewHolder instanceof HeaderViewHolder) {
                    if (marketingView != null) {
                        LinearLayout container = ((HeaderViewHolder) viewHolder).getContainer();
                        marketingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.marketingViewHeightForCatalog(context)));
                        // A view can have only one parent, so the marketing view is detached from
                        // any earlier header container before being added here.
                        if (marketingView.getParent() != null) {
                            ((ViewGroup) marketingView.getParent()).removeView(marketingView);
                        }
                        container.addView(marketingView);
                    }
                } else if (viewHolder instanceof KSKioskCatalogFavoriteView.Holder) {
                    if (favoriteTitles != null) {
                        final KSKioskCatalogFavoriteView.Holder favoriteViewHolder = (KSKioskCatalogFavoriteView.Holder) viewHolder;
                        favoriteViewHolder.getFavoriteView().setFavorites(favoriteTitles);

                        // The favorites row is coloured by its position with no category.
                        final int backgroundColor = configuration.catalogCategoryBackgroundColor(position, null);
                        favoriteViewHolder.getFavoriteView().setBackgroundColor(backgroundColor);
                    }
                } else if (viewHolder instanceof KSKioskCatalogCategoryView.Holder) {
                    if (categories != null) {
                        // Converts the adapter position to a category index: with two headers and
                        // one earlier ad, position 5 gives 5 - 2 - 1 = 2.
                        int index = position - getHeaderCount() - getAdOffset(position);

                        // An index past the end of the results leaves the row unbound rather than
                        // failing.
                        if (categories.size() > index) {
                            final KCCategory category = categories.get(index);

                            final KSKioskCatalogCategoryView.Holder categoryViewHolder = (KSKioskCatalogCategoryView.Holder) viewHolder;
                            categoryViewHolder.getCategoryView().setCategory(category);

                            final int backgroundColor = configuration.catalogCategoryBackgroundColor(position, category);
                            categoryViewHolder.getCategoryView().setBackgroundColor(backgroundColor);
                        }
                    }
                } else if (viewHolder instanceof KSNativeAdViewHolder) {
                    KSNativeAdViewHolder adHolder = (KSNativeAdViewHolder) viewHolder;
                    // Ad views start loading only on their first bind, and a view that is already
                    // loaded is not reloaded.
                    if (adHolder.getView() instanceof KSINativeAdView && !((KSINativeAdView) adHolder.getView()).isLoaded()) {
                        ((KSINativeAdView) adHolder.getView()).load(null, null);
                    }
                }
            }

            @Override
            public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
                super.onViewRecycled(viewHolder);

                // Emptying the header container releases the marketing view so the next header
                // bind can attach it.
                if (viewHolder instanceof HeaderViewHolder) {
                    final LinearLayout container = ((HeaderViewHolder) viewHolder).getContainer();
                    container.removeAllViews();
                } else if (viewHolder instanceof KSKioskCatalogCategoryView.Holder) {
                    ((KSKioskCatalogCategoryView.Holder) viewHolder).getCategoryView().recycle();
                } else if (viewHolder instanceof KSNativeAdViewHolder) {
                    KSNativeAdViewHolder adHolder = (KSNativeAdViewHolder) viewHolder;
                    if (adHolder.getView() instanceof KSINativeAdView) {
                        ((KSINativeAdView) adHolder.getView()).recycle();
                    }
                }
            }
        });

        // Attached on each view creation and removed in onDestroyView, keeping one registration
        // per live view.
        if (categories != null) {
            categories.addChangeListener(categoriesChangeListener);
        }
        if (favoriteTitles != null) {
            favoriteTitles.addChangeListener(favoritesChangeListener);
        }

        rootLayout.addView(recyclerView);
        // Inflated with the root only for layout params; adding it after the list places it above
        // the list in the FrameLayout.
        final View floatingButton = LayoutInflater.from(context).inflate(R.layout.view_catalog_search_button, rootLayout, false);
        rootLayout.addView(floatingButton);
        floatingButton.findViewById(R.id.floatingButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFragment searchFragment =  new SearchFragment();
                if (mRootActivity != null) {
                    // Adds the search screen on top of the catalog in the main container and
                    // records it on the back stack, so back returns to the catalog.
                    mRootActivity.getSupportFragmentManager().beginTransaction()
                            .setReorderingAllowed(false)
                            .add(R.id.app_main_container, searchFragment, SearchFragment.class.getName())
                            .addToBackStack(SearchFragment.class.getName())
                            .commit();
                }
                Log.e("Floating Button Click Success", "Floating Button Click Success");
            }
        });
        // The banner is added last, so it is drawn over the list and the search button.
        showFavoriteBanner(configuration);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // remove listener
        if (mRootActivity != null) {
            // Ends the registration made in onCreate.
            mRootActivity.getKCContext().removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (categories != null) {
            categories.removeChangeListener(categoriesChangeListener);
        }
        if (favoriteTitles != null) {
            favoriteTitles.removeChangeListener(favoritesChangeListener);
        }
        if (recyclerView != null) {
            // Stores the first fully visible row for the next onCreateView.
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // Cleared so Realm, carousel and ad callbacks skip adapter refreshes while there is no
            // view.
            recyclerView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mRootActivity != null) {
            // Emits the catalog presented event every time the fragment starts.
            mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.KIOSK_PRESENT_CATALOG, null));

            final KSConfiguration configuration = mRootActivity.getAppConfiguration();
            // The offline warning appears only when the offline setting is enabled, the app
            // reports offline mode, and the list exists to anchor it.
            if (configuration.settingsOfflineModeEnabled()) {
                if (com.evdarix.mlks.utils.Utils.isOfflineMode(mRootActivity) && recyclerView != null) {
                    com.evdarix.mlks.utils.Utils.showOfflineModeWarning(recyclerView, configuration);
                }
            }
        }
    }

    @Override
    public void contextWillStartFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation) { }

    @Override
    public void contextDidFinishToFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation) {
        // New carousels may change the marketing view, so it is reloaded and the list rebound to
        // show it in the header.
        refreshMarketingView();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void contextDidFailToFetchRemoteCarousels(@NonNull KCFetchRemoteCarouselsOperation operation) { }

    /**
     * Shows the add-favorite banner only when the title V2 screen is enabled, the root layout
     * exists, and the OK button has not yet been tapped.
     */
    public final void showFavoriteBanner(KSConfiguration configuration) {
        if (!configuration.kioskEnableTitleV2Screen()) {
            return;
        }

        if (rootLayout==null || mRootActivity == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mRootActivity);
        // The stored count is 0 until OK is tapped, so the banner appears on every view creation
        // until then.
        int countFavoritePageDisplayed = sharedPreferences.getInt("SP_IS_FAVORITE_BANNER_SHOWED",0);
        if (countFavoritePageDisplayed >= 1 ) {
            return;
        }
        // Inflated against the root for layout params and added explicitly below.
        final ViewGroup banner = (ViewGroup)LayoutInflater.from(mRootActivity).inflate(R.layout.fragment_catalog_banner_add_favorite, rootLayout, false);
        banner.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the dismissal first, then slides the banner away.
                incrementFavoriteBannerCount(mRootActivity.getAppConfiguration());
                animateBannerOut(banner);
            }
        });
        rootLayout.addView(banner);
    }

    /**
     * Reads, increments and writes the banner counter; apply stores it without waiting for the
     * disk write.
     */
    public final void incrementFavoriteBannerCount(KSConfiguration configuration) {
        if (!configuration.kioskEnableTitleV2Screen()) {
            return;
        }
        if (mRootActivity != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mRootActivity);
            int countFavoritePageDisplayed = sharedPreferences.getInt("SP_IS_FAVORITE_BANNER_SHOWED",0);
            sharedPreferences.edit().putInt("SP_IS_FAVORITE_BANNER_SHOWED",countFavoritePageDisplayed+1).apply();
        }
    }

    public final void animateBannerOut(final ViewGroup banner) {
        // Slides the banner up by its own measured height and removes it from the root once the
        // animation ends.
        banner.animate()
                .translationY(-banner.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (rootLayout != null) {
                            rootLayout.removeView(banner);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    /**
     * Reloads the marketing view from the configuration unless it is limited to logged-out users
     * and a member is authenticated.
     */
    public final void refreshMarketingView() {
        if (mRootActivity == null)
            return;

        KSConfiguration configuration = mRootActivity.getAppConfiguration();

        // if the marketing view should be displayed only if the user is not logged in
        if (!configuration.marketingViewShowedOnlyIfNotLogged() || KCMember.getMainAuthenticatedMember() == null) {
            // When the condition fails, the previous marketing view is kept rather than cleared.
            marketingView = configuration.marketingViewForCatalog(mRootActivity);
        }
    }

    /**
     * This will load all ads in the order defined by <code>nativeAdsForCatalog(Context)</code>
     */
    public final void loadNativeAds() {

        // Both buffers are emptied before the guards, so an early return leaves no ads to show.
        pendingAds.clear();
        displayedAds.clear();

        if (mRootActivity == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // The configuration supplies ads keyed by their list slot; those keys become keys in
        // pendingAds and displayedAds.
        SparseArray<KSNativeAd<? extends View>> nativeAds = mRootActivity.getAppConfiguration().nativeAdsForCatalog(context);

        for (int i = 0; i < nativeAds.size(); i++) {
            try {
                // Counted before construction so every exception branch below can decrement and
                // keep the count balanced.
                pendingAdCount++;
                // This instance exists only to run the fetch; the row view shown later is a
                // separate instance built in onCreateViewHolder.
                KSINativeAdView adView = (KSINativeAdView) nativeAds.valueAt(i).getView().getConstructor(Context.class).newInstance(mRootActivity);
                final int index = i;
                // Each fetch reports back once, through success or failure, and both paths
                // decrement the count before trying to publish.
                adView.fetch(new KSINativeAdViewOnLoadListener() {
                    @Override
                    public void onSuccess() {
                        // buffer this ad, we're not sure that it will be used yet
                        pendingAds.append(nativeAds.keyAt(index), nativeAds.valueAt(index));
                        // Decremented after buffering, so the callback that reaches zero publishes
                        // its own ad too.
                        pendingAdCount--;
                        publishLoadedAds();
                    }
                    @Override
                    public void onFailure() {
                        pendingAdCount--;
                        publishLoadedAds();
                    }
                }, null);
            } catch (IllegalAccessException e) {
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

    public final void publishLoadedAds() {
        // Only the last completing fetch publishes: with three ads, two successes and one failure,
        // the third callback brings the count to 0 and moves both successful ads.
        if (pendingAdCount == 0) {
            //All fetch calls have now completed, either by success or failure

            //Move pending ads to displayed ads
            for (int i = 0; i < pendingAds.size(); i++) {
                // Appends keep each ad's slot key, so rows appear where the configuration placed
                // them.
                displayedAds.append(pendingAds.keyAt(i), pendingAds.valueAt(i));
            }

            pendingAds.clear();

            // Delivers the refresh on the Android main thread, whichever thread the fetch callback
            // ran on.
            Single.just(new Object())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Object localPage) throws Exception {
                            if (recyclerView != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
        }
    }
}
