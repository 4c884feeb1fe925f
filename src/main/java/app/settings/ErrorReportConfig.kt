package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Rate limits of the BTM error reports: with the limit on, each code in [rateLimitCodes] is saved
 * at most once per window of [rateLimitWindow] seconds, and at most [defaultCount] times in all.
 */
class ErrorReportConfig {
    @SerializedName("rate_limit_enabled")
    val rateLimitEnabled: Int = 0

    @SerializedName("rate_limit_codes")
    val rateLimitCodes: List<Int> = emptyList()

    @SerializedName("rate_limit_window")
    val rateLimitWindow: Long = 60

    @SerializedName("default_count")
    val defaultCount: Int = 1
}
