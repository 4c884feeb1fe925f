package com.bytedance.i18n.magellan.mux_business.util

/**
 * An adapter whose rows RecyclerItemTouch lets the user drag: it hands over its rows, and is told
 * of each move after RecyclerItemTouch has moved the row in that list.
 */
interface DraggableAdapter<T> {
    fun getData(): List<T>

    fun onItemMove(sources: Int, target: Int)
}
