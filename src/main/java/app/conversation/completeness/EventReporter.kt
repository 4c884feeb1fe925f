/*
 * Reports an analytics event by building a new EventLogger for the client context on each call,
 * then setting the event key and parameters before reporting it.
 */
package app.conversation.completeness

import im.client.ClientContext
import startup.metrics.EventLogger

internal class EventReporter(private val clientContext: ClientContext) : (String, Map<String, String?>) -> Unit {
    override fun invoke(key: String, params: Map<String, String?>) {
        EventLogger.create(clientContext)
            .event(key)
            .params(params)
            .report()
    }
}
