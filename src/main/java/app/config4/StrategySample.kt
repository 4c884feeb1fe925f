package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to 0.0 sample with no extra samples when keys are absent.
 */
data class StrategySample(
    @c_2("sample")
    val sample: Double = 0.0,
    @c_2("extra_samples")
    val extraSamples: Map<String, Double> = emptyMap(),
)
