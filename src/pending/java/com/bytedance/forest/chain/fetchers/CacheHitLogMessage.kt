package com.bytedance.forest.chain.fetchers

import logging3.LogEvent

/**
 * Shared log event for a fetch served from cache.
 */
internal object CacheHitLogMessage : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent(
            "CDN_FETCHER",
            "fetch",
            "fetch from cache"
        )
    }
}
