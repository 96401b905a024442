/*
 * DiffUtil callback that compares two section snapshots, so a RecyclerView adapter updates only
 * the positions that changed.
 */
package com.evdarix.lib.mlkc.model.pressreview.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection

class RealmPressReviewSectionDiffUtil(
    val oldSections: List<RealmPressReviewSection>,
    val newSections: List<RealmPressReviewSection>
): DiffUtil.Callback() {

    override fun getOldListSize() = oldSections.size

    override fun getNewListSize() = newSections.size

    /**
     * Identity is the primary key mid, so a renamed or reordered section is matched instead of
     * being removed and reinserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldSections[oldItemPosition].mid == newSections[newItemPosition].mid

    /**
     * DiffUtil only asks this when mid matches; it relies on the equals the section class
     * inherits, as it defines none.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldSections[oldItemPosition] == newSections[newItemPosition]

}
