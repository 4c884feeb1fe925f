/*
 * Holds one LogEvent and returns that same event on every invoke.
 */
package com.bytedance.forest.chain

import utils.LogEvent

internal class CapturedErrorSupplierV(val event: LogEvent) : () -> LogEvent {
    override fun invoke(): LogEvent = event
}
