/*
 * Records an activation failure message on the given request debug info each time it is invoked as
 * a callback.
 */
package app.sdk.core

internal class ActivationFailureAction(private val requestTracking: RequestDebugInfo) : () -> Unit {
    override fun invoke() {
        reportFailure()
    }

    fun reportFailure() {
        requestTracking.recordError("Fail to Activate OrbuSdk")
    }
}
