/*
 * Singleton supplier that builds a new LogEvent on every call, saying no DataProvider came from
 * fetchers.
 */
package com.bytedance.forest.chain

import utils.LogEvent

internal object MissingDataProviderError : () -> LogEvent {
    override fun invoke(): LogEvent = LogEvent(
        "ResourceProcessChain", "internalFetch", "failed to get DataProvider from fetchers"
    )
}
