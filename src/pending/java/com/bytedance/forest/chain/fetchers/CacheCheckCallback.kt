/*
 * Completion callback that ignores its Boolean argument and forwards the stored response only when
 * that response was not served from cache.
 */
package com.bytedance.forest.chain.fetchers

import resource.fetch.ResourceResponse

internal class CacheCheckCallback(
    private val response: ResourceResponse,
    private val callback: (ResourceResponse) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!response.isFromCache) {
            callback(response)
        }
    }
}
