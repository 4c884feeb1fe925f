/*
 * Builds the analytics event for an image upload run: the setters add optional parameters, and
 * emit adds the elapsed time since construction before the base class sends the event.
 */
package upload2

import analytics.events.EventBuilder
import android.os.SystemClock
import app.mediaupload.MediaSource2

class UploadEventBuilder(private val startMillis: Long) : EventBuilder("rd_app_upload_images") {
    override fun emit() {
        // Measured with SystemClock.uptimeMillis, so startMillis must come from the same clock. A
        // start of 10000 and an emit at 12500 records 2500.
        addParam("upload_duration", SystemClock.uptimeMillis() - startMillis)
        super.emit()
    }

    fun setCode(code: Int) {
        addParam("code", code)
    }

    fun setCount(count: Int) {
        addParam("count", count)
    }

    fun setErrorReason(reason: String?) {
        if (reason != null) {
            addParam("error_reason", reason)
        }
    }

    fun setTotalFileSize(fileSize: Long) {
        addParam("total_filesize", fileSize)
    }

    fun setSuccessCount(count: Int) {
        addParam("sucees_count", count)
    }

    /**
     * A PrivateSource reports its own service's upload type, while any other source, including
     * null, records "tos".
     */
    fun setUploadType(uploadParam: MediaSource2?) {
        addParam(
            "upload_type", if (uploadParam is MediaSource2.PrivateSource) {
                uploadParam.service.uploadType()
            } else {
                "tos"
            }
        )
    }
}
