package com.bytedance.i18n.magellan.mux_business.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Drag to reorder for a DraggableAdapter's rows, by long press, while enabled. A move swaps the
 * rows in the adapter's list (when that list can change) and then tells the adapter.
 */
class RecyclerItemTouch<T> {
    private var enabled = false
    private var adapter: DraggableAdapter<T>? = null

    private val callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun isLongPressDragEnabled(): Boolean = enabled

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            val owner = adapter ?: return false
            if (from < 0 || to < 0) return false
            (owner.getData() as? MutableList<T>)?.let { Collections.swap(it, from, to) }
            owner.onItemMove(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun attachTo(recyclerView: RecyclerView, adapter: DraggableAdapter<T>) {
        this.adapter = adapter
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }
}
