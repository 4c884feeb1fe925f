/*
 * Holds the configuration for inline script injection, with each field bound to a config key
 * through @ConfigKey. Every flag defaults to false, and reportUris defaults to a fixed map of
 * region names to endpoints; enableIframe is a var, so it can be changed after construction.
 */
package com.bytedance.hybrid.spark.security.web_js.setting

import abannotation.ConfigKey

data class InlineInjectOptSettings(
    @ConfigKey("enable_main") val enableMainFrame: Boolean = false,
    @ConfigKey("enable_iframe") var enableIframe: Boolean = false,
    @ConfigKey("report_uris") val reportUris: Map<String, String>? = defaultMap,
    @ConfigKey("enable_request_hash") val enableRequestHash: Boolean = false,
    @ConfigKey("enable_main_frame_hash") val enableMainFrameHash: Boolean = false
) {
    companion object {
        /**
         * These region-keyed endpoints are only the default. A caller can pass its own map or an
         * explicit null for reportUris.
         */
        val defaultMap = mapOf(
            "row" to "https://monitor-row.example/monitor_browser/collect/batch/security/?bid=app_pns&ev_type=csp",
            "eu" to "https://monitor-eu.example/monitor_browser/collect/batch/security/?bid=app_pns&ev_type=csp",
            "us" to "https://monitor-us.example/monitor_browser/collect/batch/security/?bid=app_pns&ev_type=csp",
        )
    }
}
