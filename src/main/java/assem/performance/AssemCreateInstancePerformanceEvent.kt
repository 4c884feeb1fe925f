/*
 * A singleton event node whose samples are AssemCreateInstanceParams and whose event name is
 * fixed.
 */
package assem.performance

import assem.event.AssemNode

object AssemCreateInstancePerformanceEvent : AssemNode<AssemCreateInstanceParams>() {
    override fun getEventName(): String = "AssemCreateInstancePerformanceEvent"
}
