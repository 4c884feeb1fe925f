/*
 * Gson-mapped monitoring settings: an enable flag plus activity and fragment trace lengths,
 * defaulting to true and 3.
 */
package app.monitor.config

import com.google.gson.annotations.SerializedName

data class PLNetMonitorConfig(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("activity_trace_length")
    val activityTraceLength: Int = 3,
    @SerializedName("fragment_trace_length")
    val fragmentTraceLength: Int = 3,
)
