package privacy2

import app.config4.SampleRateConfig

/**
 * The sampling outcome of one event: each of the three flags was drawn from its rate in
 * [sampleRateConfig], the rule that applied (none when sampling was off).
 */
data class ImageOptions(
    val openCropSharp: Boolean,
    val openCompress: Boolean,
    val openCustomGrade: Boolean,
    val sampleRateConfig: SampleRateConfig? = null,
)
