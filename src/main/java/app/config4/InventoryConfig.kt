package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Enabled by default with sample 0.001, stack sample 0.0, body sample 0.0; header, query and
 * cookie samples default to 1.0.
 */
data class InventoryConfig(
    @c_2("enabled")
    val enabled: Boolean = true,
    @c_2("sample")
    val sample: Double = 0.001,
    @c_2("stack_sample")
    val stackSample: Double = 0.000,
    @c_2("header_sample")
    val headerSample: Double = 1.0,
    @c_2("query_sample")
    val querySample: Double = 1.0,
    @c_2("body_sample")
    val bodySample: Double = 0.0,
    @c_2("cookie_sample")
    val cookieSample: Double = 1.0,
    @c_2("specified")
    val specified: NetworkCondition = NetworkCondition(),
)
