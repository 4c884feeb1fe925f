/*
 * Implements PageMonitor by turning page timings and page-show events into PageEventTracker
 * reports, each built and sent at once. Both duration methods follow one pattern: compute the
 * elapsed time, log it, then report with a "type" entry merged ahead of the caller's extras. A
 * single tracker, created with the reporter, serves every call.
 */
package app.depend

import analytics.events.PageEventTracker
import logging.Logger2
import app.albedor.PageMonitor

internal class PageReporter2 : PageMonitor {
    private val reportClient = PageEventTracker()
    override fun recordPageDuration(
        pageName: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any>?
    ) {
        // The duration keeps millisecond precision, while the start and stop stamps are cut to
        // whole seconds. For example, 1500 to 3700 gives 2200 ms, start 1 and stop 3.
        val duration = stopTimeInMill - startTimeInMill
        val startTimeInSecond = startTimeInMill / 1000
        val stopTimeInSecond = stopTimeInMill / 1000
        Logger2.log(
            TAG,
            "Page: $pageName, duration: $duration, start: $startTimeInSecond, stop: $stopTimeInSecond"
        )
        // In the merged extras, a caller key named "type" replaces "page" because the right side
        // of + wins on duplicate keys. Null extras leave only type=page.
        reportClient.reportPageDuration(
            pageName = pageName,
            durationMs = duration,
            stepTimestampStart = startTimeInSecond,
            stepTimestampEnd = stopTimeInSecond,
            extraParams = mapOf("type" to "page") + (extraParams ?: emptyMap())
        ).send()
    }

    /**
     * Works like recordPageDuration, except that the type entry comes from the type argument. The
     * log line still omits the type, so typed and page durations log the same way.
     */
    override fun recordTypedDuration(
        pageName: String,
        type: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any>?
    ) {
        val duration = stopTimeInMill - startTimeInMill
        val startTimeInSecond = startTimeInMill / 1000
        val stopTimeInSecond = stopTimeInMill / 1000
        Logger2.log(
            TAG,
            "Page: $pageName, duration: $duration, start: $startTimeInSecond, stop: $stopTimeInSecond"
        )
        reportClient.reportPageDuration(
            pageName = pageName,
            durationMs = duration,
            stepTimestampStart = startTimeInSecond,
            stepTimestampEnd = stopTimeInSecond,
            extraParams = mapOf("type" to type) + (extraParams ?: emptyMap())
        ).send()
    }

    override fun recordPageEvent(pageName: String, extraParams: Map<String, Any>?) {
        Logger2.log(TAG, "Page show: $pageName")
        // Extras are passed through as given, possibly null, and no type entry is added here.
        reportClient.reportPageShow(
            pageName = pageName,
            extraParams = extraParams
        ).send()
    }

    /**
     * Unlike recordPageEvent, this writes no log line.
     */
    override fun recordTypedEvent(pageName: String, type: String, extraParams: Map<String, Any>?) {
        // The type goes to the tracker as its own argument rather than being merged into the
        // extras, so a "type" key in extraParams is not overwritten here.
        reportClient.reportPageShowWithType(
            pageName = pageName,
            type = type,
            extraParams = extraParams
        ).send()
    }

    companion object {
        private const val TAG = "PageReportImpl"
    }
}
