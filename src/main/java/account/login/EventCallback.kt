/*
 * Event-bus callback that resumes a waiting verification coroutine with the first
 * SecondVerifyEvent whose name matches its scene, then cancels the observing scope.
 */
package account.login

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import verify.SecondVerifyEvent

class EventCallback(
    private val cont: kotlinx.coroutines.CancellableContinuation<SecondVerifyEvent>,
    private val scope: CoroutineScope,
    private val scene: String
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        // Any payload that is not a SecondVerifyEvent throws ClassCastException here.
        onEventReceived(event as SecondVerifyEvent)
    }

    fun onEventReceived(event: SecondVerifyEvent) {
        // Events for other scenes are ignored, and observation continues.
        if (event.eventName == scene) {
            cont.resume(event)
            scope.cancel()
        }
    }
}
