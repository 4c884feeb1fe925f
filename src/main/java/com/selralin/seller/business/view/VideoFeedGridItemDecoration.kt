package com.selralin.seller.business.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The video grids' gaps: half a gap on each side of a cell, so columns and rows are a whole gap apart. */
class VideoFeedGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = (GAP_DP * view.resources.displayMetrics.density / 2).toInt()
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        outRect.set(if (spans > 1) half else 0, half, if (spans > 1) half else 0, half)
    }

    private companion object {
        const val GAP_DP = 8
    }
}
