/*
 * Checks that SessionHeaderProvider returns the session headers for a request kind only when the
 * heartbeat mode allows that kind. It also checks that a provider read that throws becomes a
 * LookupFailure. ConfigProvider2's mode and overrides are shared, so they are reset after each
 * test.
 */
package app.sdk.core

import config3.HeartbeatMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionHeaderProviderTest {

    private val provider = SessionHeaderProvider(ConfigProvider2())

    @After
    fun reset() {
        ConfigProvider2.currentPolicy = HeartbeatMode.Never
        ConfigProvider2.cachedOverrides = null
    }

    @Test
    fun theSessionHeadersGoWithTheKindsTheirFrequencyAllows() = runBlocking {
        ConfigProvider2.cachedOverrides = mapOf("x-session-id" to "s1")

        // Under Never, no kind gets headers, even with overrides cached.
        assertNull(provider.fetchStrings("heartbeat"))

        ConfigProvider2.currentPolicy = HeartbeatMode.HeartbeatOnly
        assertEquals(mapOf("x-session-id" to "s1"), provider.fetchStrings("heartbeat"))
        // HeartbeatOnly gives headers to "heartbeat" but not to "sample"; Always gives them to
        // both.
        assertNull(provider.fetchStrings("sample"))

        ConfigProvider2.currentPolicy = HeartbeatMode.Always
        assertEquals(mapOf("x-session-id" to "s1"), provider.fetchStrings("sample"))
    }

    @Test
    fun aFailedReadIsALookupFailure() = runBlocking {
        val failing = SessionHeaderProvider(object : Provider {
            // fetchStrings wraps this exception instead of passing it on as it is.
            override fun get(): HeaderSessionData = throw IllegalStateException("no session")
        })
        assertTrue(runCatching { failing.fetchStrings("heartbeat") }.exceptionOrNull()
            is LookupService.LookupError.LookupFailure)
    }
}
