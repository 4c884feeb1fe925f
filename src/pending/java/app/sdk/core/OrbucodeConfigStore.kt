package app.sdk.core

import config3.ConfigType
import ttp.orbu.sdk.configuration.model.OrbuCodeConfig
import config3.VersionedConfig

class OrbucodeConfigStore(
    private val configurationHandler: Subscribable,
) : ConfigurationRepository {

    override fun get(): OrbuCodeConfig {
        // A stored config of another type fails the cast here and is reported as a GetFailure
        // rather than a ClassCastException.
        return runCatching {
            configurationHandler.get() as OrbuCodeConfig
        }.getOrElse {
            logger.error(
                "Getting current Orbucode config error",
                it,
                tag = TAG,
            )
            // Rethrown after logging, so callers always see GetFailure with the original cause
            // attached.
            throw ConfigurationRepository.RepositoryFailure.GetFailure(it, ConfigType.OrbuCodeType)
        }
    }

    override fun set(config: VersionedConfig) {
        runCatching {
            // Only OrbuCodeConfig is accepted; any other VersionedConfig, or a register error,
            // surfaces as SetFailure.
            configurationHandler.register(config as OrbuCodeConfig)
        }.onFailure {
            logger.error(
                "Setting current Orbucode config error",
                it,
                tag = TAG,
            )
            throw ConfigurationRepository.RepositoryFailure.SetFailure(it, ConfigType.OrbuCodeType)
        }
    }
}
