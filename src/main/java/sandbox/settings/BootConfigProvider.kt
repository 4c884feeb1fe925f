package sandbox.settings

import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsBootConfigSettings
import com.jalnemex.core.config.BootConfig
import settings.SettingsManager2

/**
 * Boot configuration provider
 *
 * Responsibility: Provide and cache boot configuration (loaded lazily on first access)
 */
object BootConfigProvider : app.config3.BootConfigProvider {

    /**
     * Boot configuration cache (lazy loading)
     */
    private val bootConfigLazy = lazy {
        // 从 SettingsManager 获取配置
        SettingsManager2.getSettings(PnsBootConfigSettings::class.java).pnsBootConfigSettings
    }

    /**
     * Get cached boot configuration
     */
    private val cachedBootConfig: BootConfig
        get() = bootConfigLazy.value

    /**
     * Get boot configuration - implements app.config3.BootConfigProvider
     *
     * @return BootConfig object
     */
    override fun getBootConfig(): BootConfig {
        // The first call reads from SettingsManager2; later calls return the same cached object
        // even if the settings change.
        return cachedBootConfig
    }
}
