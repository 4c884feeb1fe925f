package app.sellerinfo2

import analytics.events.toInt
import app.common.SubAccountParam
import com.selralin.seller.business.user.service.IUserService as UserService

class SellerFlagProvider : SubAccountParam {

    override fun getSubAccount(): String {
        val isSubAccount = UserService.instance.getCommonDataSync()?.getIsSubAccount()
        // Empty when the flag is unknown, otherwise its integer form as text.
        return isSubAccount?.let { toInt(it).toString() } ?: ""
    }
}
