package monitor

import android.os.SystemClock

/** The clocks the sandbox wrapper times its work with: uptime and the calling thread's CPU time. */
object TimeSource {
    fun nowMillis(): Long = SystemClock.uptimeMillis()

    fun threadNowMillis(): Long = SystemClock.currentThreadTimeMillis()
}
