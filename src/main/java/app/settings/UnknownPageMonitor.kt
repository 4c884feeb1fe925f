/*
 * Holds the enable flag and threshold for the unknown page monitor; the threshold is 10 by
 * default.
 */
package app.settings

import com.google.gson.annotations.SerializedName

// unknown页面
class UnknownPageMonitor {

    @SerializedName("enable")
    val enabled: Boolean = true

    @SerializedName("monitor_threshold")
    val monitorThreshold: Int = 10
}
