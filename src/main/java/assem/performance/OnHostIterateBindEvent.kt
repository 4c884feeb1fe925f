/*
 * A singleton event node whose samples are AssemOnHostIterateBindPerformanceParams and whose event
 * name is fixed.
 */
package assem.performance

import assem.event.AssemNode

object OnHostIterateBindEvent : AssemNode<AssemOnHostIterateBindPerformanceParams>() {
    override fun getEventName(): String = "OnHostIterateBindEvent"
}
