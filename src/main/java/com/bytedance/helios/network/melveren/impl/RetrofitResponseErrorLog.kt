/*
 * Formats a log line for a failed response from the throwable's message, the event's URL and the
 * class name of the value the response's a() returns.
 */
package com.bytedance.helios.network.melveren.impl

import com.bytedance.retrofit2.SsResponse
import app.network.NetworkApiEvent

internal class RetrofitResponseErrorLog(
    private val throwable: Throwable,
    private val event: NetworkApiEvent,
    private val response: SsResponse<*>
) : Function0<String> {

    override fun invoke(): String {
        // Only the class name of a()'s result is printed, never its contents; a null result prints
        // as "null".
        return "get response error:${throwable.message}, url:${event.getUrl()}, body:${response.a()?.javaClass?.name}"
    }
}
