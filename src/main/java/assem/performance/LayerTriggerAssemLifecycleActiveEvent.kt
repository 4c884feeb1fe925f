/*
 * A singleton event node that carries plain duration samples and is reported under the name
 * LayerTriggerAssemLifecycleActiveEvent.
 */
package assem.performance

import assem.event.AssemNode
import assem.event.DurationSample

/**
 * 分层作用域TriggerAssemLifecycleActive耗时
 */
object LayerTriggerAssemLifecycleActiveEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "LayerTriggerAssemLifecycleActiveEvent"
}
