/*
 * Keeps the general config in volatile companion fields that every instance shares, so a register
 * or reset through one instance is seen by all others, including the short-lived instances created
 * per request elsewhere.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import config3.VersionedConfig

internal class GeneralConfigHolder : Subscribable {

    companion object {
        @Volatile
        private var config: GeneralConfig = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        @Volatile
        private var configVersion : String = config.version.toString()
    }

    override fun reset() {
        config = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        configVersion = config.version.toString()
    }

    override fun register(config: VersionedConfig) {
        // Only the config is swapped here; configVersion is refreshed by reset alone.
        Companion.config = config as GeneralConfig
    }

    override fun get(): VersionedConfig = config
}
