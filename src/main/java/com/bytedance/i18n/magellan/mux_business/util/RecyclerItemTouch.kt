/*
 * Adds long-press drag reordering to a RecyclerView. bind stores the view and the ReorderableData
 * source, and setDragEnabled then creates an ItemTouchHelper on first use and attaches or detaches
 * it. During a drag, the callback swaps the two entries in the list from getData and passes the
 * same positions to moveItem.
 */
package com.bytedance.i18n.magellan.mux_business.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ui.touch.ReorderableData

class RecyclerItemTouch<T : Any> () {
    private var adapter: ReorderableData<T>? = null
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Call bind first, because enabling attaches the helper to whatever recyclerView holds at that
     * moment. Disabling detaches the helper but keeps it, so a later enable reuses the same
     * instance.
     */
    fun setDragEnabled(enable: Boolean) {
        if (enable) {
            if (itemTouchHelper == null) {
                itemTouchHelper = ItemTouchHelper(touchCallback)
            }
            itemTouchHelper?.attachToRecyclerView(recyclerView)
        } else {
            itemTouchHelper?.attachToRecyclerView(null)
        }
    }

    fun bind(recyclerView: RecyclerView, adapterAction: ReorderableData<T>) {
        this.recyclerView = recyclerView
        this.adapter = adapterAction
    }

    private val touchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Drag flags allow only up and down, and the swipe flags are 0, which is why onSwiped
            // does nothing.
            return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            )
        }

        override fun isLongPressDragEnabled(): Boolean = true

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            try {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition

                val items = adapter?.getData()
                if (items.isNullOrEmpty()) {
                    return true
                }

                // A NO_POSITION (-1) index makes swap throw, and the catch below absorbs it.
                Collections.swap(items, fromPosition, toPosition)
                adapter?.moveItem(fromPosition, toPosition)
            } catch (e: Throwable) {
                // Reorder failures are ignored
            }
            // Returning true tells ItemTouchHelper the move was accepted, even after empty data or
            // a caught error.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
}
