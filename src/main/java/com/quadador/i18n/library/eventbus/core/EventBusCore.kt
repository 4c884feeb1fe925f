/*
 * Keeps one shared flow per event name and kind in two maps, each flow created on first use by
 * either a post or a subscription. Every post emits into both the plain and the sticky flow of its
 * name, so sticky subscribers get every event as well as the last one posted before they joined.
 * Lifecycle-bound subscriptions collect only while the owner is at least the given state.
 */
package com.quadador.i18n.library.eventbus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Application-wide event bus, held as a view model by ApplicationScopeViewModelProvider. Events
 * are keyed by name (callers use the event class name); a sticky subscriber also gets the last
 * event posted before it subscribed.
 */
class EventBusCore : ViewModel() {
    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    /**
     * The lock on this view model guards both plain HashMaps, which any thread may reach. The
     * unbounded extra buffer keeps emit from suspending, and replay 1 makes a sticky flow hand its
     * latest value to each new collector.
     */
    private fun flowOf(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        val flows = if (isSticky) stickyEventFlows else eventFlows
        flows.getOrPut(eventName) {
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = lifecycleOwner.lifecycleScope.launch {
        // Collection stops when the owner drops below minActiveState and restarts when it returns.
        // Plain events posted in between are missed, and a sticky subscriber receives the last
        // event again on each restart.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            flowOf(eventName, isSticky).collect { value ->
                @Suppress("UNCHECKED_CAST")
                withContext(dispatcher) { (value as? T)?.let(onReceived) }
            }
        }
    }

    fun <T : Any> observe(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = observeEvent(lifecycleOwner, eventName, minActiveState, dispatcher, isSticky, onReceived)

    /** Collects until the calling coroutine is cancelled. */
    suspend fun <T : Any> observeEvent(eventName: String, isSticky: Boolean, onReceived: (T) -> Unit) {
        flowOf(eventName, isSticky).collect { value ->
            @Suppress("UNCHECKED_CAST")
            (value as? T)?.let(onReceived)
        }
    }

    suspend fun <T : Any> observe(eventName: String, isSticky: Boolean, receiver: (T) -> Unit) =
        observeEvent(eventName, isSticky, receiver)

    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        viewModelScope.launch {
            // A zero or negative delay posts without waiting; either way the emit happens later in
            // viewModelScope, not during this call.
            if (timeMillis > 0) delay(timeMillis)
            listOf(flowOf(eventName, false), flowOf(eventName, true)).forEach { it.emit(value) }
        }
    }

    fun post(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)

    fun addEventSubscriber(eventName: String, value: Any, timeMillis: Long) = postEvent(eventName, value, timeMillis)
}
