/*
 * Acts as a toggle that is on only when the cached seller's shopRegion equals, ignoring case, an
 * entry of the configured closure region list, and the account is not a sub-account.
 */
package com.selralin.seller.business.account_delete

import app.registry.ServiceRegistry
import app.update3.Toggle
import com.selralin.seller.business.user.service.IUserService
import seller.AppCommonData

// 目前根据取到的shopRegion在settings名单中判断
class AccountDeleteAvailability : Toggle {
    override fun isEnabled(): Boolean {
        val userService =
            ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        val data: AppCommonData? = userService.getCachedCommonData(false)

        val shopRegion: String? = data?.seller?.shopRegion
        val shopClosureAllRegion = AccountDeleteSettings.settings.shopClosureRegionList.find {
            it.equals(shopRegion, ignoreCase = true)
        }
        // Null cached data or a null isSubAccount gives false, since only an explicit false
        // passes.
        val isShopClosureRegion =  shopClosureAllRegion != null && data?.isSubAccount == false
        return isShopClosureRegion
    }
}
