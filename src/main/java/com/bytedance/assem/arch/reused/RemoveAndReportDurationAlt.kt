/*
 * Same flow as RemoveAndReportDuration but reports iterate-bind performance params: the stored
 * start time is removed even when reporting is disabled, and a missing entry ends the call.
 */
package com.bytedance.assem.arch.reused

import assem.performance.AssemOnHostIterateBindPerformanceParams
import assem.event.AssemNode
import assem.event.DurationReporter
import assem.event.TaskRunner

class RemoveAndReportDurationAlt(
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
        DurationReporter.report(node, AssemOnHostIterateBindPerformanceParams(assem).also {
            // timestamp is fixed at construction, so the measured span ends then, not at invoke
            // time.
            it.setDuration(timestamp - startTimestamp)
            it.setTag(key)
            it.setMainThread(flag)
        })
    }
}
