/*
 * Runs a cleanup for the calling app and reports its outcome, and also builds a metadata map of
 * SDK identifiers. cleanupTtp passes the application context to the store's network registry and
 * runs the cleanup use case while the caller waits. It then turns success or failure into a
 * CleanupResult and sends the reason code, result code and configured challenge type to a
 * signer-created data source in the background. buildMetadata reuses one cached map.
 */
package app.bridge

import android.content.Context
import app.bridge.UrlHelper.HashEntry
import app.bridge.UrlHelper.SdkNameEntry
import config3.GeneralConfig
import app.sdk.core.CleanUpSystemParams
import app.sdk.core.ErrorState
import app.sdk.core.CleanUpUseCase
import app.sdk.core.CleanupParams
import app.sdk.core.CoroutinesManager
import app.sdk.core.DependencyGraph
import app.sdk.core.GeneralConfigHolder
import app.sdk.core.LazyDispatchers
import app.sdk.core.StoreProvider
import app.sdk.core.ValidationResult2
import logging.Logger2
import network.result.Result
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object  TTPOrbuUtil {

    private val TAG = TTPOrbuUtil::class.simpleName

    /**
     * Built once on first access; it is typed read-only but created with mutableMapOf, so
     * buildMetadata can cast it and write the hash entry into the same map on every call.
     */
    private val defaultMetadata: Map<String, String> by lazy {
        mutableMapOf(
            SdkNameEntry.instance.name to SdkNameEntry.instance.valueProvider(),
        )
    }

    fun cleanupTtp(
        applicationContext: Context,
        reasonCode: String,
    ): CleanupResult {
        try {
            Logger2.logDebug("cleanupTTP is called. reasonCode: $reasonCode")

            val apiClientRegistry = StoreProvider.instance.store.network
            apiClientRegistry.appContext = applicationContext

            val environmentRegistry = StoreProvider.instance.store.storage
            val generalConfig = GeneralConfigHolder().get() as GeneralConfig

            val challengeType = generalConfig.requestValidation.challengeType

            val cleanUpUseCase = CleanUpUseCase(StoreProvider.instance.store.logger.createCleanUpHandler())
            val cleanUpDataSource = StoreProvider.instance.store.config.createSigner()

            // runBlocking holds the calling thread until the use case finishes, so cleanupTtp
            // returns only after the cleanup has run, even though the work itself runs on the IO
            // dispatcher.
            val cleanUpResult = runBlocking {
                withContext(LazyDispatchers.ioDispatcher.value) {
                    cleanUpUseCase.load(CleanUpSystemParams(DependencyGraph.instance.isInitialized))
                }
            }

            // Both branches give a CleanupResult: a success takes the result code from the
            // validation data, and a failure takes the one carried by the error state.
            val cleanupResult = when (cleanUpResult) {
                is Result.Success<ValidationResult2, ErrorState> -> cleanUpResult.data.resultCode
                is Result.Failure<ValidationResult2, ErrorState> -> cleanUpResult.error.cleanupResult
            }

            // Reporting is handed off to a background coroutine, and the value cleanupTtp returns
            // does not depend on its outcome.
            CoroutinesManager.launchGlobalCoroutineIO {
                cleanUpDataSource.load(CleanupParams(reasonCode, cleanupResult.code, challengeType))
            }

            Logger2.logDebug("cleanupTTP done. result: ${cleanupResult.code}")
            return cleanupResult
        } catch (e: Throwable) {
            Logger2.logError("Unknown error occurred while trying to clean the sandbox instance")
        }
        // Reached only when something in the try block throws, because that block otherwise
        // returns.
        return CleanupResult.GENERAL_ERROR
    }

    // Adds the current hash entry to the cached metadata map and returns it.
    fun buildMetadata(): Map<String, String> {
        defaultMetadata.apply {
            HashEntry.instance.let {
                (this as MutableMap)[it.name] = it.valueProvider()
            }
        }
        return defaultMetadata
    }

    enum class CleanupResult(val code: Int) {
        SUCCESS(0),
        GENERAL_ERROR(1),
        INVALID_SEQUENCE(2)
    }
}
