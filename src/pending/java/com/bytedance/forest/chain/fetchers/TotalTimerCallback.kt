/*
 * Completion callback that stops the fetcher's total timer, then passes the response captured at
 * construction, not its argument, to the wrapped callback.
 */
package com.bytedance.forest.chain.fetchers

import resource.fetch.ResourceResponse

internal class TotalTimerCallback(
    private val fetcher: CDNFetcher,
    private val callback: (ResourceResponse) -> Unit,
    private val response: ResourceResponse
) : (ResourceResponse) -> Unit {
    override fun invoke(it: ResourceResponse) {
        fetcher.timer.stop("total")
        callback(response)
    }
}
