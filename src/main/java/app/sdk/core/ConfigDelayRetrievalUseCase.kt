/*
 * Waits before the next configuration fetch and reports which kind of wait happened. load first
 * reads the general config from the repository. It then sleeps either an adaptive initial delay,
 * reporting NoOverlap, or the configured refresh interval, reporting RemainingOverlapTime with
 * that interval. Any failure other than coroutine cancellation becomes a ConfigDelayFailure result
 * instead of an exception.
 */
package app.sdk.core

import config3.Endpoint
import config3.GeneralConfig
import app.activation.ActivationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import network.result.Result

class ConfigDelayRetrievalUseCase(
    private val generalConfigRepository: ConfigRepository2,
    private val ttpOrbuContext: ActivationContext,
    private val featureProviderRepository: NameValidator
) : DataSource<ConfigDelayParams, ConfigResult, ConfigDelayFailure> {

    /**
     * The base delay is the defer interval of the CONFIGURATION server entry, or 0 when no such
     * entry exists or its interval is null.
     */
    private fun calculateDelay(config: GeneralConfig) =
        config.serverConfigs.find {
            it.name == Endpoint.CONFIGURATION
        }?.serviceDeferInterval ?: 0

    override suspend fun load(params: ConfigDelayParams): Result<ConfigResult, ConfigDelayFailure> {
        return try {
            // If the repository returns something other than a GeneralConfig, the cast throws
            // ClassCastException, which the catch maps to GenericError.
            val generalConfig = generalConfigRepository.get() as GeneralConfig

            if (params.useInitialDelay) {
                delay(
                    computeAdaptiveDelay(
                        ttpOrbuContext.extraInfo.opt("perfScore"),
                        calculateDelay(generalConfig),
                        featureProviderRepository
                    )
                )
                Result.Success(ConfigResult.NoOverlap)
            } else {
                val refreshIntervalMillis = generalConfig.configRefreshIntervalMillis
                delay(refreshIntervalMillis)
                Result.Success(ConfigResult.RemainingOverlapTime(refreshIntervalMillis))
            }
        } catch (ex: Throwable) {
            // Cancellation is rethrown so that cancelling the calling coroutine is not turned into
            // a failure result.
            if (ex is CancellationException) throw ex
            val exception = when (ex) {
                is ConfigRepository2.RepositoryException.UnknownTypeException -> ConfigDelayFailure.ConfigError
                else -> ConfigDelayFailure.GenericError
            }
            Result.Failure(exception)
        }
    }
}
