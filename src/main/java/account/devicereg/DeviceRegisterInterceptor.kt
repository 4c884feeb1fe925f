/*
 * Handles network calls only when the account setting is on. Registration and alert-check requests
 * may get a locally built 400 response, depending on the region and registration state in the
 * registry, and all other requests go through the chain. After a real response returns, its string
 * form is parsed as JSON off the calling thread, and a 302 or 307 in "code" or "data.error_code"
 * makes the registration manager refresh on a background dispatcher.
 */
package account.devicereg

import app.device.DeviceRegion
import app.device.RegionStore as IAppLogManager
import app.device.RegionState as IDeviceRegisterManager
import com.bytedance.retrofit2.SsResponse
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import app.compat.CompatHelper
import executor.ExecutorDispatchers
import com.bytedance.retrofit2.client.Response as HttpResponse
import com.bytedance.retrofit2.intercept.Interceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import com.bytedance.retrofit2.intercept.Interceptor as NetworkInterceptor
import org.json.JSONObject
import java.io.IOException

class DeviceRegisterInterceptor : NetworkInterceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()

        if (!AccountTTPSettings.Companion.isAccountTTPEnabled()) {
            return chain.proceed(request)
        }

        // A null URL becomes an empty string, which matches neither path, so it is never blocked.
        val url = request.url()?.toString().orEmpty()
        if (url.contains("/service/2/device_register/") || url.contains("/service/2/app_alert_check/")) {
            val region =
                ServiceRegistry.first(IAppLogManager::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IAppLogManager").getRegion()
            val registrationState =
                ServiceRegistry.first(IDeviceRegisterManager::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager")

            // Registration calls are answered locally with 400 until the device area is known.
            if (region == DeviceRegion.ROW && registrationState.isPaused || region == DeviceRegion.US && registrationState.isActive) {
                val exception = IOException("Device area not ready. Registration request blocked.")
                // A blocked request never reaches chain.proceed.
                return SsResponse.c(
                    exception,
                    HttpResponse(
                        request.url()?.toString().orEmpty(),
                        400,
                        "Bad Request",
                        emptyList(),
                        exception
                    )
                )
            }
        }

        val response = chain.proceed(request)

        try {
            // A parse failure gives null, so code and errorCode are null and never match. optInt
            // gives 0 for a missing key, so {"code":200} yields errorCode 0, which also matches
            // nothing.
            val jsonObject = runCatching { JSONObject(response.a().toString()) }.getOrNull()
            val code = jsonObject?.optInt("code")
            val errorCode = jsonObject?.optJSONObject("data")?.optInt("error_code")
            // The check runs in a new IO-dispatcher scope, so intercept returns the response
            // without waiting for it.
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                // Re-registration is attempted at most once per 30 seconds.
                if (System.currentTimeMillis() - ServiceRegistry.first(IDeviceRegisterManager::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager").timeout > 30000L) {
                    if (code in redirectCodes || errorCode in redirectCodes) {
                        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
                            val deviceRegisterManager =
                                ServiceRegistry.first(IDeviceRegisterManager::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager")
                            deviceRegisterManager.refresh()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable("DeviceRegisterInterceptor", "code process error", e)
        }

        return response
    }

    companion object {
        val redirectCodes: Array<Int> = arrayOf(302, 307)
    }
}
