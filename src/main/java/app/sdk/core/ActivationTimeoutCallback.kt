package app.sdk.core

/**
 * Reports activation timeout errors to request tracking.
 *
 * Used to track when SDK activation takes too long and times out.
 */
class ActivationTimeoutCallback(private val requestTracking: RequestDebugInfo) : () -> Unit {

    /**
     * Lets the object be passed wherever a () -> Unit timeout hook is expected.
     */
    override fun invoke() {
        reportTimeout()
    }

    /**
     * Records a fixed error string, with no details about the timeout.
     */
    fun reportTimeout() {
        // Report the failure message
        requestTracking.recordError("Fail to Activate OrbuSdk on time")
    }
}
