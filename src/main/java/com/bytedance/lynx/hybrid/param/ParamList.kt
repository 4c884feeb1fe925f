/*
 * Ordered key-value list that is safe to use across threads and keeps duplicate keys in insertion
 * order.
 */
package com.bytedance.lynx.hybrid.param

import java.util.concurrent.CopyOnWriteArrayList

@Suppress("unused")
class ParamList {
    private val params: CopyOnWriteArrayList<Pair<String, Any?>> = CopyOnWriteArrayList()


    fun addParam(key: String, value: Any?) {
        params.add(key to value)
    }

    fun clearParams() {
        params.clear()
    }
    
    /**
     * Returns the live backing list, not a copy, so later adds and clears show through it.
     */
    fun getParams(): List<Pair<String, Any?>> {
        return params
    }
}
