/*
 * Shows one feed article, read from Realm by its mid, as locally built HTML in a WebView. The
 * article is found again from the "ARTICLE_MID" key, which newInstance, onCreate and
 * onSaveInstanceState must all use. buildHtml joins fixed styles, HTML pieces from
 * appConfiguration and article fields. onViewCreated and the home action both load that HTML with
 * the asset folder as base URL, so relative font paths resolve. WebClient sends link taps to
 * openUrl, and a JavaScript bridge named "app" lets the page's subscribe and connect buttons call
 * back into the fragment.
 */
package com.evdarix.mlks.module.feed.article

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.WebActivity
import com.evdarix.mlks.module.base.KSFragment

import kotlinx.android.synthetic.main.screen_article_fragment.*

/**
 * Fragment Article
 *
 * @property article KCFeedArticle
 */
class ArticleFragment : KSFragment() {

    // Kept so clearMenu can empty it on destroy, or when the subscribe page replaces the article.
    private var menu: Menu? = null
    // Added with an empty title and no resource id, so onOptionsItemSelected matches taps against
    // this item's own id.
    private var shareMenuItem: MenuItem? = null

    // Set in onCreate; reading it before then throws because it is lateinit.
    private lateinit var article: KCFeedArticle
    // The home action reloads the article only while this is false; otherwise the event goes to
    // the superclass.
    private var isArticleShown = true

    /**
     * OnCreate
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootActivity.appConfiguration.updateIdfa(rootActivity)

        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)

        // Saved state wins over arguments after recreation. If no row matches, findFirst returns
        // null and the cast to the non-null type throws.
        this.article = Utils.getRealmInstance().where(KCFeedArticle::class.java)
                .equalTo("mid",
                        if (savedInstanceState == null) {
                            this.arguments?.getString("ARTICLE_MID")
                        } else {
                            savedInstanceState.getString("ARTICLE_MID")
                        })
                .findFirst() as KCFeedArticle
    }

    /**
     * On Create option menu
     *
     * @param menu Menu
     * @param inflater MenuInflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        // SRC_IN recolours the share icon with the configured colour but keeps its alpha, so the
        // shape stays the same.
        shareMenuItem = menu.add("")?.apply{
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            context?.apply {
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_share)
                // With no mRootActivity the icon is set untinted.
                mRootActivity?.let { activity ->
                    icon?.setColorFilter(activity.appConfiguration.navigationTintColorComplement(), PorterDuff.Mode.SRC_IN)
                }
                setIcon(icon)
            }
        }
    }

    /**
     * OnCreateView
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.screen_article_fragment, container, false)
    }

    /**
     * On Destroy
     */
    override fun onDestroy() {
        // Clears the menu before the superclass tears down the fragment, so neither the item nor
        // the menu is held afterwards.
        clearMenu()
        super.onDestroy()
    }

    /**
     * Clear menu
     */
    fun clearMenu() {
        shareMenuItem = null
        menu?.clear()
        menu = null
    }

