/*
 * Gson-mapped monitoring settings for one content provider authority.
 */
package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Absent keys give an empty authority, zero rates and no data types.
 */
data class InterestContentProviderConfig(
    @SerializedName("authority")
    val authority: String = "",
    @SerializedName("monitor_normal")
    val monitorNormal: Double = 0.0,
    @SerializedName("monitor_error")
    val monitorError: Double = 0.0,
    @SerializedName("data_types")
    val dataTypes: List<String> = emptyList(),
)
