/*
 * Holds one list under PageKey(key, 0) and merges pages into it: refreshes replace the list, and
 * other page types add non-empty pages to the front or back.
 */
package app.cache3

import kotlinx.coroutines.flow.StateFlow
import taskpool.PageKey

/**
 * 列表缓存
 */
class ListEntryCache<K: Any, V>(
    cache: MapCache<PageKey<K>, List<V>>,
    key: K,
    defaultValue: List<V>
) : SingleKeyCache<PageKey<K>, List<V>>(cache, PageKey(key, 0), defaultValue) {

    val valuesFlow: StateFlow<List<V>> = super.getValueFlow()

    var values: List<V>
        get() = super.get(cacheKey) ?: listOf()
        set(value) = super.put(cacheKey, value)

    /**
     * The key is used only for its pageType; the list is always stored under cacheKey, whatever
     * page the key names.
     */
    override fun put(key: PageKey<K>, value: List<V>) {
        if (key.pageType == null || key.pageType == PageKey.PageType.REFRESH) {
            values = value
        } else {
            if (value.isNotEmpty()) {
                val newValues = ArrayDeque(values)
                // For example, with [a, b] stored, a PRE page [x] gives [x, a, b], and any other
                // page type gives [a, b, x].
                if (key.pageType == PageKey.PageType.PRE) {
                    newValues.addAll(0, value)
                } else {
                    newValues.addAll(value)
                }
                values = newValues
            }
        }
    }
}
