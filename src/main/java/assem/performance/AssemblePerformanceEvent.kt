/*
 * A singleton event node whose samples are AssemblePerformanceParams, reported under the name
 * AssemblePerformanceEvent.
 */
package assem.performance

import assem.event.AssemNode

object AssemblePerformanceEvent : AssemNode<AssemblePerformanceParams>() {
    override fun getEventName(): String = "AssemblePerformanceEvent"
}
