/*
 * Serves the drop-frame settings that FpsTracer reads on each report. getConfig fills cachedConfig
 * once with the shared, lazily built default config, so every getter sees the data class defaults.
 * The level and weight getters read through getConfig and turn a null nested block into zero,
 * which isConfigInvalid then rejects for levels.
 */
package fps.monitor2

object FpsDropFrameSettings {
    private var cachedConfig: FpsDropFrameSettingConfig? = null

    private fun createDefaultConfig(): FpsDropFrameSettingConfig = FpsDropFrameSettingConfig()

    private val defaultConfigLazy: Lazy<FpsDropFrameSettingConfig> = lazy { createDefaultConfig() }

    /**
     * Rechecks under the lock so that concurrent first callers assign cachedConfig only once.
     */
    @Synchronized
    private fun loadConfig() {
        if (cachedConfig != null) {
            return
        }
        cachedConfig = getDefaultConfig()
    }

    fun getConfig(): FpsDropFrameSettingConfig {
        // Skips the lock once cachedConfig is set; the default fallback covers a null left after
        // loading.
        return cachedConfig ?: run {
            loadConfig()
            cachedConfig ?: getDefaultConfig()
        }
    }

    fun getBlockThresholdFrames(): Int = getConfig().blockThresholdFrames

    fun getDefaultConfig(): FpsDropFrameSettingConfig = defaultConfigLazy.value

    fun getLevel1(): Int = getConfig().dropFps?.level1.intOrZero()
    fun getLevel2(): Int = getConfig().dropFps?.level2.intOrZero()
    fun getLevel3(): Int = getConfig().dropFps?.level3.intOrZero()
    fun getLevel4(): Int = getConfig().dropFps?.level4.intOrZero()
    fun getWeight1(): Int = getConfig().dropFpsWeight?.weight1.intOrZero()
    fun getWeight2(): Int = getConfig().dropFpsWeight?.weight2.intOrZero()
    fun getWeight3(): Int = getConfig().dropFpsWeight?.weight3.intOrZero()
    fun getWeight4(): Int = getConfig().dropFpsWeight?.weight4.intOrZero()

    /**
     * Valid bounds need level1 above zero and each later level no smaller than the one before. The
     * defaults 1, 3, 7 and 14 pass, while a null dropFps reads as all zeros and fails.
     */
    fun isConfigInvalid(): Boolean {
        return getLevel1() <= 0 ||
            getLevel2() < getLevel1() ||
            getLevel3() < getLevel2() ||
            getLevel4() < getLevel3()
    }
}
