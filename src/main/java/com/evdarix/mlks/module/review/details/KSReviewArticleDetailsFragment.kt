/*
 * Shows one press-review article (cover, text, author) together with the issue it comes from, plus
 * a main-action button whose label and behaviour follow that issue's status. The article is looked
 * up by mid in a Realm opened in onCreate and kept as an unmanaged copy, while the issue is read
 * from the same Realm as needed. refreshIssueState, run on every resume, either finds the issue
 * locally or calls getIssue and waits for the KCGetIssueOperation callbacks. Once the issue is
 * present, observeIssueStatus subscribes to its status stream and drives the button and cover.
 * isIssueSuccess selects which of the loading, error and success panels updateIssueViews shows.
 * The Realm and the context listener both live from onCreate to onDestroy, and subscriptions are
 * cleared when the view goes away.
 */
package com.evdarix.mlks.module.review.details

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdarix.lib.mlkc.context.RequestContext
import com.evdarix.lib.mlkc.model.KCConsumable
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle
import com.evdarix.lib.mlkc.operations.standard.KCGetIssueOperation
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation
import com.evdarix.lib.mlkc.utilities.getIssue
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract
import com.evdarix.mlks.module.kiosk.title.utils.IssueUtils
import com.evdarix.mlks.module.kiosk.title.views.CoverTitleView
import com.evdarix.mlks.module.review.views.ReviewCover
import com.evdarix.mlks.utils.KSActionsUtils
import com.evdarix.mlks.utils.Utils
import com.evdarix.mlks.utils.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.realm.Realm

/**
 * Also listens for issue-release installs so it can open an issue whose install finished while it
 * is visible.
 */
