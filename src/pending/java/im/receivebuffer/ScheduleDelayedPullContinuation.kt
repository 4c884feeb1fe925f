/*
 * Waits the given delay, then logs and starts a cursor pull for this buffer's inbox.
 */
package im.receivebuffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ScheduleDelayedPullContinuation(
    private val delayMillis: Long,
    private val buffer: SingleInboxMessageReceiveBuffer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the running coroutine during this wait throws and skips the pull.
        delay(delayMillis)
        buffer.clientContext.logger.info(buffer.tag, "Out-of-order: Pulling after retry timeout")
        buffer.cursorPuller.pull(buffer.inboxKey, 2, false)
    }
}
