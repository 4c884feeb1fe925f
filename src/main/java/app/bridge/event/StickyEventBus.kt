package app.bridge.event

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import monitor.MonitorCore
import monitorevent.MonitorEvent
import monitormodel.Event
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sticky event bus to dispatch events aside from Bridge
 * This is a singleton class for per JVM instance
 * Queued events expire after a configurable time (5 minutes by default)
 *
 * StickyEventBus provides the following methods:
 *
 * - dispatch(StickyEvent): Delivers an event to its subscribers (sticky events are also stored in an event queue)
 *
 * - subscribe(event name, JsEventListener subscriber): Subscribes to a specific event
 *
 * - unsubscribe(event name, JsEventListener subscriber): Unsubscribes the subscriber from the event
 */
object StickyEventBus {

    /**
     * Create internal event queue
     */
    private val eventQueue by lazy {
        CopyOnWriteArrayList<StickyEvent>()
    }

    /**
     * Create subscriber map keyed by event name
     */
    private val subscribersByEvent by lazy {
        ConcurrentHashMap<String, CopyOnWriteArrayList<ContainerSubscriber>>()
    }

    private val subscribersByListener by lazy {
        ConcurrentHashMap<JsEventListener, ConcurrentHashMap<String, ContainerSubscriber>>()
    }

    // Life time is 5 minutes
    // Define the expiry time in milliseconds
    private var expiryMillis = 300000L

    // Pending flag
    // When set, subscribing also removes expired events
    private var cleanupPending = false

    /**
     * Remove expired event
     */
    private fun removeExpiredEvents() {
        // An event expires once its distance from now exceeds expiryMillis in either direction, so
        // a timestamp far in the future is also removed.
        val currentTime = System.currentTimeMillis()
        // Expired events are collected first and removed afterwards, so the queue is not changed
        // while it is being read.
        val set = ConcurrentSkipListSet<StickyEvent>()
        for (event in eventQueue) {
            if (Math.abs(currentTime - event.timestamp) > expiryMillis) {
                set.add(event)
            }
        }
        // Removal goes by equals, so an equal event that has not expired yet may be removed in
        // place of the expired one.
        for (event in set) {
            eventQueue.remove(event)
        }
    }

    /**
     * Dispatch event
     */
    @JvmStatic
    fun dispatch(event: StickyEvent?) {
        if (event == null) return

        // Expired events are dropped before the new one is queued, so each dispatch prunes the
        // queue.
        removeExpiredEvents()

        // add sticky event to internal event queue
        if (event.isSticky) {
            eventQueue.add(event)
        }

        subscribersByEvent[event.eventName]?.let {
            // Matching subscribers are gathered first, so the callbacks run on a fixed list even
            // if a listener subscribes or unsubscribes during delivery.
            val consumers = arrayListOf<ContainerSubscriber>()
            it.iterator().forEach {
                if (event.isTargeted) {
                    // A targeted event goes only to subscribers whose containerID equals the
                    // event's containerId.
                    if (it.containerID == event.containerId) {
                        consumers.add(it)
                    }
                } else {
                    // publish event to all subscribers
                    consumers.add(it)
                }
            }
            val iterator = consumers.iterator()
            while (iterator.hasNext()) {
                iterator.next().jsEventDelegate?.onEvent(event.eventName, event.params)
            }
        }
    }

    /**
     * Subscribe to the event with specified eventName and JsEventListener
     */
    @JvmStatic
    fun subscribe(eventName: String, subscriber: JsEventListener) {
        val timestamp = System.currentTimeMillis()
        // Every plain subscribe gets a fresh container id, so two calls from the same listener
        // never count as the same subscriber.
        val containerId = UUID.randomUUID().toString()
        subscribeWithTimestamp(eventName, subscriber, timestamp, containerId)
    }

    @JvmStatic
    fun subscribeWithTimestamp(
        eventName: String,
        subscriber: JsEventListener,
        timestamp: Long,
        containerId: String
    ) {
        val containerSubscriber = ContainerSubscriber(containerId, timestamp, object : BridgeContext.JsEventDelegate {
            override fun onEvent(eventName: String, params: IxdeNex?) {
                subscriber.onEvent(JsNativeEvent(eventName, params))
            }
        }, null)
        // Only the latest subscription for an event name is kept per listener; an earlier one for
        // that name is removed from subscribersByEvent.
        if (subscribersByListener[subscriber] == null) {
            subscribersByListener[subscriber] = ConcurrentHashMap()
        }
        val previous = subscribersByListener[subscriber]?.put(eventName, containerSubscriber)
        if (previous != null && previous != containerSubscriber) {
            removeSubscriber(previous, eventName)
        }
        deliverStickyEvents(containerSubscriber, eventName)
    }