class KSReviewArticleDetailsFragment : KSFragment(),
                                       KCGetIssueOperation.Listener,
                                       KCInstallIssueReleaseOperation.ContextListener {
    companion object {
        const val KEY_ARTICLE_ID_OBJECT = "articleMid"
        const val KEY_REQUEST_ARTICLE = "requestArticle"

        /**
         * Only the article's mid goes into the arguments, and loadArticle looks the article up
         * again from it. A true requestArticle makes onViewStateRestored run performMainAction
         * once, on first creation only. JvmOverloads gives Java callers a one-argument form that
         * defaults requestArticle to false.
         */
        @JvmOverloads
        fun newInstance(
            article : RealmPressReviewArticle,
            requestArticle : Boolean = false
        ) : KSReviewArticleDetailsFragment {
            val fragment = KSReviewArticleDetailsFragment()
            fragment.arguments = Bundle().apply {
                putString(
                    KEY_ARTICLE_ID_OBJECT,
                    article.mid
                )
                putBoolean(
                    KEY_REQUEST_ARTICLE,
                    requestArticle
                )
            }

            return fragment
        }
    }

    /**
     * The view fields are assigned in onCreateView and inflateDescription, so reading them before
     * the view exists throws. realm is assigned in onCreate.
     */
    lateinit var reviewCover : ReviewCover
    lateinit var titleCover : CoverTitleView
    lateinit var textViewDescription : TextView
    lateinit var textViewAuthor : TextView
    lateinit var realm : Realm
    lateinit var descriptionContainer : FrameLayout
    /**
     * Holds the status subscription. clear() disposes what it holds but leaves it usable for the
     * next observeIssueStatus.
     */
    val disposable = CompositeDisposable()
    var buttonMainAction : TextView? = null
    /**
     * An unmanaged copy, so it stays readable after realm is closed in onDestroy.
     */
    var article : RealmPressReviewArticle? = null
    /**
     * Set in onCreateView. It picks the landscape description layout and decides whether
     * onConfigurationChanged rebuilds the description.
     */
    var isTablet = false
    var viewIssueError : View? = null
    var viewIssueSuccess : View? = null
    var viewIssueLoading : View? = null

    val ISSUE_LOADING = 0
    val ISSUE_ERROR = 1
    val ISSUE_SUCCESS = 2
    val ISSUE_NONE = 3
    /**
     * Despite its name, this holds any of the four codes above and starts as loading.
     */
    var isIssueSuccess : Int = ISSUE_LOADING

    /**
     * Read from this fragment's realm by loadIssue, and null while the issue is not stored
     * locally.
     */
    var issue : KCIssue? = null
    var buttonRefresh : TextView? = null

    /**
     * Returns null when no mid is found or no stored article matches it. onCreateView then builds
     * no view.
     */
    fun loadArticle(savedInstanceState : Bundle?) : RealmPressReviewArticle? {
        val mid = getStringArgument(
            savedInstanceState,
            KEY_ARTICLE_ID_OBJECT, null
        ) ?: return null

        val articleRealm = realm.where(RealmPressReviewArticle::class.java).equalTo(
            "mid", mid
        ).findFirst() ?: return null

        return realm.copyFromRealm(articleRealm)
    }

    /**
     * Saved state wins outright. If savedInstanceState exists but lacks the key, the default is
     * returned and the arguments are not consulted.
     */
    fun getStringArgument(
        savedInstanceState : Bundle?,
        key : String,
        defaultValue : String?) : String? {
        if (savedInstanceState != null) {
            return savedInstanceState.getString(
                key, defaultValue
            )
        }
        if (arguments != null) {
            return (arguments as Bundle).getString(
                key, defaultValue
            )
        }
        return defaultValue
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before loadArticle, which queries this Realm.
        realm = com.evdarix.lib.mlkc.utilities.Utils.getRealmInstance()
        article = loadArticle(savedInstanceState)
        // Registers the fragment for the get-issue and install callbacks below, and onDestroy
        // removes it.
        mRootActivity?.getKCContext()?.addListener(this)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated fragment find the same article through getStringArgument. A null
        // article stores null, which later yields no article.
        outState.putString(KEY_ARTICLE_ID_OBJECT, article?.mid)
    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View? {

        // With no host activity or no article, no view is created.
        if (mRootActivity != null && article != null) {
            isTablet = Utils.isLargeScreen(mRootActivity as KSRootActivity)
            val rootView = inflater.inflate(
                R.layout.review_article_fragment,
                container,
                false
            )

            reviewCover = rootView.findViewById(R.id.reviewCover)
            reviewCover.setCover(
                this,
                article
            )

            reviewCover.setTextSize(
                rootView.context.resources.getDimension(R.dimen.review_date_text_size_big),
                rootView.context.resources.getDimension(R.dimen.review_title_text_size_big)
            )

            val config = mRootActivity!!.appConfiguration
            val font = config.frontIssueFontFace(mRootActivity!!)
            reviewCover.setFont(font)

            descriptionContainer = rootView.findViewById(R.id.descriptionContainer)
            // The description is inflated into its own container so onConfigurationChanged can
            // swap it for the other layout.
            descriptionContainer.addView(
                inflateDescription(
                    resources.configuration.orientation,
                    descriptionContainer
                )
            )

            val mProgressBar : ProgressBar = rootView.findViewById(R.id.issueProgressLoading)
            ViewUtils.setIndterminateProgressColor(
                mProgressBar,
                ContextCompat.getColor(
                    mRootActivity!!,
                    R.color.theme_primary
                )
            )

            return rootView
        }
        return null
    }

    /**
     * The tablet landscape layout is chosen only when orientation is landscape and isTablet is
     * true. A null or portrait orientation, or a phone, gets the default layout. Every view field
     * is rebound to the new subtree, so references into an older subtree are dropped. article must
     * be non-null here.
     */
    fun inflateDescription(
        orientation : Int?,
        container : ViewGroup?
    ) : View {
        val descriptionView : View =
            if (orientation != null &&
                orientation ==
                Configuration.ORIENTATION_LANDSCAPE &&
                isTablet) {

                LayoutInflater.from(mRootActivity).inflate(
                    R.layout.review_article_view_description_tablet_landscape,
                    container,
                    false
                )
            } else {
                LayoutInflater.from(mRootActivity).inflate(
                    R.layout.review_article_view_description,
                    container,
                    false
                )
            }
        viewIssueError = descriptionView.findViewById(R.id.issueError)
        viewIssueSuccess = descriptionView.findViewById(R.id.issueSuccess)
        viewIssueLoading = descriptionView.findViewById(R.id.issueLoading)
        titleCover = descriptionView.findViewById(R.id.coverTitleView)
        buttonMainAction = descriptionView.findViewById(R.id.buttonMainAction)
        textViewDescription = descriptionView.findViewById(R.id.textViewDescription)
        textViewAuthor = descriptionView.findViewById(R.id.textViewAuthor)
        buttonRefresh = descriptionView.findViewById(R.id.buttonRefresh)

        buttonRefresh!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v : View) {
                refreshIssueState()
            }
        })

        textViewDescription.text = article!!.content
        // With an empty author the layout's own text stays.
        if (!TextUtils.isEmpty(article!!.author)) {
            textViewAuthor.text = article!!.author
        }
        // Applies the current state to the freshly inflated panels.
        updateIssueViews()
        return descriptionView
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume so the panels reflect any issue stored while the fragment was away.
        refreshIssueState()
    }

    /**
     * Also detaches the refresh button, which gets a listener again only when inflateDescription
     * rebuilds the description.
     */
    fun clearListeners() {
        disposable.clear()
        buttonMainAction?.setOnClickListener(null)
        buttonRefresh?.setOnClickListener(null)
    }

    /**
     * loadIssue runs first so the branches see the latest stored issue. An empty issueMid gives
     * none. A missing local issue gives loading plus a getIssue call. A stored issue gives success
     * and starts observing. With no article, or no activity while the issue is missing, the state
     * is none.
     */
    fun refreshIssueState() {
        loadIssue()

        if (article?.let {
            TextUtils.isEmpty(
                it.issueMid
            )
        } == true) {

            isIssueSuccess = ISSUE_NONE
            updateIssueViews()
        } else if (
            article != null &&
            issue == null &&
            mRootActivity != null) {

            isIssueSuccess = ISSUE_LOADING
            updateIssueViews()
            // onSuccessGetIssue and onFailureGetIssue react only when their mid equals this
            // article's issueMid.
            mRootActivity?.getKCContext()?.let {
                getIssue(
                    it,
                    article!!.issueMid
                )
            }
        } else if (article != null &&
            issue != null) {

            isIssueSuccess = ISSUE_SUCCESS
            observeIssueStatus()
            updateIssueViews()
        } else {
            isIssueSuccess = ISSUE_NONE
            updateIssueViews()
        }
    }

    /**
     * Does nothing until both activity and issue exist.
     */
    fun performMainAction() {
        if (mRootActivity == null ||
            null == issue) {
            return
        }
        // With no signed-in member and an issue whose raw status is NONE, the account module opens
        // instead of any issue action.
        if (KCMember.getMainAuthenticatedMember() ==
            null && (issue as KCIssue).rawStatus ==
            KCIssue.Status.NONE.toInt()) {

            Utils.displayAccountModule(
                mRootActivity as KSRootActivity,
                false
            )
        } else {
            val config = mRootActivity!!.appConfiguration
            if (Utils.shouldConsumableButtonDisplay(
                    config, issue!!)) {

                // Uses the first entry returned by getValidConsumableForIssue.
                Utils.showConsumableStartUseMessage(
                    mRootActivity!!,
                    issue!!,
                    KCConsumableUtils.getValidConsumableForIssue()[0] as KCConsumable)
            } else {
                KSActionsUtils.requestIssueContent(
                    mRootActivity!!,
                    issue!!,
                    RequestContext(
                        RequestContext.PRESS_REVIEW_DETAIL,
                        article?.articleMid,
                        article?.page ?: RequestContext.READER_TARGET_PAGE_UNSET,
                        article?.title
                    )
                )
            }
        }

    }

    /**
     * Clearing first keeps refreshes and rotations from stacking duplicate subscriptions on the
     * same button. Observing happens only in the success state.
     */
    fun observeIssueStatus() {
        clearListeners()
        if (mRootActivity == null ||
            issue == null ||
            isIssueSuccess != ISSUE_SUCCESS) {
            return
        }

        titleCover.setCover(
            mRootActivity!!,
            issue!!
        )
        val appConfig = mRootActivity!!.appConfiguration
        disposable.add(
            IssueUtils.observeStatus(
                mRootActivity!!,
                appConfig,
                issue!!.objectId
            ).subscribe(
                Consumer<KSKioskTitleV2Contract.Status> { status ->
                    // Maps the issue status code to the button label and the cover state
                    when (status.issueStatus) {
                        KSKioskTitleV2Contract.ISSUE_STATUS_PURCHASABLE -> {
                            buttonMainAction!!.text = getString(
                                R.string.ks_core_issue_status_purchasable,
                                status.localizedPrice)
                            titleCover.changeState(CoverTitleView.STATE_NORMAL)
                        }
                        // Paused shares the downloadable label but puts the cover in its pause
                        // state.
                        KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADABLE -> {
                            buttonMainAction!!.setText(
                                R.string.ks_core_issue_status_downloadable
                            )
                            titleCover.changeState(CoverTitleView.STATE_NORMAL)
                        }
                        KSKioskTitleV2Contract.ISSUE_STATUS_DOWNLOADING -> {
                            buttonMainAction!!.setText(
                                R.string.ks_core_issue_status_downloading
                            )
                            titleCover.changeState(
                                CoverTitleView.STATE_DOWNLOAD,
                                status.downloadProgress
                            )
                        }
                        KSKioskTitleV2Contract.ISSUE_STATUS_PAUSED -> {
                            buttonMainAction!!.setText(
                                R.string.ks_core_issue_status_downloadable
                            )
                            titleCover.changeState(CoverTitleView.STATE_PAUSE)
                        }
                        KSKioskTitleV2Contract.ISSUE_STATUS_INSTALLING -> {
                            buttonMainAction!!.setText(
                                R.string.ks_core_issue_status_installing
                            )
                            titleCover.changeState(CoverTitleView.STATE_INSTALL)
                        }
                        KSKioskTitleV2Contract.ISSUE_STATUS_AVAILABLE -> {
                            buttonMainAction!!.setText(
                                R.string.ks_core_issue_status_read
                            )
                            titleCover.changeState(CoverTitleView.STATE_AVAILABLE)
                        }
                    }
                }, Consumer<Throwable> {
                    //ignored
                })
        )
        // Attached only after the subscription is set up, so the button has no click handler in
        // the loading, error and none states.
        buttonMainAction!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v : View) {
                performMainAction()
            }
        })
    }

    /**
     * Returns early until inflateDescription has bound the panels. Loading, code 0, is handled by
     * the final else branch.
     */
    fun updateIssueViews() {
        if (viewIssueError == null ||
            viewIssueSuccess == null) {
            return
        }
        if (isIssueSuccess == ISSUE_SUCCESS) {
            ViewUtils.switchVisibility(
                viewIssueError,
                View.GONE
            )
            ViewUtils.switchVisibility(
                viewIssueSuccess,
                View.VISIBLE
            )
            ViewUtils.switchVisibility(
                viewIssueLoading,
                View.GONE
            )
        } else if (isIssueSuccess == ISSUE_ERROR) {
            ViewUtils.switchVisibility(
                viewIssueError,
                View.VISIBLE
            )
            ViewUtils.switchVisibility(
                viewIssueSuccess,
                View.GONE
            )
            ViewUtils.switchVisibility(
                viewIssueLoading,
                View.GONE
            )
        } else if (isIssueSuccess == ISSUE_NONE) {
            ViewUtils.switchVisibility(
                viewIssueError,
                View.GONE
            )
            ViewUtils.switchVisibility(
                viewIssueSuccess,
                View.GONE
            )
            ViewUtils.switchVisibility(
                viewIssueLoading,
                View.GONE
            )
        } else {
            ViewUtils.switchVisibility(
                viewIssueLoading,
                View.VISIBLE
            )
            ViewUtils.switchVisibility(
                viewIssueError,
                View.GONE
            )
            ViewUtils.switchVisibility(
                viewIssueSuccess,
                View.GONE
            )
        }
    }

    /**
     * When there is no article, issue keeps its previous value. Otherwise it becomes null when the
     * mid is not stored.
     */
    fun loadIssue() {
        if (article != null) {
            issue = realm.where(KCIssue::class.java).equalTo(
                "mid",
                article?.issueMid
            ).findFirst()
        }
    }

    override fun onConfigurationChanged(newConfig : Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets have a separate landscape layout, so phones keep the existing views.
        if (isTablet) {
            descriptionContainer.removeAllViews()
            descriptionContainer.addView(
                inflateDescription(
                    newConfig.orientation,
                descriptionContainer)
            )
            descriptionContainer.requestLayout()
            descriptionContainer.invalidate()
            // The fields now point at the new subtree, so the subscription and click handler are
            // rebound to the new button and cover.
            observeIssueStatus()
            updateIssueViews()
        }
    }

    override fun onDestroyView() {
        // Stops status updates from writing to views that are being torn down.
        clearListeners()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closing invalidates the managed issue, while article stays usable as a copy.
        realm.close()
        mRootActivity?.getKCContext()?.removeListener(this)
        super.onDestroy()
    }

    override fun onStartGetIssue(issueMid : String) {
    }

    override fun onFailureGetIssue(issueMid : String) {
        // Requests for other issues are ignored.
        if (issueMid != article?.issueMid) {
            return
        }
        isIssueSuccess = ISSUE_ERROR
        updateIssueViews()
    }

    override fun onSuccessGetIssue(issueMid : String) {
        if (issueMid != article?.issueMid) {
            return
        }
        // The issue is re-read from Realm. If it is still absent, the state stays as it was, for
        // example loading, and the spinner remains.
        loadIssue()
        if (issue != null) {
            isIssueSuccess = ISSUE_SUCCESS
            observeIssueStatus()
        }
        updateIssueViews()
    }

    override fun onViewStateRestored(savedInstanceState : Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A non-null bundle means recreation, so the requested action is not repeated after
        // rotation.
        if (savedInstanceState != null) {
            return
        }
        if (arguments?.getBoolean(
                KEY_REQUEST_ARTICLE, false
            ) == true) {

            // This runs before onResume has loaded the issue, so it is loaded here. If it is not
            // stored yet, performMainAction returns without acting.
            loadIssue()
            performMainAction()
        }
    }

    override fun contextWillStartInstallingIssueRelease(
        operation : KCInstallIssueReleaseOperation,
        issue : KCIssue?,
        release : KCIssueRelease?,
        requestContext : RequestContext) {
    }

    override fun contextDidFinishInstallingIssueRelease(
        operation : KCInstallIssueReleaseOperation,
        issue : KCIssue?,
        release : KCIssueRelease?,
        requestContext : RequestContext) {

        // The issue's content opens only for a non-null issue, a request context whose
        // triggerSource equals 5, and a visible fragment. The install's own request context is
        // reused.
        if (issue != null &&
            requestContext.triggerSource ==
            5 &&
            isVisible) {

            KSActionsUtils.requestIssueContent(
                mRootActivity as KSRootActivity,
                issue,
                requestContext)
        }
    }

    override fun contextDidFailToInstallIssueRelease(
        operation : KCInstallIssueReleaseOperation,
        issue : KCIssue?,
        release : KCIssueRelease?,
        requestContext : RequestContext) {
    }
}
