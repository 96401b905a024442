/*
 * Shows the enabled feeds from Realm as ViewPager pages with a matching TabLayout, in ascending
 * position order. The Realm query runs when the fragment is constructed. onCreateView builds the
 * views and gives FeedPagerAdapter a snapshot, and onViewCreated adds a change listener that
 * refreshes the adapter and the progress bar. Each tab selection, and the first feed once per
 * instance, is sent as an RSS_FEED KSEvent through the root activity. The selected page index
 * lives in the companion object so it outlives each instance, and listeners are removed in
 * onDestroyView before the Realm closes in onDestroy.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.utils.ViewUtils
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import java.util.HashMap

class KSFeedPagerFragment : KSFragment(), ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    // Realm Results
    var realm: Realm = Utils.getRealmInstance()
    /**
     * Live results shared by onCreateView, onViewCreated and the change listener; they stay usable
     * only while realm is open.
     */
    var feedsRealmResults: RealmResults<KCFeed> = realm.where(KCFeed::class.java).equalTo("disabled", false).sort("position", Sort.ASCENDING).findAll()

    /**
     * Keeps the first-feed event from being sent again when the view is rebuilt for the same
     * instance.
     */
    private var initialSelectionDone = false

    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: FeedPagerAdapter
    lateinit var progressBar: ProgressBar

    lateinit var tabLayout: TabLayout

    override fun getTitle(ctx: Context): String? {
        return activity?.getString(R.string.module_item_feed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the saved-state check, so it happens on every creation, restores included.
        rootActivity.appConfiguration.updateIdfa(rootActivity)

        // Avoid to reload if the fragment is the same
        if (savedInstanceState != null) return

        // Set activity title
        activity?.apply {
            setTitle(getString(R.string.module_item_feed))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Check if we have rootActivity
        if (mRootActivity == null) return null

        val layout = inflater.inflate(R.layout.feed_pager_fragment, container, false)

        // Inflate the layout
        viewPager = layout.findViewById(R.id.viewpager) as ViewPager
        progressBar = layout.findViewById(R.id.progressLoading)

        // Tablayout
        tabLayout = layout.findViewById(R.id.tablayout) as TabLayout

        // The background uses the tint color, while text and indicator use its complement;
        // selected and unselected text share one color.
        val bgColor = mRootActivity!!.appConfiguration.navigationTintColor(mRootActivity!!.applicationContext)
        val actionBarTextColor = mRootActivity!!.appConfiguration.navigationTintColorComplement()

        tabLayout.setTabTextColors(actionBarTextColor, actionBarTextColor)
        tabLayout.setSelectedTabIndicatorColor(actionBarTextColor)
        tabLayout.setBackgroundColor(bgColor)
        tabLayout.addOnTabSelectedListener(this)

        // Update progressbar color
        ViewUtils.setIndterminateProgressColor(progressBar, ContextCompat.getColor(mRootActivity!!, R.color.theme_primary))

        // Pager adapter
        pagerAdapter = FeedPagerAdapter(this, mRootActivity!!, mRootActivity!!.applicationContext)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)

        // A copied list, so the adapter does not follow Realm changes by itself; the listener
        // added in onViewCreated reassigns it.
        pagerAdapter.feeds = feedsRealmResults.toList()

        return layout
    }

    override fun onDestroy() {
        // Closed here rather than in onDestroyView because the results belong to the instance and
        // are reused if the view is rebuilt.
        realm.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        tabLayout.removeOnTabSelectedListener(this)
        feedsRealmResults.removeAllChangeListeners()
        viewPager.removeOnPageChangeListener(this)
        super.onDestroyView()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Stored in the companion object so a later instance can reopen the same page.
        CURRENT_FEED_POSITION = position
    }

    override fun onResume() {
        super.onResume()
        // Launch the timer refresh
        if (System.currentTimeMillis() - REFRESH_TIMER_CURRENT > REFRESH_TIMER_MAX) {
            // Runs only once more than REFRESH_TIMER_MAX ms have passed since
            // REFRESH_TIMER_CURRENT; the configuration may return no runnable.
            val runnable = rootActivity.appConfiguration.rssToExecuteOnRSSDisplay(rootActivity)
            runnable?.run()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null || tab.position < 0) {
            return
        }

        // Ignores tabs without a matching feed; for example, tab index 3 with 3 feeds sends
        // nothing.
        if (tab.position < pagerAdapter.feeds.size) {
            sendFeedSelectedEvent(pagerAdapter.feeds[tab.position])
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val feedList = feedsRealmResults.toList()

        // Show the progress bar while there is no feed
        updateProgressVisibility(feedList)

        // Listener for observable changes
        feedsRealmResults.addChangeListener(RealmChangeListener<RealmResults<KCFeed>> { feeds ->
            if (!feeds.toList().equals(feedList)) {
                pagerAdapter.feeds = feeds

                // Update visibility
                updateProgressVisibility(feeds)
            }
        })

        // Notify the first feed as selected
        if (!initialSelectionDone && feedList.isNotEmpty()) {
            initialSelectionDone = true
            sendFeedSelectedEvent(feedList[0])
        }

        try {
            // Restores the stored page only if it exists; for example, a stored position 4 with 3
            // feeds leaves the pager on its default page.
            if (KSFeedPagerFragment.CURRENT_FEED_POSITION < feedList.size) {
                viewPager.setCurrentItem(KSFeedPagerFragment.CURRENT_FEED_POSITION, false)

                val tab = tabLayout.getTabAt(KSFeedPagerFragment.CURRENT_FEED_POSITION)
                tab?.select()
            }
        } catch (e: Exception) {
        }
    }

    private fun sendFeedSelectedEvent(feed: KCFeed?) {
        if (feed != null) {
            // Notify this is a RSS_FEED
            val extras = HashMap<String, Any>(2)
            extras["KCFeed"] = feed
            // The feed goes into the extras under the key "KCFeed" and is pushed to the root
            // activity's event stream.
            rootActivity.getKSEvents().onNext(KSEvent(KSEvent.Event.RSS_FEED, extras))
        }
    }

    private fun updateProgressVisibility(feeds: List<KCFeed>) {
        // An empty list means nothing can be shown yet, so the spinner stays visible until the
        // listener delivers feeds.
        if (feeds.isNotEmpty()) {
            ViewUtils.switchVisibility(progressBar, View.GONE)
        } else {
            ViewUtils.switchVisibility(progressBar, View.VISIBLE)
        }
    }

    companion object {

        const val EXTRA_SELECTED_FEED_MID = "EXTRA_SELECTED_FEED_MID"

        var REFRESH_TIMER_CURRENT = 0L
        var CURRENT_FEED_POSITION = 0
        val REFRESH_TIMER_MAX = 1000L * 60 * 5 // refresh every 5 min

        // -------------------------------------------------------------------------------------------------------------
        // Lifecycle
        // -------------------------------------------------------------------------------------------------------------

        fun newInstance(selectedFeedMid: String): KSFeedPagerFragment {
            val fragment = KSFeedPagerFragment()
            val bundle = Bundle()
            // The id travels in the arguments Bundle, which the Fragment framework keeps across
            // recreation.
            bundle.putString(EXTRA_SELECTED_FEED_MID, selectedFeedMid)
            fragment.arguments = bundle
            return fragment
        }
    }

}
