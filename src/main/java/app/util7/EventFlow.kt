/*
 * Broadcasts emitted values to whoever is collecting at that moment. Each collect call runs the
 * callbackFlow block, which registers that collector's own producer channel in a concurrent set,
 * sends it an initial null and then suspends until the collector stops. emit walks the same set
 * under the same lock and hands the value to each channel. A value emitted before a collector
 * registers never reaches it.
 */
package app.util7

import app.compat.CompatHelper
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

class EventFlow<T> : Flow<T> {
    private val latest = AtomicReference<T?>(null)
    private val subscribers: MutableSet<ProducerScope<T>> =
        Collections.newSetFromMap(ConcurrentHashMap<ProducerScope<T>, Boolean>())
    private val flow = callbackFlow<T> {
        synchronized(subscribers) {
            subscribers.add(this)
        }
        // Every new subscriber first receives an empty event.
        trySend(null as T)
        awaitClose {
            CompatHelper.logPlain("EventFlow", "close")
            synchronized(subscribers) {
                subscribers.remove(this)
                // latest is cleared only when the last collector leaves, so an emit with no
                // collectors still stores its value.
                if (subscribers.isEmpty()) {
                    latest.set(null)
                }
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    fun emit(value: T) {
        synchronized(subscribers) {
            latest.set(value)
            for (subscriber in subscribers) {
                // trySend does not suspend, so emit can be called outside a coroutine, and the
                // lock is never held across a suspension.
                subscriber.trySend(value)
            }
        }
    }

    companion object
}
