/*
 * Same behaviour as PutTimestampAction: invoking it stores timestamp in TaskRunner start times
 * under keyOf(node, key).
 */
package com.bytedance.assem.arch.reused

import assem.event.AssemNode
import assem.event.TaskRunner

class PutTimestampRetryAction(
    private val node: AssemNode<*>,
    private val key: String,
    private val timestamp: Long
) : () -> Unit {
    override fun invoke() {
        TaskRunner.startTimes().put(TaskRunner.keyOf(node, key), timestamp)
    }
}
