/*
 * A singleton event node whose samples carry the subscribing view model, which may be null.
 */
package assem.performance

import assem.event.AssemNode

//viewModel订阅事件耗时统计
object ViewModelSubscribePerformanceEvent : AssemNode<ViewModelSubscribePerformanceParams>() {
    override fun getEventName(): String = "ViewModelSubscribePerformanceEvent"
}
