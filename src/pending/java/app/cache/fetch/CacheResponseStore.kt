/*
 * Refreshes a disk cache entry after an expired hit: it rebuilds the body from the cache, applies
 * the headers to the response, and writes a new entry with the body's TTL. The body is released on
 * every path that does not pass it to the cache factory.
 */
package app.cache.fetch

import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import resource.fetch.CacheRequestSpec
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import logging.Logger2

internal class CacheResponseStore(
    private val cache: ResponseCache,
    private val builder: CacheRequestSpec.Builder,
    private val headers: Map<String, String>?,
    private val response: ResourceResponse
) : Function0<Unit> {
    override fun invoke() {
        store()
    }

    fun store() {
        // Only expired entries are rewritten; a fresh entry is left as is.
        if (!cache.isExpired) {
            return
        }
        val body = CacheUtils.buildBody(cache, builder, null) ?: return
        CacheUtils.applyCacheHeaders(body, headers, cache, response)
        if (response.isCacheable() && !response.isSyncRequest()) {
            // A body that forbids caching also invalidates the stale entry.
            if (!body.isCacheable()) {
                body.release()
                cache.invalidate()
                Logger2.info("MelveRenDepender", "response does not support cache")
                return
            }
            val entry = runCatching { CacheEntry(body.bytes(), response) }.getOrNull() ?: run {
                body.release()
                return
            }
            entry.attachResponse(response)
            // Failures while writing the refreshed entry are ignored
            runCatching {
                ResponseCache.Companion.factory.create(body, ProviderHolder(entry)).withTtl(body.policy().seconds())
            }
            return
        }
        body.release()
    }
}
