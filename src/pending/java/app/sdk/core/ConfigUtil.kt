package app.sdk.core

import app.bridge.Request2
import config3.GeneralConfig
import kotlinx.coroutines.coroutineScope
import network.result.HttpResponse
import ttp.orbu.sdk.configuration.model.GeckoValidation

object ConfigUtil {

    @Throws(Throwable::class)
    suspend fun executeSuspend(
        request: Request2,
        requestDebugInfo: RequestDebugInfo? = null,
    ): HttpResponse<String> = coroutineScope {

        // coroutineScope keeps the continuation's work tied to the caller. Cancelling the caller
        // cancels it, and its failures propagate.
        GeckoValidationContinuation(

            request = request,

            requestDebugInfo = requestDebugInfo

        ).invoke(this).await()

    }

    fun getGeneralConfig(): GeckoValidation {
        // The cast throws ClassCastException if the held config is not a GeneralConfig.
        val config = (SdkLocator.component().configModule().configHolder().config as GeneralConfig)
        return config.geckoValidation
    }
}
