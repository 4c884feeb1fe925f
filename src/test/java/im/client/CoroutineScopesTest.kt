package im.client

import com.bytedance.crash.f_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.metrics.DefaultImMonitor

/** The IM client's scope: a failing task is reported and leaves the others running; cancelling ends it. */
@RunWith(RobolectricTestRunner::class)
class CoroutineScopesTest {

    @Test
    fun aFailingTaskIsReportedAndItsSiblingsRunUntilTheScopeIsCancelled() = runBlocking {
        val scope = CoroutineScopes.createScope(DefaultImMonitor(Any()))
        val failure = IllegalStateException("pull failed")
        scope.launch { throw failure }.join()
        var siblingDone = false
        scope.launch { delay(10); siblingDone = true }.join()

        // The client's report handler hands it to the crash reporter under the scope's tag.
        assertEquals(listOf("IMClient "), f_2.reports().filter { it.throwable === failure }.map { it.message })
        assertTrue(siblingDone)
        assertTrue(scope.isActive)
        CoroutineScopes.cancelScope(scope)
        assertFalse(scope.isActive)
        CoroutineScopes.cancelScope(null)
    }
}
