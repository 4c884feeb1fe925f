/*
 * Logs a query cache hit with the map size, the URL's hash code and the shared query LRU cache,
 * building the text only when invoked.
 */
package com.bytedance.helios.network.melveren.impl

internal class QueryCacheHitLog(
    private val queries: Map<String, List<String>>,
    private val url: String
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getQueries isHitCache:true size: ${queries.size} url: ${url.hashCode()} lruCache: ${MelveRenServiceImpl.queryLruCache}"
    }
}
