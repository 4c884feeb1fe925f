package app.concurrent

import com.bytedance.lynx.hybrid.param.HybridContext
import java.util.WeakHashMap

/**
 * The moments at which each page context passed its load events; a context's record goes with the
 * context.
 */
object LifecycleEventHelper {
    private val moments = WeakHashMap<HybridContext, MutableMap<LifecycleEvent, Long>>()

    private val marks = WeakHashMap<HybridContext, MutableMap<String, Any?>>()

    /** Records each of [events] at [time] (ms) for [context]; a later record of an event replaces it. Gives [time]. */
    fun recordEvents(context: HybridContext, events: Array<LifecycleEvent>, time: Long): Long {
        synchronized(moments) {
            val record = moments.getOrPut(context) { HashMap() }
            events.forEach { record[it] = time }
        }
        return time
    }

    /** Marks the moment named [name] for [context] now. */
    fun mark(context: HybridContext, name: String) {
        putInfo(context, name, System.currentTimeMillis())
    }

    /** Keeps a named value of [context]'s load (a mark's moment, a load status, ...). */
    fun putInfo(context: HybridContext, key: String, value: Any?) {
        synchronized(marks) { marks.getOrPut(context) { HashMap() }[key] = value }
    }

    /** Keeps [value] under the monitor key [key] for [context]'s load. */
    fun put(context: HybridContext, key: MonitorKey, value: Any?) {
        putInfo(context, key.key, value)
    }

    /** Records [event] for [context] at [time] (ms), when the time is known. */
    fun recordTime(context: HybridContext, event: LifecycleEvent, time: Long?) {
        time?.let { recordEvents(context, arrayOf(event), it) }
    }

    fun getInfo(context: HybridContext, key: String): Any? = synchronized(marks) { marks[context]?.get(key) }

    /** Records [event] for [context] now and gives its moment (ms). */
    fun record(context: HybridContext, event: LifecycleEvent): Long {
        val now = System.currentTimeMillis()
        recordEvents(context, arrayOf(event), now)
        return now
    }

    /** The recorded moment of each of [events] for [context], by the event's lower-case name (0: not recorded). */
    fun buildPerfEvents(context: HybridContext, vararg events: LifecycleEvent): Map<String, Long> =
        events.associate { it.name.lowercase() to getCostTime(context, it) }

    /** The moment [event] was recorded for [context], or 0 when it wasn't. */
    fun getCostTime(context: HybridContext, event: LifecycleEvent): Long =
        synchronized(moments) { moments[context]?.get(event) ?: 0L }
}

/** The moment of the first of [events] that was recorded for this context, or 0 when none was. */
fun HybridContext.GetLifeCycleFromContext(vararg events: LifecycleEvent): Long =
    events.asSequence().map { LifecycleEventHelper.getCostTime(this, it) }.firstOrNull { it != 0L } ?: 0L
