/*
 * A sealed state whose only case carries a loaded VersionedConfig.
 */
package app.sdk.core

import config3.VersionedConfig

sealed class ConfigState2 {

    data class ConfigLoaded(val config: VersionedConfig) : ConfigState2()
}
