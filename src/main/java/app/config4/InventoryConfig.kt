/*
 * Gson-mapped inventory settings: an enable flag, separate sample rates per part, and a
 * NetworkCondition scope.
 */
package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave it enabled with a 0.001 sample rate, stack and body rates at zero, and header,
 * query and cookie rates at 1.0.
 */
data class InventoryConfig(
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("sample")
    val sample: Double = 0.001,
    @SerializedName("stack_sample")
    val stackSample: Double = 0.000,
    @SerializedName("header_sample")
    val headerSample: Double = 1.0,
    @SerializedName("query_sample")
    val querySample: Double = 1.0,
    @SerializedName("body_sample")
    val bodySample: Double = 0.0,
    @SerializedName("cookie_sample")
    val cookieSample: Double = 1.0,
    @SerializedName("specified")
    val specified: NetworkCondition = NetworkCondition(),
)
