/*
 * Registers the default PLNetMonitorConfig under its key when the object initializes, then
 * getSettings asks ExperimentRegistry for the current config, falling back to that default.
 */
package app.monitor.config

import experiment.ExperimentRegistry
import abannotation.ConfigKey
import abannotation.DefaultConfig

@ConfigKey("pns_pl_net_monitor_settings")
object PlNetMonitorSettings {
    @DefaultConfig
    private val defaultConfig = PLNetMonitorConfig()

    init {
        experiment.ExperimentRegistry.registerDefault("pns_pl_net_monitor_settings", defaultConfig)
    }

    /**
     * Queries the registry on every call; no result is cached here.
     */
    fun getSettings(): PLNetMonitorConfig =
        ExperimentRegistry.getConfig(
            settingsKey = "pns_pl_net_monitor_settings",
            clazz = PLNetMonitorConfig::class.java,
            default = defaultConfig,
        )
}
