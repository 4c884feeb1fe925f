/*
 * Handles a subscribe bridge call. It reads the container id, the hub service, the JS event
 * delegate and the container's view from the bridge context. It then runs the same per-event logic
 * for the single eventName and after that for each entry of eventNames, and reports success with a
 * result built by ModelFactory. For each event, bySharedData chooses whether events are written
 * into the hub with saveData or handed to the JS delegate, and subscribeGlobalEvent adds a
 * StickyEventBus listener that is also registered with the hub. handle stores containerId so that
 * release can pass it to destroyContainer.
 */
package bridge.event

import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import app.hybrid.kit.KitView
import app.hybrid.runtime.ContainerRegistry
import dalnelio.BridgeType
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import com.zenlafen.tasm.TemplateData
import dalnelio.BridgeContext.JsEventDelegate
import dalnelio.IxdeNex
import model.ModelFactory
import telvivex.SparkTelviVexManager as SparkManager
import subscription.EventDependency
import subscription.EventHandle
import subscription.EventRequest

/**
 * A subscribeEvent method with instance fields {eventHub}.
 */
class SubscribeEventMethod : BaseSubscribeMethod() {
    /**
     * Looked up again on every handle call; if the service is absent it stays null and every hub
     * call below is skipped.
     */
    private var eventHub: SparkManager? = null
    /**
     * Holds the id from the most recent handle call; release uses an empty string if handle never
     * ran.
     */
    private var containerId: String? = null


    /**
     * Adapts a JsEventDelegate to JsEventListener by passing the event name and params through;
     * with a null delegate, events are dropped.
     */
    class JsEventForwarder(private val delegate: JsEventDelegate?) : JsEventListener {
        override fun onEvent(jsEvent: JsNativeEvent) {
            delegate?.onEvent(jsEvent.eventName, jsEvent.params)
        }
    }

    // 注册一个订阅关系

    private fun subscribeEvent(
        bySharedData: Boolean?,
        subscribeGlobalEvent: Boolean?,
        staticEventName: String,
        timestamp: Long,
        jsEventDelegate: JsEventDelegate?,
        hybridView: KitView?,
    ) {
        val containerId = containerId
        val eventName = staticEventName
        // Only an explicit true selects the shared-data path; null and false both go to the else
        // branch.
        if(bySharedData == true){
            if(subscribeGlobalEvent == true){
                //注册一个sticky event bus
                val eventDependency = hybridView?.hybridContext?.getDependency(EventDependency::class.java) ?: EventDependency()
                val eventHandler = EventHandle(eventName){
                    jsEvent ->
                    eventHub?.saveData(
                        eventName,
                        TemplateData.fromMap(jsEvent.params?.toHashMap()), false)
                }
                // Recording the handle here is what lets UnsubscribeEventMethod find this listener
                // later, and putDependency attaches a freshly created dependency to the view.
                eventDependency.handles.add(eventHandler)
                hybridView?.hybridContext?.putDependency(EventDependency::class.java,eventDependency)
                StickyEventBus.subscribe(eventHandler.eventName, eventHandler.listener)
               eventHub?.registerSubscriber(eventHandler.eventName,eventHandler.listener)
            }


            // This runs whether or not subscribeGlobalEvent is set, and the request's delegate
            // stores each event in the hub through saveData instead of calling the JS delegate.
            eventHub?.unregisterSubscriber(
                EventRequest(
                    containerId = containerId,
                    timestamp = timestamp,
                    jsEventDelegate = object : JsEventDelegate {
                        override fun onEvent(eventName: String, paramsMap: IxdeNex?) {
                            //通过中枢处理
                            eventHub?.saveData(eventName,
                                TemplateData.fromMap(paramsMap?.toHashMap()), false)
                        }
                    },
                    hybridView = hybridView
                ),
                eventName = eventName
            )
        }else{
            if(subscribeGlobalEvent == true){
                // Here events go straight to the JS delegate; unlike the shared-data branch, this
                // listener is not recorded in EventDependency.
                val eventHandler = JsEventForwarder(jsEventDelegate)
                StickyEventBus.subscribe(eventName, eventHandler)
                eventHub?.registerSubscriber(eventName,eventHandler)
            }

            eventHub?.unregisterSubscriber(
                EventRequest(
                    containerId = containerId,
                    timestamp = timestamp,
                    jsEventDelegate = jsEventDelegate,
                    hybridView = hybridView
                ),
                eventName = eventName
            )
        }
    }

    override fun handle(
        params: SubscribeParams,
        callback: CompletionBlock<SubscribeResult>,
        type: BridgeType,
    ) {

        // A missing context or container id becomes an empty string, which is both stored and used
        // as the registry key.
        val containerId = (bridgeContext?.containerId ?: "").also { this.containerId = it }
        val staticEventName = params.eventName ?: ""
        // A missing timestamp becomes -1, and each dynamic entry gets the same default.
        val timestamp =  params.timestamp?.toLong() ?: -1L
        val dynamicEventNames = params.eventNames ?: emptyList()

        eventHub = bridgeContext?.getService(SparkManager::class.java)

        val jsEventDelegate = bridgeContext?.getService(JsEventDelegate::class.java)

        // hybridView is null when the registry has no entry for the id or get() returns null.
        val hybridView = ContainerRegistry.containers[containerId]?.get()

        //先处理静态事件
        subscribeEvent(params.bySharedData, params.subscribeGlobalEvent, staticEventName, timestamp, jsEventDelegate, hybridView)

        //再处理动态事件
        for (dynamicEventName in dynamicEventNames) {
            // Each dynamic entry has its own flags and timestamp but shares the delegate and view
            // resolved above.
            subscribeEvent(
                dynamicEventName.bySharedData,
                dynamicEventName.subscribeGlobalEvent,
                dynamicEventName.eventName,
                dynamicEventName.timestamp?.toLong() ?: -1L,
                jsEventDelegate,
                hybridView
            )
        }

        // Success is reported even when the hub or delegate could not be found.
        callback.onSuccess(ModelFactory.create(SubscribeResult::class.java))
    }


    override fun release() {
        super.release()
        // Runs after the base release and uses the container id stored by the last handle call.
        eventHub?.destroyContainer(containerId ?:"")
    }
}
