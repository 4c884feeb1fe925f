/*
 * A singleton event node that carries plain duration samples and reports itself as
 * HierarchyDataPerformance.
 */
package assem.performance

import assem.event.AssemNode
import assem.event.DurationSample

//Assem构建容器耗时
object HierarchyDataPerformanceEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "HierarchyDataPerformance"
}
