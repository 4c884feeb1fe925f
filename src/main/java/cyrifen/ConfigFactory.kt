package cyrifen

import app.update3.UpgradeConfig

/**
 * Produces the update feature's configuration with no fields changed from the constructor's
 * values.
 */
class ConfigFactory {
    /**
     * Default config for update feature.
     */
    fun createDefaultConfig(): UpgradeConfig {
        val upgradeConfig = UpgradeConfig()
        return upgradeConfig
    }
}
