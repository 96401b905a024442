/*
 * Shows one page of the issue library as a grid, in one of two modes set by a bundle argument:
 * editions, which can be multi-selected and deleted through an action mode, or purchases, which
 * may start periodic raw-right refreshes. applyIssueQuery builds two Realm result sets. The
 * unfiltered issues drive the title spinner and the empty state, and issuesFiltered, narrowed to
 * one title, feeds the adapter. Realm changes on issues rebuild the spinner and empty state, and a
 * global layout listener fits the grid's column count to the list width.
 */
package com.evdarix.mlks.module.library

import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.core.ui.issue.KSIssueView
import com.evdarix.mlks.core.ui.selectable.KSSelectableItemView
import com.evdarix.mlks.core.utilities.KSMultiSelector
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.utils.KSActionsUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Flowable
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults
import io.realm.Sort
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import com.evdarix.lib.mlkc.context.RequestContext

class KSLibraryPageFragment : KSFragment(),
    RealmChangeListener<RealmResults<KCIssue>>,
    ViewTreeObserver.OnGlobalLayoutListener {

    // Delegates
    private val typeLazy = lazy { Type.fromOrdinal(requireArguments().getInt(typeArgKey, Type.MY_EDITIONS.ordinal)) }
    /**
     * Starts empty; updateTitleFilter refills it with the all-titles row followed by one name per
     * distinct title.
     */
    private val filterAdapterLazy = lazy { ArrayAdapter<String>(context, R.layout.view_spinner, R.id.view_spinner_text) }

    // Class
    inner class ActionModeCallback : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The delete title starts at a count of zero; the selector listener set in
            // onViewCreated rewrites it as the selection changes.
            deleteItem = menu.add(0, 0, 0, String.format(getString(R.string.ks_library_delete_button_delete_with_count), 0))
            selectAllItem = menu.add(0, 1, 0, R.string.ks_library_delete_button_select_all)
            menu.add(0, 2, 0, R.string.ks_library_delete_button_deselect_all)

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            if (multiselector != null) {
                // Turns on selection in the shared selector, so a tap on a cell toggles it instead
                // of opening the issue; returning false leaves the menu as built.
                multiselector?.isSelectable = true
            }

            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Without a selector, as in purchases mode or before the view exists, no item is
            // handled.
            multiselector ?: return false

            issuesFiltered?.let { issuesFiltered ->
                if (issuesFiltered.isValid) {
                    if (deleteItem != null && item.itemId == deleteItem!!.itemId) {
                        // A set, so that several positions mapping to the same issue process it
                        // once; positions past the end of the current results are skipped.
                        val uniqObjectIds = HashSet<String>()
                        multiselector!!.selectedPositions.forEach { position ->
                            if (issuesFiltered.size > position) {
                                issuesFiltered[position]?.let { issue -> uniqObjectIds.add(issue.objectId) }
                            }
                        }

                        uniqObjectIds.forEach { uniqObjectId ->
                            mRootActivity?.let { mRootActivity ->
                                val issue = Utils.getRealmInstance().where(KCIssue::class.java).equalTo("objectId", uniqObjectId).findFirst()

                                // Send the event before removing the content
                                val eventData = HashMap<String, Any>(1)
                                // Listeners receive the issue under the key issue, or an empty map
                                // when the lookup found nothing.
                                if (issue != null) {
                                    eventData["issue"] = issue
                                }
                                mRootActivity.ksEvents.onNext(KSEvent(KSEvent.Event.LIBRARY_DELETE_ISSUE, eventData))

                                issue?.let {
                                    KSActionsUtils.removeIssueContent(mRootActivity.kcContext, it)
                                }
                            }
                        }

                        // Selection is cleared once every selected issue has been processed.
                        multiselector!!.uncheckAllItems()
                        return false
                    }
                }
            }

            // Select all is matched by the stored item. Any other item falls through to clearing
            // the selection, including deselect all and a delete click while the filtered results
            // are null or invalid.
            selectAllItem?.let {
                if (item.itemId == it.itemId) {
                    multiselector!!.checkAllItems()
                    return false
                }
            }

            multiselector!!.uncheckAllItems()
            return false
        }

        /**
         * Ends selection mode and drops the action mode reference, so a later onStop has nothing
         * to finish.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            multiselector?.let {
                it.isSelectable = false
                it.uncheckAllItems()
            }
            actionMode = null
        }
    }

    /**
     * Stored in the arguments by ordinal, so the order of the constants decides which page a saved
     * bundle restores.
     */
    enum class Type {
        MY_EDITIONS,
        MY_PURCHASES;

        companion object {
            /**
             * Maps a stored ordinal back to its constant; any value other than 0 or 1 throws.
             */
            @Throws(IllegalArgumentException::class)
            fun fromOrdinal(ordinal: Int): Type = when (ordinal) {
                MY_EDITIONS.ordinal -> MY_EDITIONS
                MY_PURCHASES.ordinal -> MY_PURCHASES
                else -> throw IllegalArgumentException("Error in fromOrdinal() in Type")
            }
        }
    }

    // Singleton
    companion object {

        /**
         * Bundle key for the page type, written by newInstance and read by typeLazy.
         */
        private var typeArgKey = "TYPE"
        /**
         * The type lives in the arguments bundle, so it survives the fragment being recreated.
         */
        fun newInstance(type: Type): KSLibraryPageFragment = KSLibraryPageFragment().apply {
            val bundle = Bundle()
            bundle.putInt(typeArgKey, type.ordinal)
            arguments = bundle
        }
    }

    // Properties
    private val type: Type
        get() = typeLazy.value

    private val filterAdapter: ArrayAdapter<String>
        get() = filterAdapterLazy.value

    /**
     * First fully visible item, saved in onDestroyView and restored in onGlobalLayout after the
     * span count is set.
     */
    private var scrollPosition: Int = 0
    /**
     * Created only for MY_EDITIONS in onViewCreated; stays null in purchases mode.
     */
    private var multiselector: KSMultiSelector? = null
    /**
     * Unfiltered results of the current query. They drive the title spinner and the empty state
     * and carry the Realm change listener.
     */
    private var issues: RealmResults<KCIssue>? = null
    /**
     * Results narrowed to the selected title; both the adapter and the delete action index into
     * these.
     */
    private var issuesFiltered: RealmResults<KCIssue>? = null
    private var actionMode: ActionMode? = null
    /**
     * Set while an action mode menu exists; used to match clicks and to rewrite the delete count.
     */
    private var deleteItem: MenuItem? = null
    private var selectAllItem: MenuItem? = null

    /**
     * Built during construction, while issuesFiltered is still null; applyIssueQuery later
     * supplies the data through updateData.
     */
    private val recyclerViewAdapter =
        object : RealmRecyclerViewAdapter<KCIssue, KSIssueView.Holder>(issuesFiltered, true) {

            // Each cell's height comes from the app configuration, and its width fills the span.
            // Editions cells are wrapped in a selectable view that shares the fragment's selector.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KSIssueView.Holder {
                return KSIssueView(mRootActivity!!).let { issueView ->
                    issueView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mRootActivity!!.appConfiguration.issueViewCellHeight(context!!)
                    )
                    if (type == Type.MY_EDITIONS) {
                        val selectableItemView = KSSelectableItemView(mRootActivity!!, issueView, multiselector)
                        selectableItemView.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(view: View?): Boolean {
                                // A long press opens delete mode and selects the pressed cell in
                                // the same gesture.
                                if (mRootActivity != null) {
                                    actionMode = mRootActivity!!.startSupportActionMode(ActionModeCallback())
                                }
                                (view as KSSelectableItemView<*>).toggleSelection()
                                return true
                            }
                        })

                        selectableItemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                val kSSelectableItemView = (view as KSSelectableItemView<*>)
                                // While delete mode is active, a tap toggles selection; otherwise
                                // it requests the issue's content.
                                if (kSSelectableItemView.isSelectable()) {
                                    kSSelectableItemView.toggleSelection()
                                } else {
                                    val issue = (kSSelectableItemView.contentView as KSIssueView).issue
                                    issue?.let { KSActionsUtils.requestIssueContent(mRootActivity!!, it, RequestContext.none()) }
                                }
                            }
                        })
                        return KSIssueView.Holder(selectableItemView)
                    } else {
                        issueView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                issueView.issue?.let { KSActionsUtils.requestIssueContent(mRootActivity!!, it, RequestContext.none()) }
                            }
                        })
                        return KSIssueView.Holder(issueView)
                    }
                }
            }

            override fun onBindViewHolder(holder: KSIssueView.Holder, position: Int) {
                if (type == Type.MY_EDITIONS) {
                    // The wrapper gets its adapter position so the selector can map a selection
                    // back to an index in issuesFiltered.
                    holder.selectableItemView?.setItemPosition(position)
                }
                // Binding is skipped when the filtered results are null or no longer valid.
                if (issuesFiltered != null && issuesFiltered!!.isValid) {
                    holder.issueView.issue = issuesFiltered!![position]
                }
            }

            override fun onViewRecycled(holder: KSIssueView.Holder) {
                super.onViewRecycled(holder)
                // Lets the issue view release its state before the holder is reused.
                holder.issueView.recycle()
            }
        }

    /**
     * Schedules raw-right refreshes at the configured interval, timing the first tick from the
     * last refresh stored in preferences. For example, an interval of 60000 ms with the last
     * refresh 20000 ms ago gives a first tick after 40000 ms. With no stored time the value 0
     * makes the delay negative, so it is clamped to 0 and the first tick fires at once. The
     * subscription ends at the given fragment event.
     */
    private fun scheduleRawRightRefresh(event: FragmentEvent) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val lastRefresh = prefs.getLong("SP_LAST_RAW_RIGHT_REFRESH_TIME", 0L)
        val refreshFrequency: Long? = mRootActivity?.appConfiguration?.kioskAutoRefreshTimeInterval()
        if (refreshFrequency != null) {
            var timeToFirstTick = refreshFrequency.toLong() - Date().time + lastRefresh
            if (timeToFirstTick < 0) {
                timeToFirstTick = 0
            }
            Flowable.interval(timeToFirstTick, refreshFrequency.toLong(), TimeUnit.MILLISECONDS)
                .repeat()
                .compose(bindUntilEvent(event))
                .subscribe({ tick: Long ->
                    mRootActivity?.kc?.context()?.forceRawRightRefresh()
                    // Each tick records the current time, so a recreated page resumes the schedule
                    // instead of refreshing again at once.
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putLong("SP_LAST_RAW_RIGHT_REFRESH_TIME", Date().time).apply()
                })
        }
    }

    // Life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        run {
            // Only editions get an options menu; purchases may instead start the refresh schedule,
            // bound to onDestroy.
            if (type == Type.MY_EDITIONS) {
                setHasOptionsMenu(true)
            } else if (mRootActivity?.appConfiguration?.libraryUseRawRightsRetrieve() == true) {
                scheduleRawRightRefresh(FragmentEvent.DESTROY)
            }

            // Runs before the view exists. The lifecycle is not yet STARTED here, so the change
            // listener is attached later in onStart.
            applyIssueQuery(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_library_page, container, false)

    override fun onDestroyView() {
        // Removing the listener here stops a destroyed view from receiving layout callbacks.
        requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).viewTreeObserver?.removeOnGlobalLayoutListener(this)

        // Save scroll position
        if (requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).layoutManager != null) {
            // Saves the first fully visible item so the grid can return there when the view is
            // rebuilt; -1 means no item was fully visible.
            scrollPosition = (requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).layoutManager as GridLayoutManager)
                .findFirstCompletelyVisibleItemPosition()
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Spinner>(R.id.fragment_library_page_filter_button).adapter = filterAdapter

        // Starts with one column; onGlobalLayout sets the real span count once the list has a
        // width.
        val libraryLayoutManager = GridLayoutManager(context, 1)
        requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).viewTreeObserver.addOnGlobalLayoutListener(this)
        requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).layoutManager = libraryLayoutManager
        requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).adapter = recyclerViewAdapter

        if (type == Type.MY_EDITIONS) {
            // The selector is bound to this list view, so each new view gets a new selector.
            multiselector = KSMultiSelector(requireView().findViewById(R.id.fragment_library_page_issues))
            multiselector!!.addListener(object : KSMultiSelector.OnChangeListener {
                override fun onChange(multiSelector: KSMultiSelector) {
                    // The delete title shows the live count; for example, three checked cells
                    // format the string with 3.
                    if (isVisible) {
                        deleteItem?.let {
                            it.title = String.format(getString(R.string.ks_library_delete_button_delete_with_count), multiSelector.numberOfSelectedItems)
                        }
                    }
                }
            })
        }

        // Both read the results built in onCreate, so the spinner and the empty state are correct
        // before any Realm change arrives.
        updateTitleFilter()
        updateEmptyState()
    }

    private var lastMeasuredWidth = -1
    /**
     * The span count is the list width divided by the configured cell width, rounded down and at
     * least 1. A width of 1080 with cells of 320 gives 3.375, so 3 columns; a width of 200 gives
     * 0, which is raised to 1. Scrolling back to scrollPosition keeps the saved item in view after
     * the column count changes.
     */
    override fun onGlobalLayout() {
        // Recompute the span count only when the measured width of the list changes.
        if (view == null) return // left: onDestroyView's removal reached a detached list's observer, not the window's

        if (requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues) != null
            && requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).measuredWidth == lastMeasuredWidth
        ) {
            // Same width, so the cells keep the same size
            return
        }

        lastMeasuredWidth = requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).measuredWidth
        var spanCount = Math.floor((lastMeasuredWidth * 1.0f / mRootActivity!!.appConfiguration.issueViewCellWidth(requireContext())).toDouble()).toInt()
        if (spanCount < 1) spanCount = 1
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = spanCount
            layoutManager.scrollToPosition(scrollPosition)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The single action has an empty title and shows only its icon, when there is room.
        val menuItem = menu.add("")
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        val context = context
        if (context != null) {

            // Tint the delete icon at runtime with the navigation complement color.
            var icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black)

            // Only apply the color filter on a non-null drawable.
            if (mRootActivity != null && icon != null) {
                // SRC_IN replaces the icon's own colour with the configured tint and keeps its
                // shape.
                icon.setColorFilter(mRootActivity!!.appConfiguration.navigationTintColorComplement(), PorterDuff.Mode.SRC_IN)
            }

            menuItem.icon = icon
        }
    }

    /**
     * The only menu item opens delete mode, so any selection here starts it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mRootActivity != null) {
            mRootActivity!!.startSupportActionMode(ActionModeCallback())
        }

        return true
    }

    override fun onStart() {
        super.onStart()

        // Pairs with onStop. While the fragment is started, applyIssueQuery also moves the
        // listener to each new result set.
        issues?.addChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        issues?.removeChangeListener(this)
        // Leaving the screen ends delete mode, which turns selection off and clears it through
        // onDestroyActionMode.
        actionMode?.finish()
    }

    /**
     * Called for changes to the unfiltered results, which feed both the spinner and the empty
     * state.
     */
    override fun onChange(element: RealmResults<KCIssue>) {
        updateTitleFilter()
        updateEmptyState()
    }

    // Misc

    private fun applyIssueQuery(title: KCTitle?) {
        val realm = Utils.getRealmInstance()
        val issuesQuery: RealmQuery<KCIssue> = realm.where(KCIssue::class.java)
        if (type == Type.MY_EDITIONS) {

            // Library issues (not previews) that have a release past the downloadable state;
            // releases still in progress also require a right on the issue.

            val issueReleasesQuery = realm.where(KCIssueRelease::class.java)
                .notEqualTo("rawStatus", KCIssueRelease.Status.NONE.toInt())
                .notEqualTo("rawStatus", KCIssueRelease.Status.DOWNLOADABLE.toInt())
                .isNotNull("parentIssue")

            val releases = issueReleasesQuery.findAll()

            issuesQuery.equalTo("inLibrary", true)
                .equalTo("isPreview", false)
                .beginGroup()

            // The group needs a first term before or() can join the others, so the first release's
            // issue is matched without a condition ahead of the per-release rules.
            if (!releases.isEmpty()) {
                issuesQuery.equalTo("objectId", releases.first()!!.parentIssue!!.objectId)
            }

            for (release in releases) {
                when (release.rawStatus) {
                    KCIssueRelease.Status.DOWNLOADING.toInt(),
                    KCIssueRelease.Status.PAUSED.toInt(),
                    KCIssueRelease.Status.QUEUED.toInt() -> {
                        issuesQuery.or().beginGroup().equalTo("objectId", release.parentIssue!!.objectId).equalTo("hasRight", true).endGroup()
                    }
                    else -> {
                        issuesQuery.or().equalTo("objectId", release.parentIssue!!.objectId)
                    }
                }
            }

            issuesQuery.endGroup()
        } else {
            // Purchases: issues with a right that are neither free nor add-ins.
            issuesQuery.equalTo("hasRight", true)
                .equalTo("isFree", false)
                .equalTo("isAddIn", false)
        }

        issues?.removeChangeListener(this)
        // Taken before any title condition is added, so these results cover every title and keep
        // the spinner complete.
        issues = issuesQuery.findAll().sort("date", Sort.DESCENDING)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            issues?.addChangeListener(this)
        }

        title?.let {
            // Appends the title condition to the same query, so issuesFiltered is the query above
            // narrowed to issues whose version belongs to this title.
            issuesQuery.equalTo("parentVersion.parentTitle.mid", it.mid)
        }

        issuesFiltered = issuesQuery.findAll().sort("date", Sort.DESCENDING)
        recyclerViewAdapter.updateData(issuesFiltered)
    }

    /**
     * Rebuilds the spinner entries from the unfiltered issues. Row 0 is all titles and row n maps
     * to titles[n - 1], with each title added once, in the date-descending order it first appears.
     * The spinner shows only when filtering is allowed and there are at least two titles, that is
     * three rows.
     */
    private fun updateTitleFilter() {

        // Collect titles from current issues
        val titles = RealmList<KCTitle>()
        val names = mutableListOf<String>()
        names.add(getString(R.string.fragment_library_page_filter_all_titles)) // First row
        val issues = issues
        if (issues != null) {
            for (issue in issues) {
                val issueParentTitle = issue?.parentVersion?.parentTitle
                val issueParentTitleName = issueParentTitle?.name
                // The contains check lists a title once even when many issues share it; titles
                // without a name are left out.
                if (!titles.contains(issueParentTitle) && issueParentTitle != null && issueParentTitleName != null) {
                    titles.add(issueParentTitle)
                    names.add(issueParentTitleName)
                }
            }
        }

        // Update list popup content
        filterAdapter.clear()
        filterAdapter.addAll(names)

        // Accordingly bind action to spinner
        requireView().findViewById<Spinner>(R.id.fragment_library_page_filter_button).visibility =
            if (mRootActivity?.appConfiguration?.libraryAllowTitleFilter() == true && names.size > 2) View.VISIBLE else View.GONE

        // Row 0 clears the filter; any other row refilters by its matching title.
        requireView().findViewById<Spinner>(R.id.fragment_library_page_filter_button).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when {
                    position == 0 -> {
                        applyIssueQuery(null)
                    }
                    else -> {
                        applyIssueQuery(titles[position - 1])
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Emptiness is judged on the unfiltered issues, so a title filter that matches nothing still
     * shows the list.
     */
    private fun updateEmptyState() {
        var drop = false
        if (issues == null || !issues!!.isValid || issues!!.isEmpty()) {
            drop = true
        }
        if (drop) {
            requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fragment_library_page_empty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.fragment_library_page_issues).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_library_page_empty).visibility = View.GONE
        }
    }
}
