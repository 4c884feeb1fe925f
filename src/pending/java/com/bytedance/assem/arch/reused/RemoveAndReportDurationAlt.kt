package com.bytedance.assem.arch.reused

import assem.performance.AssemOnHostIterateBindPerformanceParams
import assem.event.AssemNode
import monitor.DurationReporter
import assem.event.TaskRunner

class RemoveAndReportDurationAlt(
    private val node: AssemNode,
    private val key: String,
    private val timestamp: Long,
    private val flag: Boolean,
    private val assem: ReusedAssem<*>
) : () -> Unit {
    override fun invoke() {
        // Removes the start first, so a second invocation for the same key finds nothing and
        // returns.
        val startTimestamp =
            TaskRunner.timestamps.remove(TaskRunner.keyFor(node, key)) ?: return
        if (!DurationReporter.isTracked(node)) {
            return
        }
        DurationReporter.report(node, AssemOnHostIterateBindPerformanceParams(assem).also {
            // Duration is the captured end minus the stored start, e.g. 150 minus 100 gives 50.
            it.duration = timestamp - startTimestamp
            it.key = key
            it.flag = flag
        })
    }
}
