/*
 * Shows one feed's articles that are not disabled in a swipeable pager, newest first, opening at a
 * chosen article. onCreate loads the list from Realm and sets the activity title from the feed.
 * onCreateView then builds the adapter over that same list, and onViewCreated jumps to the
 * selected article. Each page selection notifies the adapter and publishes an article event on the
 * root activity's event stream. The Realm opened in onCreate stays open until onDestroy, while the
 * listener and adapter are released earlier, in onDestroyView.
 */
package com.evdarix.mlks.module.feed.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSFragment

import io.realm.Realm
import io.realm.Sort

class KSArticlePagerFragment: KSFragment(), ViewPager.OnPageChangeListener {

    lateinit var realm: Realm
    lateinit var articles: List<KCFeedArticle>
    lateinit var viewPager: ViewPager
    lateinit var adapter: ArticlePagerAdapter

    companion object {
        val EXTRA_FEED_MID = "EXTRA_FEED_MID"
        val EXTRA_SELECTED_ARTICLE_MID = "EXTRA_SELECTED_ARTICLE_MID"

        fun newInstance(feedMid: String, selectedArticleMid : String): KSArticlePagerFragment {
            val fragment = KSArticlePagerFragment()
            val args = Bundle().apply {
                putString(EXTRA_FEED_MID, feedMid)
                putString(EXTRA_SELECTED_ARTICLE_MID, selectedArticleMid)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Utils.getRealmInstance()

        val feedMid = arguments?.getString(EXTRA_FEED_MID)
        // copyFromRealm returns unmanaged copies, so the list does not live-update and stays
        // readable after the Realm closes. The descending sort puts the newest article at index 0.
        articles = realm.copyFromRealm(
                realm.where(KCFeedArticle::class.java)
                    .equalTo("feed.mid", feedMid)
                    .equalTo("disabled", false)
                    .findAll()
                    .sort("publicationDate", Sort.DESCENDING))

        // The title is only changed when a feed with this mid exists.
        realm.where(KCFeed::class.java).equalTo("mid", feedMid).findFirst()?.let{
            activity?.title = it.title
        }
    }

    fun postFeedArticleEvent(article: KCFeedArticle?) {
        // The feed null check here is what lets the non-null assertion below go through.
        if (article?.feed != null && rootActivity != null) {
            val info = HashMap<String, Any>(2)
            info["KCFeedArticle"] = article
            info["KCFeed"] = article.feed!!
            rootActivity.ksEvents.onNext(KSEvent(KSEvent.Event.RSS_FEED_ARTICLE, info))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        
        // Without the root activity no view is built.
        if (mRootActivity == null) return null

        val rootView = inflater.inflate(R.layout.feed_article_pager, container, false)
        viewPager = rootView.findViewById(R.id.pager)
        adapter = ArticlePagerAdapter(childFragmentManager, articles)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)

        return rootView
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewPager.removeOnPageChangeListener(this)
        adapter.clear()
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        // The position indexes the fragment's list directly because the adapter was built from
        // that same list.
        val article = articles[position]
        adapter.triggerLigatus(position)
        postFeedArticleEvent(article)
    }

    override fun onPageScrollStateChanged(state: Int) { }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The jump happens without animation. If no article matches the mid, the pager stays on
        // the newest article.
        arguments?.getString(EXTRA_SELECTED_ARTICLE_MID)?.let{ selectedArticleMid ->
            articles.forEach{ if (it.mid == selectedArticleMid) viewPager.setCurrentItem(articles.indexOf(it), false)}
        }
    }
}
