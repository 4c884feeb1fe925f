package app.spark

import com.google.gson.annotations.SerializedName as c_2

/**
 * Remote settings; each default applies when its key is absent.
 */
class RomaSettings(
    @c_2("enable")
    val enable: Boolean = true,
    @c_2("fallback")
    val fallbackScheme: String? = null,
    @c_2("enable_scheme_match")
    val enableSchemeMatch: Boolean = true,
    @c_2("enable_with_params")
    val enableWithParams: Boolean = false,
    @c_2("enable_platform_api_fallback")
    val enablePlatformApiFallback: Boolean = true,
    @c_2("platform_api_block_ms")
    val platformApiBlockMs: Long = 2000L,
    @c_2("platform_api_block_interval_ms")
    val platformApiBlockIntervalMs: Long = 1000L,
    @c_2("platform_api_config_cache_time_ms")
    val platformApiConfigCacheTimeMs: Long = 10000L,
    @c_2("enable_match_short_link")
    val enableMatchShortLink: Boolean = true,
    @c_2("enable_progressive_mode")
    val enableProgressiveMode: Boolean = true
) {
    companion object {}
}
