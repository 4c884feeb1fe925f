/*
 * Contract for a view that renders one JsonNode at a nesting layer and can take edit mode,
 * refreshes and a drag listener; the helper binds the layer before the node.
 */
package com.bytedance.ies.jsoneditor.ui

import android.view.View
import node.DragListener
import node.JsonNode

/**
 * 单一类型的View
 */
interface JsonNodeView<T : View> {

    /**
     * 设置该view的层级
     */
    fun setLayer(layer: Int)

    /**
     * 是否启动光电拖拽等操作
     * 如果需要，则需要自行实现
     */
    fun setInEditMode(inEditMode: Boolean)

    /**
     * 绑定一个json node
     */
    fun setJsonNode(node: JsonNode)

    /**
     * 刷新Json
     * 通知数据有更新
     */
    fun refresh()

    /**
     * 设置拖拽监听
     */
    fun setOnDragRequestListener(listener: DragListener)

    object JsonNodeViewHelper {
        @Suppress("UNCHECKED_CAST")
        fun <T : View> bindNode(view: JsonNodeView<T>, node: JsonNode, layer: Int) {
            view.setLayer(layer)
            view.setJsonNode(node)
        }

        // The unchecked cast assumes the implementer is itself a T; a mismatch shows up as a
        // ClassCastException where the result is used.
        @Suppress("UNCHECKED_CAST")
        fun <T : View> asView(view: JsonNodeView<T>): T = view as T
    }
}
