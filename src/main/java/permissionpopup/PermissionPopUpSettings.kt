/*
 * Supplies the permission pop-up settings. The default instance is registered with
 * ExperimentRegistry when the object initializes. The first getConfig call fetches the configured
 * value once, passing that default, and later calls reuse the result.
 */
package permissionpopup

import experiment.ExperimentRegistry
import abannotation.ConfigKey
import abannotation.DefaultConfig

@ConfigKey("pns_permission_pop_up_service_settings")
object PermissionPopUpSettings {

    fun getCurrentConfig(): PermissionPopUpConfig {
        return getConfig()
    }

    fun getConfig(): PermissionPopUpConfig {
        return lazyConfig.value
    }

    fun getDefaultConfig(): PermissionPopUpConfig {
        return defaultConfig
    }

    @DefaultConfig(isDefault = true)
    private val defaultConfig = PermissionPopUpConfig()

    private val lazyConfig = lazy {
        ExperimentRegistry.getConfig(
            "pns_permission_pop_up_service_settings",
            PermissionPopUpConfig::class.java,
            getDefaultConfig()
        )
    }

    init {
        ExperimentRegistry.registerDefault("pns_permission_pop_up_service_settings", defaultConfig)
    }
}
