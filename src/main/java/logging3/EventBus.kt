package logging3

import utils.LogEvent

/** The fetch engine's events: each one posted goes to the chain's log. */
object EventBus {
    fun post(event: Any) {
        ChainReporter.report { LogEvent("EventBus", "post", event.toString()) }
    }
}
