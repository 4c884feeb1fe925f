package com.bytedance.forest.chain

import sg.LogEvent

/**
 * Returns the event captured at construction, unchanged on every call.
 */
internal class CapturedErrorSupplierN(val event: LogEvent) : () -> LogEvent {
    override fun invoke(): LogEvent = event
}
