package performance.vscope

import assem.event.AssemNode
import assem.event.DurationSample

/** Time a scope takes to bind a source under its tag. */
object ProviderBindPerformanceEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "ProviderBindPerformance"
}
