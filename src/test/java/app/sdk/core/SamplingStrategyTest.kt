package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SamplingStrategyTest {

    @Test
    fun eachStrategyTypeSamplesByItsOwnRule() {
        assertEquals(BurstTimeSampling::class, SamplingStrategy.classForType(6))
        assertNull(SamplingStrategy.classForType(8))

        assertFalse(NeverSampling.shouldSample())
        assertTrue(AlwaysSampling.shouldSample())
        assertTrue(RandomSampling(1f).shouldSample())
        assertFalse(BufferedSampling(-1f).shouldSample())
        assertFalse(BurstCountSampling(0).shouldSample())
        // A burst window is open for its duration from its start, and closed once past.
        assertTrue(BurstTimeSampling(60_000L).shouldSample())
        assertFalse(BurstTimeSampling(-1L).shouldSample())
        // Nothing is sampled before the first period's offset has passed.
        assertFalse(RandomTimeBasedSampling(60_000L, 1_000L, 1f, 5).shouldSample())
    }
}
