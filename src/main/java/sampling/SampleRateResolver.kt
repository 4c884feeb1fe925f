/*
 * Turns sampling rates from NetworkComponent settings into random yes/no flags. Both public
 * lookups read the settings afresh and pass each rate through shouldSample, so repeated calls on
 * the same config can return different flags. Missing settings yield a default-constructed model
 * or all-false options.
 */
package sampling

import app.config4.SampleRateConfig
import app.network.ShutdownSampleRateModel
import com.bytedance.helios.network.NetworkComponent
import privacy2.ImageOptions
import kotlin.random.Random

/**
 * 采样率解析
 *
 * 将 NetworkComponent 的采样配置映射为随机采样决策。
 */
object SampleRateResolver {

    fun globalSampleRates(): ShutdownSampleRateModel {
        val shutdown = NetworkComponent.settings?.networkConfig?.shutdownConfig
        if (shutdown != null) {
            return ShutdownSampleRateModel(
                fuseSampleRate = shouldSample(shutdown.fuseSampleRateConfig),
                modifySampleRate = shouldSample(shutdown.modifySampleRateConfig),
                fuseSampleRateConfig = shutdown.fuseSampleRateConfig,
                modifySampleRateConfig = shutdown.modifySampleRateConfig
            )
        }
        return ShutdownSampleRateModel()
    }

    /**
     * 按 id 匹配采样规则，未命中时使用默认配置
     */
    fun resolveForId(id: Int): ImageOptions {
        val filterConfig = NetworkComponent.settings?.filterConfig
        // The first rule whose apiIds contain the id wins; otherwise the default config applies.
        val rule = filterConfig?.samplingRules?.firstOrNull { it.apiIds.contains(id) }
        val config = rule ?: filterConfig?.defaultConfig
        return if (config != null) createSamplingConfig(config) else ImageOptions(false, false, false)
    }

    /**
     * 根据采样率进行随机采样决策
     */
    fun shouldSample(sampleRate: Double): Boolean {
        // Rates of 1.0 or more always pass and 0 or less never do; with 0.25, a draw of 0.2 passes
        // and 0.6 fails.
        return sampleRate >= 1.0 || (sampleRate > 0.0 && Random.nextDouble(0.0, 1.0) <= sampleRate)
    }

    private fun createSamplingConfig(config: SampleRateConfig): ImageOptions {
        return ImageOptions(
            openCropSharp = shouldSample(config.firstSampleRate),
            openCompress = shouldSample(config.secondSampleRate),
            openCustomGrade = shouldSample(config.thirdSampleRate),
            sampleRateConfig = config
        )
    }
}
