/*
 * Abstract base for tutorial pages that show a screenshot with badges beside a title, a subtitle
 * and a list of explained items, all inside a vertical scroll. Subclasses pass the texts, image
 * and items to the constructor and then place badges on the screenshot through addBadge or
 * addBadgeWithImage, which forward to the screen view. An anonymous FrameLayout holds the four
 * children and positions them by hand in its onMeasure. On large or landscape screens the
 * screenshot sits left with the text column vertically centred to its right; otherwise everything
 * is stacked. The container then measures itself at the computed height so the ScrollView can
 * scroll it.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItem;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialItemView;
import com.evdarix.mlks.module.tutorial.base.elements.KSTutorialScreenView;
import com.evdarix.mlks.utils.Utils;

import java.util.List;

/**
 * Subclasses only supply constructor arguments and badges; layout is fully handled here.
 */
public abstract class KSTutorialBaseBadgedView extends ScrollView {

    /**
     * Kept so the static getters and addItem can reach the activity.
     */
    @NonNull
    public final KSRootActivity activity;
    @NonNull
    public final KSTutorialScreenView screenView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout itemsLayout;

    /**
     * Title and subtitle may be null and are passed straight to TextView.setText. Items are added
     * in list order; an empty list leaves the items column empty.
     */
    public KSTutorialBaseBadgedView(@NonNull KSRootActivity activity, @Nullable String title, @Nullable String subtitle, @DrawableRes int screenImage, @NonNull List<KSTutorialItem> items) {
        super(activity);

        this.activity = activity;

        KSConfiguration configuration = activity.getAppConfiguration();
        // Computed once at construction, so rotation is not picked up by an existing view. It
        // decides both the text gravity and the measuring branch.
        boolean isLargeScreen = Utils.isLargeScreen(activity) || !Utils.isPortrait(activity);

        // The children are not placed by FrameLayout gravity but by setX/setY inside this
        // override, on every measure pass.
        FrameLayout scrollContainer = new FrameLayout(activity) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The names are crossed: spacing holds the theme padding and sets horizontal
                // offsets and widths, while padding holds the theme spacing and sets the vertical
                // gaps.
                final int spacing = configuration.themeDefaultPadding(getActivity(KSTutorialBaseBadgedView.this));
                final int padding = configuration.themeDefaultSpacing(getActivity(KSTutorialBaseBadgedView.this));

                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                float density = getResources().getDisplayMetrics().density;
                int availableWidth;
                int availableHeight;

                if(isLargeScreen) {
                    // Half the width minus three spacings, leaving room for the left margin, the
                    // gap and the right margin. For example, 2000 / 2 - 3 * 32 = 904, with a
                    // screenshot height fixed at 500dp.
                    availableWidth = MeasureSpec.makeMeasureSpec(Math.round(parentWidth / 2) - (spacing * 3), MeasureSpec.EXACTLY);
                    availableHeight = MeasureSpec.makeMeasureSpec(Math.round(density * 500), MeasureSpec.EXACTLY);
                }
                else {
                    // The full width minus two spacings, with the screenshot fixed at 250dp tall.
                    availableWidth = MeasureSpec.makeMeasureSpec(parentWidth - (spacing * 2), MeasureSpec.EXACTLY);
                    availableHeight = MeasureSpec.makeMeasureSpec(Math.round(density * 250), MeasureSpec.EXACTLY);
                }

                getScreenView(KSTutorialBaseBadgedView.this).measure(availableWidth, availableHeight);

                // Measured sizes are written back into the layout params so that FrameLayout's own
                // pass in super.onMeasure keeps these sizes.
                getScreenView(KSTutorialBaseBadgedView.this).getLayoutParams().width = getScreenView(KSTutorialBaseBadgedView.this).getMeasuredWidth();
                getScreenView(KSTutorialBaseBadgedView.this).getLayoutParams().height = getScreenView(KSTutorialBaseBadgedView.this).getMeasuredHeight();

                // The texts and items share the screenshot's width but keep their natural heights.
                getTitleView(KSTutorialBaseBadgedView.this).measure(availableWidth, MeasureSpec.UNSPECIFIED);
                getTitleView(KSTutorialBaseBadgedView.this).getLayoutParams().width = getTitleView(KSTutorialBaseBadgedView.this).getMeasuredWidth();
                getTitleView(KSTutorialBaseBadgedView.this).getLayoutParams().height = getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight();

                getSubtitleView(KSTutorialBaseBadgedView.this).measure(availableWidth, MeasureSpec.UNSPECIFIED);
                getSubtitleView(KSTutorialBaseBadgedView.this).getLayoutParams().width = getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredWidth();
                getSubtitleView(KSTutorialBaseBadgedView.this).getLayoutParams().height = getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight();

                getItemsLayout(KSTutorialBaseBadgedView.this).measure(availableWidth, MeasureSpec.UNSPECIFIED);
                getItemsLayout(KSTutorialBaseBadgedView.this).getLayoutParams().width = getItemsLayout(KSTutorialBaseBadgedView.this).getMeasuredWidth();
                getItemsLayout(KSTutorialBaseBadgedView.this).getLayoutParams().height = getItemsLayout(KSTutorialBaseBadgedView.this).getMeasuredHeight();

                int height;

                // The text column height is title + subtitle + one gap + items.
                if(isLargeScreen) {
                    // Screen image on the left, texts and items on the right
                    height = getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            padding +
                            getItemsLayout(KSTutorialBaseBadgedView.this).getMeasuredHeight();
                    // The container height is the largest of the scroll view's currently stored
                    // measured height, the screenshot height and the text column height, so short
                    // content still fills the visible area.
                    height = Math.max(KSTutorialBaseBadgedView.this.getMeasuredHeight(), Math.max(getScreenView(KSTutorialBaseBadgedView.this).getMeasuredHeight(), height));

                    getScreenView(KSTutorialBaseBadgedView.this).setX(spacing);
                    // Vertically centres the screenshot; for example, a height of 1200 and a
                    // screenshot of 1000 put it at Y = 100.
                    getScreenView(KSTutorialBaseBadgedView.this).setY(Math.round((height - getScreenView(KSTutorialBaseBadgedView.this).getMeasuredHeight()) / 2));

                    // The same centring for the text column, using the sum computed above.
                    float textContentY = (height - (getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            padding +
                            getItemsLayout(KSTutorialBaseBadgedView.this).getMeasuredHeight())) / 2;

                    // The text column starts one spacing to the right of the screenshot's right
                    // edge.
                    float contentX = getScreenView(KSTutorialBaseBadgedView.this).getX() + getScreenView(KSTutorialBaseBadgedView.this).getMeasuredWidth() + spacing;

                    getTitleView(KSTutorialBaseBadgedView.this).setX(contentX);
                    getTitleView(KSTutorialBaseBadgedView.this).setY(textContentY);

                    textContentY += getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight();

                    getSubtitleView(KSTutorialBaseBadgedView.this).setX(contentX);
                    getSubtitleView(KSTutorialBaseBadgedView.this).setY(textContentY);

                    textContentY += getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() + padding;

                    getItemsLayout(KSTutorialBaseBadgedView.this).setX(contentX);
                    getItemsLayout(KSTutorialBaseBadgedView.this).setY(textContentY);
                }
                else {
                    // Everything stacked vertically
                    height = Math.max(KSTutorialBaseBadgedView.this.getMeasuredHeight(), getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            padding +
                            padding +
                            getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            padding +
                            getScreenView(KSTutorialBaseBadgedView.this).getMeasuredHeight() +
                            padding +
                            getItemsLayout(KSTutorialBaseBadgedView.this).getMeasuredHeight());

                    getTitleView(KSTutorialBaseBadgedView.this).setX(spacing);
                    getTitleView(KSTutorialBaseBadgedView.this).setY(padding);

                    // The title occupies padding to padding + title height, so starting here
                    // leaves one gap below it. For example, a title of 80 and a padding of 16 put
                    // the subtitle at Y = 112.
                    float layoutY = getTitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() + padding + padding;

                    getSubtitleView(KSTutorialBaseBadgedView.this).setX(spacing);
                    getSubtitleView(KSTutorialBaseBadgedView.this).setY(layoutY);

                    layoutY += getSubtitleView(KSTutorialBaseBadgedView.this).getMeasuredHeight() + padding;

                    getScreenView(KSTutorialBaseBadgedView.this).setX(spacing);
                    getScreenView(KSTutorialBaseBadgedView.this).setY(layoutY);

                    layoutY += getScreenView(KSTutorialBaseBadgedView.this).getMeasuredHeight() + padding;

                    getItemsLayout(KSTutorialBaseBadgedView.this).setX(spacing);
                    getItemsLayout(KSTutorialBaseBadgedView.this).setY(layoutY);
                }

                // The container is measured with an exact height, so the ScrollView scrolls
                // whenever this height exceeds the viewport.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };

        addView(scrollContainer);

        screenView = new KSTutorialScreenView(activity, screenImage);
        scrollContainer.addView(screenView);

        titleView = new TextView(activity);

        // Texts are centred only in the stacked layout; beside the screenshot they keep the
        // default alignment.
        if (!isLargeScreen) {
            titleView.setGravity(Gravity.CENTER);
        }

        titleView.setText(title);
        titleView.setTextSize(30.0F);
        titleView.setTypeface(configuration.themeH1FontFace(activity), Typeface.BOLD);
        titleView.setTextColor(configuration.tutorialTextColor());
        scrollContainer.addView(titleView);

        subtitleView = new TextView(activity);

        if (!isLargeScreen) {
            subtitleView.setGravity(Gravity.CENTER);
        }

        subtitleView.setText(subtitle);
        subtitleView.setTextSize(configuration.themeH2FontSize());
        subtitleView.setTypeface(configuration.themeH2FontFace(activity));
        subtitleView.setTextColor(configuration.tutorialTextColor());
        scrollContainer.addView(subtitleView);

        // An 8dp transparent gap between item rows; the intrinsic height is read at draw time from
        // the current density.
        final ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT) {
            @Override
            public int getIntrinsicHeight() {
                return Math.round(KSTutorialBaseBadgedView.this.getResources().getDisplayMetrics().density * 8.0F);
            }

            @Override
            public int getIntrinsicWidth() {
                return 1;
            }
        };

        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setDividerDrawable(drawable);
        itemsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        for (KSTutorialItem item : items) {
            KSTutorialItemView itemView = new KSTutorialItemView(activity, item);
            itemsLayout.addView(itemView);
        }

