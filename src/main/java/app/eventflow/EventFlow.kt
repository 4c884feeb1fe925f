/*
 * Broadcasts values pushed through emit to every active collector. Each collect runs the
 * callbackFlow block anew and registers its own channel in subscribers. emit sends to all
 * registered channels under the same lock, and ending a collection removes its channel.
 */
package app.eventflow

import app.compat.CompatHelper
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/**
 * 事件流
 */
class EventFlow<T> : Flow<T> {

    private val latestValue = AtomicReference<T?>(null)

    private val subscribers = Collections.newSetFromMap<ProducerScope<T>>(
        ConcurrentHashMap()
    )

    @Suppress("UNCHECKED_CAST")
    private val sharedFlow =
        callbackFlow<T> {
            val channel = this
            synchronized(subscribers) {
                subscribers.add(channel)
            }
            // 订阅后先推送一个空值
            channel.trySend(null as T)
            // awaitClose suspends until the collector cancels or the channel closes, then
            // unregisters the channel, so emit stops sending to it.
            awaitClose {
                unsubscribe(channel)
            }
        }

    private fun unsubscribe(channel: ProducerScope<T>) {
        CompatHelper.logPlain("EventFlow", "close")
        synchronized(subscribers) {
            subscribers.remove(channel)
            if (subscribers.isEmpty()) {
                latestValue.set(null)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        sharedFlow.collect(collector)
    }

    fun emit(value: T) {
        synchronized(subscribers) {
            latestValue.set(value)
            for (channel in subscribers) {
                // trySend never suspends, so emit can be called from ordinary code; a value that a
                // full channel cannot take is dropped for that collector.
                channel.trySend(value)
            }
        }
    }

    companion object {}
}
