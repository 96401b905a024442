/*
 * Gives positions 0, 5, 10 and so on the full row width, two columns on large screens and one
 * otherwise, while every other position takes one column.
 */
package com.evdarix.mlks.module.feed

import androidx.recyclerview.widget.GridLayoutManager
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.utils.Utils

class FeedArticleSpanSizeLookup(val rootActivity: KSRootActivity) :
    GridLayoutManager.SpanSizeLookup() {
    fun getNbColumns(): Int {
        return if (Utils.isLargeScreen(rootActivity)) 2 else 1
    }

    override fun getSpanSize(position: Int): Int {
        return if (position % 5 == 0) {
            getNbColumns()
        } else {
            1
        }
    }
}
