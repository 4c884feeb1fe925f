/*
 * Wraps a delegate Lifecycle and also tracks the observers registered through it, so they can
 * later be detached and removed. Observers that are not LifecycleEventObserver are wrapped in
 * AdaptedObserver, which forwards events to DefaultLifecycleObserver callbacks. delegate must be
 * assigned before addObserver or removeObserver runs, and before getCurrentState runs while
 * destroyed is false.
 */
package com.ss.android.ugc.aweme.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.ugc.aweme.SAFReuseLogger
import java.util.concurrent.CopyOnWriteArrayList

class SAFLifecycleCompatLifecycle : Lifecycle() {
    lateinit var delegate: Lifecycle
    private var destroyed = false
    private var observers: CopyOnWriteArrayList<LifecycleEventObserver> = CopyOnWriteArrayList()

    override fun addObserver(observer: LifecycleObserver) {
        val wrapper: LifecycleEventObserver = when (observer) {
            is LifecycleEventObserver -> observer
            else -> AdaptedObserver(observer)
        }
        // The same wrapper object goes into observers and into the delegate, so removeObserver can
        // later find it by identity or by what it wraps.
        observers.add(wrapper)
        delegate.addObserver(wrapper)
    }

    override fun getCurrentState(): State {
        return if (destroyed) State.DESTROYED else delegate.currentState
    }

    override fun removeObserver(observer: LifecycleObserver) {
        // Matches either the exact registered object or, for a plain observer, the AdaptedObserver
        // wrapping it. Each match is detached first, so later events from the delegate reach
        // nothing, and is then removed from both lists. Removing while iterating is allowed
        // because the CopyOnWriteArrayList loop walks a snapshot.
        observers.forEach { obsolete ->
            if (obsolete == observer || (observer !is LifecycleEventObserver && obsolete is AdaptedObserver && obsolete.wrapped == observer)) {
                (obsolete as? AdaptedObserver)?.detach()
                delegate.removeObserver(obsolete)
                observers.remove(obsolete)
            }
        }
        delegate.removeObserver(observer)
    }

    // Forwards lifecycle events to a wrapped DefaultLifecycleObserver until detached.
    private inner class AdaptedObserver(var wrapped: LifecycleObserver?) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Event) {
            // Reads wrapped once, so a detach in between cannot null it between the check and the
            // calls.
            val localWrapped = wrapped
            if (localWrapped == null) return
            SAFReuseLogger.logReuse("[AdaptedEventObserver] handleLifecycleEvent:${event.name} hash:${hashCode()}")
            // A wrapped observer that is not a DefaultLifecycleObserver gets no callbacks, and
            // ON_ANY falls into the empty branch.
            if (localWrapped is DefaultLifecycleObserver) {
                when (event) {
                    Event.ON_CREATE -> {
                        localWrapped.onCreate(source)
                    }
                    Event.ON_START -> {
                        localWrapped.onStart(source)
                    }
                    Event.ON_RESUME -> {
                        localWrapped.onResume(source)
                    }
                    Event.ON_PAUSE -> {
                        localWrapped.onPause(source)
                    }
                    Event.ON_STOP -> {
                        localWrapped.onStop(source)
                    }
                    Event.ON_DESTROY -> {
                        localWrapped.onDestroy(source)
                    }
                    else -> {
                    }
                }
            }
        }

        fun detach() {
            wrapped = null
        }
    }
}
