package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines the strip's thumbnails up on their bottom edge: the selected one is [offset] taller than
 * the others, so every other item is pushed down by that much.
 */
class BottomItemDecoration(private val offset: Int, private val selectedIndex: () -> Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == selectedIndex()) 0 else offset
    }
}
