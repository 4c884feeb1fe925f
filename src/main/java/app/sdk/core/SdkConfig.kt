/*
 * Supplies fallback configs by type; each is built lazily once and the same instance is returned
 * after that.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import config3.HeartbeatMode
import config3.OrbuCodeConfig
import config3.VersionedConfig
import ttp.orbu.sdk.configuration.model.GeckoValidation
import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * The configs the SDK starts from before a signed config is loaded: version 0, no features, no
 * events, no orbu code (every request passes), default server settings.
 */
object SdkConfig {

    /**
     * configRefreshIntervalMillis of 3600000 ms is one hour; serverConfigs is empty, so endpoint
     * lookups such as the sampling one find nothing here.
     */
    private val defaultGeneralConfig: GeneralConfig by lazy {
        GeneralConfig(
            version = 0,
            sendInterval = 60_000L,
            features = emptyList(),
            events = emptyList(),
            sessionIdHeaderFrequency = HeartbeatMode.Never,
            usRegions = listOf("US"),
            serverConfigs = emptyList(),
            configRefreshIntervalMillis = 3_600_000L,
            refreshConfigOnInactiveState = false,
            logIdOverride = null,
            geckoValidation = GeckoValidation.NONE,
            heartbeatGenericData = 0,
            requestValidation = RequestValidation(ChallengeType.None, 120_000L),
        )
    }

    /**
     * Empty content and orbuHash; its strategy answers Success with report set to false.
     */
    private val defaultOrbuCodeConfig: OrbuCodeConfig by lazy {
        OrbuCodeConfig(
            version = 0,
            content = "",
            orbuHash = "",
            strategy = UnhandledReturnStrategy(OrbuResult.Success, report = false),
        )
    }

    /**
     * This when has no else, so a new ConfigType case fails to compile until it gets a default
     * here.
     */
    fun getConfig(type: ConfigType): VersionedConfig = when (type) {
        ConfigType.GeneralType -> defaultGeneralConfig
        ConfigType.OrbuCodeType -> defaultOrbuCodeConfig
    }
}
