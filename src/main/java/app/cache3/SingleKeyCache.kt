/*
 * Restricts an inner MapCache to the single key cacheKey and mirrors its value in a StateFlow.
 * Writes, reads and removals that name other keys are ignored or return null. Writes to cacheKey
 * update both the inner cache and valueFlow, and removal resets valueFlow to defaultValue.
 */
package app.cache3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 单Key的Cache缓存封装
 * @property cache [MapCache]
 * @property cacheKey 缓存Key
 * @property defaultValue 默认值
 */
open class SingleKeyCache<K : Any, V>(
    cache: MapCache<K, V>,
    protected val cacheKey: K,
    private val defaultValue: V,
) : BaseCacheWrapper<K, V, K, V>(cache) {

    /**
     * Seeded once from the inner cache at construction; later changes made to the inner cache
     * directly do not reach it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val valueFlow: MutableStateFlow<V> = MutableStateFlow(cache[cacheKey] ?: defaultValue)

    fun getValueFlow(): StateFlow<V> {
        return valueFlow
    }

    override fun putAll(map: Map<K, V>) {
        map.forEach { (k, v) ->
            put(k, v)
        }
    }

    override fun removeAll(keys: Collection<K>) {
        if (keys.contains(cacheKey)) {
            cache.remove(cacheKey)
            valueFlow.value = defaultValue
        }
    }

    override fun getAll(keys: Collection<K>): Map<K, V> {
        val map = hashMapOf<K, V>()
        keys.forEach {
            get(it)?.apply {
                map[it] = this
            }
        }
        return map
    }

    override fun clear() {
        remove(cacheKey)
    }

    override operator fun get(key: K): V? {
        return if (key == cacheKey) {
            cache[cacheKey]
        } else {
            null
        }
    }

    /**
     * Unlike get, this exposes the inner cache's full map, so it can contain keys other than
     * cacheKey.
     */
    override val flow: StateFlow<Map<K, V>>
        get() = cache.flow

    override fun put(key: K, value: V) {
        if (key == cacheKey) {
            cache.put(cacheKey, value)
            valueFlow.value = value
        }
    }
}
