/*
 * Drives DefaultCompletenessFrequencyController with a proxy client whose options the test changes
 * mid-test, a local store on the Robolectric application, and a clock held in now that the test
 * moves by hand. A check is refused while its config is disabled and allowed before any record.
 * After a record, a check is allowed again only once strictly more than its interval, converted to
 * milliseconds, has passed, counted separately for each inbox or conversation.
 */
package app.conversation.completeness

import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.repair.completeness.IMCompletenessConfiguration
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The completeness checks' throttle: a check runs only when the client options enable it, first at once, then
 * once its interval (seconds) has passed since the last recorded check of that inbox or conversation.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultCompletenessFrequencyControllerTest {
    private val options = IMOptions()
    /**
     * getTaskQueue builds an IMLogger on the proxy itself; every other method returns null.
     */
    private val client: ClientContext = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientContext::class.java)) { self, m, _ ->
        when (m.name) {
            "getTaskQueue" -> IMLogger(self as ClientContext)
            "getOptions" -> options
            else -> null
        }
    } as ClientContext
    private val store = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "7")
    private var now = 1_000_000L
    /**
     * The clock is a lambda over now, so each change the test makes is seen on the next call.
     */
    private val controller = DefaultCompletenessFrequencyController(client, { store }, getCurrentTimeInMs = { now })

    @Test
    fun aConversationCheckRunsWhenEnabledAndAgainOnlyAfterItsInterval() {
        // The default options leave the conversation check disabled.
        assertFalse(controller.shouldCheckConversation(0))

        options.completenessConfig = IMCompletenessConfiguration(conversationCheckEnabled = true, conversationCheckInterval = 60)
        assertTrue(controller.shouldCheckConversation(0))
        controller.recordConversationCheck(0)

        // Exactly 60 000 ms after the record is still refused, so the interval must be exceeded,
        // not merely reached; inbox 1 has no record and is allowed.
        now += 60_000
        assertFalse(controller.shouldCheckConversation(0))
        assertTrue(controller.shouldCheckConversation(1))
        // At 60 001 ms the 60 s interval is passed.
        now += 1
        assertTrue(controller.shouldCheckConversation(0))
    }

    @Test
    fun aMessageCheckIsThrottledPerConversation() {
        options.completenessConfig = IMCompletenessConfiguration(messageCheckEnabled = true, messageCheckInterval = 300)
        controller.recordMessageCheck("a")

        // 200 000 ms is under the 300 s interval for a; b has no record of its own.
        now += 200_000
        assertFalse(controller.shouldCheckMessages("a"))
        assertTrue(controller.shouldCheckMessages("b"))
        // 200 000 + 100 001 = 300 001 ms, just past 300 s.
        now += 100_001
        assertTrue(controller.shouldCheckMessages("a"))
    }
}
