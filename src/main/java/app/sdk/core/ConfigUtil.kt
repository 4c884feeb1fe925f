/*
 * Runs Gecko validation for a service-info request inside a coroutine scope and reads the Gecko
 * validation settings from the general configuration.
 */
package app.sdk.core

import app.bridge.Request2
import app.bridge.Response
import app.bridge.ServiceInfoPayload
import config3.GeneralConfig
import kotlinx.coroutines.coroutineScope
import ttp.orbu.sdk.configuration.model.GeckoValidation

object ConfigUtil {

    @Throws(Throwable::class)
    suspend fun executeSuspend(
        request: Request2<ServiceInfoPayload>,
        requestDebugInfo: RequestDebugInfo? = null,
    ): Response = coroutineScope {

        validateGecko(

            request = request,

            requestTracking = requestDebugInfo

        )

    }

    fun getGeneralConfig(): GeckoValidation {
        // The cast assumes the holder returns a GeneralConfig; any other type throws
        // ClassCastException.
        val config = (GeneralConfigHolder().get() as GeneralConfig)
        return config.geckoValidation
    }
}
