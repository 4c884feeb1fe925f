/*
 * Formats a response-error log line from the exception message, the event's URL and the class name
 * of the body.
 */
package com.bytedance.helios.network.melveren.impl

import app.network.NetworkApiEvent

internal class ResponseErrorLog(
    private val exception: Exception,
    private val event: NetworkApiEvent,
    private val body: Any?
) : Function0<String> {

    override fun invoke(): String {
        // A null body prints as "null", because the safe calls stop before the class name is read.
        return "get response error:${exception.message}, url:${event.getUrl()}, body:${body?.javaClass?.name}"
    }
}
