package app.sdk.core

import config3.ConfigType
import config3.OrbuCodeConfig
import config3.VersionedConfig

class OrbucodeConfigStore(
    private val configurationHandler: Subscribable,
) : ConfigRepository2 {

    override fun get(): OrbuCodeConfig {
        // A stored config of another type fails the cast here and is reported as an UnknownTypeException
        // rather than a ClassCastException.
        return runCatching {
            configurationHandler.get() as OrbuCodeConfig
        }.getOrElse {
            Logger2.logError(
                "Getting current Orbucode config error",
                OrbucodeConfigStore::class.simpleName,
                it,
            )
            // Rethrown after logging, so callers always see UnknownTypeException with the original cause
            // attached.
            throw ConfigRepository2.RepositoryException.UnknownTypeException(it, ConfigType.OrbuCodeType)
        }
    }

    override fun setConfiguration(config: VersionedConfig) {
        runCatching {
            // Only OrbuCodeConfig is accepted; any other VersionedConfig, or a register error,
            // surfaces as TypedRepositoryException.
            configurationHandler.register(config as OrbuCodeConfig)
        }.onFailure {
            Logger2.logError(
                "Setting current Orbucode config error",
                OrbucodeConfigStore::class.simpleName,
                it,
            )
            throw ConfigRepository2.RepositoryException.TypedRepositoryException(it, ConfigType.OrbuCodeType)
        }
    }
}
