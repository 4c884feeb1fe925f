/*
 * Builds a CDN fetcher log event naming the URL of an expired cache entry, read from the shared
 * spec at call time, so spec must hold a builder or !! throws.
 */
package com.bytedance.forest.chain.fetchers

import java.util.concurrent.atomic.AtomicReference
import utils.LogEvent
import resource.fetch.CacheRequestSpec

internal class CacheExpiredLogMessage(
    private val spec: AtomicReference<CacheRequestSpec.Builder?>
) : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent(
            "CDN_FETCHER",
            "fetch",
            "cache expired, ${spec.get()!!.url}"
        )
    }
}
