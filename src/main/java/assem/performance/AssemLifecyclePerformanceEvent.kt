/*
 * A singleton event node whose samples pair a host with the LifecycleStage being timed.
 */
package assem.performance

import assem.event.AssemNode

//各个生命周期阶段耗时
object AssemLifecyclePerformanceEvent : AssemNode<AssemLifecyclePerformanceParams>() {
    override fun getEventName(): String = "AssemLifecyclePerformanceEvent"
}
