/*
 * Row holder for primitive values: string, number, null and boolean. Factory.create picks the view
 * class from the ValueType and rejects every other type. Key checks look at siblings under the
 * node's parent. Only UPDATE and REMOVE edits are passed on to the adapter.
 */
package com.bytedance.ies.jsoneditor.internal.viewholder

import android.content.Context
import com.bytedance.ies.jsoneditor.JsonAdapter
import com.bytedance.ies.jsoneditor.JsonAdapter.ValueType
import com.bytedance.ies.jsoneditor.internal.ui.BooleanNodeView
import com.bytedance.ies.jsoneditor.internal.ui.JsonNumberView
import com.bytedance.ies.jsoneditor.internal.ui.JsonStringView
import com.bytedance.ies.jsoneditor.internal.ui.NullNodeView
import com.bytedance.ies.jsoneditor.internal.ui.PrimitiveNodeView
import com.bytedance.ies.jsoneditor.ui.JsonChangeType
import model.CheckValidKeyListener
import model.JsonNode
import model.NodeChangeListener

internal class JsonUnexpandableViewHolder<T : PrimitiveNodeView> internal constructor(
    private val context: Context,
    view: T,
    jsonAdapter: JsonAdapter,
) : JsonViewHolder<PrimitiveNodeView>(view, jsonAdapter),
    CheckValidKeyListener, NodeChangeListener {
    init {
        nodeView.run {
            // Inside run, a bare this would be nodeView, so the holder is named with a qualified
            // this.
            onCheckValidKeyListener = this@JsonUnexpandableViewHolder
            onNodeChangedListener = this@JsonUnexpandableViewHolder
        }
    }

    override fun bindNode(jsonNode: JsonNode, layer: Int) {
        nodeView.bindNode(jsonNode, layer)
    }

    override fun isEditorFocused(): Boolean {

        val view = nodeView
        // The editor counts as focused if the key field has focus, or if the value field of a
        // number or string view has focus; null and boolean views count only the key field.
        return when {
            view.editTextKey.isFocused -> true
            view is JsonNumberView -> {
                view.editTextValue.isFocused
            }

            view is JsonStringView -> {
                view.editTextValue.isFocused
            }

            else -> false
        }
    }

    override fun isKeyAvailable(key: String): Boolean {
        val contextNode = jsonNode
        // A node without a parent accepts any key. For a node that has one, the code assumes the
        // parent's children list is not null. Example: with siblings "a" and "b", renaming "a" to
        // "b" finds one match and returns false.
        return contextNode.parent()?.let { parent ->
            parent.children()!!.map { it as JsonNode }
                .filter { it != contextNode && it.key() == key }
                .size == 0
        } ?: true
    }

    override fun onNodeChanged(node: JsonNode, type: JsonChangeType) {
        when (type) {
            JsonChangeType.REMOVE -> {
                jsonAdapter.removeNode(node)
            }

            JsonChangeType.UPDATE -> {
                jsonAdapter.updateNode(node)
            }

            else -> Unit
        }
    }

    companion object Factory {
        fun create(
            context: Context,
            jsonAdapter: JsonAdapter,
            type: ValueType,
        ): JsonUnexpandableViewHolder<PrimitiveNodeView> {
            val view = when (type) {
                ValueType.String -> JsonStringView(context)
                ValueType.Number -> JsonNumberView(context)
                ValueType.Null -> NullNodeView(context)
                ValueType.Boolean -> BooleanNodeView(context)
                else -> {
                    // The message says the type must be a JSON primitive, which rules out
                    // container types.
                    throw IllegalArgumentException("type must be JsonPrimitive!")
                }
            }
            return JsonUnexpandableViewHolder(context, view, jsonAdapter)
        }
    }
}
