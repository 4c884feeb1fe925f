package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Sampling of monitored calls: the first rule of [samplingRules] that lists a hook id applies to
 * it, else [defaultConfig].
 */
data class HeliosFilterConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("api_sample_rate")
    val apiSampleRate: Double = 0.0,
    @SerializedName("stack_sample_rate")
    val stackSampleRate: Double = 0.0,
    @SerializedName("header_sample_rate")
    val headerSampleRate: Double = 0.0,
    @SerializedName("query_sample_rate")
    val querySampleRate: Double = 0.0,
    @SerializedName("body_sample_rate")
    val bodySampleRate: Double = 0.0,
    @SerializedName("cookie_sample_rate")
    val cookieSampleRate: Double = 0.0,
    @SerializedName("response_sample_rate")
    val responseSampleRate: Double = 0.0,
    @SerializedName("default_config")
    val defaultConfig: SampleRateConfig? = null,
    @SerializedName("block_api_ids")
    val blockApiIds: List<Int>? = null,
    @SerializedName("sampling_rules")
    val samplingRules: List<SampleRateConfig> = emptyList(),
)
