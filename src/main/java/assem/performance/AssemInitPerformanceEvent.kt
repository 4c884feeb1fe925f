/*
 * A singleton event node that carries plain duration samples under the name
 * AssemInitPerformanceEvent.
 */
package assem.performance

import assem.event.AssemNode
import assem.event.DurationSample

//assem初始化耗时
object AssemInitPerformanceEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "AssemInitPerformanceEvent"
}
