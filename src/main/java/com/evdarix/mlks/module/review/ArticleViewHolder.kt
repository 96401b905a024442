/*
 * Holds the ReviewCover of one article cell and applies its small text sizes and the configured
 * front-issue font once, when the holder is built, so binding only has to fill in content.
 */
package com.evdarix.mlks.module.review

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.module.review.views.ReviewCover

class ArticleViewHolder(configuration: KSConfiguration, view: View) : RecyclerView.ViewHolder(view) {

    val reviewCover: ReviewCover = view.findViewById(R.id.reviewCover)

    init {
        reviewCover.setTextSize(view.context.resources.getDimension(R.dimen.review_date_text_size_small), view.context.resources.getDimension(R.dimen.review_title_text_size_small))
        reviewCover.setFont(configuration.frontIssueFontFace(view.context))
    }
}
