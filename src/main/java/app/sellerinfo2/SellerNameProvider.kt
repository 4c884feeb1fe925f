/*
 * Supplies the region-code parameter from the cached seller data of the first registered user
 * service, or an empty string when any link is null.
 */
package app.sellerinfo2

import app.common.RegionCodeParam
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService

class SellerNameProvider : RegionCodeParam {

    override fun get(): String {
        val userService =
            ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
        return userService.getCachedCommonData(false)?.seller?.regionCode ?: ""
    }
}
