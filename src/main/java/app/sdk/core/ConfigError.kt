/*
 * Lists the configuration failure kinds as a sealed hierarchy, so a when over ConfigError can be
 * exhaustive without an else branch.
 */
package app.sdk.core

import config3.ConfigType

sealed class ConfigError() {
    object Missing : ConfigError()
    object Empty : ConfigError()
    object Invalid : ConfigError()
    object Corrupt : ConfigError()
    object Stale : ConfigError()
    object Expired : ConfigError()
    object Unavailable : ConfigError()
    object Unsupported : ConfigError()
    object Disabled : ConfigError()
    object Locked : ConfigError()
    object Pending : ConfigError()
    /**
     * This is the only case carrying data: it records which ConfigType could not be read and, as a
     * data class, compares by that type.
     */
    data class CannotRetrieveCurrentConfig(val configType: ConfigType) : ConfigError()
    object SignatureInvalid : ConfigError()
    object KeyUnavailable : ConfigError()
    object SignatureError : ConfigError()
    object ValidationFailed : ConfigError()
    object UnsupportedType : ConfigError()
    object StorageFailed : ConfigError()
    object Unknown : ConfigError()
}
