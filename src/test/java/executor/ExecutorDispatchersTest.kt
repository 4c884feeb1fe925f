/*
 * Checks that each of four executor dispatchers runs work on threads whose names start with its
 * pool's prefix. It also checks that the serial dispatcher's executor runs tasks in the order they
 * were submitted.
 */
package executor

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExecutorDispatchersTest {
    /**
     * runBlocking waits for the block to run on the dispatcher and returns the name of the thread
     * it ran on.
     */
    private fun threadOf(dispatcher: ExecutorDispatcher): String =
        runBlocking { withContext(dispatcher) { Thread.currentThread().name } }

    @Test
    fun eachDispatcherRunsWorkOnItsNamedPool() {
        // Some dispatchers are reached through getters and others through properties.
        assertTrue(threadOf(ExecutorDispatchers.getIoDispatcher()).startsWith("SONIC-IO-"))
        assertTrue(threadOf(ExecutorDispatchers.calcDispatcher).startsWith("SONIC-CALC-"))
        assertTrue(threadOf(ExecutorDispatchers.getBackgroundDispatcher()).startsWith("SONIC-BACKGROUND-"))
        assertTrue(threadOf(ExecutorDispatchers.serialDispatcher).startsWith("SONIC-SERIAL-"))
    }

    @Test
    fun serialDispatcherKeepsSubmissionOrder() {
        // Synchronised, because the tasks may add to the list from worker threads.
        val seen = java.util.Collections.synchronizedList(ArrayList<Int>())
        val executor = ExecutorDispatchers.getSerialDispatcher().getExecutor()
        val futures = (1..50).map { i -> executor.submit { seen.add(i) } }
        // Waits on every future, so all 50 adds are done before the order is compared.
        futures.forEach { it.get() }
        assertEquals((1..50).toList(), seen)
    }
}
