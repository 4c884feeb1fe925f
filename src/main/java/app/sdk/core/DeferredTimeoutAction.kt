/*
 * Holds a bridge request and its timeout as a function, building the RequestContext only when
 * invoked.
 */
package app.sdk.core

import app.bridge.Payload
import app.bridge.Request2
import app.sdk.core.RequestUtils.toOrbuRequest

internal class DeferredTimeoutAction(
    private val source: Request2<out Payload>,
    private val timeoutMillis: Long,
) : () -> RequestContext {
    /**
     * Each call converts the request again, because no result is cached.
     */
    override fun invoke(): RequestContext = source.toOrbuRequest(timeoutMillis)
}
