/*
 * Returns the same log event, given at construction, on every call.
 */
package com.bytedance.forest.model

import utils.LogEvent

internal class DebugLoggerProvider(private val logEvent: LogEvent) : () -> LogEvent {
    override fun invoke(): LogEvent = logEvent
}
