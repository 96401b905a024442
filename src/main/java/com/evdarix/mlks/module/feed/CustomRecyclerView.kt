/*
 * Whenever the list saves its instance state, it records its last completely visible item position
 * in FeedPagerAdapter.mapScrollPosition, keyed by feedPosition. feedPosition must therefore be set
 * to this list's key before any state save.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {

    var feedPosition: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onSaveInstanceState(): Parcelable? {
        // Falls back to 0 when the layout manager is not a LinearLayoutManager; the call itself
        // returns NO_POSITION (-1) when no item is fully visible.
        val lastFirstVisiblePosition = (layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
        FeedPagerAdapter.mapScrollPosition.put(feedPosition, lastFirstVisiblePosition)
        return super.onSaveInstanceState()
    }

}
