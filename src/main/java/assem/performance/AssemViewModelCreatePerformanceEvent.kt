/*
 * A singleton event node for view-model creation samples; its reported name drops the Event
 * suffix.
 */
package assem.performance

import assem.event.AssemNode

object AssemViewModelCreatePerformanceEvent : AssemNode<AssemViewModelCreatePerformanceParams>() {
    override fun getEventName(): String = "AssemViewModelCreatePerformance"
}
