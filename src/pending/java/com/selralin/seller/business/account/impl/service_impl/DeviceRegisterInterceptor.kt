/*
 * Holds back device registration calls depending on region state, and starts a background refresh
 * of that state when a response body carries code 302 or 307. With AccountTTPSettings off, every
 * request simply proceeds. With it on, matching register or alert-check URLs are answered locally
 * with a 400 response when the app log region and the device register manager agree on ROW or US.
 * All other requests proceed, and their JSON body is checked against needRefreshCodes. A refresh
 * starts only if the last sync is more than 30 seconds old.
 */
package com.selralin.seller.business.account.impl.service_impl

import applog.IAppLogManager
import app.device.RegionState as IDeviceRegisterManager
import applog.Region
import com.bytedance.retrofit2.intercept.Interceptor.Chain
import com.bytedance.retrofit2.SsResponse
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import dispatchers.AppDispatchers
import exception.ApiException
import http.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import com.bytedance.retrofit2.intercept.Interceptor
import org.json.JSONObject
import app.registry.ServiceRegistry as ServiceLocator
class DeviceRegisterInterceptor : Interceptor {
    companion object {
        /**
         * Compared against both the top-level code and data.error_code of the response body; a
         * match on either is enough.
         */
        val needRefreshCodes: Array<Int> = arrayOf(302, 307)
    }

    override fun intercept(chain: Chain): SsResponse<*> {
        val request = chain.request()
        if (AccountTTPSettings.enable()) {
            // Holds the whole URL string, not just the path, so the substring checks below also
            // match query text; a null URL becomes empty and matches nothing.
            val path = request.url()?.toString() ?: ""
            // 设备区域未获取完成时拦截设备注册请求
            if (path.contains("/service/2/device_register/") || path.contains("/service/2/app_alert_check/")) {
                val appLogRegion =
                    ServiceLocator.get(
                        IAppLogManager::class.java,
                        "com/bytedance/i18n/magellan/infra/applog/api/IAppLogManager"
                    ).currentRegion()
                val deviceRegisterManager =
                    ServiceLocator.get(
                        IDeviceRegisterManager::class.java,
                        "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
                    )
                // && binds tighter than ||, so this reads (ROW and isRowRegion) or (US and
                // isUsRegion); any other combination lets the request through.
                if (appLogRegion == Region.ROW && deviceRegisterManager.isRowRegion() ||
                    appLogRegion == Region.US && deviceRegisterManager.isUsRegion()
                ) {
                    val e = ApiException("设备区域未获取完成，设备注册请求被拦截")
                    // Returns without calling chain.proceed, so nothing is sent; the HttpResponse
                    // carries the URL, status 400, no headers and the exception.
                    return SsResponse.c(e, HttpResponse(request.url()?.toString() ?: "", 400, "Bad Request", emptyList(), e))
                }
            }
            val response = chain.proceed(request)
            try {
                val body = runCatching { JSONObject(response.a().toString()) }.getOrNull()
                // optInt yields 0 when code is absent, and the value is null when the body did not
                // parse; neither is in needRefreshCodes.
                val originCode = body?.optInt("code")
                val code = body?.optJSONObject("data")?.optInt("error_code")
                CoroutineScope(AppDispatchers.io()).launch {
                    // Example: with lastSyncTime 40,000 ms ago and a code of 307, a refresh
                    // starts; at 20,000 ms ago it is skipped even on a matching code.
                    if (System.currentTimeMillis() - ServiceLocator.get(
                            IDeviceRegisterManager::class.java,
                            "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
                        ).lastSyncTime() > 1000 * 30 &&
                        (needRefreshCodes.contains(originCode) || needRefreshCodes.contains(code))
                    ) {
                        CoroutineScope(AppDispatchers.default()).launch {
                            ServiceLocator.get(
                                IDeviceRegisterManager::class.java,
                                "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
                            ).refresh()
                        }
                    }
                }
            } catch (throwable: Exception) {
                Logger.e("DeviceRegisterInterceptor", "code process error", throwable)
            }
            // The downstream response is returned unchanged whether or not a refresh was
            // scheduled.
            return response
        } else {
            return chain.proceed(request)
        }
    }
}
