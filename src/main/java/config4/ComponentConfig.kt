/*
 * Gson-bound component settings: disabled, with a 1000 ms time limit by default.
 */
package config4

import com.google.gson.annotations.SerializedName

data class ComponentConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("time_limit_ms")
    val timeLimitMs: Int = 1000,
)
