/*
 * Builds a themed button as a TextView: the constructor paints an outlined rounded rectangle in
 * the primary button color as the background, uses that same color for the text, and applies the
 * theme's font, size and padding.
 */
package com.evdarix.mlks.core.ui.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

import java.util.Arrays;

/**
 * A basic globally style retail button.
 *
 * @hide
 */
@SuppressLint("ViewConstructor")
public class KSButtonDefault extends TextView {

    public KSButtonDefault(KSRootActivity activity) {
        super(activity);

        final KSConfiguration appConfiguration = activity.getAppConfiguration();
        final float density = activity.getResources().getDisplayMetrics().density;
        // Vertical padding is half the default padding rounded to nearest, so 15 px gives 7.5,
        // rounded to 8; horizontal padding uses the full value.
        final int verticalPadding = Math.round(appConfiguration.themeDefaultPadding(activity) / (float) 2);
        final int horizontalPadding = appConfiguration.themeDefaultPadding(activity);

        Context applicationContext = activity.getApplicationContext();
        final float radius = 3;
        final float borderWidth = 1;
        final float HOR_MARGIN = 1.5f;
        // RoundRectShape takes eight radii, an x and y pair per corner, so filling the array gives
        // every corner the same 3 dp outer radius.
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, radius * density);
        float[] innerRadii = new float[8];
        Arrays.fill(innerRadii, borderWidth * density);
        // This rectangle is an inset, 1.5 dp from each edge, so the shape fills only the band
        // between the outer and inner rounded rectangles; at density 2 that is a 3 px border with
        // 6 px outer and 2 px inner corner radii.
        RectF rectF = new RectF(HOR_MARGIN * density, HOR_MARGIN * density, HOR_MARGIN * density, HOR_MARGIN * density);
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, rectF, innerRadii);
        PaintDrawable bg = new PaintDrawable(appConfiguration.themePrimaryButtonBackgroundColor(applicationContext));
        bg.setShape(roundRectShape);

        setBackground(bg);
        setTextColor(appConfiguration.themePrimaryButtonBackgroundColor(applicationContext));
        setTextSize(appConfiguration.themePrimaryButtonFontSize());
        setTypeface(appConfiguration.themePrimaryButtonFontFace(activity));
        setGravity(Gravity.CENTER);
        // Labels longer than two lines are cut with an ellipsis at the end.
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
