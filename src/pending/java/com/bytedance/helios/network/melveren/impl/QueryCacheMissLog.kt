/*
 * Logs a query cache miss with the map size, the URL's hash code and the shared query LRU cache,
 * building the text only when invoked.
 */
package com.bytedance.helios.network.melveren.impl

internal class QueryCacheMissLog(
    private val queries: HashMap<String, List<String>>,
    private val url: String
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getQueries isHitCache:false size: ${queries.size} url: ${url.hashCode()} lruCache: ${MelveRenServiceImpl.queryLruCache}"
    }
}
