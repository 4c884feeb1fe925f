/*
 * Holds the current orbu code config and its hash in volatile companion fields, so all instances
 * share them. reset reloads both from SdkConfig, register replaces only the config, and setCode
 * replaces only the hash.
 */
package app.sdk.core

import config3.ConfigType
import config3.OrbuCodeConfig
import config3.VersionedConfig

internal class OrbuConfigHolder : Subscribable {

    companion object {
        @Volatile
        private var codeConfig: OrbuCodeConfig =
            SdkConfig.getConfig(ConfigType.OrbuCodeType) as OrbuCodeConfig

        @Volatile
        var codeName: String = codeConfig.orbuHash
            private set
    }

    override fun reset() {
        codeConfig = SdkConfig.getConfig(ConfigType.OrbuCodeType) as OrbuCodeConfig
        codeName = codeConfig.orbuHash
    }

    override fun register(config: VersionedConfig) {
        // codeName is left unchanged here, so it can differ from this config's orbuHash until
        // reset or setCode runs.
        codeConfig = config as OrbuCodeConfig
    }

    override fun get(): VersionedConfig {
        return codeConfig
    }

    /** Keeps the hash of the orbu code that the runtime was built from. */
    fun setCode(hash: String) {
        codeName = hash
    }
}
