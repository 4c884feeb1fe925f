/*
 * Gson-mapped settings for one named method, with each property read from the snake_case JSON key
 * given in its SerializedName annotation.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class BinderMethodConfig(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("monitor_normal")
    var monitorNormal: Double = -1.0,
    @SerializedName("monitor_error")
    var monitorError: Double = -1.0,
    @SerializedName("data_types")
    val dataTypes: List<String> = listOf(),
    @SerializedName("api_ids")
    val apiIds: List<Int> = listOf(),
    @SerializedName("skip_sys_calls")
    val skipSysCalls: List<String> = listOf()
)
