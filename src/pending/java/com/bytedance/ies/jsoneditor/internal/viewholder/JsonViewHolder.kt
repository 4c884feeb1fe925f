/*
 * Base holder shared by both row kinds. It ties each row to its node and adapter and exposes
 * itemView typed as the node view. As a DragListener, beginDrag lifts the row and starts the drag,
 * and resetDragState undoes this when the touch helper clears the view. bind must run before
 * jsonNode is read, since that field is lateinit.
 */
package com.bytedance.ies.jsoneditor.internal.viewholder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.jsoneditor.JsonAdapter
import com.bytedance.ies.jsoneditor.ui.JsonNodeView
import com.bytedance.ies.jsoneditor.ui.JsonRecyclerView
import model.DragListener
import model.JsonNode

internal abstract class JsonViewHolder<T>(itemview: T, val jsonAdapter: JsonAdapter) :
    RecyclerView.ViewHolder(itemview), DragListener where T : View, T : JsonNodeView<T> {

    /**
     * The unchecked cast holds because the constructor passes a T as the itemView.
     */
    @Suppress("UNCHECKED_CAST")
    val nodeView
        get() = itemView as T

    lateinit var jsonNode: JsonNode

    abstract fun bindNode(jsonNode: JsonNode, layer: Int)

    abstract fun isEditorFocused(): Boolean

    override fun resetDragState() {
        itemView.setBackgroundColor(Color.TRANSPARENT)
        itemView.translationZ = 0f
    }

    override fun beginDrag(view: View?) {
        val jRecyclerView = jsonAdapter.attachedRecyclerView()
        // The drag starts only when the list is a JsonRecyclerView; otherwise the row's look does
        // not change.
        if (jRecyclerView is JsonRecyclerView) {
            itemView.setBackgroundColor(Color.WHITE)
            itemView.translationZ = 10f
            jRecyclerView.itemTouchHelper.startDrag(this)
        }
    }

    fun bind(jsonNode: JsonNode, layer: Int, editMode: Boolean) {
        // The field is set before bindNode, so listener methods that read jsonNode see the new
        // node.
        this.jsonNode = jsonNode
        bindNode(jsonNode, layer)
        nodeView.inEditMode = editMode
        nodeView.onDragRequestListener = this
    }
}
