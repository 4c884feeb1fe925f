package performance.vscope

import assem.event.AssemNode
import assem.event.DurationSample

/** Time a scope takes to find a source that it or a parent scope provides. */
object ProvidePerformanceEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "ProvidePerformance"
}
