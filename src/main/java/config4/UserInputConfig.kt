package config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Off by default, with sample rate 0.1 and every pipeline component off.
 */
data class UserInputConfig(
    @c_2("enable")
    val enable: Boolean = false,
    @c_2("performance_sample_rate")
    val performanceSampleRate: Double = 0.1,
    @c_2("pipeline")
    val pipeline: PipelineConfig = PipelineConfig(),
)
