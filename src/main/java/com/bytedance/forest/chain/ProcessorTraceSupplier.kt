/*
 * Wraps one fixed log event as a supplier that returns it on each call.
 */
package com.bytedance.forest.chain

import utils.LogEvent

internal class ProcessorTraceSupplier(private val event: LogEvent) : () -> LogEvent{
    override fun invoke():LogEvent = event
}