        scrollContainer.addView(itemsLayout);
    }

    /**
     * These static getters let the anonymous container, whose this is the FrameLayout, read the
     * outer view's fields.
     */
    public static KSRootActivity getActivity(KSTutorialBaseBadgedView view) {
        return view.activity;
    }

    public static KSTutorialScreenView getScreenView(KSTutorialBaseBadgedView view) {
        return view.screenView;
    }

    public static TextView getTitleView(KSTutorialBaseBadgedView view) {
        return view.titleView;
    }

    public static TextView getSubtitleView(KSTutorialBaseBadgedView view) {
        return view.subtitleView;
    }

    public static LinearLayout getItemsLayout(KSTutorialBaseBadgedView view) {
        return view.itemsLayout;
    }

    /**
     * The position and coordinates are forwarded unchanged; subclasses pass the same numbers as
     * their numbered items so the badges match the list.
     */
    public void addBadge(int position, float x, float y) {
        screenView.addBadge(position, x, y);
    }

    /**
     * Uses a scale of 1.
     */
    public void addBadgeWithImage(@DrawableRes int drawableId, float x, float y) {
        addBadgeWithImage(drawableId, x, y, 1F);
    }

    /**
     * Appends after the items given to the constructor.
     */
    public void addItem(@NonNull KSTutorialItem item) {
        KSTutorialItemView itemView = new KSTutorialItemView(activity, item);

        itemsLayout.addView(itemView);
    }

    public void addBadgeWithImage(@DrawableRes int drawableId, float x, float y, float scale) {
        screenView.addBadgeWithImage(drawableId, x, y, scale);
    }
}
