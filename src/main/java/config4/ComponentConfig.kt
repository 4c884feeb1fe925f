package config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults keep the component off with a 1000 ms time limit.
 */
data class ComponentConfig(
    @c_2("enable")
    val enable: Boolean = false,
    @c_2("time_limit_ms")
    val timeLimitMs: Int = 1000,
)
