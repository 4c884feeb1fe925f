/*
 * Fetches a versioned config by key and declares failure exceptions that carry a ValidationError,
 * whose message becomes the exception message.
 */
package app.sdk.core

import config3.ConfigType
import config3.VersionedConfig

interface GeneralConfigSource {
    suspend fun fetchConfig(key: String): VersionedConfig

    sealed class ConfigFailureException(val failure: ValidationError) :
        BaseException2(failure.message) {
        class ConfigTypeException(failure: ValidationError, val type: ConfigType) :
            ConfigFailureException(failure)
    }
}
