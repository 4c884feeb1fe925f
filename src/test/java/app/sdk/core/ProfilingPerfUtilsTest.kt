package app.sdk.core

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfilingPerfUtilsTest {

    private val original = Logger2.delegate
    private val debugLines = mutableListOf<String>()
    @Volatile private var testThread: Thread? = null

    private val recorder = object : Logger2 {
        override fun logDebug(message: String?, tag: String?, e: Throwable?) {
            // Other tests' background loops may log through the same delegate meanwhile.
            if (Thread.currentThread() === testThread) debugLines += message.orEmpty()
        }
        override fun logError(message: String?, tag: String?, e: Throwable?) = Unit
        override fun logInfo(message: String?, tag: String?, e: Throwable?) = Unit
        override fun logWarning(message: String?, tag: String?, e: Throwable?) = Unit
        override fun logWithId(id: Long?, message: String?, tag: String?) = Unit
    }

    @After
    fun restoreLogger() {
        Logger2.delegate = original
    }

    @Test
    fun timingsAreSummarisedOnlyWhenTheSampleCountGrew() {
        testThread = Thread.currentThread()
        Logger2.delegate = recorder
        val perf = ProfilingPerfUtils(enabled = true)
        perf.recordTiming("activate", perf.startTimer())
        perf.recordTiming("activate", perf.startTimer())

        perf.flushMetrics(saveFiles = false)
        perf.flushMetrics(saveFiles = false)

        assertEquals(1, debugLines.size)
        val row = debugLines.single().lines()[1].split(",")
        assertEquals("activate", row[0])
        assertEquals("2", row[1])

        perf.recordTiming("activate", perf.startTimer())
        perf.flushMetrics(saveFiles = false)
        assertEquals(2, debugLines.size)
        assertTrue(debugLines.last().contains("activate,3,"))
    }

    @Test
    fun percentilesTakeTheNearestRankAndAnEmptyListGivesMinusOne() {
        val samples = listOf(50L, 10L, 40L, 20L, 30L)
        assertEquals(50L, percentile(samples, 90))
        assertEquals(30L, percentile(samples, 50))
        assertEquals(10L, percentile(samples, 10))
        assertEquals(-1L, percentile(emptyList(), 50))
    }
}
