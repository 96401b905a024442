/*
 * Pages through a list of titles, one child fragment per title, under a scrollable tab strip. The
 * arguments hold the object id of the title to open and, optionally, of a category. With a
 * category the list is that category's titles; without one it is every title marked favourite in
 * Realm, and the same rule picks the toolbar title. onCreateView reads the list once, and the
 * adapter, the tabs and the starting page all work from that one list.
 */
package com.evdarix.mlks.module.kiosk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSApplication;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleFragment;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

/**
 * The titles of a category, or the favourite titles, one page each (the title screen), opened on the title chosen.
 */
public final class KSTitlePagerFragment extends KSFragment {

    private static final String CATEGORY_OBJECT_ID_KEY = "CATEGORY_OBJECT_ID_KEY";
    private static final String TITLE_OBJECT_ID_KEY = "TITLE_OBJECT_ID_KEY";
    /**
     * A fixed id, shared by all instances, lets the ViewPager's state be saved and restored with
     * the fragment.
     */
    private static final int pagerId = View.generateViewId();

    @NonNull
    public static KSTitlePagerFragment newInstance(@NonNull KCCategory category, @NonNull KCTitle title) {
        // Builds the favourite form first, then adds the category id to the same arguments bundle.
        KSTitlePagerFragment fragment = newFavoriteInstance(title);
        fragment.requireArguments().putString(CATEGORY_OBJECT_ID_KEY, category.getObjectId());
        return fragment;
    }

    @NonNull
    public static KSTitlePagerFragment newFavoriteInstance(@NonNull KCTitle title) {
        Bundle args = new Bundle();
        args.putString(TITLE_OBJECT_ID_KEY, title.getObjectId());
        KSTitlePagerFragment fragment = new KSTitlePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public KCCategory getCategory() {
        String objectId = requireArguments().getString(CATEGORY_OBJECT_ID_KEY);
        // Looks the category up by objectId on every call. A missing id or no match gives null,
        // which callers treat as the favourites list.
        return objectId == null ? null : Utils.getRealmInstance().where(KCCategory.class).equalTo("objectId", objectId).findFirst();
    }

    /**
     * The category's titles, or the favourite ones.
     */
    @NonNull
    public List<KCTitle> getTitles() {
        KCCategory category = getCategory();
        // Favourites are all KCTitle rows whose mIsFavorite field is true.
        return category != null ? category.getTitles() : Utils.getRealmInstance().where(KCTitle.class).equalTo("mIsFavorite", true).findAll();
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        KCCategory category = getCategory();
        if (category == null) {
            return context.getString(R.string.fragment_catalog_favorite_title);
        }
        return ((KSApplication) context.getApplicationContext()).getAppConfiguration().categoryName(category);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a KSRootActivity (the fragment isn't attached to one), no view is built.
        if (mRootActivity == null) {
            return null;
        }
        final KSConfiguration configuration = mRootActivity.getAppConfiguration();
        final List<KCTitle> titles = getTitles();

        ViewPager pager = new ViewPager(mRootActivity);
        pager.setId(pagerId);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the page on screen in the resumed
        // state.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                KCTitle title = titles.get(position);
                // One configuration flag picks between the two title screens for every page.
                return configuration.kioskEnableTitleV2Screen() ? KSKioskTitleV2Fragment.newInstance(title) : KSKioskTitleFragment.newInstance(title);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String name = titles.get(position).getName();
                // Lower-casing uses the device's default locale; a null name is returned
                // unchanged.
                return name != null && configuration.titlePagerFragmentLowerCaseTab() ? name.toLowerCase(Locale.getDefault()) : name;
            }
        });
        // The loop doesn't stop at the first match, so the last title with that id wins; with no
        // match the pager stays on page 0. For example, with titles A, B, C and B's id in the
        // arguments, page 1 is shown without animation.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).getObjectId().equals(requireArguments().getString(TITLE_OBJECT_ID_KEY))) {
                pager.setCurrentItem(i, false);
            }
        }

        TabLayout tabs = new TabLayout(mRootActivity);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates one tab per adapter page, labelled by getPageTitle.
        tabs.setupWithViewPager(pager);

        LinearLayout layout = new LinearLayout(mRootActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tabs);
        // A height of 0 with weight 1 gives the pager all the space below the tabs.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
