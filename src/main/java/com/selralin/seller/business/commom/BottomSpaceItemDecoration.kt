package com.selralin.seller.business.commom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [space] pixels below each item of a vertical list. */
class BottomSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
