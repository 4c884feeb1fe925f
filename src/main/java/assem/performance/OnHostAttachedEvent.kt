/*
 * A singleton event node whose samples are AssemOnHostAttachedPerformanceParams and whose event
 * name is fixed.
 */
package assem.performance

import assem.event.AssemNode

object OnHostAttachedEvent : AssemNode<AssemOnHostAttachedPerformanceParams>() {
    override fun getEventName(): String = "OnHostAttachedEvent"
}
