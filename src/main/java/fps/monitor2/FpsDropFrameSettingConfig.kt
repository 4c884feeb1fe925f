package fps.monitor2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nullable nested sections fall back to zero values through the getters, which makes the config
 * count as invalid.
 */
data class FpsDropFrameSettingConfig(
    @c_2("drop_fps")
    val dropFps: DropFpsConfig? = DropFpsConfig(),
    @c_2("drop_fps_weight")
    val dropFpsWeight: DropFpsWeightConfig? = DropFpsWeightConfig(),
    @c_2("sample_rate")
    val sampleRate: Float = 0.2f,
    @c_2("block_threshold_frames")
    val blockThresholdFrames: Int = 3
)
