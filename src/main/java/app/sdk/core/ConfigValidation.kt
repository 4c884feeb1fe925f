/*
 * Lists the states a configuration can be in; only InvalidConfiguration carries data, namely the
 * ConfigType that failed.
 */
package app.sdk.core

import config3.ConfigType

/**
 * Represents the validation status of configuration data.
 */
sealed class ConfigValidation {
    object Missing : ConfigValidation()
    object Empty : ConfigValidation()
    data class InvalidConfiguration(val type: ConfigType) : ConfigValidation()
    object Pending : ConfigValidation()
    object Ready : ConfigValidation()
    object Disabled : ConfigValidation()
}
