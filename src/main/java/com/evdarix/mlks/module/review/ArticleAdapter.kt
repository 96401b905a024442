/*
 * Shows press-review articles from a live Realm result set as grid cells, drawing each cover and
 * opening the article pager for that article's section when a cell is tapped. Cells are inflated
 * here and styled once by ArticleViewHolder.
 */
package com.evdarix.mlks.module.review

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.review.details.KSReviewArticlePagerFragment

import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults

class ArticleAdapter : RealmRecyclerViewAdapter<RealmPressReviewArticle, ArticleViewHolder> {

    val host: Fragment
    val rootActivity: KSRootActivity

    /**
     * Passing true turns on Realm auto-update, so the list refreshes itself when the matching
     * articles change.
     */
    constructor(host: Fragment, rootActivity: KSRootActivity, articles: RealmResults<RealmPressReviewArticle>?) : super(articles, true) {
        this.host = host
        this.rootActivity = rootActivity
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        getItem(position)?.let {
            holder.reviewCover.setCover(host, it)
            // Inside the listener, it still means the bound article, and this.mid below is its
            // section's id; an article with no section makes the tap do nothing.
            holder.reviewCover.setOnClickListener { _ ->
                it.section?.apply {
                    rootActivity.pushFragmentToBackStack(KSReviewArticlePagerFragment.newInstance(this.mid, it.mid))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder(rootActivity.appConfiguration, LayoutInflater.from(parent.context).inflate(R.layout.review_section_item_article, parent, false))
    }
}
