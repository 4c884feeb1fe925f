/*
 * Acts as a per-entry predicate over disk response-cache candidates, returning true only when an
 * entry can serve the response without a network fetch. On a hit it marks the response as a disk
 * cache hit and hands it the entry's data provider. It also writes results back through two shared
 * references: the entry headers it read, and the first present but unusable entry, which the
 * caller can keep for revalidation.
 */
package app.cache.fetch

import kotlin.jvm.internal.Ref
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import resource.fetch.ReuseState
import logging.Logger2

internal class CacheDiskHitChecker(
    private val response: ResourceResponse,
    private val headersRef: Ref.ObjectRef<Map<String, String>?>,
    private val builder: CacheRequestSpec.Builder,
    private val config: FetchConfig,
    private val cacheRef: Ref.ObjectRef<ResponseCache>
) : Function1<ResponseCache, Boolean> {
    override fun invoke(cache: ResponseCache): Boolean {
        val provider = cache.dataProvider
        // An entry without a data provider is invalidated and skipped.
        if (provider == null) {
            cache.invalidate()
            Logger2.warn("MelveRenDepender", "invalid cdn cache for " + builder.key())
            return false
        }
        if (response.config.isEnabled) {
            headersRef.element = cache.headers
            if (!CacheUtils.headersMatch(headersRef.element, builder.headerCacheKey())) {
                return false
            }
        }
        // Not usable directly: remember the first candidate for a later revalidation
        if (config.isForceRemote() || cache.isExpired) {
            if (cacheRef.element == null) {
                cacheRef.element = cache
            }
            return false
        }
        Logger2.log("MelveRenDepender", "tryFetchFromCache", "request hit by disk response cache, " + builder.key())
        response.setFromCache(true)
        response.setDiskHit(true)
        response.setReuseState(ReuseState.NORMAL)
        response.setProviderHolder(provider)
        CacheUtils.applyCacheResult(headersRef.element, response, true, cache.expiredTime)
        return true
    }
}
