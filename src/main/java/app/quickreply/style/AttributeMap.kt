/*
 * Holds base attributes plus per-state overrides and merges them into one map, base first, then
 * every matching override on top.
 */
package app.quickreply.style

import android.view.View

class AttributeMap(
    val attrMap: Map<Int, Any>,
    private val stateAttrMap: Map<ViewStateCondition, Map<Int, Any>>
) {
    fun getAttrsForView(view: View): Map<Int, Any> {
        return mutableMapOf<Int, Any>().apply {
            putAll(attrMap)
            if (stateAttrMap.isNotEmpty()) {
                stateAttrMap.entries.forEach {
                    // Later matches overwrite earlier ones for the same key, e.g. a gray base
                    // color with an enabled=false override yields the override's color on a
                    // disabled view.
                    if (it.key.matchesView(view)) {
                        putAll(it.value)
                    }
                }
            }
        }
    }

    fun getAttrsForCondition(condition: ViewStateCondition): Map<Int, Any> {
        return mutableMapOf<Int, Any>().apply {
            putAll(attrMap)
            if (stateAttrMap.isNotEmpty()) {
                stateAttrMap.entries.forEach {
                    if (it.key.matchesCondition(condition)) {
                        putAll(it.value)
                    }
                }
            }
        }
    }
}
