package app.sdk.core

import config3.ConfigType
import config3.VersionedConfig

interface GeneralConfigSource {
    suspend fun fetchConfig(key: String): VersionedConfig

    /**
     * Wraps a parse failure and reuses its message; the subclass also records which config type
     * failed.
     */
    sealed class ConfigFailureException(val failure: ParseException2) :
        BaseException2(failure.message) {
        class ConfigTypeException(failure: ParseException2, val type: ConfigType) :
            ConfigFailureException(failure)
    }
}
