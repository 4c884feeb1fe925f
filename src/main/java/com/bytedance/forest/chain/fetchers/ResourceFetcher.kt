package com.bytedance.forest.chain.fetchers

import app.buffer.CacheEntry
import app.provider.DataProvider
import com.bytedance.forest.Forest
import com.bytedance.forest.model.CdnResource
import resource.fetch.ResourceResponse
import timing.FetchTimer
import utils.LogEvent

/**
 * One source of the fetch chain (memory, gecko, builtin, cdn): it finds the request's resource and
 * hands back the provider of its data, or null when it has none; why it had none goes into the
 * response's errors under the fetcher's name.
 */
abstract class ResourceFetcher(val forest: Forest) {
    val timer = FetchTimer()

    lateinit var name: String
    lateinit var response: ResourceResponse

    internal abstract fun fetch(request: CdnResource, response: ResourceResponse): DataProvider?

    /** Whether the fetched data has been written to the fetcher's file. */
    @Volatile
    var isFileCommitted = false

    /** Hears that a buffer of this fetcher's data was read to its end or failed. */
    open fun onBufferClose(response: ResourceResponse, buffer: CacheEntry) {}

    /** Writes the fetched data to the fetcher's file; fetchers that keep no file write nothing. */
    open fun writeFile(response: ResourceResponse) {}

    fun setFetcherError(code: Int, message: String) {
        response.errorReporter.recordError(name, code, message)
    }

    fun recordMessage(message: String) {
        response.addLogEvent(LogEvent(name, "fetch", message))
    }
}
