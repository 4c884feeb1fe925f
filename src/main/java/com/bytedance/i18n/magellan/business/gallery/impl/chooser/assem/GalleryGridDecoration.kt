/*
 * Holds two RecyclerView item decorations that make gaps through item offsets. One spreads a fixed
 * spacing across grid columns so that every cell gives up the same width; the other puts a gap
 * above every row except the first.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spaces the chooser's grid cells evenly: a 2dp gap between columns and between rows. */
class GalleryGridDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels and truncated; for example, a density of 2.75 gives 5.5, which becomes
     * 5.
     */
    private val spacing = (2 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // For example, with spacing 6 and 3 columns: column 0 gets left 0 and right 4, column 1
        // gets 2 and 2, and column 2 gets 4 and 0. Every cell loses 4, and each gap between
        // neighbours adds up to 6.
        val column = position % columns
        outRect.left = column * spacing / columns
        outRect.right = spacing - (column + 1) * spacing / columns
        // Only rows after the first get a top gap, so the grid starts flush with the list's top.
        if (position >= columns) outRect.top = spacing
    }
}

/** Separates the bucket list's rows by a 1dp gap. */
class Decoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Truncated to whole pixels but at least 1; for example, a density of 0.75 gives 0, which
     * becomes 1.
     */
    private val gap = context.resources.displayMetrics.density.toInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first item gets no gap, so the list starts flush.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = gap
    }
}
