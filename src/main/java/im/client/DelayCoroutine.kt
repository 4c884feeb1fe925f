/*
 * Suspend function of a scope that only waits for the held job to complete and ignores its scope
 * argument.
 */
package im.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DelayCoroutine(private val job: Job) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        job.join()
    }
}