    /**
     * Subscribe an event by containerId
     */
    @JvmStatic
    fun subscribeToContainer(
        eventName: String,
        subscriber: JsEventListener,
        containerId: String
    ) {
        subscribeWithTimestamp(eventName, subscriber, System.currentTimeMillis(), containerId)
    }

    /**
     * Deliver sticky events to this subscriber
     */
    @JvmStatic
    fun deliverStickyEvents(subscriber: ContainerSubscriber?, eventName: String?) {
        if (subscriber == null) return
        if (eventName == null) return

        // add subscriber for this event if subscribe isn't existed
        var subscribers = subscribersByEvent[eventName]
        // The contains check uses ContainerSubscriber.equals, so re-subscribing with a non-empty
        // container id already listed returns without replaying any events.
        if (subscribers == null) {
            subscribers = CopyOnWriteArrayList<ContainerSubscriber>()
            subscribersByEvent[eventName] = subscribers
        } else if (subscribers.contains(subscriber)) {
            // if current subscription is already existed, don't handle again
            // and return directly
            return
        }
        subscribers.add(subscriber)

        subscribersByEvent[eventName] = subscribers
        var totalTimeDiff = 0L
        for (event in eventQueue) {
            // Only events queued at or after the subscriber's timestamp are replayed; a subscriber
            // with an older timestamp receives events up to five minutes old by default.
            if (event.eventName == eventName && subscriber.timestamp <= event.timestamp) {
                // Running sum per call, e.g. events 100 ms and 250 ms after the subscriber report
                // time_diff 100 then 250, with all_time_diff 100 then 350.
                totalTimeDiff += event.timestamp - subscriber.timestamp
                MonitorCore.getInstance()
                    .report(
                        MonitorEvent.MonitorEventBuilder("jsb_sticky_event_subscribed")
                            .setTag("tiktok_hybrid_default")
                            .setExtra(JSONObject().apply {
                                put("event_name", eventName)
                                put("time_diff", event.timestamp - subscriber.timestamp)
                                put("all_time_diff", totalTimeDiff)
                            })
                            .setTarget(Event.TransferTarget.Tea)
                            .build()
                    )

                subscriber.jsEventDelegate?.onEvent(eventName, event.params)
            }
        }

        // run a cleanup when one is pending
        if (cleanupPending) {
            // cleanupPending is false here and not changed by this class, so this branch only runs
            // if that flag is set.
            removeExpiredEvents()
        }
    }

    /**
     * Unsubscribe a certain container
     */
    @JvmStatic
    fun unsubscribeContainer(containerId: String) {
        for ((_, subscribers) in subscribersByEvent) {
            for (subscriber in subscribers) {
                if (subscriber.containerID == containerId) {
                    // CopyOnWriteArrayList iterates over a snapshot, so removing during the loop
                    // does not throw and every entry is still checked.
                    subscribers.remove(subscriber)
                }
            }
        }
    }

    @JvmStatic
    fun setExpiryMillis(timeInMills: Long) {
        // Zero or negative values are ignored and the previous expiry is kept.
        if (timeInMills <= 0) return
        expiryMillis = timeInMills
    }

    /**
     * Unsubscribe an event
     */
    @JvmStatic
    fun unsubscribe(eventName: String, subscriber: JsEventListener) {
        subscribersByListener[subscriber]?.let { eventSubscribers ->
            eventSubscribers[eventName]?.let { subscriber ->
                removeSubscriber(subscriber, eventName)
                eventSubscribers.remove(eventName)
            }
            if (eventSubscribers.isEmpty()) {
                subscribersByListener.remove(subscriber)
            }
        }
    }

    /**
     * Remove subscriber from subscriber list
     */
    @JvmStatic
    fun removeSubscriber(subscriber: ContainerSubscriber?, eventName: String?) {
        if (subscriber == null) return
        if (eventName == null) return

        // The event name's list stays in the map even after it is empty.
        val subscribers: MutableList<ContainerSubscriber>? = subscribersByEvent[eventName]
        subscribers?.remove(subscriber)
    }
}
