/*
 * Tests GetMsgByUserRequestBuffer with a RalroTraHandler that only records each list of requests
 * it gets. Inbox state lives in an ImLocalStoreImpl on the Robolectric application, keyed "42",
 * and in a DefaultInboxManager, and the options sync inboxes 0 and 1. combine sets the combine
 * window and the immediate-pull flag, then marks both inboxes initialised with user chain cursors
 * 7 and 9. Each test therefore has to call combine before it makes a buffer.
 */
package im.getmsgbyuser

import app.config.ComboGetByUserConfig
import app.config.ExperimentConfigs
import app.config.PullMsgFrequencyConfig
import app.im.ImContext
import app.im.usecase.DefaultInboxManager
import app.ralrotra.RalroTraHandler
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import com.bytedance.im.core.proto.CursorType
import im.client.ClientContext
import im.client.IMOptions
import im.receivebuffer.ReceiveBuffer
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The buffered pull: intents that arrive within the combine window go out as one combined pull, one request per
 * buffered inbox from its stored cursor; with every synced inbox buffered it pulls at once; several cursors ask
 * for each cursor chain.
 */
@RunWith(RobolectricTestRunner::class)
class GetMsgByUserRequestBufferTest {
    private val pulls = mutableListOf<List<GetMsgByUserRequest>>()
    /**
     * Records the requests and never calls endActionForInbox or endAction.
     */
    private val combo = object : RalroTraHandler {
        override suspend fun pullMessages(
            ongoingRequests: List<GetMsgByUserRequest>,
            receiveBufferGetter: (Int) -> ReceiveBuffer?,
            endActionForInbox: (Int) -> Unit,
            endAction: () -> Unit
        ) {
            pulls += ongoingRequests
        }
    }

    private val store = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "42")
    private val inboxes = DefaultInboxManager()
    private val options = IMOptions().apply { syncInboxIds = intArrayOf(0, 1) }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                else -> answer(m.name)
            }
        })

    private val storage = fake(ImContext::class.java) {
        when (it) {
            "getSequenceGenerator" -> store
            "getCacheManager" -> inboxes
            else -> null
        }
    }
    private val client: ClientContext = fake(ClientContext::class.java) {
        when (it) {
            "getTaskQueue" -> logger
            "getOptions" -> options
            "getStorage" -> storage
            else -> null
        }
    }
    private val logger = IMLogger(client)

    /**
     * The receive buffer getter throws if called, so these pulls must not ask for a receive
     * buffer.
     */
    private fun buffer() = GetMsgByUserRequestBuffer(client, combo, getReceiveBuffer = { error("no buffer") })

    private fun combine(window: Long, immediately: Boolean) {
        // Builds the experiment config from the given window and immediate flag, with pullInterval
        // 10.
        options.recoverConfig = ExperimentConfigs(
            comboGetByUserConfig = ComboGetByUserConfig(combineRequestTimeWindow = window, allowPullImmediately = immediately),
            pullMsgFrequencyConfig = PullMsgFrequencyConfig(pullInterval = 10)
        )
        store.setInboxInitialized(0, true)
        store.setInboxInitialized(1, true)
        store.setInboxCursor(0, 7, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
        store.setInboxCursor(1, 9, CursorType.CURSOR_TYPE_USER_MSG_CHAIN)
    }

    @Test
    fun intentsWithinTheWindowGoOutAsOnePullFromEachInboxsCursor() = runBlocking {
        combine(window = 200, immediately = false)
        val buffer = buffer()

        // Both intents are added in separate coroutines within the same 200 ms window.
        val first = launch { buffer.addPullIntent(0, GetMsgByUserIntent(pullReason = 2)) }
        launch { buffer.addPullIntent(1, GetMsgByUserIntent(pullReason = 3)) }
        // At 50 ms, well inside the window, nothing has been pulled and inbox 1 is still buffered.
        delay(50)
        assertTrue(pulls.isEmpty())
        assertTrue(buffer.hasRequest(1))
        // Waiting for the first intent lets the window run out, after which exactly one pull holds
        // both inboxes.
        first.join()

        assertEquals(1, pulls.size)
        // Each request starts from its inbox's stored cursor, 7 for inbox 0 and 9 for inbox 1, and
        // keeps its own pull reason, 2 and 3.
        assertEquals(listOf(0 to 7L, 1 to 9L), pulls[0].map { it.inbox to it.cursor })
        assertEquals(listOf(2, 3), pulls[0].map { it.pullReason })
        assertTrue(pulls[0].all { it.cursorType == CursorType.CURSOR_TYPE_USER_MSG_CHAIN })
        // Once pulled, the inbox no longer holds a request.
        assertFalse(buffer.hasRequest(0))
    }

    @Test
    fun everySyncedInboxBufferedPullsAtOnceAndSeveralCursorsAskEachChain() = runBlocking {
        // A 60 s window means only the immediate pull can make the assertions below pass in time.
        combine(window = 60_000, immediately = true)
        options.multiCursorEnabled = true
        val buffer = buffer()

        val first = launch { buffer.addPullIntent(0, GetMsgByUserIntent(pullReason = 2)) }
        // yield lets the first coroutine buffer inbox 0 before inbox 1 is added.
        yield()
        buffer.addPullIntent(1, GetMsgByUserIntent(pullReason = 2))
        // The pull has already happened inside the second addPullIntent, so cancelling the first
        // coroutine's wait does not undo it.
        first.cancel()

        assertEquals(1, pulls.size)
        // With multiCursorEnabled, each inbox asks for every CursorType except the priority chain:
        // inbox 0's chains first, then inbox 1's.
        val chains = CursorType.values().filter { it != CursorType.CURSOR_TYPE_PRIORITY_MSG_CHAIN }
        assertEquals(chains + chains, pulls[0].map { it.cursorType })
        assertEquals(7L, pulls[0][0].cursor)
    }
}
