/*
 * Tells a response cache how to key and whether to store common-data responses. The key drops
 * timezone, region, seller status and sub-account parameters and is bound to the current account's
 * uid instead, and only successful responses carrying data are kept. Both methods are called by
 * the cache through the interface and share no state.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.selralin.seller.business.account.service.IAccountService
import app.cache.CacheKeyStrategy as CacheHandler
import com.bytedance.janus.mobile.BaseResponse
import seller.AppCommonData
import app.registry.ServiceRegistry as ServiceLocator
class CommonDataCachePolicy internal constructor() : CacheHandler<BaseResponse<AppCommonData>> {

    // The cache key ignores shop and region parameters and is bound to the current uid instead
    override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> {
        // Works on a copy so the caller's map stays unchanged; removing a key that is absent does
        // nothing.
        val mutableParams: MutableMap<String, String> = cacheKey.toMutableMap()
        mutableParams.remove("timezone_name")
        mutableParams.remove("shop_region")
        mutableParams.remove("region_code")
        mutableParams.remove("global_seller_id")
        mutableParams.remove("seller_status")
        mutableParams.remove("is_sub_account")
        mutableParams.remove("sys_region")
        // With no current account the uid entry is still written, as an empty string, rather than
        // left out.
        val uid =
            ServiceLocator.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService")
                .getCurrentAccount()?.uid
                ?.toString() ?: ""
        mutableParams["uid"] = uid
        return mutableParams
    }

    /**
     * Example: code 0 with data is cached, while code 0 with null data or any nonzero code is not.
     */
    override fun isCacheable(response: BaseResponse<AppCommonData>): Boolean {
        if (response.code == 0 && response.data != null) {
            return true
        }
        return false
    }
}
