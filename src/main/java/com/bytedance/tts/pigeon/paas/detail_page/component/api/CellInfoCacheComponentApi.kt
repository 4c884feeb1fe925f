/*
 * Declares the component API that exposes a shared map of cached cell info, keyed by string, and
 * hands out typed stores backed by that map.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.StateFlow
import netcache.CachedInfoStore

interface CellInfoCacheComponentApi : IPigeonComponentApi {

    fun cellInfoFlow(): StateFlow<Map<String, CacheEntry<*>>>

    fun <T : Any> getCacheProcessor(clazz: KClass<T>): CachedInfoStore<T>

    /**
     * Status is a var so an entry can change state in place while its info stays fixed.
     */
    class CacheEntry<T : Any>(
        var status: EntryStatus,
        val info: T?,
        val markAsInValidWhenDestroy: Boolean,
    ) {
        enum class EntryStatus {
            VALID,
            INVALID,
            FAILED,
            LOADING
        }
    }
}
