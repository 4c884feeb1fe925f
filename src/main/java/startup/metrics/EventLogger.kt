package startup.metrics

import analytics.events.EventBuilder
import kotlin.random.Random

/**
 * The IM client's event monitor: one named event and its params, reported to the app's own event
 * log (the AppLog channel). The client that creates it only says whose event it is; every client's
 * events go to the same log.
 */
class EventLogger private constructor(val client: Any) {

    private var name: String? = null

    private val params = LinkedHashMap<String, Any?>()

    fun event(name: String): EventLogger {
        this.name = name
        return this
    }

    /** A later param of the same key replaces the earlier value. */
    fun param(key: String, value: Any?): EventLogger {
        params[key] = value
        return this
    }

    fun params(map: Map<String, *>?): EventLogger {
        map?.forEach { (key, value) -> params[key] = value }
        return this
    }

    /** Sends the event with the params set so far; an event without a name sends nothing. */
    fun report() {
        val eventName = name ?: return
        EventBuilder(eventName).putAll(params).sendEvent()
    }

    /**
     * Sends the event for about [rate] of the calls (0 never, 1 or more always).
     */
    fun reportSampled(rate: Float) {
        if (rate >= 1f || Random.nextFloat() < rate) {
            report()
        }
    }

    companion object {
        /** A new event of [client] (the IM client's context). */
        @JvmStatic
        fun create(client: Any): EventLogger = EventLogger(client)
    }
}
