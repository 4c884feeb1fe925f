/*
 * Restricts drag reordering of JSON rows so that a node moves only among the children of its own
 * parent. getMovementFlags allows vertical drags except on expanded container rows, and swipes are
 * never allowed. Long-press dragging is off, so a drag starts only when a row calls startDrag
 * itself. For each target the helper offers, canDropOver decides whether the drop is allowed.
 * onMove then moves the node in the adapter and reports the move, and clearView restores the row's
 * look through DragListener.
 */
package com.bytedance.ies.jsoneditor.internal.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.jsoneditor.JsonAdapter
import com.bytedance.ies.jsoneditor.internal.viewholder.JsonExpandableViewHolder
import com.bytedance.ies.jsoneditor.internal.viewholder.JsonViewHolder
import logging.Logger2 as Logger
import model.DragListener

class JsonItemTouchHelperCallback(
    private val jsonAdapter: JsonAdapter,
) : ItemTouchHelper.Callback() {
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        if (current !is JsonViewHolder<*>) {
            return false
        }

        if (target !is JsonViewHolder<*>) {
            return false
        }

        val fromPos = current.adapterPosition
        val toPos = target.adapterPosition

        // The base rule is that the target must have the same parent as the dragged node.
        var canDrop = jsonAdapter.nodeAt(toPos).parent() == jsonAdapter.nodeAt(fromPos).parent()

        val isMovingDown = fromPos < toPos
        // Moving down onto an expanded node or a node of another parent: the dragged node must not be
        // its parent's last child, and the row after the target must share the dragged node's parent.
        if ((target is JsonExpandableViewHolder && target.nodeView.isExpanded || !canDrop) && isMovingDown) {
            // This path assumes the dragged node has a parent with a children list; a null here
            // throws.
            val parentNode = current.jsonNode.parent()!!
            val parentNodeChildren = parentNode.children()!!
            val index = parentNodeChildren.indexOf(current.jsonNode)

            // If the target is the last row, no next row exists, so the drop stays allowed.
            canDrop = true
            // The last child cannot move further down among its siblings.
            if (index == parentNodeChildren.size - 1) {
                return false
            }
            // Example: dragging row 3 onto an expanded row 5 is allowed only if row 6 has the same
            // parent as row 3.
            val nextPos = toPos + 1
            if (nextPos < jsonAdapter.itemCount) {
                canDrop =
                    jsonAdapter.nodeAt(nextPos).parent() == jsonAdapter.nodeAt(fromPos).parent()
            }
        }
        return canDrop
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is DragListener) {
            viewHolder.resetDragState()
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // The first argument holds the drag flags and the second holds the swipe flags; 0 disables
        // swiping.
        return makeMovementFlags(
            if (viewHolder is JsonExpandableViewHolder && viewHolder.nodeView.isExpanded) {
                // if current json node is expanded, do not drag current json node
                0
            } else {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            },
            0,
        )
    }

    /**
     * Dragging starts from JsonViewHolder.beginDrag through startDrag instead of a long press.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        Logger.debug(
            "jsonAdapter",
            "fromPosition $fromPosition toPosition $toPosition",
        )
        if (fromPosition == toPosition) {
            return true // It was already in the correct position.
        }

        // The adapter's data is moved before notifyItemMoved, so the data already matches when the
        // list animates.
        jsonAdapter.moveNode(fromPosition, toPosition)
        jsonAdapter.notifyItemMoved(fromPosition, toPosition)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
