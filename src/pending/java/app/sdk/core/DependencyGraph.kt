package app.sdk.core

import config3.ConfigType
import kotlinx.coroutines.flow.FlowCollector
import network.result.Result

class DependencyGraph {

    /**
     * Results are only logged at debug level. Neither outcome is rethrown or acted on.
     */
    private inner class EventHandlerResultCollector : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            when (value) {
                is Result.Success -> {
                    Logger2.debug(
                        "$logPrefix.activateSchedulers -> EventHandlerUseCase Success Result: ${value.data}",
                        logTag,
                    )
                }

                is Result.Failure -> {
                    Logger2.debug(
                        "$logPrefix.activateSchedulers -> EventHandlerUseCase Error Result: ${value.error}",
                        logTag,
                    )
                }
            }
        }
    }

    private inner class CrashLogResultCollector : FlowCollector<Result<*>> {
        override suspend fun emit(value: Result<*>) {
            when (value) {
                is Result.Success -> {
                    Logger2.debug(
                        "$logPrefix.activateSchedulers -> CrashLogProcessUseCase Success Result: ${value.data}",
                        logTag,
                    )
                }

                is Result.Failure -> {
                    Logger2.debug(
                        "$logPrefix.activateSchedulers -> CrashLogProcessUseCase Error Result: ${value.error}",
                        logTag,
                    )
                }
            }
        }
    }

    private suspend fun generalConfigJob() {
        val generalStartTime = ProfilingPerfUtils.currentCount()
        // Fetch timing is recorded right after the fetch, before any trigger runs.
        val generalResult = StoreProvider.getStore().fetchers.general.fetch()
        ProfilingPerfUtils.getInstance()
            .recordTiming(
                "${logPrefix}.GetExternalGeneralConfigUseCase",
                generalStartTime,
                true,
                logTag,
            )

        // Only a successful ConfigUpdated triggers the general config. Other successes and
        // failures are only logged.
        if (generalResult is Result.Success && generalResult.data is ConfigEvent.ConfigUpdated) {
            triggerGeneralConfig(ConfigType.GeneralType)
        }

        Logger2.debug(
            "$logTag.loadCloudConfigV15().GetExternalGeneralConfigUseCase -> Result: $generalResult",
            logTag,
        )
    }

    private suspend fun orbucodeConfigJob() {
        val orbuCodeStartTime = ProfilingPerfUtils.currentCount()
        val orbucodeResult = StoreProvider.getStore().fetchers.orbucode.fetch()

        // Here the trigger runs before timing is recorded, so this timing includes the trigger
        // work.
        if (orbucodeResult is Result.Success && orbucodeResult.data is ConfigEvent.ConfigUpdated) {
            triggerGeneralConfig(ConfigType.OrbuCodeType)
        }

        ProfilingPerfUtils.getInstance()
            .recordTiming(
                "${logPrefix}.GetExternalOrbucodeConfigUseCase",
                orbuCodeStartTime,
                true,
                logTag,
            )

        Logger2.debug(
            "$logTag.loadCloudConfigV15().GetExternalOrbucodeConfigUseCase -> Result: $orbucodeResult",
            logTag,
        )
    }
}
