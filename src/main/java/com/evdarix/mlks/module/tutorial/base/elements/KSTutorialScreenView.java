/*
 * Shows a tutorial screenshot inside a device-frame drawable, with numbered or image badges pinned
 * to points on the screenshot. The constructor adds the frame and the screenshot, and addBadge and
 * addBadgeWithImage append overlay views and record them in the badges list. Each measure pass
 * fits the frame to the available space at the screenshot's aspect ratio and centres it
 * horizontally. It then insets the screenshot inside the frame by screen-size-dependent
 * percentages. Last, it places every badge at its fractional position within the screenshot's
 * measured bounds, so the badges follow the image as the view resizes.
 */
package com.evdarix.mlks.module.tutorial.base.elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class KSTutorialScreenView extends FrameLayout
{
    /**
     * All numbered badges share this paint; each badge sets its colour before drawing each circle.
     */
    @NonNull
    public final Paint badgePaint;

    @NonNull
    public final KSConfiguration configuration;

    @NonNull
    public final ImageView frameView;

    @NonNull
    public final ImageView imageView;

    /**
     * Kept in the order badges are added; onMeasure walks this list to size and position each
     * overlay.
     */
    @NonNull
    public final List<Badge> badges;

    public KSTutorialScreenView(@NonNull final KSRootActivity activity, @DrawableRes final int imageResId)
    {
        super(activity);

        this.badgePaint = new Paint();
        this.badges = new ArrayList<>();
        this.configuration = activity.getAppConfiguration();

        this.frameView = new ImageView(activity.getApplicationContext());
        this.frameView.setImageResource(R.drawable.frame);
        this.frameView.setAdjustViewBounds(true);
        this.frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.frameView);

        this.imageView = new ImageView(activity.getApplicationContext());
        this.imageView.setImageResource(imageResId);
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.imageView);
    }

    /**
     * posX and posY are fractions of the screenshot's measured width and height, so (0.5, 0.5) is
     * its centre; nb is shown as text.
     */
    public void addBadge(final int nb, final float posX, final float posY)
    {
        final Context context = this.getContext();
        final TextView badgeView = new TextView(context)
        {
            @Override
            public void onDraw(@NonNull final Canvas canvas)
            {
                final int w = Math.round(this.getMeasuredWidth() / 2);
                final int h = Math.round(this.getMeasuredHeight() / 2);
                final int r = Math.min(w, h);

                // Outer circle (badge border)
                KSTutorialScreenView.this.badgePaint.setColor(KSTutorialScreenView.this.configuration.tutorialTextColor());
                canvas.drawCircle(w, h, r, KSTutorialScreenView.this.badgePaint);

                // Inner circle (badge body)
                KSTutorialScreenView.this.badgePaint.setColor(KSTutorialScreenView.this.configuration.tutorialTintColor(context));
                // The inner circle's radius is 1 px smaller, so only a 1 px ring of the text
                // colour shows around the tint fill.
                canvas.drawCircle(w, h, r - 1, KSTutorialScreenView.this.badgePaint);

                super.onDraw(canvas);
            }
        };
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(this.configuration.themeH3FontSize(context));
        badgeView.setTypeface(this.configuration.themeH3FontFace(context));
        badgeView.setTextColor(this.configuration.tutorialTextColor());
        badgeView.setText(String.valueOf(nb));
        this.addView(badgeView);

        this.badges.add(new Badge(posX, posY, badgeView));
    }

    /**
     * scale multiplies the 25dp badge size when onMeasure writes the layout params; positions use
     * the same fractions as numbered badges.
     */
    public void addBadgeWithImage(@DrawableRes final int resId, final float posX, final float posY, final float scale)
    {
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setImageResource(resId);
        this.addView(imageView);

        this.badges.add(new Badge(posX, posY, imageView, scale));
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // The screenshot's intrinsic size sets the aspect ratio used for both the frame and the
        // screenshot, so the drawable set in the constructor must be present.
        final int originalWidth = this.imageView.getDrawable().getIntrinsicWidth();
        final int originalHeight = this.imageView.getDrawable().getIntrinsicHeight();
        final float originalRatio = (float) originalWidth / originalHeight;

        // Determine image width/height minus frame inside the view
        int imageWidth = originalWidth;
        int imageHeight = originalHeight;
        // The image shrinks to fit the width, then the height, keeping its ratio: a 2000x1000
        // image in a 1000x1500 view becomes 1000x500.
        if (imageWidth > width)
        {
            imageHeight = Math.round(width / originalRatio);
            imageWidth = width;
        }
        if (imageHeight > height)
        {
            imageWidth = Math.round(height * originalRatio);
            imageHeight = height;
        }
        // An image smaller on both axes is scaled up until one side touches the bounds: 800x1200
        // in 1080x1500 has ratio 0.667, and 1080 / 0.667 = 1620 is more than 1500, so it becomes
        // 1000x1500.
        if (imageWidth < width && imageHeight < height)
        {
            if (width / originalRatio <= height)
            {
                imageHeight = Math.round(width / originalRatio);
                imageWidth = width;
            }
            if (height * originalRatio <= width)
            {
                imageWidth = Math.round(height * originalRatio);
                imageHeight = height;
            }
        }

        // Resize frame ImageView based on image's ratio
        this.frameView.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        this.frameView.getLayoutParams().width = this.frameView.getMeasuredWidth();
        this.frameView.getLayoutParams().height = this.frameView.getMeasuredHeight();
        // The frame is centred horizontally and pinned to the top.
        if (width == this.frameView.getMeasuredWidth())
        {
            this.frameView.setX(0);
        }
        else
        {
            this.frameView.setX(Math.round(width - this.frameView.getMeasuredWidth()) / 2);
        }
        this.frameView.setY(0);

        // Resize image ImageView based on frames's ratio
        final int paddingX;
        final int paddingY;
        // The screenshot is inset inside the frame by 12% on each axis on large screens, else 13%
        // horizontally and 8% vertically; a 1000x1500 frame on a small screen gives 130 and 120
        // px, leaving a 740x1260 screenshot.
        if (Utils.isLargeScreen(this.getContext()))
        {
            paddingX = Math.round(this.frameView.getMeasuredWidth() * 0.12f);
            paddingY = Math.round(this.frameView.getMeasuredHeight() * 0.12f);
        }
        else
        {
            paddingX = Math.round(this.frameView.getMeasuredWidth() * 0.13f);
            paddingY = Math.round(this.frameView.getMeasuredHeight() * 0.08f);
        }
        this.imageView.measure(MeasureSpec.makeMeasureSpec(imageWidth - (paddingX * 2), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageHeight - (paddingY * 2), MeasureSpec.EXACTLY));
        this.imageView.getLayoutParams().width = this.imageView.getMeasuredWidth();
        this.imageView.getLayoutParams().height = this.imageView.getMeasuredHeight();
        if (width == this.imageView.getMeasuredWidth())
        {
            this.imageView.setX(0);
        }
        else
        {
            this.imageView.setX(Math.round((width - this.imageView.getMeasuredWidth()) / 2));
        }
        // The frame starts at y = 0, so using paddingY as Y keeps the screenshot inside the
        // frame's top inset.
        this.imageView.setY(paddingY);

        // Resize badges and place them
        final int measureSpec = MeasureSpec.makeMeasureSpec(Math.round(25 * this.getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        for (final Badge badge : this.badges)
        {
            final View badgeView = badge.getView();
            badgeView.measure(measureSpec, measureSpec);
            // The scaled size goes only into the layout params, so it takes effect when
            // super.onMeasure measures the children again.
            badgeView.getLayoutParams().width = (int) (badgeView.getMeasuredWidth() * badge.getScale());
            badgeView.getLayoutParams().height = (int) (badgeView.getMeasuredHeight() * badge.getScale());
            // This relies on the screenshot being positioned above: with screenshot X = 170, width
            // 740 and posX 0.5, the badge's left edge lands at 170 + 370 = 540 px.
            badgeView.setX(this.imageView.getX() + (this.imageView.getMeasuredWidth() * badge.getPosX()));
            badgeView.setY(this.imageView.getY() + (this.imageView.getMeasuredHeight() * badge.getPosY()));
        }

        // The children are measured again from the layout params written above, while this view
        // keeps the incoming spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pairs a badge view with its fractional position on the screenshot and its size multiplier.
     */
    public static class Badge
    {
        public final float posX;

        public final float posY;

        public final float scale;

        @NonNull
        public final View view;

        public Badge(final float posX, final float posY, @NonNull final View view)
        {
            // Numbered badges use this constructor, so their scale is 1.0.
            this(posX, posY, view, 1.0f);
        }

        public Badge(final float posX, final float posY, @NonNull final View view, final float scale)
        {
            this.posX = posX;
            this.posY = posY;
            this.view = view;
            this.scale = scale;
        }

        @NonNull
        public View getView()
        {
            return this.view;
        }

        public float getPosX()
        {
            return this.posX;
        }

        public float getPosY()
        {
            return this.posY;
        }

        public float getScale()
        {
            return this.scale;
        }
    }//End of class

}
