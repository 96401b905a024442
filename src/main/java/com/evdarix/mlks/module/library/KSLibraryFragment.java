/*
 * Shows up to two library pages, my editions and my purchases, each enabled by a configuration
 * flag, in a ViewPager under tabs. The list of page types is built first and drives the adapter's
 * count, pages and tab labels. The page to open is looked up in that list from the type named by
 * the argument.
 */
package com.evdarix.mlks.module.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.module.base.KSFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The library: my editions (the issues on the device) and my purchases, one page each.
 */
public final class KSLibraryFragment extends KSFragment {

    private static final String PAGE_KEY = "PAGE_KEY";
    private static final int pagerId = View.generateViewId();

    /**
     * @param page the page to open: 0 for my editions, 1 for my purchases ({@link KSLibraryPageFragment.Type} ordinals)
     */
    @NonNull
    public static KSLibraryFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE_KEY, page);
        KSLibraryFragment fragment = new KSLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.ks_library_title_drawer);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootActivity == null) {
            return null;
        }
        KSConfiguration configuration = mRootActivity.getAppConfiguration();
        // The order is fixed, MY_EDITIONS before MY_PURCHASES. Either page can be absent, and so
        // can both when editions are disabled and purchases are not enabled.
        final List<KSLibraryPageFragment.Type> types = new ArrayList<>();
        if (!configuration.libraryDisableMyEditions()) {
            types.add(KSLibraryPageFragment.Type.MY_EDITIONS);
        }
        if (configuration.libraryEnableMyPurchase()) {
            types.add(KSLibraryPageFragment.Type.MY_PURCHASES);
        }

        ViewPager pager = new ViewPager(mRootActivity);
        pager.setId(pagerId);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Pages follow the list, so position 0 is my purchases when my editions is
                // disabled.
                return KSLibraryPageFragment.Companion.newInstance(types.get(position));
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(types.get(position) == KSLibraryPageFragment.Type.MY_EDITIONS ? R.string.ks_library_my_editions : R.string.ks_library_my_purchases);
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            // The argument is a Type ordinal and must be in range for values(). indexOf gives -1
            // when that page is switched off, and max clamps it to page 0. For example, a
            // purchases-only setup given 0 (MY_EDITIONS) opens page 0, which is purchases.
            pager.setCurrentItem(Math.max(0, types.indexOf(KSLibraryPageFragment.Type.values()[args.getInt(PAGE_KEY)])), false);
        }

        TabLayout tabs = new TabLayout(mRootActivity);
        tabs.setupWithViewPager(pager);
        // With a single page, the tab strip is hidden.
        tabs.setVisibility(types.size() > 1 ? View.VISIBLE : View.GONE);

        LinearLayout layout = new LinearLayout(mRootActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tabs);
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
