/*
 * Function object that stores a start time in TaskRunner's shared start-times map under a key
 * built from node and name.
 */
package com.bytedance.assem.arch.core

import assem.event.AssemNode
import assem.event.TaskRunner

internal class RecordStartTask(
    private val node: AssemNode,
    private val name: String,
    private val startTime: Long,
) : () -> Unit {

    override fun invoke() {
        val key = TaskRunner.createKey(node, name)
        TaskRunner.startTimes()[key] = startTime
    }
}
