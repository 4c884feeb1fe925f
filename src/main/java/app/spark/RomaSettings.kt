/*
 * Gson-mapped link-handling settings: feature switches, an optional fallback scheme, and
 * millisecond timings for the platform API fallback path.
 */
package app.spark

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, which lets Gson keep
 * these defaults for keys missing from the JSON.
 */
class RomaSettings(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("fallback")
    val fallbackScheme: String? = null,
    @SerializedName("enable_scheme_match")
    val enableSchemeMatch: Boolean = true,
    @SerializedName("enable_with_params")
    val enableWithParams: Boolean = false,
    @SerializedName("enable_platform_api_fallback")
    val enablePlatformApiFallback: Boolean = true,
    @SerializedName("platform_api_block_ms")
    val platformApiBlockMs: Long = 2000L,
    @SerializedName("platform_api_block_interval_ms")
    val platformApiBlockIntervalMs: Long = 1000L,
    @SerializedName("platform_api_config_cache_time_ms")
    val platformApiConfigCacheTimeMs: Long = 10000L,
    @SerializedName("enable_match_short_link")
    val enableMatchShortLink: Boolean = true,
    @SerializedName("enable_progressive_mode")
    val enableProgressiveMode: Boolean = true
) {
    /**
     * Empty, but it gives RomaSettings.Companion as a receiver for extension members.
     */
    companion object {}
}
