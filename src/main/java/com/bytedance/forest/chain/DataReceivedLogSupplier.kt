/*
 * Wraps a prebuilt, possibly null data-received log event as a function returning it unchanged.
 */
package com.bytedance.forest.chain

import utils.LogEvent

internal class DataReceivedLogSupplier(private val event: LogEvent?) : () -> LogEvent? {
    override fun invoke(): LogEvent? {
        return event
    }
}
