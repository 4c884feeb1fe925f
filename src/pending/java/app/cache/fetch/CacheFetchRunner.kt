/*
 * Wraps a fetch so the builder, config and response can be run later as a no-argument callable
 * through CacheUtils.doFetch.
 */
package app.cache.fetch

import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceResponse

internal class CacheFetchRunner(
    private val builder: CacheRequestSpec.Builder,
    private val config: FetchConfig,
    private val response: ResourceResponse
) : Function0<Unit> {
    override fun invoke() {
        runFetch()
    }

    fun runFetch() {
        CacheUtils.doFetch(builder, config, response)
    }
}
