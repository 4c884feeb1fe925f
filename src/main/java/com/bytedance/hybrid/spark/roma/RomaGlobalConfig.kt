/*
 * Holds global feature switches and millisecond timings, one per constructor parameter, each tied
 * to a settings key through ConfigKey and given a default, so a bare constructor call yields a
 * complete configuration.
 */
package com.bytedance.hybrid.spark.roma

import abannotation.ConfigKey

class RomaGlobalConfig(
    @ConfigKey("enable") val enabled: Boolean = true,
    @ConfigKey("fallback") val fallback: String? = null,
    @ConfigKey("enable_scheme_match") val enableSchemeMatch: Boolean = true,
    @ConfigKey("enable_with_params") val enableWithParams: Boolean = false,
    @ConfigKey("enable_platform_api_fallback") val enablePlatformApiFallback: Boolean = true,
    @ConfigKey("platform_api_block_ms") val platformApiBlockMs: Long = 2 * 1000,
    @ConfigKey("platform_api_block_interval_ms") val platformApiBlockIntervalMs: Long = 1 * 1000,
    @ConfigKey("platform_api_config_cache_time_ms") val platformApiConfigCacheTimeMs: Long = 10 * 1000,
    @ConfigKey("enable_match_short_link") val enableMatchShortLink: Boolean = true,
    @ConfigKey("enable_progressive_mode") val enableProgressiveMode: Boolean = true
) {
    companion object
}
