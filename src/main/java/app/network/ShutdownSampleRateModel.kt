/*
 * Holds on/off switches and numeric configs for fusing and modifying sample rates.
 */
package app.network

data class ShutdownSampleRateModel(
    var fuseSampleRate: Boolean = false,
    var modifySampleRate: Boolean = false,
    var fuseSampleRateConfig: Double = 0.0,
    var modifySampleRateConfig: Double = 0.0,
)
