/*
 * Configuration change events: an update carrying a versioned config, a reset, or a clear.
 */
package app.sdk.core

import config3.VersionedConfig

sealed class ConfigEvent {
    data class ConfigUpdated(val config: VersionedConfig) : ConfigEvent()
    object ConfigReset : ConfigEvent()

    object ConfigCleared : ConfigEvent()
}
