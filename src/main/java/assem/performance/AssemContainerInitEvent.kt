/*
 * A singleton event node that carries plain duration samples and reports itself as
 * AssemAssembleContainerInitEvent.
 */
package assem.performance

import assem.event.AssemNode
import assem.event.DurationSample

//Assem容器初始化时间
object AssemContainerInitEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "AssemAssembleContainerInitEvent"
}
