/*
 * Times the home page's start by stamping elapsed-realtime moments for splash start, data load and
 * first frame, keeping the first value of each until reset. Whichever of onFirstFrame or
 * onDataLoaded fills the last missing stamp sends the event. onSplashStart never reports, so it
 * must run before the later of those two or no event goes out. A failed load blocks reporting
 * until reset.
 */
package app.home

import analytics.events.PageEventTracker
import android.os.SystemClock
import app.compat.CompatHelper

object FirstFrameTracer {

    private var splashStartTime: Long? = null
    private var apiLoadedTime: Long? = null
    private var firstFrameTime: Long? = null
    private var dataValid: Boolean? = null

    private fun reportIfReady() {
        val localSplashStartTime = splashStartTime ?: return
        val localApiLoadedTime = apiLoadedTime ?: return
        val localFirstFrameTime = firstFrameTime ?: return
        if (dataValid != true) {
            // Drop monitor data when api fail
            return
        }

        PageEventTracker().newEvent("rd_home_page_load_duration")
            .put {
                put("first_frame_duration", localFirstFrameTime - localSplashStartTime)
                put("splash_to_first_frame_duration", localFirstFrameTime - localSplashStartTime)
                // E.g. splash at 1000 ms, data at 1800 and frame at 2300 give 1300 for both
                // first-frame values and 800 here.
                put("splash_to_api_duration", localApiLoadedTime - localSplashStartTime)
            }
            .report()
    }

    fun onFirstFrame() {
        if (firstFrameTime != null) {
            return
        }

        firstFrameTime = SystemClock.elapsedRealtime()

        val localSplashStartTime = splashStartTime
        if (localSplashStartTime != null) {
            CompatHelper.logInfo(
                "home_page_first_frame",
                (SystemClock.elapsedRealtime() - localSplashStartTime).toString()
            )
        }

        reportIfReady()
    }

    fun onDataLoaded(success: Boolean) {
        // Only the first load result of each measure counts.
        if (dataValid != null) {
            return
        }

        dataValid = success
        apiLoadedTime = SystemClock.elapsedRealtime()
        reportIfReady()
    }

    /** Starts a new measure of the home page's first frame and data load; the splash start stays. */
    fun reset() {
        firstFrameTime = null
        apiLoadedTime = null
        dataValid = null
    }

    fun onSplashStart() {
        if (splashStartTime != null) {
            return
        }

        splashStartTime = SystemClock.elapsedRealtime()
    }
}
