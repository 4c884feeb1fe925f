/*
 * Contract for sending monitor data: status rates and common logs carry an optional JSON extra,
 * while timer calls carry a float value under a type and key. The companion holds the shared key,
 * type and service names that callers pass in, plus a success status code of 0.
 */
package com.ss.android.ugc.aweme.api

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
interface ITerminalMonitorService {

    fun monitorStatusRate(serviceName: String?, status: Int, logExtra: JSONObject?)

    fun monitorCommonLog(logtype: String?, serviceName: String?, logExtra: JSONObject?)

    fun monitorOnTimer(type: String, key: String?, value: Float)

    fun monitorDirectOnTimer(type: String?, key: String?, value: Float)

    companion object {
        const val KEY_IMAGE_LOAD = "load_time"
        const val KEY_IMAGE_DOWNLOAD = "download_time"

        const val TYPE_FEED_LOAD_MORE_DURATION = "aweme_feed_load_more_duration"
        const val TYPE_LOG_IMAGE_LOAD = "aweme_image_load_log"
        const val SERVICE_LOG_IMAGE_ERROR = "image_error"
        const val SERVICE_IMAGE_LOAD = "aweme_image_load"
        const val SERVICE_IMAGE_LOAD_ERROR_RATE = "aweme_image_load_error_rate"
        const val STATUS_SUCCESS = 0
    }
}
