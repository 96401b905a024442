/*
 * Turns a live Realm result set of press-review articles into pager pages, building one details
 * fragment for each article and redrawing the pager whenever the results change.
 */
package com.evdarix.mlks.module.review.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle

import io.realm.RealmChangeListener
import io.realm.RealmResults

class ArticlePagerAdapter(fragmentManager: FragmentManager, val articles: RealmResults<RealmPressReviewArticle>) : FragmentPagerAdapter(fragmentManager) {

    init {
        // This listener keeps the pager's page count in step with the results after Realm updates
        // them.
        articles.addChangeListener(RealmChangeListener {
            notifyDataSetChanged()
        })
    }

    override fun getItem(position: Int): Fragment {
        val article = articles[position]!!
        return KSReviewArticleDetailsFragment.newInstance(article)
    }

    override fun getCount(): Int {
        return articles.size
    }

}
