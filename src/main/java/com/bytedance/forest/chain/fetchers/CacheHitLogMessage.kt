/*
 * Supplies a fixed CDN fetcher log event recording a fetch served from cache.
 */
package com.bytedance.forest.chain.fetchers

import utils.LogEvent

internal object CacheHitLogMessage : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent(
            "CDN_FETCHER",
            "fetch",
            "fetch from cache"
        )
    }
}
