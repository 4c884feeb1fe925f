/*
 * Times pages keyed by an integer hash using wall-clock Date time. The elapsed millis are reported
 * under a separate page name through one shared tracker. A report without a recorded start sends
 * nothing.
 */
package app.tracking

import analytics.events.PageEventTracker
import java.util.Date
import java.util.HashMap

object PageDurationTimer {
    private val pageStartTimes = HashMap<Int, Long>()
    private val tracker = PageEventTracker()

    fun recordPageStart(pageHash: Int) {
        pageStartTimes[pageHash] = Date().time
    }

    fun reportPageEnd(pageHash: Int, pageName: String) {
        pageStartTimes[pageHash]?.let { startTime ->
            val duration = Date().time - startTime
            pageStartTimes.remove(pageHash)
            tracker.reportPageLoadDuration(pageName, duration).send()
        }
    }
}
