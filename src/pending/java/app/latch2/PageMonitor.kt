package app.latch2

import android.os.SystemClock
import api.Options

/**
 * Wraps the monitor and the logger so that both durations and errors of a page are reported.
 */
class PageMonitor(
    private val pageUrl: String,
    private val monitor: Options.Monitor,
    private val logger: Options.Logger,
) {
    // Start time of the page, taken when this monitor is created.
    private val startTime = SystemClock.elapsedRealtime()

    /**
     * Duration is measured from when this monitor was created, so every occasion reports time
     * since the page started, not time since the previous occasion.
     */
    private fun reportOccasion(occasion: Int) {
        val duration = SystemClock.elapsedRealtime() - startTime
        monitor.reportDuration(pageUrl, occasion, duration)
        logger.info(
            "Duration: $duration, occasion: $occasion",
        )
    }

    fun reportTeardown() {
        reportOccasion(5)
    }

    fun reportReady() {
        reportOccasion(103)
    }

    fun reportLoaded() {
        reportOccasion(2)
    }

    /**
     * Errors are reported without a duration; LatchPage passes -1 as the occasion for worker
     * errors.
     */
    fun reportError(occasion: Int, message: String, extra: Map<String, Any?>) {
        monitor.reportError(pageUrl, occasion, message, extra)
        logger.warn(
            "Error occurred: $message, occasion: $occasion, pageUrl: $pageUrl, extra: $extra",
        )
    }

    fun reportFailed() {
        reportOccasion(3)
    }

    fun reportStart() {
        reportOccasion(1)
    }

    fun reportPrefetch() {
        reportOccasion(102)
    }
}
