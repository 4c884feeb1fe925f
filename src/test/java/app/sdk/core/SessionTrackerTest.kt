/*
 * Checks that SessionTracker makes one set of session params on the first captured request, keeps
 * it for later requests, and gives it only to the kinds the heartbeat mode allows.
 * ConfigProvider2's shared state is reset both before and after, so no mode or overrides carry
 * over from another test.
 */
package app.sdk.core

import config3.HeartbeatMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {

    @Before
    @After
    fun reset() {
        ConfigProvider2.currentPolicy = HeartbeatMode.Never
        ConfigProvider2.cachedOverrides = null
    }

    @Test
    fun oneSessionIdPerActivationGoesWithTheKindsTheFrequencyAllows() = runBlocking {
        val tracker = SessionTracker()
        val provider = SessionHeaderProvider(ConfigProvider2())
        tracker.setFrequency(HeartbeatMode.HeartbeatOnly)
        // Nothing is given out before a request has been captured.
        assertNull(tracker.getParamsForSessionId("heartbeat"))

        tracker.captureSessionId(Request.PreDefinedFlow(1))
        val session = tracker.sessionParams!!
        tracker.captureSessionId(Request.PreDefinedFlow(2))
        assertEquals(session, tracker.sessionParams)
        assertEquals(session, tracker.getParamsForSessionId("heartbeat"))
        // The provider built on ConfigProvider2 returns the tracker's session, so the two read the
        // same state.
        assertEquals(session, provider.fetchStrings("heartbeat"))
        assertNull(tracker.getParamsForSessionId("sample"))

        // An activation clears the session; the next request starts another.
        tracker.sessionParams = null
        tracker.setFrequency(HeartbeatMode.Always)
        tracker.captureSessionId(Request.PreDefinedFlow(1))
        // After clearing, the next captured request makes params that differ from the earlier
        // session.
        assertNotEquals(session, tracker.sessionParams)
        assertEquals(tracker.sessionParams, tracker.getParamsForSessionId("sample"))
    }
}