    /**
     * On OptionItem selected
     *
     * @param item MenuItem
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // If shareMenuItem is null, this branch compares against null and never matches a real
            // item id. After sharing, false is returned, so the event is not reported as consumed.
            shareMenuItem?.itemId -> {
                rootActivity.appConfiguration.rssShareArticle(rootActivity, this.article)
                return false
            }
            // clearHistory drops earlier pages from the WebView's back list before the article
            // HTML is loaded again.
            android.R.id.home -> {
                if(!isArticleShown) {
                    isArticleShown = true
                    screen_article_fragment_webview.clearHistory()
                    screen_article_fragment_webview.loadDataWithBaseURL("file:///android_asset/",buildHtml(),"text/html","UTF-8",null)
                    return true
                }
            }
        }

        // Reached for other items, and for home while isArticleShown is true.
        return super.onOptionsItemSelected(item)

    }

    /**
     * On save instance state
     *
     * @param outState Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Same key that onCreate reads back, so the article can be found again after recreation.
        outState.putString("ARTICLE_MID", this.article.mid)

        super.onSaveInstanceState(outState)
    }

    /**
     * On view created
     *
     * @param view View
     * @param savedInstanceState Bundle?
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootActivity.title = this.article.feed?.title ?: "Article"
        // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(screen_article_fragment_webview,true)
        }
        // Every navigation now goes through WebClient, which opens it outside this WebView.
        screen_article_fragment_webview.webViewClient = WebClient()
        screen_article_fragment_webview.settings.javaScriptEnabled = true
        screen_article_fragment_webview.settings.defaultFontSize = 18
        screen_article_fragment_webview.settings.domStorageEnabled = true
        screen_article_fragment_webview.settings.setAppCacheEnabled(true)
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        screen_article_fragment_webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // Exposed to page script as window.app; the buttons built in buildHtml call
        // app.clickSubscribe and app.clickConnection.
        screen_article_fragment_webview.addJavascriptInterface(JSInterface(),"app")
        // With the asset base URL, the url('fonts/…') rules in buildHtml resolve to files under
        // the assets folder.
        screen_article_fragment_webview.loadDataWithBaseURL("file:///android_asset/",buildHtml(),"text/html","UTF-8",null)
    }

    // Runs the page's activateLigatus function. If the view does not exist yet, it tries once more
    // after 1000 ms on a Handler of the calling thread. If the view is still missing then, nothing
    // happens.
    fun triggerLigatus() {

        if(screen_article_fragment_webview!=null){
            screen_article_fragment_webview?.loadUrl("javascript:activateLigatus()")
        }else{
            Handler().postDelayed({
                screen_article_fragment_webview?.loadUrl("javascript:activateLigatus()")
            }, 1000)
        }
    }


    /**
     * On destroy view
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Only the mid goes into the arguments; onCreate reloads the article itself from Realm.
    companion object {

        /**
         * Get instance
         *
         * @param article KCFeedArticle
         * @return ArticleFragment
         */
        fun newInstance(article: KCFeedArticle) : ArticleFragment {
            return ArticleFragment().apply {
                arguments = Bundle().apply {
                    putString("ARTICLE_MID", article.mid)
                }
            }
        }
    }
    // Bridge methods are invoked off the UI thread, so each one posts its work with runOnUiThread
    // before touching views or starting screens.
    inner class JSInterface {


        @JavascriptInterface
        fun clickConnection(){
            rootActivity.runOnUiThread {
                com.evdarix.mlks.utils.Utils.displayAccountModule(rootActivity, false);
            }
        }
        @JavascriptInterface
        fun clickSubscribe() {
            rootActivity.runOnUiThread {
                // From API 21 the subscribe URL loads in this same WebView and the share menu is
                // removed. Below that, it opens in an external viewer through ACTION_VIEW.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                    screen_article_fragment_webview.loadUrl(rootActivity.appConfiguration.rssGetSubscribeUrl())
                    clearMenu()
                }else{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rootActivity.appConfiguration.rssGetSubscribeUrl()))
                    this@ArticleFragment.startActivity(intent)
                }
            }
        }
    }


    fun openUrl(url: String) {

        if(url.startsWith("https://paid.outbrain")|| url.startsWith("http://paid.outbrain")){
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            rootActivity.startActivity(intent)
        }else{
            val intent = Intent(rootActivity, WebActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", this.article?.feed?.title ?: "Article")
            rootActivity.startActivity(intent)
        }

    }

    inner class WebClient: WebViewClient() {

        fun cleanUrl(url:String):String{
            return  url.replace("about:/","").replace("%22","")
        }

        /**
         * Returning true stops the WebView from loading the URL itself, so the page never
         * navigates away from the article.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var urlFinal = cleanUrl(url)

            openUrl(urlFinal)
            return true
        }

        /**
         * URLs containing the checked player fragment are not passed to openUrl. Since true is
         * still returned, the WebView does not load them either.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            var url = cleanUrl(request.url.toString())
            if(!url.contains("player.vimeo")){
                openUrl(url)
            }
            return true
        }
    }


    // Builds the page in a fixed order: charset meta, styles, then the configured head piece. The
    // body follows with header, optional image, abstract, content, paywall block, user info,
    // spacer and the ligatus container. It reads rootActivity and article, so it must run after
    // onCreate.
    fun buildHtml() : String {
        var html = StringBuilder()


        html.append("<html>")


            html.append("<head>")
                html.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />")

                html.append("<style>")
                    // Stretches content and images to the full width with automatic height,
                    // overriding inline sizes through !important.
                    html.append(".mlcontent , .mlcontent  img div { width: 100% !important; height: auto !important; }")

                    html.append("   @font-face {\n            font-family: 'RssItalicFont';\n            src: url('fonts/rss_italic.ttf');\n        }")



                    html.append("   @font-face {\n            font-family: 'RssRegularFont';\n            src: url('fonts/rss_regular.ttf');\n        }\n")

                    html.append("   @font-face {\n            font-family: 'RssSourceFont';\n            src: url('fonts/rss_source.ttf');\n        }\n")
                    html.append("   @font-face {\n            font-family: 'RssBoldFont';\n            src: url('fonts/rss_bold.ttf');\n        }\n")

                    html.append("   @font-face {\n            font-family: 'RssTitleFont';\n            src: url('fonts/rss_title.ttf');\n        }\n")

                    html.append("   @font-face {\n            font-family: 'RssLightFont';\n            src: url('fonts/rss_light.ttf');\n        }\n")

                    // The configured stylesheet comes after the fonts and before the fixed rules
                    // below. Those later rules win over it wherever selector specificity is equal.
                    html.append(rootActivity.appConfiguration.rssCustomStyleTemplate())



                    html.append(".mlcontent img { margin-top:20px; }")
                    html.append(".mlcontent li { margin-top:14px; line-height:150%; }")
                    html.append(".mlcontent p { line-height:130%; }")

                html.append("</style>")

                html.append(rootActivity.appConfiguration.rssLigatusHead(rootActivity,article))

            html.append("</head>")

            html.append("<body link=\"#000000\" style=\"margin-left:10px;margin-right:10px\">")
                html.append("<div class=\"responsive\">")

                    html.append(rootActivity.appConfiguration.rssHtmlHeader(rootActivity,article))

                    // The image appears only when rawImageUrl is set, and onerror hides it if
                    // loading fails. The legend appears only together with an image.
                    if(article.rawImageUrl!=null){
                        html.append("<img style=\"margin:0px;margin-top:14px\"src=\"${article.rawImageUrl}\" onerror=\"this.style.display='none'\">")
                        if(article.rawImageLegend!=null){
                            html.append("<div style=\" font-size: 70%;  \">${article.rawImageLegend?:""}</div>")
                        }
                    }



                    html.append("<div class=\"mlcontent\" style=\" font-family:'RssLightFont'; \">")

                    html.append("<div style=\" font-size: 110%; font-family:'RssTitleFont'; \">")
                        // The abstract and content are inserted without escaping, so any markup in
                        // the article fields is rendered as HTML.
                        html.append("<p>${article.abs?:""}</p>")
                    html.append("</div>")

                    html.append(article.content?:"")

                    html.append("</div>")




                    // Reads the flag from default SharedPreferences; it counts as false when the
                    // key is absent.
                    var isLogged = PreferenceManager.getDefaultSharedPreferences(rootActivity.applicationContext).getBoolean("RSS_IS_LOGGED", false)

                    // The paywall block appears exactly when the article is not free and isLogged
                    // is false.
                    if(!article.isFree && (!isLogged || (!isLogged && rootActivity.appConfiguration.rssIsUserSubscribed()))){
                        html.append("<div style=\"padding: 10px ; padding-top: 20px; padding-bottom: 20px ; margin-left:10px ; margin-right:10px ; margin: auto ; max-width:500px ; margin-top:20px ; margin-bottom:20px ;height:auto ; background:#ffeb00\">")
                            html.append("<div style=\"font-family:'RssBoldFont'; \"><font font-family:'RssBoldFont'; color=\"#000000\" size=\"4\">ARTICLE RÉSERVÉ AUX ABONNÉS</font></div>" +
                                    "<div style=\" margin-bottom: 5px ; font-family:'RssRegularFont';\"><font color=\"#000000\">Pour lire la totalité de cet article, abonnez-vous à La Gazette Exemple.</font></div>")

                            // Tapping these divs calls the bridge that addJavascriptInterface
                            // registers under the name "app".
                            html.append("<div onclick=\"app.clickSubscribe()\"  style=\" font-family:'RssBoldFont'; font-size: 90%; display: inline-block ; padding: 8px ; padding-top: 12px ; margin-right: 10px ; margin-top:10px;background:#000000\">")
                                html.append("<font color=\"#FFFFFF\">ABONNEZ-VOUS</font>")
                            html.append("</div>")

                            html.append("<div onclick=\"app.clickConnection()\"  style=\" font-family:'RssRegularFont'; font-size: 90%; display: inline-block ; padding: 8px ; padding-top: 12px ;margin-top:10px; background:#000000\">")
                                html.append("<font  color=\"#FFFFFF\">CONNECTEZ-VOUS</font>")
                            html.append("</div>")


                        html.append("</div>")

                    }

                    // The configuration turns the article's rawUserInfo into HTML here.
                    html.append(rootActivity.appConfiguration.rssRawUserInfoTemplate(article.rawUserInfo))
                    html.append("<div style=\"height:30px ;\"></div>")



                    // The element with id "ligatus" holds the configured body piece, which page
                    // script can find by that id.
                    html.append("<div id=\"ligatus\" style=\"all: inherit;\">")
                        html.append(rootActivity.appConfiguration.rssLigatusBody(rootActivity,article))
                    html.append("</div>")



                html.append("</div>")

            html.append("</body>")
        html.append("</html>")




        return html.toString()


    }





}
