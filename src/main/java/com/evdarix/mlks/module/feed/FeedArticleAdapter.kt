/*
 * Binds Realm query results of feed articles to grid cells and picks one of two layouts for each
 * position from the span size lookup: cells with span 2 use the double layout and the rest use the
 * simple one. onCreateViewHolder inflates by view type. onBindViewHolder then copies each article
 * out of Realm and fills the header, title, banner, image and descriptions. It also wires a tap
 * that opens either the in-app article pager or a web view, as the app configuration decides. The
 * adapter is created with auto-update on, so changes to the results refresh the list.
 */
package com.evdarix.mlks.module.feed

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.base.KSWebViewDialogFragment
import com.evdarix.mlks.module.feed.article.KSArticlePagerFragment
import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults

class FeedArticleAdapter(
    val host: Fragment,
    val feed: KCFeed,
    val rootActivity: KSRootActivity,
    articles: RealmResults<KCFeedArticle>?
) :
    RealmRecyclerViewAdapter<KCFeedArticle, FeedArticleViewHolder>(articles, true) {
    /**
     * View types come from this lookup, so a grid showing this adapter should use this same
     * instance for its span sizes; otherwise layouts and cell widths can disagree.
     */
    val spanSizeLookup: FeedArticleSpanSizeLookup = FeedArticleSpanSizeLookup(rootActivity)
    /**
     * Used only to make unmanaged copies of articles with copyFromRealm when binding.
     */
    val realm = Utils.getRealmInstance()
    /**
     * getItemViewType returns the ordinals, and onCreateViewHolder indexes values() with them to
     * get the enum back.
     */
    enum class VIEW_TYPE { SIMPLE, DOUBLE }

    /**
     * Null hides the view with GONE so it takes no space; any non-null text, even an empty one,
     * shows it.
     */
    fun setTextOrHide(spanned: Spanned?, textView: TextView) {
        if (spanned == null) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = spanned
        }
    }

    /**
     * Example: position 5 has span 2 on a large screen and becomes DOUBLE; on a small screen its
     * span is 1, so it is SIMPLE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isDoubleSpan(position)) {
            VIEW_TYPE.DOUBLE.ordinal
        } else {
            VIEW_TYPE.SIMPLE.ordinal
        }
    }

    /**
     * API 24 and up use the legacy-mode overload, older versions the deprecated one; null input
     * gives null, which setTextOrHide treats as hide.
     */
    fun spanHtml(html: String?): Spanned? {
        if (html == null) {
            return null
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    /**
     * Same parsing as spanHtml, but it drops the styling and returns plain text; null gives an
     * empty string, so the view it fills stays visible.
     */
    fun stripHtml(html: String?): String {
        if (html == null) {
            return ""
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html).toString()
        }
    }

    override fun onBindViewHolder(holder: FeedArticleViewHolder, position: Int) {
        // The copy is unmanaged, so the click listener set below can read its fields later without
        // touching the live Realm object.
        val article = realm.copyFromRealm(getItem(position))
        article?.let {
            // App header
            val appHeader = rootActivity.appConfiguration.rssItemDateText(rootActivity, article)
            holder.textApp.text = appHeader

            // Title
            val surtitle = rootActivity.appConfiguration.rssExtractArticleSurtitre(article).trim()
            // Newlines are removed so surtitle and title join on one line. A non-empty surtitle
            // gets an orange prefix ending in ". ", so "Sport" and "Match" render as "Sport.
            // Match".
            val sanitizedSurtitle = surtitle.replace("\n", "")
            val boldSurtitle = if (sanitizedSurtitle.isNotEmpty()) {
                "<font color=\"#ed8f17\">$sanitizedSurtitle. </font>"
            } else {
                sanitizedSurtitle
            }
            val sanitizedTitle = (article.title ?: "").replace("\n", "")
            // When both parts are empty, trimming gives "", which spanHtml still returns as
            // non-null, so the title view stays visible but blank.
            setTextOrHide(spanHtml("$boldSurtitle$sanitizedTitle".trim()), holder.textTitle)

            // Banner
            holder.banner.visibility = if (article.isFree) View.INVISIBLE else View.VISIBLE

            // Click listener
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // When rssOpenWebView is false, the tap opens the pager by feed and article
                    // ids. When it is true, the tap opens the raw URL, titled by the article title
                    // or a default string. If the needed id or URL is null, the tap does nothing.
                    if (!rootActivity.appConfiguration.rssOpenWebView() && article.feed?.mid != null) {
                        rootActivity.pushFragmentToBackStack(KSArticlePagerFragment.newInstance(article.feed!!.mid, article.mid))
                    } else if (rootActivity.appConfiguration.rssOpenWebView() && article.rawContentUrl != null) {
                        rootActivity.pushFragmentToBackStack(KSWebViewDialogFragment.newInstance(article.rawContentUrl, article.title ?: rootActivity.getString(R.string.ks_news_title)))
                    }
                }
            })

            // Field handling
            val doubleSpan = isDoubleSpan(position)
            // Double cells can show the image and both descriptions together; simple cells show
            // either the image or the texts.
            if (doubleSpan) {
                holder.textDescription1?.visibility = View.VISIBLE
                holder.textDescription2?.visibility = View.VISIBLE
                holder.picture.visibility = View.VISIBLE
                if (article.rawImageUrl != null) {
                    holder.picture.visibility = View.VISIBLE
                    // Glide.with(host) ties the image load to the host fragment's lifecycle.
                    Glide.with(host)
                        .asBitmap()
                        .load(article.rawImageUrl)
                        .into(holder.picture)
                } else {
                    holder.picture.visibility = View.GONE

                }
                // A null abstract, or one made only of newlines, hides description1; otherwise its
                // HTML is shown as plain text.
                if ((article.abs?.replace("\n", "") ?: "") == "") {
                    holder.textDescription1?.visibility = View.GONE
                } else {
                    holder.textDescription1?.visibility = View.VISIBLE
                    holder.textDescription1?.text = stripHtml(article.abs)
                }
                // Newlines are removed before stripping; description2 is never hidden here, so
                // empty content leaves a visible blank field.
                val sanitizedTextDescription2 = (article.content ?: "").replace("\n", "")
                holder.textDescription2?.text = stripHtml(sanitizedTextDescription2)
            } else {
                // A simple cell with an image URL shows only the picture and hides both
                // descriptions.
                if (article.rawImageUrl != null) {
                    holder.textDescription1?.visibility = View.GONE
                    holder.textDescription2?.visibility = View.GONE
                    holder.picture.visibility = View.VISIBLE
                    Glide.with(host)
                        .asBitmap()
                        .load(article.rawImageUrl)
                        .into(holder.picture)
                } else {
                    // Without an image, a simple cell falls back to text and applies the same
                    // abstract and content rules as a double cell.
                    holder.textDescription1?.visibility = View.VISIBLE
                    holder.textDescription2?.visibility = View.VISIBLE
                    holder.picture.visibility = View.GONE
                    if ((article.abs?.replace("\n", "") ?: "") == "") {
                        holder.textDescription1?.visibility = View.GONE
                    } else {
                        holder.textDescription1?.visibility = View.VISIBLE
                        holder.textDescription1?.text = stripHtml(article.abs)
                    }
                    val sanitizedTextDescription2 = (article.content ?: "").replace("\n", "")
                    holder.textDescription2?.text = stripHtml(sanitizedTextDescription2)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedArticleViewHolder {
        val params = rootActivity.appConfiguration
        val inflater = LayoutInflater.from(parent.context)
        var layout = 0
        // viewType is an ordinal from getItemViewType, so the layout depends only on whether the
        // position spans two columns.
        when (VIEW_TYPE.values()[viewType]) {
            VIEW_TYPE.DOUBLE -> layout = R.layout.feed_item_article_double
            VIEW_TYPE.SIMPLE -> layout = R.layout.feed_item_article_simple
        }
        val view = inflater.inflate(layout, parent, false)
        // The configuration goes to the holder so typefaces are applied once, when the view is
        // created, not on every bind.
        return FeedArticleViewHolder(params, view)
    }

    /**
     * True only on large screens at positions divisible by 5, since only there does the lookup
     * return 2.
     */
    fun isDoubleSpan(position: Int): Boolean {
        return spanSizeLookup.getSpanSize(position) == 2
    }
}
