package app.schedule

import animation.ApiFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** A sequence of frames shown 100, 200 and 300 ms, twice: where a time falls and when the next frame starts. */
class SequenceSchedulerTest {
    private val frames = object : ApiFactory {
        private val durations = intArrayOf(100, 200, 300)
        override fun getFrameCount() = durations.size
        override fun getFrameDuration(frameIndex: Int) = durations[frameIndex]
        override fun getLoopCount() = 2
        override fun isFrameReady(frameIndex: Int) = true
    }

    @Test
    fun timesMapToFramesUntilTheLastLoopEnds() {
        val scheduler = SequenceScheduler(frames)
        // 750 ms is 150 ms into the second loop: the second frame, and the next one starts at 900.
        assertEquals(1, scheduler.indexAt(750, 0))
        assertEquals(900, scheduler.nextTime(750))
        assertEquals(2, scheduler.indexAt(1199, 0))
        // After two loops of 600 ms there is nothing more to show.
        assertEquals(-1, scheduler.indexAt(1200, 0))
        assertEquals(-1, scheduler.nextTime(1200))
    }
}
