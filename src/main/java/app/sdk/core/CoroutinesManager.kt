/*
 * Launches background work on GlobalScope with the IO dispatcher and logs, rather than rethrows,
 * any exception the block throws. Each returned job also goes into a shared concurrent deque, so
 * cancelAll can later cancel every job still held there.
 */
package app.sdk.core

import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object CoroutinesManager {
    private val TAG = CoroutinesManager::class.simpleName
    private val jobs = ConcurrentLinkedDeque<Job>()

    internal fun launchGlobalCoroutineIO(block: suspend CoroutineScope.() -> Unit): Job {
        val job = GlobalScope.launch(
            LazyDispatchers.ioDispatcher.value
        ) {
            try {
                block()
            } catch (t: Throwable) {
                Logger2.logError(
                    "Unexpected error happened in GlobalScope coroutine, error details: ${t.message}",
                    TAG
                )
            }
        }

        jobs.removeAll(JobFinishedPredicate)
        jobs.add(job)

        Logger2.logDebug("Invoke launchGlobalCoroutineIO, current job pool: ${jobs.size}", TAG)

        return job
    }

    internal fun cancelAll() {
        // The loop polls from the tail until the deque is empty, so a job added while the loop
        // runs is also cancelled.
        while (jobs.isNotEmpty()) {
            jobs.pollLast()?.cancel()
        }
    }
}
