/*
 * A WebView that reports it can never scroll horizontally in either direction, so a parent that
 * asks its children before scrolling sideways takes those drags itself; every constructor just
 * forwards its arguments to WebView.
 */
package com.evdarix.mlks.module.feed.article

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView : WebView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Limited to API 21, where the four-argument view constructor first exists.
     */
    @TargetApi(21) constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing)

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}
