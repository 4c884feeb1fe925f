package app.sdk.core

import app.bridge.Payload
import app.bridge.Request2

/**
 * Nothing is built until invoke; each call converts source again with the same timeout.
 */
private class DeferredTimeoutAction(
    private val source: Request2<Payload>,
    private val timeoutMillis: Long,
) : () -> Any? {
    override fun invoke(): Any? = RequestUtils.toOrbuRequest(source, timeoutMillis)
}
