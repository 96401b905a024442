/*
 * Lays out a native ad as a vertical stack: a cover image on top, then centered title and
 * description texts, then a one-line bold announce label with fixed text. The constructor creates
 * and adds every child in that order and exposes each as a public final field, so code that binds
 * an ad fills these views instead of building its own. The class is abstract, so only subclasses
 * are instantiated.
 */
package com.evdarix.mlks.core.ui.ads;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * @hide
 */
public abstract class KSNativeAdCoverView extends LinearLayout implements KSINativeAdView {

    @NonNull
    public final ImageView mCover;

    @NonNull
    public final TextView mTitle;

    @NonNull
    public final TextView mDescription;

    @NonNull
    public final TextView mAnnounce;

    public KSNativeAdCoverView(@NonNull final KSRootActivity rootActivity) {
        super(rootActivity);

        final KSConfiguration appConfiguration = rootActivity.getAppConfiguration();
        setOrientation(VERTICAL);
        // Horizontal padding is the theme default and vertical padding is half of it, rounded down
        // by integer division; a default of 15 px gives 15, 7, 15, 7.
        final int padding = appConfiguration.themeDefaultPadding(rootActivity);
        final int halfPadding = padding / 2;
        setPadding(padding, halfPadding, padding, halfPadding);

        mCover = new ImageView(rootActivity);
        // Weight 1 lets the cover take whatever height the three text rows leave when the layout's
        // height is bounded, and FIT_CENTER keeps the image's aspect ratio inside that space.
        mCover.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        mCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mCover);

        mTitle = new TextView(rootActivity);
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle);

        mDescription = new TextView(rootActivity);
        mDescription.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDescription.setGravity(Gravity.CENTER);
        addView(mDescription);

        mAnnounce = new TextView(rootActivity);
        mAnnounce.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAnnounce.setGravity(Gravity.CENTER);
        mAnnounce.setText(R.string.ads_announce_title);
        mAnnounce.setTypeface(appConfiguration.themeMainFontFace(rootActivity), Typeface.BOLD);
        mAnnounce.setSingleLine();
        // The top padding is one density unit, which is 1 dp in pixels, and separates the label
        // from the description.
        mAnnounce.setPadding(0, (int) getResources().getDisplayMetrics().density, 0, 0);
        mAnnounce.setEllipsize(TextUtils.TruncateAt.END);
        addView(mAnnounce);
    }
}
