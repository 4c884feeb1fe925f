/*
 * Holds event pipeline settings read from JSON by their serialized keys, keeping the declared
 * defaults for keys that are absent. It also answers per-name lookups for LruCache2 report configs
 * and sampling decisions. When a name is missing, lookups fall back to shared companion instances,
 * or to a rate of 1.0.
 */
package com.bytedance.ixnevik.core.event.settings

import com.google.gson.annotations.SerializedName
import cache.LruCache2
import kotlin.random.Random

data class EventPipelineConfig(
    @SerializedName("enable_pipeline")
    val enablePipeline: Boolean = false,
    @SerializedName("enable_logcat")
    val enableLogcat: Boolean = false,
    @SerializedName("report_exception")
    val reportException: Boolean = true,
    @SerializedName("throw_exception")
    val throwException: Boolean = false,
    @SerializedName("field_validate")
    val fieldValidate: Boolean = false,
    @SerializedName("preload_fields")
    val preloadFields: Set<String> = setOf(
        "ixnevik_app_version",
        "ixnevik_version_code",
        "release_build",
        "sdk_version",
        "is_regression_test",
        "background_status",
        // 地域相关
        "store_region",
        "region_source",
        "priority_region",
        "is_before_init",
        "is_guest_mode",
        "is_login",
        "is_not_consent",
        "is_personalize_ad_enable"
    ),
    @SerializedName("common_fields")
    val commonFields: Set<String> = setOf(
        "ixnevik_app_version",
        "ixnevik_version_code",
        "release_build",
        "sdk_version",
        "is_regression_test",
        "report_reason",
        "report_sample",
    ),
    @SerializedName("performance_sample_rate")
    val performanceSampleRate: Map<String, Double> = mapOf(
        "EventPipeline.init" to 0.01,
        "EventPipeline.handleEvent" to 0.001
    ),
    @SerializedName("aggregated_report_configs")
    val aggregatedReportConfigs: Map<String, LruCache2> = mapOf("Network" to LruCache2(100)),
    @SerializedName("merge_report_configs")
    val mergeReportConfigs: Map<String, LruCache2> = mapOf("Network" to LruCache2(100)),
    @SerializedName("stash_cache_limit")
    val stashCacheLimit: Int = 200,
) {
    // These fallbacks are shared by every config instance. The "Network" entries in the default
    // maps are separate objects from them.
    companion object{
        val defaultAggregatedReportConfig = LruCache2(100)
        val defaultMergeReportConfig = LruCache2(100)
    }
    // A rate at or above 1.0 always passes, and one at or below 0.0 never does. Otherwise a draw
    // from [0, 1) passes when it is at most the rate, so 0.01 passes about one call in a hundred.
    // A NaN rate fails every comparison and never passes.
    private fun shouldSample(rate: Double): Boolean {
        return when {
            rate >= 1.0 -> true
            rate <= 0.0 -> false
            else -> Random.nextDouble(0.0, 1.0) <= rate
        }
    }

    // A name missing from the map gets the companion fallback, so different unknown names return
    // the same object.
    fun getAggregatedReportConfig(name: String): LruCache2 {
        return aggregatedReportConfigs[name] ?: return defaultAggregatedReportConfig
    }

    fun getMergeReportConfig(name: String): LruCache2 {
        return mergeReportConfigs[name] ?: return defaultMergeReportConfig
    }

    // A name with no configured rate is always sampled. By default "EventPipeline.handleEvent"
    // passes about once per thousand calls.
    fun shouldSampleFor(name: String): Boolean {
        return shouldSample(performanceSampleRate[name] ?: 1.0)
    }
}
