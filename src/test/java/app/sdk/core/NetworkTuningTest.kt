/*
 * Tests two network helpers. computeAdaptiveDelay picks the config fetch delay from a device
 * score, a configured delay and a feature check. truncateBody cuts a request body to a byte limit
 * and keeps its content type.
 */
package app.sdk.core

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTuningTest {

    /**
     * NameValidator that enables exactly the names passed.
     */
    private fun features(vararg on: String) = object : NameValidator {
        override fun validate(name: String) = name in on
    }

    @Test
    fun theConfigFetchWaitsLessOnAFasterDevice() {
        val adaptive = features("adaptiveConfigDelay")
        // Without the adaptive feature the default five minutes apply, whatever the score.
        assertEquals(300_000L, computeAdaptiveDelay(45, 30, features()))
        // Score 5 with 30 configured gives 30,000 ms, score 12 gives 140,000 ms.
        assertEquals(30_000L, computeAdaptiveDelay(5, 30, adaptive))
        assertEquals(140_000L, computeAdaptiveDelay(12, 30, adaptive))
        // A score given as numeric text is read like the number.
        assertEquals(60_000L, computeAdaptiveDelay("25", 30, adaptive))
        // Score 40 with no configured delay gives no delay at all.
        assertEquals(0L, computeAdaptiveDelay(40, null, adaptive))
        // No usable score keeps the configured delay, or the default when none is configured.
        assertEquals(300_000L, computeAdaptiveDelay("fast", null, adaptive))
    }

    @Test
    fun aBodyOverTheLimitIsCutToItsFirstBytes() {
        val json = "application/json".toMediaType()
        val body = "0123456789abcdef".toRequestBody(json)
        // A 16-byte body over a 10-byte limit keeps bytes 0 through 9.
        val cut = truncateBody(body, 10)!!
        assertEquals("0123456789", Buffer().also { cut.writeTo(it) }.readUtf8())
        assertEquals(body.contentType(), cut.contentType())
        val small = "{}".toRequestBody(json)
        // A body within the limit, or a null limit, comes back as the same object rather than a
        // new body.
        assertSame(small, truncateBody(small, 10))
        assertSame(small, truncateBody(small, null))
    }

    @Test
    fun aBodyLongerThanASegmentIsCutToItsFirstBytes() {
        // 20,000 bytes spans several okio segments, so the 10,000-byte cut crosses a segment
        // boundary while the 10-byte cut does not.
        val text = "0123456789".repeat(2_000)
        val body = text.toRequestBody("text/plain".toMediaType())
        assertEquals(text.take(10), Buffer().also { truncateBody(body, 10)!!.writeTo(it) }.readUtf8())
        assertEquals(text.take(10_000), Buffer().also { truncateBody(body, 10_000)!!.writeTo(it) }.readUtf8())
    }
}
