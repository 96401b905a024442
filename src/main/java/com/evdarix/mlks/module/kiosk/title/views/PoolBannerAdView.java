/*
 * Process-wide pool of banner ads created up front, three of them when built through getInstance.
 * getBanner hands out the first banner not currently attached, or null when all are in use; a
 * banner becomes available again once it is detached. destroy recycles every ad and clears the
 * singleton, so the next getInstance builds a fresh pool.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class PoolBannerAdView {

    public static PoolBannerAdView instance;

    public ArrayList<BannerAdView> banners;

    public static PoolBannerAdView getInstance(KSRootActivity activity) {
        if (instance == null) {
            // The pool is built once from the first activity passed; later calls ignore their
            // argument.
            instance = new PoolBannerAdView(3, activity.getAppConfiguration(), activity);
        }
        return instance;
    }

    public PoolBannerAdView(int maxBanner, @NonNull KSConfiguration configuration, @NonNull Context context) {
        banners = new ArrayList<>(maxBanner);

        for (int i = 0; i < maxBanner; i++) {
            addBanner(configuration, context);
        }
    }

    public final void addBanner(@NonNull KSConfiguration configuration, @NonNull Context context) {
        banners.add(new BannerAdView(configuration, context));
    }

    public void destroy() {
        for (BannerAdView banner : banners) {
            banner.destroy();
        }
        // Clearing the list after recycling leaves getBanner returning null on this instance.
        banners.clear();
        instance = null;
    }

    public BannerAdView getBanner() {
        for (BannerAdView banner : banners) {
            if (!banner.isAttached()) {
                return banner;
            }
        }
        return null;
    }
}
