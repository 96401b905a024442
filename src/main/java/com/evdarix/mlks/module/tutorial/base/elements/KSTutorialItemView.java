/*
 * Draws one tutorial step as a row: a 25dp badge on the left, then a text label. The badge is
 * either a drawable image or a number inside a filled circle. The constructor builds only the
 * badge kind the item asks for and leaves the other badge field null. onMeasure sizes the badge,
 * gives the label the rest of the width minus the theme spacing, centres the badge vertically
 * against the label, and sets the row height to the taller of the two. The setters change only the
 * label text.
 */
package com.evdarix.mlks.module.tutorial.base.elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public final class KSTutorialItemView extends FrameLayout
{
    @NonNull
    public final KSConfiguration configuration;

    @NonNull
    public final TextView labelView;

    @Nullable
    public final TextView textBadgeView;

    @Nullable
    public final ImageView imageBadgeView;

    /**
     * Fixed at construction, this decides which of the two badge fields is non-null.
     */
    public final boolean hasImageBadge;

    public KSTutorialItemView(@NonNull final KSRootActivity activity, @NonNull final KSTutorialItem item)
    {
        super(activity);

        final Context context = activity.getApplicationContext();

        this.configuration = activity.getAppConfiguration();

        this.hasImageBadge = item.isImageBadge();
        if (this.hasImageBadge)
        {
            this.textBadgeView = null;

            this.imageBadgeView = new ImageView(activity);
            // For image badges the item's badge value is a drawable resource id; otherwise it is
            // the number shown in the circle.
            this.imageBadgeView.setImageResource(item.getBadgeNbOrResId());
            this.addView(this.imageBadgeView);
        }
        else
        {
            this.imageBadgeView = null;

            // Checking if this tutorial item uses a transparent badge
            final boolean transparentBadge = item.getBadgeNbOrResId() < 0;

            // The anonymous TextView below captures this paint and reuses it on every draw.
            final Paint paint = new Paint();
            paint.setColor(transparentBadge ? Color.TRANSPARENT : this.configuration.tutorialTintColor(context));

            this.textBadgeView = new TextView(activity)
            {
                @Override
                public void onDraw(@NonNull final Canvas canvas)
                {
                    // The circle is drawn before the text so the number sits on top; the radius is
                    // the smaller half-dimension, so a 50x50 px badge gives radius 25 centred at
                    // (25, 25).
                    final float w = this.getMeasuredWidth() / 2;
                    final float h = this.getMeasuredHeight() / 2;
                    canvas.drawCircle(w, h, Math.min(w, h), paint);
                    super.onDraw(canvas);
                }
            };
            this.textBadgeView.setTextSize(this.configuration.themeH3FontSize(context));
            this.textBadgeView.setTypeface(this.configuration.themeH3FontFace(activity));
            this.textBadgeView.setTextColor(transparentBadge ? Color.TRANSPARENT : this.configuration.tutorialTextColor());
            this.textBadgeView.setText(String.valueOf(item.getBadgeNbOrResId()));
            this.textBadgeView.setGravity(Gravity.CENTER);
            this.addView(this.textBadgeView);
        }

        this.labelView = new TextView(activity);
        this.labelView.setText(item.getText());
        this.labelView.setTextSize(this.configuration.themeH3FontSize(context));
        this.labelView.setTextColor(this.configuration.tutorialTextColor());
        this.labelView.setTypeface(this.configuration.themeH3FontFace(activity));
        this.labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.addView(this.labelView);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int marginBetween = this.configuration.themeDefaultSpacing(this.getContext());
        // The badge is a fixed 25dp square, measured EXACTLY both ways; at density 2.0 that is 50
        // px.
        final int sizeBadge = MeasureSpec.makeMeasureSpec(Math.round(25 * this.getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);

        // Resize badge
        if (this.hasImageBadge && this.imageBadgeView != null)
        {
            this.imageBadgeView.measure(sizeBadge, sizeBadge);
            this.imageBadgeView.getLayoutParams().width = this.imageBadgeView.getMeasuredWidth();
            this.imageBadgeView.getLayoutParams().height = this.imageBadgeView.getMeasuredHeight();
        }
        else if (this.textBadgeView != null)
        {
            this.textBadgeView.measure(sizeBadge, sizeBadge);
            this.textBadgeView.getLayoutParams().width = this.textBadgeView.getMeasuredWidth();
            this.textBadgeView.getLayoutParams().height = this.textBadgeView.getMeasuredHeight();
        }

        // Resize label
        this.labelView.measure(MeasureSpec.makeMeasureSpec(width - MeasureSpec.getSize(sizeBadge) - marginBetween, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        // The layout params copy the measured sizes, so the FrameLayout pass at the end measures
        // each child to the same size.
        this.labelView.getLayoutParams().width = this.labelView.getMeasuredWidth();
        this.labelView.getLayoutParams().height = this.labelView.getMeasuredHeight();

        // Position badge view
        if (this.hasImageBadge && this.imageBadgeView != null)
        {
            this.imageBadgeView.setX(0);
            // This centres the badge against the taller element: a 120 px label and a 50 px badge
            // give Y = (120 - 50) / 2 = 35, and a badge taller than the label gives 0.
            this.imageBadgeView.setY(Math.round((Math.max(this.imageBadgeView.getMeasuredHeight(), this.labelView.getMeasuredHeight()) - this.imageBadgeView.getMeasuredHeight()) / 2));
        }
        else if (this.textBadgeView != null)
        {
            this.textBadgeView.setX(0);
            this.textBadgeView.setY(Math.round((Math.max(this.textBadgeView.getMeasuredHeight(), this.labelView.getMeasuredHeight()) - this.textBadgeView.getMeasuredHeight()) / 2));
        }

        // Label
        this.labelView.setX(marginBetween + (this.textBadgeView != null ? this.textBadgeView.getMeasuredWidth() : this.imageBadgeView != null ? this.imageBadgeView.getMeasuredWidth() : 0));
        this.labelView.setY(0);

        // The row's own height is forced to the taller of badge and label, while the width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(this.textBadgeView != null ? this.textBadgeView.getMeasuredHeight() : this.imageBadgeView != null ? this.imageBadgeView.getMeasuredHeight() : 0, this.labelView.getMeasuredHeight()), MeasureSpec.EXACTLY));
    }

    public void setText(final String text)
    {
        this.labelView.setText(text);
    }

    public void setText(@StringRes final int textId)
    {
        this.labelView.setText(textId);
    }

}
