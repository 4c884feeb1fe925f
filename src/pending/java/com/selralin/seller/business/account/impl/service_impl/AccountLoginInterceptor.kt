/*
 * Routes passport requests to the host that matches the device's current region. When the server
 * says a device must be created, it also updates the app log region in the background. If
 * AccountTTPSettings is off, the path is not a passport path, or the path is exactly one of
 * regionPaths, intercept passes the request through untouched. Otherwise the region read from the
 * registry decides which IDomainProvider host replaces the URL authority, the rewritten request is
 * sent, and its body is checked for need_device_create. The caller gets the response from
 * chain.proceed as is, while the follow-up work runs on coroutines that are not awaited.
 */
package com.selralin.seller.business.account.impl.service_impl

import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.UserContextProvider as IUserContextProvider
import applog.IAppLogManager
import app.device.RegionState as IDeviceRegisterManager
import applog.Region
import com.bytedance.retrofit2.intercept.Interceptor.Chain
import com.bytedance.retrofit2.SsResponse
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import com.bytedance.retrofit2.intercept.Interceptor
import org.json.JSONObject
import app.registry.ServiceRegistry as ServiceLocator
import tracking.TrackEventBuilder

class AccountLoginInterceptor : Interceptor {
    companion object {
        /**
         * These paths are matched by exact equality, not substring, and stay on their original
         * host; "/passport/app/region" without the trailing slash would not match and would be
         * rerouted.
         */
        private val regionPaths = arrayOf(
            "/passport/app/region/",
        )
    }

    override fun intercept(chain: Chain): SsResponse<*> {
        val request = chain.request()
        return if (AccountTTPSettings.enable()) {
            val uri = request.url()?.let { Uri.parse(it.toString()) }
            // Example: a path of "/passport/user/login/" qualifies and is rerouted; a null URL, a
            // path without "/passport/", or "/passport/app/region/" falls to the plain proceed in
            // the else branch.
            if (uri != null && uri.path?.contains("/passport/") == true && uri.path !in regionPaths) {
                val deviceRegisterManager =
                    ServiceLocator.get(
                        IDeviceRegisterManager::class.java,
                        "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager"
                    )
                // The same region value picks the host here and is later passed to markRegion, so
                // the background step records the region the request was actually sent to.
                val region = deviceRegisterManager.region()
                val response = when (region) {
                    Region.ROW -> {
                        // buildUpon keeps scheme, path and query and replaces only the authority;
                        // headers, method and body are copied from the original, so the rerouted
                        // call is otherwise identical.
                        chain.proceed(
                            request.newBuilder()
                                .url(
                                    uri.buildUpon()
                                        .authority(
                                            ServiceLocator.get(
                                                IDomainProvider::class.java,
                                                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                                            )
                                                .rowHost()
                                        )
                                        .build()
                                        .toString()
                                )
                                .headers(request.headers())
                                .method(request.method(), request.body())
                                .build()
                        )
                    }

                    // Same as the ROW branch except that usHost supplies the authority.
                    Region.US -> {
                        chain.proceed(
                            request.newBuilder()
                                .url(
                                    uri.buildUpon()
                                        .authority(
                                            ServiceLocator.get(
                                                IDomainProvider::class.java,
                                                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                                            )
                                                .usHost()
                                        )
                                        .build()
                                        .toString()
                                )
                                .headers(request.headers())
                                .method(request.method(), request.body())
                                .build()
                        )
                    }
                }
                try {
                    // The value of a() is stringified and parsed; any parse failure becomes null
                    // instead of throwing, which leaves needDeviceCreate false.
                    val data = runCatching { JSONObject(response.a().toString()) }.getOrNull()
                    // Example: a body of {"data":{"need_device_create":1}} gives true; a missing
                    // field defaults to 0 and a missing data object gives null, and both give
                    // false.
                    val needDeviceCreate =
                        data?.optJSONObject("data")?.optInt("need_device_create", 0) == 1
                    // Launched in a new scope and not joined, so the response is returned before
                    // the device work finishes; the catch below covers only the parsing and the
                    // launch call itself.
                    CoroutineScope(AppDispatchers.io()).launch {
                        if (needDeviceCreate) {
                            val userContextProvider =
                                ServiceLocator.get(
                                    IUserContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                                )
                            // Read before markRegion so the event can report whether that call
                            // changed the device id.
                            val oldDeviceId = userContextProvider.deviceId
                            ServiceLocator.get(
                                IAppLogManager::class.java,
                                "com/bytedance/i18n/magellan/infra/applog/api/IAppLogManager"
                            )
                                .markRegion(region)
                            TrackEventBuilder()
                                .event("rd_passport_device_compensate")
                                .params {
                                    put("device_id_changed", oldDeviceId != userContextProvider.deviceId)
                                    // The reported region comes from isRowRegion at send time, not
                                    // from the region variable used for routing.
                                    put(
                                        "device_compensate_region",
                                        if (deviceRegisterManager.isRowRegion()) "row" else "us-ttp"
                                    )
                                }
                                .send()
                            // refresh runs in its own scope on the default dispatcher after the
                            // event is sent, and nothing waits for it.
                            CoroutineScope(AppDispatchers.default()).launch {
                                deviceRegisterManager.refresh()
                            }
                        }
                    }
                } catch (throwable: Exception) {
                    Logger.e("AccountLoginInterceptor", "doRegisterDevice error", throwable)
                }
                // Returned exactly as chain.proceed produced it; nothing above alters it.
                response
            } else {
                chain.proceed(request)
            }
        } else {
            chain.proceed(request)
        }
    }
}
