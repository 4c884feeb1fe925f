/*
 * Measures per-page durations on the main thread with the monotonic elapsed-realtime clock. A
 * start mark is stored by page name, then either reported once as a page load duration or
 * discarded. A second mark for the same name overwrites the first.
 */
package app.tracking

import analytics.events.PageEventTracker
import android.os.SystemClock
import androidx.annotation.MainThread
import java.util.HashMap

object ElapsedPageTimer {
    private val pageStartTimes = HashMap<String, Long>()

    @MainThread
    fun markPageStart(pageName: String) {
        pageStartTimes[pageName] = SystemClock.elapsedRealtime()
    }

    @MainThread
    fun reportPageDuration(pageName: String) {
        // Removing the entry first makes a repeat report without a new mark a no-op.
        pageStartTimes[pageName]?.let { startTime ->
            pageStartTimes.remove(pageName)
            val duration = SystemClock.elapsedRealtime() - startTime
            PageEventTracker()
                .reportPageLoadDuration(pageName, duration)
                .send()
        }
    }

    @MainThread
    fun discardPageStart(pageName: String) {
        pageStartTimes.remove(pageName)
    }
}
