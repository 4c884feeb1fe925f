/*
 * Holds cache settings for result type R. Caching starts disabled, in memory, with the
 * ALWAYS_REQUEST policy, and expireTime defaults to 0.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import cache.CacheHandler
import cache.CachePolicy
import cache.CacheType

class CacheConfig<R>(val expireTime: Long = 0, @Suppress("UNCHECKED_CAST") cacheHandler: CacheHandler<in R>)  {

    /**
     * The unchecked cast lets a handler declared for a supertype of R be stored as
     * CacheHandler<R>.
     */
    @Suppress("UNCHECKED_CAST")
    val cacheHandler = cacheHandler as CacheHandler<R>

    var cacheType = CacheType.MEMORY_CACHE
    var enabled = false
    var cachePolicy: CachePolicy = CachePolicy.ALWAYS_REQUEST

    companion object {

    }

}
