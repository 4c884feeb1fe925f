/*
 * After all pulled pages are processed, ends the pull recorded under the tracker's log id in the
 * pull state store.
 */
package im.receivebuffer

import kotlinx.coroutines.CoroutineScope
import startup.metrics.PullRecord

internal class OnProcessingAllPagesEndContinuation(
    private val reason: Int,
    private val buffer: SingleInboxMessageReceiveBuffer,
    private val pullSucceeded: Boolean,
    private val tracker: PullRecord,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only reason 0 also ends the inbox's initial pull, passing the success flag.
        if (reason == 0) {
            buffer.clientContext.pullComponent.pullStateStore.onInitialPullEnd(buffer.inboxKey, pullSucceeded)
        }
        buffer.clientContext.pullComponent.pullStateStore.onPullEnd(tracker.logId)
    }
}
