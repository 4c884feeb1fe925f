package resource

import app.concurrent.EventReporter

/** Reports a page's use of its server-side-prefetched (SSP) cache. */
object SspCacheReporter {
    /** The cache under [cacheKey], from [source], was used by a template fetched at [fetchTime] (ms; -1: unknown). */
    fun reportCacheUsed(source: String?, cacheKey: String, fetchTime: Long) {
        EventReporter.reportEvent("ssp_cache_used", mapOf("source" to source, "cache_key" to cacheKey, "fetch_time" to fetchTime))
    }

    fun onCacheConsumed(info: SspCacheInfo) {
        EventReporter.reportEvent(
            "ssp_cache_consumed",
            mapOf("source" to info.getSource(), "cache_key" to info.getCacheKey(), "consume_time" to info.getConsumeTime())
        )
    }
}
