/*
 * Shows the active press-review sections as pages of a ViewPager, read once in onCreate from Realm
 * as detached copies ordered by position. onCreateView builds the pager over that list, and
 * onViewCreated jumps to the section whose mid was passed to newInstance. Both a page selection
 * and the first jump post a PRESSREVIEW_SHOW_SECTION event on the root activity's event stream.
 * The Realm opened in onCreate is closed in onDestroy, and the page listener is removed in
 * onDestroyView.
 */
package com.evdarix.mlks.module.review

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.utils.ViewUtils

import io.realm.Realm
import io.realm.Sort

import kotlinx.android.synthetic.main.review_section_fragment.*

class KSReviewSectionFragment : KSFragment(), ViewPager.OnPageChangeListener {

    lateinit var realm: Realm
    lateinit var pagerAdapter: SectionPagerAdapter
    // Detached copies filled in onCreate, so they stay readable after the Realm closes. Pager
    // positions index straight into this list.
    lateinit var sections: List<RealmPressReviewSection>
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var progressBar: ProgressBar

    companion object {
        const val EXTRA_SELECTED_SECTION_MID = "EXTRA_SELECTED_SECTION_MID"

        fun newInstance(selectedSectionMid: String) = KSReviewSectionFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_SELECTED_SECTION_MID, selectedSectionMid)
            }
        }
    }

    // Does nothing when the section or the root activity is null. Otherwise it sends the section's
    // mid and name as the event params.
    fun postSectionSelected(section: RealmPressReviewSection?) {
        val rootActivity = mRootActivity
        section?.let { selectedSection ->
            rootActivity?.let {
                val params = HashMap<String, Any>()
                params["mid"] = selectedSection.mid
                params["name"] = selectedSection.name
                it.ksEvents.onNext(KSEvent(KSEvent.Event.PRESSREVIEW_SHOW_SECTION, params))
            }
        }
    }

    override fun getTitle(ctx: Context): String? {
        return activity?.getString(R.string.module_item_review)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        realm = Utils.getRealmInstance()
        // copyFromRealm turns the live results into a plain list, so later database changes don't
        // reach this list or the adapter.
        sections = realm.copyFromRealm(realm.where(RealmPressReviewSection::class.java)
                .equalTo("active", true)
                .sort("position", Sort.ASCENDING).findAll())
        activity?.let { it.setTitle(it.getString(R.string.module_item_review)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no root activity, no view is built, and the lateinit views and pagerAdapter stay
        // unset.
        if (mRootActivity == null) {
            return null
        }
        val view = inflater.inflate(R.layout.review_section_fragment, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        progressBar = view.findViewById(R.id.progressLoading)
        tabLayout = view.findViewById(R.id.tablayout)
        ViewUtils.setIndterminateProgressColor(progressBar, ContextCompat.getColor(mRootActivity!!, R.color.theme_primary))
        // An empty list keeps the progress bar visible. Any section at all hides it.
        updateProgressVisibility(sections)

        pagerAdapter = SectionPagerAdapter(this, mRootActivity!!, mRootActivity!!.applicationContext, sections)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)
        return view
    }

    override fun onDestroy() {
        // The Realm is closed here, not in onDestroyView, because it is opened in onCreate and
        // must outlive view recreation.
        realm.close()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewPager.removeOnPageChangeListener(this)
        super.onDestroyView()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(index: Int) {
        // The adapter was built from this same list, so index points at the section now shown.
        postSectionSelected(sections[index])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sectionMid = arguments?.getString(EXTRA_SELECTED_SECTION_MID)
        // Every section whose mid matches is posted and selected without animation. No event is
        // posted when nothing matches.
        sectionMid?.let { selectedMid ->
            sections.map {
                if (it.mid == selectedMid) {
                    postSectionSelected(it)
                    viewpager.setCurrentItem(sections.indexOf(it), false)
                }
            }
        }
    }

    fun updateProgressVisibility(sections: List<RealmPressReviewSection>) {
        if (sections.isNotEmpty()) {
            ViewUtils.switchVisibility(progressBar, View.GONE)
        } else {
            ViewUtils.switchVisibility(progressBar, View.VISIBLE)
        }
    }
}
