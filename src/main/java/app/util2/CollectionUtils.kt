/*
 * Null-safe emptiness checks: a null list or map counts as empty.
 */
package app.util2

object CollectionUtils {
    fun <T> isListEmpty(list: List<T?>?): Boolean {
        return list == null || list.isEmpty()
    }

    fun isMapEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }
}
