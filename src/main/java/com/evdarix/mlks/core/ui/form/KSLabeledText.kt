/*
 * A vertical pair of views, with a label styled from the theme's H2 entries above a value styled
 * from its H3 entries. Both child views exist only when the context is a KSRootActivity. Otherwise
 * they are null and the text setters have no effect. The two shorter constructors pass null
 * attributes and style 0 to the main one. isLabelCentered toggles the label's horizontal gravity
 * through its LayoutParams.
 */
package com.evdarix.mlks.core.ui.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.evdarix.mlks.core.KSRootActivity

class KSLabeledText constructor(
        ctx: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : LinearLayout(ctx, attrs, defStyle) {

    /**
     * Property initializers run before the init block in declaration order, so init can use !! on
     * these views under the same type check.
     */
    private val labelView: TextView? = if (ctx is KSRootActivity) TextView(ctx) else null
    private val valueView: TextView? = if (ctx is KSRootActivity) TextView(ctx) else null

    init {
        if (ctx is KSRootActivity) {
            val appConfiguration = ctx.appConfiguration
            orientation = LinearLayout.VERTICAL
            // The transparent divider is only a spacer of one dp, rounded to pixels, between label
            // and value. For example, a density of 2.625 gives Math.round(2.625) = 3 px.
            dividerDrawable = object : ColorDrawable(Color.TRANSPARENT) {
                override fun getIntrinsicHeight(): Int = Math.round(ctx.resources.displayMetrics.density)
            }
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val labelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            labelView!!.apply {
                textSize = appConfiguration.themeH2FontSize()
                setTextColor(appConfiguration.themeH2Color())
                typeface = appConfiguration.themeH2FontFace(ctx)
                layoutParams = labelParams
                addView(this)
            }
            val valueParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The value is centered horizontally, while the label starts at the leading edge
            // unless isLabelCentered is set.
            valueParams.gravity = Gravity.CENTER_HORIZONTAL
            valueView!!.apply {
                textSize = appConfiguration.themeH3FontSize(ctx)
                setTextColor(appConfiguration.themeH3Color())
                typeface = appConfiguration.themeH3FontFace(ctx)
                // The value is drawn at 80 percent opacity so it reads as secondary to the label.
                alpha = .8f
                layoutParams = valueParams
                addView(this)
            }
        }
    }

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attributeSet: AttributeSet?) : this(ctx, attributeSet, 0)

    fun setLabel(value: String?) {
        labelView?.text = value
    }

    fun setText(value: String?) {
        valueView?.text = value
    }

    /**
     * These overloads take string resource ids rather than literal text.
     */
    fun setLabel(@StringRes stringRes: Int) {
        labelView?.setText(stringRes)
    }

    fun setText(@StringRes stringRes: Int) {
        valueView?.setText(stringRes)
    }

    /**
     * true sets CENTER_HORIZONTAL on the label's LayoutParams and false sets NO_GRAVITY. The
     * getter reports true only for exactly CENTER_HORIZONTAL.
     */
    var isLabelCentered: Boolean
        set(value) {
            val layoutParams = labelView?.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = if (value) Gravity.CENTER_HORIZONTAL else Gravity.NO_GRAVITY
        }
        get() = (labelView?.layoutParams as LinearLayout.LayoutParams).gravity == Gravity.CENTER_HORIZONTAL
}
