/*
 * Gson-mapped base sample rate, 0.0 by default, plus extra rates keyed by name.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class StrategySample(
    @SerializedName("sample")
    val sample: Double = 0.0,
    @SerializedName("extra_samples")
    val extraSamples: Map<String, Double> = emptyMap(),
)
