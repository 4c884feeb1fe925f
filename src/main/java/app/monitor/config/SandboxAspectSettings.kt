/*
 * Registers the default SandboxAspectConfig under its key when the object initializes. The first
 * getConfig call then fetches the config from ExperimentRegistry through a lazy delegate, falling
 * back to that default, and later calls return the cached result.
 */
package app.monitor.config

import experiment.ExperimentRegistry
import abannotation.ConfigKey
import abannotation.DefaultConfig

/**
 * SandboxAspect 配置管理类
 */

@ConfigKey("ixnevik_sandbox_settings")
object SandboxAspectSettings {
    @DefaultConfig(isDefault = true)
    val defaultConfig = SandboxAspectConfig()

    /**
     * Kotlin runs initializers in declaration order, so defaultConfig is already set when this
     * block runs.
     */
    init {
        // 注册配置键到 ExperimentRegistry
        experiment.ExperimentRegistry.registerDefault("ixnevik_sandbox_settings", defaultConfig)
    }

    // 使用 lazy 延迟初始化配置
    private val lazyConfig: Lazy<SandboxAspectConfig> =
        lazy {
            // Runs only on first access; the result is kept for the object's lifetime.
            ExperimentRegistry.getConfig(
                settingsKey = "ixnevik_sandbox_settings",
                clazz = SandboxAspectConfig::class.java,
                default = defaultConfig,
            )
        }

    /**
     * 获取配置
     * 首次调用时才会初始化配置，后续调用使用缓存
     */
    @JvmStatic
    fun getConfig(): SandboxAspectConfig = getLazyConfig

    /**
     * 获取延迟初始化的配置
     */
    private val getLazyConfig: SandboxAspectConfig
        get() = lazyConfig.value
}
