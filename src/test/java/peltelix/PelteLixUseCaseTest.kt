/*
 * Drives the pull debouncer with a real local store, a real inbox manager, a fixed clock and a
 * logger over a proxy client that returns null for every call. shouldDebounce returns true when
 * the pull is to be skipped. The first test takes inbox 0 through the uninitialised, initialising
 * and buffered states. The second checks the pull intervals against the timestamps kept in the
 * buffer state. Store flags, inbox status and buffer state carry over from step to step within a
 * test, so the order of the assertions matters.
 */
package peltelix

import androidx.core.util.set
import org.robolectric.RuntimeEnvironment
import app.config.PullMsgFrequencyConfig
import app.im.usecase.DefaultInboxManager
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStoreImpl
import im.client.IMClientApi
import im.getmsgbyuser.GetMsgByUserBufferState
import im.getmsgbyuser.GetMsgByUserIntent
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pull debouncer: an inbox not yet initialised, an inbox still initialising or already buffered, and the pull intervals. */
@RunWith(RobolectricTestRunner::class)
class PelteLixUseCaseTest {

    private val store = ImLocalStoreImpl(RuntimeEnvironment.getApplication(), "42")
    private val inboxes = DefaultInboxManager()
    /**
     * Gets each inbox id passed to the retry callback, so a test can see whether an uninitialised
     * inbox asked for its init again.
     */
    private val retried = mutableListOf<Int>()
    /**
     * The debouncer reads this as the current time through a lambda, and the tests set timestamps
     * relative to it: now - 500 means 500 ms ago.
     */
    private var now = 100_000L
    private val logger = IMLogger(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMClientApi::class.java)) { _, _, _ -> null } as IMClientApi)

    /**
     * Each call builds a new debouncer on the same store, inbox manager, retry list and clock;
     * only the config can differ.
     */
    private fun debouncer(config: PullMsgFrequencyConfig = PullMsgFrequencyConfig()) =
        PelteLixUseCaseImpl(store, inboxes, { retried += it }, config, logger, { now })

    @Test
    fun anUninitialisedInboxRetriesItsInitAndABusyInboxSkipsUnlessForced() {
        val state = GetMsgByUserBufferState()
        val debouncer = debouncer()

        // The store does not mark inbox 0 as initialised, so the pull is skipped and 0 goes to the
        // retry callback.
        assertTrue(debouncer.shouldDebounce(0, GetMsgByUserIntent(pullReason = 2), state))
        assertEquals(listOf(0), retried)

        store.setInboxInitialized(0, true)
        assertFalse(debouncer.shouldDebounce(0, GetMsgByUserIntent(pullReason = 2), state))

        // Once initInbox has been called and before the status is set to initialized, the pull is
        // skipped, and no further retry is recorded.
        inboxes.initInbox(0)
        assertTrue(debouncer.shouldDebounce(0, GetMsgByUserIntent(pullReason = 2), state))
        inboxes.setStatus(0, DefaultInboxManager.STATUS_INITIALIZED)

        // A request already buffered for inbox 0 makes a plain pull skip, while forcePull lets it
        // through.
        state.requests[0] = GetMsgByUserIntent(pullReason = 2)
        assertTrue(debouncer.shouldDebounce(0, GetMsgByUserIntent(pullReason = 2), state))
        assertFalse(debouncer.shouldDebounce(0, GetMsgByUserIntent(pullReason = 2, forcePull = true), state))
        assertEquals(listOf(0), retried)
    }

    @Test
    fun withUnifiedControlAPullWaitsOutBothIntervalsAndASpecialReasonWaitsForItsTime() {
        store.setInboxInitialized(1, true)
        val state = GetMsgByUserBufferState()
        val config = PullMsgFrequencyConfig(unifyPullFrequencyControl = true, pullInterval = 800, pullIntervalAfterSuccess = 2000)
        val debouncer = debouncer(config)

        // 500 ms since the last pull is under the 800 ms pullInterval, so the configured debouncer
        // skips the pull; one with the default config does not.
        state.lastPullTimestamps[1] = now - 500
        assertTrue(debouncer.shouldDebounce(1, GetMsgByUserIntent(pullReason = 2), state))
        assertFalse(debouncer().shouldDebounce(1, GetMsgByUserIntent(pullReason = 2), state))

        // 900 ms clears the 800 ms pullInterval, but the last success was only 1000 ms ago, under
        // pullIntervalAfterSuccess of 2000, so the pull is still skipped.
        state.lastPullTimestamps[1] = now - 900
        state.lastPullSuccessTimestamps[1] = now - 1000
        assertTrue(debouncer.shouldDebounce(1, GetMsgByUserIntent(pullReason = 2), state))

        // With the last success now 2500 ms ago, both intervals are cleared and the reason-8 pull
        // goes ahead.
        state.lastPullSuccessTimestamps[1] = now - 2500
        assertFalse(debouncer.shouldDebounce(1, GetMsgByUserIntent(pullReason = 8), state))

        // An inbox next time 1 ms ahead of now holds back a reason-8 pull, but a reason-2 pull in
        // the same state still goes ahead.
        store.setInboxNext(1, now + 1)
        assertTrue(debouncer.shouldDebounce(1, GetMsgByUserIntent(pullReason = 8), state))
        assertFalse(debouncer.shouldDebounce(1, GetMsgByUserIntent(pullReason = 2), state))
    }
}
