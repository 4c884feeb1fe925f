/*
 * Adapts the analytics event builder to the app's fluent EventBuilder. withName starts a new
 * analytics event, withParam adds to it, and send reports it.
 */
package app.hybrid.spark

import analytics.events.EventBuilder as AnalyticsEvent
import analytics.events.PageEventTracker
import app.eventtrack.EventBuilder

class EventTrackerImpl : EventBuilder {

    private var builder: AnalyticsEvent? = null

    override fun withName(name: String): EventBuilder {
        builder = PageEventTracker().newEvent(name)
        return this
    }

    override fun withParam(key: String, value: Any?): EventBuilder {
        // Until withName has run, builder is null, so params and send are silently dropped;
        // calling withName again discards earlier params.
        builder?.put(key, value)
        return this
    }

    override fun send() {
        builder?.send()
    }
}
