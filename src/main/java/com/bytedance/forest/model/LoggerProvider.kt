/*
 * Wraps a fixed log event as a provider that returns it unchanged on each call.
 */
package com.bytedance.forest.model

import utils.LogEvent

internal class LoggerProvider(private val logEvent: LogEvent) : () -> LogEvent {
    override fun invoke(): LogEvent = logEvent
}
