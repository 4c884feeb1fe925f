/*
 * Groups helpers for common-data handling, each working through members referenced on the
 * UserService instance it receives. A cache-key strategy decides which AppCommonData responses are
 * stored and narrows the key to the request plus the current uid. A suspend fetch joins an
 * in-flight request or starts one, then reads the cache only if the user is still logged in. Two
 * flow collectors react to values: one triggers TNC on any non-empty string, the other clears the
 * cache on a real logout. A small job runs device registration.
 */
package region.impl

import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.device.RegionState as IDeviceRegisterManager
import auth2.AuthStatus
import app.cache.CacheKeyStrategy
import com.bytedance.janus.mobile.BaseResponse
import app.compat.CompatHelper
import cronet.ITNCTrigger
import kotlinx.coroutines.flow.FlowCollector
import app.registry.ServiceRegistry
import seller.AppCommonData

class UserService {

    class CommonDataCacheKeyProvider : CacheKeyStrategy<BaseResponse<AppCommonData>> {
        override fun isCacheable(response: BaseResponse<AppCommonData>): Boolean {
            // Caches only successful responses with code 0 and non-null data.
            return response.code == 0 && response.data != null
        }

        // The cache key only depends on the request and the current uid.
        override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
            // Works on a copy, so the caller's map is left unchanged. Dropping the region and
            // seller fields lets requests that differ only in those fields share one cache entry.
            val mutable = cacheKey.toMutableMap()
            mutable.remove("timezone_name")
            mutable.remove("shop_region")
            mutable.remove("region_code")
            mutable.remove("global_seller_id")
            mutable.remove("seller_status")
            mutable.remove("is_sub_account")
            mutable.remove("sys_region")
            // The uid entry is always written, replacing any uid already in the key.
            val uid = ServiceRegistry.instanceOf(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.uid?.toString() ?: ""
            mutable.put("uid", uid)
            return mutable
        }
    }

    class CommonDataSuspendFetch(private val needUpdate: Boolean, private val userService: UserService) {
        suspend fun run(): AppCommonData? {
            // Fetches only when an update is forced or the common data is not ready yet.
            if (needUpdate || !userService.isCommonDataReady) {
                // Joins the running request instead of starting a second one. If fetchJob is null,
                // the join is skipped.
                if (userService.isFetching) {
                    CompatHelper.logPlain("UserService", "requestJob?.join()")
                    userService.fetchJob?.join()
                } else {
                    CompatHelper.logPlain("UserService", "tryFetchSeller(false)")
                    userService.tryFetchSeller(false)
                }
            }
            // Checked after the fetch, so a logout in the meantime returns null even if data was
            // cached.
            val loggedIn = ServiceRegistry.instanceOf(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().value.hasLogin
            return if (loggedIn) userService.getCachedCommonData(true) else null
        }
    }

    class TncTriggerCollector : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null or empty values do not trigger TNC.
            if (!value.isNullOrEmpty()) {
                ServiceRegistry.instanceOf(ITNCTrigger::class.java, "com/bytedance/cronet_service/ITNCTrigger")
                    .trigger(ServiceRegistry.instanceOf(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, false)
            }
        }
    }

    class AuthStatusCollector(private val userService: UserService) : FlowCollector<AuthStatus> {
        override suspend fun emit(value: AuthStatus) {
            // The initial emission is skipped, so a logged-out state at startup does not wipe the
            // cache. Only a real logout clears it.
            if (!value.hasLogin && !value.isInitialValue) {
                userService.clearCache()
            }
        }
    }

    class DeviceRegisterJob {
        suspend fun run() {
            ServiceRegistry.instanceOf(IDeviceRegisterManager::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager").register()
        }
    }
}
