/*
 * Finds a feed cell's views once, when the holder is created, and applies the configured
 * typefaces. The header gets the regular face, the title the title face and both descriptions the
 * light face. Whenever a typeface getter returns null, the layout's own typeface is kept.
 */
package com.evdarix.mlks.module.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration

class FeedArticleViewHolder(configuration: KSConfiguration, view: View) :
    RecyclerView.ViewHolder(view) {
    val textApp: TextView
    val textTitle: TextView
    val textDescription1: TextView?
    val textDescription2: TextView?
    val picture: ImageView
    val banner: View

    init {
        textApp = view.findViewById(R.id.app)
        textTitle = view.findViewById(R.id.title)
        // The description views are nullable so a layout without these ids still binds; the
        // adapter only reaches them through safe calls.
        textDescription1 = view.findViewById(R.id.description1)
        textDescription2 = view.findViewById(R.id.description2)
        picture = view.findViewById(R.id.picture)
        banner = view.findViewById(R.id.banner)
        // Each getter is called twice, first to test it for null and then to assign its result.
        if (configuration.rssRegularTypeface(view.context) != null) textApp.typeface = configuration.rssRegularTypeface(view.context)
        if (configuration.rssTitleTypeface(view.context) != null) textTitle.typeface = configuration.rssTitleTypeface(view.context)
        if (configuration.rssLightTypeface(view.context) != null) textDescription1?.typeface = configuration.rssLightTypeface(view.context)
        if (configuration.rssLightTypeface(view.context) != null) textDescription2?.typeface = configuration.rssLightTypeface(view.context)
    }
}
