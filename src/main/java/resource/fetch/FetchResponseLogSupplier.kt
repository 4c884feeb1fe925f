/*
 * Builds a new LogEvent on each call, with the response's string form in its message.
 */
package resource.fetch

import utils.LogEvent

internal class FetchResponseLogSupplier(private val response: ResourceResponse) : Function0<LogEvent> {

    override fun invoke(): LogEvent = LogEvent(
        "ForestFacade",
        "realExecuteFetchTaskSync",
        "response:$response"
    )
}
