package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Three sample rates applied to the hook ids in [apiIds]; an empty id list is the default rule.
 */
data class SampleRateConfig(
    @SerializedName("api_ids")
    val apiIds: List<Int> = emptyList(),
    @SerializedName("first_sample_rate")
    val firstSampleRate: Double = 0.0,
    @SerializedName("second_sample_rate")
    val secondSampleRate: Double = 0.0,
    @SerializedName("third_sample_rate")
    val thirdSampleRate: Double = 0.0,
)

typealias SamplingRule = SampleRateConfig
