/*
 * Continues a resource fetch once the cache lookup has finished, taking the hit flag as input. A
 * hit records the cdn source, finishes the config and, if data was cached, drops the pending
 * request keyed by the builder's string form. A miss fails local-only requests with an error;
 * otherwise it starts the load timer and runs CacheUtils.doFetch, either inline or posted to the
 * main thread executor.
 */
package app.cache.fetch

import com.bytedance.forest.chain.fetchers.FetchError
import com.bytedance.forest.model.CdnResource
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceResponse
import util.CacheSettings
import logging.Logger2

internal class CacheResultHandler(
    private val response: ResourceResponse,
    private val config: FetchConfig,
    private val builder: CacheRequestSpec.Builder,
    private val resource: CdnResource,
    private val thread: Thread
) : Function1<Boolean, Unit> {
    override fun invoke(hit: Boolean) {
        onCacheChecked(hit)
    }

    fun onCacheChecked(hit: Boolean) {
        // Ends the cache timing before branching, so both hit and miss paths record it.
        response.fetcher?.timer?.end("cache")
        Logger2.log("MelveRenDepender", "fetchResource", "result of cache: $hit")
        if (hit) {
            config.stats().setSource("cdn")
            config.finish()
            if (response.cachedData != null) {
                CacheUtils.pendingRequests().remove(builder.toString())
            }
            return
        }
        if (config.isLocalOnly() || resource.onlyLocal) {
            config.fail(FetchError(1, 0, "only local but no cache found"))
            return
        }
        response.fetcher?.timer?.begin("load")
        // Still on the calling thread: hand the fetch to the main executor when the config asks for it
        if (Thread.currentThread() != thread) {
            CacheUtils.doFetch(builder, config, response)
        } else if (config.shouldPostToMain()) {
            CacheSettings.MainThreadExecutor.post(FetchRunner(builder, config, response))
        } else {
            CacheUtils.doFetch(builder, config, response)
        }
    }

    private class FetchRunner(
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
}
