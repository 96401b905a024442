package com.evdarix.mlks.core.ui.marketing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.utils.GlideUtils;

/**
 * The marketing image
 */
public final class KSMarketingView extends ImageView {

    @NonNull
    public static final String TAG = KSMarketingView.class.getSimpleName();

    /**
     * The size of the last calculated width
     */
    public int lastWidth = 0;

    /**
     * The size of the last calculated height
     */
    public int lastHeight = 0;

    /**
     * The path to the portrait image
     */
    @Nullable
    public String portraitImageUrl;

    /**
     * The path to the landscape image
     */
    @Nullable
    public String landscapeImageUrl;

    /**
     * Constructor
     *
     * @param context The context
     */
    public KSMarketingView(@NonNull Context context) {
        super(context);
        this.setBackgroundColor(Color.BLACK);
    }

    /**
     * Load the image
     */
    public final void loadImage() {

        Context c = this.getContext();
        Configuration configuration = c.getResources().getConfiguration();

        String src = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? this.portraitImageUrl : this.landscapeImageUrl;

        if (src != null) {
            GlideUtils.load(c, src, this);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final Drawable drawable = getDrawable();
        int myHeight;
        int myWidth;
        int lastHeightSpec = heightMeasureSpec;

        if (drawable != null && this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            // Dynamically adjust height
            // Height should fit width scale
            myWidth = MeasureSpec.getSize(widthMeasureSpec);
            myHeight = Math.round(myWidth / ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()));

            int rootHeight = getRootView().getMeasuredHeight();
            float maxHeight = rootHeight * 2f / 3f;

            if (rootHeight > 0 && maxHeight > myHeight) {
                lastHeightSpec = MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY);
            } else {

                // The view height must not exceed 2/3 of its root view height
                Log.i(TAG, "Maximum marketingViewHeight reached. Limit it to 2/3 of his rootView");
                lastHeightSpec = MeasureSpec.makeMeasureSpec(Math.round(maxHeight), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, lastHeightSpec);

        // Reload the image only when the measured size has changed
        if (this.lastWidth == this.getMeasuredWidth() && this.lastHeight == this.getMeasuredHeight()) {
            return;
        }

        this.lastWidth = this.getMeasuredWidth();
        this.lastHeight = this.getMeasuredHeight();
        this.loadImage();
    }

    /**
     * Set landscape image URL
     *
     * @param landscapeImageUrl The landscape image path
     */
    public void setLandscapeImageURL(@NonNull String landscapeImageUrl) {
        this.landscapeImageUrl = landscapeImageUrl;
    }

    /**
     * Set portrait image URL
     *
     * @param portraitImageUrl The path to the portrait image
     */
    public void setPortraitImageURL(@NonNull String portraitImageUrl) {
        this.portraitImageUrl = portraitImageUrl;
    }
}
