/*
 * Sends one rd_im_image event with the status as an integer, the type, and an error reason that
 * defaults to empty.
 */
package app.chat.setting

import analytics.events.EventBuilder
import analytics.events.toInt

object ImageReportTracker {

    /**
     * 图片上报状态 rd_im_image
     */
    fun reportImageStatus(
        status: Boolean,
        type: String,
        errorReason: String = ""
    ) {
        EventBuilder("rd_im_image")
            .addParam("status", status.toInt())
            .addParam("type", type)
            .addParam("error_reason", errorReason)
            .emit()
    }
}
