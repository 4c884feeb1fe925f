/*
 * Backs the General configuration with a Subscribable handler. get reads the handler's current
 * value and casts it to GeneralConfig, while setConfiguration registers a new VersionedConfig.
 * Both methods wrap their failures with ConfigType.GeneralType, so callers can tell which config
 * kind failed.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import config3.VersionedConfig

internal class GeneralConfigRepository(
    private val configurationHandler: Subscribable,
) : ConfigRepository2 {
    /**
     * Cast failures are also caught. Every failure is logged and rethrown as
     * UnknownTypeException tagged General.
     */
    override fun get(): GeneralConfig =
        runCatching {
            // If the handler currently holds a config of another type, this cast throws
            // ClassCastException instead of returning null.
            configurationHandler.get() as GeneralConfig
        }.getOrElse { exception ->
            Logger2.logError("Getting current General config error", GeneralConfigRepository::class.simpleName, exception)
            // The caught exception is passed into the wrapper together with the config type.
            throw ConfigRepository2.RepositoryException.UnknownTypeException(
                exception,
                ConfigType.GeneralType,
            )
        }

    override fun setConfiguration(config: VersionedConfig) {
        // Failures are logged and rethrown as TypedRepositoryException, never swallowed.
        runCatching {
            // On success the runCatching result is Unit and is discarded. Only the failure branch
            // does anything.
            configurationHandler.register(config)
        }.onFailure { exception ->
            Logger2.logError("Setting current General config error", GeneralConfigRepository::class.simpleName, exception)
            throw ConfigRepository2.RepositoryException.TypedRepositoryException(
                exception,
                ConfigType.GeneralType,
            )
        }
    }
}
