/*
 * Shows one feed per pager page, each page holding a recycler view fed by a Realm query for that
 * feed's articles that are not disabled. The query is sorted either by newest publication date or
 * by page and then position, depending on the app configuration. Assigning feeds replaces the list
 * and refreshes the pager. Saved scroll offsets live in a companion map keyed by page index, so
 * every adapter instance shares them; the saved offset is restored after a delay, retrying while
 * the results are still empty.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.os.Handler
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.utils.Utils
import io.realm.RealmResults
import io.realm.Sort

class FeedPagerAdapter(val host: Fragment, var rootActivity: KSRootActivity, val appContext: Context) : PagerAdapter() {

    companion object {
        /**
         * Keyed by page index, not by feed, so a reordered feeds list would restore offsets onto
         * other feeds.
         */
        private val scrollPositionMap = SparseIntArray()

        val mapScrollPosition: SparseIntArray
            get() = scrollPositionMap
    }

    /**
     * Read each time a page is built, so new pages use two grid columns on large screens and one
     * otherwise.
     */
    val columnCount: Int
        get() = if (Utils.isLargeScreen(appContext)) 2 else 1

    var feeds: List<KCFeed> = emptyList()
        set(data) {
            field = data
            // Needed so the pager reads the new count from feeds.size and rebuilds its pages.
            notifyDataSetChanged()
        }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The page object is the layout view returned by instantiateItem, so removing it detaches
        // the page.
        container.removeView(`object` as View?)
    }

    override fun getCount(): Int {
        return feeds.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val category = feeds[position]
        return category?.title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflate the layout
        val layout = LayoutInflater.from(appContext).inflate(R.layout.feed_page_view, container, false)

        // Get references
        val recyclerView = layout.findViewById(R.id.recyclerView) as CustomRecyclerView

        // Get feed
        val feed = feeds[position]

        // Set position in the list
        recyclerView.feedPosition = position

        // Added before the query, so a page still appears, empty, when the feed is null.
        container.addView(layout)

        val layoutManager = GridLayoutManager(appContext, columnCount)
        recyclerView.layoutManager = layoutManager

        if (feed != null) {

            val request = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance()
                .where(KCFeedArticle::class.java)
                .equalTo("feed.mid", feed.mid)
                .equalTo("disabled", false)

            // Sort order
            val typoRequest = if (rootActivity.appConfiguration.rssOrderByPublicationDate()) {
                request.sort("publicationDate", Sort.DESCENDING)
            } else {
                // Manual order sorts by page first, then by position within that page.
                request.sort("page", Sort.ASCENDING, "position", Sort.ASCENDING)
            }

            // Get the list of articles
            val results = typoRequest.findAll()

            // Instanciate the adapter
            val adapter = FeedArticleAdapter(host, feed, rootActivity, results)
            recyclerView.adapter = adapter

            // Span sizes come from the article adapter, so its items decide how many grid columns
            // each takes.
            layoutManager.spanSizeLookup = adapter.spanSizeLookup

            // Scroll to the last known position
            val lastKnownPosition = FeedPagerAdapter.mapScrollPosition.get(position, 0)
            // Starting with 6 tries at 200 ms each, restoring gives up after about 1.2 s if the
            // results stay empty.
            scrollToPositionWithRetry(lastKnownPosition, results, layoutManager, 6)
        }

        return layout
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity matches because instantiateItem returns the page's root view as its key.
        return view == o
    }

    /**
     * Force scroll to position by trying it with delay, retrying while the results are still empty.
     */
    fun scrollToPositionWithRetry(position: Int, results: RealmResults<KCFeedArticle>?, layoutManager: GridLayoutManager, try_number: Int) {
        // A missing map entry reads as 0 and skips restoring, since the top is already shown.
        if (position !== -1 && position > 0 && try_number > 0) {
            Handler().postDelayed({
                if ((results?.size ?: 0) > 0) {
                    try {
                        layoutManager.scrollToPosition(position)
                    } catch (e: Exception) {

                    }

                } else {
                    // Each empty check spends one try; for example 6 becomes 5, and at 0 the guard
                    // above stops further posts.
                    scrollToPositionWithRetry(position, results, layoutManager, try_number - 1)
                }
            }, 200)
        }
    }

}
