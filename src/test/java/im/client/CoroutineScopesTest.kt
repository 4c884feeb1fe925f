package im.client

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import startup.metrics.ImMonitor

/** The IM client's scope: a failing task is reported and leaves the others running; cancelling ends it. */
class CoroutineScopesTest {

    @Test
    fun aFailingTaskIsReportedAndItsSiblingsRunUntilTheScopeIsCancelled() = runBlocking {
        val reported = mutableListOf<Pair<String, Throwable>>()
        val scope = CoroutineScopes.createScope(object : ImMonitor {
            override fun logError(tag: String, throwable: Throwable) {
                synchronized(reported) { reported += tag to throwable }
            }
        })
        val failure = IllegalStateException("pull failed")
        scope.launch { throw failure }.join()
        var siblingDone = false
        scope.launch { delay(10); siblingDone = true }.join()

        assertEquals(listOf("IMClient " to failure), reported)
        assertTrue(siblingDone)
        assertTrue(scope.isActive)
        CoroutineScopes.cancelScope(scope)
        assertFalse(scope.isActive)
        CoroutineScopes.cancelScope(null)
    }
}
