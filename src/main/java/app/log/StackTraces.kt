package app.log

import android.util.Log
import app.settings.BtmSettings

object StackTraces {
    /** Returns the stack trace of [thr], cut to the configured maximum length. */
    fun truncateStackTrace(thr: Throwable): String {
        val stackTraceString = Log.getStackTraceString(thr)
        // A zero or negative configured maximum yields an empty string rather than a substring
        // failure.
        val length = stackTraceString.length.coerceAtMost(BtmSettings.getSettings().feature.alogBcmStackMaxLength)
        return if (length > 0) {
            stackTraceString.substring(0, length)
        } else {
            ""
        }
    }
}
