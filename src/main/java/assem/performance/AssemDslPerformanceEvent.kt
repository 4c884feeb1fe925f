/*
 * A singleton event node whose samples are AssemDslPerformanceParams and whose event name is
 * fixed.
 */
package assem.performance

import assem.event.AssemNode

//dsl耗时
object AssemDslPerformanceEvent : AssemNode<AssemDslPerformanceParams>() {
    override fun getEventName(): String = "AssemDslPerformanceEvent"
}
