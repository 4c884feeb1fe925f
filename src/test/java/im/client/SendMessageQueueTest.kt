/*
 * Tests a SendMessageQueue built over a ClientContext made by a dynamic Proxy, with a 20 ms retry
 * delay so that retries finish quickly. Each job runs on Dispatchers.IO. A result carries the
 * value together with the number of network attempts, and a JobFailedException carries the cause
 * and that same count. The queue's scope is cancelled after each test.
 */
package im.client

import app.im.ImContext
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ReceiveMsgScopeHolder
import im.remote.NetworkException
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse
import startup.metrics.DefaultImMonitor

/**
 * The send queue: a job runs at once; one that got no answer goes to the retry queue and runs again after the
 * retry delay; a server's refusal or a cancelled job fails with the attempts made.
 */
@RunWith(RobolectricTestRunner::class)
class SendMessageQueueTest {
    /**
     * Implements any interface by method name. hashCode and equals go by identity so a fake
     * behaves as a distinct object, and every other call returns whatever answer gives for its
     * name, which is null for names not listed.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    /**
     * The lambda reads options, logger and executor only when a method is called, so it sees the
     * properties declared below it.
     */
    private val client: ClientContext = fake(ClientContext::class.java) { name ->
        when (name) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getExecutor" -> executor
            "getStorage" -> fake(ImContext::class.java) { if (it == "getReportHandler") DefaultImMonitor(Any()) else null }
            else -> null
        }
    }
    private val options = IMOptions()
    private val logger = IMLogger(client)
    private val executor = ReceiveMsgScopeHolder(client)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * delayBeforeRetryMs 20 keeps each wait in the retry queue short.
     */
    private val queue = SendMessageQueue.create<String>(client, scope, QueueConfig(delayBeforeRetryMs = 20L))

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun aJobWithoutAnAnswerIsRetriedAfterTheDelayUntilItSucceeds() = runBlocking {
        // A job that succeeds at once gives RequestResult(value, 1).
        assertEquals(SendMessageQueue.RequestResult("sent", 1), queue.runJob("uuid-1", Dispatchers.IO) { "sent" })

        val attempts = AtomicInteger()
        // The timeout stops the test after 10 s if the retries never end.
        val result = withTimeout(10_000) {
            queue.runJob("uuid-2", Dispatchers.IO) {
                // Attempts 1 and 2 throw a -1000 NetworkException, which the queue retries.
                // Attempt 3 returns, so the count is 3.
                if (attempts.incrementAndGet() < 3) throw NetworkException(-1000, "no answer") else "sent late"
            }
        }
        assertEquals(SendMessageQueue.RequestResult("sent late", 3), result)
    }

    @Test
    fun aRefusedOrCancelledJobFailsWithItsAttempts() = runBlocking {
        // This exception carries a response with status_code 7, and it must fail with no retry:
        // the same exception object, after 1 attempt.
        val refusal = NetworkException(7, "refused", CommonResponse(status_code = 7))
        try {
            queue.runJob("uuid-1", Dispatchers.IO) { throw refusal }
            fail("a refused send must fail")
        } catch (e: SendMessageQueue.JobFailedException) {
            assertSame(refusal, e.exception)
            assertEquals(1, e.networkAttemptCount)
        }

        val attempts = AtomicInteger()
        // Waits until at least two attempts have been made and then cancels by uuid. Only this
        // cancel can end the job, which always throws.
        val stopper = scope.launch {
            while (attempts.get() < 2) delay(5)
            queue.cancelJob("uuid-2")
        }
        try {
            withTimeout(10_000) {
                queue.runJob("uuid-2", Dispatchers.IO) {
                    attempts.incrementAndGet()
                    throw NetworkException(-1000, "no answer")
                }
            }
            fail("a cancelled send must fail")
        } catch (e: SendMessageQueue.JobFailedException) {
            assertTrue(e.exception is SendMessageQueue.CancelledRequestException)
            // The count is checked as >= 2 because more attempts may run before the cancel takes
            // effect.
            assertTrue(e.networkAttemptCount >= 2)
        }
        stopper.join()
    }

    @Test
    fun aJobWithoutAnAnswerAfterALogoutFailsInsteadOfWaitingForever() = runBlocking {
        try {
            withTimeout(10_000) {
                queue.runJob("uuid-1", Dispatchers.IO) {
                    // clear runs inside the first attempt, before it throws. The job must then
                    // fail with a CancellationException after 1 attempt instead of waiting in the
                    // retry queue.
                    queue.clear()
                    throw NetworkException(-1000, "no answer")
                }
            }
            fail("a send cut off by a logout must fail")
        } catch (e: SendMessageQueue.JobFailedException) {
            assertTrue(e.exception is kotlinx.coroutines.CancellationException)
            assertEquals(1, e.networkAttemptCount)
        }
    }

    @Test
    fun theRetryDelayGrowsOnlyInTheBackgroundPastTheThreshold() {
        // The config is passed by position: 1000 ms base, 3, a factor of 2.0 and a 60 000 ms cap.
        // With true as the second argument, attempt 0 gives 0 and attempt 9 stays at 1000. With
        // false, attempt 1 gives 1000, attempt 5 gives 8000, and attempt 20 is held at the 60 000
        // cap.
        val backoff = DefaultSendMessageQueue<String>(client, scope, QueueConfig(1000L, 3, 2.0, 60_000L))
        assertEquals(0L, backoff.computeRetryDelay(0, true))
        assertEquals(1000L, backoff.computeRetryDelay(9, true))
        assertEquals(1000L, backoff.computeRetryDelay(1, false))
        assertEquals(8000L, backoff.computeRetryDelay(5, false))
        assertEquals(60_000L, backoff.computeRetryDelay(20, false))
    }
}
