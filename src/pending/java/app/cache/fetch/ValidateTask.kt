/*
 * Revalidates a cache entry: it rebuilds the request spec from the entry's headers, builds a body
 * for it, applies the headers to the response and reports through the callback whether the
 * response is cacheable. Every exit ends the validate timer before invoking the callback, and a
 * missing spec or body reports false.
 */
package app.cache.fetch

import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import timing.FetchTimer

internal class ValidateTask(
    private val headers: Map<String, String>?,
    private val builder: CacheRequestSpec.Builder,
    private val cache: ResponseCache,
    private val config: FetchConfig,
    private val response: ResourceResponse,
    private val timer: FetchTimer?,
    private val callback: (Boolean) -> Unit
) : Runnable {
    override fun run() {
        val newSpec = CacheUtils.rebuildSpec(headers, builder, cache, config)
        if (newSpec == null) {
            timer?.end("validate")
            callback(false)
            return
        }
        val body = CacheUtils.buildBody(cache, newSpec, config)
        if (body == null) {
            timer?.end("validate")
            callback(false)
            return
        }
        CacheUtils.applyCacheHeaders(body, headers, cache, response)
        if (!response.isCacheable()) {
            timer?.end("validate")
            callback(false)
            return
        }
        timer?.end("validate")
        callback(response.isCacheable())
    }
}
