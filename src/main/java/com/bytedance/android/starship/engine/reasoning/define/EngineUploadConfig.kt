/*
 * Carries an engine's upload settings nested under EngineConfig's "upload_config": a float sample
 * rate and an integer skip count, both defaulting to zero.
 */
package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EngineUploadConfig(
    @SerializedName("run_sample_rate")
    var runSampleRate: Float = 0f,
    @SerializedName("skip_run_times")
    var skipRunTimesReport: Int = 0
) : Serializable
