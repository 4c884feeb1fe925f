/*
 * Invoking it removes the start time stored under node and key and, if reporting is enabled for
 * node, reports host-attached performance params with the elapsed time, key tag and main-thread
 * flag.
 */
package com.bytedance.assem.arch.reused

import assem.performance.AssemOnHostAttachedPerformanceParams
import assem.event.AssemNode
import assem.event.DurationReporter
import assem.event.TaskRunner

class RemoveAndReportDuration(
    private val node: AssemNode<*>,
    private val key: String,
    private val timestamp: Long,
    private val flag: Boolean,
    private val assem: ReusedAssem<*>
) : () -> Unit {
    override fun invoke() {
        val startTimestamp =
            TaskRunner.startTimes().remove(TaskRunner.keyOf(node, key)) ?: return
        if (!DurationReporter.shouldReport(node)) {
            return
        }
        DurationReporter.report(node, AssemOnHostAttachedPerformanceParams(assem).also {
            // E.g. start 100 and timestamp 160 give duration 60.
            it.setDuration(timestamp - startTimestamp)
            it.setTag(key)
            it.setMainThread(flag)
        })
    }
}
