/*
 * Shows one press-review section's articles as a swipeable pager, loaded from Realm in onCreate.
 * The query keeps active articles of that section whose hideBefore/hideAfter window admits a
 * reference time one hour in the past, and the section name becomes the activity title.
 * onCreateView gives these results to the pager adapter. Every page selection, and the optional
 * preselected article from the arguments, publishes a show-article event on the root activity's
 * event stream. The Realm instance stays open until onDestroy because the results are read through
 * it.
 */
package com.evdarix.mlks.module.review.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSFragment

import io.realm.Realm
import io.realm.RealmResults

import java.util.Calendar
import java.util.Date
import java.util.Locale

class KSReviewArticlePagerFragment : KSFragment(), ViewPager.OnPageChangeListener {

    lateinit var articles: RealmResults<RealmPressReviewArticle>
    lateinit var adapter: ArticlePagerAdapter
    lateinit var realm: Realm
    lateinit var viewPager: ViewPager

    companion object {
        val EXTRA_SECTION_MID: String = "EXTRA_SECTION_MID"
        val EXTRA_SELECTED_ARTICLE_MID: String = "EXTRA_SELECTED_ARTICLE_MID"

        /**
         * Both mids go into the arguments bundle, where onCreate reads the section mid and
         * onViewCreated reads the article mid.
         */
        fun newInstance(sectionMid: String, selectedArticleMid: String): KSReviewArticlePagerFragment {
            val fragment = KSReviewArticlePagerFragment()
            val args = Bundle()
            args.putString(EXTRA_SECTION_MID, sectionMid)
            args.putString(EXTRA_SELECTED_ARTICLE_MID, selectedArticleMid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        realm = Utils.getRealmInstance()
        val sectionMid = arguments?.getString(EXTRA_SECTION_MID)

        // The reference time is one hour before now. At 10:00 it is 09:00, so an article with
        // hideBefore 09:30 stays hidden, while one with hideAfter 09:30 is still shown.
        val cal = Calendar.getInstance(Locale.US)
        cal.time = Date()
        cal.add(Calendar.HOUR, -1)
        val now = cal.time

        articles = realm.where(RealmPressReviewArticle::class.java)
            .equalTo("section.mid", sectionMid)
            .equalTo("active", true)
            .beginGroup()
            .isNull("hideBefore").or().lessThan("hideBefore", now) //hideBefore is null or more than an hour ago
            .endGroup()
            .beginGroup()
            .isNull("hideAfter").or().greaterThan("hideAfter", now) //hideAfter is null or later than an hour ago
            .endGroup()
            .findAll()

        val section = realm.where(RealmPressReviewSection::class.java)
            .equalTo("mid", sectionMid)
            .findFirst()

        // The title is set only when the section exists and the fragment is attached.
        if(section != null && activity != null)
            activity!!.title = section.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a root activity no view is built, so onViewCreated does not run.
        if (mRootActivity == null) return null

        val view = inflater.inflate(R.layout.review_article_pager_fragment, container, false)
        viewPager = view.findViewById(R.id.pager)
        adapter = ArticlePagerAdapter(childFragmentManager, articles)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        return view
    }

    /**
     * Realm is closed only here, not in onDestroyView, since the articles read in page callbacks
     * belong to it.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewPager.removeOnPageChangeListener(this)
        super.onDestroyView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The position indexes these results directly because the adapter was built from the same
        // results.
        val article = articles[position]
        showArticle(article)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun showArticle(article: RealmPressReviewArticle?) {
        if(article == null)
            return

        mRootActivity?.let {
            it.ksEvents.onNext(
                KSEvent(
                    KSEvent.Event.PRESSREVIEW_SHOW_ARTICLE, mapOf(
                        "mid" to article.mid,
                        "title" to article.title
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //If a selected article mid was given, we set current article
        val selectedArticleMid = arguments?.getString(EXTRA_SELECTED_ARTICLE_MID)
        // All articles are scanned. Calling showArticle directly still publishes the event when
        // the target page is already current, such as index 0, where no page-selected callback
        // follows.
        selectedArticleMid?.let { mid ->
            articles.forEach {
                if(it.mid == mid) {
                    showArticle(it)
                    viewPager.setCurrentItem(articles.indexOf(it), false)
                }
            }
        }
    }

}
