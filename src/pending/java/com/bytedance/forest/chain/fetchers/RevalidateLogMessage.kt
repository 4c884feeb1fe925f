/*
 * Builds a CDN fetcher log event for a request that must revalidate or whose disk cache expired,
 * and spec must hold a builder or !! throws.
 */
package com.bytedance.forest.chain.fetchers

import java.util.concurrent.atomic.AtomicReference
import utils.LogEvent
import resource.fetch.CacheRequestSpec

internal class RevalidateLogMessage(
    private val spec: AtomicReference<CacheRequestSpec.Builder?>
) : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent(
            "CDN_FETCHER", "fetch", "request must revalidate or disk cache expired, ${spec.get()!!.url}"
        )
    }
}
