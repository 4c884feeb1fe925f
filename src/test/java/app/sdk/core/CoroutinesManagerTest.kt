/*
 * Checks that CoroutinesManager keeps an error thrown in a launched job inside that job, and that
 * cancelAll cancels a job that is still running.
 */
package app.sdk.core

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutinesManagerTest {

    @Test
    fun aFailingJobIsContainedAndCancelAllStopsTheLiveOnes() = runBlocking {
        val failing = CoroutinesManager.launchGlobalCoroutineIO { error("network down") }
        failing.join()
        // A job whose body throws would report isCancelled, so this shows the error was caught
        // inside the job.
        assertTrue(failing.isCompleted && !failing.isCancelled)

        val started = CompletableDeferred<Unit>()
        val waiting = CoroutinesManager.launchGlobalCoroutineIO {
            started.complete(Unit)
            awaitCancellation()
        }
        // Waiting until the job has started means cancelAll meets a running job, which
        // awaitCancellation keeps alive until then.
        started.await()
        CoroutinesManager.cancelAll()
        waiting.join()
        assertEquals(true, waiting.isCancelled)
    }
}
