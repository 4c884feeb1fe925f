/*
 * Holds the general settings payload: intervals, events, regions, servers and validation options.
 * Its feature list stays private, so callers go through hasFeature.
 */
package config3

import app.sdk.core.RequestValidation
import ttp.orbu.sdk.configuration.model.GeckoValidation

data class GeneralConfig(
    override val version: Int,
    val type: ConfigType = ConfigType.GeneralType,
    val sendInterval: Long,
    private val features: List<FeatureSetting>,
    val events: List<EventSetting>,
    val sessionIdHeaderFrequency: HeartbeatMode,
    val usRegions: List<String>,
    val serverConfigs: List<ServerConfig>,
    val configRefreshIntervalMillis: Long,
    val refreshConfigOnInactiveState: Boolean,
    val logIdOverride: String?,
    val geckoValidation: GeckoValidation,
    val heartbeatGenericData: Int,
    val requestValidation: RequestValidation
) : VersionedConfig {

    /**
     * Uses the first entry with that name, so later duplicates are ignored. A missing name gives
     * false.
     */
    fun hasFeature(name: String): Boolean {
        return features.firstOrNull { it.name == name }?.enabled == true
    }

}
