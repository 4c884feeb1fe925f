package bindings

import android.os.Handler
import android.os.Looper

/**
 * A bound item's events. [post] runs an event now on the main thread, or hands it there from any
 * other thread; [enqueue] keeps it until [flush] runs the queued events in order.
 */
class EventQueue {
    private val queued = ArrayList<() -> Unit>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun post(event: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) event() else mainHandler.post(event)
    }

    fun enqueue(event: () -> Unit) {
        synchronized(queued) { queued += event }
    }

    fun flush() {
        val events = synchronized(queued) { queued.toList().also { queued.clear() } }
        events.forEach { it() }
    }
}
