/*
 * When invoked, records the captured timestamp in TaskRunner's start times under the key derived
 * from node and key.
 */
package com.bytedance.assem.arch.reused

import assem.event.AssemNode
import assem.event.TaskRunner

class PutTimestampAction(
    private val node: AssemNode<*>,
    private val key: String,
    private val timestamp: Long
) : () -> Unit {
    override fun invoke() {
        TaskRunner.startTimes().put(TaskRunner.keyOf(node, key), timestamp)
    }
}
