package com.selralin.seller.business.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A grid whose smooth scroll stops the target row where [snapPreference] says (-1: at the top, LinearSmoothScroller.SNAP_TO_START). */
class TopSnappedGridLayoutManager(context: Context, private val snapPreference: Int, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = snapPreference
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
