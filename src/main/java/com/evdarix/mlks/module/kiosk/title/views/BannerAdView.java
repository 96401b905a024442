/*
 * Wraps one native ad from the configuration and its view, and tracks whether that view has been
 * handed to a layout. getView marks the banner attached and hands out the view only once. detach
 * clears the flag and removes the view from its parent so the banner can be handed out again, and
 * destroy recycles the ad and drops both references.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.ui.ads.KSINativeAdViewOnLoadListener;
import com.evdarix.mlks.models.AdView;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Fragment;

import io.reactivex.annotations.NonNull;

public class BannerAdView {
    public static final String logTag = KSKioskTitleV2Fragment.class.getSimpleName();
    public boolean attached = false;
    public AdView adView;
    public View bannerView;

    public BannerAdView(@NonNull KSConfiguration configuration, @NonNull Context context) {
        // adView may be null, in which case load does nothing, isLoaded returns false and destroy
        // is a no-op.
        adView = configuration.nativeAdsForTitleV2(context);
        if (adView != null) {
            // A failure building the view is logged and leaves bannerView null while adView stays
            // set, so load and isLoaded still work.
            try {
                bannerView = adView.getView();
            } catch (Exception e) {
                Log.e(logTag, "Error loading banner native ad", e);
            }
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.recycle();
            adView = null;
            bannerView = null;
        }
    }

    public void detach() {
        if (attached) {
            attached = false;
            if (bannerView != null) {
                ViewGroup parentViewGroup = (ViewGroup) bannerView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(bannerView);
                }
            }
        }
    }

    public View getView() {
        // Returns the view on the first call after construction or detach and null on later calls;
        // the returned view can itself be null.
        if (!attached) {
            attached = true;
            return bannerView;
        }

        return null;
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isLoaded() {
        return adView != null && adView.isLoaded();
    }

    public void load(@Nullable KSINativeAdViewOnLoadListener onLoadListener) {
        if (adView != null) {
            adView.load(onLoadListener, "");
        }
    }
}
