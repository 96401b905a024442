/*
 * Shows a press review article as a cover card with a background picture, a logo, a title and a
 * date. setCover picks one of two looks, depending on whether the article has a background image,
 * then passes the logo path to the nested ReviewLogo and fills in the text. With an image, Glide
 * loads it under a visible dark overlay and the text turns white. Without one, any pending load is
 * cleared, the overlay is hidden and the text turns black on white.
 */
package com.evdarix.mlks.module.review.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.mlks.R
import com.evdarix.mlks.core.utilities.KSDateFormatter

class ReviewCover: ConstraintLayout {

    private val backgroundImage: ImageView
    private val titleText: TextView
    private val dateText: TextView
    /**
     * Dark overlay between picture and text, visible only in the image look.
     */
    private val alphaView: View
    private val logoView: ReviewLogo

    /**
     * Each constructor inflates the same layout attached to this view and then looks up the
     * children, so every field is set before any method runs; a layout id change must be made in
     * all three.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.review_view_cover, this, true)
        backgroundImage = this.findViewById(R.id.imageViewBackground)
        logoView = this.findViewById(R.id.reviewLogo)
        titleText = this.findViewById(R.id.textViewTitle)
        dateText = this.findViewById(R.id.textViewDate)
        alphaView = this.findViewById(R.id.viewAlphaBlack)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.review_view_cover, this, true)
        backgroundImage = this.findViewById(R.id.imageViewBackground)
        logoView = this.findViewById(R.id.reviewLogo)
        titleText = this.findViewById(R.id.textViewTitle)
        dateText = this.findViewById(R.id.textViewDate)
        alphaView = this.findViewById(R.id.viewAlphaBlack)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.review_view_cover, this, true)
        backgroundImage = this.findViewById(R.id.imageViewBackground)
        logoView = this.findViewById(R.id.reviewLogo)
        titleText = this.findViewById(R.id.textViewTitle)
        dateText = this.findViewById(R.id.textViewDate)
        alphaView = this.findViewById(R.id.viewAlphaBlack)
    }

    private fun loadCover(host: Fragment, article: RealmPressReviewArticle) {
        alphaView.visibility = View.VISIBLE

        // The dark gray placeholder fills the image view until the bitmap arrives; dontAnimate
        // skips the fade-in.
        val options = RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ColorDrawable(Color.DKGRAY))

        // Binding the request to the fragment lets Glide pause and clear it with that fragment's
        // lifecycle.
        Glide.with(host)
                .asBitmap()
                .load(article.backgroundImage)
                .apply(options)
                .into(backgroundImage)

        titleText.setTextColor(Color.WHITE)
        dateText.setTextColor(Color.WHITE)
    }

    private fun clearCover(host: Fragment, article: RealmPressReviewArticle) {
        // Cancels any load started for an earlier article, so a reused cover does not later
        // receive that old image.
        Glide.with(host).clear(backgroundImage)
        alphaView.visibility = View.INVISIBLE
        backgroundImage.setBackgroundColor(Color.WHITE)
        titleText.setTextColor(Color.BLACK)
        dateText.setTextColor(Color.BLACK)
    }

    /**
     * Load Article background + logo + title + date
     */
    fun setCover(host: Fragment, article: RealmPressReviewArticle?) {
        // A null article returns at once and leaves the previous content on screen.
        val safeArticle = article ?: return
        // A null and an empty path both select the plain look.
        if (TextUtils.isEmpty(safeArticle.backgroundImage)) {
            clearCover(host, safeArticle)
        } else {
            loadCover(host, safeArticle)
        }
        logoView.load(safeArticle.logoImage)
        titleText.text = safeArticle.title
        if (safeArticle.date != null) {
            dateText.text = KSDateFormatter.getInstance().format(safeArticle.date!!)
        } else {
            // Resetting to empty keeps an earlier article's date from staying on a reused cover.
            dateText.text = ""
        }
    }

    fun setFont(font: Typeface) {
        titleText.typeface = font
    }

    fun setTextSize(dateTextSize: Float, titleTextSize: Float) {
        // Both sizes are raw pixels; the date size is the first argument.
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize)
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
    }

}
