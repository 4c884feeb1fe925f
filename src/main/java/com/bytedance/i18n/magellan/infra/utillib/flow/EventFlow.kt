package com.bytedance.i18n.magellan.infra.utillib.flow

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger2 as Logger

/**
 * An event flow that broadcasts every emitted event to all open collectors.
 *
 * The latest emitted event is held until all collectors are closed.
 */
public class EventFlow<T> : Flow<T> {
    private val latestValue: AtomicReference<T?> = AtomicReference(null)

    private val collectors: MutableSet<ProducerScope<T>> = Collections.newSetFromMap(
        ConcurrentHashMap()
    )

    private fun removeCollector(subscriber: ProducerScope<T>) {
        Logger.log("EventFlow", "close")
        // The remove and the empty check share the lock with emit and add, so the held value is
        // cleared only when no collector is registered.
        synchronized(collectors) {
            collectors.remove(subscriber)
            if (collectors.isEmpty()) {
                latestValue.set(null)
            }
        }
    }

    /**
     * The unchecked cast lets the first null go out even when T is non-null, so collectors must
     * accept null.
     */
    @Suppress("UNCHECKED_CAST")
    private val flow = callbackFlow<T> {
        synchronized(collectors) {
            collectors.add(this)
        }
        // A new collector first receives a null event
        trySend(null as T)

        // Runs when the collector cancels. Without it, emit would keep sending to a dead scope.
        awaitClose {
            removeCollector(this)
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) =
        flow.collect(collector)

    /**
     * trySend never suspends. A full or closed channel just misses the event. The lock keeps emits
     * in one order for every collector.
     */
    fun emit(value: T) {
        synchronized(collectors) {
            latestValue.set(value)
            collectors.forEach { it.trySend(value) }
        }
    }

    companion object
}
