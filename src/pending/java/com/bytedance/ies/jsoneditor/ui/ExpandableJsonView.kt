/*
 * Adds an expand/collapse state to JsonNodeView; the helper binds layer, then node, then
 * expansion, and reuses the base unchecked cast for asView.
 */
package com.bytedance.ies.jsoneditor.ui

import android.view.View
import node.JsonNode

/**
 * 支持展开/收起的View
 */
interface ExpandableJsonView<T : View> : JsonNodeView<T> {
    /**
     * 展开/收起状态
     */
    fun setExpand(expand: Boolean)

    object ExpandableJsonViewHelper {
        fun <T : View> bindNode(view: ExpandableJsonView<T>, node: JsonNode, layer: Int, expand: Boolean) {
            view.setLayer(layer)
            view.setJsonNode(node)
            view.setExpand(expand)
        }

        fun <T : View> asView(view: ExpandableJsonView<T>): T = JsonNodeView.JsonNodeViewHelper.asView(view)
    }
}
