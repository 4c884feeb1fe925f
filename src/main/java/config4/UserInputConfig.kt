/*
 * Gson-bound user-input settings: disabled, a 0.1 performance sample rate, and a default pipeline
 * unless the JSON supplies them.
 */
package config4

import com.google.gson.annotations.SerializedName

data class UserInputConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("performance_sample_rate")
    val performanceSampleRate: Double = 0.1,
    @SerializedName("pipeline")
    val pipeline: PipelineConfig = PipelineConfig(),
)
