/*
 * Builds, on each call, a log event embedding the task's string form.
 */
package com.bytedance.forest.model

import utils.LogEvent

internal class SyncLogMessageProvider(private val task: ResourceTask) : () -> LogEvent {
    override fun invoke(): LogEvent = LogEvent("ForestFacade", "realExecuteFetchTaskSync", "response:$task")
}
