/*
 * Builds a fresh EventLogger for the client context on each invoke and caches none.
 */
package selsarix.resolve

import im.client.ClientContext
import startup.metrics.EventLogger

internal class NewBuilderSupplier(private val clientContext: ClientContext) : () -> EventLogger {
    override fun invoke(): EventLogger {
        return EventLogger.create(clientContext)
    }
}
