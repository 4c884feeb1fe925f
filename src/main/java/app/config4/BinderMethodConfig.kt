package app.config4

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * monitorNormal and monitorError default to -1.0, outside any 0-to-1 rate, and are var so they can
 * be reassigned.
 */
data class BinderMethodConfig(
    @JsonKey("name")
    val name: String = "",
    @JsonKey("monitor_normal")
    var monitorNormal: Double = -1.0,
    @JsonKey("monitor_error")
    var monitorError: Double = -1.0,
    @JsonKey("data_types")
    val dataTypes: List<String> = listOf(),
    @JsonKey("api_ids")
    val apiIds: List<Int> = listOf(),
    @JsonKey("skip_sys_calls")
    val skipSysCalls: List<String> = listOf()
)
