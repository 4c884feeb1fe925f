package telvivex

import app.bridge.event.JsEventListener
import app.hybrid.runtime.ContainerManager
import bridge.event.PublishPageEventHandler as BaseEventMethod
import bridge.event.SubscribeEventMethod
import bridge.event.UnsubscribeEventMethod
import bridge3.BridgeRegistry
import com.zenlafen.tasm.TemplateData
import executors.ExecutorFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import pageevent.PageEvent as BridgeEvent
import subscription.EventRequest
import store.MemoryStore
import store.PersistentStore

class SparkTelviVexManager {

    /**
     * Both stores are created on first use, so a manager that only ever writes to one kind never
     * builds the other.
     */
    private val persistentStore: Lazy<PersistentStore> = lazy { PersistentStore(ContainerManager.instance.context) }
    private val memoryStore: Lazy<MemoryStore> = lazy { MemoryStore() }

    private fun getMemoryStore() = memoryStore.value
    private fun getPersistentStore() = persistentStore.value

    private val subscribers = ConcurrentHashMap<String, JsEventListener>()

    /** The pages subscribed to each page event, by event name. */
    private val pageSubscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<EventRequest>>()

    /** Publishes [event]: each page subscribed to its name gets its params. */
    fun sendEvent(event: BridgeEvent) {
        pageSubscribers[event.eventName]?.forEach { it.jsEventDelegate?.onEvent(event.eventName, event.params) }
    }

    /**
     * Persistent writes go to the persistent store and all others to the in-memory store; the key
     * is passed through unchanged either way.
     */
    fun saveData(key: String, value: TemplateData, `persistent`: Boolean) {
        if (`persistent`) {
            getPersistentStore().put(key, value)
        } else {
            getMemoryStore().put(key, value)
        }
    }

    fun registerSubscriber(eventName: String, subscriber: JsEventListener) {
        // Keyed only by event name, so registering a second listener for the same name replaces
        // the first.
        subscribers.put(eventName, subscriber)
    }

    /** Ends the subscription of [subscriber]'s page to [eventName]. */
    fun removeSubscriber(subscriber: EventRequest, eventName: String) {
        pageSubscribers[eventName]?.removeAll { it.containerId == subscriber.containerId }
    }

    /** Ends every subscription of the page [containerId] (its bridge is released). */
    fun destroyContainer(containerId: String) {
        pageSubscribers.values.forEach { list -> list.removeAll { it.containerId == containerId } }
    }

    /**
     * Subscribes [subscriber]'s page to [eventName] (the subscribe method's call); the page's
     * earlier subscription to that name is replaced.
     */
    fun unregisterSubscriber(subscriber: EventRequest, eventName: String) {
        val list = pageSubscribers.getOrPut(eventName) { CopyOnWriteArrayList() }
        list.removeAll { it.containerId == subscriber.containerId }
        list.add(subscriber)
    }

    companion object {
        private val executor: ExecutorService =
            ExecutorFactory.newFixedExecutor(Runtime.getRuntime().availableProcessors())

        /**
         * Runs on first access to the companion, so the event bridge methods are registered before
         * any manager call that touches it.
         */
        init {
            registerModules()
        }

        /** The one hub that every page's bridge hands its event methods. */
        @JvmStatic
        val instance = SparkTelviVexManager()

        private fun registerModules() {
            BridgeRegistry.register(BaseEventMethod::class.java)
            BridgeRegistry.register(SubscribeEventMethod::class.java)
            BridgeRegistry.register(UnsubscribeEventMethod::class.java)
        }
    }

}
