/*
 * Builds a named event on the base builder and hands its JSON, with the builder's log channel, to
 * LogDispatcher, either through a coroutine or directly on the caller's thread.
 */
package analytics.events

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import trackcore.BaseEventBuilder

open class EventBuilder(name: String) : BaseEventBuilder<EventBuilder>(name) {

    override fun emit() {
        // With immediate, toJson runs at once when already on the main thread; only the report
        // call moves to the background dispatcher.
        CoroutineScope(ExecutorDispatchers.getMainDispatcher().immediate).launch {
            val eventJson = toJson()
            withContext(ExecutorDispatchers.getBackgroundDispatcher()) {
                LogDispatcher.report(this@EventBuilder, eventJson, channel())
            }
        }
    }

    fun sendEvent() {
        val eventJson = toJson()
        LogDispatcher.report(this, eventJson, channel())
    }

    /**
     * Subclasses override this to route both emit and sendEvent elsewhere.
     */
    open fun channel() = LogType.APP_LOG_CHANNEL_V3

    override fun put(key: String, value: Any?): EventBuilder {
        return super.put(key, value) as EventBuilder
    }

    fun withParams(buildParams: (PageEventTracker.EventParamsBuilder.() -> Unit)): EventBuilder {
        val builder = PageEventTracker.EventParamsBuilder()
        builder.buildParams()
        builder.params.forEach {
            getParams().put(it.key, it.value)
        }
        return this
    }
}
