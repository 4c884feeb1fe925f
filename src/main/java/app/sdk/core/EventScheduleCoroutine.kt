/*
 * Waits sessionTimeout in a launched coroutine, then sends events and logs; cancelling the
 * returned Job during the delay skips the send.
 */
package app.sdk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun EventHandler.schedule(coroutineScope: CoroutineScope): Job {
    return coroutineScope.launch {
        delay(sessionTimeout)
        send()
        Logger2.logDebug("Send events by schedule", EventHandler::class.simpleName)
    }
}
