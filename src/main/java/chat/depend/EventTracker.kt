/*
 * Reports an analytics event by starting a PageEventTracker event, letting the caller fill a fresh
 * map with parameters, and copying every entry into the event's parameter builder before
 * reporting.
 */
package chat.depend

import analytics.events.PageEventTracker
import r00.Analytics

class EventTracker : Analytics {
    override fun reportEvent(eventName: String, fillParams: ((MutableMap<String, Any?>) -> Unit)?) {
        PageEventTracker()
            .newEvent(eventName)
            .withParams {
                putParams(fillParams, this)
            }
            .report()
    }

    private fun putParams(params: ((MutableMap<String, Any?>) -> Unit)?, builder: PageEventTracker.EventParamsBuilder) {
        // A LinkedHashMap keeps the caller's insertion order, so parameters reach the builder in
        // that order.
        val p = LinkedHashMap<String, Any?>()
        if (params != null) {
            params(p)
        } else {
            ignoreParams(p)
        }
        for ((k, v) in p) {
            builder.put(k, v)
        }
    }

    /**
     * No-op fallback used when the caller supplies no params.
     */
    private fun ignoreParams(p: MutableMap<String, Any?>) {
    }

}
