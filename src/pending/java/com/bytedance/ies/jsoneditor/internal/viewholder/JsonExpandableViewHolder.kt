/*
 * Row holder for container nodes that expand and collapse. A click toggles expansion and writes
 * the new state back to the adapter by position. The init block registers the holder as the view's
 * click, key-check and change listener, and UPDATE, REMOVE and APPEND edits are passed on to the
 * adapter.
 */
package com.bytedance.ies.jsoneditor.internal.viewholder

import android.content.Context
import android.view.View
import com.bytedance.ies.jsoneditor.JsonAdapter
import com.bytedance.ies.jsoneditor.internal.ui.JsonExpandableView
import com.bytedance.ies.jsoneditor.ui.JsonChangeType
import model.CheckValidKeyListener
import model.JsonNode
import model.NodeChangeListener

internal class JsonExpandableViewHolder(
    context: Context,
    jsonAdapter: JsonAdapter,
) : JsonViewHolder<JsonExpandableView>(JsonExpandableView(context), jsonAdapter),
    View.OnClickListener, CheckValidKeyListener, NodeChangeListener {
    init {
        nodeView.setOnClickListener(this)
        nodeView.onNodeChangedListener = this
        nodeView.onCheckValidKeyListener = this
    }

    override fun isEditorFocused(): Boolean {
        return nodeView.isFocused
    }

    override fun bindNode(jsonNode: JsonNode, layer: Int) {
        // The expanded state comes from the adapter, so a recycled view shows this row's own
        // state.
        nodeView.bindNode(jsonNode, layer, jsonAdapter.isExpanded(adapterPosition))
    }

    fun toggleExpanded() {
        nodeView.toggleExpanded()
        // The view is toggled first, so the adapter stores the state after the toggle.
        jsonAdapter.setExpanded(adapterPosition, nodeView.isExpanded)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val expandableView = v as JsonExpandableView
        // move focus to the list before toggling
        jsonAdapter.attachedRecyclerView()?.requestFocus()
        toggleExpanded()
    }

    override fun isKeyAvailable(key: String): Boolean {
        val contextNode = jsonNode
        val children = contextNode.children()
        // A key is free if the node has no children or no child other than itself has that key;
        // this checks the node's own children, not its siblings.
        return children == null || children.asSequence()
            .map { it as JsonNode }
            .filter { it != contextNode && it.key() == key }.count() == 0
    }

    override fun onNodeChanged(node: JsonNode, type: JsonChangeType) {
        when (type) {
            JsonChangeType.UPDATE -> {
                jsonAdapter.updateNode(node)
            }

            JsonChangeType.REMOVE -> {
                jsonAdapter.removeNode(node)
            }

            // Only container rows handle APPEND; any other change type is ignored.
            JsonChangeType.APPEND -> {
                jsonAdapter.appendNode(node)
            }

            else -> Unit
        }
    }
}
