package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig

internal class GeneralConfigRepository(
    private val configurationHandler: Subscribable,
) : ConfigRepository<GeneralConfig> {
    /**
     * Cast failures are also caught. Every failure is logged and rethrown as
     * CurrentConfigException tagged General.
     */
    override fun get(): GeneralConfig =
        runCatching {
            configurationHandler.get() as GeneralConfig
        }.getOrElse { exception ->
            logError("Getting current General config error", TAG, exception)
            throw ConfigRepository.RepositoryException.CurrentConfigException(
                exception,
                ConfigType.General,
            )
        }

    override fun setConfiguration(config: GeneralConfig) {
        // Failures are logged and rethrown as SetConfigException, never swallowed.
        runCatching {
            configurationHandler.register(config)
        }.onFailure { exception ->
            logError("Setting current General config error", TAG, exception)
            throw ConfigRepository.RepositoryException.SetConfigException(
                exception,
                ConfigType.General,
            )
        }
    }
}
