/*
 * Supplies one ArticleFragment per article to a ViewPager and tracks the live fragments by page
 * position: getItem records each one, destroyItem drops it, and clear empties the map without
 * touching the pager.
 */
package com.evdarix.mlks.module.feed.article

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle

class ArticlePagerAdapter(fragmentManager: FragmentManager, private val articles: List<KCFeedArticle>) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments = SparseArray<ArticleFragment>()
    private var triggered = false

    fun clear() {
        fragments.clear()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount() = articles.size

    override fun getItem(position: Int): Fragment {
        val fragment = ArticleFragment.newInstance(articles[position])
        fragments.put(position, fragment)

        // Only the first fragment this adapter ever creates fires triggerLigatus here; later pages
        // depend on a caller using triggerLigatus(position).
        if (!triggered) {
            triggered = true
            fragment.triggerLigatus()
        }

        return fragment
    }

    fun triggerLigatus(position: Int) {
        // Does nothing when no fragment is held for that position, such as an index whose page was
        // never created or was already destroyed.
        fragments.get(position)?.triggerLigatus()
    }

}
