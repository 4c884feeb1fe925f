/*
 * Groups Gson-mapped drop-frame settings: nullable bounds and weights, a sample rate, and the
 * dropped-frame count from which FpsTracer adds stall time.
 */
package fps.monitor2

import com.google.gson.annotations.SerializedName

data class FpsDropFrameSettingConfig(
    @SerializedName("drop_fps")
    val dropFps: DropFpsConfig? = DropFpsConfig(),
    @SerializedName("drop_fps_weight")
    val dropFpsWeight: DropFpsWeightConfig? = DropFpsWeightConfig(),
    @SerializedName("sample_rate")
    val sampleRate: Float = 0.2f,
    @SerializedName("block_threshold_frames")
    val blockThresholdFrames: Int = 3
)
