/*
 * Sends passport requests to the host for the device's current region, then reads the response to
 * decide whether device registration needs follow-up work. Requests pass through untouched when
 * the settings switch is off, the URL cannot be parsed, the path is outside /passport/, or the
 * path is an exempt region path. Otherwise the region comes from the RegionState service, the URL
 * authority becomes that region's domain, and the request proceeds. When the response data has
 * need_device_create equal to 1, a coroutine stores the region, sends a tracking event and
 * refreshes the region state.
 */
package account.devicereg

import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.retrofit2.SsResponse
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import com.bytedance.retrofit2.intercept.Interceptor as RequestInterceptor
import app.compat.CompatHelper
import app.device.DeviceRegion
import app.device.RegionStore as IAppLogManager
import app.device.RegionState
import analytics.events.PageEventTracker
import executor.ExecutorDispatchers
import com.bytedance.retrofit2.client.Request as HttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import com.bytedance.retrofit2.intercept.Interceptor
import org.json.JSONObject

class AccountLoginInterceptor : RequestInterceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        if (!AccountTTPSettings.isAccountTTPEnabled()) return chain.proceed(request)

        val uri = request.url()?.toString()
            ?.let { Uri.parse(it) }
            ?: return chain.proceed(request)

        // A null path also passes through, because the comparison is then null rather than true.
        if (uri.path?.startsWith("/passport/") != true) {
            return chain.proceed(request)
        }

        // This is an exact match: /passport/app/region/ keeps its original host, while
        // /passport/app/region/x would still be rewritten.
        if (passportRegionPaths.contains(uri.path)) {
            return chain.proceed(request)
        }
        val regionState = ServiceRegistry.first(
            RegionState::class.java,
            "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
        )
        // The region is read once, before the request is sent, and the coroutine later stores this
        // same captured value.
        val region = regionState.region
        val newBaseUrl = when (region) {
            DeviceRegion.ROW -> ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).rowDomain()
            DeviceRegion.US -> ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).usDomain()
        }
        // Only the authority changes: the scheme, path and query of the original URI stay, and the
        // headers, method and body are copied over.
        val newRequest: HttpRequest = request.newBuilder()
            .url(
                uri.buildUpon()
                    .authority(newBaseUrl)
                    .build()
                    .toString()
            )
            .headers(request.headers())
            .method(
                method = request.method(),
                body = request.body()
            )
            .build()

        val response = chain.proceed(newRequest)

        try {
            // Any failure while building JSON from the string form of response.a() gives null, so
            // needDeviceCreate becomes false instead of throwing.
            val json: JSONObject? = try {
                JSONObject(response.a().toString())
            } catch (e: Throwable) {
                null
            }
            val data = json?.optJSONObject("data")
            val needDeviceCreate = data?.optInt("need_device_create", 0) == 1

            CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
                if (!needDeviceCreate) return@launch

                val userContext = ServiceRegistry.first(
                    IUserContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                )
                val deviceIdOld = userContext.deviceId

                val appLogManager = ServiceRegistry.first(
                    IAppLogManager::class.java,
                    "com/bytedance/i18n/magellan/infra/applog/api/IAppLogManager"
                )
                appLogManager.setDeviceRegion(region)

                PageEventTracker()
                    .newEvent("rd_passport_device_compensate")
                    .withParams {
                        // deviceIdOld was read before setDeviceRegion, so this records whether the
                        // device ID differs after that call.
                        put("device_id_changed", deviceIdOld != userContext.deviceId)
                        put("device_compensate_region", if (regionState.isPaused) "row" else "us-ttp")
                    }
                    .send()
                CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                    regionState.refresh()
                }
            }
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable("AccountLoginInterceptor", "doRegisterDevice error", e)
        }
        return response!!
    }

    companion object {
        private val passportRegionPaths = arrayOf(
            "/passport/app/region/",
        )
    }
}
