/*
 * Singleton function that builds a new log event about failing to get a reference on each call.
 */
package com.bytedance.forest.chain

import utils.LogEvent

internal object ReferenceFailureLogSupplier : () -> LogEvent? {
    override fun invoke(): LogEvent? {
        return LogEvent("ResourceProcessChain", "getProcessors2Type", "failed to get reference")
    }
}
