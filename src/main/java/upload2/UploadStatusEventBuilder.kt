/*
 * Collects the result of an upload into an analytics event named rd_app_upload_video: the log
 * methods each put one field, and emit adds the elapsed time before handing off to EventBuilder.
 */
package upload2

import android.os.SystemClock
import analytics.events.EventBuilder

class UploadStatusEventBuilder(private val startMillis: Long) : EventBuilder("rd_app_upload_video") {


    override fun emit() {
        // The duration is only meaningful if startMillis was also read from
        // SystemClock.uptimeMillis, the clock used here.
        put("upload_duration", SystemClock.uptimeMillis() - startMillis)
        super.emit()
    }

    fun logCode(code: Int) {
        put("code", code)
    }

    fun logCount(count: Int) {
        put("count", count)
    }

    fun logErrorReason(reason: String?) {
        // A null reason leaves error_reason out of the event rather than writing an empty value.
        if (reason != null) {
            put("error_reason", reason)
        }
    }

    fun logTotalFileSize(fileSize: Long) {
        put("total_filesize", fileSize)
    }

    fun logSuccessCount(count: Int) {
        put("sucees_count", count)
    }

    fun logUploadType(isPrivate: Boolean) {
        // Sends pss for private uploads and tos otherwise.
        put("upload_type", if (isPrivate) "pss" else "tos")
    }
}
