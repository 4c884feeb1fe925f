/*
 * Builds a new log event for the fetch step whose message is the request config's string form.
 */
package com.bytedance.forest.chain

import com.bytedance.forest.model.RequestConfig
import utils.LogEvent

internal class FetchLogSupplier(private val request: RequestConfig) : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent("ResourceProcessChain", "fetch", "$request")
    }
}
