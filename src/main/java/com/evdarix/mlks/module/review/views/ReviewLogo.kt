/*
 * Shows a logo loaded from a path, above a background view that is sized and placed to match the
 * logo. load starts a Glide request and keeps the background hidden until the bitmap is ready; an
 * empty path hides both views. On each measure pass, the logo's box is worked out from the parent
 * size and the drawable's proportions, or from a fixed ratio when there is no drawable yet. The
 * background is then fitted to that box before the children are measured.
 */
package com.evdarix.mlks.module.review.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.evdarix.mlks.R
import com.evdarix.mlks.utils.ViewUtils

import kotlin.math.roundToInt

class ReviewLogo : FrameLayout {

    /**
     * Width-to-height ratio for the box while there is no drawable; a parent 100 px tall gives a
     * box 70 px wide.
     */
    private val logoAspectRatio = 0.7f
    private val logoImage: ImageView
    val backgroundLogo: View
    private val logoBounds = Rect()
    private val measureBounds = Rect()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.review_view_logo, this, true)
        logoImage = this.findViewById(R.id.logo)
        backgroundLogo = this.findViewById(R.id.backgroundLogo)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.review_view_logo, this, true)
        logoImage = this.findViewById(R.id.logo)
        backgroundLogo = this.findViewById(R.id.backgroundLogo)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.review_view_logo, this, true)
        logoImage = this.findViewById(R.id.logo)
        backgroundLogo = this.findViewById(R.id.backgroundLogo)
    }

    fun clear() {
        // Cancels any pending logo request and releases its image.
        Glide.with(context).clear(logoImage)
    }

    fun load(path: String) {
        if (!TextUtils.isEmpty(path)) {
            logoImage.visibility = View.VISIBLE
            // The background stays hidden until the listener sees the bitmap.
            backgroundLogo.visibility = View.INVISIBLE

            val options = RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false still lets Glide put the bitmap into logoImage, so the
                        // background appears together with the image.
                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            backgroundLogo.visibility = View.VISIBLE
                            return false
                        }

                        // On failure the background stays invisible, and returning false keeps
                        // Glide's normal failure handling.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(logoImage)

        } else {
            logoImage.visibility = View.INVISIBLE
            backgroundLogo.visibility = View.INVISIBLE
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // The logo is anchored at top start
        var computedWidth: Int
        var computedHeight: Int
        val logo = logoImage.drawable

        // Compute the ideal width and height of icon
        if (logo != null) {
            // Maintain aspect, scale within bounds specified by size and available height
            val scaleWidth = parentWidth * 1.0f / logo.intrinsicWidth
            val scaleHeight = parentHeight * 1.0f / logo.intrinsicHeight
            // Taking the smaller factor fits the logo inside the parent without distortion; a
            // 200x100 logo in a 300x100 parent gives 1.5 and 1.0, so the ratio is 1.0 and the box
            // is 200x100.
            val ratio = Math.min(scaleWidth, scaleHeight)
            computedWidth = (ratio * logo.intrinsicWidth).roundToInt()
            computedHeight = (ratio * logo.intrinsicHeight).roundToInt()
        } else {
            computedWidth = (parentHeight * logoAspectRatio).roundToInt()
            computedHeight = parentHeight
        }

        measureBounds.set(0, 0, parentWidth, parentHeight)
        val gravity = Gravity.TOP or Gravity.START
        // Top-start gravity places the box at the origin of the parent-sized bounds and writes the
        // result to logoBounds.
        Gravity.apply(gravity, computedWidth, computedHeight, measureBounds, logoBounds)

        // Background logo view
        ViewUtils.dpToPx(context, 5)

        // Size and position are written before super.onMeasure so the background is measured at
        // its new size in this same pass.
        backgroundLogo.layoutParams.width = logoBounds.width()
        backgroundLogo.layoutParams.height = logoBounds.height()
        backgroundLogo.x = logoBounds.left.toFloat()
        backgroundLogo.y = logoBounds.top.toFloat()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
