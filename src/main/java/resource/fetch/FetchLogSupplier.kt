/*
 * Supplies a fixed LogEvent, captured at construction, unchanged on every call.
 */
package resource.fetch

import utils.LogEvent

internal class FetchLogSupplier(private val logEvent: LogEvent) : Function0<LogEvent> {

    override fun invoke(): LogEvent = logEvent
}
