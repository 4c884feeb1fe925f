package app.sellerinfo2

import app.common.TimezoneNameParam
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService

class TimezoneProvider : TimezoneNameParam {

    override fun get(): String {
        val userService =
            ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
        // Returns the cached seller's timezone name, or empty if any step is missing.
        return userService.getCachedCommonData(false)?.seller?.timezone?.name ?: ""
    }
}
