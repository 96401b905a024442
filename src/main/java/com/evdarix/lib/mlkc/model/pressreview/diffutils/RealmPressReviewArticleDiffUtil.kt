/*
 * DiffUtil callback that compares two article snapshots, so a RecyclerView adapter updates only
 * the positions that changed.
 */
package com.evdarix.lib.mlkc.model.pressreview.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle

class RealmPressReviewArticleDiffUtil(
    val oldArticles: List<RealmPressReviewArticle>,
    val newArticles: List<RealmPressReviewArticle>
): DiffUtil.Callback() {

    override fun getOldListSize() = oldArticles.size

    override fun getNewListSize() = newArticles.size

    /**
     * Identity is the primary key mid, so an edited article is reported as changed rather than as
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldArticles[oldItemPosition].mid == newArticles[newItemPosition].mid

    /**
     * DiffUtil only asks this when mid matches; it relies on the equals the article class
     * inherits, as it defines none.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldArticles[oldItemPosition] == newArticles[newItemPosition]

}
