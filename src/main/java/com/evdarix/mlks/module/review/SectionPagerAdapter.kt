/*
 * Supplies one page per press-review section, each a grid RecyclerView that lists the section's
 * active, currently visible articles through ArticleAdapter. Pages are inflated into the container
 * on demand. The inflated view itself is returned as the page key, which destroyItem removes and
 * isViewFromObject compares by identity. The section list is fixed at construction, so the page
 * count follows its size.
 */
package com.evdarix.mlks.module.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.utils.Utils

import java.util.Calendar
import java.util.Date
import java.util.Locale

class SectionPagerAdapter(val host: Fragment, var rootActivity: KSRootActivity, val appContext: Context, val sections: List<RealmPressReviewSection>) : PagerAdapter() {

    /**
     * Two grid columns on large screens, one otherwise.
     */
    fun getColumnCount(): Int {
        if (Utils.isLargeScreen(appContext))
            return 2
        else
            return 1
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return sections.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return sections[position]?.name
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(appContext).inflate(R.layout.review_section_view, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val section = sections[position]
        container.addView(view)

        // Each page gets its own layout manager, because a RecyclerView cannot share one with
        // another page.
        val layoutManager = GridLayoutManager(appContext, getColumnCount())
        recyclerView.layoutManager = layoutManager
        if (section != null) {
            // Visibility window is checked against the time one hour ago
            val now = Calendar.getInstance(Locale.US)
            now.time = Date()
            // For example, at 12:00 the cutoff becomes 11:00.
            now.add(Calendar.HOUR, -1)
            // Articles must belong to this section and be active, with hideBefore either unset or
            // earlier than the cutoff, and hideAfter either unset or later than it. With an 11:00
            // cutoff, an article whose hideAfter is 11:30 still shows, and one whose hideBefore is
            // 11:30 does not show yet.
            recyclerView.adapter = ArticleAdapter(host, rootActivity, com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance().where(RealmPressReviewArticle::class.java)
                    .equalTo("section.mid", section.mid)
                    .equalTo("active", true)
                    .beginGroup()
                    .isNull("hideBefore")
                    .or()
                    .lessThan("hideBefore", now.time)
                    .endGroup()
                    .beginGroup()
                    .isNull("hideAfter")
                    .or()
                    .greaterThan("hideAfter", now.time)
                    .endGroup()
                    .findAll())
        }
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
