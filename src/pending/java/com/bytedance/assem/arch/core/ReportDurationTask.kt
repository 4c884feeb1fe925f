/*
 * Function object that reports a duration against a start time stored by RecordStartTask under the
 * same node and name key.
 */
package com.bytedance.assem.arch.core

import assem.event.AssemNode
import assem.event.DurationReporter
import assem.event.TaskRunner
import assem.performance.AssemDslPerformanceParams

internal class ReportDurationTask(
    private val node: AssemNode,
    private val name: String,
    private val endTime: Long,
    private val reused: Boolean,
    private val config: SlotAssemConfig
) : () -> Unit {

    override fun invoke() {
        val key = TaskRunner.createKey(node, name)
        // Removing the entry reports each start at most once; with no stored start, nothing is
        // reported.
        val startTime = TaskRunner.startTimes().remove(key) ?: return
        if (!DurationReporter.shouldReport(node)) return
        // For example, a start of 100 and an end of 250 give 150, in whatever unit both times
        // share.
        val duration = endTime - startTime
        // Uses the live slot assem's class, else the class from slotConfig, else null.
        val klass = config.slotAssem?.javaClass
            ?: config.slotConfig.kClass?.java
        DurationReporter.report(node, AssemDslPerformanceParams(klass).apply {
            this.duration = duration
            this.name = this@ReportDurationTask.name
            this.reused = this@ReportDurationTask.reused
        })
    }
}
