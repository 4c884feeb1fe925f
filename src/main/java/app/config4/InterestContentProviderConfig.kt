package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Absent keys give an empty authority, zero monitor rates and no data types.
 */
data class InterestContentProviderConfig(
    @c_2("authority")
    val authority: String = "",
    @c_2("monitor_normal")
    val monitorNormal: Double = 0.0,
    @c_2("monitor_error")
    val monitorError: Double = 0.0,
    @c_2("data_types")
    val dataTypes: List<String> = emptyList(),
)
