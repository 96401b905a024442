/*
 * A TextView styled as a rounded primary button using the app configuration of the hosting
 * KSRootActivity. When the context is not that activity, no styling is applied and it stays a
 * plain TextView. The one- and two-argument constructors delegate to the three-argument one,
 * passing null attributes and style 0.
 */
package com.evdarix.mlks.core.ui.form

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import com.evdarix.mlks.core.KSRootActivity

class KSButtonPrimary constructor(
        ctx: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : TextView(ctx, attrs, defStyle) {
    init {
        val activity = context as? KSRootActivity
        if (activity != null) {
            val appConfiguration = activity.appConfiguration
            // Vertical padding is half the theme padding, rounded. For example, a padding of 15
            // gives Math.round(7.5) = 8 top and bottom, with 15 left and right.
            val defaultVerticalPadding = Math.round(appConfiguration.themeDefaultPadding(activity) / 2f)
            val defaultHorizontalPadding = appConfiguration.themeDefaultPadding(activity)

            background = PaintDrawable(appConfiguration.themePrimaryButtonBackgroundColor(context)).apply {
                // The corner radius is 3 dp converted to pixels, so a density of 2 gives 6 px.
                setCornerRadius(3 * resources.displayMetrics.density)
            }
            textSize = appConfiguration.themePrimaryButtonFontSize()
            typeface = appConfiguration.themePrimaryButtonFontFace(activity)
            setTextColor(appConfiguration.themePrimaryButtonTextColor())
            // Long captions wrap to at most two lines and then end in an ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            setPadding(defaultHorizontalPadding, defaultVerticalPadding, defaultHorizontalPadding, defaultVerticalPadding)
        }
    }

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
}
