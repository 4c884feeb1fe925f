package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Reports activity launches that carry no dataflow id, for the sampled share of calls.
 */
data class DfidCheckerConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("sample_rate")
    val sampleRate: Double = 0.0,
)
