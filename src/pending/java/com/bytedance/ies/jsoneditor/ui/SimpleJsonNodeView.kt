/*
 * Leaf-node variant of JsonNodeView with no extra members; its helper only delegates binding and
 * casting to the base helper, so no expansion state is set.
 */
package com.bytedance.ies.jsoneditor.ui

import android.view.View
import node.JsonNode

/**
 * EndNode View
 */
interface SimpleJsonNodeView<T : View> : JsonNodeView<T> {
    object SimpleJsonNodeViewHelper {
        @Suppress("UNCHECKED_CAST")
        fun <T : View> bindNode(view: SimpleJsonNodeView<T>, node: JsonNode, layer: Int) {
            JsonNodeView.JsonNodeViewHelper.bindNode(view, node, layer)
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : View> asView(view: SimpleJsonNodeView<T>): T = JsonNodeView.JsonNodeViewHelper.asView(view)
    }
}
