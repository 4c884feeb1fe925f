package app.sdk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends events once sessionTimeout elapses; cancelling the returned Job before then skips the
 * send.
 */
private fun EventsHandler.schedule(coroutineScope: CoroutineScope): Job {
    return coroutineScope.launch {
        delay(sessionTimeout)
        resumeSend()
        Log.d("Send events by schedule", tag = this@schedule.tag)
    }
}
