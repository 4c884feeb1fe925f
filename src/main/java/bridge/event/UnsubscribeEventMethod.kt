/*
 * Handles an unsubscribe bridge call for one event name. It passes the hub an EventRequest for the
 * current container, stamped with the current time, through removeSubscriber. It then removes from
 * StickyEventBus each listener recorded under that name in the view's EventDependency, and reports
 * success.
 */
package bridge.event

import app.bridge.event.StickyEventBus
import app.hybrid.runtime.ContainerRegistry
import dalnelio.BridgeType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.BridgeContext
import model.ModelFactory
import telvivex.SparkTelviVexManager as SparkManager
import subscription.EventDependency
import subscription.EventRequest

open class UnsubscribeEventMethod : BaseUnsubscribeMethod() {
    override fun handle(
        params: UnsubscribeParams,
        callback: CompletionBlock<UnsubscribeResult>,
        type: BridgeType
    ) {
        val containerId = bridgeContext?.containerId ?: ""
        val eventName = params.eventName
        // Unlike subscribe, the timestamp comes from the clock rather than from params.
        val timestamp = System.currentTimeMillis()

        val eventCenter = bridgeContext?.getService(BridgeContext.JsEventDelegate::class.java)
        val eventHub = bridgeContext?.getService(SparkManager::class.java)

        val kitView = ContainerRegistry.containers[containerId]?.get()

        eventHub?.removeSubscriber(
            EventRequest(
                containerId = containerId,
                timestamp = timestamp,
                jsEventDelegate = eventCenter,
                hybridView = kitView
            ),
            eventName = eventName
        )

        val eventDependency = kitView?.hybridContext?.getDependency(EventDependency::class.java)
        // Only handles recorded by the shared-data global path are found here, and they remain in
        // the list afterwards.
        eventDependency?.handles?.forEach {
            if(it.eventName == eventName){
               StickyEventBus.unsubscribe(it.eventName,it.listener)
            }
        }

        // Success is reported even when no hub, view or matching handle was found.
        callback.onSuccess(ModelFactory.create(UnsubscribeResult::class.java))
    }
}
